package com.lormetro.bear.presenter.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

/**
 * The error half of a request subscription. It turns the failure into a code and a message for
 * the user: an HTTP error keeps its status code and the "msg" of a JSON error body; the other
 * failures get the negative codes below.
 */
public abstract class InternetException implements Consumer<Throwable> {

    public static final int CODE_NETWORK = -1;
    public static final int CODE_TIMEOUT = -2;
    public static final int CODE_PARSE = -3;
    public static final int CODE_UNKNOWN = -4;

    @Override
    public void accept(Throwable e) {
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            onError(http.code(), httpMessage(http));
        } else if (e instanceof SocketTimeoutException) {
            onError(CODE_TIMEOUT, "网络连接超时");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onError(CODE_NETWORK, "网络连接失败");
        } else if (e instanceof JsonParseException) {
            onError(CODE_PARSE, "数据解析错误");
        } else {
            onError(CODE_UNKNOWN, String.valueOf(e.getMessage()));
        }
    }

    public abstract void onError(int code, String msg);

    private static String httpMessage(HttpException http) {
        String fallback = "请求失败(" + http.code() + ")";
        ResponseBody body = http.response() == null ? null : http.response().errorBody();
        if (body == null) return fallback;
        try {
            JsonElement json = JsonParser.parseString(body.string());
            if (json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                if (object.has("msg") && !object.get("msg").isJsonNull()) {
                    return object.get("msg").getAsString();
                }
            }
        } catch (Exception ignored) {
            // not a JSON body
        }
        return fallback;
    }
}
