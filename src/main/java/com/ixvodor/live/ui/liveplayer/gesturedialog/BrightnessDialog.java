/*
 * Reads the current screen brightness as a 0-100 percentage for the player's brightness controls.
 */
package com.ixvodor.live.ui.liveplayer.gesturedialog;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 播放器亮度
 */
public class BrightnessDialog {

    /**
     * 当前页面的亮度（0-100）：页面设置过亮度时用页面的，否则用系统亮度
     */
    public static int getActivityBrightness(Activity activity) {
        if (activity == null) {
            return 0;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        float brightness = lp.screenBrightness;
        // A negative window value means the page has not overridden brightness, so the system
        // setting (0-255, or 128 if unreadable) is scaled instead, e.g. 128/255 gives 50.
        if (brightness < 0) {
            int system = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
            brightness = system / 255f;
        }
        return (int) (brightness * 100);
    }
}
