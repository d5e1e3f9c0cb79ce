/*
 * Serializable pair of a title and a long timestamp, read through getters.
 */
package com.ixvodor.live.modle.response;

import java.io.Serializable;

public class ReplyCalendarMode implements Serializable {
    private String title;
    private long timestamp;

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
