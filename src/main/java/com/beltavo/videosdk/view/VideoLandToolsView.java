/*
 * Provides the landscape overlay for a video room: a top bar with the room name, a chat list, a
 * seat strip, a bottom tool bar and a right-hand column of buttons, all laid over the video. The
 * constructor inflates the layout, wires click and gesture listeners, registers with
 * VoiceEventBus, fills the chat list from the stored messages and starts a 4-second timer that
 * hides the controls. Single taps toggle the controls, double taps call playOrPause, and vertical
 * drags reported by GestureControl set window brightness or music-stream volume through dialogs.
 * While VideoRoomManager reports the lock as on, single and double taps do nothing; only the red
 * unlock button brings the controls back. Bus events refresh the room name, seats and mute icon,
 * and the host is told through LandToolsCallback when to leave landscape or lock the video.
 */
package com.beltavo.videosdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.videosdk.VideoRoomActivity;
import com.beltavo.videosdk.utils.gesture.GestureControl;
import com.beltavo.videosdk.utils.gesture.GestureDialogManager;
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
import com.beltavo.voicebase.manage.VideoRoomManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.AnimationResp;
import com.beltavo.voicebase.model.ChatMessage;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.model.RoomNameContent;
import com.beltavo.voicebase.model.TextMessage;
import com.beltavo.voicebase.model.VoiceUserInfo;
import com.beltavo.voicebase.utils.GsonUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicesdk.EditRoomActivity;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.dialog.VoiceRoomMoreDialog;
import com.beltavo.voicesdk.view.ChatListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoLandToolsView extends LinearLayout implements View.OnClickListener {
    /**
     * 是否显示控制器
     */
    private boolean isShowControl;
    private ImageView vvBack;
    private ChatListView vvChatListView;
    private VideoSeatView vvVideoSeatViewLand;
    private TextView vvRoomName;
    private ImageView vvMute;
    private ImageView vvChat;
    private ImageView vvMore;
    private ImageView vvModify;
    private ImageView vvLock;
    private ConstraintLayout vvTopView;
    private LinearLayout vvRightTools;
    private FrameLayout vvLockView;
    private ImageView vvLockRed;
    private ImageLoadEngine imageLoadEngine;
    private AudioManager audioManager;


    /**
     * Cancels the pending hide timer so its onFinish cannot run after detach, and removes the bus
     * subscription made in initView. initView runs only from the constructors, so a view
     * reattached after a detach stays unsubscribed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountDown();
        VoiceEventBus.unregister(this);
    }

    /**
     * Optional host callback; every call site checks it for null, so an unset callback just skips
     * the notification.
     */
    private LandToolsCallback landToolsCallback;
    private VideoBottomToolsView vvBottomTools;

    public void setLandToolsCallback(LandToolsCallback landToolsCallback) {
        this.landToolsCallback = landToolsCallback;
    }

    /**
     * At most one timer is live: startTimeCount cancels the previous one before creating a new
     * one, and stopCountDown sets this back to null.
     */
    private CountDownTimer countDownTimer;
    private Context mContext;
    private long currentTime = System.currentTimeMillis();
    /**
     * Hide delay in milliseconds. The 1000 ms tick handler is empty, so only onFinish at the end
     * of these 4000 ms has any effect.
     */
    private int countTotal = 4000;
    /**
     * Starts at 0 and holds the brightness value last returned by the dialog; the next left-side
     * drag starts from it.
     */
    private int mScreenBrightness;
    private GestureDialogManager mGestureDialogManager;
    protected GestureControl mGestureControl;


    public VideoLandToolsView(Context context) {
        super(context);
        initView(context);
    }

    public VideoLandToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoLandToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.mContext = context;
        VoiceEventBus.register(this);
        imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();
        // When the context is not an Activity the manager stays null, and the brightness, volume
        // and gesture-end handlers then do nothing.
        if (context instanceof Activity)
            mGestureDialogManager = new GestureDialogManager((Activity) mContext);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The layout must be inflated before any findViewById below, or every lookup returns null.
        inflate(context, R.layout.view_video_land_tools_vs, this);
        vvTopView = (ConstraintLayout) findViewById(R.id.vv_topView);
        vvBack = (ImageView) findViewById(R.id.vv_back);
        vvRoomName = (TextView) findViewById(R.id.vv_roomName);
        vvMore = (ImageView) findViewById(R.id.vv_more);
        vvModify = (ImageView) findViewById(R.id.vv_modify);
        vvChatListView = (ChatListView) findViewById(R.id.vv_chatListView);
        vvRightTools = (LinearLayout) findViewById(R.id.vv_rightTools);
        vvMute = (ImageView) findViewById(R.id.vv_mute);
        vvLock = (ImageView) findViewById(R.id.vv_lock);
        vvChat = (ImageView) findViewById(R.id.vv_chat);
        vvBottomTools = (VideoBottomToolsView) findViewById(R.id.vv_bottomTools);
        vvVideoSeatViewLand = (VideoSeatView) findViewById(R.id.vv_videoSeatViewLand);
        vvLockView = findViewById(R.id.vv_lock_view);
        vvLockRed = findViewById(R.id.vv_lock_red);
        vvBack.setOnClickListener(this);
        vvMore.setOnClickListener(this);
        vvModify.setOnClickListener(this);
        vvMute.setOnClickListener(this);
        vvLock.setOnClickListener(this);
        vvChat.setOnClickListener(this);
        vvLockRed.setOnClickListener(this);
        vvLockView.setOnClickListener(this);
        setOnClickListener(this);
        vvVideoSeatViewLand.setOnClickListener(this);
        // portraitScreen asks the host to return to the small video. showMuteBtn leaves the mute
        // button untouched when the seat view is closed, and otherwise hides it while all-mute is
        // on.
        vvVideoSeatViewLand.setVideoSeatInterface(new VideoSeatView.VideoSeatInterface() {
            @Override
            public void portraitScreen() {
                if (landToolsCallback != null) landToolsCallback.changeVideoSize(true);
            }

            @Override
            public void showMuteBtn() {
                if (VoiceRoomManage.getInstance().isCloseSeatView()) {
                    return;
                }
                if (VoiceRoomManage.getInstance().isAllMute()) {
                    vvMute.setVisibility(GONE);
                } else {
                    vvMute.setVisibility(VISIBLE);
                }
            }
        });
        initModify();
        // The hide timer starts at once. isShowControl is still false here, so a single tap before
        // the timer fires takes the show branch and restarts the timer.
        startTimeCount();

        vvChatListView.setLand(true);

        vvBottomTools.setPortToolsCallback(new VideoBottomToolsView.PortToolsCallback() {
            @Override
            public void changeVideoSize(boolean isPortVideo) {
                if (landToolsCallback != null) landToolsCallback.changeVideoSize(isPortVideo);
            }
        });


        initChatContent();

        // Builds a new list for the landscape chat view from what copyObj returns for each stored
        // message, marking each result as land. If the stored list is null, the chat view gets no
        // data.
        List<TextMessage> oldData = VoiceRoomManage.getInstance().getMessageList();
        List<TextMessage> list = new ArrayList<>();
        if (oldData != null) {
            for (TextMessage textMessage : oldData) {
                TextMessage landCopy = GsonUtils.copyObj(textMessage, TextMessage.class);
                landCopy.setLand(true);
                list.add(landCopy);
            }
            vvChatListView.setMessageListData(list);
        }
        initGestureControl();
        // This listener is removed while the send-message dialog is open and added back when the
        // dialog is dismissed.
        vvChatListView.getChatRecycler().addOnScrollListener(onScrollListener);
    }

    /**
     * Runs at construction and again on every room-join event.
     */
    private void initChatContent() {
        vvChatListView.addHeaderView(null, true);
    }

    /**
     * The edit button is shown only to the house owner. A room-join event runs this again, so
     * visibility follows the room just joined.
     */
    private void initModify() {
        if (VoiceRoomManage.getInstance().isHouseOwner()) {
            vvModify.setVisibility(VISIBLE);
        } else {
            vvModify.setVisibility(GONE);
        }
    }

    /**
     * GestureControl listens on this whole view and reports taps and drags to the listener below.
     */
    private void initGestureControl() {
        mGestureControl = new GestureControl(getContext(), this);
        mGestureControl.setMultiWindow(false);
        mGestureControl.setView(this);
        mGestureControl.setOnGestureControlListener(new VideoPlayerView.GestureListener() {
            @Override
            public void onSingleTap() {
                // When not locked this toggles the controls. Shown: cancel the timer and hide.
                // Hidden: restart the timer and show.
                if (!VideoRoomManager.getInstance().isLock()) {
                    if (isShowControl) {
                        stopCountDown();
                        showHideView(false);
                    } else {
                        startTimeCount();
                        showHideView(true);
                    }
                    currentTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onDoubleTap() {
                // Double taps are ignored while the video is locked. Otherwise a double tap shows
                // the controls and restarts the hide timer, even when they are already shown.
                if (VideoRoomManager.getInstance().isLock()) {
                    return;
                }
                showHideView(true);
                startTimeCount();
                // Passes null to playOrPause, so no completion callback is given.
                VideoRoomManager.getInstance().playOrPause(null);
            }

            @Override
            public void onHorizontalDistance(float startX, float endX) {
            }

            @Override
            public void onLeftVerticalDistance(float startY, float endY) {
                float distance = endY - startY;
                int percentBr;
                // Drag length as a percentage of the view height, with its sign taken from endY -
                // startY. Example: startY 100, endY 400 on a 600-px view gives 300 * 100 / 600 =
                // 50. An upward drag gives a negative value.
                percentBr = (int) (distance * 100 / getHeight());
                if (mGestureDialogManager != null) {
                    // The dialog is opened with the last stored brightness, then updated by the
                    // drag percentage. The value it returns is applied to the window and kept for
                    // the next drag. mContext must be a VideoRoomActivity here, because it is cast
                    // without a check.
                    int dialogCurrent = mScreenBrightness;
                    mGestureDialogManager.showBrightnessDialog(VideoLandToolsView.this, dialogCurrent);
                    dialogCurrent = mGestureDialogManager.updateBrightnessDialog(percentBr);
                    ((VideoRoomActivity) mContext).setWindowBrightness(dialogCurrent);
                    mScreenBrightness = dialogCurrent;

                }
            }

            @Override
            public void onRightVerticalDistance(float startY, float endY) {
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float distance = endY - startY;
                int percentVoice;
                percentVoice = (int) (distance * 100 / getHeight());
                if (mGestureDialogManager != null) {
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Turns the current stream volume into a percentage of the maximum. Example: 6
                    // of 15 gives 40.0.
                    float dialogCurrent = streamVolume * 100f / max;
                    mGestureDialogManager.showVolumeDialog(VideoLandToolsView.this, dialogCurrent);

                    dialogCurrent = mGestureDialogManager.updateVolumeDialog(percentVoice);
                    // The cast binds to dialogCurrent before the multiply, so the percentage is
                    // truncated first. Example: 40.7 becomes 40, then 40 * 15 / 100 = 6. The flag
                    // value 0 asks setStreamVolume to show no system UI.
                    int current = ((int) dialogCurrent * max / 100);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
                }
            }

            @Override
            public void onGestureEnd() {
                // Both dialogs are dismissed, because the gesture end does not say which drag it
                // ended.
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.dismissBrightnessDialog();
                    mGestureDialogManager.dismissVolumeDialog();
                }
            }
        });


    }

    public VideoSeatView getVideoSeatViewLand() {
        return vvVideoSeatViewLand;
    }

    /**
     * When hidden, the seat strip stays visible at 30% alpha instead of being removed.
     * isShowControl records the state that onSingleTap checks.
     */
    private void showHideView(boolean isShow) {
        if (isShow) {
            vvTopView.setVisibility(VISIBLE);
            vvChatListView.setVisibility(VISIBLE);
            vvBottomTools.setVisibility(VISIBLE);
            vvRightTools.setVisibility(VISIBLE);
            vvVideoSeatViewLand.setAlpha(1.0f);
            isShowControl = true;
        } else {
            vvTopView.setVisibility(GONE);
            vvChatListView.setVisibility(GONE);
            vvBottomTools.setVisibility(GONE);
            vvRightTools.setVisibility(GONE);
            vvVideoSeatViewLand.setAlpha(0.3f);
            isShowControl = false;
        }
    }


    /**
     * Toggles the lock according to VideoRoomManager's current flag, updating the views before
     * flipping the flag. Locking shows the lock overlay and hides the controls; unlocking does the
     * reverse. The callers handle the timer: the lock click stops it and the unlock click restarts
     * it.
     */
    private void setLockView() {
        if (VideoRoomManager.getInstance().isLock()) {
            vvLockView.setVisibility(GONE);
            showHideView(true);
            VideoRoomManager.getInstance().setLock(false);
        } else {
            vvLockView.setVisibility(VISIBLE);
            showHideView(false);
            VideoRoomManager.getInstance().setLock(true);
        }
    }

    public void setRoomName(String roomName) {
        vvRoomName.setText(roomName);
    }


    /**
     * Back, more and edit first ask the host to leave landscape, then open their dialog or
     * activity. Clicks from views that match no branch here, such as this view, the lock overlay
     * and the seat strip, do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vv_back) {
            //返回按钮
            if (landToolsCallback != null) landToolsCallback.changeVideoSize(true);
        } else if (id == R.id.vv_more) {
            //更多
            if (landToolsCallback != null) landToolsCallback.changeVideoSize(true);
            new VoiceRoomMoreDialog(getContext()).show();
        } else if (id == R.id.vv_modify) {
            //编辑
            if (landToolsCallback != null) landToolsCallback.changeVideoSize(true);
            getContext().startActivity(new Intent(getContext(), EditRoomActivity.class));
        } else if (id == R.id.vv_mute) {
            //静音
            if (LoginManager.getInstance().isGuestAndLogin(mContext)) {
                return;
            }
            voiceMute();
        } else if (id == R.id.vv_lock) {
            //锁定
            stopCountDown();
            setLockView();
            if (landToolsCallback != null) landToolsCallback.lockVideo(true);
        } else if (id == R.id.vv_chat) {

            //发送消息
            if (LoginManager.getInstance().isGuestAndLogin(mContext)) {
                return;
            }
            showMsgDialog();
        } else if (id == R.id.vv_lock_red) {
            //解锁
            startTimeCount();
            setLockView();
            if (landToolsCallback != null) landToolsCallback.lockVideo(false);
        }
    }


    /**
     * Picks a seat command from the current user's seat status and room role. Nothing is sent when
     * the user has no seat or no seat record is found.
     */
    private void voiceMute() {
        String userId = LoginManager.getInstance().getVoiceUserInfo().getId();

        if (VoiceRoomManage.getInstance().isSeat(userId)) {
            MicListInfo.MicDataListBean micDataListBean = VoiceRoomManage.getInstance().getSeatByUserId(userId);
            if (micDataListBean != null) {
                int micStatus = micDataListBean.getMicStatus();
                int location = VoiceRoomManage.getInstance().getPositionByUserId(userId);
                // Seat positions are 1-based and micNum is 0-based: position 3 sends 2.
                int micNum = location - 1;
                // Status 0: open the mic only if the seat's own id is the user's id. Status 1:
                // mute. Any other status: open only for the HOMEOWNER or MANAGER role, and
                // otherwise show a toast.
                if (micStatus == 0) {
                    //闭麦中
                    if (micDataListBean.getId().equals(userId)) {
                        //开麦
                        sendCmd(RoomCmd.CMD_OPEN_VOICE, micNum, userId);
                    } else {
                        ToastUtils.toastS("用户已禁麦，无法开麦");
                    }
                } else if (micStatus == 1) {
                    //已开麦  闭麦
                    sendCmd(RoomCmd.CMD_MUTE, micNum, userId);
                } else {
                    //禁麦  开麦
                    String roomRole = VoiceRoomManage.getInstance().getRoomInfo().getRole();
                    if (roomRole.equals("HOMEOWNER")) {
                        //房主禁麦，解禁
                        sendCmd(RoomCmd.CMD_OPEN_VOICE, micNum, userId);
                    } else if (roomRole.equals("MANAGER")) {
                        //管理员禁麦，解禁
                        sendCmd(RoomCmd.CMD_OPEN_VOICE, micNum, userId);
                    } else {
                        //成员禁麦，无法解禁
                        ToastUtils.toastS("你已经被管理员禁麦，无法开麦");
                    }
                }
            }
        } else {
            ToastUtils.toastS("你暂未上麦 ，无法开启麦克风");
            return;
        }
    }

    /**
     * Shows a LoadingDialog until the request succeeds or fails, so mContext must be a
     * FragmentActivity. Any exception thrown by dismiss in either callback is swallowed.
     */
    private void sendCmd(int cmd, int micNum, final String userId) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.show(((FragmentActivity) mContext)
                .getSupportFragmentManager(), "sendCmd");
        VoiceRoomManage.getInstance().sendCmd(cmd, micNum, userId, new OnDataListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }

            }

            @Override
            public void onError(ApiHttpException error) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Picks the mute icon. A seat with status 0 or 2, or no seat at all, gets the muted icon; any
     * other status gets the animated open-mic icon. If the user is seated but no seat record is
     * found, the icon is left unchanged. Nothing happens when no image engine is configured.
     */
    public void updateMuteBtn() {
        if (imageLoadEngine == null) return;
        String userId = LoginManager.getInstance().getVoiceUserInfo().getId();
        if (VoiceRoomManage.getInstance().isSeat(userId)) {
            MicListInfo.MicDataListBean micDataListBean = VoiceRoomManage.getInstance().getSeatByUserId(LoginManager.getInstance().getVoiceUserInfo().getId());
            if (micDataListBean != null) {
                int micStatus = micDataListBean.getMicStatus();
                if (micStatus == 0 || micStatus == 2) {
                    imageLoadEngine.load(mContext, IconHelper.getIconUrlByKey("muteWithMicrophone"), vvMute, R.mipmap.voice_live_mute_yuyin_normal);
                } else {
                    imageLoadEngine.loadGifPlaceholder(mContext, IconHelper.getIconUrlByKey("openWheat"), vvMute, R.mipmap.voice_live_yuyin_normal_vs);
                }
            }
        } else {
            imageLoadEngine.load(mContext, IconHelper.getIconUrlByKey("muteWithMicrophone"), vvMute, R.mipmap.voice_live_mute_yuyin_normal);
        }
    }

    /**
     * Passes the seat data to the strip, then refreshes the mute icon, since the user's mic status
     * may have changed.
     */
    public void initSeatList(List<MicListInfo.MicDataListBean> list) {
        vvVideoSeatViewLand.setData(list);
        updateMuteBtn();
    }


    /**
     * While the dialog is open, the timer is stopped and the scroll listener is detached;
     * otherwise a chat scroll reaching idle would restart the timer and hide the controls. Both
     * are restored when the dialog is dismissed.
     */
    private void showMsgDialog() {
        stopCountDown();
        vvChatListView.getChatRecycler().removeOnScrollListener(onScrollListener);
        SendVoiceMsgDialogFragment voiceMsgDialogFragment = new SendVoiceMsgDialogFragment();
        voiceMsgDialogFragment.show(((FragmentActivity) mContext)
                .getSupportFragmentManager(), voiceMsgDialogFragment.getClass().getName());
        voiceMsgDialogFragment.setSendMsgDialogCallBack((msg) -> {
            sendText(msg);
        });
        voiceMsgDialogFragment.setOnDismissListener((dialog) -> {
            startTimeCount();
            vvChatListView.getChatRecycler().addOnScrollListener(onScrollListener);
        });
    }

    /**
     * The user info gets the current room role before it is attached to the message. The message
     * is first posted on the bus for the local chat list, then sent over RTM as ChatMessage JSON,
     * with both the wrapper and the content typed send_text.
     */
    private void sendText(String msg) {
        ChatMessage chatMessage = new ChatMessage();
        TextMessage textMessage = new TextMessage();
        textMessage.setText(msg);
        VoiceUserInfo info = LoginManager.getInstance().getVoiceUserInfo();
        info.setRole(VoiceRoomManage.getInstance().getRoomInfo().getRole());
        textMessage.setUserInfo(info);
        textMessage.setMessageType(ChatMessage.send_text);
        chatMessage.setContent(textMessage);
        chatMessage.setMessageType(ChatMessage.send_text);
        VoiceEventBus.post(new MessageEvent(MessageEvent.room_add_message_to_list, textMessage));
        RtmManager.getInstance().sendMessage(new Gson().toJson(chatMessage), null);
    }


    /**
     * Replaces any running timer with a new one. After countTotal ms it hides the controls and
     * clears its own reference.
     */
    private void startTimeCount() {
        stopCountDown();
        countDownTimer = new CountDownTimer(countTotal, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                showHideView(false);
                stopCountDown();
            }
        }.start();
    }

    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Delivered on the main thread, so view updates here are allowed. Event types not listed are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getEventType()) {
            case MessageEvent.room_setting_room_name:
                RoomNameContent roomNameContent = (RoomNameContent) event.getData();
                setRoomName(roomNameContent.getTitle());
                break;
            case MessageEvent.seat_list:
                MicListInfo info = (MicListInfo) event.getData();
                initSeatList(info.getMicDataList());
                break;
            case MessageEvent.send_seat_animation:
                AnimationResp animationResp = (AnimationResp) event.getData();
                // micNum is 1-based while the mic list and seat adapter are 0-based. For example,
                // micNum 3 updates entry 2 in the list and redraws item 2.
                VoiceRoomManage.getInstance().getMicList().get(animationResp.getMicNum() - 1).setSeatAnimationContent(animationResp);
                vvVideoSeatViewLand.notifyItemChanged(animationResp.getMicNum() - 1);
                break;
            case MessageEvent.room_join_voice_room:
                initModify();
                initChatContent();
                // After a join, both the seat strip and the mute button follow the room's
                // closed-seat flag before the seats are reloaded.
                if (VoiceRoomManage.getInstance().isCloseSeatView()) {
                    vvVideoSeatViewLand.setVisibility(GONE);
                    vvMute.setVisibility(GONE);
                } else {
                    vvVideoSeatViewLand.setVisibility(VISIBLE);
                    vvMute.setVisibility(VISIBLE);
                }

                initSeatList(VoiceRoomManage.getInstance().getMicList());
                break;
        }
    }

    /**
     * Dragging the chat list pauses the hide timer, and reaching idle restarts the full 4 seconds,
     * so the controls stay up while the user reads.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                stopCountDown();
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                startTimeCount();
            }
        }
    };


    /**
     * In this class changeVideoSize is only called with true, from back, more, edit and the seat
     * view; the bottom tools pass their own value through. lockVideo reports the lock state just
     * set.
     */
    interface LandToolsCallback {
        void changeVideoSize(boolean isSmall);

        void lockVideo(boolean isLock);
    }
}
