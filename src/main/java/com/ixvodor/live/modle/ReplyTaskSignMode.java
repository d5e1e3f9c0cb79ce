/*
 * Holds sign-in task state: whether the user can sign, the task status code, and the quota switch
 * and counts that ReplyTaskProgressMode has, repeated here as flat fields rather than a nested
 * object.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

public class ReplyTaskSignMode implements Serializable {
    private static final long serialVersionUID = -3622649990815873546L;
    /**
     * Boolean, so the getter is isCanSigned.
     */
    private boolean canSigned;  //是否可签到
    /**
     * Uses the same 0 to 4 codes as ReplyTaskProgressMode.taskStatus; canSigned is stored
     * separately and not derived from this code.
     */
    private int taskStatus;//任务那状态：0-待完成；1-去完成；2-今日已完成；3-待领取；4-今日已领取；
    private int quotaShowFlag;//名额显示开关：0-关；1-开
    /**
     * The two quota counts are independent ints and are not checked against each other.
     */
    private int stayFinishQuota;//未完成数量
    private int hasFinishQuota;//已完成数量

    public boolean isCanSigned() {
        return canSigned;
    }

    public void setCanSigned(boolean canSigned) {
        this.canSigned = canSigned;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getQuotaShowFlag() {
        return quotaShowFlag;
    }

    public void setQuotaShowFlag(int quotaShowFlag) {
        this.quotaShowFlag = quotaShowFlag;
    }

    public int getStayFinishQuota() {
        return stayFinishQuota;
    }

    public void setStayFinishQuota(int stayFinishQuota) {
        this.stayFinishQuota = stayFinishQuota;
    }

    public int getHasFinishQuota() {
        return hasFinishQuota;
    }

    public void setHasFinishQuota(int hasFinishQuota) {
        this.hasFinishQuota = hasFinishQuota;
    }
}
