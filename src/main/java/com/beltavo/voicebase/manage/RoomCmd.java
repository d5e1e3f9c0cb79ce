/*
 * Holds integer codes for room commands such as seat invites, removal from the room and muting.
 * The codes run 1 to 6 and then jump to 10 and 11, so they are not contiguous.
 */
package com.beltavo.voicebase.manage;

/**
 * 房间指令
 */
public class RoomCmd {
    /**
     * 邀请上麦
     */
    public static final int CMD_INVITE = 1;
    /**
     * 踢出房间
     */
    public static final int CMD_OUT_ROOM = 2;

    /**
     * 上麦
     */
    public static final int CMD_UP_SEAT = 3;


    /**
     * 下麦
     */
    public static final int CMD_DOWN_SEAT = 4;

    /**
     * 禁麦/解除禁麦
     */
    public static final int CMD_MUTE = 5;

    public static final int CMD_OPEN_VOICE = 6;

    /**
     * 关麦
     */
    public static final int CMD_CLOSE_SEAT = 10;

    /**
     * 开麦
     */
    public static final int CMD_OPEN_SEAT = 11;
}
