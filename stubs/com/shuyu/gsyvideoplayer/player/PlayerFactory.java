// Stands in for GSYVideoPlayer's PlayerFactory: records which engine the app chose.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    private static Class<?> sPlayManager = SystemPlayerManager.class;

    public static void setPlayManager(Class<?> playManager) {
        sPlayManager = playManager;
    }
}
