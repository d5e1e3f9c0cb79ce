package com.ixvodor.live.utils;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A plain GET of a whole URL, answered on OkHttp's thread.
 */
public class HttpUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void sendRequestWithOkhttp(String url, Callback callback) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
