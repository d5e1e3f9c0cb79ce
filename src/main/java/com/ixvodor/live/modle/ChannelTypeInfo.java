/*
 * Describes a root group of channels: an id, a name, its list of ChannelInfo children and a
 * selection flag held only on the object.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class ChannelTypeInfo {

    private int rootTypeId;

    private String rootTypeName;

    private List<ChannelInfo> typeDetailList;

    private boolean isSelect;

    public ChannelTypeInfo() {
        //构造函数
    }

    /**
     * Sets only the name and id, so typeDetailList stays null and isSelect stays false until set.
     */
    public ChannelTypeInfo(String rootTypeName, int rootTypeId) {
        this.rootTypeName = rootTypeName;
        this.rootTypeId = rootTypeId;
    }

    public List<ChannelInfo> getTypeDetailList() {
        return typeDetailList;
    }

    public void setTypeDetailList(List<ChannelInfo> typeDetailList) {
        this.typeDetailList = typeDetailList;
    }

    public String getRootTypeName() {
        return rootTypeName;
    }

    public void setRootTypeName(String rootTypeName) {
        this.rootTypeName = rootTypeName;
    }

    public int getRootTypeId() {
        return rootTypeId;
    }

    public void setRootTypeId(int rootTypeId) {
        this.rootTypeId = rootTypeId;
    }

    /**
     * The accessors follow the boolean bean form isSelect and setSelect, which gives the bean
     * property the name select.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
