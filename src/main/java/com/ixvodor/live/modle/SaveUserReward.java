/*
 * Holds a single int drawCount, which reads 0 until set.
 */
package com.ixvodor.live.modle;

public class SaveUserReward {
    private int drawCount;

    public int getDrawCount() {
        return drawCount;
    }

    public void setDrawCount(int drawCount) {
        this.drawCount = drawCount;
    }
}
