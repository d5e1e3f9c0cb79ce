/*
 * Builds and posts live-player notifications through one NotificationCompat.Builder that the
 * constructor creates and every method mutates. A caller sets text with setContent, may attach a
 * tap target with setIntent or jumpLivePlayer, then posts with sendNotification. sendNotification
 * uses the current time as the id, so each post adds a new entry. sendCustomNotification instead
 * fills a custom layout with play/pause and close buttons that broadcast the "notificationLive"
 * action, and always posts under id 1. clearNotification removes every notification the app has
 * posted.
 */
package com.ixvodor.live.ui.liveplayer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.MainActivity;

public class NotificationHelp extends ContextWrapper {

    /**
     * The same id names the channel registered on Android O and later and is also set on the
     * builder, so posts land in that channel.
     */
    public static final String CHANNEL_ID = "king_live";
    private static final String CHANNEL_NAME = "king_live_name";
    private Context context;
    /**
     * The builder is shared, so icons, style, tap intent and custom view from one call carry into
     * later posts unless they are overwritten.
     */
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mManager;
    /**
     * Below Android N this stays null, and sendCustomNotification checks it before loading a cover
     * image.
     */
    private RemoteViews remoteViews;

    public NotificationHelp(Context base) {
        super(base);
        this.context = base;
        // In a new object the field is still null here, so the system service lookup always runs.
        if (mManager == null) {
            mManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        }
        mBuilder = new NotificationCompat.Builder(this.context, CHANNEL_ID);
    }

    public NotificationHelp setContent(String title, String notifyContent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android O以上版本
            // On Android O and later a notification is shown only if its channel exists; creating
            // a channel with an existing id does not add a second channel, so repeating this on
            // every call is harmless.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            mManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(CHANNEL_ID);//BuilderID与NotificationChannel渠道的ID相同
        }
        // Appending "" turns a null notifyContent into the text "null" for the expanded big-text
        // view.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title)
                .setSummaryText(title)
                .bigText(notifyContent + "");
        mBuilder.setContentTitle(title)
                .setContentText(notifyContent)
                .setSmallIcon(R.mipmap.icon_logo_r)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_logo_r))
                .setOngoing(false)
                .setAutoCancel(true)
                .setStyle(bigTextStyle)
                .setWhen(System.currentTimeMillis());
        return this;
    }

    public void sendCustomNotification(String title, String notifyContent, String imgUrl, boolean isPause) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android O以上版本
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            mManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(CHANNEL_ID);//BuilderID与NotificationChannel渠道的ID相同
        }
        // The custom layout is used only on Android N and later; older versions fall back to a
        // plain title with the big-text style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            remoteViews = new RemoteViews(getPackageName(), R.layout.layout_custom_notification);
            remoteViews.setTextViewText(R.id.notification_title, title);
            remoteViews.setTextViewText(R.id.notification_content, notifyContent);
            // When isPause is true the button shows the suspend image, otherwise the play image.
            remoteViews.setImageViewBitmap(R.id.playLive, BitmapFactory.decodeResource(context.getResources(), isPause ? R.mipmap.notification_suspend : R.mipmap.notification_play));

            remoteViews.setImageViewResource(R.id.liveCoverImg, R.mipmap.icon_logo_r);

            Intent intent = new Intent(this, LivePlayerActivity.class);
            // Tapping anywhere on the layout opens LivePlayerActivity; a request code taken from
            // the clock keeps it apart from earlier PendingIntents.
            PendingIntent notificationIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notificationLayout, notificationIntent);

            Intent playIntent = new Intent();
            playIntent.setAction("notificationLive");
            playIntent.putExtra("clickType", "playState");
            // Play and close are both broadcasts with the action "notificationLive", told apart
            // only by the clickType extra: "playState" or "close".
            PendingIntent playPendIntent = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.playLive, playPendIntent);

            Intent closeIntent = new Intent();
            closeIntent.setAction("notificationLive");
            closeIntent.putExtra("clickType", "close");
            // PendingIntent matching ignores extras. If both broadcasts shared a request code,
            // FLAG_UPDATE_CURRENT would make the play button send "close" as well; the +1 keeps
            // the codes apart when both are made in the same millisecond.
            PendingIntent closePendIntent = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis() + 1, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.closeLive, closePendIntent);

            mBuilder.setCustomContentView(remoteViews);
        } else {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(title)
                    .setSummaryText(title)
                    .bigText(notifyContent + "");
            mBuilder.setContentTitle(title)
                    .setContentText(notifyContent)
                    .setStyle(bigTextStyle);
        }
        mBuilder.setSmallIcon(R.mipmap.icon_logo_r)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_logo_r))
                .setOngoing(false)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        // The cover is fetched only when the custom view exists and a URL is given; until it
        // arrives, liveCoverImg shows the logo set above.
        if (remoteViews != null && !TextUtils.isEmpty(imgUrl) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The target uses notification id 1, the same id as the notify below, so when Glide
            // finishes it re-posts that notification with the bitmap in liveCoverImg.
            NotificationTarget notificationTarget = new NotificationTarget(
                    getApplicationContext(),
                    R.id.liveCoverImg,
                    remoteViews,
                    mBuilder.build(),
                    1);
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(imgUrl)
                    .into(notificationTarget);
        }
        // The fixed id 1 replaces any earlier custom notification instead of stacking a new one.
        mManager.notify(1, mBuilder.build());
    }

    public void jumpLivePlayer() {
        setIntent(new Intent(context, LivePlayerActivity.class));
    }

    public NotificationHelp setIntent(Intent it) {
        if (mBuilder == null) {
            return this;
        }
        // A clock-based request code gives each tap intent its own PendingIntent, so an earlier
        // notification keeps its own target.
        PendingIntent pt = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), it, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pt);
        return this;
    }

    public NotificationHelp setIntent(Intent intent, boolean needStack) {
        if (mBuilder == null) {
            return this;
        }
        PendingIntent pi;
        // When needStack is true only the given intent is launched. When it is false, MainActivity
        // is placed under it, so Back from the target returns to MainActivity.
        if (needStack) {
            pi = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent[] intents = {new Intent(context, MainActivity.class), intent};
            pi = PendingIntent.getActivities(context, (int) System.currentTimeMillis(), intents,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        mBuilder.setContentIntent(pi);
        return this;
    }

    public void sendNotification() {
        if (mManager == null) {
            return;
        }
        // The millisecond clock cast to int serves as the id, so each call adds a separate
        // notification instead of replacing the last one.
        mManager.notify((int) System.currentTimeMillis(), mBuilder.build());
    }

    public void clearNotification() {
        if (mManager != null) {
            // cancelAll removes every notification of this app, including the custom one with id
            // 1.
            mManager.cancelAll();
        }
    }
}
