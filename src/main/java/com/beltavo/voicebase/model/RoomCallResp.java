/*
 * Invite list page: records is read through getInvite and total through getTotalInvite. The total
 * is stored separately and is not taken from the list size.
 */
package com.beltavo.voicebase.model;

import java.util.List;

public class RoomCallResp {

    private List<RoomCallInfo> records;
    private int total;


    public List<RoomCallInfo> getInvite() {
        return records;
    }

    public void setInvite(List<RoomCallInfo> records) {
        this.records = records;
    }

    public int getTotalInvite() {
        return total;
    }

    public void setTotalInvite(int total) {
        this.total = total;
    }
}
