/*
 * Full-screen activity that shows a pulsing tappable image and, on the first tap, sends the room,
 * user and intent extras to ChatRoomImpl.hongMoney. A JSON reply with a non-zero diamond count
 * flips the card to the gift layout and shows the amount. A fault, an empty reply or zero diamonds
 * flips it to the error layout instead. Both outcomes post MessageEvent 63 on EventBus and start a
 * five-second timer that closes the screen. The static isShowHongActivityDialog flag and MyApp's
 * isRoomLm are true only between onCreate and onDestroy, and an EventBus message with id 62 also
 * closes the activity.
 */
package com.ixvodor.live.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lormetro.bear.engine.GlideEngine;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.immersion.RichTextView;
import com.lormetro.bear.layout.INACircleImageView;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.ReplyHongMoneyMode;
import com.ixvodor.live.newtwork.ChatRoomImpl;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.StateUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HongMoneyActivity extends Activity {

    private static final String TAG = "HongMoneyActivity";

    ImageView ivQaaang;
    RelativeLayout ll_svga_main_2;
    RelativeLayout rlMainMoney;

    LinearLayout rl_lm_1;
    RelativeLayout rl_lm_gift;
    RelativeLayout rl_lm_gift_error;
    ImageView iv_lm_gitf;
    /**
     * Set on the first tap of ivQaaang and never cleared, so openLM runs at most once per activity
     * instance.
     */
    Boolean markOpen = false;
    private static long lastClickTime;


    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();

    int newMarkParticleSystem = 0;

    INACircleImageView ivHead2;
    ImageView ivHead;
    TextView tv_text_3;
    TextView tvText;
    TextView tv_text_2;
    TextView tvHongNumber;
    TextView tv_text_4;

    /**
     * Static, so other code can check whether an instance is live; onCreate sets it and onDestroy
     * clears it.
     */
    public static boolean isShowHongActivityDialog = false;


    /**
     * Pulses the view by scaling it from 1 to 0.8 and back on both axes. The set's 1000 ms
     * duration overrides each child's duration, and REVERSE with INFINITE repeat keeps it running
     * until the view goes away.
     */
    private void playHeartAnimation(ImageView iv) {
        ObjectAnimator heartAnimator1 = ObjectAnimator.ofFloat(iv, "scaleX", 1f, 0.8f, 1f);
        ObjectAnimator heartAnimator2 = ObjectAnimator.ofFloat(iv, "scaleY", 1f, 0.8f, 1f);

        heartAnimator1.setRepeatMode(ValueAnimator.REVERSE);
        heartAnimator1.setRepeatCount(ValueAnimator.INFINITE);

        heartAnimator2.setRepeatMode(ValueAnimator.REVERSE);
        heartAnimator2.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(heartAnimator1).with(heartAnimator2);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The status bar is coloured before the window flags and content view are set.
        StateUtils.setStatusBarColor(HongMoneyActivity.this, R.color.c_FF4B56);
        //设置全屏,
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置页面全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_hong_money);//设置页面视图
        isShowHongActivityDialog = true;
        MyApp.getInstance().isRoomLm = true;
        // Must run before iniIntent and playHeartAnimation, because both use view fields that stay
        // null until injection.
        ButterKnife.inject(HongMoneyActivity.this);

        // Reads the intent extras that openLM and the thanks text below depend on, so it must come
        // before them.
        iniIntent();

        playHeartAnimation(ivQaaang);

        LaLog.d("hong--本地头像显示：avatar==" + avatar);

        // Guards against registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(HongMoneyActivity.this)) {
            EventBus.getDefault().register(HongMoneyActivity.this);

        }

        ivQaaang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, v.getTop() + "--" + v.getBottom() + "---" + v.getHeight());

                System.currentTimeMillis();

                if (markOpen) {

                } else {
                    markOpen = true;

                    openLM();
                }
            }
        });
        // Tapping the outer layout closes the screen without requesting anything.
        rlMainMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaLog.d("点击了红包布局外层");
                finish();
            }
        });
        // Taps on this layout are only logged; unlike rlMainMoney, its listener does not finish
        // the activity.
        ll_svga_main_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaLog.d("点击了红包布局外层");
            }
        });


        // Builds HTML-styled text with the sender name in bold yellow. If the usersName extra was
        // missing, string concatenation inserts the text "null".
        String markString = "感谢<b><font color=\"#FFD502\">" + usersName + "</font></b>派发此次红包";

        RichTextView.setRichText(tvText, markString);

    }


    /**
     * Delivered on the main thread, so finish is called safely from here. Every id other than 62
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMsgId() == 62) {
            finish();
        }
    }

    /**
     * Card flip: oldView turns from 0 to 90 degrees, so it is edge-on. Then newView turns from -90
     * to 0 degrees with an overshoot tension of 2.0. With time = 200, each half takes 200 ms,
     * about 400 ms in all.
     */
    public void FlipAnimatorXViewShow(final View oldView, final View newView, final long time) {
        //让旧视图沿Y轴翻转
        final ObjectAnimator animator = ObjectAnimator.ofFloat(oldView, "rotationY", 0.0f, 90.0f);
        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(newView, "rotationY", -90f, 0.0f);
        //设置插值器
        animator2.setInterpolator(new OvershootInterpolator(2.0f));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //旋转结束后隐藏旧视图，并翻转显示新视图
                oldView.setVisibility(View.GONE);
                // The second half starts only once the first has ended, so the views never turn at
                // the same time. The old view is hidden first so that the two do not overlap.
                animator2.setDuration(time).start();
                newView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(time).start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity here, and the event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing unless both roomId and uid are non-empty. In that case the tap has already set
     * markOpen, so later taps do nothing either.
     */
    private void openLM() {
        if (!TextUtils.isEmpty(roomId)) {
            if (!TextUtils.isEmpty(uid)) {
                Map<String, Object> mapInit = new HashMap<>();
                mapInit.put("uid", uid);
                mapInit.put("roomId", roomId);
                mapInit.put("redType", redType);
                mapInit.put("redSendLogId", redSendLogId);
                mapInit.put("redName", redName);
                mapInit.put("usersName", usersName);
                if (mChatRoomImpl == null) {
                } else {
                    mChatRoomImpl = new ChatRoomImpl();
                }

                // The OnSuccess wrapper is given this activity and routes the reply to the
                // listener. onFault shows the error card.
                mChatRoomImpl.hongMoney(mapInit, new OnSuccess(HongMoneyActivity.this, new OnSuccess.OnSuccessListener() {
                    @Override
                    public void onFault(String error) {
                        HongMoneyActivity.this.error();
                    }

                    @Override
                    public void onSuccess(String result) {
                        LaLog.d("hong---抢红包结果：", "--" + result);
                        Gson gson = new Gson();
                        // Gson maps the raw reply onto ReplyHongMoneyMode. A reply with no data
                        // object, or a null parse result, takes the error branch.
                        ReplyHongMoneyMode modeInit = gson.fromJson(result, ReplyHongMoneyMode.class);
                        if (modeInit != null) {
                            if (modeInit.getData() != null) {
                                long gainNum = modeInit.getData().getDiamonds();
                                // A diamond count of zero counts as a failed grab and shows the
                                // error card, not the gift card.
                                if (gainNum == 0) {
                                    HongMoneyActivity.this.error();

                                } else {
                                    HongMoneyActivity.this.success();
                                    // The count is shown as plain digits, so a reply with 50
                                    // diamonds gives "50".
                                    tvHongNumber.setText(gainNum + "");
                                    String markString = "抢到<b><font color=\"#FFD502\">" + modeInit.getData().getUserName() + "</font></b>派发的钻石红包";
                                    RichTextView.setRichText(tv_text_2, markString);
                                    tv_text_4.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                HongMoneyActivity.this.error();
                            }

                        } else {
                            HongMoneyActivity.this.error();
                        }

                    }
                }));
            }
        }
    }


    /**
     * Filled from the intent extras by iniIntent; any extra that is missing stays null.
     */
    String avatar;

    String redType;
    String redSendLogId;
    String usersName;
    String redName;
    String roomId;
    String uid;

    /**
     * @Description 初始化界面数据
     */
    private void iniIntent() {
        // Any exception is printed and swallowed, so onCreate goes on even if only some fields
        // were filled.
        try {


            Intent intent = getIntent();
            roomId = intent.getStringExtra("roomId");
            redType = intent.getStringExtra("redType");
            uid = intent.getStringExtra("uid");
            redName = intent.getStringExtra("redName");
            redSendLogId = intent.getStringExtra("redSendLogId");
            usersName = intent.getStringExtra("usersName");
            avatar = intent.getStringExtra("avatar");
            // With no avatar URL, both head views get the default icon as their background.
            // Otherwise GlideEngine loads the URL into each of them, with icon_avatar also passed
            // in.
            if (TextUtils.isEmpty(avatar)) {
                ivHead.setBackgroundResource(R.mipmap.icon_avatar);
                ivHead2.setBackgroundResource(R.mipmap.icon_avatar);
            } else {
                GlideEngine.getInstance().loadImage(avatar, R.mipmap.icon_avatar, ivHead);
                GlideEngine.getInstance().loadImage(avatar, R.mipmap.icon_avatar, ivHead2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LaLog.d("hong---" + redSendLogId);
    }


    /**
     * Clears the shared flags, unregisters from EventBus and cancels the timer, so a pending
     * onFinish cannot call finish after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowHongActivityDialog = false;
        MyApp.getInstance().isRoomLm = false;
        if (EventBus.getDefault().isRegistered(HongMoneyActivity.this)) {
            EventBus.getDefault().unregister(HongMoneyActivity.this);
        }
        cancelTimer();


    }

    /**
     * Nulling timer after cancel means success and error skip starting it, since both check for
     * null.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Runs for 5000 ms with a tick every 1000 ms. The log shows the whole seconds left, about 4,
     * 3, 2, 1, and then onFinish closes the screen.
     */
    public CountDownTimer timer = new CountDownTimer(5000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            //每隔countDownInterval毫秒会回调一次onTick()方法
            Log.e("CountDownTimer", "--" + millisUntilFinished / 1000);

        }

        @Override
        public void onFinish() {
            finish();
        }
    };

    /**
     * rl_lm_1 is hidden before the flip starts, and the gift layout then turns in after it.
     */
    private void success() {
        rl_lm_1.setVisibility(View.INVISIBLE);
        // The same id 63 event is posted on both success and error.
        MessageEvent messageEvent = new MessageEvent(63);
        EventBus.getDefault().post(messageEvent);
        if (timer != null) {
            timer.start();
        }
        FlipAnimatorXViewShow(rl_lm_1, rl_lm_gift, 200);
    }

    /**
     * Same steps as success, except that rl_lm_1 stays visible while it turns away and the error
     * layout is the one revealed.
     */
    private void error() {

        MessageEvent messageEvent = new MessageEvent(63);
        EventBus.getDefault().post(messageEvent);
        if (timer != null) {
            timer.start();
        }
        FlipAnimatorXViewShow(rl_lm_1, rl_lm_gift_error, 200);
    }


}
