/*
 * Shows a minimized voice room bubble that is visible only while VoiceRoomManage reports the
 * minimized window state, and displays the room owner's avatar. Tapping the avatar resumes the
 * room. Tapping close asks for confirmation in a hint dialog and then exits the room. While
 * attached to a window, the view listens on the voice event bus and re-reads the room state on
 * each join, close, minimize or restore event. The hosting context must be a FragmentActivity,
 * because init casts it and uses its fragment manager.
 */
package com.beltavo.voicebase.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.beltavo.voicebase.R;
import com.beltavo.voicebase.config.ImageLoadEngine;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.dialog.DefHintDialog;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.VoiceRoomResp;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 房间挂起
 */
public class RoomOffView extends LinearLayout {

    private ImageView mVroIvIcon;
    private ImageView mVroBtClose;
    private FragmentActivity activity;

    public RoomOffView(Context context) {
        super(context);
        init(context, null);
    }

    public RoomOffView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoomOffView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The cast throws ClassCastException when the view is created with any context that is not
        // a FragmentActivity, such as a wrapped context.
        activity = (FragmentActivity) context;
        View.inflate(context, R.layout.view_room_off_vs, this);
        mVroIvIcon = (ImageView) findViewById(R.id.vro_iv_icon);
        mVroBtClose = (ImageView) findViewById(R.id.vro_bt_close);
        // Runs once at construction so that visibility and avatar match the current room state
        // before any event arrives.
        updateUI();
        //关闭房间
        mVroBtClose.setOnClickListener(view1 -> {
            // The room is exited only from the dialog's right button; dismissing the dialog leaves
            // the room running.
            new DefHintDialog.DefHintBuilder().content("确定退出房间吗？").onRightButtonClickListener(mDialog -> {
                VoiceRoomManage.getInstance().exitVoiceRoom(context);
                return false;
            }).build().show(activity.getSupportFragmentManager(), "RoomOffViewClose");
        });

        mVroIvIcon.setOnClickListener(view1 -> {
            // getContext() is cast to Activity here, and passing 0, 0 to overridePendingTransition
            // removes the enter and exit animations of the pending activity transition.
            VoiceRoomManage.getInstance().resumeRoom(getContext());
            ((Activity) getContext()).overridePendingTransition(0, 0);
        });
    }

    /**
     * Delivered on the main thread because updateUI changes views; all four room events trigger
     * the same refresh, and other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int eventType = event.getEventType();
        // room state events that affect the minimized window
        if (eventType == MessageEvent.room_join_voice_room) {
            updateUI();
        } else if (eventType == MessageEvent.room_close_voice_room) {
            updateUI();
        } else if (eventType == MessageEvent.room_close_minimized_window) {
            updateUI();
        } else if (eventType == MessageEvent.room_minimized_window) {
            updateUI();
        }
    }

    private void updateUI() {
        // GONE rather than INVISIBLE, so the bubble takes no layout space when the room is not
        // minimized.
        setVisibility(VoiceRoomManage.getInstance().isMinWindow() ? View.VISIBLE : View.GONE);
        VoiceRoomResp roomInfo = VoiceRoomManage.getInstance().getRoomInfo();
        if (roomInfo != null) {
            // The avatar is loaded only when there is a room and an image engine is configured;
            // otherwise the icon keeps its previous image.
            ImageLoadEngine imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();
            if (imageLoadEngine != null) {
                imageLoadEngine.load(getContext(), roomInfo.getHomeOwner().getAvatar(), mVroIvIcon, R.mipmap.voice_sdk_def_icon);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to the window lifetime, so a detached view receives no room events
        // and is not held by the bus.
        VoiceEventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VoiceEventBus.unregister(this);
    }
}
