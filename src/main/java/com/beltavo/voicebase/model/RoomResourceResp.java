/*
 * Paged list of ResourceInfo, held in records and exposed through getList and setList.
 */
package com.beltavo.voicebase.model;

import java.util.List;

public class RoomResourceResp extends PageResp {

    private List<ResourceInfo> records;

    public RoomResourceResp() {
    }

    public List<ResourceInfo> getList() {
        return records;
    }

    public void setList(List<ResourceInfo> records) {
        this.records = records;
    }
}
