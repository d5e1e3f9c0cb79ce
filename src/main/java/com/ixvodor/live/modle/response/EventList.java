/*
 * Pairs one ReserveEventInfo with a list of AnchorReserveList entries. Both are plain properties
 * that stay null until set.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

/**
 * 预约直播
 */

public class EventList {


    /**
     * Nothing here checks that each entry relates to eventInfo.
     */
    private List<AnchorReserveList> anchorReserveList;
    private ReserveEventInfo eventInfo;
    public List<AnchorReserveList> getAnchorReserveList() {
        return anchorReserveList;
    }

    public void setAnchorReserveList(List<AnchorReserveList> anchorReserveList) {
        this.anchorReserveList = anchorReserveList;
    }

    public ReserveEventInfo getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(ReserveEventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }
}
