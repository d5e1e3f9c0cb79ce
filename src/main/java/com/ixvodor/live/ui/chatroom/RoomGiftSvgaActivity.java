/*
 * A full-screen activity that plays one gift's SVGA animation, chosen by the GIFT_ID extra, and
 * closes when it ends, on the close button or on back. It sets MyApp's isRoomGift flag at start
 * and clears it on every exit path. When it was opened from the live room, the background is
 * dimmed and a close button is shown; ending the animation for gift types other than 3, or
 * pressing close, broadcasts "msg_action" with room_gift "1" locally.
 */
package com.ixvodor.live.ui.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.lormetro.bear.faster.LaLog;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;

/**
 * 房间内送礼物
 */

public class RoomGiftSvgaActivity extends Activity{
    private static final String TAG = "RoomGiftSvgaActivity";
    RelativeLayout svgaLayout;
    SVGAImageView mSVGA_ImageView_1;
    ImageView dialog_close;
    private String giftId;
    private int gifType;
    /** 页面来源(0:直播间，1：我的礼物)*/
    private int pageSource = 0;
    private Message msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("","4444%%");
        setContentView(R.layout.activity_room_gift_svga);
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarColor(R.color.transparent)
                .init();
        MyApp.getInstance().isRoomGift = true;
        // Extras must be read before the pageSource branch, and ButterKnife.inject must run before
        // dialog_close and svgaLayout are touched, or those fields are still null.
        iniIntent();
        ButterKnife.inject(this);
        Log.e("fname","4444");
        if (pageSource==1){
            dialog_close.setVisibility(View.GONE);
            svgaLayout.setBackground(new ColorDrawable(0));
        }else {
            dialog_close.setVisibility(View.VISIBLE);
            // Alpha CC is 204 of 255, about 80% opaque black behind the animation.
            svgaLayout.setBackgroundColor(Color.parseColor("#CC000000"));
        }
        SvgaUtils svgaUtils = new SvgaUtils(this, mSVGA_ImageView_1);
        Log.e("fname","4444--"+giftId);
        // Without a gift id nothing plays: the flag is cleared and the activity ends before the
        // callback and close listener are attached.
        if (TextUtils.isEmpty(giftId)) {
            MyApp.getInstance().isRoomGift = false;
            finish();
            return;
        }
        svgaUtils.initAnimator();
        svgaUtils.startAnimator(giftId);
        mSVGA_ImageView_1.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                MyApp.getInstance().isRoomGift = false;
                finish();
                // Type 3 only logs; every other type tells local listeners the gift animation is
                // done.
                if (gifType == 3) {
                    LaLog.d("--hong--穿云箭动画播放完成=");

                } else {
                    Intent intent = new Intent("msg_action");
                    intent.putExtra("room_gift", "1");
                    LocalBroadcastManager.getInstance(RoomGiftSvgaActivity.this).sendBroadcast(intent);
                }

            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
        // Unlike onFinished, the close button broadcasts whatever the gift type.
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().isRoomGift = false;

                finish();
                Intent intent = new Intent("msg_action");
                intent.putExtra("room_gift", "1");
                LocalBroadcastManager.getInstance(RoomGiftSvgaActivity.this).sendBroadcast(intent);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing here as well covers exits that skip onFinished and the close button, such as
        // the back key or the system destroying the activity.
        MyApp.getInstance().isRoomGift = false;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, then the event still goes to the default handling.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void iniIntent() {
        // Any exception leaves the defaults: null giftId (which closes the activity), gifType 0
        // and pageSource 0.
        try {
            Intent intent = getIntent();
            giftId = intent.getStringExtra("GIFT_ID");
            gifType = intent.getIntExtra("GIFT_TYPE", 0);
            msg = (Message) intent.getSerializableExtra("chat_mag");
            pageSource = intent.getIntExtra("pageSource", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
