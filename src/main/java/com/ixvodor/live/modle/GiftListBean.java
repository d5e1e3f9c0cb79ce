/*
 * Describes one gift with its id, name, value, image, effect and counts, plus an isSelect flag
 * that can be changed by the caller; the class has no logic beyond storing fields.
 */
package com.ixvodor.live.modle;

/**
 * 礼物列表
 */
public class GiftListBean {
    private int giftId;
    /**
     * 礼物名称
     */
    private String giftName;
    /**
     * 礼物价值
     */
    private int giftValue;
    /**
     * 礼物图片地址
     */
    private String giftImgUrl;
    /**
     * giveLikeNum and giveCount are separate ints; neither is computed from the other.
     */
    private int giveLikeNum;
    /**
     * 赠送次数
     */
    private int giveCount;

    /**
     * The accessors for this field are named isSelect and setSelect, so JavaBeans-style tools see
     * the property as "select", not "isSelect".
     */
    private boolean isSelect;
    /**
     * 礼物特效
     */
    private String specialEffectUrl;

    public String getSpecialEffectUrl() {
        return specialEffectUrl;
    }

    public void setSpecialEffectUrl(String specialEffectUrl) {
        this.specialEffectUrl = specialEffectUrl;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftValue() {
        return giftValue;
    }

    public void setGiftValue(int giftValue) {
        this.giftValue = giftValue;
    }

    public String getGiftImgUrl() {
        return giftImgUrl;
    }

    public void setGiftImgUrl(String giftImgUrl) {
        this.giftImgUrl = giftImgUrl;
    }

    public int getGiveLikeNum() {
        return giveLikeNum;
    }

    public void setGiveLikeNum(int giveLikeNum) {
        this.giveLikeNum = giveLikeNum;
    }

    public int getGiveCount() {
        return giveCount;
    }

    public void setGiveCount(int giveCount) {
        this.giveCount = giveCount;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The parameter is named select, so assigning to the field does not need this.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
