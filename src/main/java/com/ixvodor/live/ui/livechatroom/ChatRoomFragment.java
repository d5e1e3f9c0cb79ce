/*
 * Shows a live room's chat and reacts to the room connection through three local broadcast
 * receivers and an EventBus subscriber. Broadcasts carry chat messages, moderation notices,
 * connection state and red-envelope offers; the fragment applies them to msgList, which backs the
 * RecyclerView through MessageAdapter. Most coordination with other screens uses MessageEvents
 * keyed by numeric ids: the fragment posts them (49 requests a socket join, 64 and 65 carry
 * red-envelope messages) and handles incoming ones in onMessageEvent. While the connection is
 * lost, the 6-second timer keeps posting join requests until a connect broadcast hides rl_site
 * again. Receivers are registered in onCreateView and the subscriber in onViewCreated, and
 * onDestroy releases both along with the three timers.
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
 * from == 2 selects a second layout and skips the notice request, red-envelope dialogs and several
 * LivePlayerActivity calls; with any other value the host activity is cast to LivePlayerActivity
 * in many places.
 */
public class ChatRoomFragment extends Fragment {


    /**
     * ButterKnife.inject in onCreateView binds these views, so they are null until the view
     * exists; receivers and event handlers use them without null checks, inside try blocks or not.
     */
    @InjectView(R.id.iv_chat_room_dw)
    ImageView iv_chat_room_dw;
    @InjectView(R.id.rl_site)
    RelativeLayout rl_site;
    @InjectView(R.id.chat_room_state)
    TextView chat_room_state;
    @InjectView(R.id.ll_chat_room_dw)
    LinearLayout ll_chat_room_dw;
    @InjectView(R.id.tv_chat_room_dw)
    TextView tv_chat_room_dw;
    @InjectView(R.id.messages)
    RecyclerView messages;
    @InjectView(R.id.room_nv_notice)
    ChatRoomNoticeView room_nv_notice;
    @InjectView(R.id.ll_chat_room_tz)
    LinearLayout ll_chat_room_tz;
    @InjectView(R.id.tv_chat_room_tz)
    TextView tv_chat_room_tz;

    /**
     * These are the two banner slots that initLiveGiftView hands to giftController for the
     * floating gift display.
     */
    @InjectView(R.id.layout_gift_1)
    GiftAnimationLayout layout_gift_1;
    @InjectView(R.id.layout_gift_2)
    GiftAnimationLayout layout_gift_2;

    //判断是从哪个地方跳转到聊天服界面
    public int from = 1;

    /**
     * Used for the notice request, envelope intents and the join stream name "<mRoomId>_2";
     * outside from == 2 it is replaced by LivePlayerActivity.getRoomId() before each join request.
     */
    public String mRoomId;
    /**
     * The event with id 48 fills this field and the three below from its node info.
     */
    private String mToken;
    private String mLiveuid;
    private String id;
    private String mLevel;
    /**
     * Set when a red envelope arrives while isRoomGift is true; mark_chat_lm_envelope_id then
     * keeps that envelope's id until the effect's "room_gift" broadcast offers it.
     */
    private boolean haveLM = false;
    private String mark_chat_lm_envelope_id = null;
    /**
     * Each register method sets this, and onCreateView and iniRecyclerViewData check it, so one
     * instance registers its receivers once; onDestroy unregisters them but does not clear the
     * flag.
     */
    private boolean isBroadcasting = false;
    /**
     * The event with id 83, or id 68 with "false", sets this false; id 68 with "true" sets it back
     * to true.
     */
    private boolean isRoomLiveStatus = true;//默认是播放中，非暂停

    /**
     * In join requests, 2 selects the "live" channel and any other value selects "anchor"; in from
     * == 2 mode it is forced to 1 before each request.
     */
    public int vType;
    /**
     * Stacks from the end so rows fill upward from the bottom; the receiver uses it to jump to the
     * last row after a message is added.
     */
    private MyLinearLayoutManager layoutManager;
    /**
     * Built in iniRecyclerViewData directly over msgList, so each change to msgList needs a notify
     * call before the list shows it.
     */
    private RecyclerView.Adapter msgAdapter;

    /**
     * Set true on each reconnect timer tick and false when the timer finishes or a
     * connection-state change resets it.
     */
    private Boolean markSocketRequest = false;
    /**
     * Follows getRoomNoticeInfo's last result: true while a non-empty room notice is shown.
     */
    private Boolean markNotice = false;
    /**
     * Set once a "jystatus" broadcast names the current user; both input click handlers then show
     * a toast instead of a dialog. Connect, disconnect, error and room-reset handling clear it.
     */
    private boolean markJY = false;
    /**
     * Starts as "0" and is handed to MessageAdapter when the adapter is built; event 48 replaces
     * it and relays it as event 94.
     */
    private String frontManager = "0";
    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();
    /**
     * The system calls this when it recreates the fragment; onCreate then takes roomId and vType
     * back from the arguments, if present.
     */
    public ChatRoomFragment() {
        super();
    }

    /**
     * These values are not put in the arguments Bundle; newInstance puts roomId and vType there, so
     * a fragment the system recreates gets them back in onCreate (from stays 1).
     */
    public ChatRoomFragment(String roomId, int vType) {
        super();
        mRoomId = roomId;
        this.vType = vType;
    }

    /**
     * This is the only way to set from, for example to 2 for the second layout; it sets no
     * arguments Bundle.
     */
    public ChatRoomFragment(String roomId, int vType,int from) {
        super();
        mRoomId = roomId;
        this.vType = vType;
        this.from = from;
    }

    /**
     * Receivers and the EventBus subscription stay active after this; only onDestroy removes them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each register method reassigns this to LocalBroadcastManager's instance, so all three
     * receivers share it and onDestroy can unregister them through it.
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * One list is reused for every multi-message envelope batch: it is cleared and refilled, and
     * that same object goes into each event 65.
     */
    private List<Message> patchLists = new ArrayList<>();

    /**
     * The "msg_action" broadcast carries chat messages, moderation extras, connection state and
     * envelope offers, all handled by mMsgReceiver.
     */
    private void receiveMsg() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("msg_action");
        Log.e("receiveMsg","receiveMsg");

