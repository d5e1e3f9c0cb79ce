/*
 * Paged list of VideoSetInfo held in records, with hasNext inherited from PageResp.
 */
package com.beltavo.voicebase.model;

import java.util.List;

public class VideoSetResp extends PageResp {
    private List<VideoSetInfo> records;

    public VideoSetResp() {
    }

    public List<VideoSetInfo> getRecords() {
        return records;
    }

    public void setRecords(List<VideoSetInfo> records) {
        this.records = records;
    }
}
