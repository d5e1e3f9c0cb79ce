/*
 * Extends NetJsonBean with one applyTips string, exposed through a getter and setter.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;

import com.ixvodor.live.modle.NetJsonBean;

public class ApplyKingResp extends NetJsonBean {


    /**
     * applyTips : 你申请的事赛事分析师哦
     */

    private String applyTips;

    /**
     * Reads only the superclass part of the parcel, and applyTips is not restored.
     */
    protected ApplyKingResp(Parcel in) {
        super(in);
    }

    public void setApplyTips(String applyTips) {
        this.applyTips = applyTips;
    }

    public String getApplyTips() {
        return applyTips;
    }
}
