/*
 * Describes a video listing with a background URL, a type name, lead text, a video count, an int
 * next-mark and the list of SelectedRecommendVideoDetails. Each field is set and read
 * independently.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class WatchVideoInfo {

    private String backgroundUrl;
    /**
     * Stored on its own, separate from the list. Nothing ties it to watchVideoInfoList.size(), so
     * the two can differ.
     */
    private int videoCount;
    private String typeName;
    private String leadContent;
    /**
     * An int, not a boolean, and it is not checked against the list's contents.
     */
    private int hasNextMark;
    /**
     * Not initialised, so it stays null until setWatchVideoInfoList is called. Callers should
     * check it before iterating.
     */
    private List<SelectedRecommendVideoDetails> watchVideoInfoList;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getLeadContent() {
        return leadContent;
    }

    public void setLeadContent(String leadContent) {
        this.leadContent = leadContent;
    }

    public List<SelectedRecommendVideoDetails> getWatchVideoInfoList() {
        return watchVideoInfoList;
    }

    public void setWatchVideoInfoList(List<SelectedRecommendVideoDetails> watchVideoInfoList) {
        this.watchVideoInfoList = watchVideoInfoList;
    }
}
