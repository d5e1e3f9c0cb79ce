/*
 * A read-only rank type code and the list of top users for that type.
 */
package com.beltavo.voicebase.model;

import java.util.List;

/**
 * 首页排行：type 1 魅力，2 人气，3 土豪，users 为前几名
 */
public class HomeRankInfo {

    private int type;
    private List<VoiceUserInfo> users;

    public int getType() {
        return type;
    }

    public List<VoiceUserInfo> getUsers() {
        return users;
    }
}
