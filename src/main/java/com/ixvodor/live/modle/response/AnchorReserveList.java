/*
 * Describes one anchor entry, of the kind EventList holds in a list, with an identity, int flags
 * and several address strings. The class has only the implicit no-argument constructor, so a fresh
 * instance holds 0 in each int and null in each String until the setters run.
 */
package com.ixvodor.live.modle.response;

public class AnchorReserveList {

    private int uid;
    private String username;
    /**
     * isLive and internetFlag are int flags rather than booleans, and this class does not fix the
     * values they may take.
     */
    private int isLive;
    private String title;
    /**
     * pullm3u8, webPagePath and fictitiousUrl are three separate strings. No getter falls back
     * from one to another, so each may be null on its own.
     */
    private String pullm3u8;
    private int internetFlag;
    private String webPagePath;
    private String fictitiousUrl;
    private String liveInputType;
    private String avatar;
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLiveInputType() {
        return liveInputType;
    }

    public void setLiveInputType(String liveInputType) {
        this.liveInputType = liveInputType;
    }

    public String getFictitiousUrl() {
        return fictitiousUrl;
    }

    public void setFictitiousUrl(String fictitiousUrl) {
        this.fictitiousUrl = fictitiousUrl;
    }

    public String getWebPagePath() {
        return webPagePath;
    }

    public void setWebPagePath(String webPagePath) {
        this.webPagePath = webPagePath;
    }

    public int getInternetFlag() {
        return internetFlag;
    }

    public void setInternetFlag(int internetFlag) {
        this.internetFlag = internetFlag;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public String getPullm3u8() {
        return pullm3u8;
    }

    public void setPullm3u8(String pullm3u8) {
        this.pullm3u8 = pullm3u8;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
