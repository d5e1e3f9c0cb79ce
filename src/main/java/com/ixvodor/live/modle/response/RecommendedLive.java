/*
 * Holds one recommended live stream's display and playback data, mostly strings, as a plain bean
 * with a getter and setter for each field. It implements neither Parcelable nor Serializable.
 */
package com.ixvodor.live.modle.response;

/**
 * des   : 推荐直播
 */
public class RecommendedLive {
    private String uid;
    private String cover;
    private String avatar;
    private String title;
    /**
     * Typed as Object, like m3u8url below, so the stored value comes back untyped and callers must
     * check its runtime type before use.
     */
    private Object push;
    /**
     * A stream address stored as a string with no format check.
     */
    private String flvurl;
    private Object m3u8url;
    /**
     * Kept as a string, so the count must be parsed before any arithmetic, and parsing can fail on
     * non-numeric text.
     */
    private String pageview; // 在线人数
    private String wechat;
    private String adscontent;
    /**
     * Null until set; nothing here validates it before it is used as a jump target.
     */
    private String url; // 跳转地址

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getPush() {
        return push;
    }

    public void setPush(Object push) {
        this.push = push;
    }

    public String getFlvurl() {
        return flvurl;
    }

    public void setFlvurl(String flvurl) {
        this.flvurl = flvurl;
    }

    public Object getM3u8url() {
        return m3u8url;
    }

    public void setM3u8url(Object m3u8url) {
        this.m3u8url = m3u8url;
    }

    public String getPageview() {
        return pageview;
    }

    public void setPageview(String pageview) {
        this.pageview = pageview;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getAdscontent() {
        return adscontent;
    }

    public void setAdscontent(String adscontent) {
        this.adscontent = adscontent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
