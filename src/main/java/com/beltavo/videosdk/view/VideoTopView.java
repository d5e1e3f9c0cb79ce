/*
 * Top bar of a video room screen that shows the room name and a ranking strip, and turns taps on
 * three children into navigation. The more icon opens a VoiceRoomMoreDialog, the modify icon opens
 * EditRoomActivity, and the ranking strip opens the online user list. It listens on VoiceEventBus
 * from construction until it is detached. On each room-join event it re-checks whether the current
 * user owns the room, and shows the modify icon only for the owner.
 */
package com.beltavo.videosdk.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.VoiceRoomRankInfo;
import com.beltavo.voicesdk.EditRoomActivity;
import com.beltavo.voicesdk.OnLineUserListActivity;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.dialog.VoiceRoomMoreDialog;
import com.beltavo.voicesdk.view.RankingView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoTopView extends LinearLayout implements View.OnClickListener {
    private MarqueeTextView vvRoomName;
    private ImageView vvMore, vvModify;
    private RankingView vvRankingView;

    public VideoTopView(Context context) {
        super(context);
        initView();
    }

    public VideoTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors share this method. The layout must be inflated before the
     * findViewById calls. Registration happens here, so events can arrive even before the view is
     * attached.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_video_top_view_vs, this);
        VoiceEventBus.register(this);
        vvRoomName = findViewById(R.id.vv_roomName);
        vvMore = findViewById(R.id.vv_more);
        vvModify = findViewById(R.id.vv_modify);
        vvRankingView = findViewById(R.id.vv_ranking_view);
        vvMore.setOnClickListener(this);
        vvModify.setOnClickListener(this);
        vvRankingView.setOnClickListener(this);
        vvRankingView.setIntercept(true);
        initModify();
    }

    /**
     * Visibility follows VoiceRoomManage's owner flag at the moment of the call. It is checked
     * once at construction and again on each room-join event.
     */
    private void initModify() {
        if (VoiceRoomManage.getInstance().isHouseOwner()){
            vvModify.setVisibility(VISIBLE);
        } else {
            vvModify.setVisibility(GONE);
        }
    }

    private void startOnlineUserList() {
        getContext().startActivity(new Intent(getContext(), OnLineUserListActivity.class));
    }

    public void setRoomName(String name) {
        vvRoomName.setText(name);
    }

    /**
     * Passes the rank list straight to the ranking view; this view keeps no copy of it.
     */
    public void notifyDataSetChanged(List<VoiceRoomRankInfo> list) {
        vvRankingView.notifyDataSetChanged(list);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vv_more) {
            new VoiceRoomMoreDialog(getContext())
                    .show();
        } else if (v.getId() == R.id.vv_modify) {
            getContext().startActivity(new Intent(getContext(), EditRoomActivity.class));
        } else if (v.getId() == R.id.vv_ranking_view) {
            startOnlineUserList();
        }
    }



    /**
     * Events arrive on the main thread, so changing the modify icon's visibility here is allowed.
     * Other event types fall through the switch untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent event) {
        switch (event.getEventType()) {
            // room info changed: refresh the edit button
            case MessageEvent.room_join_voice_room:
                initModify();
                break;
        }
    }

    /**
     * Pairs with the registration in initView, so the bus stops holding this view once it leaves
     * the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VoiceEventBus.unregister(this);
    }
}
