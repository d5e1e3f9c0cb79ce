/*
 * Wraps a single AnchorRoomInfo under anchorRoomInfo, with no other state or logic.
 */
package com.ixvodor.live.modle.response;

public class AnchorRoom {

    private AnchorRoomInfo anchorRoomInfo;

    public AnchorRoomInfo getAnchorRoomInfo() {
        return anchorRoomInfo;
    }

    public void setAnchorRoomInfo(AnchorRoomInfo anchorRoomInfo) {
        this.anchorRoomInfo = anchorRoomInfo;
    }

}
