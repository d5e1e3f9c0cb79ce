/*
 * Holds the data for one plan's detail view as a tree of plain beans. The tree has three parts: an
 * anchor-and-plan section, the same expert's other plans, and other recommended plans for the same
 * event. Apart from PlanDetailsInfoBean.hasNeedPay, every class only stores fields through getters
 * and setters, with no validation, so unset object fields stay null and unset ints stay 0. Each
 * setter stores the passed reference as is, so a list handed to a setter is the very object its
 * getter later returns, and changes to it show through both. hasNeedPay is the one computed value:
 * it combines two stored pay flags with the login state read from SignOutUtil at call time.
 */
package com.ixvodor.live.modle;

import com.ixvodor.live.utils.SignOutUtil;

import java.util.List;

/**
 * Top-level container: any of its three parts may be null if never set, so callers check each one
 * before reading into it.
 */
public class PlanDetailsInfo {


    /**
     * The main section; the plan itself sits two levels down, reached through
     * getAnchorPlanDetailsInfo().getPlanDetailsInfo().
     */
    private AnchorPlanDetailsInfoBean anchorPlanDetailsInfo;
    /**
     * Both lists are kept exactly as given, with no copy, size limit, sorting or de-duplication.
     */
    private List<ThisExpertOtherPlanListBean> thisExpertOtherPlanList;
    /**
     * Entries here use their own reduced user type, RecommendPlanUserInfo, rather than
     * AnchorInfoBean.
     */
    private List<ThisEventOtherRecommendPlanListBean> thisEventOtherRecommendPlanList;

    public AnchorPlanDetailsInfoBean getAnchorPlanDetailsInfo() {
        return anchorPlanDetailsInfo;
    }

    public void setAnchorPlanDetailsInfo(AnchorPlanDetailsInfoBean anchorPlanDetailsInfo) {
        this.anchorPlanDetailsInfo = anchorPlanDetailsInfo;
    }

    public List<ThisExpertOtherPlanListBean> getThisExpertOtherPlanList() {
        return thisExpertOtherPlanList;
    }

    public void setThisExpertOtherPlanList(List<ThisExpertOtherPlanListBean> thisExpertOtherPlanList) {
        this.thisExpertOtherPlanList = thisExpertOtherPlanList;
    }

    public List<ThisEventOtherRecommendPlanListBean> getThisEventOtherRecommendPlanList() {
        return thisEventOtherRecommendPlanList;
    }

    public void setThisEventOtherRecommendPlanList(List<ThisEventOtherRecommendPlanListBean> thisEventOtherRecommendPlanList) {
        this.thisEventOtherRecommendPlanList = thisEventOtherRecommendPlanList;
    }

    /**
     * Groups the expert's profile (anchorInfo), the plan (planDetailsInfo) and a room-anchor
     * record (roomAnchorInfo) with a few page-level int marks; any of the three objects may be
     * null.
     */
    public static class AnchorPlanDetailsInfoBean {
        /**
         * These int marks default to 0 when absent, and the class gives no meaning to their
         * values, so their encoding comes from whatever fills the bean.
         */
        private int attentionMark;
        /**
         * Independent of the winRate on PlanDetailsInfoBean; nothing copies or compares one to the
         * other.
         */
        private String winRate;
        private int currentUserIsAnchor;
        private int showMark;
        /**
         * Three nested objects of different types; roomAnchorInfo is a RoomAnchorInfoBean and
         * carries its own uid, username and avatar separate from anchorInfo's.
         */
        private AnchorInfoBean anchorInfo;
        private PlanDetailsInfoBean planDetailsInfo;
        private RoomAnchorInfoBean roomAnchorInfo;
        /**
         * Both lists are returned by reference and may be null, so callers check before iterating.
         */
        private List<String> specialSkill;
        private List<WinLabelInfoBean> winLabelList;

        public RoomAnchorInfoBean getRoomAnchorInfo() {
            return roomAnchorInfo;
        }

        public void setRoomAnchorInfo(RoomAnchorInfoBean roomAnchorInfo) {
            this.roomAnchorInfo = roomAnchorInfo;
        }

        public List<String> getSpecialSkill() {
            return specialSkill;
        }

        public void setSpecialSkill(List<String> specialSkill) {
            this.specialSkill = specialSkill;
        }

        public List<WinLabelInfoBean> getWinLabelList() {
            return winLabelList;
        }

