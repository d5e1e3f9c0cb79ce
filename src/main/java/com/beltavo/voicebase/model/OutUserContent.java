/*
 * One read-only string: the id of the removed user.
 */
package com.beltavo.voicebase.model;

/**
 * 踢出房间消息内容
 */
public class OutUserContent {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
