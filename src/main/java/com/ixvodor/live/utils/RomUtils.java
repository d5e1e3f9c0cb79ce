package com.ixvodor.live.utils;

import android.os.Build;

/**
 * Which way this phone's system lets an app darken the status bar's icons.
 */
public class RomUtils {
    public static final int MIUI = 1;
    public static final int FLYME = 2;
    public static final int ANDROID_NATIVE = 3;
    public static final int NA = 4;
    public static final int OPPO = 5;

    /** MIUI, FLYME or OPPO by the system's marks, else ANDROID_NATIVE from Android 6, else NA. */
    public static int getLightStatusBarAvailableRomType() {
        if (!systemProperty("ro.miui.ui.version.name").isEmpty()) {
            return MIUI;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return FLYME;
        }
        if ("oppo".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return OPPO;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ANDROID_NATIVE : NA;
    }

    private static String systemProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
