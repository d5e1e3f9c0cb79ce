package com.ixvodor.live.constant;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in their own preferences file: the chosen server (DOMAIN_NAME, the test
 * tool's BASE_URL...), the floating player's choices and other flags.
 */
public class SpCons {
    private static final String NAME = "sp_cons";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /** A missing key reads as "". */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /** A missing key reads as 0. */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /** A switch that is on until it is first turned off. */
    public static boolean getBooleanDefaultTrue(Context context, String key) {
        return sp(context).getBoolean(key, true);
    }
}
