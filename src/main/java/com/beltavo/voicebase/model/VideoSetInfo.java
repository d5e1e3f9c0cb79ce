/*
 * Serializable and read-only: a set's id, name, cover and item count. It has no equals, so two
 * objects for the same set are not equal.
 */
package com.beltavo.voicebase.model;

import java.io.Serializable;

/**
 * 视频合集
 */
public class VideoSetInfo implements Serializable {

    private long id;
    private String name;
    private String cover;
    private int count;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getCount() {
        return count;
    }
}
