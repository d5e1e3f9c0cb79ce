/*
 * Public-field entry of call and invite lists, naming either a user or a voice room along with its
 * invite and event status.
 */
package com.beltavo.voicebase.model;

public class RoomCallInfo {

    public String eventStatus;
    public String id;
    public boolean isInvite;
    public String userName;
    public String avatar;
    public String showLevel;
    public int level;
    public int type; // 1 用户， 2 语聊厅
    public int inviteStatus;
    public int voiceRoomId;
    public String voiceRoomName;
}
