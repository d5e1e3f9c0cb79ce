package com.ixvodor.live.ui.liveplayer.listener;

/**
 * Called through onStop; carries no state explaining why it stopped.
 */
public interface OnStoppedListener {
    void onStop();
}
