/*
 * Throttles clicks with one static timestamp: a call passes only if more than the offset in
 * milliseconds has passed since the previous call.
 */
package com.ixvodor.live.utils;

/**
 * 用于防止按钮重复点击
 */
public class ClickUtil {
    public static final int OFFSET = 400;
    private static long preClickTime;

    public static boolean hasExecute() {
        return hasExecute(OFFSET);
    }

    public static boolean hasExecute(long offset) {
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - preClickTime;
        // Updated even on a refused call, so taps every 300 ms keep being refused.
        preClickTime = currentTime;
        return intervalTime > offset;
    }
}
