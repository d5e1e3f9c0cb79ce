/*
 * Adds the text and picture that GiftViewHolder shows to the ids and count used for matching.
 * These extra fields take no part in isSameGift.
 */
package com.ixvodor.live.listanim;

/**
 * 直播间礼物横幅的数据：送礼人、礼物名称和图片
 */
public class MyGiftModel extends AbstractGiftModel {

    private String senderName;
    private String giftName;
    /**
     * Passed as is to Glide's load in GiftViewHolder.
     */
    private String giftPic;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }
}
