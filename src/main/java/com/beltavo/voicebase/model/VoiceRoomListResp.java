/*
 * Paged list of VoiceRoomListInfo held in records, with hasNext inherited from PageResp.
 */
package com.beltavo.voicebase.model;

import java.util.List;

public class VoiceRoomListResp extends PageResp {

    private List<VoiceRoomListInfo> records;

    public List<VoiceRoomListInfo> getRecords() {
        return records;
    }

    public void setRecords(List<VoiceRoomListInfo> records) {
        this.records = records;
    }
}
