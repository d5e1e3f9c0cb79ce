/*
 * Holds a count and a plan list, where each item wraps one PlanCollectInfoBean.
 */
package com.ixvodor.live.modle.response;

import com.ixvodor.live.modle.PlanCollectInfoBean;

import java.util.List;

public class AnchorPlanListNewResp {
    /**
     * count is stored separately from planList and is not checked against the list's size.
     */
    private int count;
    private List<PlanListBean> planList;

    public int getCount() {
        return count;
    }

    public List<PlanListBean> getPlanList() {
        return planList;
    }

    public static class PlanListBean {
        private PlanCollectInfoBean planCollectInfo;

        public PlanCollectInfoBean getPlanCollectInfo() {
            return planCollectInfo;
        }
    }
}
