/*
 * Holds one user of a room's contribution ranking: their numeric uid, avatar and manager flag,
 * each read and written through a plain getter and setter.
 */
package com.beltavo.voicebase.model;

/**
 * 房间贡献榜上的用户
 */
public class VoiceRoomRankInfo {

    private long uid;
    private String avatar;
    private int isManager; // 1 房管

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }
}
