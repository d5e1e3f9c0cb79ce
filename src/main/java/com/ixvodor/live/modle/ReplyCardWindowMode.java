/*
 * Describes the coupon dialog: a list of coupon activities and an int flag telling whether a
 * lottery coupon activity is included.
 */
package com.ixvodor.live.modle;

import java.util.ArrayList;
import java.util.List;

public class ReplyCardWindowMode {
    /**
     * Set to an empty list so a reader can iterate without a null check; the setter replaces it
     * with the caller's list, which may be null.
     */
    private List<ReplyCardVolumeInfoMode> cardVolumeInfoList=new ArrayList<>();
    private int hasLotteryVolume; // 是否包含奖券活动；0：不包含；1：包含， 即也必然包含“数字拍卖”活动

    public int getHasLotteryVolume() {
        return hasLotteryVolume;
    }

    public void setHasLotteryVolume(int hasLotteryVolume) {
        this.hasLotteryVolume = hasLotteryVolume;
    }

    public List<ReplyCardVolumeInfoMode> getCardVolumeInfoList() {
        return cardVolumeInfoList;
    }

    public void setCardVolumeInfoList(List<ReplyCardVolumeInfoMode> cardVolumeInfoList) {
        this.cardVolumeInfoList = cardVolumeInfoList;
    }

    @Override
    public String toString() {
        return "ReplyCardWindowMode{" +
                "cardVolumeInfoList=" + cardVolumeInfoList +
                ", hasLotteryVolume=" + hasLotteryVolume +
                '}';
    }
}
