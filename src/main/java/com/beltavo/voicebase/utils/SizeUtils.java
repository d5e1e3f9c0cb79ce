/*
 * Converts dp and sp values to whole pixels for the current display by forwarding to utilcode's
 * SizeUtils.
 */
package com.beltavo.voicebase.utils;

/**
 * 尺寸转换，交给 utilcode 的 SizeUtils
 */
public class SizeUtils {

    public static int dp2px(float dpValue) {
        return com.blankj.utilcode.util.SizeUtils.dp2px(dpValue);
    }

    public static int sp2px(float spValue) {
        return com.blankj.utilcode.util.SizeUtils.sp2px(spValue);
    }
}
