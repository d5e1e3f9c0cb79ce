package com.ixvodor.live.modle;

public class SpecialNews {
    private String id;
    private String cover;

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }
}
