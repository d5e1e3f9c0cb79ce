/*
 * Shows a bottom-sheet profile card for one voice-room member and offers actions that depend on
 * the viewer's role, the member's role, and whether the member holds a seat. The constructor
 * snapshots the member's seat and position from VoiceRoomManage. Calling show with a
 * FragmentManager does not display the card at once: it first fetches the member's profile over
 * HTTP, and only on success calls the real show. initView then fills the views, and initUI picks
 * one of six layouts through showUI. Clicks dispatch room commands through sendCmd, open follow-up
 * dialogs, or toggle the follow state. Most actions close the card afterwards.
 */
package com.beltavo.voicesdk.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.config.ImageLoadEngine;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.core.RtmManager;
import com.beltavo.voicebase.dialog.DefHintDialog;
import com.beltavo.voicebase.dialog.LoadingDialog;
import com.beltavo.voicebase.dialog.SendVoiceMsgDialogFragment;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.helper.ConfigHelper;
import com.beltavo.voicebase.helper.IconHelper;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.RoomCmd;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.ChatMessage;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.model.TextMessage;
import com.beltavo.voicebase.model.VoiceUserInfo;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicesdk.R;
import com.google.gson.Gson;

import rx.Subscription;

/**
 * The dialog relies on userInfo being filled before the base class inflates the view, which is why
 * show is routed through getUserById.
 */
public class HeadClickDialog extends BaseDialogFragment implements View.OnClickListener {


    private TextView roomOutUser;
    private ImageView roomMoreSetting;
    private TextView roomUserName;
    private ImageView userLevel;
    private TextView userIntroduction;
    private TextView userAttention;
    private TextView sendGift;
    private TextView atUser;
    private TextView downMic;
    private TextView closeMic;
    private LinearLayout bottomLinearLayout;
    private LinearLayout linearLayout_gift;
    private View line;
    /**
     * Set only by show(FragmentActivity, String). When it is non-null, getUserById shows its
     * loading dialog on this activity instead of on the passed FragmentManager.
     */
    private FragmentActivity fragmentActivity;
    /**
     * Stays null until getUserById receives the profile. initView fills the views only when it is
     * set, and follow refuses to run without it.
     */
    private VoiceUserInfo userInfo;

    private String userId;
    private ImageLoadEngine imageLoadEngine;

    /**
     * One less than the value VoiceRoomManage returns for this user, so a returned 3 is stored as
     * 2. Every sendCmd call from this card passes this number unchanged.
     */
    private int position;

