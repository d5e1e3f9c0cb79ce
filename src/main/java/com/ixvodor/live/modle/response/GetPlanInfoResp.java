/*
 * Holds a list of plan entries plus an int hasNextMark, nesting each entry as a plan description
 * and a summary of its anchor. Each PlanListBean pairs a PlanInfoBean with an
 * AnchorSummaryInfoBean. The PlanInfoBean keeps titles, names, times, status and a details URL as
 * strings beside a numeric planId. The AnchorSummaryInfoBean holds a win rate, an EventInfoBean,
 * anchor profile data and a list of win labels. All nested classes are static with implicit
 * no-argument constructors, so they can be built without an enclosing instance. None of them does
 * more than get and set fields.
 */
package com.ixvodor.live.modle.response;

import com.ixvodor.live.modle.EventInfoBean;

import java.util.List;

public class GetPlanInfoResp {

    /**
     * Kept as an int rather than a boolean. The class attaches no meaning to particular values,
     * and the field defaults to 0 when never set.
     */
    private int hasNextMark;
    /**
     * Null until set. No empty list is supplied by default, so code that iterates it needs a null
     * check.
     */
    private List<PlanListBean> planList;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public List<PlanListBean> getPlanList() {
        return planList;
    }

    public void setPlanList(List<PlanListBean> planList) {
        this.planList = planList;
    }

    /**
     * Static, so instances exist on their own without any GetPlanInfoResp.
     */
    public static class PlanListBean {

        private PlanInfoBean planInfo;
        private AnchorSummaryInfoBean anchorSummaryInfo;

        public PlanInfoBean getPlanInfo() {
            return planInfo;
        }

        public void setPlanInfo(PlanInfoBean planInfo) {
            this.planInfo = planInfo;
        }

        public AnchorSummaryInfoBean getAnchorSummaryInfo() {
            return anchorSummaryInfo;
        }

        public void setAnchorSummaryInfo(AnchorSummaryInfoBean anchorSummaryInfo) {
            this.anchorSummaryInfo = anchorSummaryInfo;
        }

        public static class PlanInfoBean {

            private String planTitle;
            /**
             * planId is the only numeric field in this class and defaults to 0 when not set. Every
             * other field stays null until its setter runs.
             */
            private int planId;
            private String matchName;
            private String playTypeContent;
            private String planDetailsURL;
            /**
             * startTime and timeDistance are plain strings, and no parsing or formatting of times
             * happens in this class.
             */
            private String startTime;
            /**
             * Held as text rather than an int code, so compare it with equals, not ==.
             */
            private String planStatus;
            private String leagueMatch;
            private String timeDistance;

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getPlanTitle() {
                return planTitle;
            }

            public void setPlanTitle(String planTitle) {
                this.planTitle = planTitle;
            }

            public String getLeagueMatch() {
                return leagueMatch;
            }

            public void setLeagueMatch(String leagueMatch) {
                this.leagueMatch = leagueMatch;
            }

            public int getPlanId() {
                return planId;
            }

            public void setPlanId(int planId) {
                this.planId = planId;
            }

            public String getTimeDistance() {
                return timeDistance;
            }

            public void setTimeDistance(String timeDistance) {
                this.timeDistance = timeDistance;
            }

            public String getPlanDetailsURL() {
                return planDetailsURL;
            }

            public void setPlanDetailsURL(String planDetailsURL) {
                this.planDetailsURL = planDetailsURL;
            }

            public String getPlayTypeContent() {
                return playTypeContent;
            }

            public void setPlayTypeContent(String playTypeContent) {
                this.playTypeContent = playTypeContent;
            }

            public String getMatchName() {
                return matchName;
            }

            public void setMatchName(String matchName) {
                this.matchName = matchName;
            }

            public String getPlanStatus() {
                return planStatus;
            }

            public void setPlanStatus(String planStatus) {
                this.planStatus = planStatus;
            }
        }

        public static class AnchorSummaryInfoBean {

            /**
             * Integer rather than int, so an unset win rate is null instead of 0. Unboxing it into
             * an int without a null check throws NullPointerException.
             */
            private Integer winRate;
            /**
             * Uses the shared EventInfoBean type from the modle package rather than a nested
             * class.
             */
            private EventInfoBean eventInfo;
            private AnchorInfoBean anchorInfo;
            /**
             * Each label carries only a content string.
             */
            private List<WinLabelListBean> winLabelList;

            public AnchorInfoBean getAnchorInfo() {
                return anchorInfo;
            }

            public void setAnchorInfo(AnchorInfoBean anchorInfo) {
                this.anchorInfo = anchorInfo;
            }

            public Integer getWinRate() {
                return winRate;
            }

            public void setWinRate(Integer winRate) {
                this.winRate = winRate;
            }

            public EventInfoBean getEventInfo() {
                return eventInfo;
            }

            public void setEventInfo(EventInfoBean eventInfo) {
                this.eventInfo = eventInfo;
            }

            public List<WinLabelListBean> getWinLabelList() {
                return winLabelList;
            }

            public void setWinLabelList(List<WinLabelListBean> winLabelList) {
                this.winLabelList = winLabelList;
            }

            public static class WinLabelListBean {

                private String content;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }

            public static class AnchorInfoBean {

                /**
                 * Stored as an int and defaults to 0 when not set.
                 */
                private int uid;
                private String userH5Url;
                /**
                 * An int flag rather than a boolean; this class defines no constants for its
                 * values.
                 */
                private int isKing;
                private String avatar;
                private String username;

                public int getUid() {
                    return uid;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }

                public String getUserH5Url() {
                    return userH5Url;
                }

                public void setUserH5Url(String userH5Url) {
                    this.userH5Url = userH5Url;
                }

                public int getIsKing() {
                    return isKing;
                }

                public void setIsKing(int isKing) {
                    this.isKing = isKing;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }
            }
        }
    }
}
