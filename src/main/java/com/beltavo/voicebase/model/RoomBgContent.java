/*
 * Room background, with the image id, display name and image URL as in the sample.
 */
package com.beltavo.voicebase.model;

/**
 * 房间背景
 */
public class RoomBgContent {

    /**
     * backGroundImgId : 5
     * backGroundImgName : 普吉岛
     * backGroundImgUrl :
     * "media/iz79waz4ng0"
     */

    private int backGroundImgId;
    private String backGroundImgName;
    /**
     * A relative media path in the sample rather than a full address; resolving it is left to
     * callers.
     */
    private String backGroundImgUrl;

    public int getBackGroundImgId() {
        return backGroundImgId;
    }

    public void setBackGroundImgId(int backGroundImgId) {
        this.backGroundImgId = backGroundImgId;
    }

    public String getBackGroundImgName() {
        return backGroundImgName;
    }

    public void setBackGroundImgName(String backGroundImgName) {
        this.backGroundImgName = backGroundImgName;
    }

    public String getBackGroundImgUrl() {
        return backGroundImgUrl;
    }

    public void setBackGroundImgUrl(String backGroundImgUrl) {
        this.backGroundImgUrl = backGroundImgUrl;
    }
}
