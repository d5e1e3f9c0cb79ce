/*
 * Serializable, so it can be put in a Bundle. Every field is read-only except select, which marks
 * the chosen category and is serialized along with the rest.
 */
package com.beltavo.voicebase.model;

import java.io.Serializable;

/**
 * 房间列表的分类
 */
public class RoomTypeInfo implements Serializable {

    private String name;
    private String value;
    private String imgUrl;
    private String defImgUrl;
    private boolean select;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDefImgUrl() {
        return defImgUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
