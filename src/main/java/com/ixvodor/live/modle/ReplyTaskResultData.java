/*
 * Wraps one ReplyTaskResultMode under taskInfo as a Serializable value, null until the setter is
 * called.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

public class ReplyTaskResultData implements Serializable {
    private static final long serialVersionUID = -7500671213450540649L;
    private ReplyTaskResultMode taskInfo;

    public ReplyTaskResultMode getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(ReplyTaskResultMode taskInfo) {
        this.taskInfo = taskInfo;
    }
}
