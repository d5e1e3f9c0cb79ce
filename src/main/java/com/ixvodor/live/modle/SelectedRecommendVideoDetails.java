/*
 * Read-only details of a recommended video: id, cover, title, user name, play volume, and a second
 * cover and name pair.
 */
package com.ixvodor.live.modle;

public class SelectedRecommendVideoDetails {
    private String videoId;
    private String coverImageUrl;
    private String videoTitle;
    private String username;
    private String playVolume;
    /**
     * videoCover and videoName sit beside coverImageUrl and videoTitle as separate fields, and
     * each getter returns only its own field, with no fallback between them.
     */
    private String videoCover;
    private String videoName;

    public String getVideoId() {
        return videoId;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getUsername() {
        return username;
    }

    public String getPlayVolume() {
        return playVolume;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoName() {
        return videoName;
    }
}
