/*
 * Model holding a list of reward rank entries, each with reward id, title, type, time, diamond
 * count, a context id, a nested user summary and a boolean isExpand. The two constructors differ
 * only in whether isExpand is set at creation. Everything else is plain accessors with no
 * validation, so unset Strings and the list are null.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class RewardUsersInfo {

    private List<RewardRankListBean> rewardRankList;

    public List<RewardRankListBean> getRewardRankList() {
        return rewardRankList;
    }

    public void setRewardRankList(List<RewardRankListBean> rewardRankList) {
        this.rewardRankList = rewardRankList;
    }

    public static class RewardRankListBean {
        private String contextId;
        private UserInfoBean userInfo;
        private String rewardTitle;
        private String rewardId;
        private int rewardType;
        private String rewardTime;
        private String diamondNum;
        /**
         * Defaults to false; it is read through isExpand() and written through setExpand, the
         * JavaBean accessor pair for a boolean.
         */
        private boolean isExpand;

        /**
         * Needed because declaring the boolean constructor removes the implicit no-argument one;
         * without it new RewardRankListBean() would not compile.
         */
        public RewardRankListBean() {}

        /**
         * Sets only the flag; every other field stays null, or 0 for rewardType.
         */
        public RewardRankListBean(boolean isExpand) {
            this.isExpand = isExpand;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public String getContextId() {
            return contextId;
        }

        public void setContextId(String contextId) {
            this.contextId = contextId;
        }

        public String getRewardId() {
            return rewardId;
        }

        public void setRewardId(String rewardId) {
            this.rewardId = rewardId;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public String getRewardTitle() {
            return rewardTitle;
        }

        public void setRewardTitle(String rewardTitle) {
            this.rewardTitle = rewardTitle;
        }

        /**
         * The raw int only; unlike the record type in RewardHistoryInfo there is no method here
         * that turns it into a label.
         */
        public int getRewardType() {
            return rewardType;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public String getRewardTime() {
            return rewardTime;
        }

        public void setRewardTime(String rewardTime) {
            this.rewardTime = rewardTime;
        }

        public String getDiamondNum() {
            return diamondNum;
        }

        public void setDiamondNum(String diamondNum) {
            this.diamondNum = diamondNum;
        }

        /**
         * A separate type from the same-named class nested in RewardHistoryInfo, with identical
         * String fields, so values must be copied field by field between them.
         */
        public static class UserInfoBean {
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
    }
}
