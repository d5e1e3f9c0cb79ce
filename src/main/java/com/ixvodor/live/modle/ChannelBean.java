/*
 * Wraps the list of ChannelInfo entries under typeList, and the list is null until setTypeList is
 * called.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class ChannelBean {

    private List<ChannelInfo> typeList;

    public List<ChannelInfo> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<ChannelInfo> typeList) {
        this.typeList = typeList;
    }
}
