package com.ixvodor.live.modle;

public class RoomTextInfo {
    private RoomTextInfoBean roomTextInfo;

    public RoomTextInfoBean getRoomTextInfo() {
        return roomTextInfo;
    }

    public static class RoomTextInfoBean {
    }
}
