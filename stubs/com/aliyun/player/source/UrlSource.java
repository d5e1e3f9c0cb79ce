// Stands in for the Aliyun player's UrlSource: a media url and its title.
package com.aliyun.player.source;

public class UrlSource {

    private String mUri;
    private String mTitle;

    public void setUri(String uri) {
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
