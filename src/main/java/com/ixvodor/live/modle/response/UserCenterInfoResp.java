/*
 * Models a user-center response as two nested beans. RelateInfoBean holds counts and flags about
 * the user's relations and posts, and UserInfoBean holds profile and live-room fields. The outer
 * class only holds and exposes the two references, and the javadoc sample shows the JSON shape
 * they map from. The nested classes are static, so they can be instantiated without a
 * UserCenterInfoResp.
 */
package com.ixvodor.live.modle.response;

public class UserCenterInfoResp {

    /**
     * relateInfo : {"fansNum":40,"isAttention":0,"circleNum":0,"attentionNum":0,"isAnchor":1}
     * userInfo : {"signature":"这个人太懒了，什么都没留下","avatar":"","uid":200004,"liveInputType":5}
     */

    private RelateInfoBean relateInfo;
    /**
     * Both references are null until set, so callers reading relateInfo or userInfo must handle
     * null.
     */
    private UserInfoBean userInfo;

    public RelateInfoBean getRelateInfo() {
        return relateInfo;
    }

    public void setRelateInfo(RelateInfoBean relateInfo) {
        this.relateInfo = relateInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public static class RelateInfoBean {
        /**
         * fansNum : 40
         * isAttention : 0
         * circleNum : 0
         * attentionNum : 0
         * isAnchor : 1
         */

        private int fansNum;
        /**
         * Counts and flags are plain ints. They read as 0 when the data leaves them out, the same
         * as a real zero count or a false flag.
         */
        private int isAttention;
        private int circleNum;
        private int attentionNum;
        private int isAnchor;
        /**
         * postNum, postPlanNum and shortVideoNum are separate counters. None is derived from
         * another here.
         */
        private int postNum;
        private int postPlanNum;//用户发布方案数
        private int shortVideoNum;//用户发布的短视频数量
        /**
         * Kept as a String, unlike the numeric counts above, so it defaults to null rather than 0.
         */
        private String sendGitf;
        /**
         * A String, so compare or display it as text unless it is parsed first.
         */
        private String userLevel;//用户等级

        public int getPostNum() {
            return postNum;
        }

        public void setPostNum(int postNum) {
            this.postNum = postNum;
        }

        public int getPostPlanNum() {
            return postPlanNum;
        }

        public void setPostPlanNum(int postPlanNum) {
            this.postPlanNum = postPlanNum;
        }

        public int getShortVideoNum() {
            return shortVideoNum;
        }

        public void setShortVideoNum(int shortVideoNum) {
            this.shortVideoNum = shortVideoNum;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }

        public int getCircleNum() {
            return circleNum;
        }

        public void setCircleNum(int circleNum) {
            this.circleNum = circleNum;
        }

        public int getIsAnchor() {
            return isAnchor;
        }

        public void setIsAnchor(int isAnchor) {
            this.isAnchor = isAnchor;
        }

        public int getAttentionNum() {
            return attentionNum;
        }

        public void setAttentionNum(int attentionNum) {
            this.attentionNum = attentionNum;
        }

        public String getSendGitf() {
            return sendGitf;
        }

        public void setSendGitf(String sendGitf) {
            this.sendGitf = sendGitf;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }
    }

    /**
     * Profile and live-room fields for the user-center response. This nested class is separate
     * from the top-level UserInfoBean in this package and shares only some field names with it,
     * such as uid, avatar and isKing.
     */
    public static class UserInfoBean {
        /**
         * signature :  这个人太懒了，什么都没留下
         * avatar :
         * uid : 200004
         * liveInputType : 5
         */

        private String signature;
        private String avatar;
        private int uid;
        /**
         * Typed as String although the sample shows the bare number 5, so in code it is compared
         * as the text "5".
         */
        private String liveInputType;
        private String pull;
        private String userName;
        /**
         * isLive and isKing are ints. Like the counts above, they read as 0 when the data leaves
         * them out.
         */
        private int isLive;
        private String roomTitle;
        private int isKing;

        public String getRoomTitle() {
            return roomTitle;
        }

        public void setRoomTitle(String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public int getIsLive() {
            return isLive;
        }

        public void setIsLive(int isLive) {
            this.isLive = isLive;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPull() {
            return pull;
        }

        public void setPull(String pull) {
            this.pull = pull;
        }

        public int getIsKing() {
            return isKing;
        }

        public void setIsKing(int isKing) {
            this.isKing = isKing;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getLiveInputType() {
            return liveInputType;
        }

        public void setLiveInputType(String liveInputType) {
            this.liveInputType = liveInputType;
        }
    }
}
