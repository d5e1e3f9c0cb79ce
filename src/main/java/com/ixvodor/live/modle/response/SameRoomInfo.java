/*
 * Pairs an AnchorInfo with an AnchorRoomInfo for one entry. Both references start null and change
 * only through the setters.
 */
package com.ixvodor.live.modle.response;

public class SameRoomInfo {

    private AnchorInfo anchorInfo;
    private AnchorRoomInfo anchorRoomInfo;

    public AnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(AnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    public AnchorRoomInfo getAnchorRoomInfo() {
        return anchorRoomInfo;
    }

    public void setAnchorRoomInfo(AnchorRoomInfo anchorRoomInfo) {
        this.anchorRoomInfo = anchorRoomInfo;
    }

}
