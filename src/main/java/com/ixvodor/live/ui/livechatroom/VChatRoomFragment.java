/*
 * Shows a live room's public chat and keeps it in step with the socket. Incoming chat, gift, admin
 * and connection signals arrive as local broadcasts on "msg_action", "action_registerAllNotice"
 * and "action_hong". They are applied to msgList and the views, and many are passed on as numbered
 * MessageEvent posts on the EventBus. onCreateView injects the views and registers the three
 * receivers once, onViewCreated subscribes to the EventBus and builds the gift banner controller,
 * and onDestroy undoes both. Many handlers cast getActivity() to LivePlayerActivity, so the
 * fragment assumes that host. After a disconnect, the 6-second timer re-posts event 49 until a
 * reconnect hides rl_site.
 */
package com.ixvodor.live.ui.livechatroom;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.jasonutil.util.MySharedPreferences;
import com.google.gson.Gson;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.faster.SPUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.dialog.ChatRoomInputDialog;
import com.ixvodor.live.dialog.XnDialog;
import com.ixvodor.live.listanim.DefaultAnimation3;
import com.ixvodor.live.listanim.GiftAnimationLayout;
import com.ixvodor.live.listanim.GiftController;
import com.ixvodor.live.listanim.GiftViewHolder;
import com.ixvodor.live.listanim.MyGiftModel;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.ReplyNoticeMode;
import com.ixvodor.live.newtwork.ChatRoomImpl;
import com.ixvodor.live.ui.activity.HongMoneyActivity;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.chatroom.LuckyMoneyActivity;
import com.ixvodor.live.ui.chatroom.Message;
import com.ixvodor.live.ui.chatroom.MyLinearLayoutManager;
import com.ixvodor.live.ui.chatroom.RoomGiftSvgaActivity;
import com.ixvodor.live.ui.live.view.ChatRoomNoticeView;
import com.ixvodor.live.ui.liveplayer.LivePlayerActivity;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.PathConfig;
import com.ixvodor.live.utils.SignOutUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间聊天室界面
 */
public class VChatRoomFragment extends Fragment {

    /**
     * Notice banner; getRoomNoticeInfo fills and shows it, or clears and closes it when the room
     * has no post.
     */
    @InjectView(R.id.room_nv_notice)
    ChatRoomNoticeView room_nv_notice;
    @InjectView(R.id.messages)
    RecyclerView messages;
    /**
     * Offline banner shown by events 83 and 68 (for "false"); tapping it opens MainActivity.
     */
    @InjectView(R.id.ll_chat_room_tz)
    LinearLayout ll_chat_room_tz;
    @InjectView(R.id.tv_chat_room_tz)
    TextView tv_chat_room_tz;
    /**
     * Input row; it is hidden while disconnected, on room change and on event 72, and shown again
     * on reconnect or event 73.
     */
    @InjectView(R.id.ll_chat_room_dw)
    LinearLayout ll_chat_room_dw;
    @InjectView(R.id.iv_chat_room_dw)
    ImageView iv_chat_room_dw;
    @InjectView(R.id.tv_chat_room_dw)
    TextView tv_chat_room_dw;
    /**
     * Overlay shown while the chat socket is down; its visibility also decides whether the
     * reconnect timer keeps repeating.
     */
    @InjectView(R.id.rl_site)
    RelativeLayout rl_site;

    @InjectView(R.id.layout_gift_1)
    GiftAnimationLayout layout_gift_1;

    @InjectView(R.id.layout_gift_2)
    GiftAnimationLayout layout_gift_2;

    @InjectView(R.id.chat_room_state)
    TextView chat_room_state;

    /**
     * Room id used for notice requests, the input dialog and red envelope intents; events 6/56 and
     * 67 and the timer's onFinish overwrite it from the host activity.
     */
    public String mRoomId;
    /**
     * Only 2 selects the "live" channel in event 49 posts; every other value sends "anchor".
     */
    public int vType;
    /**
     * A value of 2 makes getRoomNoticeInfo return without a request; the default 1 allows it.
     */
    public int from = 1;


    /**
     * The system uses this constructor when it recreates the fragment, so mRoomId and vType keep
     * their defaults until an event handler or the timer reads them from LivePlayerActivity.
     */
    public VChatRoomFragment() {
    }

    public VChatRoomFragment(String mRoomId, int vType) {
        this.mRoomId = mRoomId;
        this.vType = vType;
    }

    /**
     * Same as the two-argument form but also sets from; passing 2 turns off the room notice
     * request.
     */
    public VChatRoomFragment(String mRoomId, int vType,int from) {
        this.mRoomId = mRoomId;
        this.vType = vType;
        this.from = from;
    }


    /**
     * Filled by event 48 together with mLiveuid, id and mLevel.
     */
    private String mToken;
    private String mLiveuid;
    private String id;
    private String mLevel;
    /**
     * Set together with mark_chat_lm_envelope_id while a gift animation holds back an envelope;
     * the animation's "room_gift" broadcast offers it and clears both.
     */
    private boolean haveLM = false;                               //是否有待领取的红包

    private String mark_chat_lm_envelope_id = null;
    /**
     * Set by receiveMsg. onCreateView and iniRecyclerViewData check it so the receivers are
     * registered only once even when the view is created again, and they stay registered until
     * onDestroy.
     */
    private boolean isBroadcasting = false;
    private boolean isRoomLiveStatus = true;

    /**
     * True while the reconnect countdown ticks. The disconnect and connect-error handlers start
     * the timer only while it is false, so a second signal during a countdown does not call start
     * again.
     */
    private Boolean markSocketRequest = false;

    private Boolean markNotice = false;

    /**
     * Set when a "jystatus" admin signal targets the current user; while true, tapping the input
     * views only shows a toast. Each list reset clears it.
     */
    private boolean markJY = false;
    /**
     * Received from event 48. MessageAdapter is given the value current when it is built, and
     * reassigning this field afterwards does not change that argument.
     */
    private String frontManager = "0";

    /**
     * Created here, and again in getRoomNoticeInfo if it has become null.
     */
    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();

