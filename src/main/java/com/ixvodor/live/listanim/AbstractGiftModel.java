/*
 * Holds one gift event's ids, count and send time. GiftController merges counts into a waiting
 * event, and GiftAnimationLayout adds counts to the one on screen; both find matches through
 * isSameGift.
 */
package com.ixvodor.live.listanim;

/**
 * 礼物数据：谁送的哪个礼物、几个。同一人连续送同一礼物时合并为连击。
 */
public abstract class AbstractGiftModel {

    private String giftId;
    private String sendId;
    /**
     * Number of gifts in this event. GiftController raises it when a matching event is already
     * waiting.
     */
    private int count;
    private long sendTime;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * 同一送礼人的同一礼物
     */
    public boolean isSameGift(AbstractGiftModel other) {
        // Ids are compared after String.valueOf, so two null ids match each other ("null" equals
        // "null"); a null other is never the same gift.
        return other != null && String.valueOf(giftId).equals(String.valueOf(other.giftId))
                && String.valueOf(sendId).equals(String.valueOf(other.sendId));
    }
}
