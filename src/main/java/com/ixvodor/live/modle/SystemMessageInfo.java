/*
 * Models a system notice with a title, full content, a shorter content, a link type, a URL and a
 * creation time.
 */
package com.ixvodor.live.modle;

public class SystemMessageInfo {
    private String noticeTitle;
    private String noticeContent;
    /**
     * The only field with a setter, so callers can store their own short form of the content here.
     */
    private String simpNoticeContent;
    private int linkType;
    private String interviewUrl;
    private String createTime;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getSimpNoticeContent() {
        return simpNoticeContent;
    }

    public void setSimpNoticeContent(String simpNoticeContent) {
        this.simpNoticeContent = simpNoticeContent;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getInterviewUrl() {
        return interviewUrl;
    }

    public String getCreateTime() {
        return createTime;
    }
}
