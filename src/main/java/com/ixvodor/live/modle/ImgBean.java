package com.ixvodor.live.modle;

public class ImgBean {
    private String path;

    public String getPath() {
        return path;
    }
}
