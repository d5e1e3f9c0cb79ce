/*
 * Returns the app's screen height in pixels through utilcode's ScreenUtils.
 */
package com.beltavo.voicebase.utils;

/**
 * 屏幕尺寸，交给 utilcode 的 ScreenUtils
 */
public class ScreenUtils {

    public static int getAppScreenHeight() {
        return com.blankj.utilcode.util.ScreenUtils.getAppScreenHeight();
    }
}
