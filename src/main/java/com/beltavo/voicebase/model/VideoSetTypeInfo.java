/*
 * Serializable; id and name are read-only, and select is the one local flag, starting false. It
 * has no equals, so matching is by identity.
 */
package com.beltavo.voicebase.model;

import java.io.Serializable;

/**
 * 视频合集分类
 */
public class VideoSetTypeInfo implements Serializable {

    private long id;
    private String name;
    private boolean select;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
