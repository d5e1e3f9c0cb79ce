/*
 * One read-only string uid naming the affected user.
 */
package com.beltavo.voicebase.model;

/**
 * 删除某个用户聊天记录的消息内容
 */
public class DeleteUserChatHistory {

    private String uid;

    public String getUid() {
        return uid;
    }
}
