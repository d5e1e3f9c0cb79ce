/*
 * Paged list of RoomCallInfo entries, kept in records and reached through getList and setList.
 */
package com.beltavo.voicebase.model;

import java.util.List;

public class CallFriendListResp extends PageResp {

    private List<RoomCallInfo> records;

    public List<RoomCallInfo> getList() {
        return records;
    }

    public void setList(List<RoomCallInfo> records) {
        this.records = records;
    }
}
