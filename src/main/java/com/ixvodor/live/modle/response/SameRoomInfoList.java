/*
 * Wraps a list of SameRoomInfo entries. The list starts null until setSameRoomInfoList is called.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class SameRoomInfoList {
    private List<SameRoomInfo> sameRoomInfoList;

    public List<SameRoomInfo> getSameRoomInfoList() {
        return sameRoomInfoList;
    }

    public void setSameRoomInfoList(List<SameRoomInfo> sameRoomInfoList) {
        this.sameRoomInfoList = sameRoomInfoList;
    }
}
