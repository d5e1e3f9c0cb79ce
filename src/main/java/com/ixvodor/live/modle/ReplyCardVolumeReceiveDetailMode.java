/*
 * Pairs a coupon's info with the user's claim info for that coupon. Both start null and are set
 * independently, so a reader may see one without the other.
 */
package com.ixvodor.live.modle;

public class ReplyCardVolumeReceiveDetailMode {
    private CardVolumeInfoMode cardVolumeInfo;  // 奖券信息
    private UserReceiveInfoMode userReceiveInfo;   // 奖券领取信息;

    public CardVolumeInfoMode getCardVolumeInfo() {
        return cardVolumeInfo;
    }

    public void setCardVolumeInfo(CardVolumeInfoMode cardVolumeInfo) {
        this.cardVolumeInfo = cardVolumeInfo;
    }

    public UserReceiveInfoMode getUserReceiveInfo() {
        return userReceiveInfo;
    }

    public void setUserReceiveInfo(UserReceiveInfoMode userReceiveInfo) {
        this.userReceiveInfo = userReceiveInfo;
    }

    /**
     * Nested objects are printed through their own toString, and an unset one prints as null.
     */
    @Override
    public String toString() {
        return "ReplyCardVolumeReceiveDetailMode{" +
                "cardVolumeInfo=" + cardVolumeInfo +
                ", userReceiveInfo=" + userReceiveInfo +
                '}';
    }
}
