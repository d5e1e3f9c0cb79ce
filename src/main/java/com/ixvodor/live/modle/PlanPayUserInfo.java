/*
 * Users who paid for a plan: each UserPlanPayListBean pairs a UserInfoBean with a diamond amount
 * and a pay time, both kept as strings and only read through getters.
 */
package com.ixvodor.live.modle;

import com.ixvodor.live.modle.response.UserInfoBean;

import java.util.List;

public class PlanPayUserInfo {
    private List<UserPlanPayListBean> userPlanPayList;

    public List<UserPlanPayListBean> getUserPlanPayList() {
        return userPlanPayList;
    }

    public static class UserPlanPayListBean {
        private UserInfoBean userInfo;
        private String diamondNum;
        private String payTime;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public String getDiamondNum() {
            return diamondNum;
        }

        public String getPayTime() {
            return payTime;
        }
    }
}
