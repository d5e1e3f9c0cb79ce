/*
 * Holds one user's notice settings as a single nested NoticeInfoBean. The outer object only wraps
 * it, so callers read every setting through getNoticeInfo() and then the matching getter on the
 * nested bean. Both classes are plain mutable holders with default constructors and getter/setter
 * pairs, and they have no logic or checks between fields.
 */
package com.ixvodor.live.modle;

public class SettingNoticeInfo {
    /**
     * Stays null until setNoticeInfo is called, so getNoticeInfo() can return null and callers
     * must check before reading any setting.
     */
    private NoticeInfoBean noticeInfo;

    public NoticeInfoBean getNoticeInfo() {
        return noticeInfo;
    }

    public void setNoticeInfo(NoticeInfoBean noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    /**
     * Static nested class, so it can be created without an outer SettingNoticeInfo instance. Every
     * field is a primitive int that reads as 0 until set. No setter limits or checks its value, so
     * any int the caller supplies is stored as is.
     */
    public static class NoticeInfoBean {
        /**
         * Kept as an int here, while VoiceRoomPurse in this package holds its uid as a long, so
         * copying between the two needs a narrowing cast.
         */
        private int uid;
        private int webActivityNotice;
        private int reservationNotice;
        private int godPlanNotice;
        private int circlePostNotice;
        private int commentNotice;
        private int likeNotice;
        private int attentionNotice;
        private int systemNotice;
        private int rewardNotice;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getWebActivityNotice() {
            return webActivityNotice;
        }

        public void setWebActivityNotice(int webActivityNotice) {
            this.webActivityNotice = webActivityNotice;
        }

        public int getReservationNotice() {
            return reservationNotice;
        }

        public void setReservationNotice(int reservationNotice) {
            this.reservationNotice = reservationNotice;
        }

        public int getGodPlanNotice() {
            return godPlanNotice;
        }

        public void setGodPlanNotice(int godPlanNotice) {
            this.godPlanNotice = godPlanNotice;
        }

        public int getCirclePostNotice() {
            return circlePostNotice;
        }

        public void setCirclePostNotice(int circlePostNotice) {
            this.circlePostNotice = circlePostNotice;
        }

        public int getCommentNotice() {
            return commentNotice;
        }

        public void setCommentNotice(int commentNotice) {
            this.commentNotice = commentNotice;
        }

        public int getLikeNotice() {
            return likeNotice;
        }

        public void setLikeNotice(int likeNotice) {
            this.likeNotice = likeNotice;
        }

        public int getAttentionNotice() {
            return attentionNotice;
        }

        public void setAttentionNotice(int attentionNotice) {
            this.attentionNotice = attentionNotice;
        }

        public int getSystemNotice() {
            return systemNotice;
        }

        public void setSystemNotice(int systemNotice) {
            this.systemNotice = systemNotice;
        }

        public int getRewardNotice() {
            return rewardNotice;
        }

        public void setRewardNotice(int rewardNotice) {
            this.rewardNotice = rewardNotice;
        }
    }
}