    /**
     * Attaches an empty arguments Bundle; the room id and type travel through constructor fields,
     * not through the Bundle.
     */
    public static VChatRoomFragment newInstance(String mRoomId, int vType) {
        VChatRoomFragment fragment = new VChatRoomFragment(mRoomId, vType);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public static VChatRoomFragment newInstance() {
        return null;
    }

    /**
     * Runs after onCreateView, so the injected layout_gift_1 and layout_gift_2 exist when
     * initLiveGiftView binds them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check avoids a second EventBus registration when the view is recreated
        // during the fragment's life.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        initLiveGiftView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in onViewCreated and onCreateView, so events and broadcasts
        // keep arriving while the fragment exists even without a view.
        EventBus.getDefault().unregister(this);
        // broadcastManager stays null only if onCreateView never registered the receivers.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(mMsgReceiver);
            broadcastManager.unregisterReceiver(barrageAllNoticeReceiver);
            broadcastManager.unregisterReceiver(hongReceiver);
        }
    }

    /**
     * LocalBroadcastManager.getInstance returns one instance per app, so the three register
     * methods all store the same object here.
     */
    private LocalBroadcastManager broadcastManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_chat_room, container, false);
        ButterKnife.inject(this, view);
        // Registration happens before iniRecyclerViewData, whose own receiveMsg guard then finds
        // isBroadcasting already true.
        if (!isBroadcasting) {
            Log.e("isBroadcasting", "isBroadcasting11");
            receiveMsg();
            //注册公告广播，接收到直播间公告数据
            registerAllNotice();
            //注册红包雨广播，接收到数据
            registerAllHong();
        }

