/*
 * Holds a total gift count plus the list of gift rows, reusing GiftListBean.
 */
package com.ixvodor.live.modle;

import java.util.List;

/**
 * 帖子收到的礼物
 */
public class GiveGiftInfoBean {
    private int giftTotalNum;
    private List<GiftListBean> giveGiftList;

    public int getGiftTotalNum() {
        return giftTotalNum;
    }

    public List<GiftListBean> getGiveGiftList() {
        return giveGiftList;
    }
}
