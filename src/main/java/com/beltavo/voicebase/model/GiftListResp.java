/*
 * Both fields are read-only; the coin balance is held as a long, separate from the list.
 */
package com.beltavo.voicebase.model;

import java.util.List;

/**
 * 礼物列表和用户的金币余额，送礼后也返回
 */
public class GiftListResp {

    private List<GiftInfo> giftList;
    private long userCoin;

    public List<GiftInfo> getGiftList() {
        return giftList;
    }

    public long getUserCoin() {
        return userCoin;
    }
}
