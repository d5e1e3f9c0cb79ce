/*
 * Holds a random number and a gif name, both set through setters, and a played flag that stays
 * false until setGifPlayed(true).
 */
package com.beltavo.voicebase.model;

/**
 * 互动游戏的gif消息，gifPlayed 只在本地标记已播放
 */
public class GifMessage {

    private int gifRandom;
    private String gifName;
    private boolean gifPlayed;

    public int getGifRandom() {
        return gifRandom;
    }

    public void setGifRandom(int gifRandom) {
        this.gifRandom = gifRandom;
    }

    public void setGifName(String gifName) {
        this.gifName = gifName;
    }

    public boolean isGifPlayed() {
        return gifPlayed;
    }

    public void setGifPlayed(boolean gifPlayed) {
        this.gifPlayed = gifPlayed;
    }
}
