package com.ixvodor.live.ui.liveplayer.listener;

/**
 * Argument-free hook for notifying the hosting activity; carries no data.
 */
public interface OnNotifyActivityListener {
    void onNotifyActivity();
}
