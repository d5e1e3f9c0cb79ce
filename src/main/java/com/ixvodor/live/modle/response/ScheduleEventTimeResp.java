/*
 * Holds a list of event types and a list of DateList entries, each list read through its own
 * getter.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class ScheduleEventTimeResp {
    private List<EventTypeList> eventTypeList;
    private List<DateList> dateList;

    public List<EventTypeList> getEventTypeList() {
        return eventTypeList;
    }

    public List<DateList> getDateList() {
        return dateList;
    }

    public static class EventTypeList {
        /**
         * An int, so an eventType that was never filled reads as 0.
         */
        private int eventType;

        public int getEventType() {
            return eventType;
        }
    }
}
