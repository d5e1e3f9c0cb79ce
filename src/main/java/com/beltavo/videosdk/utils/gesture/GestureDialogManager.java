package com.beltavo.videosdk.utils.gesture;

import android.app.Activity;
import android.view.View;

import com.beltavo.videosdk.utils.gesturedialog.BrightnessDialog;
import com.beltavo.videosdk.utils.gesturedialog.VolumeDialog;

/**
 * The brightness and volume popups of one player view. A drag shows its popup on the first move
 * (later show calls keep it and its starting value), each move updates it from the total drag, and
 * the end of the gesture dismisses both.
 */
public class GestureDialogManager {

    private Activity mActivity;
    private BrightnessDialog mBrightnessDialog;
    private VolumeDialog mVolumeDialog;

    public GestureDialogManager(Activity activity) {
        mActivity = activity;
    }

    public void showBrightnessDialog(View parent, int currentBrightness) {
        if (mBrightnessDialog == null) {
            mBrightnessDialog = new BrightnessDialog(mActivity, currentBrightness);
        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show(parent);
            mBrightnessDialog.updateBrightness(currentBrightness);
        }
    }

    /**
     * @param changePercent drag distance since the gesture started, in percent of the view height
     * @return the brightness to apply, 0..100
     */
    public int updateBrightnessDialog(int changePercent) {
        if (mBrightnessDialog == null) {
            return 0;
        }
        int brightness = mBrightnessDialog.getTargetBrightness(changePercent);
        mBrightnessDialog.updateBrightness(brightness);
        return brightness;
    }

    public void dismissBrightnessDialog() {
        if (mBrightnessDialog != null && mBrightnessDialog.isShowing()) {
            mBrightnessDialog.dismiss();
        }
        mBrightnessDialog = null;
    }

    public void showVolumeDialog(View parent, float currentVolume) {
        if (mVolumeDialog == null) {
            mVolumeDialog = new VolumeDialog(mActivity, currentVolume);
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show(parent);
            mVolumeDialog.updateVolume(currentVolume);
        }
    }

    /**
     * @param changePercent drag distance since the gesture started, in percent of the view height
     * @return the volume to apply, 0..100 percent of the stream maximum
     */
    public float updateVolumeDialog(int changePercent) {
        if (mVolumeDialog == null) {
            return 0;
        }
        float volume = mVolumeDialog.getTargetVolume(changePercent);
        mVolumeDialog.updateVolume(volume);
        return volume;
    }

    public void dismissVolumeDialog() {
        if (mVolumeDialog != null && mVolumeDialog.isShowing()) {
            mVolumeDialog.dismiss();
        }
        mVolumeDialog = null;
    }
}
