/*
 * Wraps one claim-detail object under cardVolumeReceiveDetail; the getter returns null until the
 * setter has been called.
 */
package com.ixvodor.live.modle;

public class ReplyCardVolumeReceiveDetail {
    private ReplyCardVolumeReceiveDetailMode cardVolumeReceiveDetail;

    public ReplyCardVolumeReceiveDetailMode getCardVolumeReceiveDetail() {
        return cardVolumeReceiveDetail;
    }

    public void setCardVolumeReceiveDetail(ReplyCardVolumeReceiveDetailMode cardVolumeReceiveDetail) {
        this.cardVolumeReceiveDetail = cardVolumeReceiveDetail;
    }
}
