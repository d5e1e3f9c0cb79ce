/*
 * Describes one title level: its name, its icon and thumbnail URLs, the points it needs, the next
 * level's points and name, the previous level's points, whether it is reached, and whether it is
 * the user's current level. Instances are the elements of ReplyLevelMode's titleList, and each one
 * only stores the values its setters receive.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

public class ReplyLevelTitleMode implements Serializable {
    private static final long serialVersionUID = 8008853188776383953L;
    private String titleName; //称号名称
    private String resourceUrl; //资源图标URL
    private String resourceThumbUrl;   //资源图标缩略图URL
    /**
     * titlePoint, nextPoint and previousTitlePoint are independent ints; nothing here keeps them
     * in ascending order or consistent with neighbouring entries.
     */
    private int titlePoint;
    private int nextPoint;
    private String nextTitleName;
    private int previousTitlePoint;
    /**
     * An int rather than a boolean, so its meaning depends on the values the sender uses.
     */
    private int reachStatus;  //是否已达到
    /**
     * Boolean, so its accessors follow the JavaBean form isCurrentLevel and setCurrentLevel.
     */
    private boolean currentLevel;  //是否是当前等级

    public int getNextPoint() {
        return nextPoint;
    }

    public void setNextPoint(int nextPoint) {
        this.nextPoint = nextPoint;
    }

    public int getReachStatus() {
        return reachStatus;
    }

    public boolean isCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(boolean currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setReachStatus(int reachStatus) {
        this.reachStatus = reachStatus;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getNextTitleName() {
        return nextTitleName;
    }

    public void setNextTitleName(String nextTitleName) {
        this.nextTitleName = nextTitleName;
    }

    public int getPreviousTitlePoint() {
        return previousTitlePoint;
    }

    public void setPreviousTitlePoint(int previousTitlePoint) {
        this.previousTitlePoint = previousTitlePoint;
    }

    public int getTitlePoint() {
        return titlePoint;
    }

    public void setTitlePoint(int titlePoint) {
        this.titlePoint = titlePoint;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourceThumbUrl() {
        return resourceThumbUrl;
    }

    public void setResourceThumbUrl(String resourceThumbUrl) {
        this.resourceThumbUrl = resourceThumbUrl;
    }
}
