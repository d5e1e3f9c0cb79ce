/*
 * Holds the task page body: the list of task rows, sums of points and diamonds acquired and not
 * acquired, the rule text and the number of signed days. The sums are strings and are not derived
 * from taskList here, so they show whatever the setters received, even if the rows add up
 * differently.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyTaskMode implements Serializable {
    /**
     * Serial ids are checked per class, so sharing this number with ReplyPushPdfMode causes no
     * conflict.
     */
    private static final long serialVersionUID = 8044619795655000597L;
    /**
     * Empty by default so it can be iterated without a null check; setTaskList can still replace
     * it with null.
     */
    private List<ReplyTaskListMode> taskList=new ArrayList<>(); //任务列表
    private String acquiredSumPoints;   //总已领取的工礼积分
    private String acquiredSumDiamonds; //总已领取的钻石
    private String notAcquiredSumPoints;    //总未领取的工礼积分
    private String taskRule;    //规则
    /**
     * An int count; ReplyTaskSignInMode keeps its own day count in signInDays.
     */
    private int signedDays; //签到天数

    public String getTaskRule() {
        return taskRule;
    }

    public void setTaskRule(String taskRule) {
        this.taskRule = taskRule;
    }

    public int getSignedDays() {
        return signedDays;
    }

    public void setSignedDays(int signedDays) {
        this.signedDays = signedDays;
    }

    public List<ReplyTaskListMode> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<ReplyTaskListMode> taskList) {
        this.taskList = taskList;
    }

    public String getAcquiredSumPoints() {
        return acquiredSumPoints;
    }

    public void setAcquiredSumPoints(String acquiredSumPoints) {
        this.acquiredSumPoints = acquiredSumPoints;
    }

    public String getAcquiredSumDiamonds() {
        return acquiredSumDiamonds;
    }

    public void setAcquiredSumDiamonds(String acquiredSumDiamonds) {
        this.acquiredSumDiamonds = acquiredSumDiamonds;
    }

    public String getNotAcquiredSumPoints() {
        return notAcquiredSumPoints;
    }

    public void setNotAcquiredSumPoints(String notAcquiredSumPoints) {
        this.notAcquiredSumPoints = notAcquiredSumPoints;
    }
}
