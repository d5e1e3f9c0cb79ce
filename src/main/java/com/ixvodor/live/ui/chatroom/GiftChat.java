/*
 * Response bean for the gift panel. Its payload Data holds the diamond balance and a list of
 * GiftItem, each a GiftListBean with an added type string.
 */
package com.ixvodor.live.ui.chatroom;

import com.ixvodor.live.modle.GiftListBean;
import com.ixvodor.live.modle.NetJsonBean;

import java.util.List;

/**
 * 直播间礼物列表：用户钻石余额和可送的礼物
 */
public class GiftChat extends NetJsonBean<GiftChat.Data> {

    public static class Data {
        /**
         * This is an int, so a missing value reads as 0.
         */
        private int diamondTotal;
        private List<GiftItem> giftList;

        public int getDiamondTotal() {
            return diamondTotal;
        }

        public List<GiftItem> getGiftList() {
            return giftList;
        }
    }

    /** 礼物，带礼物类型 */
    public static class GiftItem extends GiftListBean {
        private String type;

        public String getType() {
            return type;
        }
    }
}
