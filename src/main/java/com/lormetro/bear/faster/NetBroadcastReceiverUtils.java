package com.lormetro.bear.faster;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetBroadcastReceiverUtils {

    public static final int NETWORK_NONE = -1;

    /**
     * NETWORK_NONE without a connection, else the connection's ConnectivityManager type, e.g.
     * TYPE_WIFI or TYPE_MOBILE.
     */
    public static int getNetWorkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() ? info.getType() : NETWORK_NONE;
    }

    public static boolean isConnectedToInternet(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * True when the active connection is mobile data, where large downloads ask first.
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
