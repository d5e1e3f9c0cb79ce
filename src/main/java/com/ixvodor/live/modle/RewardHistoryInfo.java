/*
 * Response model for a page of reward history: revenue and consume totals, a next-page mark, a
 * total count and a list of reward records, each with a nested user summary. All members are plain
 * accessors apart from getRewardTypeDesc, which maps the numeric reward type to a display label.
 * Fields hold whatever was set, so the list and Strings may be null.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class RewardHistoryInfo {
    /**
     * Stored as long, like consume below, so large totals do not overflow an int.
     */
    private long revenue;
    private long consume;
    /**
     * Kept as the raw int from the response; no method here interprets its values.
     */
    private int hasNextPageMark;
    private int sumCount;
    private List<RewardRecordListBean> rewardRecordList;

    public long getRevenue() {
        return revenue;
    }

    public void setRevenue(long revenue) {
        this.revenue = revenue;
    }

    public long getConsume() {
        return consume;
    }

    public void setConsume(long consume) {
        this.consume = consume;
    }

    public int getHasNextPageMark() {
        return hasNextPageMark;
    }

    public void setHasNextPageMark(int hasNextPageMark) {
        this.hasNextPageMark = hasNextPageMark;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public List<RewardRecordListBean> getRewardRecordList() {
        return rewardRecordList;
    }

    public void setRewardRecordList(List<RewardRecordListBean> rewardRecordList) {
        this.rewardRecordList = rewardRecordList;
    }

    /**
     * One reward record; rewardTime and diamondNum are Strings stored as received, so sorting or
     * arithmetic on them needs parsing first.
     */
    public static class RewardRecordListBean {
        public String getRewardTitle() {
            return rewardTitle;
        }

        public void setRewardTitle(String rewardTitle) {
            this.rewardTitle = rewardTitle;
        }

        private UserInfoBean userInfo;
        private String rewardTitle;
        private String rewardId;
        private String rewardTime;
        private String diamondNum;
        private int rewardType;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public int getRewardType() {
            return rewardType;
        }

        /**
         * Only rewardType 2 maps to "帖子打赏"; every other value maps to "推单打赏", including 1, unknown
         * values and 0, which is what an unset field reads as.
         */
        public String getRewardTypeDesc() {
            if (rewardType == 2) {
                return "帖子打赏";
            } else {
                return "推单打赏";
            }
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

        public String getRewardId() {
            return rewardId;
        }

        public void setRewardId(String rewardId) {
            this.rewardId = rewardId;
        }

        /**
         * A distinct type from RewardUsersInfo.RewardRankListBean.UserInfoBean even though the
         * fields match, so instances cannot be passed from one model to the other without copying.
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
