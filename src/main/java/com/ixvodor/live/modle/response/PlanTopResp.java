/*
 * Holds a ranking list in which each BallRankListBean wraps one RankInfoBean with a uid, user
 * name, avatar, isKing value, rank level and a rangResult string.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class PlanTopResp {
    private List<BallRankListBean> ballRankList;

    public List<BallRankListBean> getBallRankList() {
        return ballRankList;
    }

    public static class BallRankListBean {
        /**
         * May be null for an entry, so reading its fields needs a null check first.
         */
        private RankInfoBean rankInfo;

        public RankInfoBean getRankInfo() {
            return rankInfo;
        }

        public static class RankInfoBean {
            private int uid;
            private String userName;
            private String avatar;
            private int isKing;
            /**
             * rankLevel and rangResult are Strings, so ordering by level or result needs parsing.
             */
            private String rankLevel;
            private String rangResult;

            public int getUid() {
                return uid;
            }

            public String getUserName() {
                return userName;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getIsKing() {
                return isKing;
            }

            public String getRankLevel() {
                return rankLevel;
            }

            public String getRangResult() {
                return rangResult;
            }
        }
    }
}
