/*
 * Holds the header of the task page: the user's points, the points for the next title, diamonds
 * gained from tasks, and the current title with its icon, thumbnail and guide URL. Every field is
 * a String, so numbers arrive as text and must be parsed before any arithmetic or comparison; as
 * strings, "120" sorts before "95" because '1' is less than '9'.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

public class ReplyTaskHeadMode implements Serializable {
    private static final long serialVersionUID = -1885617450491102019L;
    /**
     * Null until set; nothing here converts or validates the text.
     */
    private String myPoints;        //关注工礼
    private String nextTitlePoint; //下一级称号要达到的工礼分
    /**
     * Also text, and independent of the point fields.
     */
    private String diamondsByTask;  //任务随机获得钻石
    private String myTitle;         //我的称号
    private String myTitleUrl;          //我的称号图标
    private String myTitleThumbUrl ;    //我的称号缩略图
    private String titleStrategyUrl;    //称号攻略 URL

    public String getTitleStrategyUrl() {
        return titleStrategyUrl;
    }

    public void setTitleStrategyUrl(String titleStrategyUrl) {
        this.titleStrategyUrl = titleStrategyUrl;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(String myTitle) {
        this.myTitle = myTitle;
    }

    public String getMyTitleUrl() {
        return myTitleUrl;
    }

    public void setMyTitleUrl(String myTitleUrl) {
        this.myTitleUrl = myTitleUrl;
    }

    public String getMyTitleThumbUrl() {
        return myTitleThumbUrl;
    }

    public void setMyTitleThumbUrl(String myTitleThumbUrl) {
        this.myTitleThumbUrl = myTitleThumbUrl;
    }

    public String getNextTitlePoint() {
        return nextTitlePoint;
    }

    public void setNextTitlePoint(String nextTitlePoint) {
        this.nextTitlePoint = nextTitlePoint;
    }

    public String getMyPoints() {
        return myPoints;
    }

    public void setMyPoints(String myPoints) {
        this.myPoints = myPoints;
    }

    public String getDiamondsByTask() {
        return diamondsByTask;
    }

    public void setDiamondsByTask(String diamondsByTask) {
        this.diamondsByTask = diamondsByTask;
    }

}
