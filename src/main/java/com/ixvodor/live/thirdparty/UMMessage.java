package com.ixvodor.live.thirdparty;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * 友盟离线消息通道: the channel the pushed messages (match reminders, live starts, replies) show
 * in. The vendor channels register in MyApp; no push service runs in this build, so init only
 * sets up the channel for them.
 */
public class UMMessage {
    public static final String CHANNEL_ID = "push_message";
    private static final UMMessage INSTANCE = new UMMessage();

    public static UMMessage getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }
}
