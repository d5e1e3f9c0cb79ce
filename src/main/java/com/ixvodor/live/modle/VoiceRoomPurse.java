/*
 * Holds a user id and two long balances. All three are longs, so large values fit without
 * overflow, unlike the int uids elsewhere in this package.
 */
package com.ixvodor.live.modle;

public class VoiceRoomPurse {

    /**
     * Reads as 0 on a new instance. No setter rejects negative values.
     */
    private long voiceRoomCoin;
    private long redDiamond;
    private long uid;

    public long getVoiceRoomCoin() {
        return voiceRoomCoin;
    }

    public void setVoiceRoomCoin(long voiceRoomCoin) {
        this.voiceRoomCoin = voiceRoomCoin;
    }

    public long getRedDiamond() {
        return redDiamond;
    }

    public void setRedDiamond(long redDiamond) {
        this.redDiamond = redDiamond;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
