/*
 * Describes one task row: its info, icon and progress objects, a rise figure, jump target fields,
 * and point and diamond amounts kept as strings. Instances are the elements of ReplyTaskMode's
 * taskList, and the class only stores what its setters receive.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

public class ReplyTaskListMode implements Serializable {
    private static final long serialVersionUID = 541993966556193324L;
    /**
     * Text because it can hold either a percentage or a point count; no parsing or unit detection
     * happens here.
     */
    private String upperPoints;  //上升百分比或上升工礼分
    private ReplyTaskInfoMode taskInfo;
    private ReplyTaskIconMode taskIconInfo;
    /**
     * The status codes in the comment belong to taskStatus inside ReplyTaskProgressMode; this
     * field holds the whole progress object and is null until set.
     */
    private ReplyTaskProgressMode progressInfo;//任务那状态：0-待完成；1-去完成；2-今日已完成；3-待领取；4-今日已领取；
    /**
     * jumpCode, jumpCodeName, jumpType and jumpLink are stored separately and not checked against
     * each other; the values jumpType can take are not defined in this class.
     */
    private String jumpCode;    //跳转编码
    private String jumpCodeName;//跳转名称
    private int jumpType;        //跳转类型
    private String jumpLink;    //跳转链接
    /**
     * Acquired and not-acquired points are separate strings, and no total or difference is
     * computed here.
     */
    private String acquiredPoints;  //领取的工礼积分
    private String notAcquiredPoints; //未领取的工礼积分
    /**
     * Per-completion point and diamond amounts are also strings, so any sum over rows must parse
     * them first.
     */
    private String singlePoints;    //单次获得工礼
    private String singleDiamonds;//单次获得钻石


    public String getSinglePoints() {
        return singlePoints;
    }

    public String getJumpCode() {
        return jumpCode;
    }

    public void setJumpCode(String jumpCode) {
        this.jumpCode = jumpCode;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public String getAcquiredPoints() {
        return acquiredPoints;
    }

    public void setAcquiredPoints(String acquiredPoints) {
        this.acquiredPoints = acquiredPoints;
    }

    public String getNotAcquiredPoints() {
        return notAcquiredPoints;
    }

    public void setNotAcquiredPoints(String notAcquiredPoints) {
        this.notAcquiredPoints = notAcquiredPoints;
    }

    public void setSinglePoints(String singlePoints) {
        this.singlePoints = singlePoints;
    }

    public String getSingleDiamonds() {
        return singleDiamonds;
    }

    public void setSingleDiamonds(String singleDiamonds) {
        this.singleDiamonds = singleDiamonds;
    }

    public String getUpperPoints() {
        return upperPoints;
    }

    public void setUpperPoints(String upperPoints) {
        this.upperPoints = upperPoints;
    }

    public ReplyTaskInfoMode getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(ReplyTaskInfoMode taskInfo) {
        this.taskInfo = taskInfo;
    }

    public ReplyTaskIconMode getTaskIconInfo() {
        return taskIconInfo;
    }

    public void setTaskIconInfo(ReplyTaskIconMode taskIconInfo) {
        this.taskIconInfo = taskIconInfo;
    }

    public ReplyTaskProgressMode getProgressInfo() {
        return progressInfo;
    }

    public void setProgressInfo(ReplyTaskProgressMode progressInfo) {
        this.progressInfo = progressInfo;
    }

    public String getJumpCodeName() {
        return jumpCodeName;
    }

    public void setJumpCodeName(String jumpCodeName) {
        this.jumpCodeName = jumpCodeName;
    }
}
