/*
 * Holds a hot item's id and title together with a list of ChannelInfo entries; plain accessors
 * only, with the list null until set.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class SelectedRecommendInfo {
    private String hotId;
    private String hotTitle;
    private List<ChannelInfo> typeList;

    public String getHotTitle() {
        return hotTitle;
    }

    public void setHotTitle(String hotTitle) {
        this.hotTitle = hotTitle;
    }

    public String getHotId() {
        return hotId;
    }

    public void setHotId(String hotId) {
        this.hotId = hotId;
    }

    public List<ChannelInfo> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<ChannelInfo> typeList) {
        this.typeList = typeList;
    }
}
