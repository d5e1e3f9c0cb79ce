/*
 * Wraps a single PlanMenuBean, returned as set and null until then.
 */
package com.ixvodor.live.modle;

public class PlanMenuInfo {
    private PlanMenuBean planMenuInfo;

    public PlanMenuBean getPlanMenuInfo() {
        return planMenuInfo;
    }

    public void setPlanMenuInfo(PlanMenuBean planMenuInfo) {
        this.planMenuInfo = planMenuInfo;
    }
}
