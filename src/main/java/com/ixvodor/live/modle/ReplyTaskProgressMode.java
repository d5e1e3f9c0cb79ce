/*
 * Holds the progress of one task: its status code, a switch for showing quota counts, and the
 * counts of unfinished and finished quota.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

public class ReplyTaskProgressMode implements Serializable {
        private static final long serialVersionUID = -4358980849855666359L;
    private int taskStatus;//任务那状态：0-待完成；1-去完成；2-今日已完成；3-待领取；4-今日已领取；
    /**
     * When the flag is 0 the two counts may still hold values; the class does not clear them.
     */
    private int quotaShowFlag;//名额显示开关：0-关；1-开
    /**
     * The two counts are independent ints; nothing here keeps their sum fixed or rejects
     * negatives.
     */
    private int stayFinishQuota;//未完成数量
    private int hasFinishQuota;//已完成数量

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
