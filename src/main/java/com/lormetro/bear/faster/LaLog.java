package com.lormetro.bear.faster;

import android.util.Log;

/**
 * Log front end of the library. Livery.enableLog sets the tag and switches it on or off.
 */
public class LaLog {

    private static String tag = "LaLog";
    private static boolean enabled = true;

    public static void init(String logTag, boolean enable) {
        tag = logTag;
        enabled = enable;
    }

    public static void d(String msg) {
        d(tag, msg);
    }

    public static void d(String logTag, String msg) {
        if (enabled) Log.d(logTag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(tag, msg);
    }

    public static void e(String logTag, String msg) {
        if (enabled) Log.e(logTag, String.valueOf(msg));
    }
}
