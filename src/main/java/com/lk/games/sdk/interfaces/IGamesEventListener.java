package com.lk.games.sdk.interfaces;

/**
 * 游戏事件的监听回调
 **/
public interface IGamesEventListener {

    /**
     * 游戏错误信息回调
     **/
    void onError(int code, String msg);

    /**
     * 游戏回调
     **/
    void onSuccess(int code, String msg);
}
