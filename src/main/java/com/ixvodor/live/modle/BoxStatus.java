/*
 * A single read-only flag, false unless set.
 */
package com.ixvodor.live.modle;

public class BoxStatus {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
