/*
 * All read-only: the affected user as a numeric id and a display name, plus the operation code.
 */
package com.beltavo.voicebase.model;

/**
 * 拉黑/设置房管消息内容，operateType 1 为设置，其他为取消
 */
public class BlackUserContent {

    private long userId;
    private String userName;
    private int operateType;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getOperateType() {
        return operateType;
    }
}
