// Stands in for GSYVideoPlayer's OrientationUtils.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Turns the activity between portrait and landscape, on request or, while enabled, as the device
 * turns.
 */
public class OrientationUtils {

    private final Activity mActivity;
    private final OrientationEventListener mOrientationListener;
    private boolean mEnable = true;
    private boolean mIsLand;

    /**
     * This stub neither keeps nor uses the player argument. The library's OrientationUtils holds
     * on to the player so it can act on the player's views.
     */
    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        mActivity = activity;
        mOrientationListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!mEnable || rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                boolean land = (rotation >= 60 && rotation <= 120) || (rotation >= 240 && rotation <= 300);
                boolean port = rotation <= 30 || rotation >= 330;
                if ((land && !mIsLand) || (port && mIsLand)) {
                    setLand(land);
                }
            }
        };
        mOrientationListener.enable();
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    /** Turns to landscape, or back to portrait when already landscape. */
    public void resolveByClick() {
        setLand(!mIsLand);
    }

    public void backToProtVideo() {
        if (mIsLand) {
            setLand(false);
        }
    }

    public void releaseListener() {
        mOrientationListener.disable();
    }

    private void setLand(boolean land) {
        mIsLand = land;
        mActivity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
