/*
 * Holds one discount notice: notice and discount ids, a title, an image URL, body text, an
 * activity URL and a creation time, all through plain accessors. It is Serializable, so it can be
 * written with Java serialization or put into an Intent extra.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding or
 * changing members can make earlier serialized copies fail to load.
 */
public class DiscountMessageInfoBean implements Serializable {

    private int noticeId;
    private int discountId;
    private String noticeTitle;
    private String discountImgUrl;
    private String noticeContent;
    private String discountActiveUrl;
    /**
     * The creation time is a raw string, and nothing here parses or formats it.
     */
    private String createTime;

    public int getDiscountId() {
        return discountId;
    }

    public void setDiscountId(int discountId) {
        this.discountId = discountId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getDiscountImgUrl() {
        return discountImgUrl;
    }

    public void setDiscountImgUrl(String discountImgUrl) {
        this.discountImgUrl = discountImgUrl;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getDiscountActiveUrl() {
        return discountActiveUrl;
    }

    public void setDiscountActiveUrl(String discountActiveUrl) {
        this.discountActiveUrl = discountActiveUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }
}
