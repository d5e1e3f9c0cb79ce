/*
 * Callback for a lock mode given as FIX_MODE_SMALL (1) or FIX_MODE_FULL (2).
 */
package com.ixvodor.live.ui.liveplayer.listener;

public interface LockPortraitListener {
    int FIX_MODE_SMALL = 1;
    int FIX_MODE_FULL = 2;
    void onLockScreenMode(int lockMode);
}
