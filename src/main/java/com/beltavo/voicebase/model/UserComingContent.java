/*
 * One read-only field: the display name of the user who entered.
 */
package com.beltavo.voicebase.model;

/**
 * 用户进房消息内容
 */
public class UserComingContent {

    private String userName;

    public String getUserName() {
        return userName;
    }
}
