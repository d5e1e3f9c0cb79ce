/*
 * Shows and hides the soft keyboard for a given view by forwarding each call unchanged to
 * utilcode's KeyboardUtils.
 */
package com.beltavo.voicebase.utils;

import android.view.View;

/**
 * 软键盘，交给 utilcode 的 KeyboardUtils
 */
public class KeyboardUtils {

    public static void showSoftInput(View view) {
        com.blankj.utilcode.util.KeyboardUtils.showSoftInput(view);
    }

    public static void hideSoftInput(View view) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(view);
    }
}
