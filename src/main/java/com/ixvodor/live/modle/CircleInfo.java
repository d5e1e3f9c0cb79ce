/*
 * Holds summary figures for one circle: avatar URL, name, fan count, clock-out count and id,
 * through plain accessors with no checks.
 */
package com.ixvodor.live.modle;

public class CircleInfo {

    private String httpCircleAvata;

    private String circleName;

    /**
     * Both counts are primitive ints, so unset values read 0 and no value above Integer.MAX_VALUE
     * can be held.
     */
    private int fansTotal;

    private int clockOutTotal;

    /**
     * circleID is an int here, the same type as circleId in CircleInfoListBean.
     */
    private int circleID;

    public int getCircleID() {
        return circleID;
    }

    public void setCircleID(int circleID) {
        this.circleID = circleID;
    }

    public String getHttpCircleAvata() {
        return httpCircleAvata;
    }

    public void setHttpCircleAvata(String httpCircleAvata) {
        this.httpCircleAvata = httpCircleAvata;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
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
}
