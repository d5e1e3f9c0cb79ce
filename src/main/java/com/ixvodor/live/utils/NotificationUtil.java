package com.ixvodor.live.utils;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtil {

    /** Removes the app's notifications from the bar (opening the app has shown them). */
    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
