/*
 * Holds one page of plan list results: a list of wrappers, each holding a PlanCollectInfoBean,
 * plus an int more-pages mark and an int total. The wrapper's field is named planListInfo but is
 * typed PlanCollectInfoBean, not PushOrderBean.PlanListInfoBean.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class PushOrderListBean {
    /**
     * May be null; returned as the stored reference.
     */
    private List<PlanListInfoListBean> planListInfoList;
    /**
     * Plain int, 0 when never set.
     */
    private int hasNextMark;
    private int planTotal;

    public List<PlanListInfoListBean> getPlanListInfoList() {
        return planListInfoList;
    }

    public void setPlanListInfoList(List<PlanListInfoListBean> planListInfoList) {
        this.planListInfoList = planListInfoList;
    }

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public int getPlanTotal() {
        return planTotal;
    }

    public void setPlanTotal(int planTotal) {
        this.planTotal = planTotal;
    }

    public static class PlanListInfoListBean {
        private PlanCollectInfoBean planListInfo;

        public PlanCollectInfoBean getPlanListInfo() {
            return planListInfo;
        }

        public void setPlanListInfo(PlanCollectInfoBean planListInfo) {
            this.planListInfo = planListInfo;
        }
    }
}
