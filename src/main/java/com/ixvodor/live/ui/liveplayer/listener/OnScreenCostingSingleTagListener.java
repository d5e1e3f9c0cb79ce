package com.ixvodor.live.ui.liveplayer.listener;

/**
 * Argument-free callback; implementations receive no details about the event.
 */
public interface OnScreenCostingSingleTagListener {
    void onScreenCostingSingleTag();
}
