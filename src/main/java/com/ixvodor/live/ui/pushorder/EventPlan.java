/*
 * Carries a category code, matched against the three constants, together with a refresh flag; type
 * starts at 0, which matches none of them, until it is set.
 */
package com.ixvodor.live.ui.pushorder;

public class EventPlan {
    public static final int ALL_Type = 1;
    public static final int ALL_LQ = 2; //篮球
    public static final int ALL_ZQ = 3; //足球

    private boolean isRefresh;
    private int type = 0;

    public EventPlan() {
    }

    /**
     * The no-argument constructor instead leaves the flag false and type at 0.
     */
    public EventPlan(int type, boolean isRefresh) {
        this.type = type;
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