        public void setWinLabelList(List<WinLabelInfoBean> winLabelList) {
            this.winLabelList = winLabelList;
        }

        public int getCurrentUserIsAnchor() {
            return currentUserIsAnchor;
        }

        public void setCurrentUserIsAnchor(int currentUserIsAnchor) {
            this.currentUserIsAnchor = currentUserIsAnchor;
        }

        public int getAttentionMark() {
            return attentionMark;
        }

        public void setAttentionMark(int attentionMark) {
            this.attentionMark = attentionMark;
        }

        public int getShowMark() {
            return showMark;
        }

        public void setShowMark(int showMark) {
            this.showMark = showMark;
        }

        public AnchorInfoBean getAnchorInfo() {
            return anchorInfo;
        }

        public void setAnchorInfo(AnchorInfoBean anchorInfo) {
            this.anchorInfo = anchorInfo;
        }

        public PlanDetailsInfoBean getPlanDetailsInfo() {
            return planDetailsInfo;
        }

        public void setPlanDetailsInfo(PlanDetailsInfoBean planDetailsInfo) {
            this.planDetailsInfo = planDetailsInfo;
        }


        /**
         * The declared return type is Object although the field is the String set through
         * setWinRate, so callers need a cast or toString() to use it as text.
         */
        public Object getWinRate() {
            return winRate;
        }

        public void setWinRate(String winRate) {
            this.winRate = winRate;
        }

        /**
         * Profile and stream fields for the plan's expert. Only liveType and isKing are ints;
         * every other field, isLive and ranking included, is a String kept exactly as set, so any
         * numeric use requires parsing by the caller.
         */
        public static class AnchorInfoBean {
            private String uid;
            private String username;
            private String avatar;
            private String avatarThumbnail;
            private String signature;
            private String coverImage;
            private String title;
            private int liveType;
            /**
             * A String here, while RoomAnchorInfoBean keeps its isLive as an int, so the two
             * cannot be compared directly.
             */
            private String isLive;
            /**
             * Held as a String, while PlanDetailsInfoBean stores its eventId as an int; matching
             * the two needs a conversion, e.g. Integer.parseInt on this one.
             */
            private String eventId;
            private String introduction;
            private String pullm3u8;
            private String webPagePath;
            private String h5PagePath;
            private String internetFlag;
            private int isKing;
            private String pull;
            private String attentionTotal;
            private String fictitiousUrl;
            private String anchorLabel;
            /**
             * Kept as text with no ordering applied by this class.
             */
            private String ranking;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getLiveType() {
                return liveType;
            }

