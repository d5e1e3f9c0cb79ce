/*
 * Paged list of MediaResourceInfo; records is typed as ArrayList, so the setter needs that
 * concrete list class.
 */
package com.beltavo.voicebase.model;

import java.util.ArrayList;

public class VideoListResp extends PageResp {
    private ArrayList<MediaResourceInfo> records;

    public VideoListResp() {
    }

    public ArrayList<MediaResourceInfo> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<MediaResourceInfo> records) {
        this.records = records;
    }
}
