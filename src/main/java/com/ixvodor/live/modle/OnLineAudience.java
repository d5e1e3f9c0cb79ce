package com.ixvodor.live.modle;

public class OnLineAudience {
    private String headimgurl;

    public String getHeadimgurl() {
        return headimgurl;
    }
}
