package com.example.jasonutil.util;

import android.util.Log;

/**
 * Debug log that prints only while debugging is on (MyApp sets it from IS_DEBUG).
 */
public class LogUtil {
    private static final String TAG = "LogUtil";
    private static boolean isDebug;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void log(String msg) {
        if (isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
