/*
 * Builds and shows an app-level floating window through EasyFloat, and wires its buttons only
 * after EasyFloat reports that the window was created. showFloatWindowDialog sets up the window
 * and registers callbacks; createdResult is the only callback that does anything, and it hands off
 * to playFloatVideo. playFloatVideo finds each button on the static EasyFloat.getAppFloatView()
 * and attaches a click handler. The close button ends in closeFloatView, which dismisses the
 * window only while it is shown. The stored activity hosts the window and is the context for every
 * toast.
 */
package com.ixvodor.live.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.ToastUtils;

/**
 * Shows one app-level floating window through EasyFloat, using live_dialog_float, centred on
 * screen. Its buttons are wired once it has been created.
 */
public class FloatDialog {

    /**
     * Serves as both the EasyFloat host and the context for toasts, so it must stay valid for as
     * long as the buttons can be clicked.
     */
    private Activity activity;
    private String pullUrl;
    private String roomId;
    private int vType = 1;

    /**
     * With this constructor pullUrl and roomId stay null.
     */
    public FloatDialog(Activity activity) {
        this.activity = activity;
    }

    public FloatDialog(Activity activity, int playType, String pullUrl, String roomId) {
        this.activity = activity;
        this.pullUrl = pullUrl;
        this.roomId = roomId;
    }

    public void showFloatWindowDialog() {
        // Both animators are set to null, so the window appears and disappears without animation,
        // centred by Gravity.CENTER.
        EasyFloat.with(activity)
                .setShowPattern(ShowPattern.ALL_TIME)
                .setLayout(R.layout.live_dialog_float)
                .setGravity(Gravity.CENTER)
                .setAnimator(null)
                .setAppFloatAnimator(null)
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean isCreated, @Nullable String msg, @Nullable View view) {
                        // The buttons are reached through the app float view, which only exists once
                        // it has been created, so wiring happens here.
                        if (isCreated) {
                            playFloatVideo();
                        }
                    }

                    // These callbacks are left empty, so showing, hiding, touch and drag events on
                    // the window have no effect here.
                    @Override
                    public void show(View view) {
                    }

                    @Override
                    public void hide(View view) {
                    }

                    @Override
                    public void dismiss() {
                    }

                    @Override
                    public void touchEvent(View view, MotionEvent motionEvent) {
                    }

                    @Override
                    public void drag(View view, MotionEvent motionEvent) {
                    }

                    @Override
                    public void dragEnd(View view) {
                    }
                }).show();
    }

    /**
     * Each lookup goes through EasyFloat.getAppFloatView(), so this must run only after creation.
     * A missing view id gives a null from findViewById, and the following setOnClickListener
     * throws.
     */
    private void playFloatVideo() {
        try {
            EasyFloat.getAppFloatView().findViewById(R.id.iv_close_notify).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeFloatView();
                }
            });

            EasyFloat.getAppFloatView().findViewById(R.id.iv_full_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(activity, "我是点击2");
                }
            });

            EasyFloat.getAppFloatView().findViewById(R.id.iv_video_sound).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(activity, "我是点击3");
                }
            });

            EasyFloat.getAppFloatView().findViewById(R.id.playControl_fl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(activity, "点击");
                }
            });

            RecyclerView mRecyclerView = EasyFloat.getAppFloatView().findViewById(R.id.video_view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 关闭悬浮窗
     */
    public void closeFloatView() {
        // Because of this check, calling closeFloatView when no app float is showing, or calling
        // it a second time, does nothing.
        if (EasyFloat.appFloatIsShow()) {
            EasyFloat.dismissAppFloat();
        }
    }

}
