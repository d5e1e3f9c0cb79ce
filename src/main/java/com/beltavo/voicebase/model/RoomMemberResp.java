/*
 * Paged list of RoomMemberInfo held in records, with hasNext inherited from PageResp.
 */
package com.beltavo.voicebase.model;

import java.util.List;

public class RoomMemberResp extends PageResp {

    private List<RoomMemberInfo> records;

    public List<RoomMemberInfo> getRecords() {
        return records;
    }

    public void setRecords(List<RoomMemberInfo> records) {
        this.records = records;
    }

}
