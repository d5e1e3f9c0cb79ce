/*
 * One attribute group with a display name, an int type and a list of names. All fields are
 * read-only, and the list is null unless set.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class AttributeInfo {
    private String attributeTypeName;
    private int attributeType;
    private List<String> attributeNameList;

    public String getAttributeTypeName() {
        return attributeTypeName;
    }

    public int getAttributeType() {
        return attributeType;
    }

    public List<String> getAttributeNameList() {
        return attributeNameList;
    }
}
