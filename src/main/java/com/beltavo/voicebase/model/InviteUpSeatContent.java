/*
 * One read-only int: the seat number of the invitation.
 */
package com.beltavo.voicebase.model;

/**
 * 邀请上麦消息内容，micNum 从1开始
 */
public class InviteUpSeatContent {

    private int micNum;

    public int getMicNum() {
        return micNum;
    }
}
