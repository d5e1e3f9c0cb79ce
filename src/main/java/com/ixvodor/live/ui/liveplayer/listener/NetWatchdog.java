/*
 * Watches connectivity broadcasts between startWatch and stopWatch and turns each change of active
 * network type into callbacks. These cover disconnection, reconnection after a disconnect, and
 * moves to or from WiFi. The receiver compares each broadcast with the last type it saw, so
 * repeated broadcasts of the same state are ignored. is4GConnected is a separate one-off check for
 * a mobile connection.
 */
package com.ixvodor.live.ui.liveplayer.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化监听：startWatch 后接收网络变化广播，告诉监听者 WiFi 与移动网络之间的切换、断开和重新连上。
 */
public class NetWatchdog {

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    private final Context context;
    private NetChangeListener netChangeListener;
    private NetConnectedListener netConnectedListener;
    /** 上一次的网络类型，-1 为无网络 */
    private int lastType = -2;
    /**
     * Guards register and unregister, so repeated start or stop calls are ignored instead of
     * registering twice or unregistering a receiver that is not registered.
     */
    private boolean watching;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            NetworkInfo info = activeNetwork(c);
            int type = info != null && info.isConnected() ? info.getType() : -1;
            // The first broadcast after registering (the system replays the last sticky
            // connectivity broadcast) only seeds lastType, so the state at start is never
            // reported.
            if (lastType == -2) {
                lastType = type;
                return;
            }
            if (type == lastType) {
                return;
            }
            if (type == -1) {
                if (netChangeListener != null) netChangeListener.onNetDisconnected();
                if (netConnectedListener != null) netConnectedListener.onNetUnConnected();
            } else {
                // Coming back from no network reports a reconnect. For example, none to WiFi fires
                // onReNetConnected(true) and then on4GToWifi, while WiFi to mobile fires only
                // onWifiTo4G.
                if (lastType == -1 && netConnectedListener != null) {
                    netConnectedListener.onReNetConnected(true);
                }
                if (netChangeListener != null) {
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        netChangeListener.on4GToWifi();
                    } else if (lastType == ConnectivityManager.TYPE_WIFI) {
                        netChangeListener.onWifiTo4G();
                    }
                }
            }
            lastType = type;
        }
    };

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        this.netChangeListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.netConnectedListener = listener;
    }

    public void startWatch() {
        if (watching) {
            return;
        }
        watching = true;
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopWatch() {
        if (!watching) {
            return;
        }
        watching = false;
        // Resetting to -2 makes a later startWatch seed afresh instead of comparing against a
        // stale type.
        lastType = -2;
        context.unregisterReceiver(receiver);
    }

    /** 当前连着移动网络（不是 WiFi） */
    public static boolean is4GConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
