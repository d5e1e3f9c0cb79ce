/*
 * Wraps a broadcast receiver for screen-on, screen-off and user-present events and forwards them
 * to one ScreenStateListener. begin registers the receiver and also reports the current state
 * right away; unregisterListener detaches both.
 */
package com.ixvodor.live.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Tells when the screen turns on or off and when the user unlocks it. begin reports the current
 * state at once; unregisterListener stops listening.
 */
public class ScreenListener {
    private final Context context;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops broadcasts that arrive after unregisterListener has cleared the listener.
            if (listener == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    };
    private ScreenStateListener listener;

    public ScreenListener(Context context) {
        this.context = context;
    }

    public void begin(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // With no PowerManager the screen is taken as on. Otherwise isInteractive decides which
        // callback fires first.
        if (pm == null || pm.isInteractive()) {
            listener.onScreenOn();
        } else {
            listener.onScreenOff();
        }
    }

    public void unregisterListener() {
        // The listener doubles as the registration flag. A second call, or a call before begin,
        // therefore skips unregistering a receiver that is not registered, which would throw
        // IllegalArgumentException.
        if (listener != null) {
            listener = null;
            context.unregisterReceiver(receiver);
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