        // Without an attached activity the list and its adapter are not set up, and msgAdapter
        // stays null.
        if (getActivity() != null) {
            iniRecyclerViewData();
            iniView(view);
        }
        return view;
    }

    //接收直播间的消息广播 聊天消息、礼物、管理等
    private BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {
        // Every extra is read up front, and each block below tests its own extra, so one intent
        // can trigger several blocks in order. A missing extras Bundle throws at the first read,
        // and the outer catch drops the whole intent.
        @Override
        public void onReceive(Context context, final Intent intent) {
            try {
                Log.e("BroadcastReceiver111", "BroadcastReceiver");
                // Any non-null "room_gift" value counts; only the parked-envelope block reads it.
                String mPk_ingStatus = intent.getExtras().getString("room_gift");
                String onConn = intent.getExtras().getString("onConn");
                String Connected = intent.getExtras().getString("Connected");
                final Message chat_mag = (Message) intent.getSerializableExtra("chat_mag");
                String RemoveMessage = intent.getExtras().getString("RemoveMessage");
                String EVENT_DISCONNECT = intent.getExtras().getString("EVENT_DISCONNECT");
                String EVENT_CONNECT_ERROR = intent.getExtras().getString("EVENT_CONNECT_ERROR");
                String PromptUser = intent.getExtras().getString("PromptUser");
                String LOGIN = intent.getExtras().getString("LOGIN");
                String CanNotEnterChatRoom = intent.getExtras().getString("CanNotEnterChatRoom");
                String status = intent.getExtras().getString("status");
                String touid = intent.getExtras().getString("touid");
                String ReplaceUserName_ban = intent.getExtras().getString("ReplaceUserName_ban");
                String ReplaceUserName_restore = intent.getExtras().getString("ReplaceUserName_restore");
                String ReplaceUserName_update = intent.getExtras().getString("ReplaceUserName_update");
                String ReplaceUserName_update1 = intent.getExtras().getString("ReplaceUserName_update1");
                String Reconn = intent.getExtras().getString("Reconn");
                String chat_lm_type = intent.getExtras().getString("chat_lm_type");
                String chat_lm_exprie_time = intent.getExtras().getString("chat_lm_exprie_time");
                String chatLmEnvelopeId = intent.getExtras().getString("chat_lm_envelope_id");

                //连接成功后清空消息并获取公告
                if (onConn != null && onConn.equals("onConn")) {
                    // This first onConn block also requests the room notice with type "0"; the
                    // view reset for the same signal happens in a later block.
                    msgList.clear();
                    markJY = false;
                    getRoomNoticeInfo(mRoomId,"0");

                }

                //屏蔽用户名称
                if (ReplaceUserName_ban != null) {
                    // Masks the given name inside every stored sender name. replaceAll treats the
                    // name as a regular expression; for example, banning "Bob" turns "Bob1" into
                    // "*1".
                    boolean notifyDataSetChanged = false;
                    for (int j = 0; j < msgList.size(); j++) {
                        String mUname = msgList.get(j).getUname();
                        if (!TextUtils.isEmpty(mUname)) {
                            if ((mUname).contains(ReplaceUserName_ban)) {
                                String newUname = mUname.replaceAll(ReplaceUserName_ban, "*");
                                msgList.get(j).setUname(newUname);
                                notifyDataSetChanged = true;
                            }
                        }
                    }
                    if (notifyDataSetChanged) {
                        msgAdapter.notifyDataSetChanged();
                    }
                }
                //取消屏蔽恢复用户名称
                if (ReplaceUserName_restore != null) {
                    // Restores each sender name from its unmasked copy and always refreshes the
                    // whole list.
                    for (int j = 0; j < msgList.size(); j++) {
                        String mUnameCopy = msgList.get(j).getUnameCopy();
                        msgList.get(j).setUname(mUnameCopy);
                    }
                    msgAdapter.notifyDataSetChanged();
                }
                //更新用户名称
                if (ReplaceUserName_update != null && ReplaceUserName_update1 != null) {
                    // Replaces the matching part of every sender name; for example, "Ann" with
                    // update1 "Anna" turns "Ann:" into "Anna:". The list is refreshed only if some
                    // name changed.
                    boolean notifyDataSetChanged = false;
                    for (int j = 0; j < msgList.size(); j++) {
                        String mUname = msgList.get(j).getUname();
                        if (!TextUtils.isEmpty(mUname)) {
                            if ((mUname).contains(ReplaceUserName_update)) {
                                String newUname = mUname.replaceAll(ReplaceUserName_update, ReplaceUserName_update1);
                                msgList.get(j).setUname(newUname);
                                notifyDataSetChanged = true;
                            }
                        }
                    }
                    if (notifyDataSetChanged) {
                        msgAdapter.notifyDataSetChanged();
                    }
                }

                //管理(禁言,踢出等)
                if (status != null) {
                    // Admin actions need both status and touid. Each one removes all stored
                    // messages from touid before checking whether the current user is the target.
                    if (touid != null) {
                        if ("lhstatus".equals(status)) {
                            String userId = SignOutUtil.getUserId();
                            //清空屏蔽用户的消息
                            for (int i = 0; i < msgList.size(); i++) {
                                // Removing through the iterator keeps the traversal valid while
                                // messages are dropped.
                                for (Iterator<Message> it = msgList.iterator(); it.hasNext(); ) {
                                    Message value = it.next();
                                    if (touid.equals(value.getUid())) {
                                        it.remove();
                                    }
                                }
                            }
                            msgAdapter.notifyDataSetChanged();
                            // Only the targeted user gets a dialog whose button finishes the host
                            // activity.
                            if (!TextUtils.isEmpty(userId) && touid.equals(userId)) {
                                new AlertDialog.Builder(getActivity()).setMessage("您已被拉黑,不能进入此房间").setNegativeButton("确定", (dialog, which) -> {
                                    getActivity().finish();
                                    dialog.dismiss();
                                }).create().show();
                            }
                        } else if ("tcstatus".equals(status)) {
                            if (touid == null)
                                return;
                            //清空屏蔽用户的消息
                            for (int i = 0; i < msgList.size(); i++) {
                                for (Iterator<Message> it = msgList.iterator(); it.hasNext(); ) {
                                    Message value = it.next();
                                    if (touid.equals(value.getUid())) {
                                        it.remove();
                                    }
                                }
                            }
                            msgAdapter.notifyDataSetChanged();
                            String userId = SignOutUtil.getUserId();
                            if (!TextUtils.isEmpty(userId) && getActivity() != null) {
                                if (touid.equals(userId)) {
                                    new AlertDialog.Builder(getActivity()).setMessage("您已被踢出,不能进入此房间").setNegativeButton("确定", (dialog, which) -> {
                                        getActivity().finish();
                                        dialog.dismiss();
                                    }).create().show();
                                }
                            }
                        } else if ("jystatus".equals(status)) {
                            if (touid == null)
                                return;
                            //清空屏蔽用户的消息
                            for (int i = 0; i < msgList.size(); i++) {
                                for (Iterator<Message> it = msgList.iterator(); it.hasNext(); ) {
                                    Message value = it.next();
                                    if (touid.equals(value.getUid())) {
                                        it.remove();
                                    }
                                }
                            }
                            msgAdapter.notifyDataSetChanged();
                            String userId = SignOutUtil.getUserId();
                            if (!TextUtils.isEmpty(userId)) {
                                // A mute only sets markJY; onViewClicked then blocks this user's
                                // input taps.
                                if (touid.equals(userId)) {
                                    markJY = true;
                                }
                            }
                        }
                    }
                }

                //用户发表消息(弹幕)
                if (chat_mag != null) {
                    //消息集合数量超过200条则删除前面第一条
                    if (msgList.size() > 200) {
                        // Example: with 201 messages stored, index 0 is dropped and the new one is
                        // added, so the list stays at 201. A list of exactly 200 grows to 201
                        // without a removal.
                        msgList.remove(0);
                    }
                    //进入房间弹幕特殊处理,每次只显示一条,切仅一条,则后面更新的时候会覆盖上面的
                    if (!TextUtils.isEmpty(chat_mag.getLevel())) {
                        //进入房间消息
                        if ("-2".equals(chat_mag.getLevel())) {
                            // A level of "-2" replaces the previous welcome message and is also
                            // forwarded as event 78.
                            if (loginMsg != null) {
                                msgList.remove(loginMsg);
                            }
                            loginMsg = chat_mag;
                            MessageEvent event = new MessageEvent(78);
                            event.setmMessage(chat_mag);
                            EventBus.getDefault().post(event);
                        }
                    }
                    // After the add, the welcome message is moved to the end, so it stays the last
                    // row. When chat_mag is itself the welcome message, the remove and add leave
                    // its one copy at the end.
                    msgList.add(chat_mag);
                    if (loginMsg != null) {
                        msgList.remove(loginMsg);
                        msgList.add(loginMsg);
                    }

                    msgAdapter.notifyDataSetChanged();
                    // The list jumps to the newest row when the current user sent the message, or
                    // when isSlideToBottom reports the view at the bottom; otherwise a reader
                    // scrolled up keeps their position.
                    if (!TextUtils.isEmpty(chat_mag.getUid())) {
                        String mToken = SignOutUtil.getUserId();
                        if (mToken != null && mToken.equals(chat_mag.getUid())) {
                            messages.scrollToPosition(msgList.size() - 1);
                        }
                    }
                    if (isSlideToBottom(messages)) {
                        messages.scrollToPosition(msgList.size() - 1);
                    }
                    Log.i("msgid", chat_mag.getUid() + "---" + chat_mag.getType());
                    // Gift types 3 and 4 go to the banner queue unless they are marked as history
                    // (getMarkFistory of 1 or more).
                    if (chat_mag.getType() == 4 || chat_mag.getType() == 3) {
                        //历史礼物不循环
                        if (chat_mag.getMarkFistory() < 1) {
                            addListGift(chat_mag);
                        }
                    }

                    // History type 4 gifts get neither the banner nor the full-screen animation;
                    // the others may also get the animation below.
                    if (chat_mag.getType() == 4 && chat_mag.getMarkFistory() < 1) {

                        Log.i("msgid", chat_mag.getUid() + "---" + msgList.size() + String.valueOf(msgList));
                        // The file name is the "king" directory path plus "_", the gift id and
                        // ".svga"; gift id 12 gives "<path>_12.svga".
                        String commonPath = PathConfig.getFilePath(getContext(), "king");
                        String fname = commonPath + "_" + chat_mag.getGiftid() + ".svga";
                        Log.e("fname", "no222--[" + commonPath + "]----[" + fname);

                        //sdcard是否存在svag动画图片
                        boolean exists = new File(fname).exists();
                        // The animation starts only if the file exists, MyApp flags neither a gift
                        // nor an envelope animation, the host is in orientation 1 and the
                        // "KEY_FULL_GIFT" preference is off. In every other case only the banner
                        // from addListGift shows.
                        if (exists) {
                            Log.e("fname@", "no222" + MyApp.getInstance().isRoomGift + "----" + MyApp.getInstance().isRoomLm);
                            if (!MyApp.getInstance().isRoomGift && !MyApp.getInstance().isRoomLm) {
                                if (((LivePlayerActivity) getActivity()).orientation == 1) {
                                    if (!SPUtils.getInstance().getBoolean("KEY_FULL_GIFT")) {
                                        // isRoomLm is raised before the launch, so later gifts
                                        // skip the animation until the flag is cleared.
                                        MyApp.getInstance().isRoomLm = true;
                                        ((LivePlayerActivity) getActivity()).isLmMark = true;

                                        Intent giftIntent = new Intent(MyApp.getInstance(), RoomGiftSvgaActivity.class);
                                        giftIntent.putExtra("GIFT_ID", "" + chat_mag.getGiftid());
                                        giftIntent.putExtra("GIFT_TYPE", "" + chat_mag.getType());
                                        Log.e("fname", "33333%%");
                                        getActivity().startActivity(giftIntent);
                                    }
                                } else {
                                    int orientation = ((LivePlayerActivity) getActivity()).orientation;
                                }
                            }
                        } else {
                            Log.e("fname", "no22211111");
                        }
                    }
                }
                //撤回或者删除弹幕,清除掉消息列表中的弹幕
                if (RemoveMessage != null && !TextUtils.isEmpty(RemoveMessage)) {
                    // Walks backwards so a removal does not shift the indices still to be visited;
                    // every message whose uid equals the value is removed.
                    boolean notifyDataChanged = false;
                    for (int i = msgList.size() - 1; i >= 0; i--) {
                        if (RemoveMessage.equals(msgList.get(i).getUid())) {
                            msgList.remove(i);
                            notifyDataChanged = true;
                        }
                    }
                    if (notifyDataChanged) {
                        msgAdapter.notifyDataSetChanged();
                    }
                }

                // A non-empty value shows a dialog whose button finishes the host activity.
                if (CanNotEnterChatRoom != null) {
                    Log.e("mCanNotEnterChatRoom", "");
                    if (!TextUtils.isEmpty(CanNotEnterChatRoom)) {
                        new AlertDialog.Builder(getActivity()).setMessage("您已被踢出或拉黑,不能进入此房间").setNegativeButton("确定", (dialog, which) -> {
                            getActivity().finish();
                            dialog.dismiss();
                        }).create().show();
                    }
                }

                if (LOGIN != null && "LOGIN".equals(LOGIN)) {
                }

                // The gift animation's end ("room_gift") offers the envelope parked below, once.
                if (mPk_ingStatus != null && haveLM) {
                    // The flag is cleared before the orientation check, so a parked envelope is
                    // offered at most once, even if nothing ends up shown.
                    haveLM = false;
                    LivePlayerActivity activity = (LivePlayerActivity) getActivity();
                    // In orientation 1, LuckyMoneyActivity opens unless HongMoneyActivity reports
                    // its dialog showing. In orientation 2 the user is asked first through
                    // showXnDialog. The stored id is discarded afterwards in every case.
                    if (activity != null && activity.orientation == 1 && !HongMoneyActivity.isShowHongActivityDialog) {
                        activity.isLmMark = true;
                        Intent lmIntent = new Intent(getActivity(), LuckyMoneyActivity.class);
                        lmIntent.putExtra("roomId", mRoomId);
                        lmIntent.putExtra("redEnvelopeId", mark_chat_lm_envelope_id);
                        startActivity(lmIntent);
                    } else if (activity != null && activity.orientation == 2) {
                        showXnDialog(mark_chat_lm_envelope_id);
                    }
                    mark_chat_lm_envelope_id = null;
                }

                //红包消息
                if (chat_lm_type != null && chatLmEnvelopeId != null && chat_lm_exprie_time != null) {
                    // All three envelope extras are required. Without a login token the user is
                    // offered the login screen and the envelope id is not kept.
                    String token = SignOutUtil.getToken();
                    if (TextUtils.isEmpty(token)) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("系统消息")
                                .setMessage("您有一个红包消息，请登录领取")
                                .setPositiveButton("取消", null)
                                .setNegativeButton("去登录", (dialog, which) -> {
                                    IntentStart.star(getActivity(), LoginActivity.class);
                                    dialog.dismiss();
                                }).create().show();
                    } else {
                        // While a gift animation is flagged, the envelope id is parked in
                        // mark_chat_lm_envelope_id until the animation's "room_gift" above offers
                        // it. The return also skips every later block for
                        // this intent: the onConn UI reset, the disconnect handling and
                        // PromptUser.
                        if (MyApp.getInstance().isRoomGift) {
                            haveLM = true;
                            mark_chat_lm_envelope_id = chatLmEnvelopeId;
                            return;
                        }
                        // Same orientation rule as the parked case: 1 opens LuckyMoneyActivity
                        // directly unless the other envelope dialog is up, 2 asks through
                        // showXnDialog, and any other value does nothing.
                        LivePlayerActivity activity = (LivePlayerActivity) getActivity();
                        if (activity == null) return;

                        if (activity.orientation == 1) {
                            if (!HongMoneyActivity.isShowHongActivityDialog) {
                                ((LivePlayerActivity) getActivity()).isLmMark = true;
                                Intent lmIntent = new Intent(getActivity(), LuckyMoneyActivity.class);
                                lmIntent.putExtra("roomId", mRoomId);
                                lmIntent.putExtra("redEnvelopeId", chatLmEnvelopeId);

                                startActivity(lmIntent);
                            }
                        } else if (activity.orientation == 2) {
                            showXnDialog(chatLmEnvelopeId);
                        }
                    }
                }

                if (onConn != null && onConn.equals("onConn")) {
                    Log.e("onConn","onConn1111");
                    // Hiding rl_site as INVISIBLE also stops the timer's onFinish from posting
                    // event 49 again; the input row and the gift button are turned back on.
                    rl_site.setVisibility(View.INVISIBLE);
                    ll_chat_room_dw.setVisibility(View.VISIBLE);
                    ((LivePlayerActivity)getActivity()).setSendGiftBtn(true);
                    // The list is cleared a second time here, after any chat message from the same
                    // intent was added, so a reconnect always starts from an empty list.
                    msgList.clear();
                    markJY = false;
                    msgAdapter.notifyDataSetChanged();
                }

                if(EVENT_CONNECT_ERROR != null){
                    Log.e("EVENT_CONNECT_ERROR","EVENT_CONNECT_ERROR");
                    // Connect errors and disconnects get the same handling: show rl_site, hide the
                    // input row, disable gifts, clear the list and start the reconnect countdown.
                    if (EVENT_CONNECT_ERROR.equals("EVENT_CONNECT_ERROR")) {
                        rl_site.setVisibility(View.VISIBLE);
                        ll_chat_room_dw.setVisibility(View.GONE);
                        ((LivePlayerActivity)getActivity()).setSendGiftBtn(false);
                        msgList.clear();
                        markJY = false;
                        msgAdapter.notifyDataSetChanged();
                        //每隔六秒请求一次数据
                        Log.e("EVENT_DISCONNECT1","EVENT_DISCONNECT1");
                        try {
                            Log.e("EVENT_DISCONNECT1","EVENT_DISCONNECT2");
                            // markSocketRequest is true from the first tick until onFinish, so
                            // this skips start while a countdown is already running.
                            if (!markSocketRequest) {
                                timer.start();
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if(EVENT_DISCONNECT != null){
                    Log.e("EVENT_DISCONNECT1","EVENT_DISCONNECT");
                    // Same steps as the connect-error block above.
                    if("EVENT_DISCONNECT".equals(EVENT_DISCONNECT)) {
                        rl_site.setVisibility(View.VISIBLE);
                        ll_chat_room_dw.setVisibility(View.GONE);
                        ((LivePlayerActivity)getActivity()).setSendGiftBtn(false);
                        msgList.clear();
                        markJY = false;
                        msgAdapter.notifyDataSetChanged();
                        //每隔六秒请求一次数据
                        Log.e("EVENT_DISCONNECT1","EVENT_DISCONNECT1");
                        try {
                            Log.e("EVENT_DISCONNECT1","EVENT_DISCONNECT2");
                            if (!markSocketRequest) {
                                timer.start();
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Shows the server-supplied text in a dialog that only dismisses itself.
                if (null != PromptUser && !TextUtils.isEmpty(PromptUser)) {
                    new AlertDialog.Builder(getActivity()).setMessage(PromptUser).setNegativeButton("确定", (dialog, which) -> dialog.dismiss()).create().show();

                }

            } catch (Exception e) {
                // An exception, such as a failed cast of getActivity() or a null adapter, stops
                // the rest of this intent silently; blocks that already ran keep their effects.
                e.printStackTrace();
            }
        }
    };

    //广播形式的，公屏消息列表
    private List<Message> msgList = new ArrayList<>();
    /**
     * Replaces the plain LinearLayoutManager that iniRecyclerViewData sets first, so this is the
     * manager in use.
     */
    private MyLinearLayoutManager layoutManager;
    /**
     * Built over msgList itself, so every change to msgList has to be followed by a notify call on
     * this adapter.
     */
    private RecyclerView.Adapter msgAdapter;
    /**
     * Holds the latest level "-2" message, which is kept as the last element of msgList. List
     * resets leave this field set, so after a clear the old welcome message is added again behind
     * the next chat message.
     */
    private Message loginMsg;                               //欢迎消息


    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this app process, and it calls
     * receivers on the main thread.
     */
    private void receiveMsg() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("msg_action");
        Log.e("receiveMsg", "receiveMsg");
        broadcastManager.registerReceiver(mMsgReceiver, intentFilter);
        isBroadcasting = true;
    }

    private void registerAllNotice() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_registerAllNotice");
        broadcastManager.registerReceiver(barrageAllNoticeReceiver, intentFilter);
    }

    /**
     * Forwards the ReplyNoticeMode under "notice_key" unchanged as event 66; a missing extra is
     * forwarded as null.
     */
    private BroadcastReceiver barrageAllNoticeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            ReplyNoticeMode notice_key = (ReplyNoticeMode) intent.getSerializableExtra("notice_key");
            MessageEvent event = new MessageEvent(66);
            event.setAnnounceMode(notice_key);
            EventBus.getDefault().post(event);
        }
    };

    //---------------------------------------------------------------------------------------》 红包雨 《--------------------------------------------------------------------------------------
    private void registerAllHong() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_hong");
        broadcastManager.registerReceiver(hongReceiver, intentFilter);
    }

    /**
     * A new list is created for every multi-entry batch, so a later batch does not modify the list
     * posted in an earlier event 65.
     */
    private List<Message> patchLists = new ArrayList<>();
    private BroadcastReceiver hongReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // The unchecked cast expects "hong_key" to hold a list of Message. A one-entry list
            // and a longer one take different paths, and an empty list does nothing.
            List<Message> hong_key = (List<Message>) intent.getSerializableExtra("hong_key");
            if (hong_key != null && !hong_key.isEmpty()) {
                Log.e("getSend_time22222", "" + hong_key.get(0).getSend_time());
            }

            if (hong_key != null) {
                if (hong_key.size() == 1) {
                    Message chat_mag = hong_key.get(0);
                    // Only a type 3 entry that is not history is handled; other single entries are
                    // ignored.
                    if (chat_mag.getType() == 3) {

                        if (chat_mag.getMarkFistory() < 1) {
                            LivePlayerActivity activity = (LivePlayerActivity) getActivity();
                            if (null == activity) return;

                            String commonPath = PathConfig.getFilePath(activity, "king");
                            String fname = commonPath + "_" + chat_mag.getGiftid() + ".svga";
                            //sdcard是否存在svag动画图片
                            boolean exists = new File(fname).exists();
                            if (exists) {
                                // The animation needs the file, no host SVGA marked, and neither
                                // MyApp animation flag set. Event 64 with the message is posted on
                                // every path here, except when all of these hold and the
                                // orientation is neither 1 nor 2.
                                if (!LivePlayerActivity.controlGVGALogined && !MyApp.getInstance().isRoomGift && !MyApp.getInstance().isRoomLm) {
                                    if (activity.orientation == 1) {
                                        MessageEvent event = new MessageEvent(64);
                                        event.setHongMessage(chat_mag);
                                        EventBus.getDefault().post(event);

                                        // With "KEY_FULL_GIFT" off, the full-screen animation also
                                        // starts. Unlike the chat path, GIFT_TYPE is put as an
                                        // int, and the whole message travels as "chat_mag".
                                        if (!SPUtils.getInstance().getBoolean("KEY_FULL_GIFT")) {
                                            MyApp.getInstance().isRoomLm = true;
                                            activity.isLmMark = true;

                                            Intent giftIntent = new Intent(MyApp.getInstance(), RoomGiftSvgaActivity.class);
                                            giftIntent.putExtra("GIFT_ID", "" + chat_mag.getGiftid());
                                            giftIntent.putExtra("GIFT_TYPE", chat_mag.getType());
                                            giftIntent.putExtra("chat_mag", chat_mag);
                                            Log.e("fname", "33333%%");
                                            activity.startActivity(giftIntent);
                                        }
                                    } else if (activity.orientation == 2) {
                                        LaLog.d("--hong--收到一条穿云箭消息，当前是横屏状态...=");

                                        MessageEvent event = new MessageEvent(64);
                                        event.setHongMessage(chat_mag);
                                        EventBus.getDefault().post(event);
                                    }
                                } else {
                                    LaLog.d("--hong--又收到一条穿云箭消息，穿云箭动画正在显示，添加到列表中...=");

                                    MessageEvent event = new MessageEvent(64);
                                    event.setHongMessage(chat_mag);
                                    EventBus.getDefault().post(event);
                                }
                            } else {
                                LaLog.d("hong--sdcard中没有下载SVAG图片：gifid=" + chat_mag.getGiftid());

                                MessageEvent event = new MessageEvent(64);
                                event.setHongMessage(chat_mag);
                                EventBus.getDefault().post(event);
                            }
                        }
                    }
                } else if (hong_key.size() > 1) {
                    // Batches of two or more keep only entries not sent after their end time.
                    // patchLists is replaced for each batch, so only this batch's entries are
                    // posted.
                    MessageEvent event = new MessageEvent(65);
                    patchLists = new ArrayList<>();
                    for (Message message : hong_key) {
                        // Example: an end time of 100 s means 100000 ms, so a send_time of 100500
                        // is dropped while 100000 or 99000 is kept. The 1000L factor does the
                        // multiplication in long arithmetic.
                        boolean timestamp_end_time = message.getSend_time() > message.getTimestamp_end_time() * 1000L;
                        if (!timestamp_end_time) {
                            patchLists.add(message);
                        }
                    }
                    event.setMsgList(patchLists);
                    EventBus.getDefault().post(event);
                }
            }
        }
    };
    //---------------------------------------------------------------------------------------》 红包雨 《--------------------------------------------------------------------------------------

    /**
     * 判断RecyclerView是否已滑动到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // Example: an extent of 800 plus an offset of 1200 against a range of 2000 counts as the
        // bottom; an offset of 1100 does not.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private void iniRecyclerViewData() {
        // Returns early when view injection did not bind the list.
        if (this.messages == null) return;
        if (!isBroadcasting) {
            receiveMsg();
        }

        this.messages.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter works on msgList itself, so the receivers' edits show after each notify
        // call; the last argument is frontManager as it stands at this moment.
        msgAdapter = new MessageAdapter(getActivity(), msgList, mRoomId, 1, frontManager);
        layoutManager = new MyLinearLayoutManager(getActivity());
        messages.setLayoutManager(layoutManager);
        messages.setAdapter(msgAdapter);

    }


    /**
     * 添加到礼物动画列表中
     *
     * @param chat_mag
     */
    private void addListGift(Message chat_mag) {
        if (null != chat_mag)
            chat_mag.getMarkHistory();
        MyGiftModel myGiftModel = new MyGiftModel();
        myGiftModel.setGiftId(chat_mag.getGiftid() + "");
        myGiftModel.setSendId(chat_mag.getUid());
        // The sender name loses its last character, so "Tom:" becomes "Tom"; an empty or null name
        // gives "".
        myGiftModel.setSenderName(!TextUtils.isEmpty(chat_mag.getUname()) ? chat_mag.getUname().substring(0, chat_mag.getUname().length() - 1) : "");
        myGiftModel.setGiftName("送出 " + chat_mag.getGiftname());
        chat_mag.getGifticon();
        // Relative icon paths get the base URL in front; anything starting with "http", including
        // "https", is used as it is.
        myGiftModel.setGiftPic(chat_mag.getGifticon().startsWith("http") ? chat_mag.getGifticon() : Constants.getBaseUrl() + chat_mag.getGifticon());
        // The banner's time is when it is queued here, not the message's own send time.
        myGiftModel.setSendTime(System.currentTimeMillis());
        myGiftModel.setCount(chat_mag.getGiftcount());
        giftController.addGift(myGiftModel);
    }

    protected GiftController giftController;

    /**
     * Two banner slots, layout_gift_1 and layout_gift_2, each get their own holder and animation;
     * this has to run after view injection.
     */
    private void initLiveGiftView() {
        giftController = new GiftController();
        giftController.append(layout_gift_1, new GiftViewHolder(), new DefaultAnimation3(), true)
                .append(layout_gift_2, new GiftViewHolder(), new DefaultAnimation3(), true);
    }

    /**
     * Used in orientation 2: LuckyMoneyActivity opens only after the user confirms and
     * changedToPortrait() returns true; cancel does nothing.
     */
    private void showXnDialog(String redEnvelopeId) {
        XnDialog dialog = new XnDialog(getActivity());
        dialog.setOnXnSelectListener(new XnDialog.setOnXnSelectListener() {
            @Override
            public void okClick() {
                if (((LivePlayerActivity) getActivity()).changedToPortrait()) {
                    ((LivePlayerActivity) getActivity()).isLmMark = true;
                    Intent intent = new Intent(getActivity(), LuckyMoneyActivity.class);
                    intent.putExtra("roomId", mRoomId);
                    intent.putExtra("redEnvelopeId", redEnvelopeId);

                    startActivity(intent);
                }
            }

            @Override
            public void cancelClick() {
            }
        });
        dialog.show();
    }

    private void iniView(View view) {

    }

    /*获取公告*/
    public void getRoomNoticeInfo(String roomId,String noticeType){

        // from == 2 turns off the notice request entirely.
        if (from == 2){
            return;
        }
        // Request parameters are the room id and the notice type, which the onConn path passes as
        // "0".
        Map<String,Object> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("noticeType", noticeType);
        if (mChatRoomImpl == null){
            mChatRoomImpl = new ChatRoomImpl();
        }

        mChatRoomImpl.getRoomNoticeInfo(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    Log.e("getRoomNoticeInfo", "--onSuccess--" + json);
                    // A parse failure is caught below and leaves the current notice as it was;
                    // failures from the request itself are only logged in onFault.
                    NoticeInfo info = new Gson().fromJson(json, NoticeInfo.class);
                    // A non-empty anchor room post is shown and the list scrolls to its last row.
                    // Anything else clears and closes the notice view, and markNotice records
                    // which case applied.
                    if (info.getData() != null && !TextUtils.isEmpty(info.getData().getAnchorRoomPost())) {
                        String content = info.getData().getAnchorRoomPost();
                        room_nv_notice.setNotice(content, true);
                        room_nv_notice.viewVisible();
                        markNotice = true;
                        if (null != messages && null != msgList) {

                            messages.scrollToPosition(msgList.size() - 1);
                        }
                    } else {
                        room_nv_notice.setNotice("", true);
                        room_nv_notice.close();
                        markNotice = false;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String message) {
                Log.e("getAnchorLiveInfo", "--onSuccess--" + message);
            }
        }));
    }

    //处理聊天室相关的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Runs on the main thread. Events are told apart only by their numeric id, and ids not
        // listed here are ignored.
        int msgId = event.getMsgId();
        // Event 83 always marks the room offline and shows ll_chat_room_tz. Event 68 does the same
        // for "false", hides the banner for "true" and ignores any other value.
        if (83 == msgId) {
            String LiveStatus = event.getRoomLiveStatus();
            try {
                isRoomLiveStatus = false;
                ll_chat_room_tz.setVisibility(View.VISIBLE);
                tv_chat_room_tz.setText(Html.fromHtml("主播已下播," + "<font color=\"#FA4B56\">" + "请移步圈子聊天~" + "</font>"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (68 == msgId) {
            String roomLiveStatus = event.getRoomLiveStatus();
            if (roomLiveStatus != null)
                try {
                    if ("false".equals(roomLiveStatus)) {
                        isRoomLiveStatus = false;
                        ll_chat_room_tz.setVisibility(View.VISIBLE);
                        tv_chat_room_tz.setText(Html.fromHtml("主播已下播," + "<font color=\"#FA4B56\">" + "请移步圈子聊天~" + "</font>"));
                    } else if ("true".equals(roomLiveStatus)) {
                        isRoomLiveStatus = true;
                        ll_chat_room_tz.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else if (72 == msgId) {
            // Events 72 and 73 hide and show the input row; showing it also jumps to the newest
            // message.
            ll_chat_room_dw.setVisibility(View.INVISIBLE);
        } else if (73 == msgId) {
            ll_chat_room_dw.setVisibility(View.VISIBLE);
            if (messages != null) {
                messages.scrollToPosition(msgList.size() - 1);
            }
        } else if (6 == msgId || 56 == msgId) {

            // Events 6 and 56 clear the list, reload the room id and vType from the host and
            // request the room again with event 49; room "1005" gives the stream name "1005_2".
            Log.e("onMessageEvent", "" + msgId);
            msgList.clear();
            markJY = false;
            msgAdapter.notifyDataSetChanged();
            LivePlayerActivity activity = (LivePlayerActivity) getActivity();
            MessageEvent event1 = new MessageEvent(49);
            mRoomId = activity.getRoomId();
            vType = activity.getvType();
            event1.setSentNodeInfoID(mRoomId);// 聊天室id
            event1.setSentNodeInfoStream(mRoomId + "_2");//房间流名id(固定)
            event1.setSentNodeInfoCurrentChannel("anchor"); //直播状态(固定)or (主播 anchor 直播 live 游戏 game)
            // The channel is "live" only for vType 2, and "anchor" otherwise.
            if (vType == 1) {
                event1.setSentNodeInfoCurrentChannel("anchor"); //直播状态(固定)or (主播 anchor 直播 live 游戏 game)
            } else if (vType == 2) {
                event1.setSentNodeInfoCurrentChannel("live"); //直播状态(固定)or (主播 anchor 直播 live 游戏 game)
            } else {
                event1.setSentNodeInfoCurrentChannel("anchor"); //直播状态(固定)or (主播 anchor 直播 live 游戏 game)
            }
            EventBus.getDefault().post(event1);
        } else if (48 == msgId) {
            // Event 48 stores the login token and the node fields, then passes frontManager on as
            // event 94.
            mToken = SignOutUtil.getToken();
            mLiveuid = event.getSentNodeInfoLiveuid();
            id = event.getSentNodeInfoID();
            mLevel = event.getSentNodeInfoLevel();
            Log.e("frontManager11112", event.getFrontManager());
            frontManager = event.getFrontManager();

            MessageEvent event1 = new MessageEvent(94);
            event1.setFrontManager(frontManager);
            EventBus.getDefault().post(event1);
        } else if (51 == msgId) {
            // Event 51 answers with event 52 carrying this fragment's msgList object.
            MessageEvent event1 = new MessageEvent(52);
            event1.setMsgList(msgList);
            EventBus.getDefault().post(event1);
        } else if (6 == msgId || 56 == msgId) {
            Log.e("onMessageEvent", "" + msgId);
            msgList.clear();
            markJY = false;
            LivePlayerActivity activity = (LivePlayerActivity) getActivity();
            MessageEvent event1 = new MessageEvent(49);
            mRoomId = activity.getRoomId();
            vType = activity.getvType();
            event1.setSentNodeInfoID(mRoomId);// 聊天室id
            event1.setSentNodeInfoStream(mRoomId + "_2");//房间流名id(固定)
            event1.setSentNodeInfoCurrentChannel("anchor"); //直播状态(固定)or (主播 anchor 直播 live 游戏 game)
            if (vType == 1) {
                event1.setSentNodeInfoCurrentChannel("anchor"); //直播状态(固定)or (主播 anchor 直播 live 游戏 game)
            } else if (vType == 2) {
                event1.setSentNodeInfoCurrentChannel("live"); //直播状态(固定)or (主播 anchor 直播 live 游戏 game)
            } else {
                event1.setSentNodeInfoCurrentChannel("anchor"); //直播状态(固定)or (主播 anchor 直播 live 游戏 game)
            }
            EventBus.getDefault().post(event1);
        } else if (60 == msgId) {
            // Event 60 copies the draft stored under "etCommentInput" into tv_chat_room_dw,
            // turning emoticon codes into spans; an empty draft clears the text.
            String etCommentInput = MySharedPreferences.getInstance().getString("etCommentInput");
            if (!TextUtils.isEmpty(etCommentInput)) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                SpannableString spannableString = new SpannableString(etCommentInput);
                spannableStringBuilder.append(EmoticonUtil.getEmoSpanStr(getActivity(), spannableString));
                tv_chat_room_dw.setText(spannableStringBuilder);
            } else {
                tv_chat_room_dw.setText("");
            }
        }else if (67 == msgId) {
            Log.e("CHAT_ROOM_CHANG_ROOM","CHAT_ROOM_CHANG_ROOM---2--"+((LivePlayerActivity)getActivity()).getRoomId());
            // Event 67 handles a room change. rl_site is shown only if the list was already empty
            // before this clear, the input row and gift button are turned off, and the countdown
            // starts without checking markSocketRequest.
            if (msgList == null || msgList.size() <= 0) {
                rl_site.setVisibility(View.VISIBLE);
            }
            ll_chat_room_dw.setVisibility(View.GONE);
            ((LivePlayerActivity) getActivity()).setSendGiftBtn(false);
            msgList.clear();
            markJY = false;
            msgAdapter.notifyDataSetChanged();
            try {
                mRoomId = ((LivePlayerActivity) getActivity()).getRoomId();
                vType = ((LivePlayerActivity) getActivity()).getvType();
                timer.start();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

    }




    @OnClick({R.id.iv_chat_room_dw,  R.id.ll_chat_room_tz, R.id.tv_chat_room_dw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The offline banner posts event 44, opens MainActivity and leaves a sticky
            // JumpAppPositionEvent with "4-2", which EventBus also delivers to subscribers that
            // register later.
            case R.id.ll_chat_room_tz:
                if(getActivity()!=null) {
                    EventBus.getDefault().post(new MessageEvent(44));
                    startActivity(new Intent(getContext(), MainActivity.class));
                    EventBus.getDefault().postSticky(new MessageEvent.JumpAppPositionEvent("4-2"));
                }
                break;
            case R.id.iv_chat_room_dw:
            case R.id.tv_chat_room_dw:
                if (view.getId() == R.id.iv_chat_room_dw) {
                    LaLog.d("点击弹幕2");
                }
                // The mute check comes first, so a muted user is not sent to the login screen
                // either.
                if (markJY) {
                    Toast.makeText(getActivity(), "已经被禁言！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!SignOutUtil.getIsLogin()) {
                    IntentStart.star(getActivity(), LoginActivity.class);
                } else {
                    int type;
                    // The image opens the input dialog with type 1, and the text opens it with
                    // type 0.
                    if (view.getId() == R.id.iv_chat_room_dw) {
                        type = 1;
                    } else {
                        type = 0;
                    }
                    ChatRoomInputDialog dialog = new ChatRoomInputDialog(getActivity(), mRoomId, type, new ChatRoomInputDialog.SendMsgDialogCallBack() {
                        @Override
                        public void dialogClose() {
                        }

                        @Override
                        public void sendMsg(String msg) {
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }


    /**
     * Reconnect loop: each tick marks a countdown in progress, and each finish posts event 49 and
     * starts the timer again while rl_site is not INVISIBLE. Requests therefore repeat about every
     * 6 seconds until the onConn block hides rl_site.
     */
    public final CountDownTimer timer = new CountDownTimer(6000, 1000) {
        // 第一个参数 总时长，第二个参数 间隔时长（每隔多少毫秒回调一次）
        @Override
        public void onTick(long millisUntilFinished) {
            markSocketRequest = true;
            Log.e("CountDownTimer","--"+(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // If the fragment is detached or the host is not a LivePlayerActivity, the throw lands
            // in the catch before timer.start(), which ends the loop.
            try {
                // Cleared before the visibility check, so a finished loop leaves the flag false
                // and the next disconnect can start the timer again.
                markSocketRequest = false;
                rl_site.setClickable(true);
                // Any visibility other than INVISIBLE, including GONE, keeps the loop going; only
                // the onConn block sets INVISIBLE.
                if (rl_site.getVisibility() != View.INVISIBLE) {
                    Log.e("onFinish","onFinish");
                    // The room id and vType are read again each round, so a room change between
                    // rounds is picked up.
                    mRoomId = ((LivePlayerActivity) getActivity()).getRoomId();
                    vType = ((LivePlayerActivity) getActivity()).getvType();
                    String roomnumstream = mRoomId + "_2";
                    MessageEvent event = new MessageEvent(49);
                    event.setSentNodeInfoID(mRoomId);// 聊天室id
                    event.setSentNodeInfoStream(roomnumstream);//房间流名id(固定)
                    event.setSentNodeInfoCurrentChannel("anchor"); //直播状态(固定)or (主播 anchor 直播 live 游戏 game)
                    if (vType == 1) {
                        event.setSentNodeInfoCurrentChannel("anchor"); //直播状态(固定)or (主播 anchor 直播 live 游戏 game)
                    } else if (vType == 2) {
                        event.setSentNodeInfoCurrentChannel("live"); //直播状态(固定)or (主播 anchor 直播 live 游戏 game)
                    } else {
                        event.setSentNodeInfoCurrentChannel("anchor"); //直播状态(固定)or (主播 anchor 直播 live 游戏 game)
                    }
                    EventBus.getDefault().post(event);
                    // Restarting from onFinish is what makes the countdown repeat.
                    timer.start();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
