/*
 * Equality and hash use type alone, so src never affects a comparison.
 */
package com.beltavo.voicebase.model;

import java.util.Objects;

/**
 * 服务端配置的图标，按 type 查找（IconHelper 的常量）
 */
public class IconInfo {

    private String type;
    private String src;

    /**
     * Builds a key with only type set: new IconInfo("a") finds the entry of type "a" through
     * indexOf or contains.
     */
    public IconInfo(String type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(type, ((IconInfo) o).type);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(type);
    }
}
