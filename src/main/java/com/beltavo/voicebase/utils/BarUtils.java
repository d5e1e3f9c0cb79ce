/*
 * Forwards status bar height, transparency and light-mode calls unchanged to utilcode's BarUtils
 * methods of the same names.
 */
package com.beltavo.voicebase.utils;

import android.app.Activity;

/**
 * 状态栏，交给 utilcode 的 BarUtils
 */
public class BarUtils {

    public static int getStatusBarHeight() {
        return com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
    }

    /**
     * Takes an Activity because the status bar belongs to its window.
     */
    public static void transparentStatusBar(Activity activity) {
        com.blankj.utilcode.util.BarUtils.transparentStatusBar(activity);
    }

    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, isLightMode);
    }
}
