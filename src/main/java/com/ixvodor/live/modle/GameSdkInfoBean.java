/*
 * Wraps one EventInfoBean. The field is public, so it can be read or written directly as well as
 * through the accessors.
 */
package com.ixvodor.live.modle;

public class GameSdkInfoBean {
    public EventInfoBean eventInfo;

    public EventInfoBean getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(EventInfoBean eventInfo) {
        this.eventInfo = eventInfo;
    }
}
