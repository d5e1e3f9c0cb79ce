package com.ixvodor.live.ui.liveplayer.listener;

/**
 * Reports a quality change: the final quality on success, otherwise a code and message.
 */
public interface OnChangeQualityListener {
    void onChangeQualitySuccess(String finalQuality);
    void onChangeQualityFail(int code, String msg);
}