        Log.e("unregisterReceiver","onDestroy1111");
        broadcastManager.registerReceiver(mMsgReceiver,filter);
        isBroadcasting = true;
    }


    private void registerAllNotice() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_registerAllNotice");
        broadcastManager.registerReceiver(barrageAllNoticeReceiver,filter);
        isBroadcasting = true;
    }
    /**
     * Relays the notice in the "notice_key" extra as event 66; in from == 2 mode notices are
     * dropped. If the extra is absent, the event carries null.
     */
    BroadcastReceiver barrageAllNoticeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                if (2 == from) {
                    return;
                }
                LaLog.d("hong--ChatRoomFragment收到公告");
                ReplyNoticeMode modeNotice = (ReplyNoticeMode) intent.getSerializableExtra("notice_key");

                MessageEvent messageEvent1 = new MessageEvent(66);
                messageEvent1.setAnnounceMode(modeNotice);

                EventBus.getDefault().post(messageEvent1);
        }
    };





    private void registerAllHong() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_hong");
        broadcastManager.registerReceiver(hongReceiver,filter);
        isBroadcasting = true;
    }
    /**
     * Routes envelope messages from "hong_key". A single message goes out as event 64, after
     * starting its effect when conditions allow. A batch is filtered by expiry and sent as event
     * 65.
     */
    BroadcastReceiver hongReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            List<Message> hongMessages= (List<Message>) intent.getSerializableExtra("hong_key");
            if(hongMessages!=null && !hongMessages.isEmpty()){
                Log.e("getSend_time22222",hongMessages.get(0).getSend_time()+"");
            }
            if(hongMessages!=null){
                // One message is routed by type: only type 3 can start a full-screen effect, and
                // every other type is forwarded as event 64 unchanged.
                if (hongMessages.size() == 1) {
                    Message message = hongMessages.get(0);

                    if(message.getType() == 3){
                            // In from == 2 mode a type 3 message is queued through event 64
                            // without any effect or orientation check.
                            if (2 == from) {
                                MessageEvent messageEvent1 = new MessageEvent(64);
                                messageEvent1.setHongMessage(message);
                                EventBus.getDefault().post(messageEvent1);
                                return;
                            }
                            // This cast assumes the host is LivePlayerActivity; a detached
                            // fragment returns here without posting anything.
                            LivePlayerActivity activity = (LivePlayerActivity) getActivity();
                            if (activity == null) {
                                return;
                            }
                            // The effect file is the "king" path from PathConfig plus
                            // "_<giftid>.svga"; for gift 12 that is "<path>_12.svga". Without the
                            // file, the message is only queued.
                            String fname = PathConfig.getFilePath(activity,"king")+"_"+message.getGiftid()+".svga";
                            boolean exists = (new File(fname)).exists();
                            if(exists){
                                // Another effect on screen (any of the three flags) means this
                                // message is only queued, so two effects never start from here at
                                // once.
                                if(LivePlayerActivity.controlGVGALogined || MyApp.getInstance().isRoomGift || MyApp.getInstance().isRoomLm){
                                    //当前正在显示穿云箭，需要加入队列
                                    LaLog.d("--hong--又收到一条穿云箭消息，穿云箭动画正在显示，添加到列表中...=");
                                    MessageEvent messageEvent1 = new MessageEvent(64);
                                    messageEvent1.setHongMessage(message);
                                    EventBus.getDefault().post(messageEvent1);
                                }else{
                                    // In orientation 1 the message is queued and also plays an
                                    // effect, unless its markFistory is 1 or more; in orientation
                                    // 2 it is only queued, and any other value does nothing.
                                    if(activity.orientation == 1){
                                        MessageEvent messageEvent1 = new MessageEvent(64);
                                        messageEvent1.setHongMessage(message);
                                        EventBus.getDefault().post(messageEvent1);

                                        if(message.getMarkFistory()<1){
                                            showSVGAAnimation(activity,message);
                                        }

                                    }else if(activity.orientation == 2){
                                        //横屏状态
                                        LaLog.d("--hong--收到一条穿云箭消息，当前是横屏状态...=");

                                        MessageEvent messageEvent1 = new MessageEvent(64);
                                        messageEvent1.setHongMessage(message);
                                        EventBus.getDefault().post(messageEvent1);
                                    }
                                }

                            }else{
                                // No local effect file, so the message is only queued through
                                // event 64.
                                LaLog.d("hong--sdcard中没有下载SVAG图片：gifid="+message.getGiftid());
                                MessageEvent messageEvent1 = new MessageEvent(64);
                                messageEvent1.setHongMessage(message);
                                EventBus.getDefault().post(messageEvent1);
                            }


                    }else {
                        // Types other than 3 never start an effect from this receiver.
                        MessageEvent messageEvent1 = new MessageEvent(64);
                        messageEvent1.setHongMessage(message);
                        EventBus.getDefault().post(messageEvent1);
                    }

                } else if (hongMessages.size() > 1) {
                    //多条消息
                    patchLists.clear();
                    // Expired messages are dropped. The end time is in seconds and is scaled by
                    // 1000: an end of 100 becomes 100000, so send_time 100001 is skipped and
                    // 100000 is kept. The event is posted even when every message was dropped.
                    MessageEvent messageEvent1 = new MessageEvent(65);
                    for(Message msgx:hongMessages){
                        long send_time = msgx.getSend_time();
                        // The long literal keeps the multiplication in long arithmetic.
                        long timestamp_end_time = msgx.getTimestamp_end_time()*1000L;
                        if(send_time > timestamp_end_time){
                            continue;
                        }
                        patchLists.add(msgx);
                    }
                    LaLog.d("hong--收到红包的数量33333Fragment：-"+patchLists.size());

                    messageEvent1.setMsgList(patchLists);
                    EventBus.getDefault().post(messageEvent1);
                }

            }

        }
    };


    /**
     * Backing list for the adapter. The add path removes the oldest entry once the list holds more
     * than 200, so it stays near that size. Connect, disconnect, error and room-reset handling
     * clear it.
     */
    private List<Message> msgList = new ArrayList<>();
    /**
     * Reads every known extra first, then runs each section whose extra is present, in order, so
     * one intent can trigger several sections. The envelope section can return early, which skips
     * the connection sections after it. All of this runs inside one try.
     */
    BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                Log.e("BroadcastReceiver111","BroadcastReceiver");
                // getExtras() is null for an intent without extras; the exception that follows
                // lands in the outer catch, and the intent is ignored.
                String room_gift = intent.getExtras().getString("room_gift");

                String onConn = intent.getExtras().getString("onConn");
                String Connected = intent.getExtras().getString("Connected");

                Message mMessage = (Message) intent.getSerializableExtra("chat_mag");

                String roomuid = intent.getExtras().getString("RemoveMessage");

                String EVENT_DISCONNECT = intent.getExtras().getString("EVENT_DISCONNECT");
                String EVENT_CONNECT_ERROR = intent.getExtras().getString("EVENT_CONNECT_ERROR");


                String PromptUser = intent.getExtras().getString("PromptUser");

                String LOGIN = intent.getExtras().getString("LOGIN");
                String mCanNotEnterChatRoom = intent.getExtras().getString("CanNotEnterChatRoom");

                String status = intent.getExtras().getString("status");
                String touid = intent.getExtras().getString("touid");
                String mReplaceUserName_status_ban = intent.getExtras().getString("ReplaceUserName_ban");
                String mReplaceUserName_status_restore = intent.getExtras().getString("ReplaceUserName_restore");
                String mReplaceUserName_status_update = intent.getExtras().getString("ReplaceUserName_update");
                String mReplaceUserName_status_update1 = intent.getExtras().getString("ReplaceUserName_update1");
                intent.getExtras().getString("Reconn");

                String chat_lm_type = intent.getExtras().getString("chat_lm_type");
                String chat_lm_exprie_time = intent.getExtras().getString("chat_lm_exprie_time");
                String chat_lm_envelope_id = intent.getExtras().getString("chat_lm_envelope_id");

                // The first part of connect handling: it clears messages and markJY before the
                // message sections run and reloads the room notice with type "0". The matching
                // section further down does the view work.
                if (onConn != null) {
                    if (onConn.equals("onConn")) {
                        msgList.clear();
                        markJY = false;
                        getRoomNoticeInfo(mRoomId,"0");
                    }
                }

                //房间中屏幕对被封的用户操作
                if (mReplaceUserName_status_ban != null) {
                    // replaceAll reads the extra as a regular expression. A ban of "ab" turns
                    // "xaby" into "x*y".
                    boolean isRemoveUser = false;
                    for (int i = 0; i < msgList.size(); i++) {
                        String uName = msgList.get(i).getUname();
                        if (!TextUtils.isEmpty(uName)) {
                            if (uName.contains(mReplaceUserName_status_ban)) {
                                String newUname = uName.replaceAll(mReplaceUserName_status_ban, "*");
                                msgList.get(i).setUname(newUname);
                                isRemoveUser = true;
                            }
                        }
                    }
                    if (isRemoveUser) {
                        msgAdapter.notifyDataSetChanged();
                    }
                }


                // Every name is reset from getUnameCopy, which undoes earlier ban and rename
                // rewrites in one pass.
                if (mReplaceUserName_status_restore != null) {
                    for (int i = 0; i < msgList.size(); i++) {
                        String uName = msgList.get(i).getUnameCopy();
                        msgList.get(i).setUname(uName);
                    }
                    msgAdapter.notifyDataSetChanged();
                }


                // Both extras must be present. Each name containing the first is rewritten with
                // the second, so "old" to "new" turns "old1" into "new1".
                if (mReplaceUserName_status_update != null && mReplaceUserName_status_update1 != null) {
                    boolean isRemoveUser = false;
                    for (int i = 0; i < msgList.size(); i++) {
                        String uName = msgList.get(i).getUname();
                        if (!TextUtils.isEmpty(uName)) {
                            if (uName.contains(mReplaceUserName_status_update)) {
                                String newUname = uName.replaceAll(mReplaceUserName_status_update, mReplaceUserName_status_update1);
                                msgList.get(i).setUname(newUname);
                                isRemoveUser = true;
                            }
                        }
                    }
                    if (isRemoveUser) {
                        msgAdapter.notifyDataSetChanged();
                    }
                }

                //可能需要移除多个对象
                if (status != null && touid != null) {
                    // Removes every message from touid. If touid is the current user, a dialog
                    // offers to leave, and tcRoomtimer closes the activity shortly after even
                    // without a tap.
                    if ("lhstatus".equals(status)) {
                        String userId = SignOutUtil.getUserId();
                        for (int i = 0; i < msgList.size(); i++) {
                            Iterator<Message> iterator = msgList.iterator();
                            while (iterator.hasNext()) {
                                Message item = iterator.next();
                                if (touid.equals(item.getUid())) {
                                    iterator.remove();
                                }
                            }
                        }
                        msgAdapter.notifyDataSetChanged();

                        if (!TextUtils.isEmpty(userId)) {
                            if (touid.equals(userId)) {
                                new android.app.AlertDialog.Builder(getActivity()).setMessage("您已被拉黑,不能进入此房间").setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(android.content.DialogInterface dialog, int which) {
                                        getActivity().finish();
                                        dialog.dismiss();
                                    }
                                }).create().show();
                                tcRoomtimer.start();
                            }
                        }
                    } else if ("tcstatus".equals(status) && touid != null) {
                        // Kick handling matches the blacklist handling, except that the self check
                        // also requires an attached activity before the dialog is built.
                        for (int i = 0; i < msgList.size(); i++) {
                            Iterator<Message> iterator = msgList.iterator();
                            while (iterator.hasNext()) {
                                Message item = iterator.next();
                                if (touid.equals(item.getUid())) {
                                    iterator.remove();
                                }
                            }
                        }
                        msgAdapter.notifyDataSetChanged();

                        String userId = SignOutUtil.getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                            if (getActivity() != null) {
                                if (touid.equals(userId)) {
                                    new android.app.AlertDialog.Builder(getActivity()).setMessage("您已被踢出,不能进入此房间").setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(android.content.DialogInterface dialog, int which) {
                                            getActivity().finish();
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                                    tcRoomtimer.start();
                                }
                            }
                        }
                    } else if ("jystatus".equals(status) && touid != null) {
                        // Mute handling removes the user's messages without a dialog; if the user
                        // is the current one, markJY blocks the input buttons until a reconnect or
                        // reset clears it.
                        for (int i = 0; i < msgList.size(); i++) {
                            Iterator<Message> iterator = msgList.iterator();
                            while (iterator.hasNext()) {
                                Message item = iterator.next();
                                if (touid.equals(item.getUid())) {
                                    iterator.remove();
                                }
                            }
                        }
                        msgAdapter.notifyDataSetChanged();

                        String userId = SignOutUtil.getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                            if (touid.equals(userId)) {
                                markJY = true;
                            }
                        }
                    }
                }

                // A new chat message is appended. A message with level "-2" replaces the previous
                // one stored in loginMsg, and loginMsg is moved back to the end after each add, so
                // it stays the last row.
                if (mMessage != null) {
                        // The oldest entry is dropped before the add: a list of 201 drops to 200
                        // and then returns to 201.
                        if (msgList.size() > 200) {
                            msgList.remove(0);
                        }
                    if(!TextUtils.isEmpty(mMessage.getLevel())){
                            // Event 78 reports the level "-2" message to other subscribers as well
                            // as adding it to the list.
                            if("-2".equals(mMessage.getLevel())){
                                if(loginMsg!=null){
                                    msgList.remove(loginMsg);
                                }

                                loginMsg = mMessage;
                                MessageEvent messageEvent = new MessageEvent(78);
                                messageEvent.setmMessage(mMessage);
                                EventBus.getDefault().post(messageEvent);
                            }
                    }


                    msgList.add(mMessage);

                    if(loginMsg!=null){
                        msgList.remove(loginMsg);
                        msgList.add(loginMsg);
                    }

                    msgAdapter.notifyDataSetChanged();
                    // The current user's own messages always scroll to the end; other messages
                    // scroll only if the list already sits at the bottom, so a reader scrolled up
                    // stays in place.
                    if (!TextUtils.isEmpty(mMessage.getUid())) {
                        String userId = SignOutUtil.getUserId();
                        if (userId != null) {
                            if (userId.equals(mMessage.getUid())) {
                                layoutManager.scrollToPositionWithOffset(msgList.size() - 1, Integer.MIN_VALUE);
                            }
                        }
                    }

                    if (isSlideToBottom(messages)) {
                        layoutManager.scrollToPositionWithOffset(msgList.size() - 1, Integer.MIN_VALUE);
                    }
                    Log.i("msgid", mMessage.getUid()+"---"+mMessage.getType()+"");


                    // Gift messages (types 3 and 4) with markFistory below 1 get a floating
                    // banner; the block below also decides whether a full-screen effect plays.
                    if(mMessage.getType() == 4 || mMessage.getType() == 3){
                        //加入礼物飘屏
                        if(mMessage.getMarkFistory()<1){
                            addListGift(mMessage);
                        }

                    }
                    if(
                                  mMessage.getType() == 3 || mMessage.getType() == 4

                    ){
                        if(mMessage.getMarkFistory()<1){
                            Log.i("msgid", mMessage.getUid()+"---"+msgList.size()+ String.valueOf(msgList));
                            String rootPath1 = PathConfig.getFilePath(getContext(),"king");
                            String fname = rootPath1+"_"+mMessage.getGiftid()+".svga";
                            Log.e("fname","no222--["+rootPath1+"]----["+fname);
                            boolean exists = (new File(fname)).exists();
                            if (exists) {
                                Log.e("fname@","no222"+MyApp.getInstance().isRoomGift+"----"+MyApp.getInstance().isRoomLm);
                                // While another effect is flagged, this message gets no
                                // full-screen effect and, unlike in hongReceiver, is not queued
                                // for later.
                                if(MyApp.getInstance().isRoomGift || MyApp.getInstance().isRoomLm){
                                }else{
                                    try{

                                        // The cast and the activity calls below are inside their
                                        // own try, so a host that is not LivePlayerActivity only
                                        // skips the effect.
                                        int orientation = ((LivePlayerActivity)getActivity()).orientation;
                                        if(orientation == 1){

                                            if(mMessage.getType() == 3){
                                                //穿云箭
                                                showSVGAAnimation((LivePlayerActivity)getActivity(),mMessage);
                                            }else{

                                                // KEY_FULL_GIFT set to true turns off full-screen
                                                // effects. isRoomLm is raised before the effect
                                                // starts, so later messages skip their effects while
                                                // the flag stays set.
                                                if(!SPUtils.getInstance().getBoolean("KEY_FULL_GIFT")){
                                                    MyApp.getInstance().isRoomLm = true;
                                                    ((LivePlayerActivity)getActivity()).isLmMark = true;
                                                    Intent intent1 = new Intent(MyApp.getInstance(),RoomGiftSvgaActivity.class);
                                                    intent1.putExtra("GIFT_ID", ""+mMessage.getGiftid());
                                                    intent1.putExtra("GIFT_TYPE", ""+mMessage.getType());
                                                    Log.e("fname","33333%%");
                                                    getActivity().startActivity(intent1);
                                                }
                                            }

                                        }

                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }
                            }else{


                                Log.e("fname","no22211111");
                            }

                        }
                    }
                }

                // Removes every message whose uid matches the extra. The loop runs backward so
                // that each removal leaves the indexes still to visit unchanged.
                if (roomuid != null) {
                    if (!TextUtils.isEmpty(roomuid)) {
                        boolean isDispData = false;
                        for (int i = msgList.size() - 1; i >= 0; i--) {
                            if (roomuid.equals(msgList.get(i).getUid())) {
                                msgList.remove(i);
                                isDispData = true;
                            }
                        }
                        if (isDispData) {
                            msgAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // A non-empty extra shows the leave dialog and starts tcRoomtimer, so the activity
                // closes even without a tap.
                if (mCanNotEnterChatRoom != null) {
                    Log.e("mCanNotEnterChatRoom", "");
                    if (!TextUtils.isEmpty(mCanNotEnterChatRoom)) {
                        new android.app.AlertDialog.Builder(getActivity()).setMessage("您已被踢出或拉黑,不能进入此房间").setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                getActivity().finish();
                                dialog.dismiss();
                            }
                        }).create().show();
                        tcRoomtimer.start();

                    }
                }

                if (LOGIN != null) {
                    if ("LOGIN".equals(LOGIN)) {
                    }
                }
                Log.e("hongbaoxiaox",chat_lm_type+"】---【"+chat_lm_envelope_id+"]--["+chat_lm_exprie_time);
                // The gift effect's end ("room_gift") offers the envelope parked below, once.
                if (room_gift != null && haveLM) {
                    haveLM = false;
                    LivePlayerActivity activity = (LivePlayerActivity) getActivity();
                    // The parked envelope opens LuckyMoneyActivity in orientation 1 when no
                    // envelope dialog is showing, or XnDialog in orientation 2; otherwise it is
                    // dropped, because the id is cleared below in every case.
                    if (activity != null && activity.orientation == 1 && !HongMoneyActivity.isShowHongActivityDialog) {
                        activity.isLmMark = true;
                        Intent intent1 = new Intent(getActivity(), LuckyMoneyActivity.class);
                        intent1.putExtra("roomId",mRoomId);
                        intent1.putExtra("redEnvelopeId",mark_chat_lm_envelope_id);
                        startActivity(intent1);
                    } else if (activity != null && activity.orientation == 2) {
                        showXnDialog(mark_chat_lm_envelope_id);
                    }
                    mark_chat_lm_envelope_id = null;
                }
                //红包消息
                if (chat_lm_type != null && chat_lm_envelope_id != null && chat_lm_exprie_time != null) {
                    // Envelope offers need all three extras. In from == 2 mode this returns, which
                    // also skips the connection and prompt sections for this intent.
                    if (2 == from) {
                        return;
                    }
                    //此处判断用户是否登录，未登录提示登录领取
                    if (!TextUtils.isEmpty(SignOutUtil.getToken())) {
                        // While a gift effect plays, the envelope is only remembered until the
                        // effect's "room_gift" above, and handling of this intent stops here.
                        if (MyApp.getInstance().isRoomGift) {
                            // Returning here also skips the connection sections below for this
                            // intent.
                            haveLM = true;
                            mark_chat_lm_envelope_id = chat_lm_envelope_id;
                            return;
                        } else {
                            //弹出领红包框
                            LivePlayerActivity activity = (LivePlayerActivity) getActivity();
                            if (activity == null) {
                                return;
                            }
                            // In orientation 1, if an envelope dialog is already showing, the new
                            // offer is not shown and not kept.
                            if (activity.orientation == 1) {
                                if(!HongMoneyActivity.isShowHongActivityDialog){
                                    ((LivePlayerActivity)getActivity()).isLmMark = true;
                                    Intent intent1 = new Intent(getActivity(), LuckyMoneyActivity.class);
                                    intent1.putExtra("roomId",mRoomId);
                                    intent1.putExtra("redEnvelopeId",chat_lm_envelope_id);
                                    startActivity(intent1);

                                }

                            } else if (((LivePlayerActivity) getActivity()).orientation == 2) {
                                //弹出信封弹框
                                showXnDialog(chat_lm_envelope_id);
                            }
                        }
                    } else {
                        // Without a token, the user is only prompted to log in; the envelope id is
                        // not kept for after login.
                        new AlertDialog.Builder(getActivity())
                                .setTitle("系统消息")
                                .setMessage("您有一个红包消息，请登录领取")
                                .setPositiveButton("取消", null)
                                .setNegativeButton("去登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        IntentStart.star(getActivity(), LoginActivity.class);
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                }

                //监听房间连接状态  连接成功
                if (onConn != null) {
                    // Connection up: hides the retry area, shows the input bar and resets the
                    // list. In from == 2 mode it restarts the online timer only when the current
                    // user id equals the room id; otherwise it enables the gift button.
                    if (onConn.equals("onConn")) {
                        Log.e("onConn","onConn1111");

                        LivePlayerActivity activity = null;
                        if(getActivity() instanceof  LivePlayerActivity){
                            activity = (LivePlayerActivity) getActivity();
                        }
                        rl_site.setVisibility(View.INVISIBLE);
                        ll_chat_room_dw.setVisibility(View.VISIBLE);
                        if (2 == from) {
                            try{
                                // Cancelling first keeps a second connect from running two copies
                                // of the 5-second loop.
                                timerBoxOnline.cancel();
                                String userId = SignOutUtil.getUserId();
                                if (!TextUtils.isEmpty(userId)) {
                                    if (userId.equals(mRoomId)) {
                                        timerBoxOnline.start();

                                    }
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }else{
                            if(activity!=null){
                                activity.setSendGiftBtn(true);
                            }
                        }

                        // Event 100 goes out on connect, on connection error and on disconnect.
                        EventBus.getDefault().post(new MessageEvent(100));

                        markSocketRequest = false;
                        msgList.clear();
                        msgAdapter.notifyDataSetChanged();
                        markJY = false;
                        // With rl_site now INVISIBLE, this timer's onFinish posts nothing and does
                        // not restart; join attempts resume only if rl_site becomes visible again
                        // before the 6 seconds end.
                        timer.start();
                        if(activity!=null){
                            activity.setGuardVisible(View.VISIBLE);
                        }

                    }
                }
                if (Connected != null) {
                    if (Connected.equals("Connected")) {
                    }
                }
                //webSocket：Connect Error
                if (EVENT_CONNECT_ERROR != null) {
                    // A connection error shows the retry area, hides the input bar, turns off the
                    // gift button outside from == 2 mode, clears the list and starts the rejoin
                    // timer.
                    Log.e("EVENT_CONNECT_ERROR","EVENT_CONNECT_ERROR");
                    if (EVENT_CONNECT_ERROR.equals("EVENT_CONNECT_ERROR")) {
                        rl_site.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new MessageEvent(100));
                        ll_chat_room_dw.setVisibility(View.GONE);
                        if(2 != from&&getActivity() instanceof  LivePlayerActivity){
                            ((LivePlayerActivity)getActivity()).setSendGiftBtn(false);
                        }
                        markSocketRequest = false;
                        msgList.clear();
                        markJY = false;
                        msgAdapter.notifyDataSetChanged();
                        Log.e("EVENT_DISCONNECT1","EVENT_DISCONNECT1");
                        try {
                            Log.e("EVENT_DISCONNECT1","EVENT_DISCONNECT2");
                            if (!markSocketRequest) {
                                timer.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                    }
                }

                //webSocket：got DISCONNECT
                if (EVENT_DISCONNECT != null) {
                    // A disconnect gets the same handling as a connection error.
                    Log.e("EVENT_DISCONNECT1","EVENT_DISCONNECT");
                    if (EVENT_DISCONNECT.equals("EVENT_DISCONNECT")) {
                        rl_site.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new MessageEvent(100));
                        ll_chat_room_dw.setVisibility(View.GONE);
                        if (2 != from&&getActivity() instanceof  LivePlayerActivity) {
                            ((LivePlayerActivity) getActivity()).setSendGiftBtn(false);
                        }

                        markSocketRequest = false;
                        msgList.clear();
                        markJY = false;
                        msgAdapter.notifyDataSetChanged();

                        Log.e("EVENT_DISCONNECT1","EVENT_DISCONNECT1");
                        try {
                            Log.e("EVENT_DISCONNECT1","EVENT_DISCONNECT2");
                            if (!markSocketRequest) {
                                timer.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                    }
                }

                //服务器有问题，提示用户
                if (PromptUser != null && !TextUtils.isEmpty(PromptUser)) {

                    // Any non-empty PromptUser text is shown as-is in a dialog with one dismiss
                    // button.
                    new AlertDialog.Builder(getActivity()).setMessage(PromptUser).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }catch (Exception e){
                // An exception in any section ends handling of this intent, and the sections after
                // it do not run.
                e.printStackTrace();
            }




        }
    };

    /**
     * Rejoin loop. After 6 seconds, if rl_site is not INVISIBLE (the disconnected state), onFinish
     * posts join request 49 and restarts the timer, so requests repeat every 6 seconds until a
     * connect broadcast hides rl_site.
     */
    public final CountDownTimer timer = new CountDownTimer(6000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            markSocketRequest = true;
            Log.e("CountDownTimer", "--" + millisUntilFinished / 1000);
        }

        // If the activity cast or lookup throws, the catch skips timer.start, and the loop stops
        // until something starts the timer again.
        @Override
        public void onFinish() {
            try {
                markSocketRequest = false;
                rl_site.setClickable(true);
                if (rl_site.getVisibility() != View.INVISIBLE) {
                    Log.e("onFinish", "onFinish");
                    // In from == 2 mode, mRoomId stays as given and vType 1 selects the "anchor"
                    // channel; otherwise both come from LivePlayerActivity.
                    if (2 == from) {
                        vType = 1;
                    } else {
                        mRoomId = (((LivePlayerActivity) getActivity()).getRoomId());
                        vType = (((LivePlayerActivity) getActivity()).getvType());
                    }
                    //发送socket重连请求
                    String room = mRoomId + "_" + "2";
                    MessageEvent messageEvent = new MessageEvent(49);
                    messageEvent.setSentNodeInfoID(mRoomId);
                    messageEvent.setSentNodeInfoStream(room);
                    messageEvent.setSentNodeInfoCurrentChannel("anchor");
                    // "anchor" is set first as the default; only vType 2 changes it to "live".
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
     * Closes the activity after a blacklist or kick. The first tick reports 5 whole seconds; the
     * tick that reports 1 (below 2), about 4 seconds after start, calls finish, and onFinish calls
     * it again as a fallback.
     */
    public final CountDownTimer tcRoomtimer = new CountDownTimer(6000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            long resTime = millisUntilFinished / 1000;
            Log.e("tcRoomtimer", "--" + resTime);
            if(resTime<2){
                try {
                    Log.e("tcRoomtimer11", "--");
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("tcRoomtimer22", "--" +e.getMessage());
                }
            }

        }

        @Override
        public void onFinish() {
            try {
                Log.e("tcRoomtimer11", "--");
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("tcRoomtimer22", "--" +e.getMessage());

            }
        }

    };

    /**
     * In from == 2 mode the room owner posts event 91 every 5 seconds; onFinish restarts the timer
     * until a new connect or onDestroy cancels it.
     */
    public final CountDownTimer timerBoxOnline = new CountDownTimer(5000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

            Log.e("timerBoxOnline", "--" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            try {
                Log.e("timerBoxOnline", "--11111");
                MessageEvent messageEvent = new MessageEvent(91);
                EventBus.getDefault().post(messageEvent);
                timerBoxOnline.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * True when the visible extent plus the scroll offset reaches the scroll range; for example,
     * an extent of 800 plus an offset of 1200 meets a range of 2000. A null view returns false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    /**
     * Built in initLiveGiftView when the view is created; addListGift feeds it one model per gift
     * message.
     */
    protected GiftController giftController;
    /**
     * Converts a gift message into a banner model. The sender name loses its last character, so
     * "abc" shows as "ab". The gift name gets the "送出 " prefix, and a relative icon path gets the
     * base URL in front.
     */
    private void addListGift(Message message){

            if(message != null){
                message.getMarkHistory();

            }
            MyGiftModel item = new MyGiftModel();
            item.setGiftId(""+message.getGiftid());
            item.setSendId(message.getUid());
            item.setSenderName(!TextUtils.isEmpty(message.getUname())?message.getUname().substring(0,message.getUname().length()-1):"");
            item.setGiftName("送出 "+message.getGiftname());
            message.getGifticon();
            // A null gift icon throws here, and the receiver's outer catch then skips the rest of
            // that intent's handling.
            item.setGiftPic(message.getGifticon().startsWith("http")?message.getGifticon():Constants.getBaseUrl()+message.getGifticon());
            item.setSendTime(System.currentTimeMillis());
            item.setCount(message.getGiftcount());
            giftController.addGift(item);



    }


    /**
     * Both banner slots get the same holder and animation types, so up to two gift banners can
     * show at the same time.
     */
    private void initLiveGiftView() {
        giftController = new GiftController();
        giftController
                .append(layout_gift_1, new GiftViewHolder(), new DefaultAnimation3(), true)
                .append(layout_gift_2, new GiftViewHolder(), new DefaultAnimation3(), true);
    }


    /**
     * Starts the rejoin timer as soon as the view exists; the first join request goes out after 6
     * seconds unless a connect broadcast has made rl_site INVISIBLE by then.
     */
    private void iniView(View rootView) {
            timer.start();

    }

    /**
     * The first layout manager set here is replaced a few lines below by MyLinearLayoutManager,
     * which is the one used for scrolling.
     */
    private void iniRecyclerViewData() {
        if(messages==null){
            return;
        }

        if(!isBroadcasting){
            receiveMsg();
        }

        messages.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets from and frontManager's value at this moment, along with msgList
        // itself.
        msgAdapter = new MessageAdapter(getActivity(), msgList, mRoomId,from,frontManager);
        layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setStackFromEnd(true);
        messages.setLayoutManager(layoutManager);
        messages.setAdapter(msgAdapter);
    }

    /**
     * 获取RoomNoticeInfo
     */
    public void getRoomNoticeInfo(final String roomId,final String noticeType) {
        // Requests the room's anchor notice with noticeType; the connect path passes "0". A
        // non-empty post is shown and the list scrolls to its end; an empty or missing post clears
        // and closes the notice view. Parse errors are caught, and a failed request is only
        // logged.
        if (2 == from) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("noticeType", noticeType);
        if (mChatRoomImpl == null) {
            mChatRoomImpl = new ChatRoomImpl();
        }
        mChatRoomImpl.getRoomNoticeInfo(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    Log.e("getRoomNoticeInfo", "--onSuccess--" + s);
                    NoticeInfo noticeInfo = new Gson().fromJson(s, NoticeInfo.class);
                    if(noticeInfo.getData()!=null&&!TextUtils.isEmpty(noticeInfo.getData().getAnchorRoomPost())){
                        String data = noticeInfo.getData().getAnchorRoomPost();
                        room_nv_notice.setNotice(data, true);
                        room_nv_notice.viewVisible();
                        markNotice = true;
                        if(messages!=null&&msgList!=null){
                            messages.scrollToPosition(msgList.size() - 1);
                        }

                    }else{
                        room_nv_notice.setNotice("", true);
                        room_nv_notice.close();
                        markNotice = false;
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFault(String s) {
                Log.e("getAnchorLiveInfo", "--onSuccess--" + s);
            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        // from must already be set, through the three-argument constructor, to get the second
        // layout; it is not restored from arguments.
        if (2 == from) {
            rootView = inflater.inflate(R.layout.fragment_live_chat_room_1, container, false);
        }else{
            rootView = inflater.inflate(R.layout.fragment_live_chat_room, container, false);
        }
        // Views are bound before the receivers are registered, because the receivers use them.
        ButterKnife.inject(this, rootView);

        // All three receivers are registered together under one flag, so a recreated view on the
        // same instance keeps the earlier registrations.
        if(!isBroadcasting){
            Log.e("isBroadcasting","isBroadcasting11");
            receiveMsg();
            registerAllNotice();
            registerAllHong();
        }

        // Without an activity, no adapter is built and the rejoin timer does not start for this
        // view.
        if (getActivity() != null) {
            iniRecyclerViewData();
            iniView(rootView);
        }
        return rootView;
    }


    /**
     * roomId and vType are kept in the arguments Bundle so a recreated fragment restores them.
     */
    public static ChatRoomFragment newInstance(String roomId, int vType) {
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putInt("vType", vType);
        ChatRoomFragment fragment = new ChatRoomFragment(roomId, vType);
        fragment.setArguments(args);
        return fragment;
    }

    public static ChatRoomFragment newInstance() {
        return null;
    }

    /**
     * A missing "vType" keeps the current field value, which is 0 for an instance built with the
     * no-argument constructor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("roomId")) {
            mRoomId = args.getString("roomId");
            vType = args.getInt("vType", vType);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check lets the view be created again without registering the same
        // subscriber twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册接收广播
        }

        // The gift controller is rebuilt on each view creation so it uses the newly bound banner
        // layouts.
        initLiveGiftView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // The three receivers are unregistered in their own try, so a failure there does not
            // stop the timers from being cancelled below.
            EventBus.getDefault().unregister(this);

            if(broadcastManager!=null){
                Log.e("unregisterReceiver","onDestroy");
                try{
                    broadcastManager.unregisterReceiver(mMsgReceiver);
                    broadcastManager.unregisterReceiver(barrageAllNoticeReceiver);
                    broadcastManager.unregisterReceiver(hongReceiver);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            // Cancelling stops the rejoin, close and online loops, which otherwise restart
            // themselves and post events after the fragment is gone.
            if(timer!=null){
                timer.cancel();
            }

            if(timerBoxOnline!=null){
                timerBoxOnline.cancel();
            }

            if(tcRoomtimer!=null){
                tcRoomtimer.cancel();
            }

        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * The level "-2" message kept as the last row of the list; a newer one replaces it.
     */
    private Message loginMsg;
    /**
     * Runs on the main thread, so it can change views and msgList in the same way as the broadcast
     * receivers. The numeric id selects the branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent info) {
        int msgId = info.getMsgId();
        // Event 108 is re-posted as event 54 with the same gift, and only if the gift is present.
        if (msgId == 108) {


            if (info.getGift() != null) {
                MessageEvent messageEvent0 = new MessageEvent(54);
                messageEvent0.setGift(info.getGift());
                EventBus.getDefault().post(messageEvent0);
            }

        } else if (msgId == 83) {
            //主播下播状态
            info.getRoomLiveStatus();
            // Event 83 shows the offline banner and hides the guard button; unlike event 68, it
            // has no matching way to bring them back.
            try {
                isRoomLiveStatus = false;
                ll_chat_room_tz.setVisibility(View.VISIBLE);
                tv_chat_room_tz.setText(Html.fromHtml("主播已下播,<font color=\"#FA4B56\">请移步圈子聊天~</font>"));
                //房间中隐藏对守护功能按钮
                LivePlayerActivity activity = (LivePlayerActivity)getActivity();
                if(activity!=null){
                    activity.setGuardVisible(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if (msgId == 68) {
            //播放状态
            String roomLiveStatus = info.getRoomLiveStatus();
            // Only the strings "false" and "true" change anything; any other value leaves the
            // banner as it is.
            if(roomLiveStatus!=null){
                try {
                    //主播下播状态
                    if("false".equals(roomLiveStatus)){
                        isRoomLiveStatus = false;
                        ll_chat_room_tz.setVisibility(View.VISIBLE);
                        tv_chat_room_tz.setText(Html.fromHtml("主播已下播,<font color=\"#FA4B56\">请移步圈子聊天~</font>"));
                        //房间中隐藏对守护功能按钮
                        LivePlayerActivity activity = (LivePlayerActivity)getActivity();
                        if(activity!=null){
                            activity.setGuardVisible(View.INVISIBLE);
                        }
                    }else if("true".equals(roomLiveStatus)){
                        isRoomLiveStatus = true;
                        ll_chat_room_tz.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if (msgId == 72) {
            // Events 72 and 73 hide and show the input bar; showing it also scrolls to the last
            // message.
            ll_chat_room_dw.setVisibility(View.INVISIBLE);
        }else if (msgId == 73) {
            ll_chat_room_dw.setVisibility(View.VISIBLE);
            if(messages!=null){
                messages.scrollToPosition(msgList.size() - 1);
            }
        }else if (msgId == 6
                || msgId == 56) {
            // Events 6 and 56 reset the room: they clear messages and the mute flag, refresh the
            // room id and vType, and post join request 49 at once rather than waiting for the
            // timer.
            Log.e("onMessageEvent",msgId+"");
            msgList.clear();
            msgAdapter.notifyDataSetChanged();
            markJY = false;
            if (2 == from) {
                vType = 1;
            } else {
                LivePlayerActivity activity = (LivePlayerActivity)getActivity();
                mRoomId = (activity.getRoomId());
                vType = (activity.getvType());
            }
            //发送socket重连请求
            String room = mRoomId + "_" + "2";
            // The stream name and channel follow the same rule as in the rejoin timer: "<room>_2",
            // with "live" only for vType 2.
            MessageEvent messageEvent0 = new MessageEvent(49);
            messageEvent0.setSentNodeInfoID(mRoomId);
            messageEvent0.setSentNodeInfoStream(room);
            messageEvent0.setSentNodeInfoCurrentChannel("anchor");
            if (vType == 1) {
                messageEvent0.setSentNodeInfoCurrentChannel("anchor");
            } else if (vType == 2) {
                messageEvent0.setSentNodeInfoCurrentChannel("live");
            } else {
                messageEvent0.setSentNodeInfoCurrentChannel("anchor");
            }
            EventBus.getDefault().post(messageEvent0);

        }else if (msgId == 48) {
            // Event 48 stores node details and relays frontManager as event 94.
            mToken = SignOutUtil.getToken();
            mLiveuid = info.getSentNodeInfoLiveuid();
            id = info.getSentNodeInfoID();
            mLevel = info.getSentNodeInfoLevel();
            Log.e("mLevel88999",mLevel+"---");
            Log.e("frontManager11113",info.getFrontManager());
            frontManager = info.getFrontManager();

            MessageEvent messageEvent1 = new MessageEvent(94);
            messageEvent1.setFrontManager(frontManager);
            EventBus.getDefault().post(messageEvent1);
        }  else if (msgId == 51) {
            // Event 51 is answered with event 52, which carries this fragment's msgList.
            MessageEvent messageEvent = new MessageEvent(52);
            messageEvent.setMsgList(msgList);
            EventBus.getDefault().post(messageEvent);
        }else if (msgId == 6
                || msgId == 56) {
            Log.e("onMessageEvent",msgId+"");
            markJY = false;
            msgList.clear();
            if (2 == from) {
                vType = 1;
            } else {
                LivePlayerActivity activity = (LivePlayerActivity)getActivity();
                mRoomId = (activity.getRoomId());
                vType = (activity.getvType());
            }

            MessageEvent messageEvent0 = new MessageEvent(49);
            messageEvent0.setSentNodeInfoID(mRoomId);
            messageEvent0.setSentNodeInfoStream(mRoomId + "_" + "2");
            messageEvent0.setSentNodeInfoCurrentChannel("anchor");
            if (vType == 1) {
                messageEvent0.setSentNodeInfoCurrentChannel("anchor");
            } else if (vType == 2) {
                messageEvent0.setSentNodeInfoCurrentChannel("live");
            } else {
                messageEvent0.setSentNodeInfoCurrentChannel("anchor");
            }
            EventBus.getDefault().post(messageEvent0);
        } else if (msgId == 60) {

            // Event 60 shows the saved draft from "etCommentInput" in the input bar, with emoticon
            // spans applied; an empty draft clears the bar.
            String etCommentInput = MySharedPreferences.getInstance().getString("etCommentInput");
            if(!TextUtils.isEmpty(etCommentInput)){
                SpannableStringBuilder mSpannableString = new SpannableStringBuilder();
                SpannableString showTextTime = new SpannableString(etCommentInput);
                mSpannableString.append(EmoticonUtil.getEmoSpanStr(getActivity(),showTextTime));
                tv_chat_room_dw.setText(mSpannableString);
            }else{
                tv_chat_room_dw.setText("");
            }

        } else if (msgId == 67) {

            // Event 67 applies the disconnect handling and restarts the rejoin loop; the room id
            // is refreshed here and again in the timer's onFinish.
            rl_site.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new MessageEvent(100));
            ll_chat_room_dw.setVisibility(View.GONE);
            if(2 != from){
                ((LivePlayerActivity)getActivity()).setSendGiftBtn(false);
            }

            msgList.clear();
            markJY = false;
            msgAdapter.notifyDataSetChanged();

            try {

                if (2 == from) {
                    vType = 1;
                } else {
                    mRoomId = (((LivePlayerActivity) getActivity()).getRoomId());
                    vType = (((LivePlayerActivity) getActivity()).getvType());
                }

                // Clearing the flag before start matches the other restart paths; onTick sets it
                // again.
                markSocketRequest = false;
                timer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Offers an envelope in landscape. In from == 2 mode no dialog appears. Confirming opens
     * LuckyMoneyActivity only if changedToPortrait() returns true, and cancelling does nothing.
     */
    private void showXnDialog(final String chat_lm_envelope_id){
        if (2 == from) {
            return;
        }
        XnDialog mPosterDialog = new XnDialog(getActivity());
        mPosterDialog.setOnXnSelectListener(new XnDialog.setOnXnSelectListener() {
            @Override
            public void okClick() {
                if(((LivePlayerActivity)getActivity()).changedToPortrait()){
                    ((LivePlayerActivity)getActivity()).isLmMark = true;
                    Intent intent = new Intent(getActivity(), LuckyMoneyActivity.class);
                    intent.putExtra("roomId",mRoomId);
                    intent.putExtra("redEnvelopeId",chat_lm_envelope_id);
                    startActivity(intent);
                }
            }

            @Override
            public void cancelClick() {

            }
        });
        mPosterDialog.show();
    }

    /**
     * Both input views open ChatRoomInputDialog, iv_chat_room_dw with mode 1 and tv_chat_room_dw
     * with mode 0, after the same mute and login checks. The offline banner sends the user to
     * MainActivity.
     */
    @OnClick({R.id.iv_chat_room_dw, R.id.ll_chat_room_tz, R.id.tv_chat_room_dw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_chat_room_dw:
                LaLog.d("点击弹幕2");
                // The mute check comes before the login check, so a muted user sees only the
                // toast.
                if (markJY) {
                    Toast.makeText(getActivity(), "已经被禁言！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!SignOutUtil.getIsLogin()) {
                    IntentStart.star(getActivity(), LoginActivity.class);
                } else {
                    ChatRoomInputDialog chatRoomInputDialog = new ChatRoomInputDialog(getActivity(),mRoomId, 1, new ChatRoomInputDialog.SendMsgDialogCallBack() {
                        @Override
                        public void dialogClose() {

                        }

                        @Override
                        public void sendMsg(String msg) {
                        }
                    });
                    chatRoomInputDialog.show();
                }
                break;

            case R.id.ll_chat_room_tz:

                if (getActivity() != null) {
                    EventBus.getDefault().post(new MessageEvent(44));
                    startActivity(new Intent(getContext(), MainActivity.class));
                    // A sticky post stays available for MainActivity to receive once it registers,
                    // even though the activity starts after the post.
                    EventBus.getDefault().postSticky(new MessageEvent.JumpAppPositionEvent("4-2"));
                }
                break;
            case R.id.tv_chat_room_dw:
                if (markJY) {
                    Toast.makeText(getActivity(), "已经被禁言！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!SignOutUtil.getIsLogin()) {
                    IntentStart.star(getActivity(), LoginActivity.class);
                } else {
                    ChatRoomInputDialog chatRoomInputDialog = new ChatRoomInputDialog(getActivity(),mRoomId, 0, new ChatRoomInputDialog.SendMsgDialogCallBack() {
                        @Override
                        public void dialogClose() {

                        }

                        @Override
                        public void sendMsg(String msg) {
                        }
                    });
                    chatRoomInputDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts a full-screen effect for a gift message unless KEY_FULL_GIFT is true. The whole
     * message goes along as "chat_mag", and the integer type goes in GIFT_TYPE.
     */
    private void showSVGAAnimation(LivePlayerActivity activity, Message message) {

        if(!SPUtils.getInstance().getBoolean("KEY_FULL_GIFT")){
            // Both flags are raised before the activity starts, so the checks in the receivers
            // queue or skip new effects while the flags stay set.
            MyApp.getInstance().isRoomLm = true;
            activity.isLmMark = true;
            Intent intent = new Intent(MyApp.getInstance(),RoomGiftSvgaActivity.class);
            intent.putExtra("GIFT_ID", ""+message.getGiftid());
            intent.putExtra("GIFT_TYPE", message.getType());
            intent.putExtra("chat_mag", message);
            Log.e("fname","33333%%");
            activity.startActivity(intent);
        }
    }

}
