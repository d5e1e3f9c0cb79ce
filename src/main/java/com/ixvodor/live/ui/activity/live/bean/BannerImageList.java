/*
 * Holds a parsed banner reply as code, msg and a BannerImage in data. Each field has a getter and
 * no setter.
 */
package com.ixvodor.live.ui.activity.live.bean;

import com.ixvodor.live.modle.BannerImage;

/**
 * 轮播图返回 {code, msg, data: {wheelPlayImages}}
 */
public class BannerImageList {
    private String code;
    private String msg;
    private BannerImage data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public BannerImage getData() {
        return data;
    }
}
