/*
 * Holds one page of a plan list as PushOrderBean entries, with an int flag telling whether another
 * page follows. Both fields are set and read only through plain accessors, and the list is null
 * until set.
 */
package com.ixvodor.live.modle.response;

import com.ixvodor.live.modle.PushOrderBean;

import java.util.List;

public class PushOrderInfo {

    private int hasNextMark; // 是否有下一页
    private List<PushOrderBean> planList; // 计划列表

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public List<PushOrderBean> getPlanList() {
        return planList;
    }

    public void setPlanList(List<PushOrderBean> planList) {
        this.planList = planList;
    }
}
