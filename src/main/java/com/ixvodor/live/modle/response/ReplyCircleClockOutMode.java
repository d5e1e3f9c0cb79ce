/*
 * Serializable bean for a circle's clock-out summary: fan and clock-out totals, an int clock-out
 * status, an int follow flag, an anchor id and a title. Each sits behind a plain getter and
 * setter.
 */
package com.ixvodor.live.modle.response;

import java.io.Serializable;

public class ReplyCircleClockOutMode implements Serializable{

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3171559113569327737L;

    private int fansTotal;
    private int clockOutTotal;
    /**
     * This status and isAttention below are int codes that this class does not interpret; unset
     * values read as 0.
     */
    private int clockOutStatus;
    private int isAttention;
    private String anchorId;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFansTotal() {
        return fansTotal;
    }

    public void setFansTotal(int fansTotal) {
        this.fansTotal = fansTotal;
    }

    public int getClockOutTotal() {
        return clockOutTotal;
    }

    public void setClockOutTotal(int clockOutTotal) {
        this.clockOutTotal = clockOutTotal;
    }

    public int getClockOutStatus() {
        return clockOutStatus;
    }

    public void setClockOutStatus(int clockOutStatus) {
        this.clockOutStatus = clockOutStatus;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }
}
