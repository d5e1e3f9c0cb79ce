package com.lormetro.bear.immersion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class StatusBarUtils {

    /**
     * The status bar height in pixels from the system dimension, 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * darkFont draws the status bar icons dark, for light pages. transparent lets the page draw
     * under a see-through status bar; otherwise the bar keeps the theme's colour and the page
     * starts below it.
     */
    public static void setStatusBar(Activity activity, boolean darkFont, boolean transparent) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        WindowCompat.setDecorFitsSystemWindows(window, !transparent);
        if (transparent) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        new WindowInsetsControllerCompat(window, decor).setAppearanceLightStatusBars(darkFont);
    }
}
