/*
 * Describes one quick-entry item: an int id and rule type, plus name, label text, link, image URL
 * and anchor nickname strings. Each is exposed through a plain getter and setter with no checks.
 */
package com.ixvodor.live.modle.response;

public class QuickEntryBall {

    private int ballId; // 球编号
    private String ballName; // 球名称
    /**
     * An int code whose values are not interpreted anywhere in this class; it stays 0 when never
     * set.
     */
    private int ballRuleType; // 球规则类型
    private String ballLabelContent; // 球-标签文本
    /**
     * Stored as given; nothing here checks that this link or the image URL below is well formed,
     * and either may be null.
     */
    private String ballLinkAddress; // 球-链接地址
    private String ballImgUrl; // 球图片URL
    private String anchorName; // 主播昵称

    public int getBallId() {
        return ballId;
    }

    public void setBallId(int ballId) {
        this.ballId = ballId;
    }

    public String getBallName() {
        return ballName;
    }

    public void setBallName(String ballName) {
        this.ballName = ballName;
    }

    public int getBallRuleType() {
        return ballRuleType;
    }

    public void setBallRuleType(int ballRuleType) {
        this.ballRuleType = ballRuleType;
    }

    public String getBallLabelContent() {
        return ballLabelContent;
    }

    public void setBallLabelContent(String ballLabelContent) {
        this.ballLabelContent = ballLabelContent;
    }

    public String getBallLinkAddress() {
        return ballLinkAddress;
    }

    public void setBallLinkAddress(String ballLinkAddress) {
        this.ballLinkAddress = ballLinkAddress;
    }

    public String getBallImgUrl() {
        return ballImgUrl;
    }

    public void setBallImgUrl(String ballImgUrl) {
        this.ballImgUrl = ballImgUrl;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }
}
