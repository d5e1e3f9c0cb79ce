/*
 * Pairs a count and a historyMark int with a list of Plan objects, and extends NetJsonBean.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvodor.live.modle.NetJsonBean;

import java.util.List;

/**
 * 描述：主播方案列表数据
 */

public class AnchorPlanListResp extends NetJsonBean implements Parcelable {
    /**
     * Stored separately from planList, and nothing here ties it to planList.size(), so the two can
     * differ.
     */
    private int count;

    private int historyMark;
    private List<Plan> planList;



    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The fields declared in this class are not read from the parcel here.
     */
    protected AnchorPlanListResp(Parcel in) {
        super(in);
    }

    public int getHistoryMark() {
        return historyMark;
    }

    public void setHistoryMark(int historyMark) {
        this.historyMark = historyMark;
    }

    public List<Plan> getPlanList() {
        return planList;
    }

    public void setPlanList(List<Plan> planList) {
        this.planList = planList;
    }

}
