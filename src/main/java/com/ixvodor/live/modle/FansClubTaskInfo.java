/*
 * Groups task lists and their reward strings into four sets (daily, week, month and other), plus
 * an int total held in userGetSumReward. getTaskListByIndex and getTaskRewardByIndex let a caller
 * pick one set by a numeric index instead of naming a getter. Both methods use the same mapping,
 * so for any one index the list and the reward returned belong to the same set. Each TaskInfo in
 * the lists is a plain bean of task fields, and nothing here computes or checks one field against
 * another.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class FansClubTaskInfo {

    private List<TaskInfo> dailyTaskList;
    private String dailyTaskReward;

    private List<TaskInfo> weekTaskList;
    private String weekTaskReward;
    private List<TaskInfo> monthTaskList;
    private String monthTaskReward;
    private List<TaskInfo> otherTaskList;
    private String otherTaskReward;
    /**
     * Unlike the four reward strings, this total is an int, and it is set separately: it is not
     * computed from the lists or the rewards.
     */
    private int userGetSumReward;

    /**
     * Maps 0 to daily, 1 to week and 2 to month; any other value falls through to other. For
     * example, index 3, index 7 and index -1 all return otherTaskReward.
     */
    public String getTaskRewardByIndex(int index) {
        if (index == 0) {
            return dailyTaskReward;
        } else if (index == 1) {
            return weekTaskReward;
        } else if (index == 2) {
            return monthTaskReward;
        }
        // This is the fallback for every index outside 0–2, so no index throws; an out-of-range
        // index quietly picks the other set.
        return otherTaskReward;
    }

    /**
     * Uses the same mapping as getTaskRewardByIndex. For example, index 1 returns weekTaskList and
     * index 4 returns otherTaskList. The result may be null if that list was never set.
     */
    public List<TaskInfo> getTaskListByIndex(int index) {
        if (index == 0) {
            return dailyTaskList;
        } else if (index == 1) {
            return weekTaskList;
        } else if (index == 2) {
            return monthTaskList;
        }
        return otherTaskList;
    }
    public List<TaskInfo> getWeekTaskList() {
        return weekTaskList;
    }

    public void setWeekTaskList(List<TaskInfo> weekTaskList) {
        this.weekTaskList = weekTaskList;
    }


    public List<TaskInfo> getMonthTaskList() {
        return monthTaskList;
    }

    public void setMonthTaskList(List<TaskInfo> monthTaskList) {
        this.monthTaskList = monthTaskList;
    }

    public List<TaskInfo> getOtherTaskList() {
        return otherTaskList;
    }

    public void setOtherTaskList(List<TaskInfo> otherTaskList) {
        this.otherTaskList = otherTaskList;
    }

    public String getDailyTaskReward() {
        return dailyTaskReward;
    }

    public void setDailyTaskReward(String dailyTaskReward) {
        this.dailyTaskReward = dailyTaskReward;
    }

    public String getWeekTaskReward() {
        return weekTaskReward;
    }

    public void setWeekTaskReward(String weekTaskReward) {
        this.weekTaskReward = weekTaskReward;
    }

    public String getMonthTaskReward() {
        return monthTaskReward;
    }

    public void setMonthTaskReward(String monthTaskReward) {
        this.monthTaskReward = monthTaskReward;
    }

    public String getOtherTaskReward() {
        return otherTaskReward;
    }

    public void setOtherTaskReward(String otherTaskReward) {
        this.otherTaskReward = otherTaskReward;
    }

    public int getUserGetSumReward() {
        return userGetSumReward;
    }

    public void setUserGetSumReward(int userGetSumReward) {
        this.userGetSumReward = userGetSumReward;
    }

    public List<TaskInfo> getDailyTaskList() {
        return dailyTaskList;
    }

    public void setDailyTaskList(List<TaskInfo> dailyTaskList) {
        this.dailyTaskList = dailyTaskList;
    }

    /**
     * Static nested bean for a single task; it holds ints for the quota and reward counts and
     * strings for its text and resource fields.
     */
    public static class TaskInfo {
        private String specialReward;

        public String getSpecialReward() {
            return specialReward;
        }

        public void setSpecialReward(String specialReward) {
            this.specialReward = specialReward;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        /**
         * These fields are declared after the first accessors, but with no initializers their
         * position has no effect.
         */
        private String taskTitle;
        private String resourceUrl;
        private int taskFlag;
        private String taskName;
        private int taskSumReward;
        /**
         * taskDayQuota and userFinishQuota are independent ints; nothing here keeps
         * userFinishQuota at or below taskDayQuota.
         */
        private int taskDayQuota;
        private int userReward;
        private int userFinishQuota;
        private int taskId;
        /**
         * taskReward, taskSumReward and userReward are stored separately, and none of them is
         * derived from the others.
         */
        private int taskReward;

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public int getTaskFlag() {
            return taskFlag;
        }

        public void setTaskFlag(int taskFlag) {
            this.taskFlag = taskFlag;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public int getTaskSumReward() {
            return taskSumReward;
        }

        public void setTaskSumReward(int taskSumReward) {
            this.taskSumReward = taskSumReward;
        }

        public int getTaskDayQuota() {
            return taskDayQuota;
        }

        public void setTaskDayQuota(int taskDayQuota) {
            this.taskDayQuota = taskDayQuota;
        }

        public int getUserReward() {
            return userReward;
        }

        public void setUserReward(int userReward) {
            this.userReward = userReward;
        }

        public int getUserFinishQuota() {
            return userFinishQuota;
        }

        public void setUserFinishQuota(int userFinishQuota) {
            this.userFinishQuota = userFinishQuota;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public int getTaskReward() {
            return taskReward;
        }

        public void setTaskReward(int taskReward) {
            this.taskReward = taskReward;
        }
    }
}
