/*
 * One setting of the current user, identified by switchType and holding an int value; two
 * instances are equal only when switchType, type and value all match.
 */
package com.beltavo.voicebase.model;

import java.util.Objects;

/**
 * 自己相关配置项
 */
public class ConfigInfo {

    /**
     * type : 1
     * value : 0
     */

    private int switchType;
    /**
     * Starts at 1 for every new instance; only setType changes it.
     */
    private int type = 1;
    private int value;

    public ConfigInfo(int switchType) {
        this.switchType = switchType;
    }

    public int getSwitchType() {
        return switchType;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * True only for switchType 1 with value 1. For example, newConfigInfo(1) gives false until
     * setValue(1) is called, because value starts at 0.
     */
    public boolean isShowLevel() {
        return switchType == 1 && value == 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ConfigInfo that = (ConfigInfo) obj;
        return switchType == that.switchType && type == that.type && value == that.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(switchType, type, value);
    }

    public static ConfigInfo newConfigInfo(int switchType) {
        return new ConfigInfo(switchType);
    }
}
