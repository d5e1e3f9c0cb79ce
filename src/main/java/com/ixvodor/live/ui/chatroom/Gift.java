/*
 * Serializable data holder for one gift: name, id, price, image URL, type and grade strings. It
 * also holds UI state (selected flag, count, position) that the gift adapters read when binding a
 * row. It has no logic beyond getters and setters.
 */
package com.ixvodor.live.ui.chatroom;

import java.io.Serializable;

public class Gift implements Serializable {

    public String getFans_grade() {
        return fans_grade;
    }

    public void setFans_grade(String fans_grade) {
        this.fans_grade = fans_grade;
    }

    public String getNeed_grade() {
        return need_grade;
    }

    public void setNeed_grade(String need_grade) {
        this.need_grade = need_grade;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
/**
 * The adapters show their tv_more view only when this is "3"; any other or empty value hides it.
 */
private String type;
    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftID() {
        return giftID;
    }

    public void setGiftID(String giftID) {
        this.giftID = giftID;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public boolean isGiftSelect() {
        return giftSelect;
    }

    public void setGiftSelect(boolean giftSelect) {
        this.giftSelect = giftSelect;
    }

    public int getGiftTotal() {
        return giftTotal;
    }

    public void setGiftTotal(int giftTotal) {
        this.giftTotal = giftTotal;
    }

    private String giftName;
    private String giftID;
    /**
     * Price is kept as text; the adapters put it straight into a TextView.
     */
    private String giftPrice;
    private String giftImg;
    /**
     * Drives the highlighted look chosen in the adapters' setRl_main.
     */
    private boolean giftSelect;
    /**
     * Starts at 0, which the adapters treat as no badge; only values above 0 are shown.
     */
    private int  giftTotal=0;
    private String need_grade;

    public int getGiftPosition() {
        return giftPosition;
    }

    public void setGiftPosition(int giftPosition) {
        this.giftPosition = giftPosition;
    }

    private int giftPosition;
    private  String fans_grade;

}
