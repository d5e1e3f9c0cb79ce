/*
 * Basic profile of a user: name, avatar, platform user id, level, signature and whether the user
 * is an anchor.
 */
package com.beltavo.voicebase.model;

/**
 * 用户信息
 */
public class UserInfo {

    private String userName;
    private String avatar;
    private String platformUserId; // 平台用户id
    private int level; // 等级
    private String signature; // 签名
    private int anchorStatus; // 1 主播，0 普通用户

    /**
     * Leaves the strings null and level and anchorStatus at 0 until setters or deserialization
     * fill them.
     */
    public UserInfo() {
    }

    /**
     * Sets all six fields at once, in the order name, avatar, platform id, level, signature and
     * anchor status.
     */
    public UserInfo(String userName, String avatar, String platformUserId, int level, String signature, int anchorStatus) {
        this.userName = userName;
        this.avatar = avatar;
        this.platformUserId = platformUserId;
        this.level = level;
        this.signature = signature;
        this.anchorStatus = anchorStatus;
    }

    public int getAnchorStatus() {
        return anchorStatus;
    }

    public void setAnchorStatus(int anchorStatus) {
        this.anchorStatus = anchorStatus;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public void setPlatformUserId(String platformUserId) {
        this.platformUserId = platformUserId;
    }

    /**
     * Lists every field except anchorStatus, so printed users do not show whether they are
     * anchors.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userName='" + userName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", platformUserId='" + platformUserId + '\'' +
                ", level=" + level +
                ", signature='" + signature + '\'' +
                '}';
    }
}
