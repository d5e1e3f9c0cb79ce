/*
 * Wraps a list of EventList entries, read through one getter.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class FocusEventResp {
    private List<EventList> eventList;

    public List<EventList> getEventList() {
        return eventList;
    }
}
