/*
 * Seek feedback popup whose icon points forward or backward from where the gesture started and
 * whose text shows the position as formatted time. getTargetPosition turns a swipe offset into a
 * clamped target, which getFinalPosition then returns.
 */
package com.beltavo.videosdk.utils.gesturedialog;

import android.app.Activity;

import com.beltavo.videosdk.utils.TimeFormater;
import com.beltavo.voicesdk.R;

/**
 * 用于显示seek位置的UI展示
 */
public class SeekDialog extends BaseGestureDialog {
    private int mInitPosition = 0;
    private int mFinalPosition = 0;

    public SeekDialog(Activity context, int initPosition) {
        super(context);
        mInitPosition = initPosition;
        updatePosition(mInitPosition);
    }

    public void updatePosition(int position) {
        // Positions at or after the start count as forward, so an unmoved gesture shows the
        // forward icon.
        if (position >= mInitPosition) {
            mImageView.setImageResource(R.mipmap.alivc_seek_forward);
        } else {
            mImageView.setImageResource(R.mipmap.alivc_seek_rewind);
        }
        mTextView.setText(TimeFormater.formatMs(position));
    }

    /**
     * 根据视频长度和偏移量,获取目标视频播放的时间
     *
     * @param duration 视频播放总时长
     * @param current  当前视频播放的位置
     * @param pixRate  滑动产生的偏移量,视频越长缩得越小
     * @return 目标时间位置,单位为毫秒
     */
    public int getTargetPosition(long duration, long current, long pixRate) {
        int hour = (int) (duration / 1000 / 60 / 60);
        long minuteDivide = 1;
        if (hour >= 1) {
            minuteDivide = 10;
        } else {
            int minute = (int) (duration / 1000 / 60 % 60);
            if (minute > 30) {
                minuteDivide = 5;
            } else if (minute > 10) {
                minuteDivide = 3;
            } else if (minute > 3) {
                minuteDivide = 2;
            }
        }
        // Longer media divides the offset more: one hour or more by 10, over 30 minutes by 5, over
        // 10 by 3, over 3 by 2, else by 1. For 20 minutes, current 60000 and pixRate 30000 give
        // 60000 + 10000 = 70000, then clamped to 0..duration.
        long pos = current + pixRate / minuteDivide;
        if (pos < 0) {
            pos = 0;
        }
        if (pos > duration) {
            pos = duration;
        }
        mFinalPosition = (int) pos;
        return mFinalPosition;
    }

    public int getFinalPosition() {
        return mFinalPosition;
    }
}
