/*
 * Sets the status bar's colour and switches its icons between dark and light. setLightStatusBar
 * asks RomUtils which mechanism the phone has and hands off to the MIUI, Flyme, OPPO or stock
 * setter. The MIUI, OPPO and stock paths end in setVisibilityFlag on the decor view; the MIUI and
 * Flyme setters reach system-specific members by reflection.
 */
package com.ixvodor.live.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The status bar: its colour, and dark icons on a light bar ("light status bar"), the way the
 * phone's system offers it (RomUtils).
 */
public class StateUtils {
    /**
     * The visibility bit that the OPPO path sets or clears on the decor view.
     */
    private static final int OPPO_DARK_ICONS = 0x00000010;

    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // A translucent status bar ignores the colour set below, so that flag is cleared first.
        // The window must also draw the system bar backgrounds for the colour to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /** dark: dark icons (for a light bar); false gives light icons back. */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        // NA, the default, changes nothing, so such phones keep whatever icons they have.
        switch (RomUtils.getLightStatusBarAvailableRomType()) {
            case RomUtils.MIUI:
                MIUISetStatusBarLightMode(activity, dark);
                break;
            case RomUtils.FLYME:
                setFlymeLightStatusBar(activity, dark);
                break;
            case RomUtils.OPPO:
                setOPPOLightStatusBar(activity, dark);
                break;
            case RomUtils.ANDROID_NATIVE:
                setAndroidNativeLightStatusBar(activity, dark);
                break;
            default:
                break;
        }
    }

    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        setVisibilityFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, dark);
    }

    public static void setOPPOLightStatusBar(Activity activity, boolean dark) {
        setVisibilityFlag(activity, OPPO_DARK_ICONS, dark);
    }

    /** MIUI's own extra window flag; newer MIUI also follows the Android way, set too. */
    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The second argument is the mask: with dark the flag bit is set, otherwise that same
            // bit is cleared to 0.
            setExtraFlags.invoke(window, dark ? flag : 0, flag);
        } catch (Exception e) {
            return false;
        } finally {
            // This runs even after the catch returns false, so every MIUI call also applies the
            // stock flag; the boolean speaks only for the extra flag.
            setAndroidNativeLightStatusBar(activity, dark);
        }
        return true;
    }

    /** Flyme's own window flag. */
    public static boolean setFlymeLightStatusBar(Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Only the dark-icon bit changes and the rest of meizuFlags stays; setAttributes below
            // makes the window apply the change.
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            // Any reflection failure, such as a missing field, ends here with false.
            return false;
        }
    }

    private static void setVisibilityFlag(Activity activity, int flag, boolean on) {
        View decor = activity.getWindow().getDecorView();
        int visibility = decor.getSystemUiVisibility();
        // Read-modify-write keeps the other bits: visibility 0b0101 with flag 0b0010 gives 0b0111
        // when on, and 0b0111 gives 0b0101 when off.
        decor.setSystemUiVisibility(on ? visibility | flag : visibility & ~flag);
    }
}
