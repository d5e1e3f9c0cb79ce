/*
 * Serializable gift hint for a receiver in a room, carrying a list of gifts.
 */
package com.beltavo.voicebase.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SendGiftWarmInfo implements Serializable {

    /**
     * receiveId : xxx
     * roomId : 2222
     * gift : [{"giftId":"1", "giftName":"dfd","giftFileName":"xxx",
     * "giftIcon":"sdf","giftPrice":2232}, {}, {}]
     */

    private String receiveId;
    private int roomId;
    /**
     * GiftInfo here is the package's top-level type, not GiftMessage.GiftInfo. Java serialization
     * of this object needs that type to be Serializable too.
     */
    private ArrayList<GiftInfo> gift;

    public ArrayList<GiftInfo> getGift() {
        return gift;
    }

    public void setGift(ArrayList<GiftInfo> gift) {
        this.gift = gift;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

}
