/*
 * Holds the animation's name and URL, which are read-only here, and a mic number and user id that
 * code sets through setters.
 */
package com.beltavo.voicebase.model;

/**
 * 座位动画（麦位动效），发送时带上发送者的id和麦位号
 */
public class AnimationResp {

    private String animationName;
    private String animationUrl;
    private int micNum;
    private String userId;

    public String getAnimationName() {
        return animationName;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public int getMicNum() {
        return micNum;
    }

    public void setMicNum(int micNum) {
        this.micNum = micNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
