/*
 * One spec-type name and value pair; a list of these makes up the spec list of
 * MallCommondityInfoMode.
 */
package com.ixvodor.live.ui.mall.mode;

import java.io.Serializable;

public class MallSpecTypeInfoListMode implements Serializable {
    private static final long serialVersionUID = -314405974513742987L;

    private String specTypeName;
    private String specTypeValue;

    public String getSpecTypeName() {
        return specTypeName;
    }

    public void setSpecTypeName(String specTypeName) {
        this.specTypeName = specTypeName;
    }

    public String getSpecTypeValue() {
        return specTypeValue;
    }

    public void setSpecTypeValue(String specTypeValue) {
        this.specTypeValue = specTypeValue;
    }

    /**
     * Prints both strings in quotes, so null values appear as 'null'.
     */
    @Override
    public String toString() {
        return "MallSpecTypeInfoListMode{" +
                "specTypeName='" + specTypeName + '\'' +
                ", specTypeValue='" + specTypeValue + '\'' +
                '}';
    }
}
