/*
 * Keeps the app process in the foreground by running a started, unbound service that posts a
 * silent notification as soon as it is created. The static startService and stopService methods
 * take their Context from VoiceApplication, so callers don't need one. On Android O and later,
 * startForegroundService is paired with the startForeground call made in onCreate. onDestroy
 * removes the notification again.
 */
package com.beltavo.voicebase.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.beltavo.voicebase.VoiceApplication;

public class ForegroundService extends Service {

    /**
     * Read only in onCreate, as the channel name and as the pre-O title, so a new value must be
     * set before the service is created to take effect.
     */
    public static String app_name = "APP";
    /**
     * The same id is used for startForeground and for the cancel in onDestroy, so the cancel
     * removes exactly the notification posted here.
     */
    public static final int NOTICE_ID = 111;
    public static final String CHANNEL_ID_STRING = "nyd1111";

    public ForegroundService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means bindService cannot connect, so the service is only usable through
        // startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel must exist before a notification naming its id is built. Sound is
            // cleared on the channel because on O and later the channel, not the notification,
            // decides the sound.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_STRING, app_name, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING).build();
            startForeground(NOTICE_ID, notification);
        } else {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSound(null, null);
            builder.setContentTitle(app_name);
            Notification notification = builder.build();
            startForeground(NOTICE_ID,notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it. The restarted
        // onStartCommand gets a null intent, which does no harm here because the intent is never
        // read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTICE_ID);
    }

    public static void startService() {
        Context context = VoiceApplication.getInstance().getApplication();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // From O on, startForegroundService requires the service to call startForeground
            // shortly after it starts, and onCreate does that.
            context.startForegroundService(new Intent(context, ForegroundService.class));
        } else {
            context.startService(new Intent(context, ForegroundService.class));
        }
    }

    public static void stopService() {
        Context context = VoiceApplication.getInstance().getApplication();
        context.stopService(new Intent(context, ForegroundService.class));
    }
}
