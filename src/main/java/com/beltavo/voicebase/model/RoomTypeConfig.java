/*
 * A read-only int type code paired with an icon string.
 */
package com.beltavo.voicebase.model;

/**
 * 创建房间时可选的房间类型
 */
public class RoomTypeConfig {

    private int type;
    private String icon;

    public int getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }
}
