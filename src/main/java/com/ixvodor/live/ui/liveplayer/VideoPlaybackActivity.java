/*
 * Plays an anchor's recording with a list of recordings below it. The extras set roomId, title and
 * videoUrl, and init starts the first playback. switchLiveUrl replaces title and url and plays
 * again in the same player. getRoomId and getVideoTitle give the current values to other code. The
 * player is paused on pause and released on destroy.
 */
package com.ixvodor.live.ui.liveplayer;

import android.os.Bundle;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.ui.live.LiveVideoRecordFragment;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.SampleVideo;

/**
 * 主播录像回放：上面播放录像，下面是该主播的录像列表（LiveVideoRecordFragment），点一条换播那一条。
 * 参数同直播间：roomid（主播）、title、pull_url（录像地址）。
 */
public class VideoPlaybackActivity extends BaseActivity {

    private SampleVideo videoPlayer;
    private String roomId;
    private String title;
    private String videoUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_playback;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            roomId = bundle.getString("roomid");
            // A missing title becomes an empty string, while a missing roomid or pull_url stays
            // null.
            title = bundle.getString("title", "");
            videoUrl = bundle.getString("pull_url");
        }
    }

    @Override
    protected void init() {
        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.getBackButton().setOnClickListener(v -> finish());
        // Avoids a second list fragment after the activity is recreated.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_record_list) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_record_list, new LiveVideoRecordFragment())
                    .commit();
        }
        play();
    }

    public String getRoomId() {
        return roomId;
    }

    public String getVideoTitle() {
        return title;
    }

    /** 换播另一条录像 */
    public void switchLiveUrl(String title, String url) {
        // Updated before play so getVideoTitle returns the new recording's title.
        this.title = title;
        this.videoUrl = url;
        play();
    }

    private void play() {
        // Without a url nothing plays.
        if (videoUrl == null) {
            return;
        }
        videoPlayer.setUp(videoUrl, false, title);
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity finishes tearing down.
        videoPlayer.release();
        super.onDestroy();
    }
}
