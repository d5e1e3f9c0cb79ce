/*
 * All the gift's own fields are read-only here; select is the only field that changes, and it
 * starts false on each object.
 */
package com.beltavo.voicebase.model;

/**
 * 礼物列表中的礼物，select 只在本地标记选中
 */
public class GiftInfo {

    private int giftId;
    private String giftName;
    private String giftIcon;
    private String svga;
    private int amount;
    private String currency;
    private boolean effects;
    /**
     * No equals is defined, so the selection is tracked per object instance, not per giftId.
     */
    private boolean select;

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getSvga() {
        return svga;
    }

    public int getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isEffects() {
        return effects;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
