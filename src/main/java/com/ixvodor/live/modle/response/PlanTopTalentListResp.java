package com.ixvodor.live.modle.response;

import java.util.List;

public class PlanTopTalentListResp {
    private List<PlanTopTalentListBean> planTopTalentList;

    public List<PlanTopTalentListBean> getPlanTopTalentList() {
        return planTopTalentList;
    }

    public static class PlanTopTalentListBean {
    }
}
