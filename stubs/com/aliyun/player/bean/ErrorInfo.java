// Stands in for the Aliyun player's ErrorInfo: why playback failed.
package com.aliyun.player.bean;

public class ErrorInfo {

    private final String mMsg;

    public ErrorInfo(String msg) {
        mMsg = msg;
    }

    @Override
    public String toString() {
        return mMsg;
    }
}
