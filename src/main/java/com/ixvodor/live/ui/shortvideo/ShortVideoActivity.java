/*
 * Hosts a full-screen short-video fragment declared in the layout and passes it the collection id,
 * video id and single-play flag from the launching Intent. onResume and onPause drive the
 * fragment's playback, and onDestroy pauses it again. EventBus is registered in onCreate and
 * unregistered in onDestroy. The status bar is made transparent on create and reset on destroy.
 */
package com.ixvodor.live.ui.shortvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短视频Activity
 */
public class ShortVideoActivity extends AppCompatActivity {

    private Context mContext;

    private ShortVideoFragment shortVideoFragment;
    private String collectionId;
    private String videoId;
    private boolean isSinglePlay; // 判断是否单视频


    /**
     * Launches the player with isSinglePlay absent, which onCreate reads as false.
     */
    public static void start(Context context, String collectionId, String videoId){
        Intent intent = new Intent(context, ShortVideoActivity.class);
        intent.putExtra("collectionId", collectionId);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    /**
     * Same extras as start, plus isSinglePlay set to true.
     */
    public static void startSinglePlay(Context context, String collectionId, String videoId){
        Intent intent = new Intent(context, ShortVideoActivity.class);
        intent.putExtra("collectionId", collectionId);
        intent.putExtra("videoId", videoId);
        intent.putExtra("isSinglePlay",true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video);
        ButterKnife.inject(this);
        ImmersionBar.with(this).transparentStatusBar().statusBarColor(R.color.transparent).statusBarDarkFont(false).init();

        // The registration check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        mContext = this;

        // The fragment comes from the layout, so it exists once setContentView has run.
        shortVideoFragment = (ShortVideoFragment) getSupportFragmentManager().findFragmentById(R.id.shortVideoFragment);


        if(getIntent()!=null){
            collectionId = getIntent().getStringExtra("collectionId");
            videoId = getIntent().getStringExtra("videoId");
            isSinglePlay = getIntent().getBooleanExtra("isSinglePlay",false);
            // Data loading starts right away in onCreate, with possibly null ids when an extra is
            // absent.
            shortVideoFragment.getWatchVideoPlayInfo(isSinglePlay,collectionId,videoId);
        }


    }


    /**
     * EventBus接收消息
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg){
        int msgId = msg.getMsgId();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(shortVideoFragment!=null){
            // Playback resumes whenever the activity returns to the foreground.
            shortVideoFragment.onVideoStart();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(shortVideoFragment!=null){
            shortVideoFragment.onVideoPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解除EventBus注册
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        // Pausing again here keeps playback stopped even if onPause did not fully stop the player.
        if(shortVideoFragment!=null){
            shortVideoFragment.onVideoPause();
        }

        // Restores the status bar settings applied in onCreate.
        ImmersionBar.with(this).reset();


    }
}
