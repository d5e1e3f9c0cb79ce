/*
 * Carries the speed the more panel opens with, which is normal speed (SpeedValue.One) unless set.
 */
package com.ixvodor.live.ui.liveplayer.more;

import com.ixvodor.live.ui.liveplayer.view.SpeedValue;

/**
 * “更多”面板打开时的初始值
 */
public class AliyunShowMoreValue {

    private SpeedValue speed = SpeedValue.One;

    public SpeedValue getSpeed() {
        return speed;
    }

    public void setSpeed(SpeedValue speed) {
        this.speed = speed;
    }
}
