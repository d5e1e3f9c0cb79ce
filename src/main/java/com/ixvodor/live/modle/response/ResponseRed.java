/*
 * Records one change: its action type, creation time, change count, change type and total gold,
 * all read-only.
 */
package com.ixvodor.live.modle.response;

import java.io.Serializable;

/**
 * 红钻变动记录
 */
public class ResponseRed implements Serializable {
    private String actionType;
    private String createTime;
    private int changeCount;
    private int changeType;
    /**
     * totalGold is a String while changeCount is an int, so combining the two needs parsing.
     */
    private String totalGold;

    public String getActionType() {
        return actionType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getChangeCount() {
        return changeCount;
    }

    public int getChangeType() {
        return changeType;
    }

    public String getTotalGold() {
        return totalGold;
    }
}
