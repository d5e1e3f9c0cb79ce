/*
 * Wraps one user's unread notification counts in a nested bean. The outer object only holds and
 * returns that bean, which stays null until set.
 */
package com.ixvodor.live.modle;

public class NoticeCount {


    private UserNoticeCountBean userNoticeCount;

    public UserNoticeCountBean getUserNoticeCount() {
        return userNoticeCount;
    }

    public void setUserNoticeCount(UserNoticeCountBean userNoticeCount) {
        this.userNoticeCount = userNoticeCount;
    }

    /**
     * Static nested class, so it can be built without a NoticeCount instance.
     */
    public static class UserNoticeCountBean {
        private int uid;//用户ID
        /**
         * Stored independently of the announcement, interactive and system counts; nothing here
         * checks that it equals their sum, so 2, 3 and 0 need not come with a total of 5.
         */
        private int totalCount;//通知信息未读总数
        private int announcementCount;//公告未读数
        private int interactiveCount;//互动消息未读数
        private int systemCount;//系统消息未读数


        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getAnnouncementCount() {
            return announcementCount;
        }

        public void setAnnouncementCount(int announcementCount) {
            this.announcementCount = announcementCount;
        }

        public int getInteractiveCount() {
            return interactiveCount;
        }

        public void setInteractiveCount(int interactiveCount) {
            this.interactiveCount = interactiveCount;
        }

        public int getSystemCount() {
            return systemCount;
        }

        public void setSystemCount(int systemCount) {
            this.systemCount = systemCount;
        }
    }
}
