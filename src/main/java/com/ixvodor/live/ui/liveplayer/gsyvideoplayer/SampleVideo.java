/*
 * Post-detail video player that uses the GSY standard player unchanged, adding only the two view
 * constructors.
 */
package com.ixvodor.live.ui.liveplayer.gsyvideoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 帖子详情里的视频播放器（标准控制条、全屏）
 */
public class SampleVideo extends StandardGSYVideoPlayer {

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
