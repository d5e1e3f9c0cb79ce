/*
 * Serializable holder for a list of ReplyCalendarMode entries.
 */
package com.ixvodor.live.modle.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyCalendars implements Serializable{

    private static final long serialVersionUID = 6201164093830842469L;
    /**
     * Starts empty, so a fresh instance returns an empty list rather than null until a setter
     * replaces it.
     */
    private List<ReplyCalendarMode> calendars = new ArrayList<>();

    public List<ReplyCalendarMode> getCalendars() {
        return calendars;
    }

    public void setCalendars(List<ReplyCalendarMode> calendars) {
        this.calendars = calendars;
    }
}
