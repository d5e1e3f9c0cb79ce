/*
 * Single callback with no arguments or result, fired through onAutoPlayStarted.
 */
package com.ixvodor.live.ui.liveplayer.listener;

public interface OnAutoPlayListener {
    void onAutoPlayStarted();
}
