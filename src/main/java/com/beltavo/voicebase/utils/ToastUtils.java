/*
 * Shows short or long toasts on the application context and skips null or empty messages.
 */
package com.beltavo.voicebase.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.beltavo.voicebase.VoiceApplication;

/**
 * 在主线程调用；空文字不提示
 */
public class ToastUtils {

    public static void toastS(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void toastL(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Uses the application context, so the toast is not tied to any activity.
        Toast.makeText(VoiceApplication.getInstance().getApplication(), msg, duration).show();
    }
}
