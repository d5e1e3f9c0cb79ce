/*
 * Bound service that joins a live room's chat socket and relays chat, gift and room-status actions
 * posted on EventBus to that socket. On bind it registers a local broadcast receiver once,
 * subscribes to EventBus, reads the room id, role type and socket tag from the intent extras, and
 * requests node info for the room. When that request returns user info, the service caches the
 * token, live uid, stream, level and user id, posts event 48 carrying them, and opens the socket;
 * the gift path later reuses these cached values. EventBus handlers skip socket work while
 * mSocketChatRoom is null, and event 49 tears the socket down and repeats the node-info request.
 * onDestroy undoes the receiver, EventBus and socket setup.
 */
package com.ixvodor.live.ui.chatroom;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.jasonutil.util.MySharedPreferences;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.newtwork.ChatRoomImpl;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VChatRoomService extends Service {

    private static final String LOG = "VChatRoomService";
    /**
     * Minimum gap in milliseconds between node-info requests in iniSetNodeInfo, so 3 seconds.
     */
    public static final long TIME_INTERVAL = 3000;//1000表示1秒
    /**
     * Role selector from the "vtype" bind extra; it stays 1 when the extra is absent.
     */
    private int vType = 1;

    private String roomnum;
    private String title = "";
    private String pullUrl;

    private String roomId;
    private String id;

    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();
    private SocketChatRoom mSocketChatRoom;
    /**
     * One binder object is returned from every onBind call, and through it clients get this same
     * service instance.
     */
    private final IBinder binder = new MyBinder();
    /**
     * The same tag is used to obtain the SocketChatRoom and later to call SocketOff on it; it is
     * "def" when the bind extra is missing.
     */
    private String socketTag;
    /**
     * Rebuilt on each node-info response that contains user info, then handed to SocketOn.
     */
    private ChatInfo mChatInfo;
    /**
     * Set inside receiveMsg, so later binds do not register the receiver a second time.
     */
    private boolean isBroadcasting = false;
    /**
     * Filled from the node-info response and read by the gift request in event 54.
     */
    private String mToken;
    private String mLiveuid;
    private String mStream;
    private String mLevel;
    /**
     * Time of the last accepted node-info request; event 49 resets it to 0 so its refresh is not
     * throttled.
     */
    private long mLastClickTime = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // The receiver is registered only on the first bind, because receiveMsg sets
        // isBroadcasting.
        if (!isBroadcasting) {
            receiveMsg();
        }
        // onDestroy unregisters this subscription.
        EventBus.getDefault().register(this);

        Bundle bundle = intent.getExtras();
        // With no extras, no node-info request is made, so no socket opens until an event 49
        // arrives.
        if (bundle != null) {
            Log.e("roomIdroomId*", "##########");

            vType = bundle.getInt("vtype", 1);
            socketTag = bundle.getString("socket_io_tag", "def");

            roomId = bundle.getString("roomid");
            // Initial stream guess built from the room id, for example "123" becomes "123_2"; a
            // missing room id gives "null_2". The node-info response later replaces the field with
            // the server's stream.
            mStream = roomId + "_2";
            Log.e("roomIdroomId*", roomId + "");
            String token = SignOutUtil.getToken();
            String uid = SignOutUtil.getUserId();
            // vtype 1 joins as channel "anchor" and 2 as "live"; any other value falls back to
            // "anchor".
            if (vType == 1) {
                /*主播直播间进来*/
                iniSetNodeInfo(uid, token, roomId, mStream, "anchor");
            } else if (vType == 2) {
                /*用户直播间进来*/
                iniSetNodeInfo(uid, token, roomId, mStream, "live");
            } else {
                iniSetNodeInfo(uid, token, roomId, mStream, "anchor");
            }
        }

        Log.i(LOG, "onBind............");
        return binder;
    }

    /**
     * Filled from the stored user record just before each socket gift send in event 54.
     */
    private String mUserNicename;

    @Override
    public void onCreate() {
        Log.i(LOG, "oncreate............");
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.i(LOG, "onstart............");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(LOG, "onstartcommand............");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.i(LOG, "ondestory............");
        super.onDestroy();
        // broadcastManager is set only by receiveMsg, so this check covers a service whose
        // receiver was never registered.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(mMsgReceiver);
        }
        EventBus.getDefault().unregister(this);
        if (mSocketChatRoom != null) {
            // If SocketOff throws, the exception is printed and the reference is left set.
            try {
                mSocketChatRoom.SocketOff(socketTag);
                Log.e("onDestroyView", "VonDestroyView");
                mSocketChatRoom = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void iniSetNodeInfo(String muid, String token, final String roomnum, String stream, final String currentChannel) {
        Log.e("setNodeInfo1", "--onSuccess--" + roomnum);

        // Event 49 nulls the client before calling here, so it is recreated on demand.
        if (mChatRoomImpl == null) mChatRoomImpl = new ChatRoomImpl();

        // The throttle stamp is taken before the request is sent, so a failed request also blocks
        // retries for the window. Example: last stamp 8000, a call at 10000 gives 2000, which is
        // not above 3000, so it returns; a call at 11500 gives 3500 and proceeds.
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime > TIME_INTERVAL) {
            // Event 49 clears mLastClickTime before calling here, so a refresh that closed the
            // socket is never dropped by this window.
            mLastClickTime = currentTime;
        } else {
            return;
        }
        // The result arrives in the OnSuccess callback; only onSuccess with non-null user info
        // changes state or opens the socket.
        mChatRoomImpl.setNodeInfo(muid, token, roomnum, stream, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                Log.e("setNodeInfo123", "--onSuccess-11111-" + data);
                // When the response has no userinfo, nothing is cached, no event is posted and the
                // socket is not opened.
                SentNodeInfo rs = new Gson().fromJson(data, SentNodeInfo.class);
                if(rs.getUserinfo()!=null){
                    mChatInfo = new ChatInfo();
                    mChatInfo.setNickname(rs.getUserinfo().getUser_nicename());
                    mChatInfo.setCurrentChannel(currentChannel);
                    mChatInfo.setRoomnum(roomnum);
                    mChatInfo.setStream(rs.getUserinfo().getStream());
                    mChatInfo.setToken(rs.getUserinfo().getToken());
                    // An empty or null server id is stored in ChatInfo as "".
                    if (TextUtils.isEmpty(rs.getUserinfo().getId())) {
                        mChatInfo.setUid("");
                    } else {
                        mChatInfo.setUid(rs.getUserinfo().getId());
                    }
                    Log.e("setNodeInfo456", "--onSuccess--" + rs.getUserinfo().getId());
                    // Event 48 gives other subscribers the server-side id, live uid, token, stream
                    // and level for this room.
                    MessageEvent nodeInfoEvent = new MessageEvent(48);
                    nodeInfoEvent.setSentNodeInfoID(rs.getUserinfo().getId());
                    nodeInfoEvent.setSentNodeInfoLiveuid(rs.getUserinfo().getLiveuid());
                    nodeInfoEvent.setSentNodeInfoToken(rs.getUserinfo().getToken());
                    nodeInfoEvent.setSentNodeInfoToken(rs.getUserinfo().getToken());
                    nodeInfoEvent.setSentNodeInfoStream(rs.getUserinfo().getStream());
                    nodeInfoEvent.setSentNodeInfoLevel(rs.getUserinfo().getLevel());
                    EventBus.getDefault().post(nodeInfoEvent);

                    // Cached for the gift request in event 54; mStream now holds the server's
                    // stream instead of the roomId + "_2" guess.
                    mToken = rs.getUserinfo().getToken();
                    mLiveuid = rs.getUserinfo().getLiveuid();
                    mStream = rs.getUserinfo().getStream();
                    mLevel = rs.getUserinfo().getLevel();
                    id = rs.getUserinfo().getId();
                    // Writes the server level into the stored record of the signed-in user, which
                    // event 54 reads back for the nickname.
                    UserInfo userInfo = UserInfoDao.queryUserInfo(SignOutUtil.getUserId());
                    userInfo.setLevel(mLevel);
                    UserInfoDao.updateUser(userInfo);

                    try {
                        // The old reference is dropped here without SocketOff; the refresh path in
                        // event 49 already turns it off before reaching this point.
                        if (mSocketChatRoom != null) {
                            mSocketChatRoom = null;
                        }
                        // The socket is obtained for socketTag and connected to the IO server URL
                        // with the fresh ChatInfo; an exception is printed and leaves no further
                        // handling.
                        mSocketChatRoom = SocketChatRoom.getInstance(MyApp.getInstance(), socketTag);
                        mSocketChatRoom.SocketOn(Constants.getIoServerUrl(true), mChatInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFault(String msg) {
                Log.e("setNodeInfoonFault", "--onSuccess--" + msg);
            }
        }));
    }

    /**
     * Lets an in-process client that binds get the service object itself and call its public
     * members.
     */
    public class MyBinder extends Binder {
        public VChatRoomService getService() {
            return VChatRoomService.this;
        }
    }

    private LocalBroadcastManager broadcastManager;

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this app process; the action must
     * be "msg_action".
     */
    private void receiveMsg() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("msg_action");
        broadcastManager.registerReceiver(mMsgReceiver, intentFilter);
        isBroadcasting = true;
    }

    /**
     * Each known extra is read on its own, so one broadcast may carry several; any exception in
     * the body is caught and printed.
     */
    BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.e("BroadcastReceiver111", "BroadcastReceiver");
                // If the intent has no extras bundle, getExtras() returns null, the resulting
                // NullPointerException goes to the catch below, and no branch runs.
                String mReceivedgift = intent.getExtras().getString("room_gift");
                String mOnConnect = intent.getExtras().getString("onConn");
                String mConnected = intent.getExtras().getString("Connected");
                // A "chat_mag" extra of another serializable type would throw ClassCastException
                // here, which the outer catch also handles.
                Message mMsgSet = (Message) intent.getSerializableExtra("chat_mag");
                String mRemoveMessage = intent.getExtras().getString("RemoveMessage");
                String mEventDisconnect = intent.getExtras().getString("EVENT_DISCONNECT");
                String mConnect_error = intent.getExtras().getString("EVENT_CONNECT_ERROR");
                String mPromptUser = intent.getExtras().getString("PromptUser");
                String mLogin = intent.getExtras().getString("LOGIN");
                String mCanNotEnterChatRoom = intent.getExtras().getString("CanNotEnterChatRoom");//禁止进入房间
                String mStatusUserType = intent.getExtras().getString("status");
                String mToStatusUid = intent.getExtras().getString("touid");
                String mReplaceUserName = intent.getExtras().getString("ReplaceUserName_ban");
                String mReplaceUserName1 = intent.getExtras().getString("ReplaceUserName_restore");
                String mReplaceUserName_update = intent.getExtras().getString("ReplaceUserName_update");
                String mReplaceUserName_update1 = intent.getExtras().getString("ReplaceUserName_update1");
                String mReconn = intent.getExtras().getString("Reconn");

                String lm_type = intent.getExtras().getString("chat_lm_type");
                String exprie_time = intent.getExtras().getString("chat_lm_exprie_time");
                String envelope_id = intent.getExtras().getString("chat_lm_envelope_id");

                if (mReceivedgift != null) {//收到礼物条
                    Log.e("VChatRoomService", "room_gift" + mReceivedgift);
                }
                // This branch needs all three chat_lm extras; any one missing skips it.
                if (lm_type != null && envelope_id != null && exprie_time != null) {
                    Log.e("VChatRoomService", "mCanNotEnterChatRoom");
                    String mUserRedKey = SignOutUtil.getToken();
                }

                if (mConnected != null) {
                    if (mConnected.equals("Connected")) {
                    }
                }

                if (mConnect_error != null) {
                    Log.e("EVENT_CONNECT_ERROR", "EVENT_CONNECT_ERROR");
                    if (mConnect_error.equals("EVENT_CONNECT_ERROR")) {
                        Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT1");
                        try {
                            Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT2");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                if (mEventDisconnect != null) {
                    Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT");
                    if (mEventDisconnect.equals("EVENT_DISCONNECT")) {
                        Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT1");
                        try {
                            Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT2");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                if (mReplaceUserName != null) {
                    Log.i("onReplaceUserName2", "onReplaceUserName--" + mReplaceUserName);
                }


                if (mReplaceUserName_update != null && mReplaceUserName_update1 != null) {
                    Log.i("mReplaceUserName_update", "mReplaceUserName_update--" + mReplaceUserName_update);
                }

                // Needs both status and touid, and compares the status against three literal
                // types.
                if (mStatusUserType != null && mToStatusUid != null) {
                    if ("lhstatus".equals(mStatusUserType)) {
                        String mCurrentUid = SignOutUtil.getUserId();
                    } else if ("tcstatus".equals(mStatusUserType)) {
                        if (mToStatusUid != null) {
                            String mCurrentUid = SignOutUtil.getUserId();
                        }
                    } else if ("jystatus".equals(mStatusUserType)) {
                    }
                }

                if (mRemoveMessage != null) {
                    if (!TextUtils.isEmpty(mRemoveMessage)) {
                    }

                }

                if (mCanNotEnterChatRoom != null) {
                    Log.e("VChatRoomService", "mCanNotEnterChatRoom");
                    Log.e("mCanNotEnterChatRoom", "");
                    if (!TextUtils.isEmpty(mCanNotEnterChatRoom)) {
                    }
                }

                if (mLogin != null) {
                    if ("LOGIN".equals(mLogin)) {
                    }
                }
                if (mPromptUser != null) {
                    if (!TextUtils.isEmpty(mPromptUser)) {
                        Log.e("mPromptUser2", "" + mPromptUser);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * EventBus calls this on the main thread, which lets the handlers below show toasts and start
     * activities directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        int msgId = messageEvent.getMsgId();
        // Event 47 passes the gift, name, level, uid and gift token from the event straight to the
        // socket, with no server request, unlike event 54.
        if (msgId == 47) {
            if (mSocketChatRoom != null) {
                try {
                    mSocketChatRoom.sendMsgGift(messageEvent.getGift(), messageEvent.getName(), messageEvent.getLevel(), messageEvent.getUid(), messageEvent.getGitfToken());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (msgId == 46) {//发送消息
            Log.e("CHAT_ROOM_SEND_MSG", "CHAT_ROOM_SEND_MSG");
            SendMsg sendMsg = messageEvent.getSendMsg();
            if (sendMsg != null) {
                Log.e("CHAT_ROOM_SEND_MSG", "CHAT_ROOM_SEND_MSG11");
                if (mSocketChatRoom != null) {
                    Log.e("CHAT_ROOM_SEND_MSG", "CHAT_ROOM_SEND_MSG22");
                    try {
                        // The saved "etCommentInput" text is cleared and event 60 posted only when
                        // sendMsg returns without throwing.
                        mSocketChatRoom.sendMsg(sendMsg);
                        MySharedPreferences.getInstance().setString("etCommentInput", null);
                        MessageEvent messageEvent1 = new MessageEvent(60);
                        EventBus.getDefault().post(messageEvent1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (msgId == 49) {//通知刷新数据
            // The order matters: the client and throttle stamp are reset and the old socket turned
            // off before iniSetNodeInfo runs, so the new request is neither throttled nor left
            // with the old socket.
            mChatRoomImpl = null;
            mLastClickTime = 0;
            if (mSocketChatRoom != null) {
                mSocketChatRoom.SocketOff(socketTag);
                mSocketChatRoom = null;
            }
            // The event's node-info id serves both as the room number sent to the server and as
            // the new roomId.
            String roomNum = messageEvent.getSentNodeInfoID();
            String mCurrentChannel = messageEvent.getSentNodeInfoCurrentChannel();
            String token = SignOutUtil.getToken();
            String uid = SignOutUtil.getUserId();
            roomId = messageEvent.getSentNodeInfoID();
            // This local shadows the field; the field mStream keeps its old value until the new
            // response arrives.
            String mStream = roomId + "_2";
            Log.e("setNodeInfo1", roomId + "");
            iniSetNodeInfo(uid, token, roomNum, mStream, mCurrentChannel);
        } else if (msgId == 54) {
            Log.e("msgId", "CHAT_ROOM_HORIZONTAL_SEND_GIFI" + msgId);
            Gift mPackageGiftInfo = messageEvent.getGift();
            // Without a gift nothing is requested and no toast is shown.
            if (mPackageGiftInfo == null)
                return;

            // Built from values cached by the last node-info response, so before any response the
            // uid, token and liveuid entries are null. The stream is derived from roomId, for
            // example "123" gives "123_2", not from the server's stream.
            Map<String, Object> sendGiftMap = new HashMap();
            sendGiftMap.put("uid", id);
            sendGiftMap.put("token", mToken);
            sendGiftMap.put("liveuid", mLiveuid);
            sendGiftMap.put("stream", roomId + "_2");
            sendGiftMap.put("giftid", mPackageGiftInfo.getGiftID());
            sendGiftMap.put("giftcount", mPackageGiftInfo.getGiftTotal());

            if (mChatRoomImpl != null) mChatRoomImpl = new ChatRoomImpl();
            Log.i("sendGift", sendGiftMap + "");
            mChatRoomImpl.sendGift(sendGiftMap, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
                @Override
                public void onSuccess(String data) {
                    Log.i("contentcontent1111", data + "");
                    RetSendGift retSendGift = new Gson().fromJson(data, RetSendGift.class);
                    // A response without data shows the generic gift failure toast.
                    if (retSendGift.getData() == null) {
                        Toast.makeText(VChatRoomService.this, "礼物赠送失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Non-zero codes end here. 1004 posts event 95 and 1001 posts event 99, with
                    // no toast. Other codes toast the top-level message, or the generic failure
                    // text when it is empty. Example: code 700 with message "x" opens
                    // LoginActivity and toasts "x", but code 700 with an empty message only shows
                    // the generic toast.
                    if (retSendGift.getData().getCode() != 0) {
                        if (1004 == retSendGift.getData().getCode()) {
                            EventBus.getDefault().post(new MessageEvent(95));
                            return;
                        } else if (1001 == retSendGift.getData().getCode()) {
                            EventBus.getDefault().post(new MessageEvent(99));
                            return;
                        }
                        if (TextUtils.isEmpty(retSendGift.getMsg())) {
                            Toast.makeText(VChatRoomService.this, "礼物赠送失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            if (700 == retSendGift.getData().getCode()) {
                                Intent intent = new Intent(VChatRoomService.this, LoginActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is required when an activity is started
                                // from a service context instead of an activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                            Toast.makeText(VChatRoomService.this, retSendGift.getMsg() + "", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }

                    if ((retSendGift.getData() == null)) {
                        Toast.makeText(VChatRoomService.this, "礼物赠送失败！", Toast.LENGTH_SHORT).show();
                        return;

                    } else if (retSendGift.getData().getCode() == 0 || TextUtils.isEmpty(retSendGift.getData().getMsg())) {
                        String gitfToken = "";
                        // The gift token comes from the first element of the response info list; a
                        // null or empty token stops the send with a token failure toast.
                        if (retSendGift.getData().getInfo().get(0).getGifttoken() != null) {
                            gitfToken = retSendGift.getData().getInfo().get(0).getGifttoken();
                        }
                        if (TextUtils.isEmpty(gitfToken)) {
                            Toast.makeText(VChatRoomService.this, "礼物token获取失败！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (mSocketChatRoom != null) {
                            try {
                                // The nickname comes from the stored user record, while the level
                                // and id come from the node-info cache.
                                UserInfo mUserInfo = UserInfoDao.queryUserInfo(SignOutUtil.getUserId());
                                mUserNicename = mUserInfo.getNickName();
                                mSocketChatRoom.sendMsgGift(messageEvent.getGift(), mUserNicename, mLevel, id, gitfToken);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (retSendGift.getData().getCode() != 0 && !TextUtils.isEmpty(retSendGift.getData().getMsg())) {
                        if (1004 == retSendGift.getData().getCode()) {
                            Log.e("JoinFanGroupDialog", "JoinFanGroupDialog111");
                            MessageEvent messageEvent1 = new MessageEvent(95);
                            EventBus.getDefault().post(messageEvent1);
                        } else if (1001 == retSendGift.getData().getCode()) {
                            MessageEvent messageEvent1 = new MessageEvent(99);
                            EventBus.getDefault().post(messageEvent1);
                        } else {
                            Toast.makeText(VChatRoomService.this, retSendGift.getData().getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }

                @Override
                public void onFault(String msg) {
                    // A network fault toasts its message, or a generic send failure text when the
                    // message is empty.
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(VChatRoomService.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(VChatRoomService.this, "发送失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            }));

        } else if (msgId == 91) {
            // Event 91 reports box online status over the socket when one is open.
            if (mSocketChatRoom != null) {
                try {
                    Log.e("timerBoxOnline", "--2222222");
                    mSocketChatRoom.sendBoxOnlineStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (msgId == 87) {
            boolean status = messageEvent.isBoxStatus();
            String roomid = messageEvent.getRoomID();
            // Event 87 needs a non-empty room id; the boolean status from the event is sent with
            // it.
            if (TextUtils.isEmpty(roomid))
                return;
            if (mSocketChatRoom != null) {
                try {
                    mSocketChatRoom.sendBoxStatus(roomid, status);
                    Logger.e("!!!!!!!!!---关闭包间事件----！！！！！！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (msgId == 97) {
            // Event 97 carries the fan group id in its room id field; an empty id skips the join.
            String fan_group_id = messageEvent.getRoomID();//群ID
            if (TextUtils.isEmpty(fan_group_id))
                return;
            if (mSocketChatRoom != null) {
                try {
                    mSocketChatRoom.joinFanClub(fan_group_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
