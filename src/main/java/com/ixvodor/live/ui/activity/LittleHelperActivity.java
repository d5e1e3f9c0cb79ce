package com.ixvodor.live.ui.activity;

import com.ixvodor.live.ui.liveplayer.CallCenterActivity;

/**
 * 桌面快捷方式"王者小助手"打开的客服页,同CallCenterActivity。
 */
public class LittleHelperActivity extends CallCenterActivity {
}
