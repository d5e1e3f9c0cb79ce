// Stands in for the Aliyun player's MediaInfo: what is known about the prepared media.
package com.aliyun.player.nativeclass;

public class MediaInfo {

    private final String mTitle;

    public MediaInfo(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
