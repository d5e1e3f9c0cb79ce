package com.lormetro.bear.immersion;

import android.os.SystemClock;

public class DoubleUtils {

    private static final long INTERVAL = 500;
    private static long lastClickTime = -INTERVAL;

    /**
     * True when the previous call was less than 500 ms ago, so a second tap can be ignored. Every
     * call counts as a click, the ignored ones too.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClickTime < INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
