/*
 * Pairs a list of GiftListBean entries with two strings, userRemainGoldDiamond and giftIllustrate;
 * all three are set and read independently.
 */
package com.ixvodor.live.modle;

import java.util.List;

/**
 *  礼物完整返回
 */
public class GiftListInfoBean {
    /**
     * The balance is a String, so it must be parsed before it can be compared with the int
     * giftValue of a GiftListBean.
     */
    private String userRemainGoldDiamond;

    public String getUserRemainGoldDiamond() {
        return userRemainGoldDiamond;
    }

    public void setUserRemainGoldDiamond(String userRemainGoldDiamond) {
        this.userRemainGoldDiamond = userRemainGoldDiamond;
    }

    private String giftIllustrate;
    /**
     * The getter returns this same list instance, or null if it was never set.
     */
    private List<GiftListBean> giftList;

    public String getGiftIllustrate() {
        return giftIllustrate;
    }

    public void setGiftIllustrate(String giftIllustrate) {
        this.giftIllustrate = giftIllustrate;
    }

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftListBean> giftList) {
        this.giftList = giftList;
    }
}
