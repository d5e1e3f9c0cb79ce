/*
 * Holds a user list in which each entry pairs a UserInfoBean with a consumption total and an
 * isRise int.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class AnchorGifTop {
    private List<UserList> userList;

    public List<UserList> getUserList() {
        return userList;
    }

    public static class UserList {
        private UserInfoBean userInfo;
        /**
         * consumeTotal and isRise are ints and read as 0 if never filled.
         */
        private int consumeTotal;
        private int isRise;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public int getConsumeTotal() {
            return consumeTotal;
        }

        public int getIsRise() {
            return isRise;
        }
    }
}
