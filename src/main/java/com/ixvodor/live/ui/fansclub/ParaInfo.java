/*
 * Serializable value object that carries an anchor id, a start type, an anchor flag, a user status
 * and a circle id, so that all of them can be put into a Bundle or Intent as one extra.
 */
package com.ixvodor.live.ui.fansclub;

import java.io.Serializable;

public class ParaInfo implements Serializable {
    private String anchorId;
    private int startType;
    private boolean isAnchor;
    private int userStatus;
    private String circleId;

    /**
     * circleId is left null.
     */
    public ParaInfo(String anchorId, int startType, boolean isAnchor, int userStatus) {
        this.anchorId = anchorId;
        this.startType = startType;
        this.isAnchor = isAnchor;
        this.userStatus = userStatus;
    }

    /**
     * Sets only the anchor id and start type; by Java defaults isAnchor stays false, userStatus 0
     * and circleId null.
     */
    public ParaInfo(String anchorId, int startType) {
        this.anchorId = anchorId;
        this.startType = startType;
    }

    public ParaInfo(String anchorId, int startType, boolean isAnchor, int userStatus, String circleId) {
        this.anchorId = anchorId;
        this.startType = startType;
        this.isAnchor = isAnchor;
        this.userStatus = userStatus;
        this.circleId = circleId;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public int getStartType() {
        return startType;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    /**
     * The getter isAnchor and the setter setAnchor follow the bean convention for a boolean
     * property called anchor, while the field keeps the name isAnchor.
     */
    public boolean isAnchor() {
        return isAnchor;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }
}
