/*
 * Guess ranking list: each RankListBean pairs a UserInfoBean with a RankDataInfoBean carrying an
 * int dataType and triumphRatio, bet and benefit diamond values as strings.
 */
package com.ixvodor.live.modle;

import com.ixvodor.live.modle.response.UserInfoBean;

import java.util.List;

public class GuessRankListBean {
    private List<RankListBean> rankList;

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public static class RankListBean {
        private UserInfoBean userInfo;
        private RankDataInfoBean rankDataInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public RankDataInfoBean getRankDataInfo() {
            return rankDataInfo;
        }

        public static class RankDataInfoBean {
            /**
             * dataType is an int whose values are not defined here; the ratio and both diamond
             * amounts are strings and are not parsed.
             */
            private int dataType;
            private String triumphRatio;
            private String betDiamond;
            private String benefitDiamond;

            public int getDataType() {
                return dataType;
            }

            public String getTriumphRatio() {
                return triumphRatio;
            }

            public String getBetDiamond() {
                return betDiamond;
            }

            public String getBenefitDiamond() {
                return benefitDiamond;
            }
        }
    }
}
