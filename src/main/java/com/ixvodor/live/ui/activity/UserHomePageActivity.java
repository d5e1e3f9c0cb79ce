/*
 * Hosts the personal centre screen. It binds views through the injector, sets a white light status
 * bar and the title, and closes on back. Activity results are rebroadcast as event 43 carrying the
 * intent and the request and result codes. Video playback is released on both pause and destroy.
 */
package com.ixvodor.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.StateUtils;

import org.greenrobot.eventbus.EventBus;

public class UserHomePageActivity extends AppCompatActivity {

    ImageView backBtn;
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home_page);
        // Must run after setContentView so the bound ids exist in the view tree.
        ButterKnife.inject(this);
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        titleText.setText("个人中心");

    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MessageEvent event = new MessageEvent(43);
        event.setData(data);
        event.setRequestCode(requestCode);
        event.setResultCode(resultCode);
        // Posted before the superclass handles the result, for any subscriber to event 43.
        EventBus.getDefault().post(event);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields so they no longer point at destroyed views.
        ButterKnife.reset(this);
        GSYVideoManager.releaseAllVideos();
    }
}
