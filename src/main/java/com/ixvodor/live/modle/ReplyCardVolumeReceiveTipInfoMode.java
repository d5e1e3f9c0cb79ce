/*
 * Wraps a single tip-dialog object for a coupon claim, exposing it through a getter and setter and
 * printing it inside toString.
 */
package com.ixvodor.live.modle;

public class ReplyCardVolumeReceiveTipInfoMode {
    /**
     * Null until set; toString then prints null for it.
     */
    private CardVolumeReceiveTipInfoMode cardVolumeReceiveTipInfo;      // 领取提示弹窗实体？卡券弹窗(界码弹窗) ？

    public CardVolumeReceiveTipInfoMode getCardVolumeReceiveTipInfo() {
        return cardVolumeReceiveTipInfo;
    }

    public void setCardVolumeReceiveTipInfo(CardVolumeReceiveTipInfoMode cardVolumeReceiveTipInfo) {
        this.cardVolumeReceiveTipInfo = cardVolumeReceiveTipInfo;
    }

    @Override
    public String toString() {
        return "ReplyCardVolumeReceiveTipInfoMode{" +
                "cardVolumeReceiveTipInfo=" + cardVolumeReceiveTipInfo +
                '}';
    }
}
