/*
 * Holds title-progress data for a reply: the current level and title name, whether the title is
 * reached, the point values around it, the next title's name, and the addresses of the title image
 * and its thumbnail. It is a plain Serializable bean. Its getters and setters only read and write
 * fields, with no checks or derived values.
 */
package com.ixvodor.live.modle.response;

import java.io.Serializable;

public class ReplyTopLineMode implements Serializable {
    private String currentLevel;//当前标题名称
    /**
     * Only 0 and 1 are documented, but the int accepts any value. It defaults to 0 (not reached)
     * when it is never set.
     */
    private int reachStatus;//标题达成状态，1：已达成，0：未达成
    private int nextPoint;//下一标题积分
    private String titleName;//当前标题
    /**
     * The point fields default to 0 when unset, so a missing value looks the same as a real zero.
     */
    private int previousTitlePoint;
    private int titlePoint;
    private String nextTitleName;
    private String resourceUrl;//标题资源地址
    private String resourceThumbUrl;
    /**
     * A fixed id keeps serialized instances readable by later builds. Changing it makes Java
     * deserialization of streams written with this value fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2257832976583334120L;


    public String getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(String currentLevel) {
        this.currentLevel = currentLevel;
    }

    public int getNextPoint() {
        return nextPoint;
    }

    public void setNextPoint(int nextPoint) {
        this.nextPoint = nextPoint;
    }

    public int getReachStatus() {
        return reachStatus;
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
