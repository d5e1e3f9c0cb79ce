/*
 * Holds a single int drawCount, read through its getter.
 */
package com.ixvodor.live.modle;

public class PlanDetailUnlockBean {
    private int drawCount;

    public int getDrawCount() {
        return drawCount;
    }
}
