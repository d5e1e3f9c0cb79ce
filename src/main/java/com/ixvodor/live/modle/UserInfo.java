/*
 * Holds a user's profile fields (id, nickname, avatar, level, signature, anchor flag) and a json
 * string, each with a getter and a setter and no other logic.
 */
package com.ixvodor.live.modle;

/**
 * 本地保存的登录用户(UserInfoDao)；json 为登录时返回的完整用户数据
 */
public class UserInfo {
    private String userId;
    private String nickName;
    private String avatar;
    private String level;
    private String signature;
    /**
     * isanchor is a String, so checks on it must compare text, not a boolean.
     */
    private String isanchor;
    /**
     * Carries the whole user record as raw text. The other fields are not derived from it here, so
     * updating one of them does not change this string, and the reverse is also true.
     */
    private String json;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getIsanchor() {
        return isanchor;
    }

    public void setIsanchor(String isanchor) {
        this.isanchor = isanchor;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
