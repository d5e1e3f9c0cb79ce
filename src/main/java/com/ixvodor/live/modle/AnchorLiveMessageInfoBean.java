/*
 * A live-start notice with id, title, content, time and room, all read-only.
 */
package com.ixvodor.live.modle;

/**
 * 开播消息
 */
public class AnchorLiveMessageInfoBean {
    private int noticeId;
    private String noticeTitle;
    private String noticeContent;
    /**
     * Kept as text, not parsed into a date.
     */
    private String createTime;
    private String liveInputType;
    private String push;
    /**
     * Like noticeId, an int that reads 0 when never set.
     */
    private int roomId;

    public int getNoticeId() {
        return noticeId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLiveInputType() {
        return liveInputType;
    }

    public String getPush() {
        return push;
    }

    public int getRoomId() {
        return roomId;
    }
}
