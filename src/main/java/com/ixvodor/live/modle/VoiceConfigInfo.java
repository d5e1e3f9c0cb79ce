/*
 * Holds two int settings: an open flag and an open count. Neither is checked, and both read as 0
 * until set.
 */
package com.ixvodor.live.modle;

public class VoiceConfigInfo {

    private int openFlag;
    private int openCount;

    public int getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    public int getOpenCount() {
        return openCount;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }
}
