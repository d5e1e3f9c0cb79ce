/*
 * Mutable holder for the values sent when joining the chat room. It has six string fields, each
 * with a plain getter and setter and no checks, so any field not set stays null.
 */
package com.ixvodor.live.ui.chatroom;

/**
 * 进入聊天室（conn）时发送的登录信息
 */
public class ChatInfo {

    /**
     * Shares its name with the currentChannel field of the SendMsg and SendMsgGift packets.
     */
    private String currentChannel;
    private String nickname;
    private String roomnum;
    private String token;
    private String uid;
    private String stream;

    public String getCurrentChannel() {
        return currentChannel;
    }

    public void setCurrentChannel(String currentChannel) {
        this.currentChannel = currentChannel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRoomnum() {
        return roomnum;
    }

    public void setRoomnum(String roomnum) {
        this.roomnum = roomnum;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }
}
