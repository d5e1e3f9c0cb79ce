/*
 * Shows a short toast built on the application context rather than the caller's own context.
 */
package com.lormetro.bear.faster;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * A short toast.
     */
    public static void s(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
