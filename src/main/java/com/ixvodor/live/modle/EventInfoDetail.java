/*
 * Pairs an int hasNextMark with an EventInfosBean, which groups a date string and a list of
 * EventInfoDetailsBean entries. Nothing is initialised, so the nested object and its list are null
 * until set.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class EventInfoDetail {

    /**
     * A primitive, so it reads 0 when unset, and nothing here gives its values a meaning.
     */
    private int hasNextMark;
    private EventInfosBean eventInfos;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public EventInfosBean getEventInfos() {
        return eventInfos;
    }

    public void setEventInfos(EventInfosBean eventInfos) {
        this.eventInfos = eventInfos;
    }

    public static class EventInfosBean {

        private String date;
        private List<EventInfoDetailsBean> eventInfoDetails;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<EventInfoDetailsBean> getEventInfoDetails() {
            return eventInfoDetails;
        }

        public void setEventInfoDetails(List<EventInfoDetailsBean> eventInfoDetails) {
            this.eventInfoDetails = eventInfoDetails;
        }
    }
}
