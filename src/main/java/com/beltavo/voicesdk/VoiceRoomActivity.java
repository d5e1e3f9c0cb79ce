/*
 * Runs the voice room screen. It lays out the top bar, seats, ranking, bottom bar and chat list,
 * then asks for recording and storage permissions, and only once both are granted does it join or
 * start the room according to the "type" extra. Room state lives in the VoiceRoomManage singleton;
 * the screen reads it to draw itself and redraws whenever a MessageEvent reaches it on the main
 * thread through VoiceEventBus. Volume callbacks from RtcManager are moved onto the UI thread to
 * mark speaking seats. Pressing back either asks the owner to confirm leaving or minimizes the
 * room for everyone else; onDestroy leaves the room only if it was not minimized.
 */
package com.beltavo.voicesdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beltavo.voicebase.base.BaseActivity;
import com.beltavo.voicebase.config.ImageLoadEngine;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.core.RtcManager;
import com.beltavo.voicebase.core.SimpleRtcEventListener;
import com.beltavo.voicebase.dialog.DefHintDialog;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.RoomCmd;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.manage.WordsManager;
import com.beltavo.voicebase.model.AnimationResp;
import com.beltavo.voicebase.model.BlackUserContent;
import com.beltavo.voicebase.model.ChatMessage;
import com.beltavo.voicebase.model.InviteUpSeatContent;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.model.OutUserContent;
import com.beltavo.voicebase.model.RoomBgContent;
import com.beltavo.voicebase.model.RoomMemberInfo;
import com.beltavo.voicebase.model.RoomNameContent;
import com.beltavo.voicebase.model.SendGiftWarmInfo;
import com.beltavo.voicebase.model.TextMessage;
import com.beltavo.voicebase.model.UserComingContent;
import com.beltavo.voicebase.model.VoiceRoomRankInfo;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.GsonAdapter;
import com.beltavo.voicebase.service.ForegroundService;
import com.beltavo.voicebase.utils.ActivityUtils;
import com.beltavo.voicebase.utils.BarUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicesdk.anim.AnimMessage;
import com.beltavo.voicesdk.anim.GiftAnimationManager;
import com.beltavo.voicesdk.dialog.FollowTipsDialog;
import com.beltavo.voicesdk.dialog.GiftTipsDialog;
import com.beltavo.voicesdk.dialog.HeadClickDialog;
import com.beltavo.voicesdk.view.BottomView;
import com.beltavo.voicesdk.view.ChatListView;
import com.beltavo.voicesdk.view.RankingView;
import com.beltavo.voicesdk.view.SeatView;
import com.beltavo.voicesdk.view.TopView;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceRoomActivity extends BaseActivity {

    private Context mContext;

    private TopView mTopView;
    private SeatView mSeatView;
    private RankingView mRankingView;
    private BottomView mBottomView;

    private ChatListView mChatListView;
    /**
     * Read once when the activity is constructed and may be null; the null checks in initRoomUI
     * and the room_bg branch then skip background loading.
     */
    private ImageLoadEngine imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();
    private ImageView mRoomBg;
    private LinearLayout mGiftContent;
    /**
     * Launch mode taken from the "type" extra: 2 joins roomId, 1 calls initAgora, and any other
     * value (0 by default) draws the UI straight away from what the manager already holds.
     */
    private int type;
    private String roomId;
    /**
     * Kept so that a second invite-to-seat event is ignored while the earlier invite dialog is
     * still on screen.
     */
    private DefHintDialog hintDialog;

    /**
     * Footer line that shows the most recent arrival, filled by the room_join_room_tip branch.
     */
    private TextView comingMessageView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_voice_room_vs;
    }

    @Override
    protected void initViews(View view) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Sets this screen's listener on the RtcManager singleton. Volume indications may arrive
        // off the UI thread, so the seat view is only touched inside runOnUiThread.
        RtcManager.getInstance().setRtcEventListener(new SimpleRtcEventListener() {

            @Override
            public void onAudioVolumeIndication(int uid, int volume) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mSeatView != null) {
                            VoiceRoomResp voiceRoomResp = VoiceRoomManage.getInstance().getRoomInfo();
                            if (voiceRoomResp == null)
                                return;
                            // The uid is compared as a string with createUserId, so uid 1005
                            // matches "1005". When the owner is muted the indication is dropped,
                            // and the owner's seat is not marked as speaking.
                            if (String.valueOf(uid).equals(voiceRoomResp.getCreateUserId())) {
                                if (VoiceRoomManage.getInstance().isHouseOwnerMute()) {
                                    return;
                                }
                            }
                            mSeatView.notifyItemChangedByUid(String.valueOf(uid), true);
                        }
                    }
                });
            }
        });
        // Events are handled from here until onDestroy unregisters; anything posted before this
        // call does not reach this screen.
        VoiceEventBus.register(this);
        mContext = this;
        mTopView = findViewById(R.id.topView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopView.getLayoutParams();
        // Moves the top view below the status bar, with another 4dp of space.
        params.topMargin = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(4);
        mTopView.setLayoutParams(params);

        mSeatView = findViewById(R.id.seatView);
        mRankingView = findViewById(R.id.rankingView);
        mBottomView = findViewById(R.id.bottomView);
        mChatListView = findViewById(R.id.chatListView);
        mGiftContent = findViewById(R.id.giftContent);
        mRoomBg = findViewById(R.id.voiceRoomImg);
        comingMessageView = findViewById(R.id.footMessage);
        ForegroundService.startService();
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        roomId = getIntent().getStringExtra("roomId");
        // Clears the manager's minimized flag and posts room_close_minimized_window before
        // permissions are requested.
        closeMinWindow();
        // Room setup waits for the permission callback, so initRoom runs only after the user
        // answers the request.
        showPermissions();
        LoginManager.getInstance().updateUserInfo();
    }

    private void initRoom() {
        // For types 1 and 2 nothing is drawn here; the UI is built later, when a
        // room_join_voice_room event reaches onEventMessage.
        if (type == 2) {
            VoiceRoomManage.getInstance().joinRoom(roomId);
            WordsManager.getInstance().getWordList();
        } else if (type == 1) {
            VoiceRoomManage.getInstance().initAgora();
            WordsManager.getInstance().getWordList();
        } else {
            initRoomUI();
        }
    }

    private void closeMinWindow() {
        VoiceRoomManage.getInstance().setMinWindow(false);
        VoiceEventBus.post(new MessageEvent(MessageEvent.room_close_minimized_window));
    }

    @Override
    protected void initListener() {
       // The manager is initialised with this activity before the gift container is registered,
       // and addGiftAnim later queues animations into that container.
       GiftAnimationManager.init(this);
       GiftAnimationManager.addGiftContainer(mGiftContent);
    }


    public void showPermissions() {
        XXPermissions.with(this)
                .permission(Permission.RECORD_AUDIO)//录音
                .permission(Permission.Group.STORAGE)//sd卡
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only some of the permissions were granted. That case
                        // is handled like a denial: leave the room, show a toast and close the
                        // screen.
                        if (all) {
                            initRoom();
                        } else {
                            ToastUtils.toastS("权限申请失败");
                            exitRoom();
                            finish();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.toastS("权限申请失败");
                        exitRoom();
                        finish();
                    }
                });
    }

    /**
     * Without room info the title, header, background and message list are skipped, but the seats
     * are still refreshed from getMicList.
     */
    private void initRoomUI() {
        VoiceRoomResp voiceRoomResp = VoiceRoomManage.getInstance().getRoomInfo();

        if (voiceRoomResp != null) {
            mTopView.setRoomName(voiceRoomResp.getTitle());
            mTopView.setPersonCount(voiceRoomResp.getEnterNum());
            if (!TextUtils.isEmpty(voiceRoomResp.getContent())) {
                mChatListView.addHeaderView(voiceRoomResp.getContent());
            } else {
                // A header is still added when the room text is empty, with null passed in its
                // place.
                mChatListView.addHeaderView(null);
            }
            if (imageLoadEngine != null) {
                imageLoadEngine.load(mContext, voiceRoomResp.getBackGroundImgUrl(), mRoomBg, R.mipmap.voice_voice_bg_vs);
            }
            mBottomView.setMemeVisibility();
            mChatListView.setMessageListData(VoiceRoomManage.getInstance().getMessageList());
        }

        updateSeatView();
    }

    /**
     * Re-reads the whole mic list and redraws every seat, then brings the mute button and meme
     * visibility in line with the new seat state.
     */
    public void updateSeatView() {
        mSeatView.setData(VoiceRoomManage.getInstance().getMicList());
        mSeatView.notifyDataSetChanged();
        mBottomView.updateMuteBtn();
        mBottomView.setMemeVisibility();
    }

    public void exitRoom() {
        VoiceRoomManage.getInstance().exitVoiceRoom(this);
    }

    /**
     * Every MessageEvent arrives here on the main thread and is branched on its type; types with
     * no branch, and offline_warn, do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent event) {
        int code = event.getEventType();
        if (code == MessageEvent.without_attention_room_master) { //展示关注的弹窗
            FollowTipsDialog dialog = new FollowTipsDialog();
            dialog.show(getSupportFragmentManager(), VoiceRoomActivity.class.getName());
        } else if (code == MessageEvent.send_gift_warm) {     //礼物提示弹窗
            SendGiftWarmInfo sendGiftWarmInfo = (SendGiftWarmInfo) event.getData();
            GiftTipsDialog.show(getSupportFragmentManager(), sendGiftWarmInfo);
        } else if (code == MessageEvent.room_people_num) {        //房间用户数
            mTopView.setPersonCount((int) event.getData());
        } else if (code == MessageEvent.room_user_rank) {  //刷新排行榜
            // The payload is serialised to JSON and parsed back as a typed list, so any shape Gson
            // can write turns into VoiceRoomRankInfo items; the TypeToken keeps the element type
            // that a plain List class would lose.
            String json = GsonAdapter.getGson().toJson(event.getData());
            Type jsonType = new TypeToken<List<VoiceRoomRankInfo>>() {
            }.getType();
            List<VoiceRoomRankInfo> list = GsonAdapter.getGson().fromJson(json, jsonType);
            if (list != null) {
                mRankingView.notifyDataSetChanged(list);
            }
        } else if (code == MessageEvent.offline_warn) {

        } else if (code == MessageEvent.seat_list) { //更新麦位列表
            updateSeatView();
        } else if (code == MessageEvent.room_bg) {
            RoomBgContent bgContent = (RoomBgContent) event.getData();
            if (imageLoadEngine != null) {
                imageLoadEngine.load(mContext, bgContent.getBackGroundImgUrl(), mRoomBg, R.mipmap.voice_voice_bg_vs);
            }
        } else if (code == MessageEvent.room_minimized_window) {
            finish();
        } else if (code == MessageEvent.room_homeowner_exit_room) {
            finish();
        } else if (code == MessageEvent.room_black_user) {

            String json = GsonAdapter.getGson().toJson(event.getData());
            BlackUserContent content = GsonAdapter.getGson().fromJson(json, BlackUserContent.class);
            // String.valueOf lets a numeric userId match the id string from LoginManager; only the
            // user who was blacklisted sees the toast and leaves the screen.
            if (String.valueOf(content.getUserId()).equals(LoginManager.getInstance().getVoiceUserInfo().getId())) {
                ToastUtils.toastS("你已被管理员拉黑");
                finish();
            }
        } else if (code == MessageEvent.room_set_manager) {
            BlackUserContent content = (BlackUserContent) event.getData();
            if (String.valueOf(content.getUserId()).equals(LoginManager.getInstance().getVoiceUserInfo().getId())) {
                // An operateType of 1 is reported as promotion to manager; any other value is
                // reported as removal.
                if (content.getOperateType() == 1) {
                    ToastUtils.toastS("你已成为管理员");
                } else {
                    ToastUtils.toastS("你已被解除管理员");
                }
            }
        } else if (code == MessageEvent.room_invite_up_seat) {
            String json = GsonAdapter.getGson().toJson(event.getData());
            InviteUpSeatContent inviteUpSeatContent = GsonAdapter.getGson().fromJson(json, InviteUpSeatContent.class);

            // While an earlier invite dialog is showing, new invites are dropped rather than
            // stacked.
            if (hintDialog != null && hintDialog.getDialog() != null && hintDialog.getDialog().isShowing()) {
                return;
            }
            DefHintDialog.DefHintBuilder builder = new DefHintDialog.DefHintBuilder();
            builder.content("房主想拉你上麦");
            builder.leftButtonText("算了");
            builder.rightButtonText("上麦");
            builder.onRightButtonClickListener(new DefHintDialog.OnRightButtonClickListener() {
                @Override
                public boolean onRightButtonClick(DefHintDialog dialog) {
                    String uid = LoginManager.getInstance().getVoiceUserInfo().getId();
                    // The invite's seat number is 1-based and is sent minus one, so micNum 3
                    // becomes 2; the same shift is used to index the mic list in the seat
                    // animation branch.
                    VoiceRoomManage.getInstance().sendCmd(RoomCmd.CMD_UP_SEAT, inviteUpSeatContent.getMicNum() - 1, uid);
                    return false;
                }
            });
            hintDialog = builder.build();

            // The dialog is attached to the fragment manager of whichever activity is on top, not
            // to this activity's own.
            FragmentActivity topActivity = (FragmentActivity) ActivityUtils.getTopActivity();
            hintDialog.show(topActivity.getSupportFragmentManager(), "room_invite_up_seat");
        } else if (code == MessageEvent.room_setting_room_name) { //房间标题
            RoomNameContent content = (RoomNameContent) event.getData();
            mTopView.setRoomName(content.getTitle());
        } else if (code == MessageEvent.room_out_room_user) {
            String json = GsonAdapter.getGson().toJson(event.getData());
            OutUserContent outUserContent = GsonAdapter.getGson().fromJson(json, OutUserContent.class);
            if (outUserContent.getUserId().equals(LoginManager.getInstance().getVoiceUserInfo().getId())) {
                ToastUtils.toastS("你已被房主踢出房间");
                finish();
            }
        } else if (code == MessageEvent.room_join_room_tip) { // 用户进场
            String json = GsonAdapter.getGson().toJson(event.getData());
            UserComingContent comingContent = GsonAdapter.getGson().fromJson(json, UserComingContent.class);
            comingMessageView.setVisibility(View.VISIBLE);
            // The chat list builds the footer text from the arriving user's name, and each arrival
            // replaces the previous text.
            comingMessageView.setText(mChatListView.getFootText(comingContent.getUserName()));

        } else if (code == MessageEvent.homeowner_down_seat) {
            // When the owner leaves the seat, this screen leaves the room and closes.
            exitRoom();
            finish();
        } else if (code == MessageEvent.send_seat_animation) {//麦位动画
            AnimationResp SeatAnimationContent = (AnimationResp) event.getData();
            // micNum is 1-based: micNum 1 maps to list index 0. The animation is stored on that
            // seat's bean, and only that row is redrawn.
            MicListInfo.MicDataListBean micDataListBean = VoiceRoomManage.getInstance().getMicList().get(SeatAnimationContent.getMicNum() - 1);
            micDataListBean.setSeatAnimationContent(SeatAnimationContent);
            mSeatView.notifyItemChanged(SeatAnimationContent.getMicNum() - 1);
        } else if (code == MessageEvent.rtm_remote_login) {
            finish();
        } else if (code == MessageEvent.heartbeat_error_close_room) {
            finish();
        } else if (code == MessageEvent.room_join_voice_room) {
            initRoomUI();
        } else if (code == MessageEvent.room_add_message_to_list) { //文本消息
            TextMessage textMessage = (TextMessage) event.getData();
            // A gift text also starts a gift animation before it is added to the chat through the
            // manager.
            if (textMessage.getMessageType() == ChatMessage.send_gift_text) {
                addGiftAnim(textMessage);
            }
            VoiceRoomManage.getInstance().addChatMessage(textMessage);
        } else if (code == MessageEvent.MESSAGE_TEXT_GIFT) { //礼物动画
            String json = GsonAdapter.getGson().toJson(event.getData());
            TextMessage textMessage = GsonAdapter.getGson().fromJson(json, TextMessage.class);
            addGiftAnim(textMessage);
        }
        else if (code == MessageEvent.show_user_info_dialog) {
            RoomMemberInfo roomMemberInfo = (RoomMemberInfo) event.getData();
            // The dialog is built with the tapped member's id and shown on this activity.
            HeadClickDialog dialog = new HeadClickDialog(roomMemberInfo.id);
            dialog.show(this, dialog.getClass().getName());
        }
    }

    /**
     * Builds an animation entry from the sender's name and avatar and the gift's count, name and
     * icon, then queues it with GiftAnimationManager, which plays it in the container registered
     * in initListener.
     */
    private void addGiftAnim(TextMessage textMessage) {
        AnimMessage animMessage = new AnimMessage(textMessage.getUserInfo().getUserName(),
                textMessage.getUserInfo().getAvatar(),
                textMessage.getGiftModel().getGiftNum(),
                textMessage.getGiftModel().getGiftItem().getGiftName(),
                textMessage.getGiftModel().getGiftItem().getGiftIcon());
        GiftAnimationManager.addAnimalMessage(animMessage);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes the screen on its own. The
        // owner must confirm, and the confirm button leaves the room and finishes.
        if (VoiceRoomManage.getInstance().isHouseOwner()) {
            DefHintDialog.DefHintBuilder builder = new DefHintDialog.DefHintBuilder();
            DefHintDialog dialog = builder.content("确定退出房间吗？")
                    .onRightButtonClickListener(dialog1 -> {
                        exitRoom();
                        finish();
                        return false;
                    }).build();
            dialog.show(getSupportFragmentManager(), "room_invite_up_seat");
        } else {
            // The flag is set before posting so that onDestroy sees isMinWindow as true and does
            // not leave the room. The posted room_minimized_window event comes back to this
            // screen's own handler, which calls finish.
            VoiceRoomManage.getInstance().setMinWindow(true);
            VoiceEventBus.post(new MessageEvent(MessageEvent.room_minimized_window));
            // Sets the zoom-out animation for the finish that the posted event triggers.
            overridePendingTransition(0, R.anim.anim_min_zoom_out_vs);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VoiceEventBus.unregister(this);
        // The room is left only while the manager still holds room info and the screen was not
        // minimized, so a minimized room keeps running after this activity is gone.
        if (VoiceRoomManage.getInstance().getRoomInfo() != null && !VoiceRoomManage.getInstance().isMinWindow()) {
            exitRoom();
        }
    }
}
