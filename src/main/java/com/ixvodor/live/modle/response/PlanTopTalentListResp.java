/*
 * Lists talent entries, each pairing a UserInfoBean with a content label and two ratio strings,
 * planWinRatio and winRate.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class PlanTopTalentListResp {
    private List<PlanTopTalentListBean> planTopTalentList;

    public List<PlanTopTalentListBean> getPlanTopTalentList() {
        return planTopTalentList;
    }

    public static class PlanTopTalentListBean {
        private UserInfoBean userInfo;
        private String contentLabel;
        /**
         * Both ratios are Strings kept as given, so arithmetic or comparison on them needs parsing
         * first.
         */
        private String planWinRatio;
        private String winRate;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public String getContentLabel() {
            return contentLabel;
        }

        public String getPlanWinRatio() {
            return planWinRatio;
        }

        public String getWinRate() {
            return winRate;
        }
    }
}
