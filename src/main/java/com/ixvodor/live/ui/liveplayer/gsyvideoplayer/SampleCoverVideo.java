/*
 * List-item video player built on the GSY standard player with a custom cover layout. It looks up
 * the sound button and total-time label from that layout and forwards sound-button clicks to an
 * optional listener. It also lets the host switch the sound icon and set the duration text.
 */
package com.ixvodor.live.ui.liveplayer.gsyvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvodor.live.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 列表里的视频：封面、总时长和声音开关按钮
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    public interface VideoSoundBtnClickListener {
        void onVideoSoundBtnClick();
    }

    private ImageView mVideoSoundBtn;
    private TextView mTotalTime;
    protected VideoSoundBtnClickListener mSoundBtnClickListener;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // The base player inflates this layout, so the ids looked up in init must exist in it.
        return R.layout.video_layout_cover;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mVideoSoundBtn = findViewById(R.id.iv_video_sound);
        mTotalTime = findViewById(R.id.tv_total_time);
        mVideoSoundBtn.setOnClickListener(v -> {
            // The listener is read at click time, so one set after init still takes effect.
            // Without a listener the click does nothing.
            if (mSoundBtnClickListener != null) mSoundBtnClickListener.onVideoSoundBtnClick();
        });
    }

    public void setVideoSoundBtnClickListener(VideoSoundBtnClickListener listener) {
        mSoundBtnClickListener = listener;
    }

    public ImageView getVideoSoundBtn() {
        return mVideoSoundBtn;
    }

    /** soundOn 为 true 时显示有声图标，否则显示静音图标 */
    public void updateSoundImage(boolean soundOn) {
        mVideoSoundBtn.setImageResource(soundOn ? R.mipmap.video_sound_white : R.mipmap.video_mute_white);
    }

    public void updateTotalTime(String totalTime) {
        mTotalTime.setText(totalTime);
    }
}
