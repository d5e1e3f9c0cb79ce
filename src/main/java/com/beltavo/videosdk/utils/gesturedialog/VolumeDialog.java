/*
 * Volume popup that shows a 0..100 level as text and as the image level of its drawable, and maps
 * a swipe percent to a clamped target volume.
 */
package com.beltavo.videosdk.utils.gesturedialog;

import android.app.Activity;

import com.beltavo.voicesdk.R;

/**
 * 音量Dialog
 */
public class VolumeDialog extends BaseGestureDialog {
    private static final String TAG = VolumeDialog.class.getSimpleName();
    private float initVolume = 0f;

    public VolumeDialog(Activity context, float currentVolume) {
        super(context);
        initVolume = currentVolume;
        mImageView.setImageResource(R.drawable.alivc_volume_img);
        updateVolume(currentVolume);
    }

    public void updateVolume(float volume) {
        // Casting truncates, so 42.9 is shown as 42%.
        int level = (int) volume;
        mTextView.setText(level + "%");
        mImageView.setImageLevel(level);
    }

    /**
     * 获取滑动处理后,最终应该设置的声音大小
     *
     * @param percent 滑动的变化百分比
     * @return TargetVolume 改变后的音量大小
     */
    public float getTargetVolume(int percent) {
        // Subtracts the swipe percent from the volume given at construction and clamps to 0..100:
        // a start of 60 with percent 20 gives 40, and with -50 gives 110, capped to 100.
        float targetVolume = initVolume - percent;
        if (targetVolume > 100) {
            targetVolume = 100;
        } else if (targetVolume < 0) {
            targetVolume = 0;
        }
        return targetVolume;
    }
}
