/*
 * Holds a count and a list of ReserveEventInfo entries; the count is kept apart from the list's
 * size.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class ReserveEventListResp {
    private int count;
    private List<ReserveEventInfo> reserveEventsList;

    public int getCount() {
        return count;
    }

    public List<ReserveEventInfo> getReserveEventsList() {
        return reserveEventsList;
    }
}
