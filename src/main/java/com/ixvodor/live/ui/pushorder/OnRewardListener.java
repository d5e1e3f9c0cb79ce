/*
 * Single callback interface for signalling that a reward succeeded.
 */
package com.ixvodor.live.ui.pushorder;

public interface OnRewardListener {
    void onSuccess();
}
