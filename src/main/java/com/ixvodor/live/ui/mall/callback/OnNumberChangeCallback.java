/*
 * Lets a listener receive a single int count each time it changes.
 */
package com.ixvodor.live.ui.mall.callback;

public interface OnNumberChangeCallback {

    void onChange(int number);
}
