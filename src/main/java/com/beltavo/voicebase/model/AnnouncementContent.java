/*
 * A single read-only field holding the new announcement text.
 */
package com.beltavo.voicebase.model;

/**
 * 房间公告变更消息内容
 */
public class AnnouncementContent {

    private String postContent;

    public String getPostContent() {
        return postContent;
    }
}
