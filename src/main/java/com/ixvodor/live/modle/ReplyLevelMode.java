/*
 * Holds a user's title-level page: the list of all titles plus the user's points, current title
 * with its icon and thumbnail, the next title's name and points, and a guide URL. Fields are plain
 * values set one by one, and nothing here checks that myTitle or nextTitleName match an entry of
 * titleList or that myPoints is below nextTitlePoint.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyLevelMode implements Serializable {
    /**
     * Fixed so serialized copies stay readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -8595012166173242748L;
    /**
     * Defaults to an empty ArrayList, which is Serializable; a list passed to setTitleList must
     * also be Serializable for this object to serialize.
     */
    private List<ReplyLevelTitleMode> titleList=new ArrayList<>();
    private int myPoints;      //工礼分数
    /**
     * Stored as an int, while ReplyTaskHeadMode keeps its point fields as strings.
     */
    private int nextTitlePoint;  //下一级称号分数
    private String myTitle;         //我的称号
    private String myTitleUrl;          //我的称号图标
    private String myTitleThumbUrl ;    //我的称号缩略图
    private String nextTitleName;   //下一级称号
    private String titleStrategyUrl;    //称号攻略 URL


    public List<ReplyLevelTitleMode> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<ReplyLevelTitleMode> titleList) {
        this.titleList = titleList;
    }

    public int getMyPoints() {
        return myPoints;
    }

    public void setMyPoints(int myPoints) {
        this.myPoints = myPoints;
    }

    public int getNextTitlePoint() {
        return nextTitlePoint;
    }

    public void setNextTitlePoint(int nextTitlePoint) {
        this.nextTitlePoint = nextTitlePoint;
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

    public String getNextTitleName() {
        return nextTitleName;
    }

    public void setNextTitleName(String nextTitleName) {
        this.nextTitleName = nextTitleName;
    }

    public String getTitleStrategyUrl() {
        return titleStrategyUrl;
    }

    public void setTitleStrategyUrl(String titleStrategyUrl) {
        this.titleStrategyUrl = titleStrategyUrl;
    }
}
