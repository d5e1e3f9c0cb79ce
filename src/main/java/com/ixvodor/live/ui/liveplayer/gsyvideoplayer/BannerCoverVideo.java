/*
 * Banner video player that behaves like the list cover video and also reports a tap anywhere on
 * the player view to its listener.
 */
package com.ixvodor.live.ui.liveplayer.gsyvideoplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 轮播图里的视频：同列表视频，另外单击画面交给监听者（打开对应的活动）
 */
public class BannerCoverVideo extends SampleCoverVideo {

    public interface VideoSoundBtnClickListener extends SampleCoverVideo.VideoSoundBtnClickListener {
        void onSingleClick();
    }

    public BannerCoverVideo(Context context) {
        super(context);
    }

    public BannerCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 单击画面时调用 onSingleClick */
    public void setVideoSoundBtnClickListener(VideoSoundBtnClickListener listener) {
        super.setVideoSoundBtnClickListener(listener);
        // One listener object handles both the sound button and taps on the player. It must be
        // non-null, since the click handler calls it directly.
        setOnClickListener(v -> listener.onSingleClick());
    }
}
