/*
 * Holds an applyStatus code, a string uid and an int showFlag. The Parcel constructor only
 * forwards to NetJsonBean.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;

import com.ixvodor.live.modle.NetJsonBean;

public class KingAppleStatusResp extends NetJsonBean {
    /**
     * Starts at 3, not 0. The initializer runs after super(in) returns, so an object whose
     * setApplyStatus is never called reports 3.
     */
    private int applyStatus = 3; //申请状态
    private String uid;
    private int showFlag;

    protected KingAppleStatusResp(Parcel in) {
        super(in);
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }
}
