/*
 * Read-only id, name and URL of one resource; it has no equals, so comparison is by identity.
 */
package com.beltavo.voicebase.model;

/**
 * 房间资源（背景图）
 */
public class ResourceInfo {

    private String id;
    private String name;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