    private ImageView userHead;
    private ImageView userStatus;
    /**
     * May be null when the user holds no seat. initListener and the closeMic branch then do
     * nothing, and GiftDialog receives it as is.
     */
    private MicListInfo.MicDataListBean seatInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_head_click_vs;
    }

    @Override
    protected int getStyleId() {
        return R.style.voice_dialog_bottom_style;
    }

    /**
     * Seat and position are read once here, so they reflect room state when the card is created,
     * not when a button is later pressed.
     */
    public HeadClickDialog(String userId) {
        this.userId = userId;
        position = VoiceRoomManage.getInstance().getPositionByUserId(userId) - 1;

        seatInfo = VoiceRoomManage.getInstance().getSeatByUserId(userId);
        imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();
    }

    /**
     * Leaves userId null, which onCreate treats as a reason to close the card.
     */
    public HeadClickDialog() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated card has no user (the profile came from the server), so it closes.
        if (userId == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected void initView(View view) {
        roomOutUser = (TextView) view.findViewById(R.id.roomOutUser);
        roomMoreSetting = (ImageView) view.findViewById(R.id.roomMoreSetting);
        roomUserName = (TextView) view.findViewById(R.id.roomUserName);
        userLevel = (ImageView) view.findViewById(R.id.userLevel);
        userIntroduction = (TextView) view.findViewById(R.id.userIntroduction);
        userAttention = (TextView) view.findViewById(R.id.userAttention);
        sendGift = (TextView) view.findViewById(R.id.sendGift);
        atUser = (TextView) view.findViewById(R.id.atUser);
        downMic = (TextView) view.findViewById(R.id.downMic);
        closeMic = (TextView) view.findViewById(R.id.closeMic);
        bottomLinearLayout = (LinearLayout) view.findViewById(R.id.bottomLinearLayout);
        linearLayout_gift = (LinearLayout) view.findViewById(R.id.linearLayout_gift);
        line = view.findViewById(R.id.line);
        userHead = view.findViewById(R.id.userHead);
        userStatus = view.findViewById(R.id.userStatus);

        roomOutUser.setOnClickListener(this);
        roomMoreSetting.setOnClickListener(this);
        userAttention.setOnClickListener(this);
        sendGift.setOnClickListener(this);
        atUser.setOnClickListener(this);
        downMic.setOnClickListener(this);
        closeMic.setOnClickListener(this);

        // Without a profile, the name, signature, follow button and role-based layout all keep
        // their inflated defaults.
        if (userInfo != null) {
            if (imageLoadEngine != null) {
                imageLoadEngine.load(getContext(), userInfo.getAvatar(), userHead, R.mipmap.voice_sdk_def_icon);
                imageLoadEngine.load(getContext(), userInfo.getShowLevel(), userLevel);
            }
            // The level icon's visibility comes from the level config alone, whether or not an
            // image engine is present to load it.
            userLevel.setVisibility(ConfigHelper.getLevelConfig().isShowLevel() ? View.VISIBLE : View.GONE);

            roomUserName.setText(userInfo.getUserName());
            userIntroduction.setText(userInfo.getSignature());
            initAttentionUI(userInfo.getIsAttention());
            initUI();
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initListener() {
        // The mic button label follows the seat snapshot. Status 0 or 2 shows the open-mic text,
        // and any other status shows the close-mic text.
        if (seatInfo != null) {
            int micStatus = seatInfo.getMicStatus();
            if (micStatus == 0 || micStatus == 2) {
                closeMic.setText("开麦");
            } else {
                closeMic.setText("闭麦");
            }
        }
    }

    /**
     * Sets the role badge from the target's role, then picks a layout from the viewer's room role
     * and the target's seat state. Example: a MANAGER viewing a seated NORMAL user gets
     * CLICK_TYPE_1, while the same viewer on a seated HOMEOWNER gets CLICK_TYPE_5.
     */
    private void initUI() {
        String myRole = VoiceRoomManage.getInstance().getRoomInfo().getRole();
        String userRole = userInfo.getRole();
        ImageLoadEngine imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();
        if (userRole.equals("HOMEOWNER")) {
            userStatus.setVisibility(View.VISIBLE);
            if (imageLoadEngine != null) {
                imageLoadEngine.load(getContext(), IconHelper.getIconUrlByKey("homeowner"), userStatus, R.mipmap.voice_live_fangzhu_normal_vs);
            }
        } else if (userRole.equals("MANAGER")) {
            userStatus.setVisibility(View.VISIBLE);
            if (imageLoadEngine != null) {
                imageLoadEngine.load(getContext(), IconHelper.getIconUrlByKey("housingManagement"), userStatus, R.mipmap.voice_live_guanli_normal_vs);
            }
        } else {
            userStatus.setVisibility(View.GONE);
        }
        // The self check runs before any role check, so your own card is always type 3 or 4
        // whatever your role.
        if (VoiceRoomManage.getInstance().isSeat(userId)) {
            if (userId.equals(LoginManager.getInstance().getVoiceUserInfo().getId())) {
                showUI(CLICK_TYPE_4);
                return;
            }
            // A viewer role other than the four named ones makes no showUI call, which leaves
            // every button as inflated.
            if (myRole.equals("HOMEOWNER")) {
                showUI(CLICK_TYPE_1);
            } else if (myRole.equals("MANAGER")) {
                if (userRole.equals("HOMEOWNER") || userRole.equals("MANAGER")) {
                    showUI(CLICK_TYPE_5);
                } else {
                    showUI(CLICK_TYPE_1);
                }
            } else if (myRole.equals("NORMAL")) {
                showUI(CLICK_TYPE_5);
            } else if (myRole.equals("VISITOR")) {
                showUI(CLICK_TYPE_5);
            }
        } else {
            if (userId.equals(LoginManager.getInstance().getVoiceUserInfo().getId())) {
                showUI(CLICK_TYPE_3);
                return;
            }
            if (myRole.equals("HOMEOWNER")) {
                showUI(CLICK_TYPE_2);
            } else if (myRole.equals("MANAGER")) {
                if (userRole.equals("HOMEOWNER") || userRole.equals("MANAGER")) {
                    showUI(type_6);
                } else {
                    showUI(CLICK_TYPE_2);
                }
            } else if (myRole.equals("NORMAL")) {
                showUI(type_6);
            } else if (myRole.equals("VISITOR")) {
                showUI(type_6);
            }
        }
    }

    /**
     * 1有管理权限者对上麦用户操作
     * 2有管理权限者对旁观用户操作
     * 3自己下麦UI
     * 4自己上麦UI
     * 5无管理权限者查看上麦用户
     * 6无管理权限者查看旁观用户
     *
     * @param clickType
     */
    private void showUI(int clickType) {
        // showUI only hides views and never makes any visible, so it works from the inflated
        // layout and is called at most once per view. CLICK_TYPE_1 hides nothing and keeps every
        // management action.
        switch (clickType) {
            case CLICK_TYPE_1:
                break;
            case CLICK_TYPE_2:
                sendGift.setVisibility(View.GONE);
                downMic.setVisibility(View.GONE);
                closeMic.setVisibility(View.GONE);
                break;
            case CLICK_TYPE_3:
                roomOutUser.setVisibility(View.INVISIBLE);
                roomMoreSetting.setVisibility(View.INVISIBLE);
                linearLayout_gift.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                bottomLinearLayout.setVisibility(View.GONE);
                // With the bottom bar, gift row and divider gone, the introduction is pinned to
                // the parent's bottom with a 45dp margin, so the sheet keeps some height below the
                // text.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) userIntroduction.getLayoutParams();
                layoutParams.bottomMargin = SizeUtils.dp2px(45);
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                userIntroduction.setLayoutParams(layoutParams);
                break;
            case CLICK_TYPE_4:
                roomOutUser.setVisibility(View.INVISIBLE);
                roomMoreSetting.setVisibility(View.INVISIBLE);
                linearLayout_gift.setVisibility(View.GONE);
                atUser.setVisibility(View.GONE);
                break;
            case CLICK_TYPE_5:
                roomOutUser.setVisibility(View.INVISIBLE);
                roomMoreSetting.setVisibility(View.INVISIBLE);
                downMic.setVisibility(View.GONE);
                closeMic.setVisibility(View.GONE);
                break;
            case type_6:
                roomOutUser.setVisibility(View.INVISIBLE);
                roomMoreSetting.setVisibility(View.INVISIBLE);
                sendGift.setVisibility(View.GONE);
                downMic.setVisibility(View.GONE);
                closeMic.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // If the login manager reports a guest, the click does nothing further.
        if (LoginManager.getInstance().isGuestAndLogin(getContext())) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.roomOutUser) {
            // The kick-out command is sent before the card closes. The loading dialog from sendCmd
            // is on the activity's manager, so it stays up after this dismiss.
            sendCmd(RoomCmd.CMD_OUT_ROOM, position, userId);
            dismiss();
        } else if (id == R.id.roomMoreSetting) {
            // The target's role is passed on so BlackUserDialog can work with it. userInfo is
            // present here because the card is shown only after the profile loads.
            BlackUserDialog blackUserDialog = new BlackUserDialog(userId, userInfo.getRole());
            blackUserDialog.show(getActivity().getSupportFragmentManager(), HeadClickDialog.class.getName());
            dismiss();
        } else if (id == R.id.userAttention) {
            follow();
        } else if (id == R.id.sendGift) {
            GiftDialog giftDialog = new GiftDialog(seatInfo);
            giftDialog.show(getActivity().getSupportFragmentManager(), HeadClickDialog.class.getName());
            dismiss();
        } else if (id == R.id.atUser) {
            // The input is prefilled with "@" and the user name. Text submitted from it goes out
            // through sendText.
            SendVoiceMsgDialogFragment dialogFragment = new SendVoiceMsgDialogFragment("@" + userInfo.getUserName());
            dialogFragment.show(getActivity().getSupportFragmentManager(), HeadClickDialog.class.getName());
            dialogFragment.setSendMsgDialogCallBack(s -> {
                sendText(s);
            });
            dismiss();
        } else if (id == R.id.downMic) {
            //下麦或房主退出房间

            if (userId.equals(LoginManager.getInstance().getVoiceUserInfo().getId()) && VoiceRoomManage.getInstance().isHouseOwner()) {
                DefHintDialog defHintDialog = new DefHintDialog.DefHintBuilder().content("确定退出房间吗？")
                        .onRightButtonClickListener(dialog -> {
                            VoiceEventBus.post(new MessageEvent(MessageEvent.homeowner_down_seat));
                            return false;
                        }).build();
                defHintDialog.show(getActivity().getSupportFragmentManager(), "HeadClickDialog");
            } else {
                sendCmd(RoomCmd.CMD_DOWN_SEAT, position, userId);
            }
            dismiss();
        } else if (id == R.id.closeMic) {
            //开关麦
            if (seatInfo != null) {
                // Status 0: only the seat's own user may reopen the mic, and anyone else gets a
                // toast. Status 1: a mute command is sent. Any other status: only a HOMEOWNER or
                // MANAGER viewer may reopen it.
                int micStatus = seatInfo.getMicStatus();
                if (micStatus == 0) {
                    if (seatInfo.getId().equals(LoginManager.getInstance().getVoiceUserInfo().getId())) {
                        sendCmd(RoomCmd.CMD_OPEN_VOICE, position, userId);
                    } else {
                        ToastUtils.toastS("用户已禁麦，无法开麦");
                    }

                } else if (micStatus == 1) {
                    sendCmd(RoomCmd.CMD_MUTE, position, userId);
                } else {
                    String role = VoiceRoomManage.getInstance().getRoomInfo().getRole();
                    if (role.equals("HOMEOWNER")) {
                        sendCmd(RoomCmd.CMD_OPEN_VOICE, position, userId);
                    } else if (role.equals("MANAGER")) {
                        sendCmd(RoomCmd.CMD_OPEN_VOICE, position, userId);
                    } else {
                        ToastUtils.toastS("你已经被管理员禁麦，无法开麦");
                    }
                }
            }
            dismiss();
        }
    }

    /**
     * Shows a loading dialog on the activity's manager, forwards the command to VoiceRoomManage,
     * and closes the loading dialog on success or error. Any exception thrown while closing it is
     * caught and ignored in both paths. getActivity must still be attached when this runs, because
     * callers dismiss the card only after calling it.
     */
    private void sendCmd(int type, int position, String userId) {
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(getActivity().getSupportFragmentManager(), "sendCmd");
        VoiceRoomManage.getInstance().sendCmd(type, position, userId, new OnDataListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(ApiHttpException e) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e1) {
                }
            }
        });
    }

    /**
     * Wraps a TextMessage inside a ChatMessage, marking both as send_text. It overwrites the
     * logged-in user's role with the current room role, adds the message to the local list through
     * the event bus first, then sends the JSON form over RTM with no callback.
     */
    private void sendText(String text) {
        ChatMessage chatMessage = new ChatMessage();
        TextMessage message = new TextMessage();
        message.setText(text);
        VoiceUserInfo voiceUserInfo = LoginManager.getInstance().getVoiceUserInfo();
        voiceUserInfo.setRole(VoiceRoomManage.getInstance().getRoomInfo().getRole());
        message.setUserInfo(voiceUserInfo);
        message.setMessageType(ChatMessage.send_text);
        chatMessage.setContent(message);
        chatMessage.setMessageType(ChatMessage.send_text);
        VoiceEventBus.post(new MessageEvent(MessageEvent.room_add_message_to_list, message));
        RtmManager.getInstance().sendMessage(new Gson().toJson(chatMessage), null);
    }

    /**
     * Delays the real display: the card appears only after getUserById has loaded the profile, and
     * never appears if that request fails.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        getUserById(manager);
    }

    @Override
    public void show(FragmentActivity fragmentActivity, String tag) {
        this.fragmentActivity = fragmentActivity;
        super.show(fragmentActivity, tag);
    }

    /**
     * Shows a loading dialog, fetches the profile for userId in the current room, and runs it
     * through the shared scheduler and result handlers. This subscription is not kept in a field,
     * so onDestroyView does not cancel it.
     */
    private void getUserById(FragmentManager manager) {
        if (fragmentActivity != null) {
            showLoadingDialog(fragmentActivity);
        } else {
            showLoadingDialog(manager);
        }
        HttpRequest.getApiImpl().getRoomUserInfoByUid(userId, VoiceRoomManage.getInstance().getRoomId())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<VoiceUserInfo>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtils.toastS(e.getMessage());
                        dismissLoadingDialog();
                        // The card is shown only with the profile: unshown, it has no manager to leave.
                        if (isAdded()) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onNext(VoiceUserInfo voiceUserInfo) {
                        // userInfo is assigned before super.show, so initView, which runs once the
                        // fragment is shown, sees the loaded profile.
                        dismissLoadingDialog();
                        userInfo = voiceUserInfo;
                        HeadClickDialog.super.show(manager, "HeadClick");
                    }
                });
    }

    /**
     * Holds the in-flight follow request so that a newer request or onDestroyView can cancel it.
     */
    private Subscription subscribe;

    /**
     * Toggles the follow state against the server. Example: when getIsAttention is 1, the request
     * sends 0, and on success the local flag becomes 0 and the button switches to its unfollowed
     * style.
     */
    private void follow() {
        if (userInfo == null) {
            ToastUtils.toastS("用户信息获取失败，操作失败");
            dismiss();
            return;
        }
        showLoadingDialog();
        // Cancelling the previous request means only the latest tap's response can update the
        // button.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        // The current value is captured before the request, so the success handler flips from this
        // snapshot rather than re-reading the field.
        int attention = userInfo.getIsAttention();
        subscribe = HttpRequest.getApiImpl()
                .attentionUser(userInfo.getId(), attention == 1 ? 0 : 1)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(e.getMessage());

                    }

                    @Override
                    public void onNext(NetResponse netResponse) {
                        dismissLoadingDialog();
                        // A response that arrives but reports failure is turned into an
                        // ApiHttpException and passed to onError, which closes the loading dialog.
                        // The server's message is then shown as a toast.
                        if (netResponse.isSuccess()) {
                            userInfo.setIsAttention(attention == 1 ? 0 : 1);
                            initAttentionUI(userInfo.getIsAttention());
                            // After a successful toggle, the user id is posted on the event bus so
                            // other listeners can refresh their follow state.
                            VoiceEventBus.post(new MessageEvent(MessageEvent.FOLLOW_USER, userInfo.getId()));
                        } else {
                            onError(ApiHttpException.createError(netResponse));
                            ToastUtils.toastS(netResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * A value of 1 gets the followed text, gray stroke and gray text. Any other value, including
     * 0, gets the follow prompt in the main color.
     */
    private void initAttentionUI(int isAttention) {
        if (isAttention == 1) {
            userAttention.setText("已关注");
            userAttention.setBackgroundResource(R.drawable.shape_gray_r15_stroke_1_vs);
            userAttention.setTextColor(getResources().getColor(R.color.voice_sdk_gay_ccc));
        } else {
            userAttention.setText("+关注");
            userAttention.setBackgroundResource(R.drawable.shape_main_r15_stroke_1_vs);
            userAttention.setTextColor(getResources().getColor(R.color.voice_sdk_main_color));
        }
    }

    /**
     * Cancelling here keeps a late follow response from updating views that have already been
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
    }

    /**
     * Values 1 to 6 select the layouts described above showUI. initUI passes only these constants.
     */
    private static final int CLICK_TYPE_1 = 1;
    private static final int CLICK_TYPE_2 = 2;
    private static final int CLICK_TYPE_3 = 3;
    private static final int CLICK_TYPE_4 = 4;
    private static final int CLICK_TYPE_5 = 5;
    public static final int type_6 = 6;
}
