/*
 * Holds one page of PushOrderBean entries with an int hasNextMark; both are stored as given, and
 * the list stays null until set.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class PlanListInfo {

    private int hasNextMark;
    private List<PushOrderBean> planListInfoList;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public List<PushOrderBean> getPlanListInfoList() {
        return planListInfoList;
    }

    public void setPlanListInfoList(List<PushOrderBean> planListInfoList) {
        this.planListInfoList = planListInfoList;
    }

}
