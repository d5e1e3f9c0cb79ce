package com.ixvodor.live.modle;

import java.util.List;

public class PlanPayUserInfo {
    private List<UserPlanPayListBean> userPlanPayList;

    public List<UserPlanPayListBean> getUserPlanPayList() {
        return userPlanPayList;
    }

    public static class UserPlanPayListBean {
    }
}
