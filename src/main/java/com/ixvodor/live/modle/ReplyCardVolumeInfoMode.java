/*
 * Carries one coupon activity's int id and the image URL for its floating marker, as a
 * Serializable value with getters, setters and a text form.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

public class ReplyCardVolumeInfoMode implements Serializable {
    /**
     * Fixed serial version id; if it changes, data serialized under the old value fails to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -8135248219971643268L;
    private int cardVolumeId;   // 奖券活动id：
    private String potTakeImageUrl; // 浮标URL地址

    public int getCardVolumeId() {
        return cardVolumeId;
    }

    public void setCardVolumeId(int cardVolumeId) {
        this.cardVolumeId = cardVolumeId;
    }

    public String getPotTakeImageUrl() {
        return potTakeImageUrl;
    }

    public void setPotTakeImageUrl(String potTakeImageUrl) {
        this.potTakeImageUrl = potTakeImageUrl;
    }

    @Override
    public String toString() {
        return "ReplyCardVolumeInfoMode{" +
                "cardVolumeId=" + cardVolumeId +
                ", potTakeImageUrl='" + potTakeImageUrl + '\'' +
                '}';
    }
}
