/*
 * One read-only field holding the new room title.
 */
package com.beltavo.voicebase.model;

/**
 * 房间名变更消息内容
 */
public class RoomNameContent {

    private String title;

    public String getTitle() {
        return title;
    }
}
