/*
 * Declares the callbacks a handler implements for the game lifecycle: start, exit and error codes,
 * initialization, URL retrieval through a listener, showing or hiding the floating window, and
 * opening a settings page.
 */
package com.lk.games.sdk.interfaces;

public interface IGamesEventCallBackHandler {

    /**
     * 游戏开启回调
     */
    void onSuccess(int code);

    /**
     * 游戏退出回调
     */
    void exitGame();

    /**
     * 游戏错误信息回调
     */
    void onError(int code);

    /**
     * 初始化游戏
     **/
    void initGames();

    /**
     * 初始化获取游戏URl
     **/
    void onGetUrl(IGamesEventCallBackListener listener);

    /**
     * 显示游戏悬浮窗界面回调
     **/
    void onShowGamesWind(String url);

    /**
     * 隐藏游戏悬浮窗界面回调
     **/
    void onHideGamesWind();

    /**
     * 跳转到设置界面
     **/
    void onJumpSettingAct(String url);

    /**
     * 返回回调
     */
    void onResultListener(IGamesEventCallBackListener listener);
}
