/*
 * Wraps a list of DateList entries, which stays null if never filled.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class FocusEventTimeResp {
    private List<DateList> dateList;

    public List<DateList> getDateList() {
        return dateList;
    }
}
