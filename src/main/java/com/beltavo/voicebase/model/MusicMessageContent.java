/*
 * Background music state of a room message. The fields follow the backGroundMusic keys of the
 * sample, while the accessors use shorter names such as getMusicName and getBackgroundMusic.
 */
package com.beltavo.voicebase.model;

/**
 * 音乐消息状体
 */
public class MusicMessageContent {

    /**
     * backGroundMusicName : 修炼爱情
     * backGroundMusicStatus : 2
     * backGroundMusicUrl : media/iy7rsbw2wzq
     * backGroundMusicId: 10
     */

    private String backGroundMusicName;
    /**
     * Status code, 2 in the sample; its values are not defined here.
     */
    private int backGroundMusicStatus;
    private String backGroundMusicUrl;
    private int backGroundMusicId;

    public String getMusicName() {
        return backGroundMusicName;
    }

    public void setMusicName(String backGroundMusicName) {
        this.backGroundMusicName = backGroundMusicName;
    }

    public int getMusicStatus() {
        return backGroundMusicStatus;
    }

    public void setMusicStatus(int backGroundMusicStatus) {
        this.backGroundMusicStatus = backGroundMusicStatus;
    }

    /**
     * Returns the stored URL string, a relative media path in the sample, not a music object.
     */
    public String getBackgroundMusic() {
        return backGroundMusicUrl;
    }

    public void setBackgroundMusic(String backGroundMusicUrl) {
        this.backGroundMusicUrl = backGroundMusicUrl;
    }

    public int getMusicId() {
        return backGroundMusicId;
    }

    public void setMusicId(int backGroundMusicId) {
        this.backGroundMusicId = backGroundMusicId;
    }
}
