/*
 * Debounces repeated actions by comparing the current time with the time of the previous call.
 */
package com.beltavo.voicebase.utils;

public class ClickUtil {
    public static final int OFFSET = 400;
    private static long preClickTime;

    public static boolean hasExecute() {
        return hasExecute(OFFSET);
    }

    public static boolean hasExecute(final long offset) {
        boolean result = false;
        final long currClickTime = System.currentTimeMillis();
        if (currClickTime - preClickTime > offset) {
            result = true;
        }
        // Updated on every call, whether accepted or not. With offset 400, calls at 0, 300 and 800
        // ms give true, false, true.
        preClickTime = currClickTime;
        return result;
    }
}
