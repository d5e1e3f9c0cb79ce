package com.ixvodor.live.ui.activity.person;

import com.ixvodor.live.ui.activity.TaskActivity;

/**
 * 签到:任务中心,打开时签到,同TaskActivity。
 */
public class TaskCenterActivity extends TaskActivity {
}
