/*
 * Carries an isRemind int and a titleName string, both read-only.
 */
package com.ixvodor.live.modle;

public class ReplyLvelPopMode {
    private int isRemind;
    private String titleName;

    public int getIsRemind() {
        return isRemind;
    }

    public String getTitleName() {
        return titleName;
    }
}
