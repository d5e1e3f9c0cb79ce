/*
 * Wraps a list of ListBean rows; each row carries a user's avatar, nickname, login name, creation
 * time and vip value, all readable through getters and none settable.
 */
package com.ixvodor.live.modle;

import java.util.List;

/**
 * 我推荐的用户
 */
public class RecommendListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String avatar;
        private String user_nicename;
        private String user_login;
        private String create_time;
        /**
         * vip is a primitive int, so a missing value reads as 0, while the String fields read as
         * null.
         */
        private int vip;

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getUser_login() {
            return user_login;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getVip() {
            return vip;
        }
    }
}
