/*
 * Holds one user row with an id, avatar, nickname, signature, anchor level, four int flags and a
 * nested LiveBean with two stream address strings. The class has getters only, so nothing in this
 * code writes the fields after the bean is filled.
 */
package com.ixvodor.live.modle;

/**
 * 关注、粉丝、管理员、黑名单列表的用户
 */
public class FansBean {
    private String id;
    private String avatar;
    private String user_nicename;
    private String signature;
    private String level_anchor;
    /**
     * The four flags are ints, not booleans, and no values are defined here, so callers compare
     * them against whatever numbers the data uses.
     */
    private int islive;
    private int isattention;
    private int isAdmin;
    private int isBlackList;
    /**
     * Stays null unless the data carries a live object, and getLive returns it unchecked, so test
     * it before reading url or pull_url.
     */
    private LiveBean live;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getSignature() {
        return signature;
    }

    public String getLevel_anchor() {
        return level_anchor;
    }

    public int getIslive() {
        return islive;
    }

    public int getIsattention() {
        return isattention;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getIsBlackList() {
        return isBlackList;
    }

    public LiveBean getLive() {
        return live;
    }

    public static class LiveBean {
        private String url;
        private String pull_url;

        public String getUrl() {
            return url;
        }

        public String getPull_url() {
            return pull_url;
        }
    }
}
