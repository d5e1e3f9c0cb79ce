/*
 * Wraps the list of ChannelTypeInfo root groups under rootTypeList, which stays null until
 * setRootTypeList is called.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class ChannelTypeBean {

    private List<ChannelTypeInfo> rootTypeList;

    public List<ChannelTypeInfo> getRootTypeList() {
        return rootTypeList;
    }

    public void setRootTypeList(List<ChannelTypeInfo> rootTypeList) {
        this.rootTypeList = rootTypeList;
    }
}
