package com.lk.games.sdk.interfaces;

/**
 * 游戏事件的监听回调
 **/
public interface IGamesEventCallBackListener {

    /**
     * 游戏回调
     **/
    void onCallBack(int type, String message, int errorCode);
}
