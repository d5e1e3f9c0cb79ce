/*
 * Holds the data for one collected plan: a creation time, plan details, a summary of the anchor,
 * event info and a legend comment. Every class here only stores values through getters and
 * setters, with no checks and no conversion. PlanInfoBean and AnchorSummaryInfoBean are static
 * nested types, and AnchorInfoBean and WinLabelListBean sit inside AnchorSummaryInfoBean, so each
 * can be created without an outer instance. Object and list fields stay null and numeric fields
 * stay zero until set.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class PlanCollectInfoBean {
    /**
     * A long whose unit this class does not fix; it stays 0 if never set.
     */
    private long createTime;
    private PlanInfoBean planInfo;
    private AnchorSummaryInfoBean anchorSummaryInfo;
    /**
     * EventInfoBean and LegendCommentInfo are separate types in this package; this class only
     * holds references to them.
     */
    private EventInfoBean eventInfo;
    private LegendCommentInfo legendComment;

    /**
     * Returns the stored reference itself, so changes to the returned object show up in this bean.
     */
    public LegendCommentInfo getLegendComment() {
        return legendComment;
    }

    public void setLegendComment(LegendCommentInfo legendComment) {
        this.legendComment = legendComment;
    }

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

    public EventInfoBean getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(EventInfoBean eventInfo) {
        this.eventInfo = eventInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Plan details; reached from outside as PlanCollectInfoBean.PlanInfoBean.
     */
    public static class PlanInfoBean {

        private String planTitle;
        private String matchName;
        /**
         * Kept as a String, so callers compare it as text rather than as a number.
         */
        private String planStatus;
        /**
         * playType and playTypeContent are stored independently; setting one does not change the
         * other.
         */
        private int playType;
        private String playTypeContent;
        private String leagueMatch;
        /**
         * An int, so a plan id is limited to the int range.
         */
        private int planId;
        /**
         * timeDistance and startTimestamp are separate fields; neither is computed from the other
         * here.
         */
        private String timeDistance;
        private long startTimestamp;
        private String planDetailsH5Url;
        /**
         * An int rather than a boolean, and no range is enforced, so any value is accepted.
         */
        private int isSelected;

        public String getPlanTitle() {
            return planTitle;
        }

        public void setPlanTitle(String planTitle) {
            this.planTitle = planTitle;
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

        public int getPlayType() {
            return playType;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        public String getPlayTypeContent() {
            return playTypeContent;
        }

        public void setPlayTypeContent(String playTypeContent) {
            this.playTypeContent = playTypeContent;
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

        public long getStartTimestamp() {
            return startTimestamp;
        }

        public void setStartTimestamp(long startTimestamp) {
            this.startTimestamp = startTimestamp;
        }

        public String getPlanDetailsH5Url() {
            return planDetailsH5Url;
        }

        public void setPlanDetailsH5Url(String planDetailsH5Url) {
            this.planDetailsH5Url = planDetailsH5Url;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }


        /**
         * These fields come after the accessors above; field position has no effect in Java.
         */
        private String homeTeam;
        private String awayTeam;
        /**
         * Plain int with no bounds check; negative values are stored as given.
         */
        private int payDiamond;

        public String getHomeTeam() {
            return homeTeam;
        }

        public void setHomeTeam(String homeTeam) {
            this.homeTeam = homeTeam;
        }

        public String getAwayTeam() {
            return awayTeam;
        }

        public void setAwayTeam(String awayTeam) {
            this.awayTeam = awayTeam;
        }

        public int getPayDiamond() {
            return payDiamond;
        }

        public void setPayDiamond(int payDiamond) {
            this.payDiamond = payDiamond;
        }
    }

    /**
     * Anchor statistics; holds the nested AnchorInfoBean and a list of WinLabelListBean entries.
     */
    public static class AnchorSummaryInfoBean {

        private AnchorInfoBean anchorInfo;
        /**
         * rewardRatio and rewardRatioLabel are set separately, and nothing keeps the label in step
         * with the number.
         */
        private double rewardRatio;
        private String rewardRatioLabel;
        /**
         * A count held as a String; callers must parse it before doing arithmetic.
         */
        private String planPayDiamondUserCount;
        /**
         * The getter returns the same list instance without copying, so adding to the returned
         * list changes this bean. It is null until set.
         */
        private List<WinLabelListBean> winLabelList;
        /**
         * Kept as text, so any formatting it carries is passed on unchanged.
         */
        private String winRate;
        /**
         * A list of strings that is returned by reference and is null until set.
         */
        private List<String> specialSkill;

        public String getWinRate() {
            return winRate;
        }

        public void setWinRate(String winRate) {
            this.winRate = winRate;
        }

        public AnchorInfoBean getAnchorInfo() {
            return anchorInfo;
        }

        public void setAnchorInfo(AnchorInfoBean anchorInfo) {
            this.anchorInfo = anchorInfo;
        }

        public List<WinLabelListBean> getWinLabelList() {
            return winLabelList;
        }

        public void setWinLabelList(List<WinLabelListBean> winLabelList) {
            this.winLabelList = winLabelList;
        }

        public double getRewardRatio() {
            return rewardRatio;
        }

        public void setRewardRatio(double rewardRatio) {
            this.rewardRatio = rewardRatio;
        }

        public String getRewardRatioLabel() {
            return rewardRatioLabel;
        }

        public void setRewardRatioLabel(String rewardRatioLabel) {
            this.rewardRatioLabel = rewardRatioLabel;
        }

        public String getPlanPayDiamondUserCount() {
            return planPayDiamondUserCount;
        }

        public void setPlanPayDiamondUserCount(String planPayDiamondUserCount) {
            this.planPayDiamondUserCount = planPayDiamondUserCount;
        }

        public List<String> getSpecialSkill() {
            return specialSkill;
        }

        public void setSpecialSkill(List<String> specialSkill) {
            this.specialSkill = specialSkill;
        }


        /**
         * Identity and status of the anchor; named AnchorSummaryInfoBean.AnchorInfoBean from
         * outside this file.
         */
        public static class AnchorInfoBean {

            private int uid;
            private String username;
            private String avatar;
            /**
             * isKing and isLive are ints with no range check rather than booleans, so callers
             * decide how to read them.
             */
            private int isKing;
            /**
             * The URL is stored as given; nothing here validates it.
             */
            private String userH5Url;
            private String attentionMark;
            private int isLive;
            /**
             * A count held as a String, like planPayDiamondUserCount.
             */
            private String attentionTotal;

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getIsKing() {
                return isKing;
            }

            public void setIsKing(int isKing) {
                this.isKing = isKing;
            }

            public String getUserH5Url() {
                return userH5Url;
            }

            public void setUserH5Url(String userH5Url) {
                this.userH5Url = userH5Url;
            }

            public String getAttentionMark() {
                return attentionMark;
            }

            public void setAttentionMark(String attentionMark) {
                this.attentionMark = attentionMark;
            }

            public int getIsLive() {
                return isLive;
            }

            public void setIsLive(int isLive) {
                this.isLive = isLive;
            }

            public String getAttentionTotal() {
                return attentionTotal;
            }

            public void setAttentionTotal(String attentionTotal) {
                this.attentionTotal = attentionTotal;
            }
        }

        /**
         * Element type of winLabelList: an int labelType paired with its content text, with no
         * link between the two beyond being stored together.
         */
        public static class WinLabelListBean {

            private int labelType;
            private String content;

            public int getLabelType() {
                return labelType;
            }

            public void setLabelType(int labelType) {
                this.labelType = labelType;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }

}
