/*
 * Shows toasts; the two-argument form uses the short duration.
 */
package com.ixvodor.live.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages for the user. Empty text shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            // The application context keeps the toast from holding on to an activity that may
            // finish while it shows.
            Toast.makeText(context.getApplicationContext(), msg, duration).show();
        }
    }
}
