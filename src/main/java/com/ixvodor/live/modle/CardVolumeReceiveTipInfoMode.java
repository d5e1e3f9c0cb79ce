/*
 * Holds the text and image for a gift-card claim prompt, plus the card's usage window and id.
 * Plain accessors set and read the fields, and toString renders all of them for logging or
 * debugging. Unlike CardVolumeInfoMode, it is not Serializable.
 */
package com.ixvodor.live.modle;

public class CardVolumeReceiveTipInfoMode {

    /**
     * receiveTips: "礼品卡一套*1", // 领取礼品提示
     * cardVolumeUseExplain: "有效使用限制", // 使用说明
     * giftName: "实体康拜因*1", // 礼品卡名字
     * popTitle: "1111", // 提示标题
     * popImageUrl: "", // 提示图片
     * cardVolumeUseStartTime: "2022-09-09", // 使用开始时间
     * cardVolumeUseEndTime: "2022-08-10", // 使用结束时间
     */

    private String receiveTips;

    private String cardVolumeUseExplain;

    private String giftName;

    private String popTitle;

    private String popImageUrl;

    /**
     * The start and end of the usage window stay as raw strings, and nothing here parses them or
     * checks that the start comes before the end.
     */
    private String cardVolumeUseStartTime;

    private String cardVolumeUseEndTime;

    /**
     * An int, so it reads 0 until set.
     */
    private int cardVolumeId;

    public String getReceiveTips() {
        return receiveTips;
    }

    public void setReceiveTips(String receiveTips) {
        this.receiveTips = receiveTips;
    }

    public String getCardVolumeUseExplain() {
        return cardVolumeUseExplain;
    }

    public void setCardVolumeUseExplain(String cardVolumeUseExplain) {
        this.cardVolumeUseExplain = cardVolumeUseExplain;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getPopTitle() {
        return popTitle;
    }

    public void setPopTitle(String popTitle) {
        this.popTitle = popTitle;
    }

    public String getPopImageUrl() {
        return popImageUrl;
    }

    public void setPopImageUrl(String popImageUrl) {
        this.popImageUrl = popImageUrl;
    }

    public String getCardVolumeUseStartTime() {
        return cardVolumeUseStartTime;
    }

    public void setCardVolumeUseStartTime(String cardVolumeUseStartTime) {
        this.cardVolumeUseStartTime = cardVolumeUseStartTime;
    }

    public String getCardVolumeUseEndTime() {
        return cardVolumeUseEndTime;
    }

    public void setCardVolumeUseEndTime(String cardVolumeUseEndTime) {
        this.cardVolumeUseEndTime = cardVolumeUseEndTime;
    }

    public int getCardVolumeId() {
        return cardVolumeId;
    }

    public void setCardVolumeId(int cardVolumeId) {
        this.cardVolumeId = cardVolumeId;
    }

    /**
     * Builds one line naming each field. String fields are wrapped in single quotes and a null one
     * appears as 'null', while cardVolumeId is printed bare, as in popTitle='null',
     * cardVolumeId=0}. A field added to the class must be added here too, or the output will leave
     * it out.
     */
    @Override
    public String toString() {
        return "CardVolumeReceiveTipInfoMode{" +
                "receiveTips='" + receiveTips + '\'' +
                ", cardVolumeUseExplain='" + cardVolumeUseExplain + '\'' +
                ", giftName='" + giftName + '\'' +
                ", popTitle='" + popTitle + '\'' +
                ", popImageUrl='" + popImageUrl + '\'' +
                ", cardVolumeUseStartTime='" + cardVolumeUseStartTime + '\'' +
                ", cardVolumeUseEndTime='" + cardVolumeUseEndTime + '\'' +
                ", cardVolumeId=" + cardVolumeId +
                '}';
    }
}
