package com.lk.games.sdk.interfaces;

/**
 * 游戏事件的监听回调
 **/
public interface IGamesEventHandler {

    /**
     * 游戏开启回调
     *
     **/
    void onSuccess(int code);

    /**
     * 游戏退出回调
     *
     **/
    void exitGame();

    /**
     * 游戏错误信息回调
     *
     **/
    void onError(int code);

    /**
     * 初始化游戏
     **/
    void initGames();
}
