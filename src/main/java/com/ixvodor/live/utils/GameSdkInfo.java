package com.ixvodor.live.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.modle.EventInfoBean;
import com.ixvodor.live.modle.GameSdkInfoBean;
import com.ixvodor.live.modle.NetJsonBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Looks up an in-app game (a banner of type 7): its address on the Java API answers the game's
 * page (eventInfo: pointUrl, title), which the listener gets on the main thread. A failure shows
 * a toast.
 */
public class GameSdkInfo {
    private final Context context;
    private final OnGameSdkInfoListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public GameSdkInfo(Context context, OnGameSdkInfoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** url: the game's address, whole or relative to the Java API's root. */
    public void getGameSdkInfo(String url) {
        HttpUrl full = HttpUrl.get(Constants.getBaseUrlJava()).resolve(url);
        if (full == null) {
            ToastUtils.show(context, "游戏地址错误");
            return;
        }
        HttpUtil.sendRequestWithOkhttp(full.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> ToastUtils.show(context, "网络连接失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body() == null ? "" : response.body().string();
                main.post(() -> deliver(json));
            }
        });
    }

    private void deliver(String json) {
        try {
            NetJsonBean<GameSdkInfoBean> bean = GsonTool.json2Bean(json,
                    new TypeToken<NetJsonBean<GameSdkInfoBean>>() {
                    }.getType());
            if (bean.isSuccess() && bean.getData() != null && bean.getData().getEventInfo() != null) {
                listener.onGameSdkInfo(bean.getData().getEventInfo());
            } else {
                ToastUtils.show(context, bean.getMsg());
            }
        } catch (RuntimeException e) {
            ToastUtils.show(context, "数据解析错误");
        }
    }

    public interface OnGameSdkInfoListener {
        void onGameSdkInfo(EventInfoBean game);
    }
}
