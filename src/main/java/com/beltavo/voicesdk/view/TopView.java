/*
 * Inflates the top bar layout into itself, wires its three clickable views to a single onClick
 * that opens the more dialog, room settings or the online list, and registers on VoiceEventBus.
 * The settings button is shown only while VoiceRoomManage reports the house owner. That is checked
 * at creation and again on each room_join_voice_room event, and the view unregisters when it is
 * detached.
 */
package com.beltavo.voicesdk.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicesdk.OnLineUserListActivity;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.RoomSettingsActivity;
import com.beltavo.voicesdk.dialog.VoiceRoomMoreDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Top bar of the voice room: the room name, the online count (opens the online user list), a
 * settings button for the house owner and the more-menu button.
 */
public class TopView extends LinearLayout implements View.OnClickListener {
    private TextView mRoomName;
    private TextView mPersonCount;
    private ImageView mSetting;
    private ImageView mMore;

    public TopView(Context context) {
        super(context);
        initView();
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.view_top_view_vs, this);
        VoiceEventBus.register(this);
        mRoomName = findViewById(R.id.vtv_room_name);
        mPersonCount = findViewById(R.id.vtv_person_count);
        mSetting = findViewById(R.id.vtv_room_setting);
        mMore = findViewById(R.id.vtv_room_more);
        mPersonCount.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mMore.setOnClickListener(this);
        initSetting();
    }

    private void initSetting() {
        // Reads the owner flag only when called; other role changes do not update the button.
        mSetting.setVisibility(VoiceRoomManage.getInstance().isHouseOwner() ? VISIBLE : GONE);
    }

    public void setRoomName(String name) {
        mRoomName.setText(name);
    }

    public void setPersonCount(int count) {
        // The count fills the voice_room_person_count format string.
        mPersonCount.setText(getContext().getString(R.string.voice_room_person_count, count));
    }

    @Override
    public void onClick(View v) {
        // Branches on view id because one listener serves all three buttons.
        if (v.getId() == R.id.vtv_room_more) {
            new VoiceRoomMoreDialog(getContext()).show();
        } else if (v.getId() == R.id.vtv_room_setting) {
            getContext().startActivity(new Intent(getContext(), RoomSettingsActivity.class));
        } else if (v.getId() == R.id.vtv_person_count) {
            getContext().startActivity(new Intent(getContext(), OnLineUserListActivity.class));
        }
    }

    /**
     * Room info changed (285): the owner's settings button follows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent event) {
        // Every other event type is ignored.
        if (event.getEventType() == MessageEvent.room_join_voice_room) {
            initSetting();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the event bus keeps a reference to the detached view and keeps delivering
        // events to it.
        VoiceEventBus.unregister(this);
    }
}
