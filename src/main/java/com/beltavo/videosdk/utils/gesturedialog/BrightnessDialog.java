package com.beltavo.videosdk.utils.gesturedialog;

import android.app.Activity;

import com.beltavo.voicesdk.R;

/**
 * 亮度Dialog: shows the screen brightness in percent while the left side is dragged.
 */
public class BrightnessDialog extends BaseGestureDialog {
    private int initBrightness = 0;

    public BrightnessDialog(Activity context, int currentBrightness) {
        super(context);
        initBrightness = currentBrightness;
        mImageView.setImageResource(R.drawable.alivc_brightness_img);
        updateBrightness(currentBrightness);
    }

    public void updateBrightness(int brightness) {
        mTextView.setText(brightness + "%");
        mImageView.setImageLevel(brightness);
    }

    /**
     * 获取滑动处理后,最终应该设置的亮度
     *
     * @param percent 滑动的变化百分比 (a drag down is positive and darkens, like the volume)
     * @return 改变后的亮度, 0..100
     */
    public int getTargetBrightness(int percent) {
        int target = initBrightness - percent;
        if (target > 100) {
            target = 100;
        } else if (target < 0) {
            target = 0;
        }
        return target;
    }
}
