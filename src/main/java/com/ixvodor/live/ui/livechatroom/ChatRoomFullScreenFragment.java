/*
 * Drives the chat overlay of the full-screen live player: a capped chat list, a scrolling notice
 * barrage, a red-envelope list and gift pop-up animations. Data comes from three local broadcasts
 * ("msg_action", "action_registerAllNotice" and "action_hong") and from EventBus MessageEvents,
 * and each source mutates msgList, rbNoticeList or hongMode before it notifies an adapter.
 * onCreateView must run first, because it reads arguments, injects the views, builds the adapters,
 * starts the one-second refresh Timer and registers the receivers. onViewCreated then registers
 * with EventBus and sets up the gift layouts. onDestroyView stops the Timer, and onDestroy
 * unregisters the receivers and EventBus. Socket disconnects and room changes start a six-second
 * CountDownTimer that posts event 49 to request a reconnect until a connect broadcast hides the
 * reconnect bar.
 */
package com.ixvodor.live.ui.livechatroom;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.example.jasonutil.util.MySharedPreferences;
import com.google.gson.Gson;
import com.lormetro.bear.entity.Barrage;
import com.lormetro.bear.faster.DataService;
import com.lormetro.bear.faster.LADateTime;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.faster.SPUtils;
import com.lormetro.bear.layout.INABarrageView;
import com.lormetro.bear.model.adapter.BarrageDataAdapter;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.listanim.DefaultAnimation3;
import com.ixvodor.live.listanim.GiftAnimationLayout;
import com.ixvodor.live.listanim.GiftController;
import com.ixvodor.live.listanim.GiftViewHolder1;
import com.ixvodor.live.listanim.MyGiftModel;
import com.ixvodor.live.modle.HongDetailMode;
import com.ixvodor.live.modle.HongMode;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.ReplyNoticeMode;
import com.ixvodor.live.modle.adapter.RecyclerViewAdapter;
import com.ixvodor.live.newtwork.ChatRoomImpl;
import com.ixvodor.live.ui.activity.HongMoneyActivity;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.chatroom.LuckyMoneyActivity;
import com.ixvodor.live.ui.chatroom.Message;
import com.ixvodor.live.ui.chatroom.MyLinearLayoutManager;
import com.ixvodor.live.ui.chatroom.RoomGiftSvgaActivity;
import com.ixvodor.live.ui.live.view.FadingRecyclerView;
import com.ixvodor.live.ui.liveplayer.FullScreenLiveActivity;
import com.ixvodor.live.ui.liveplayer.view.HorizontalControlView;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MallUtils;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.PathConfig;
import com.ixvodor.live.utils.SignOutUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomFullScreenFragment extends Fragment {

    /**
     * The two handler message kinds: a notice barrage to show, and a tick that redraws the
     * red-envelope list.
     */
    private static final int MSG_HAND_NOTICE_BARRAGE = 1;   // 滚动消息
    private static final int MSG_HAND_HONG = 2;   // 红包刷新

    private INABarrageView inaBarrageView;
    private RecyclerView recyclerview;
    private BarrageDataAdapter barrageDataAdapter;
    /**
     * Static, so it is shared by every instance. A notice's position is the list size at the
     * moment it is added, which keeps position equal to its index as long as the list is only
     * appended to or cleared as a whole.
     */
    public static List<ReplyNoticeMode> rbNoticeList = new ArrayList<>();  // 公屏公告信息集合
    private LocalBroadcastManager broadcastManager;
    /**
     * Set when a guest taps a red envelope and is sent to login. Cleared when a barrage notice
     * with a non-empty type is clicked.
     */
    public static boolean controlGVGALogined = false;    // 用户是否在滚动公告的弹幕栏中点过[未登录]状态
    private RecyclerViewAdapter mAdapter;
    /**
     * Remaining envelope count after the current grab, taken as the tapped item's count minus one.
     * Event 63 reads it to choose between decrementing the entry and marking it used.
     */
    private int hongNumber;
    private int currentHongPosition;

    /**
     * roomId and vType are passed through this constructor and also kept in the arguments bundle
     * built in newInstance, so a recreated fragment can read them back.
     */
    public ChatRoomFullScreenFragment(String roomId, int vType) {
        mRoomId = roomId;
        this.vType = vType;
    }

    /**
     * Required when the system recreates the fragment. In that case mRoomId stays null and
     * onCreateView reads roomId and vType back from the arguments.
     */
    public ChatRoomFullScreenFragment() {
    }

    /**
     * Only written here; nothing shown reads it.
     */
    private boolean isHorizontalOrVertical = false;  // 是横屏还是竖屏   默认竖屏
    private Boolean markNotice = false;
    private Timer mTimer;    // 定时器，每秒刷新红包列表
    private String mToken;
    private String id;
    private Message loginMsg;
    private String mLiveuid;
    private RecyclerView.Adapter msgAdapter;
    private String mLevel;
    /**
     * True while the reconnect CountDownTimer is ticking. The disconnect handlers reset it to
     * false before they test it.
     */
    private Boolean markSocketRequest = false;
    /**
     * Set when the current user is muted by a "jystatus" broadcast. Cleared whenever the chat list
     * is cleared.
     */
    private boolean markJY = false;
    protected GiftController giftController;
    private MyLinearLayoutManager layoutManager;
    private int vType;
    /**
     * Follows the live state that events 83 and 68 report: false once the host has gone offline.
     */
    private boolean isRoomLiveStatus = true;

    /**
     * The isRegistered guard matters because the view can be recreated while the fragment lives
     * on, and EventBus rejects a second registration of the same subscriber. initLiveGiftView
     * needs the gift layouts that ButterKnife injected in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initLiveGiftView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(mMsgReceiver);
            broadcastManager.unregisterReceiver(barrageAllNoticeReceiver);   // 取消注册
            broadcastManager.unregisterReceiver(hongReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    TextView chat_room_state;

    /**
     * Arguments are read only when the constructor did not supply a room id, which is the
     * recreated-fragment path.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRoomId == null && getArguments() != null) {
            mRoomId = getArguments().getString("roomId");
            vType = getArguments().getInt("vType");
        }
        View view = inflater.inflate(R.layout.fragment_live_chat_room_full_screen, container, false);
        ButterKnife.inject(this, view);

        inaBarrageView = view.findViewById(R.id.inaBarrageView);
        recyclerview = view.findViewById(R.id.recyclerview);
        barrageDataAdapter = inaBarrageView.obtainBarrageAdapter(); //默认适配器为BarrageDataAdapter
        // Static switch that the notice receiver checks. Turning it on at each view creation lets
        // notice barrages appear.
        HorizontalControlView.danMuKaiGuan = true;
        //弹幕适配器中的的弹幕点击监听
        barrageDataAdapter.setBarrageClickListener(heightBarrage -> {
            LaLog.d("点击了弹幕==原始数据为：=" + heightBarrage.toString());
            onItemBarrageClick(heightBarrage.getId());  // 点击弹幕
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);

        // The adapter is built from the hongMode list that turnHongList fills. The per-second tick
        // then redraws it through notifyDataSetChanged.
        mAdapter = new RecyclerViewAdapter(getActivity(), hongMode);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HongMode data, int position) {
                // 点击某一个红包条目
                LaLog.d("hong-- 剩余红包的relationId=" + data.getRedSendLogId() + "红包个数：" + data.getHongNumber());
                // A guest tap clears pending notices and handler messages, flags the login
                // redirect and opens the login screen instead of grabbing.
                if (!SignOutUtil.getIsLogin()) {
                    exitOrResetHong();
                    controlGVGALogined = true;
                    IntentStart.star(getContext(), LoginActivity.class);
                    return;
                }
                String remainingTime = data.getRemainingTime();
                // Turns the countdown text into a Chinese phrase that is used only in the type-2
                // log line. For example, "00:05s" becomes "05s", then "5s", then "5秒".
                if (remainingTime.contains("00:")) {

                    remainingTime = remainingTime.replace("00:", "");
                }
                if (remainingTime.contains(":")) {
                    remainingTime = remainingTime.replace(":", "分");
                }
                if (remainingTime.contains("0")) {
                    remainingTime = remainingTime.replace("0", "");
                }
                if (remainingTime.contains("s")) {
                    remainingTime = remainingTime.replace("s", "秒");
                }
                // Type 2 entries only show a count and cannot be grabbed yet. Type 1 entries open
                // the grab screen only if not already grabbed.
                if (data.getType() == 2) {  // Type=2只能显示数量
                    LaLog.d(data.getHongNumber() + "个红包，请等待" + remainingTime + "以后再抢红包:p=" + data.getPosition());
                    return;
                }
                if (data.getType() == 1 && !data.isGoted()) {  // Type=1 且未抢过时可以抢

                    // Saves the count that will remain after this grab and the row it belongs to,
                    // for event 63 to apply once the grab succeeds.
                    hongNumber = data.getHongNumber() - 1;
                    currentHongPosition = data.getPosition();
                    showHongMoneyActivity(data);
                }


            }
        });

        // Fires immediately and then every 1000 ms on the Timer's own thread. The work is posted
        // to mHandler so that the adapter is notified on the handler's thread, not the timer
        // thread.
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                android.os.Message message = mHandler.obtainMessage();
                message.what = MSG_HAND_HONG;
                mHandler.sendMessage(message);
            }
        }, 0, 1000);

        // Registers all three receivers only once per instance. After the first view,
        // isBroadcasting stays true, so a recreated view reuses the earlier registrations.
        if (!isBroadcasting) {
            Log.e("isBroadcasting", "isBroadcasting11");
            receiveMsg();
            registerAllNotice();  // 注册
            registerAllHong();  // 注册


        }

        // The chat list is set up only while attached to an activity, because MessageAdapter and
        // the layout manager are built from getActivity().
        if (getActivity() != null) {
            iniRecyclerViewData();

            iniView(view);
        }

        return view;
    }

    /**
     * Passes the tapped envelope's identity and sender details to HongMoneyActivity. Any exception
     * while building or starting the intent is printed and swallowed, so a bad item never crashes
     * the list.
     */
    private void showHongMoneyActivity(HongMode data) {
        try {
            Intent intent = new Intent(getContext(), HongMoneyActivity.class);
            intent.putExtra("roomId", data.getRoomId());
            intent.putExtra("redType", data.getRedType());
            intent.putExtra("uid", data.getUid());
            intent.putExtra("redName", data.getRedName());
            intent.putExtra("redSendLogId", data.getRedSendLogId());
            try {
                data.getRedSendLogId();
                intent.putExtra("redSendLogId", data.getRedSendLogId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("usersName", data.getUsersName());
            intent.putExtra("avatar", data.getAvatar());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts roomId and vType both in the constructor and in the arguments bundle, so the values
     * survive recreation through the no-argument constructor.
     */
    public static ChatRoomFullScreenFragment newInstance(String roomId, int vType) {
        ChatRoomFullScreenFragment fragment = new ChatRoomFullScreenFragment(roomId, vType);
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putInt("vType", vType);
        fragment.setArguments(args);
        return fragment;
    }

    FadingRecyclerView messages;

    GiftAnimationLayout layout_gift_1;

    GiftAnimationLayout layout_gift_2;

    LinearLayout ll_chat_room_tz;

    TextView tv_chat_room_tz;

    RelativeLayout rl_site;

    /**
     * Public and reassigned on reconnect, room switch and events 6, 56 and 67 from
     * FullScreenLiveActivity.getRoomId().
     */
    public String mRoomId;

    /**
     * The barrage id is the rbNoticeList position, which lets a tap be mapped back to its notice.
     * The "image_text" layout is filled to the barrage's own width.
     */
    private void showBarrageNotice(String message, int position) {
        // 增加一条公告数据
        Barrage barrage = new Barrage(position, "image_text", message);
        barrage.setFillBarrageWidth(true);//fillBarrageWidth 为true  表示手动填充弹幕的宽高比
        barrageDataAdapter.addBarrage(barrage);
    }

    /**
     * Invalid or stale positions are ignored. After a click with a non-empty type, the whole list
     * is cleared, so any older barrage still on screen then finds an empty list and returns early.
     */
    private void onItemBarrageClick(int position) {
        int size = rbNoticeList.size();
        if (size <= 0) {
            LaLog.d("onItemBarrageClick--弹幕数据长度=0---");
            return;
        }
        if (position < 0 || position >= size) {
            return;
        }
        ReplyNoticeMode rbNoticeMode = rbNoticeList.get(position);
        String type = rbNoticeMode.getType();
        if (!TextUtils.isEmpty(type)) {
            controlGVGALogined = false;
            rbNoticeList.clear();  // 清理数据
            // Type "2" opens another live room. With live_input_type "2", it switches rooms inside
            // the current FullScreenLiveActivity; any other non-empty value starts the live
            // player, and an empty value does nothing beyond clearing the barrages and envelopes.
            if (type.equals("2")) {  // 直播间跳转
                ReplyNoticeMode.ExtendMode rbExtendMode = rbNoticeMode.getExtend();
                LaLog.d("onItemBarrageClick--app内跳转 = rbExtendMode " + rbExtendMode.toString());
                String liveuidRe = rbExtendMode.getLiveuid();
                rbExtendMode.getIslive();
                String title = rbExtendMode.getTitle();
                String avatar = rbExtendMode.getPull();
                String liveInputType = rbExtendMode.getLive_input_type();
                LaLog.d("hong---liveInputType" + liveInputType);
                // Barrages and envelope rows belong to the room being left, so both are cleared
                // before the jump.
                if (inaBarrageView != null) {
                    inaBarrageView.clear();
                }
                mAdapter.clearAllHongData();
                if (!TextUtils.isEmpty(liveInputType)) {
                    if ("2".equals(liveInputType)) {

                        FullScreenLiveActivity activity = (FullScreenLiveActivity) getActivity();
                        if (activity != null) {
                            activity.switchLiveRoom(1, title, avatar, liveuidRe);
                        }

                    } else {

                        IntentStart.jumpLivePlayer(getContext(), 1, title, avatar, liveuidRe);
                    }

                }

            } else if (type.equals("1") || type.equals("3")) {
                // Types "1" and "3" open app_link in a browser when it is not empty.
                String appLink = rbNoticeMode.getApp_link();
                LaLog.d("onItemBarrageClick--网页跳转  appLink= " + appLink);
                if (!TextUtils.isEmpty(appLink)) {
                    IntentStart.startBrowser(getContext(), appLink);
                }
            } else if (type.equals("6")) {
                // Types "6" and "7" open the mall, differing only in the last argument, 1 or 7.
                MallUtils.gotoMall(getContext(), MallUtils.getUIRNoID(), 1);
            } else if (type.equals("7")) {
                MallUtils.gotoMall(getContext(), MallUtils.getUIRNoID(), 7);
            } else {
                LaLog.d("onItemBarrageClick--保留的Type类型 = ");
            }
        } else {
            LaLog.d("onItemBarrageClick--弹幕Type关键数为空---");
        }
    }

    private MyHandler mHandler = new MyHandler(ChatRoomFullScreenFragment.this);

    /**
     * Static with a WeakReference, so a queued message does not keep a destroyed fragment
     * reachable. Messages that arrive after the fragment is collected are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<ChatRoomFullScreenFragment> weakReference;

        MyHandler(ChatRoomFullScreenFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            ChatRoomFullScreenFragment fragment = weakReference.get();
            if (fragment == null) {
                return;
            }

            if (msg.what == MSG_HAND_NOTICE_BARRAGE) {
                String notice = (String) msg.obj;
                // The notice receiver sends an empty string for types it does not render. Those
                // are skipped here, so no blank barrage appears.
                if (!TextUtils.isEmpty(notice)) {
                    int position = msg.arg1;
                    fragment.showBarrageNotice(notice, position);
                }
            } else if (msg.what == MSG_HAND_HONG) {
                // The refresh tick only redraws the rows. Countdown values come from whatever the
                // adapter computes when it binds them.
                if (fragment.mAdapter != null) {
                    fragment.mAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Decides whether an envelope is still worth listing by comparing its start time with a
     * corrected clock. For example, with a zero offset, a current time of 100000 and a start of
     * 105000, resultTime is 5000, so the envelope is listed.
     */
    private void addNotifyHongAdapter(HongMode hongMode) {
        long timeStamp = LADateTime.getInstance().getCurrentTimeStamp();
        long sendTimeStamp = hongMode.getSendTime();
        // The gap between the local clock and the envelope's send time, in milliseconds.
        long alwaysTime = timeStamp - sendTimeStamp;
        // The stored offset is read and then reset to 0. A new gap is stored only when the read
        // value was 0, so the offset used below is whatever the previous call left behind.
        long fixServerTime = SPUtils.getInstance().getLong("fixServerTime", 0);
        LaLog.d("hong---保存修复的值8=" + fixServerTime);
        SPUtils.getInstance().putLong("fixServerTime", 0);
        if (fixServerTime == 0) {
            SPUtils.getInstance().putLong("fixServerTime", alwaysTime);
        }


        // Shifts the local time by the offset read above. On a call that reads 0, this is just the
        // local time.
        long currentTimeStamp = LADateTime.getInstance().getCurrentTimeStamp() - fixServerTime;

        long startTime = hongMode.getStartTime();
        long resultTime = startTime - currentTimeStamp;
        LaLog.d("hong---每一个时间标志：=" + resultTime);
        if (resultTime > 0) {  // 只有开始时间大于服务器时间才有效
            turnHongList(hongMode);
        } else {

            // Already-started envelopes are still listed when the send time falls between start
            // and end. Otherwise they are treated as expired and only logged.
            if (hongMode.getStartTime() < sendTimeStamp && hongMode.getEndTime() > sendTimeStamp) {
                turnHongList(hongMode);
            } else {
                LaLog.d("hong---红包已经过期=" + resultTime);
            }
        }

    }

    /***
     * 绑定红包数据
     * ①如果之前集合有那么合并数据
     * ②之前没有那么就增加进来
     */
    private List<HongMode> hongMode = new ArrayList<>();

    /**
     * Merges through List.contains and indexOf, so "the same envelope" means whatever
     * HongMode.equals decides.
     */
    private void turnHongList(HongMode hongMode1) {

        // On a match, a detail built from the entry already in the list is appended, and the row
        // count becomes the detail list size. The second arrival makes it 2, the third 3.
        if (hongMode.contains(hongMode1)) {
            int indexOf = hongMode.indexOf(hongMode1);
            HongMode beforeMode = hongMode.get(indexOf);
            List<HongDetailMode> hongDetailMode = beforeMode.getHongDetailMode();
            HongDetailMode hongDetailMode1 = new HongDetailMode();
            hongDetailMode1.setStartTimeStamp(beforeMode.getStartTime());
            hongDetailMode1.setEndTimeStamp(beforeMode.getEndTime());
            hongDetailMode1.setSendTimeStamp(beforeMode.getSendTime());
            hongDetailMode1.setRedSendLogIDS(beforeMode.getRedSendLogId());

            hongDetailMode.add(hongDetailMode1);
            hongMode.get(indexOf).setHongDetailMode(hongDetailMode);
            hongMode.get(indexOf).setHongNumber(hongDetailMode.size());
        } else {
            // A new envelope gets a fresh one-element detail list, which replaces the one the
            // event handler attached, and is appended at the end of the list.
            List<HongDetailMode> hongDetailModes = new ArrayList<>();
            HongDetailMode hongDetailMode = new HongDetailMode();
            hongDetailMode.setStartTimeStamp(hongMode1.getStartTime());
            hongDetailMode.setEndTimeStamp(hongMode1.getEndTime());
            hongDetailMode.setSendTimeStamp(hongMode1.getSendTime());
            hongDetailMode.setRedSendLogIDS(hongMode1.getRedSendLogId());

            hongDetailModes.add(hongDetailMode);
            hongMode1.setHongDetailMode(hongDetailModes);

            hongMode.add(hongMode1);
        }
    }

    /**
     * Becomes true in receiveMsg and never returns to false, so every receiver is registered at
     * most once per instance.
     */
    private boolean isBroadcasting = false;

    /**
     * Registers the chat receiver for "msg_action". Each of the three register methods stores the
     * same LocalBroadcastManager singleton in broadcastManager.
     */
    private void receiveMsg() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("msg_action");
        broadcastManager.registerReceiver(mMsgReceiver, intentFilter);
        isBroadcasting = true;
    }

    /***
     * 注册全站公告的广播
     */
    private void registerAllNotice() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_registerAllNotice");
        broadcastManager.registerReceiver(barrageAllNoticeReceiver, intentFilter);
    }

    /***
     * 监听显示全局公告的广播消息
     */
    BroadcastReceiver barrageAllNoticeReceiver = new BroadcastReceiver() {
        // Turns "action_registerAllNotice" broadcasts into barrage messages. A notice counts only
        // when the barrage switch is on and is_show contains "1".
        @Override
        public void onReceive(Context context, Intent intent) {
            LaLog.d("--hong---收到公告信息的广播");
            ReplyNoticeMode replyNoticeMode = (ReplyNoticeMode) intent.getSerializableExtra("notice_key");
            if (!HorizontalControlView.danMuKaiGuan) {
                return;
            }
            String type = replyNoticeMode.getType();
            boolean isShow = false;
            if (!TextUtils.isEmpty(replyNoticeMode.getIs_show())) {
                isShow = replyNoticeMode.getIs_show().contains("1");
            }
            if (isShow) {
                String appMSG = "";

                // Types "1", "3", "6" and "7" show their message text as-is and are queued for
                // clicks. Any other type except "2" leaves appMSG empty, and the handler drops it.
                if (type.equals("1") || type.equals("3")
                        || type.equals("6")
                        || type.equals("7")) {
                    LaLog.d("hong--正在显示全站公告的弹幕1---" + replyNoticeMode.toString());
                    replyNoticeMode.setPosition(rbNoticeList.size());   // 增加一个位置
                    rbNoticeList.add(replyNoticeMode);
                    appMSG = replyNoticeMode.getMessage();
                } else if (type.equals("2")) {
                    ReplyNoticeMode.ExtendMode extendMode = replyNoticeMode.getExtend();
                    String liveuid = extendMode.getLiveuid();
                    String minutesRemaining = extendMode.getMinutes_remaining();
                    String liveJumpLive = "";
                    // A remaining time of "0" adds no countdown phrase. A negative value such as
                    // "-5" has its minus sign removed, giving "5分钟倒计时开始，".
                    if (!minutesRemaining.equals("0")) {
                        liveJumpLive = minutesRemaining + "分钟倒计时开始，";
                    }
                    if (minutesRemaining.contains("-")) {
                        liveJumpLive = minutesRemaining.replace("-", "") + "分钟倒计时开始，";
                    }

                    String giftname = extendMode.getGiftname();
                    giftname = DataService.getInstance().defaultEmpty(giftname, "穿云箭啦");
                    // HTML that the barrage adapter renders, with the sender, host and coin count
                    // in bold yellow. The gift name falls back to a default text when it is empty.
                    appMSG = "<b><font color=\"#FFD502\">&nbsp;(" + extendMode.getUser_nicename() + ")</font></b>赠送<b><font color=\"#FFD502\">(" + extendMode.getLiveuser_nicename() + ")</font></b>"
                            + giftname + "!"
                            + "<b><font color=\"#FFD502\">" + extendMode.getNeedcoin() + "钻石</font></b>已被激活，" + liveJumpLive + "马上到<b><font color=\"#FFD502\">(" + extendMode.getLiveuser_nicename() + ")</font></b>直播间抢红包，手慢无哦~&nbsp;";

                    // A type-2 notice about the current room is neither queued nor shown. Only
                    // notices for other rooms, which can be jumped to, reach the barrage.
                    if (!TextUtils.isEmpty(liveuid) && !liveuid.equals(mRoomId)) {    // 其他直播间应该显示
                        replyNoticeMode.setPosition(rbNoticeList.size());   // 增加一个位置
                        rbNoticeList.add(replyNoticeMode);
                    } else {
                        isShow = false;
                    }


                }

                // The barrage is added on the handler's thread through MSG_HAND_NOTICE_BARRAGE,
                // with the queue position carried in arg1.
                if (isShow) {

                    android.os.Message uiMessage = mHandler.obtainMessage();
                    uiMessage.obj = appMSG;
                    uiMessage.arg1 = replyNoticeMode.getPosition();
                    uiMessage.what = MSG_HAND_NOTICE_BARRAGE;
                    mHandler.sendMessage(uiMessage);
                }

            }
        }
    };

    /**
     * Field, refilled on each multi-message broadcast. Its contents are posted with event 65.
     */
    private List<Message> patchLists = new ArrayList<>();

    /**
     * Registers for "action_hong". Like the notice receiver, this runs only on the first view
     * creation.
     */
    private void registerAllHong() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_hong");
        broadcastManager.registerReceiver(hongReceiver, intentFilter);

    }

    BroadcastReceiver hongReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A single message is a live envelope announcement. A list of several is a snapshot
            // whose unexpired entries are posted together as event 65.
            List<Message> messages = (List<Message>) intent.getSerializableExtra("hong_key");
            if (messages != null) {
                if (!messages.isEmpty()) {
                    Log.e("getSend_time22222", messages.get(0).getSend_time() + "");
                }
                if (messages.size() == 1) {
                    Message message = messages.get(0);
                    int type = message.getType();
                    // Only type 3 messages not marked by getMarkFistory are handled. Every other
                    // single message is ignored.
                    if (type != 3) {
                        return;
                    }
                    if (message.getMarkFistory() < 1) {
                        FullScreenLiveActivity activity = (FullScreenLiveActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        String filePath = PathConfig.getFilePath(activity, "king");
                        String s = filePath + "_" + message.getGiftid() + ".svga";
                        // Event 64 is posted in every branch here, and this same fragment handles
                        // it by adding the envelope. The full-screen animation starts only when
                        // its .svga file is on disk, no room animation is running and
                        // KEY_FULL_GIFT is false.
                        if (new File(s).exists()) {
                            if (MyApp.getInstance().isRoomGift || MyApp.getInstance().isRoomLm) {
                                LaLog.d("--hong--又收到一条穿云箭消息，穿云箭动画正在显示，添加到列表中...=");
                                MessageEvent messageEvent = new MessageEvent(64);
                                messageEvent.setHongMessage(message);
                                EventBus.getDefault().post(messageEvent);
                            } else {
                                MessageEvent messageEvent = new MessageEvent(64);
                                messageEvent.setHongMessage(message);
                                EventBus.getDefault().post(messageEvent);
                                if (!SPUtils.getInstance().getBoolean("KEY_FULL_GIFT")){
                                    // Marks an animation as running before starting it, so a
                                    // second message arriving meanwhile takes the branch that only
                                    // lists the envelope.
                                    MyApp.getInstance().isRoomLm = true;

                                    Intent intent1 = new Intent(MyApp.getInstance(), RoomGiftSvgaActivity.class);
                                    intent1.putExtra("GIFT_ID", message.getGiftid() + "");
                                    intent1.putExtra("GIFT_TYPE", message.getType());
                                    intent1.putExtra("chat_mag", message);
                                    Log.e("fname", "33333%%");
                                    activity.startActivity(intent1);
                                }


                            }
                        } else {
                            LaLog.d("hong--sdcard中没有下载SVAG图片：gifid=" + message.getGiftid());
                            MessageEvent messageEvent = new MessageEvent(64);
                            messageEvent.setHongMessage(message);
                            EventBus.getDefault().post(messageEvent);
                        }

                    }
                } else if (messages.size() > 1) {
                    // patchLists is replaced rather than cleared, so a list already posted with an
                    // earlier event stays as it was.
                    MessageEvent messageEvent = new MessageEvent(65);
                    patchLists = new ArrayList<>();
                    for (Message message : messages) {   // 过滤掉过期数据
                        // The end time arrives in seconds while send_time is in milliseconds. For
                        // example, an end of 50 gives 50000, and a send_time of 50500 marks the
                        // message expired.
                        long times = message.getTimestamp_end_time() * 1000L;
                        long sendTime = message.getSend_time();
                        boolean expired = sendTime > times;
                        if (!expired) {
                            patchLists.add(message);
                        }
                    }
                    messageEvent.setMsgList(patchLists);
                    EventBus.getDefault().post(messageEvent);
                }
            }
        }
    };

    private List<Message> msgList = new ArrayList<>();

    /**
     * 聊天室消息接收器
     */
    BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {
        // Handles every "msg_action" broadcast, with each extra checked independently in a fixed
        // order. Any exception, including a broadcast without extras, is printed and the rest of
        // that broadcast is skipped.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                Log.e("BroadcastReceiver111", "BroadcastReceiver");

                String room_gift = intent.getExtras().getString("room_gift");
                String mEVENT_CONNECT = intent.getExtras().getString("onConn");
                String mConnected = intent.getExtras().getString("Connected");
                Message chatMessage = (Message) intent.getSerializableExtra("chat_mag");
                String mRemoveMessage = intent.getExtras().getString("RemoveMessage");
                String mEVENT_DISCONNECT = intent.getExtras().getString("EVENT_DISCONNECT");
                String mEVENT_CONNECT_ERROR = intent.getExtras().getString("EVENT_CONNECT_ERROR");
                String mPromptUser = intent.getExtras().getString("PromptUser");
                String mLOGIN = intent.getExtras().getString("LOGIN");
                String mCanNotEnterChatRoom = intent.getExtras().getString("CanNotEnterChatRoom");
                String status = intent.getExtras().getString("status");
                String touid = intent.getExtras().getString("touid");
                String mReplaceUserName_ban = intent.getExtras().getString("ReplaceUserName_ban");
                String mReplaceUserName_restore = intent.getExtras().getString("ReplaceUserName_restore");
                String mReplaceUserName_update = intent.getExtras().getString("ReplaceUserName_update");
                String mReplaceUserName_update1 = intent.getExtras().getString("ReplaceUserName_update1");
                intent.getExtras().getString("Reconn");
                String chat_lm_type = intent.getExtras().getString("chat_lm_type");
                String chat_lm_exprie_time = intent.getExtras().getString("chat_lm_exprie_time");
                String chat_lm_envelope_id = intent.getExtras().getString("chat_lm_envelope_id");
                // A connect broadcast resets the chat and asks for the room notice. The second
                // onConn block further down also hides the reconnect bar.
                if (mEVENT_CONNECT != null && mEVENT_CONNECT.equals("onConn")) {
                    msgList.clear();
                    markJY = false;
                    getRoomNoticeInfo(mRoomId, "0");
                }

                // Masks a muted user's name as "*" in every stored message. replaceAll reads the
                // name as a regular expression.
                if (mReplaceUserName_ban != null) {//禁言为*
                    boolean isShow = false;
                    for (int i = 0; i < msgList.size(); i++) {
                        Message message = msgList.get(i);
                        String uname = message.getUname();
                        if (!TextUtils.isEmpty(uname)) {
                            if (uname.contains(mReplaceUserName_ban)) {
                                isShow = true;
                                // Only uname changes; unameCopy keeps the original that the
                                // restore branch puts back.
                                String replace = uname.replaceAll(mReplaceUserName_ban, "*");
                                message.setUname(replace);
                            }
                        }
                    }
                    if (isShow) {
                        msgAdapter.notifyDataSetChanged();   // 通知adapter刷新UI
                    }

                }

                // Restores every message's name from unameCopy, whether or not it was masked, and
                // always redraws.
                if (mReplaceUserName_restore != null) {//解禁的
                    for (int i = 0; i < msgList.size(); i++) {
                        Message message = msgList.get(i);
                        String unameCopy = message.getUnameCopy();
                        message.setUname(unameCopy);
                    }
                    msgAdapter.notifyDataSetChanged();   // 通知adapter刷新UI
                }

                // Renames a user in place. Both the old and the new name must be present, and the
                // adapter redraws only when something matched.
                if (mReplaceUserName_update != null && mReplaceUserName_update1 != null) {// 替换用户名
                    boolean isShow = false;
                    for (int i = 0; i < msgList.size(); i++) {
                        Message message = msgList.get(i);
                        String uname = message.getUname();
                        if (!TextUtils.isEmpty(uname)) {
                            if (uname.contains(mReplaceUserName_update)) {
                                isShow = true;
                                String replace = uname.replaceAll(mReplaceUserName_update, mReplaceUserName_update1);
                                message.setUname(replace);
                            }
                        }
                    }
                    if (isShow) {
                        msgAdapter.notifyDataSetChanged();   // 通知adapter刷新UI
                    }


                }

                // For "lhstatus", "tcstatus" and "jystatus", the messages of touid are removed. If
                // touid is the signed-in user, the first two show a dialog that finishes the
                // activity, and the third sets markJY.
                if (status != null && touid != null) {
                    if ("lhstatus".equals(status)) {
                        String userId = SignOutUtil.getUserId();
                        for (int i = 0; i < msgList.size(); i++) {
                            // The iterator's remove deletes safely while walking, taking out every
                            // message whose uid equals touid.
                            Iterator<Message> iterator = msgList.iterator();
                            while (iterator.hasNext()) {
                                Message next = iterator.next();
                                if (touid.equals(next.getUid())) {
                                    iterator.remove();
                                }
                            }
                        }
                        msgAdapter.notifyDataSetChanged();   // 通知adapter刷新UI
                        if (!TextUtils.isEmpty(userId) && touid.equals(userId)) {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage("您已被拉黑,不能进入此房间")
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getActivity().finish();
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }
                    } else if ("tcstatus".equals(status)) {
                        if (touid != null) {

                            for (int i = 0; i < msgList.size(); i++) {
                                Iterator<Message> iterator = msgList.iterator();
                                while (iterator.hasNext()) {
                                    Message next = iterator.next();
                                    if (touid.equals(next.getUid())) {
                                        iterator.remove();
                                    }
                                }
                            }
                            msgAdapter.notifyDataSetChanged();   // 通知adapter刷新UI
                            String userId = SignOutUtil.getUserId();
                            if (!TextUtils.isEmpty(userId)) {
                                if (getActivity() != null) {
                                    if (touid.equals(userId)) {
                                        new AlertDialog.Builder(getActivity())
                                                .setMessage("您已被踢出,不能进入此房间")
                                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        getActivity().finish();
                                                        dialog.dismiss();
                                                    }
                                                }).create().show();

                                    }
                                }
                            }
                        }
                    } else if ("jystatus".equals(status)) {
                        if (touid != null) {

                            for (int i = 0; i < msgList.size(); i++) {
                                Iterator<Message> iterator = msgList.iterator();
                                while (iterator.hasNext()) {
                                    Message next = iterator.next();
                                    if (touid.equals(next.getUid())) {
                                        iterator.remove();
                                    }
                                }
                            }
                            msgAdapter.notifyDataSetChanged();   // 通知adapter刷新UI

                            String userId = SignOutUtil.getUserId();
                            if (!TextUtils.isEmpty(userId)) {
                                if (touid.equals(userId)) {
                                    markJY = true;

                                }
                            }
                        }
                    }
                }
                // Adds one chat line and, for gifts, feeds the pop-up and full-screen animations.
                if (chatMessage != null) {
                    int size = msgList.size();
                    // Removes the oldest line only once the list is already past 200, so it never
                    // holds more than 201.
                    if (size > 200) {
                        msgList.remove(0);
                    }
                    if (!android.text.TextUtils.isEmpty(chatMessage.getLevel())) {
                        // Level "-2" marks the login line. Only the newest one is kept, and it is
                        // forwarded as event 78.
                        if ("-2".equals(chatMessage.getLevel())) {
                            if (loginMsg != null) {
                                msgList.remove(loginMsg);
                            }
                            loginMsg = chatMessage;
                            MessageEvent messageEvent = new MessageEvent(78);
                            messageEvent.setmMessage(chatMessage);
                            EventBus.getDefault().post(messageEvent);

                        }
                    }
                    msgList.add(chatMessage);
                    // The login line is moved back to the end after every add, so it stays below
                    // newer chat.
                    if (loginMsg != null) {    // 登录消息始终显示在最后

                        msgList.remove(loginMsg);
                        msgList.add(loginMsg);
                    }
                    msgAdapter.notifyDataSetChanged();   // 通知adapter刷新UI
                    if (!TextUtils.isEmpty(chatMessage.getUid())) {
                        String userId = SignOutUtil.getUserId();
                        if (userId != null && userId.equals(chatMessage.getUid())) {
                            messages.scrollToPosition(msgList.size() - 1);

                        }
                    }
                    // Scrolls to the newest line for every message. The user-id check above leads
                    // to the same scroll.
                    messages.scrollToPosition(msgList.size() - 1);


                    Log.i("msgid", chatMessage.getUid() + "---" + chatMessage.getType());

                    // Types 3 and 4 both show the small gift pop-up. Only type 4 may also trigger
                    // the full-screen animation below.
                    if (chatMessage.getType() == 4 || chatMessage.getType() == 3) {
                        if (chatMessage.getMarkFistory() < 1) {
                            addListGift(chatMessage);
                        }


                    }
                    if (chatMessage.getType() == 4) {
                        if (chatMessage.getMarkFistory() < 1) {

                            Log.i("msgid", chatMessage.getUid() + "---" + msgList.size() + msgList);

                            String filePath = PathConfig.getFilePath(getContext(), "king");
                            String s = filePath + "_" + chatMessage.getGiftid() + ".svga";
                            Log.e("fname", "no222--[" + filePath + "]----[" + s);
                            if (new File(s).exists()) {
                                Log.e("fname@", "no222" + MyApp.getInstance().isRoomGift + "----" + MyApp.getInstance().isRoomLm);
                                // The running-animation flag is set before KEY_FULL_GIFT is
                                // checked, so it turns true even when the full-screen animation is
                                // switched off.
                                if (!MyApp.getInstance().isRoomGift && !MyApp.getInstance().isRoomLm) {
                                    MyApp.getInstance().isRoomLm = true;

                                    if (!SPUtils.getInstance().getBoolean("KEY_FULL_GIFT")){
                                        ((FullScreenLiveActivity) getActivity()).isLmMark = true;
                                        Intent intent1 = new Intent(MyApp.getInstance(), RoomGiftSvgaActivity.class);
                                        intent1.putExtra("GIFT_ID", chatMessage.getGiftid() + "");
                                        intent1.putExtra("GIFT_TYPE", chatMessage.getType() + "");
                                        Log.e("fname", "33333%%");
                                        getActivity().startActivity(intent1);
                                    }
                                }

                            } else {
                                Log.e("fname", "no22211111");



                            }
                        }

                    }

                }

                // Deletes every message from one uid, walking backwards so that removing an index
                // does not skip the next element.
                if (mRemoveMessage != null) {
                    if (!TextUtils.isEmpty(mRemoveMessage)) {
                        boolean isShow = false;
                        for (int i = msgList.size() - 1; i >= 0; i--) {
                            if (mRemoveMessage.equals(msgList.get(i).getUid())) {
                                isShow = true;
                                msgList.remove(i);
                            }
                        }
                        if (isShow) {
                            msgAdapter.notifyDataSetChanged();   // 通知adapter刷新UI
                        }
                    }

                }

                // A non-empty value means the server refused this user. The dialog's button
                // finishes the activity.
                if (mCanNotEnterChatRoom != null) {
                    Log.e("mCanNotEnterChatRoom", "");
                    if (!TextUtils.isEmpty(mCanNotEnterChatRoom)) {


                        new AlertDialog.Builder(getActivity())
                                .setMessage("您已被踢出或拉黑,不能进入此房间")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().finish();
                                        dialog.dismiss();
                                    }
                                }).create().show();


                    }
                }

                if (mLOGIN != null) {
                    if ("LOGIN".equals(mLOGIN)) {

                    }
                }
                // The gift animation's end ("room_gift") offers the envelope parked below, once.
                if (room_gift != null && haveLM) {
                    // Cleared first so that later "room_gift" broadcasts do not open the envelope
                    // again.
                    haveLM = false;
                    FullScreenLiveActivity activity = (FullScreenLiveActivity) getActivity();
                    if (activity != null && !HongMoneyActivity.isShowHongActivityDialog) {
                        activity.isLmMark = true;
                        Intent intent1 = new Intent(getActivity(), LuckyMoneyActivity.class);
                        intent1.putExtra("roomId", mRoomId);
                        intent1.putExtra("redEnvelopeId", mark_chat_lm_envelope_id);
                        startActivity(intent1);
                    }
                    mark_chat_lm_envelope_id = null;
                }
                // An envelope needs the type, id and expiry extras together. Signed-in users get
                // LuckyMoneyActivity unless a grab dialog is already up, and guests get a login
                // prompt.
                if (chat_lm_type != null) {
                    if (chat_lm_envelope_id != null) {
                        if (chat_lm_exprie_time != null) {
                            if (!TextUtils.isEmpty(SignOutUtil.getToken())) {
                                // While a gift animation runs, the envelope id is stored for the
                                // animation's "room_gift" above and this broadcast ends. The later
                                // connect, disconnect and prompt blocks are then skipped for this
                                // intent.
                                if (MyApp.getInstance().isRoomGift) {
                                    haveLM = true;
                                    mark_chat_lm_envelope_id = chat_lm_envelope_id;
                                    return;
                                } else {
                                    FullScreenLiveActivity activity = (FullScreenLiveActivity) getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    if (!HongMoneyActivity.isShowHongActivityDialog) {
                                        activity.isLmMark = true;
                                        Intent intent1 = new Intent(getActivity(), LuckyMoneyActivity.class);
                                        intent1.putExtra("roomId", mRoomId);
                                        intent1.putExtra("redEnvelopeId", chat_lm_envelope_id);
                                        startActivity(intent1);
                                    }

                                }
                            } else {
                                // Guests see the envelope prompt. "去登录" opens the login screen and
                                // "取消" just closes it.
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("系统消息")
                                        .setMessage("您有一个红包消息，请登录领取")
                                        .setPositiveButton("取消", null)
                                        .setNegativeButton("去登录", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int wich) {
                                                IntentStart.star(getActivity(), LoginActivity.class);
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            }
                        }
                    }

                }

                if (mEVENT_CONNECT != null) {
                    if (mEVENT_CONNECT.equals("onConn")) {
                        Log.e("onConn", "onConn1111");

                        // Connection is back: the reconnect bar is hidden, which also stops the
                        // CountDownTimer's retry loop in onFinish, and gift sending is re-enabled.
                        rl_site.setVisibility(View.INVISIBLE);
                        ((FullScreenLiveActivity) getActivity()).setSendGiftBtn(true);
                        msgList.clear();
                        markJY = false;
                        msgAdapter.notifyDataSetChanged();   // 通知adapter刷新UI



                    }
                }
                if (mConnected != null) {
                    if (mConnected.equals("Connected")) {

                    }
                }
                // A connection error and a disconnect run the same steps. The reconnect bar is
                // shown, gift sending is disabled, the chat is cleared and the retry countdown
                // starts.
                if (mEVENT_CONNECT_ERROR != null) {
                    Log.e("EVENT_CONNECT_ERROR", "EVENT_CONNECT_ERROR");
                    if (mEVENT_CONNECT_ERROR.equals("EVENT_CONNECT_ERROR")) {
                        rl_site.setVisibility(View.VISIBLE);
                        ((FullScreenLiveActivity) getActivity()).setSendGiftBtn(false);
                        markSocketRequest = false;
                        msgList.clear();
                        markJY = false;
                        msgAdapter.notifyDataSetChanged();   // 通知adapter刷新UI
                        Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT1");
                        try {
                            Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT2");
                            // markSocketRequest was just set to false, so the countdown starts
                            // here. Exceptions from starting it are printed and ignored.
                            if (!markSocketRequest) {
                                timer.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                    }
                }
                if (mEVENT_DISCONNECT != null) {
                    Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT");
                    if (mEVENT_DISCONNECT.equals("EVENT_DISCONNECT")) {
                        rl_site.setVisibility(View.VISIBLE);
                        ((FullScreenLiveActivity) getActivity()).setSendGiftBtn(false);
                        markSocketRequest = false;
                        msgList.clear();
                        markJY = false;
                        msgAdapter.notifyDataSetChanged();   // 通知adapter刷新UI
                        Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT1");
                        try {
                            Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT2");
                            if (!markSocketRequest) {
                                timer.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                    }
                }

                // Shows any non-empty server prompt in a dialog that only closes itself.
                if (mPromptUser != null) {
                    if (!TextUtils.isEmpty(mPromptUser)) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage(mPromptUser)
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };
    /**
     * A six-second countdown with one-second ticks that retries the chat connection by posting
     * event 49. It keeps restarting itself while the reconnect bar is visible.
     */
    public final CountDownTimer timer = new CountDownTimer(6*1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Marks a reconnect attempt as in progress for the disconnect handlers.
            markSocketRequest = true;
            Log.e("CountDownTimer", "--" + millisUntilFinished / 1000);

        }

        @Override
        public void onFinish() {
            try {
                markSocketRequest = false;
                rl_site.setClickable(true);
                // A connect broadcast makes the bar INVISIBLE, which ends the loop. While it stays
                // visible, each finish sends a new request and restarts the countdown.
                if (rl_site.getVisibility() != View.INVISIBLE) {
                    Log.e("onFinish", "onFinish");
                    // Room id and view type are re-read from the activity, so a retry after a room
                    // switch targets the new room.
                    mRoomId = ((FullScreenLiveActivity) getActivity()).getRoomId();
                    vType = ((FullScreenLiveActivity) getActivity()).getvType();
                    // The stream name is the room id plus "_2". The channel is "live" only for
                    // vType 2 and "anchor" for every other value.
                    String stream = mRoomId + "_2";
                    MessageEvent messageEvent = new MessageEvent(49);
                    messageEvent.setSentNodeInfoID(mRoomId);
                    messageEvent.setSentNodeInfoStream(stream);
                    messageEvent.setSentNodeInfoCurrentChannel("anchor");
                    if (vType == 1) {
                        messageEvent.setSentNodeInfoCurrentChannel("anchor");
                    } else if (vType == 2) {
                        messageEvent.setSentNodeInfoCurrentChannel("live");
                    } else {
                        messageEvent.setSentNodeInfoCurrentChannel("anchor");
                    }
                    EventBus.getDefault().post(messageEvent);
                    timer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * Runs only after ButterKnife injected messages. It also registers the chat receiver if
     * onCreateView has not done so yet.
     */
    private void iniRecyclerViewData() {
        if (messages == null) {
            return;
        }
        if (!isBroadcasting) {
            receiveMsg();
        }
        messages.setLayoutManager(new LinearLayoutManager(getActivity()));
        // MessageAdapter receives the msgList that the receivers mutate, plus the frontManager
        // value current at this moment.
        msgAdapter = new MessageAdapter(getActivity(), msgList, mRoomId, 1, frontManager);
        // This second layout manager replaces the LinearLayoutManager set just above, so
        // MyLinearLayoutManager is the one in effect.
        layoutManager = new MyLinearLayoutManager(getActivity());
        messages.setLayoutManager(layoutManager);
        messages.setAdapter(msgAdapter);
    }

    /**
     * Returns true at the bottom: the visible extent plus the scroll offset reaches the total
     * range. For example, 800 + 1200 >= 2000.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * Converts a gift chat message into a pop-up item and queues it on the GiftController, which
     * shows it in one of the two gift layouts.
     */
    private void addListGift(Message model) {

        MyGiftModel myGiftModel = new MyGiftModel();
        myGiftModel.setGiftId(model.getGiftid() + "");
        myGiftModel.setSendId(model.getUid());
        String uname1 = model.getUname();
        String uName = "";
        if (!TextUtils.isEmpty(uname1)) {
            // The sender name drops its final character, so a six-character uname shows its first
            // five.
            uName = uname1.substring(0, uname1.length() - 1);
        }
        myGiftModel.setSenderName(uName);
        myGiftModel.setGiftName("送出 " + model.getGiftname());
        String gifticon = model.getGifticon();
        String baseUrl = Constants.getBaseUrl();
        // Icons that already start with "http" are used as-is. Others are appended to the base
        // URL.
        if (gifticon.startsWith("http")) {
            baseUrl = gifticon;
        } else {
            baseUrl = baseUrl + gifticon;
        }
        myGiftModel.setGiftPic(baseUrl);
        myGiftModel.setSendTime(System.currentTimeMillis());
        myGiftModel.setCount(model.getGiftcount());
        giftController.addGift(myGiftModel);
    }

    //初始化礼物
    private void initLiveGiftView() {
        // Two slots share the same holder and animation types, so two gift pop-ups can be on
        // screen at once. It needs the injected layout_gift_1 and layout_gift_2.
        giftController = new GiftController();
        giftController
                .append(layout_gift_1, new GiftViewHolder1(), new DefaultAnimation3(), true)
                .append(layout_gift_2, new GiftViewHolder1(), new DefaultAnimation3(), true);
    }

    /**
     * Starts as "0" and is updated by event 48. The MessageAdapter keeps the value it got at
     * creation.
     */
    private String frontManager = "0";


    /**
     * Holds an envelope that arrives during a gift animation. The "room_gift" branch of the chat
     * receiver offers it afterwards.
     */
    private boolean haveLM = false;
    private String mark_chat_lm_envelope_id = null;
    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();

    /**
     * Requests the room notice with roomId and noticeType. Its only effect is markNotice, plus a
     * scroll to the newest chat line when a notice exists.
     */
    public void getRoomNoticeInfo(String roomId, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("noticeType", type);

        if (mChatRoomImpl == null) {
            mChatRoomImpl = new ChatRoomImpl();
        }
        mChatRoomImpl.getRoomNoticeInfo(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    Log.e("getRoomNoticeInfo", "--onSuccess--" + data);
                    Gson gson = new Gson();
                    // Parse failures are caught below and leave markNotice unchanged.
                    NoticeInfo noticeInfo = gson.fromJson(data, NoticeInfo.class);
                    if (noticeInfo.getData() != null) {
                        if (!TextUtils.isEmpty(noticeInfo.getData().getAnchorRoomPost())) {
                            noticeInfo.getData().getAnchorRoomPost();
                            markNotice = true;
                            if (messages != null) {
                                if (msgList != null) {
                                    messages.scrollToPosition(msgList.size() - 1);
                                }
                            }
                        } else {
                            markNotice = false;
                        }
                    } else {
                        markNotice = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errMsg) {
                Log.e("getAnchorLiveInfo", "--onSuccess--" + errMsg);

            }
        }));
    }

    /**
     * Delivered on the main thread. Each event id selects one branch, and unknown ids do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        int msgId = messageEvent.getMsgId();
        // Event 83 shows the "host is offline" banner, whose tap is handled in onViewClicked.
        if (msgId == 83) {
            messageEvent.getRoomLiveStatus();
            try {
                isRoomLiveStatus = false;
                ll_chat_room_tz.setVisibility(View.VISIBLE);
                String sumStr = "主播已下播,<font color=\"#FA4B56\">请移步圈子聊天~</font>";
                tv_chat_room_tz.setText(Html.fromHtml(sumStr));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (msgId == 64) {
            // Builds a HongMode from a single envelope message. Start and end arrive in seconds
            // and are stored in milliseconds, for example 50 becomes 50000.
            LaLog.d("--hong--VideoDetail单个数据消息=");
            Message hongMessage = messageEvent.getHongMessage();
            if (hongMessage != null) {
                HongMode hongMode1 = new HongMode();
                hongMode1.setRoomId(mRoomId);
                hongMode1.setRedType(hongMessage.getOven_type());
                hongMode1.setHongId(hongMessage.getUid());
                hongMode1.setUid(hongMessage.getUid());
                hongMode1.setStartTime(hongMessage.getTimestamp_start_time() * 1000L);
                hongMode1.setEndTime(hongMessage.getTimestamp_end_time() * 1000L);
                hongMode1.setSendTime(hongMessage.getSend_time());
                hongMode1.setRedName(hongMessage.getGiftname());
                hongMode1.setRedSendLogId(hongMessage.getRelation_id());
                hongMode1.setUsersName(hongMessage.getUser_nicename());
                hongMode1.setAvatar(hongMessage.getAvatar());
                // 设置缓存数据
                List<HongDetailMode> hongDetailModes = new ArrayList<>();
                HongDetailMode hongDetailMode = new HongDetailMode();
                hongDetailMode.setStartTimeStamp(hongMode1.getStartTime());
                hongDetailMode.setEndTimeStamp(hongMode1.getEndTime());
                hongDetailMode.setSendTimeStamp(hongMode1.getSendTime());
                hongDetailMode.setRedSendLogIDS(hongMode1.getRedSendLogId());

                hongDetailModes.add(hongDetailMode);
                hongMode1.setHongDetailMode(hongDetailModes);
                // Whether the envelope is listed depends on the time check in
                // addNotifyHongAdapter.
                addNotifyHongAdapter(hongMode1);

            }


        } else if (msgId == 65) {
            // This local msgList shadows the chat list field. It is the filtered envelope list
            // from hongReceiver and may be empty.
            List<Message> msgList = messageEvent.getMsgList();
            if (msgList.size() > 0) {
                for (Message message : msgList) {
                    HongMode hongMode1 = new HongMode();
                    hongMode1.setRoomId(mRoomId);
                    hongMode1.setRedType(message.getOven_type());
                    hongMode1.setHongId(message.getUid());
                    hongMode1.setUid(message.getUid());
                    hongMode1.setStartTime(message.getTimestamp_start_time() * 1000L);
                    hongMode1.setEndTime(message.getTimestamp_end_time() * 1000L);
                    hongMode1.setSendTime(message.getSend_time());
                    hongMode1.setRedName(message.getGiftname());
                    hongMode1.setRedSendLogId(message.getRelation_id());
                    hongMode1.setUsersName(message.getUser_nicename());
                    hongMode1.setAvatar(message.getAvatar());
                    // 设置缓存数据
                    List<HongDetailMode> hongDetailModes = new ArrayList<>();
                    HongDetailMode hongDetailMode = new HongDetailMode();
                    hongDetailMode.setStartTimeStamp(hongMode1.getStartTime());
                    hongDetailMode.setEndTimeStamp(hongMode1.getEndTime());
                    hongDetailMode.setSendTimeStamp(hongMode1.getSendTime());
                    hongDetailMode.setRedSendLogIDS(hongMode1.getRedSendLogId());

                    hongDetailModes.add(hongDetailMode);
                    hongMode1.setHongDetailMode(hongDetailModes);
                    addNotifyHongAdapter(hongMode1);
                }
            }


        } else if (msgId == 66) {

        } else if (msgId == 71) {
            LaLog.d("--hong--VideoDetail多个消息=");
            // Lets another screen open a barrage notice by its queue position, with the same rules
            // as a tap on the barrage.
            int detailPosition = messageEvent.getTanmuPosition();
            onItemBarrageClick(detailPosition);
        } else if (msgId == 63) { // 收到抢中红包刷新数据
            LaLog.d("--hong--抢中红包=");
            if (mAdapter != null) {
                // A successful grab with nothing left (hongNumber 0) marks the row as not grabbed
                // and passes true to superNotifyHongDataChange. Otherwise, for example 3 before
                // the grab and 2 after, the row count becomes 2 and the row is marked as grabbed.
                if (hongNumber == 0) {
                    mAdapter.setHongGotedStatus(false, currentHongPosition);
                    mAdapter.superNotifyHongDataChange(currentHongPosition, true);
                } else {
                    mAdapter.setHongNumber(currentHongPosition, hongNumber);
                    mAdapter.setHongGotedStatus(true, currentHongPosition);
                }
            }

        } else if (msgId == 68) {
            // Event 68 carries "false" or "true" as text. "false" shows the offline banner and
            // "true" hides it, and any other value does nothing.
            String roomLiveStatus = messageEvent.getRoomLiveStatus();
            if (roomLiveStatus != null) {
                try {
                    if ("false".equals(roomLiveStatus)) {
                        isRoomLiveStatus = false;
                        ll_chat_room_tz.setVisibility(View.VISIBLE);
                        String sumStr = "主播已下播,<font color=\"#FA4B56\">请移步圈子聊天~</font>";
                        tv_chat_room_tz.setText(Html.fromHtml(sumStr));
                    } else if ("true".equals(roomLiveStatus)) {
                        isRoomLiveStatus = true;

                        ll_chat_room_tz.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (msgId == 72) {

        } else if (msgId == 73) {
            // Scrolls to the newest chat line. With an empty list this asks for position -1.
            if (messages != null) {   // 滚动到底部
                messages.scrollToPosition(msgList.size() - 1);
            }
        } else if (msgId == 6 || msgId == 56) {

            Log.e("onMessageEvent", "" + msgId);
            // Events 6 and 56 clear the chat and request the activity's current room immediately,
            // without the countdown, using the same channel rule as the timer.
            msgList.clear();
            markJY = false;
            FullScreenLiveActivity activity = (FullScreenLiveActivity) getActivity();
            MessageEvent messageEvent1 = new MessageEvent(49);
            mRoomId = activity.getRoomId();
            vType = activity.getvType();
            messageEvent1.setSentNodeInfoID(mRoomId);
            messageEvent1.setSentNodeInfoStream(mRoomId + "_2");
            messageEvent1.setSentNodeInfoCurrentChannel("anchor");
            if (vType == 1) {
                messageEvent1.setSentNodeInfoCurrentChannel("anchor");
            } else if (vType == 2) {
                messageEvent1.setSentNodeInfoCurrentChannel("live");
            } else {
                messageEvent1.setSentNodeInfoCurrentChannel("anchor");
            }
            EventBus.getDefault().post(messageEvent1);


        } else if (msgId == 48) {
            // Stores the node details from event 48 and forwards frontManager to other subscribers
            // as event 94.
            mToken = SignOutUtil.getToken();
            mLiveuid = messageEvent.getSentNodeInfoLiveuid();
            id = messageEvent.getSentNodeInfoID();
            mLevel = messageEvent.getSentNodeInfoLevel();
            Log.e("frontManager1111", messageEvent.getFrontManager());
            frontManager = messageEvent.getFrontManager();

            MessageEvent messageEvent1 = new MessageEvent(94);
            messageEvent1.setFrontManager(frontManager);
            EventBus.getDefault().post(messageEvent1);

        } else if (msgId == 51) {

            // Replies with the live chat list object itself, not a copy, so receivers of event 52
            // see later changes.
            MessageEvent messageEvent1 = new MessageEvent(52);
            messageEvent1.setMsgList(msgList);
            EventBus.getDefault().post(messageEvent1);

        } else if (msgId == 60) {
            // Converts any saved comment text into emoticon spans; the built text is not used
            // afterwards.
            String etInput = MySharedPreferences.getInstance().getString("etCommentInput");
            if (!TextUtils.isEmpty(etInput)) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString spannable = new SpannableString(etInput);

                builder.append(EmoticonUtil.getEmoSpanStr(getActivity(), spannable));
            }

        } else if (msgId == 67) {
            // A room change shows the reconnect bar, clears the chat and starts the countdown. The
            // retry then connects to the activity's new room.
            Log.e("CHAT_ROOM_CHANG_ROOM", "CHAT_ROOM_CHANG_ROOM---2--" + ((FullScreenLiveActivity) getActivity()).getRoomId());
            rl_site.setVisibility(View.VISIBLE);
            ((FullScreenLiveActivity) getActivity()).setSendGiftBtn(false);

            msgList.clear();
            markJY = false;
            msgAdapter.notifyDataSetChanged();
            try {
                mRoomId = ((FullScreenLiveActivity) getActivity()).getRoomId();
                vType = ((FullScreenLiveActivity) getActivity()).getvType();
                timer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Only the offline banner is wired here. A tap posts event 44, opens MainActivity and posts a
     * sticky "4-2" jump event, which subscribers still receive even if they register after the
     * post.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_chat_room_tz:
                if (getActivity() == null) {
                    return;
                }
                EventBus.getDefault().post(new MessageEvent(44));
                Intent intent = new Intent(getContext(), MainActivity.class);
                startActivity(intent);
                EventBus.getDefault().postSticky(new MessageEvent.JumpAppPositionEvent("4-2"));
                break;
            default:
        }
    }

    /**
     * Drops every queued barrage notice and every pending handler message, including refresh ticks
     * already posted.
     */
    private void exitOrResetHong() {
        if (rbNoticeList != null) {
            rbNoticeList.clear();
        }
        if (mHandler != null) {
            // Passing null removes all callbacks and messages of this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void iniView(View view) {

    }
}
