package com.ixvodor.live.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Sizes of the screen in pixels.
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        return SystemUtil.dp2px(context, dp);
    }

    /** The width apps get (without system bars). */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The display's whole height, system bars included. */
    public static int getRealHeight(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    /** The navigation bar's height; 0 when the device shows none. */
    public static int getNavigationHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return Math.max(0, getRealHeight(context) - metrics.heightPixels);
    }
}
