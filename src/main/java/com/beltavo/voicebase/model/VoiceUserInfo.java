/*
 * Carries a voice-room user as the server describes it: identity, login token, guest flag, room
 * role and profile display fields. It implements Serializable. toString prints only id, name and
 * guest flag. Some fields have only a getter or only a setter, so they are filled or read
 * elsewhere, not through both.
 */
package com.beltavo.voicebase.model;

import java.io.Serializable;

/**
 * 语音房服务端的用户。登录接口返回的带token，游客登录时 guest 为 true
 */
public class VoiceUserInfo implements Serializable {

    /**
     * A String, unlike the long uid of ranking entries.
     */
    private String id;
    private String userName;
    private String avatar;
    private String signature;
    /**
     * ParaInterceptor sends this value as the "token" header of every request while it is
     * non-null.
     */
    private String token;
    /**
     * No setter exists, so it stays false unless the object is filled in some other way.
     */
    private boolean guest;
    /**
     * HOMEOWNER、MANAGER、NORMAL，发消息时填入当前房间的角色
     */
    private String role;
    /**
     * role 为空时使用：1 房主，2 房管
     */
    private int roleIos;
    private String showLevel; // 等级图标
    private int showLevelStatus; // 是否显示等级，取自配置
    private int isAttention; // 1 已关注
    private String fansStr; // 粉丝数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * Read-only here; no setter exists.
     */
    public String getSignature() {
        return signature;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isGuest() {
        return guest;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getRoleIos() {
        return roleIos;
    }

    public String getShowLevel() {
        return showLevel;
    }

    public void setShowLevelStatus(int showLevelStatus) {
        this.showLevelStatus = showLevelStatus;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getFansStr() {
        return fansStr;
    }

    public void setFansStr(String fansStr) {
        this.fansStr = fansStr;
    }

    /**
     * Leaves the token out, like LoginManager's log lines.
     */
    @Override
    public String toString() {
        return "VoiceUserInfo{id='" + id + "', userName='" + userName + "', guest=" + guest + '}';
    }
}