            public void setLiveType(int liveType) {
                this.liveType = liveType;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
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

            public String getAvatarThumbnail() {
                return avatarThumbnail;
            }

            public void setAvatarThumbnail(String avatarThumbnail) {
                this.avatarThumbnail = avatarThumbnail;
            }


            public String getIsLive() {
                return isLive;
            }

            public void setIsLive(String isLive) {
                this.isLive = isLive;
            }

            /**
             * Returns Object even though only a String can be stored, so callers cast back to
             * String before using it.
             */
            public Object getEventId() {
                return eventId;
            }

            public void setEventId(String eventId) {
                this.eventId = eventId;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getPullm3u8() {
                return pullm3u8;
            }

            public void setPullm3u8(String pullm3u8) {
                this.pullm3u8 = pullm3u8;
            }

            public String getWebPagePath() {
                return webPagePath;
            }

            public void setWebPagePath(String webPagePath) {
                this.webPagePath = webPagePath;
            }

            public String getH5PagePath() {
                return h5PagePath;
            }

            public void setH5PagePath(String h5PagePath) {
                this.h5PagePath = h5PagePath;
            }

            public String getInternetFlag() {
                return internetFlag;
            }

            public void setInternetFlag(String internetFlag) {
                this.internetFlag = internetFlag;
            }

            public int getIsKing() {
                return isKing;
            }

            public void setIsKing(int isKing) {
                this.isKing = isKing;
            }

            public String getPull() {
                return pull;
            }

            public void setPull(String pull) {
                this.pull = pull;
            }


            /**
             * Same pattern as getEventId: an Object return over a String field.
             */
            public Object getAttentionTotal() {
                return attentionTotal;
            }

            public void setAttentionTotal(String attentionTotal) {
                this.attentionTotal = attentionTotal;
            }

            public String getFictitiousUrl() {
                return fictitiousUrl;
            }

            public void setFictitiousUrl(String fictitiousUrl) {
                this.fictitiousUrl = fictitiousUrl;
            }

            public String getAnchorLabel() {
                return anchorLabel;
            }

            public void setAnchorLabel(String anchorLabel) {
                this.anchorLabel = anchorLabel;
            }

            public String getRanking() {
                return ranking;
            }

            public void setRanking(String ranking) {
                this.ranking = ranking;
            }

            public String getCoverImage() {
                return coverImage;
            }

            public void setCoverImage(String coverImage) {
                this.coverImage = coverImage;
            }
        }

        /**
         * The plan and its match. It mixes int, long and String fields; startTimestamp is a String
         * while createTimestamp is a long, so comparing the two needs a conversion first.
         */
        public static class PlanDetailsInfoBean {
            private int payDiamond;
            private String currentRecommend;
            /**
             * An int whose values this class does not interpret; it defaults to 0 when absent.
             */
            private int matchStartStatus;
            private String startTimestamp;
            private String winRate;
            private String leagueMatch;
            private String awayTeam;
            private String homeTeam;
            private String awayTeamLogoUrl;
            private String homeTeamLogoUrl;
            /**
             * planId is an int here but a String in ThisExpertOtherPlanListBean and
             * ThisEventOtherRecommendPlanListBean, so linking a list row to this plan needs
             * String.valueOf or parsing.
             */
            private int planId;
            private int eventId;
            /**
             * hasNeedPay compares this id against the signed-in user's id, so it must hold the
             * author's id for the author to be exempt.
             */
            private int authorUid;
            private String username;
            private String matchName;
            private String timeDistance;
            private String count;
            private String sportsType;
            private String userInfo;
            /**
             * An int, not a boolean; any value the caller treats as selected is its own
             * convention.
             */
            private int isSelected;
            private String planStatus;
            /**
             * Scores default to 0 when unset, which reads the same as a real 0-0 score.
             */
            private int homeTeamScore;
            private int awayTeamScore;
            private String startTime;
            private long createTimestamp;
            private String planContent;
            private String playTypeContent;
            /**
             * playType is an int here but a String in ThisExpertOtherPlanListBean.
             */
            private int playType;
            private String planAnalysis;
            private String planTitle;
            /**
             * Inputs to hasNeedPay. Payment is needed only when payFlag is 1 and loginUserPayFlag
             * is 0; any other pair, including the default 0 for payFlag, means no payment.
             */
            private int payFlag;
            private int loginUserPayFlag;

            // The author never has to pay for their own plan.
            public boolean hasNeedPay() {
                // Login state is read on every call rather than stored in the bean, so the same
                // object can give different answers before and after sign-in or sign-out.
                boolean isLogin = SignOutUtil.getIsLogin();
                // The author test comes first, and && short-circuits, so getUserId is consulted
                // only when logged in. The match is textual on String.valueOf(authorUid):
                // authorUid 42 matches user id "42" and returns false. Otherwise payFlag 1 with
                // loginUserPayFlag 0 gives true, while payFlag 1 with loginUserPayFlag 1, or
                // payFlag 0, gives false. A logged-out user always falls through to this flag
                // test.
                return (isLogin && SignOutUtil.getUserId().equals(String.valueOf(authorUid)))
                        ? false
                        : getPayFlag() == 1 && getLoginUserPayFlag() == 0;
            }

            public int getLoginUserPayFlag() {
                return loginUserPayFlag;
            }

            public void setLoginUserPayFlag(int loginUserPayFlag) {
                this.loginUserPayFlag = loginUserPayFlag;
            }

            public int getPayFlag() {
                return payFlag;
            }

            public void setPayFlag(int payFlag) {
                this.payFlag = payFlag;
            }

            public int getPayDiamond() {
                return payDiamond;
            }

            public void setPayDiamond(int payDiamond) {
                this.payDiamond = payDiamond;
            }

            public String getCurrentRecommend() {
                return currentRecommend;
            }

            public void setCurrentRecommend(String currentRecommend) {
                this.currentRecommend = currentRecommend;
            }

            public int getMatchStartStatus() {
                return matchStartStatus;
            }

            public void setMatchStartStatus(int matchStartStatus) {
                this.matchStartStatus = matchStartStatus;
            }

            public int getHomeTeamScore() {
                return homeTeamScore;
            }

            public void setHomeTeamScore(int homeTeamScore) {
                this.homeTeamScore = homeTeamScore;
            }

            public int getAwayTeamScore() {
                return awayTeamScore;
            }

            public void setAwayTeamScore(int awayTeamScore) {
                this.awayTeamScore = awayTeamScore;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public long getCreateTimestamp() {
                return createTimestamp;
            }

            public void setCreateTimestamp(long createTimestamp) {
                this.createTimestamp = createTimestamp;
            }

            public String getHomeTeam() {
                return homeTeam;
            }

            public void setHomeTeam(String homeTeam) {
                this.homeTeam = homeTeam;
            }


            public String getPlanContent() {
                return planContent;
            }

            public void setPlanContent(String planContent) {
                this.planContent = planContent;
            }

            public String getPlayTypeContent() {
                return playTypeContent;
            }

            public void setPlayTypeContent(String playTypeContent) {
                this.playTypeContent = playTypeContent;
            }

            public int getPlayType() {
                return playType;
            }

            public void setPlayType(int playType) {
                this.playType = playType;
            }

            public String getHomeTeamLogoUrl() {
                return homeTeamLogoUrl;
            }

            public void setHomeTeamLogoUrl(String homeTeamLogoUrl) {
                this.homeTeamLogoUrl = homeTeamLogoUrl;
            }

            public String getPlanAnalysis() {
                return planAnalysis;
            }

            public void setPlanAnalysis(String planAnalysis) {
                this.planAnalysis = planAnalysis;
            }

            public String getPlanTitle() {
                return planTitle;
            }

            public void setPlanTitle(String planTitle) {
                this.planTitle = planTitle;
            }

            public String getStartTimestamp() {
                return startTimestamp;
            }

            public void setStartTimestamp(String startTimestamp) {
                this.startTimestamp = startTimestamp;
            }

            public String getAwayTeamLogoUrl() {
                return awayTeamLogoUrl;
            }

            public void setAwayTeamLogoUrl(String awayTeamLogoUrl) {
                this.awayTeamLogoUrl = awayTeamLogoUrl;
            }

            public String getLeagueMatch() {
                return leagueMatch;
            }

            public void setLeagueMatch(String leagueMatch) {
                this.leagueMatch = leagueMatch;
            }

            public String getAwayTeam() {
                return awayTeam;
            }

            public void setAwayTeam(String awayTeam) {
                this.awayTeam = awayTeam;
            }

            public int getPlanId() {
                return planId;
            }

            public void setPlanId(int planId) {
                this.planId = planId;
            }

            public int getEventId() {
                return eventId;
            }

            public void setEventId(int eventId) {
                this.eventId = eventId;
            }

            public int getAuthorUid() {
                return authorUid;
            }

            public void setAuthorUid(int authorUid) {
                this.authorUid = authorUid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getPlanStatus() {
                return planStatus;
            }

            public void setPlanStatus(String planStatus) {
                this.planStatus = planStatus;
            }


            public String getMatchName() {
                return matchName;
            }

            public void setMatchName(String matchName) {
                this.matchName = matchName;
            }

            public String getTimeDistance() {
                return timeDistance;
            }

            public void setTimeDistance(String timeDistance) {
                this.timeDistance = timeDistance;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getSportsType() {
                return sportsType;
            }

            public void setSportsType(String sportsType) {
                this.sportsType = sportsType;
            }

            public String getUserInfo() {
                return userInfo;
            }

            public void setUserInfo(String userInfo) {
                this.userInfo = userInfo;
            }

            public int getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(int isSelected) {
                this.isSelected = isSelected;
            }

            public String getWinRate() {
                return winRate;
            }

            public void setWinRate(String winRate) {
                this.winRate = winRate;
            }
        }
    }

    /**
     * A summary row for another plan by the same expert. Every field is a String, including planId
     * and playType, which are ints in PlanDetailsInfoBean.
     */
    public static class ThisExpertOtherPlanListBean {
        private String eventType;
        private String startTime;
        private String hitNum;
        private String planId;
        private String playType;
        private String homeTeam;
        private String awayTeam;
        private String leagueMatch;
        private String timeDistance;
        private String playTypeContent;

        /**
         * The accessor pair is named SportType but reads and writes the eventType field; no field
         * called sportType exists in this class.
         */
        public String getSportType() {
            return eventType;
        }

        public void setSportType(String eventType) {
            this.eventType = eventType;
        }

        public String getPlayTypeContent() {
            return playTypeContent;
        }

        public void setPlayTypeContent(String playTypeContent) {
            this.playTypeContent = playTypeContent;
        }

        public String getPlayType() {
            return playType;
        }

        public void setPlayType(String playType) {
            this.playType = playType;
        }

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

        public String getLeagueMatch() {
            return leagueMatch;
        }

        public void setLeagueMatch(String leagueMatch) {
            this.leagueMatch = leagueMatch;
        }

        public String getTimeDistance() {
            return timeDistance;
        }

        public void setTimeDistance(String timeDistance) {
            this.timeDistance = timeDistance;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getHitNum() {
            return hitNum;
        }

        public void setHitNum(String hitNum) {
            this.hitNum = hitNum;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }
    }


    /**
     * Its fields are declared partly after the reward-ratio accessors; declaration order has no
     * effect in Java.
     */
    public static class ThisEventOtherRecommendPlanListBean {
        /**
         * The ratio and its label are two separate Strings, and nothing derives one from the
         * other.
         */
        private String rewardRatio;
        private String rewardRatioLabel;

        public String getRewardRatio() {
            return rewardRatio;
        }

        public void setRewardRatio(String rewardRatio) {
            this.rewardRatio = rewardRatio;
        }

        public String getRewardRatioLabel() {
            return rewardRatioLabel;
        }

        public void setRewardRatioLabel(String rewardRatioLabel) {
            this.rewardRatioLabel = rewardRatioLabel;
        }

        /**
         * Exposed only through getUserInfo and setUserInfo, not through accessors named after
         * anchorInfo.
         */
        private RecommendPlanUserInfo anchorInfo;
        private String winRate;
        private String planRecordInfo;
        private String planId;

        /**
         * Returned by reference and may be null.
         */
        private List<String> specialSkill;

        /**
         * Returns the anchorInfo field; the differing name is the only route to it.
         */
        public RecommendPlanUserInfo getUserInfo() {
            return anchorInfo;
        }

        public void setUserInfo(RecommendPlanUserInfo anchorInfo) {
            this.anchorInfo = anchorInfo;
        }

        public String getWinRate() {
            return winRate;
        }

        public void setWinRate(String winRate) {
            this.winRate = winRate;
        }

        public String getPlanRecordInfo() {
            return planRecordInfo;
        }

        public void setPlanRecordInfo(String planRecordInfo) {
            this.planRecordInfo = planRecordInfo;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public List<String> getSpecialSkill() {
            return specialSkill;
        }

        public void setSpecialSkill(List<String> specialSkill) {
            this.specialSkill = specialSkill;
        }
    }

    /**
     * A reduced profile with four String fields. It is a separate type from AnchorInfoBean, so
     * code handling both cannot share one parameter type.
     */
    public static class RecommendPlanUserInfo {

        private String uid;
        private String username;
        private String avatar;
        private String avatarThumbnail;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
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


        public String getAvatarThumbnail() {
            return avatarThumbnail;
        }

        public void setAvatarThumbnail(String avatarThumbnail) {
            this.avatarThumbnail = avatarThumbnail;
        }
    }

    /**
     * The accessor names differ from the field names: getWinLabeType and setWinLabeType wrap
     * labelType, while getLabelContent and setLabelContent wrap content.
     */
    public static class WinLabelInfoBean {
        private int labelType;
        private String content;

        public int getWinLabeType() {
            return labelType;
        }

        public void setWinLabeType(int labelType) {
            this.labelType = labelType;
        }

        public String getLabelContent() {
            return content;
        }

        public void setLabelContent(String content) {
            this.content = content;
        }
    }

    /**
     * Its fields are split around the accessors, with coverImage and liveInputType declared below
     * the methods that use them; Java resolves fields regardless of order.
     */
    public static class RoomAnchorInfoBean {
        private String uid;
        private String username;
        private String avatar;
        /**
         * An int here but a String in AnchorInfoBean.
         */
        private int isLive;
        private String pullm3u8;

        /**
         * Reads the field declared further down the class; it is 0 until set.
         */
        public int getLiveInputType() {
            return liveInputType;
        }

        public void setLiveInputType(int liveInputType) {
            this.liveInputType = liveInputType;
        }

        private String title;

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        private String coverImage;
        private int liveInputType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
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

        public int getIsLive() {
            return isLive;
        }

        public void setIsLive(int isLive) {
            this.isLive = isLive;
        }

        public String getPullm3u8() {
            return pullm3u8;
        }

        public void setPullm3u8(String pullm3u8) {
            this.pullm3u8 = pullm3u8;
        }
    }
}
