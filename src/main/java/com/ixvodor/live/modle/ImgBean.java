package com.ixvodor.live.modle;

public class ImgBean {
    private String path;

    public String getPath() {
        return path;
    }

    /** fastjson fills the bean through its setters. */
    public void setPath(String path) {
        this.path = path;
    }
}
