/*
 * Describes a task by name together with its point and diamond rewards; only the name has a
 * setter.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

/**
 * 任务
 */
public class ReplyTaskInfoMode implements Serializable {
    private String taskName;
    /**
     * The rewards are Strings, so any arithmetic on them needs parsing first.
     */
    private String rewardPoints;
    private String rewardDiamonds;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getRewardPoints() {
        return rewardPoints;
    }

    public String getRewardDiamonds() {
        return rewardDiamonds;
    }
}
