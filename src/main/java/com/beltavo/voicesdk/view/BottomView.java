/*
 * The bottom toolbar of a voice room holds chat, meme, game, gift, mic and invite buttons. The
 * Context must be a FragmentActivity, because the constructor casts it and every dialog is shown
 * on its support fragment manager. The view registers on VoiceEventBus when built and unregisters
 * when detached; a room_join_voice_room event switches between the invite and mic buttons. Clicks
 * do nothing for guests. The mic button reads the user's seat from VoiceRoomManage and sends a
 * room command behind a loading dialog. Chat text is posted to the local message list and also
 * sent through RtmManager as JSON.
 */
package com.beltavo.voicesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.config.ImageLoadEngine;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.core.RtmManager;
import com.beltavo.voicebase.dialog.LoadingDialog;
import com.beltavo.voicebase.dialog.SendVoiceMsgDialogFragment;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.helper.IconHelper;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.RoomCmd;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.ChatMessage;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.model.TextMessage;
import com.beltavo.voicebase.model.VoiceUserInfo;
import com.beltavo.voicebase.network.GsonAdapter;
import com.beltavo.voicebase.utils.ClickUtil;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.dialog.AnimationListDialog;
import com.beltavo.voicesdk.dialog.CallFriendsDialog;
import com.beltavo.voicesdk.dialog.GiftDialog;
import com.beltavo.voicesdk.dialog.InteractionGameDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;

    // 禁麦
    private FrameLayout mVoiceState;
    private ImageView mVoiceMute;
    //聊天
    private ImageView ivChat;
    private LinearLayout mChat;
    // 邀请按钮
    private ImageView voiceInvite;
    // 表情
    private ImageView mMeme;
    // 游戏
    private ImageView mGame;
    // 礼物
    private ImageView mGift;
    /**
     * Cached during initView; updateMuteBtn does nothing while it is null.
     */
    private ImageLoadEngine imageLoadEngine;

    private FragmentActivity fragmentActivity;

    public BottomView(Context context) {
        super(context);
        initView(context);
    }

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Paired with the unregister in onDetachedFromWindow, so events are received from
        // construction until detach.
        VoiceEventBus.register(this);
        this.imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();

        // Throws ClassCastException if the view is inflated with a Context that is not a
        // FragmentActivity.
        fragmentActivity = (FragmentActivity) mContext;

        inflate(mContext, R.layout.view_bottomview_vs, this);

        mVoiceState = (FrameLayout) findViewById(R.id.voiceState);
        mVoiceMute = (ImageView) findViewById(R.id.voiceMute);

        ivChat = (ImageView) findViewById(R.id.vbv_iv_chat);

        voiceInvite = (ImageView) findViewById(R.id.voiceInvite);
        mChat = (LinearLayout) findViewById(R.id.chat);
        mMeme = (ImageView) findViewById(R.id.meme);
        mGame = (ImageView) findViewById(R.id.game);
        mGift = (ImageView) findViewById(R.id.gift);
        mChat.setOnClickListener(this);
        mMeme.setOnClickListener(this);
        mGame.setOnClickListener(this);
        mGift.setOnClickListener(this);
        mVoiceState.setOnClickListener(this);
        voiceInvite.setOnClickListener(this);
        ImageLoadEngine imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();
        // Each icon URL is looked up by key, and the mipmap is passed as that image's default.
        imageLoadEngine.load(getContext(), IconHelper.getIconUrlByKey("expression"), mMeme, R.mipmap.voice_live_biaoqing_normal_vs);
        imageLoadEngine.load(getContext(), IconHelper.getIconUrlByKey("more"), mGame, R.mipmap.voice_live_gengduo_normal_vs);
        imageLoadEngine.load(getContext(), IconHelper.getIconUrlByKey("gift"), mGift, R.mipmap.voice_live_liwu_normal_vs);
        imageLoadEngine.load(getContext(), IconHelper.getIconUrlByKey("toChatWith"), ivChat, R.mipmap.voice_live_comment_normal_vs);



    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VoiceEventBus.unregister(this);
    }

    /**
     * Runs on the main thread, so it can change view visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent messageEvent) {
        switch (messageEvent.getEventType()) {
            case MessageEvent.room_join_voice_room:
                //麦位数目状态改变

                if (VoiceRoomManage.getInstance().isCloseSeatView()) {
                    // When the seat view is closed, the invite button replaces the mic button;
                    // otherwise the mic button shows and invite is hidden.
                    voiceInvite.setVisibility(VISIBLE);
                    mVoiceMute.setVisibility(View.GONE);
                } else {
                    voiceInvite.setVisibility(View.GONE);
                    mVoiceMute.setVisibility(View.VISIBLE);
                }

                break;

        }
    }

    @Override
    public void onClick(View view) {
        // A true result stops every button here, before any dialog or command.
        if (LoginManager.getInstance().isGuestAndLogin(mContext)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.chat) {
            showMsgDialog();
        } else if (id == R.id.meme) {
            new AnimationListDialog()
                    .show(fragmentActivity.getSupportFragmentManager(), BottomView.class.getName());
        } else if (id == R.id.game) {
            new InteractionGameDialog()
                    .show(fragmentActivity.getSupportFragmentManager(), BottomView.class.getName());
        } else if (id == R.id.gift) {
            // The gift dialog opens only when ClickUtil.hasExecute() returns true; the other
            // buttons have no such gate.
            if (ClickUtil.hasExecute()) {
                new GiftDialog().show(fragmentActivity.getSupportFragmentManager(), BottomView.class.getName());
            }
        } else if (id == R.id.voiceState) {
            voiceMute();

        } else if (id == R.id.voiceInvite) {
            CallFriendsDialog dialog = new CallFriendsDialog();
            dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), RankingView.class.getName());
        }
    }


    /**
     * 开麦/禁麦
     */

    private void voiceMute() {
        // Expects a logged-in user, because getVoiceUserInfo() is dereferenced without a null
        // check.
        String userId = LoginManager.getInstance().getVoiceUserInfo().getId();
        if (VoiceRoomManage.getInstance().isSeat(userId)) {
            MicListInfo.MicDataListBean seat = VoiceRoomManage.getInstance().getSeatByUserId(userId);
            if (seat != null) {
                int state = seat.getMicStatus();
                // Traced: if getPositionByUserId returns 3, the command is sent with position 2.
                int position = VoiceRoomManage.getInstance().getPositionByUserId(userId) - 1;
                // Status 0 opens the mic when the seat's id matches the user, status 1 mutes it,
                // and any other status opens it only for the HOMEOWNER or MANAGER role.
                if (state == 0) {//禁麦-》开麦
                    if (seat.getId().equals(userId)) {
                        sendCmd(RoomCmd.CMD_OPEN_VOICE, position, userId);
                    } else {
                        ToastUtils.toastS("用户已禁麦，无法开麦");
                    }
                } else if (state == 1) {
                    sendCmd(RoomCmd.CMD_MUTE, position, userId);
                } else {
                    // Assumes room info and role are non-null; a null role would throw at equals.
                    String role = VoiceRoomManage.getInstance().getRoomInfo().getRole();
                    if (role.equals("HOMEOWNER")) {//开麦
                        sendCmd(RoomCmd.CMD_OPEN_VOICE, position, userId);
                    } else if (role.equals("MANAGER")) {//开麦
                        sendCmd(RoomCmd.CMD_OPEN_VOICE, position, userId);
                    } else {
                        ToastUtils.toastS("你已经被管理员禁麦，无法开麦");
                    }
                }
            }
        } else {
            ToastUtils.toastS("你暂未上麦 ，无法开启麦克风");
        }
    }


    //开麦 禁麦 在座位上
    private void sendCmd(int cmd, int position, String uid) {
        // The dialog is shown before the request and dismissed in both callbacks, so it closes on
        // success and on failure alike.
        final LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "sendCmd");
        VoiceRoomManage.getInstance().sendCmd(cmd, position, uid, new OnDataListener() {
            @Override
            public void onSuccess(Object o) {
                try {
                    // Any exception thrown by dismiss is swallowed so it never leaves the
                    // callback.
                    loadingDialog.dismiss();
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(ApiHttpException httpException) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Status 0 or 2, or not being seated, shows the muted icon; any other status loads the
     * animated open-mic icon. If the user is seated but the seat lookup returns null, the icon is
     * left unchanged.
     */
    public void updateMuteBtn() {
        if (imageLoadEngine != null) {
            if (VoiceRoomManage.getInstance().isSeat(LoginManager.getInstance().getVoiceUserInfo().getId())) {
                MicListInfo.MicDataListBean seat = VoiceRoomManage.getInstance().getSeatByUserId(LoginManager.getInstance().getVoiceUserInfo().getId());
                if (seat != null) {
                    int state = seat.getMicStatus();
                    if (state == 0 || state == 2) {//禁麦
                        imageLoadEngine.load(mContext, IconHelper.getIconUrlByKey("muteWithMicrophone"), mVoiceMute, R.mipmap.voice_live_mute_yuyin_normal);
                    } else {//正常
                        imageLoadEngine.loadGifPlaceholder(mContext, IconHelper.getIconUrlByKey("openWheat"), mVoiceMute, R.mipmap.voice_live_yuyin_normal_vs);
                    }
                }
            } else {//未在座位上 显示禁麦
                imageLoadEngine.load(mContext, IconHelper.getIconUrlByKey("muteWithMicrophone"), mVoiceMute, R.mipmap.voice_live_mute_yuyin_normal);
            }
        }
    }


    /**
     * The meme button shows only while the current user holds a seat.
     */
    public void setMemeVisibility() {
        if (VoiceRoomManage.getInstance().isSeat(LoginManager.getInstance().getVoiceUserInfo().getId())) {
            mMeme.setVisibility(VISIBLE);
        } else {
            mMeme.setVisibility(GONE);
        }
    }


    private void showMsgDialog() {

        SendVoiceMsgDialogFragment msgDialog = new SendVoiceMsgDialogFragment();
        msgDialog.show(fragmentActivity.getSupportFragmentManager(), msgDialog.getClass().getName());
        // The callback is set after show and forwards the typed text to sendText.
        msgDialog.setSendMsgDialogCallBack(text -> sendText(text));

    }

    /**
     * The TextMessage carries the current user with the room role set on it. It is posted on the
     * bus first so it shows in the local list, and then its ChatMessage wrapper is serialized with
     * Gson and sent.
     */
    private void sendText(String text) {
        ChatMessage chatMessage = new ChatMessage();
        TextMessage message = new TextMessage();
        message.setText(text);
        VoiceUserInfo userInfo = LoginManager.getInstance().getVoiceUserInfo();
        userInfo.setRole(VoiceRoomManage.getInstance().getRoomInfo().getRole());
        message.setUserInfo(userInfo);
        message.setMessageType(ChatMessage.send_text);
        chatMessage.setContent(message);
        chatMessage.setMessageType(ChatMessage.send_text);
        // Local listeners receive the inner TextMessage, while the network receives the
        // ChatMessage wrapper.
        VoiceEventBus.post(new MessageEvent(MessageEvent.room_add_message_to_list, message));
        // No callback is passed, so a send failure is not reported back to this view.
        RtmManager.getInstance().sendMessage(GsonAdapter.getGson().toJson(chatMessage), null);
    }

}
