/*
 * Wraps a list of ranking entries, each pairing a rank and uid with a diamond count and the user's
 * UserInfoBean details.
 */
package com.ixvodor.live.modle;

import com.ixvodor.live.modle.response.UserInfoBean;

import java.util.List;

public class RewardRankList {
    private List<RewardRankListBean> rewardRankList;

    public List<RewardRankListBean> getRewardRankList() {
        return rewardRankList;
    }

    public static class RewardRankListBean {
        private int rank;
        private int uid;
        /**
         * diamondNum is a String while rank and uid are ints, so ordering entries by diamonds
         * needs parsing.
         */
        private String diamondNum;
        private UserInfoBean userInfo;

        public int getRank() {
            return rank;
        }

        public int getUid() {
            return uid;
        }

        public String getDiamondNum() {
            return diamondNum;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }
    }
}
