package com.ixvodor.live.ui.liveplayer.listener;

import com.ixvodor.live.ui.liveplayer.view.AliyunScreenMode;

/**
 * Contract for a player view that can be shown, hidden for a HideType reason, reset, and told the
 * current screen mode.
 */
public interface ViewAction {
    void hide(HideType hideType);

    void show();

    void reset();

     void setScreenModeStatus(AliyunScreenMode screenMode);

    /**
     * 退出的类型
     */
    public enum HideType {
        Normal, End
    }
}
