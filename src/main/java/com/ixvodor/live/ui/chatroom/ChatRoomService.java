/*
 * Bound service that joins a chat room and relays between the screen and the chat socket. On bind
 * it registers a local broadcast receiver and an EventBus subscriber, then requests node info for
 * the room given in the intent. A successful reply fills the shared credential fields, posts them
 * as event 48 and opens the socket. onMessageEvent then uses these fields and the socket to send
 * chat messages and gifts, switch rooms, join fan clubs and report box status. Gift sending (event
 * 54) needs a node-info reply to have arrived first, because it reads id, mToken, mLiveuid and
 * mLevel from that reply.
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

public class ChatRoomService extends Service {
    private final static String LOG = "ChatRoomService";

    /**
     * Role read from the "vtype" extra. Value 2 requests the "live" channel, and 1 or any other
     * value requests "anchor".
     */
    private int vType = 1;
    private String roomId, title = "";
    private String roomnum;
    private String pullUrl;
    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();
    private SocketChatRoom mSocketChatRoom;
    private ChatInfo mChatInfo;
    private final IBinder binder = new MyBinder();
    private ChatRoomServiceListener mListener;
    private String mToken;
    private String mLiveuid;
    private String mStream;
    private String mLevel;
    /**
     * Set by receiveMsg and never cleared, so the receiver is registered at most once per service
     * instance even if onBind runs again.
     */
    private boolean isBroadcasting = false;
    private String mUserNicename;

    /**
     * User id from the latest node-info reply. It is sent as "uid" in gift requests and used as
     * the sender id of socket gift messages.
     */
    private String id;
    /**
     * Time of the last node-info request that passed the throttle. Zero means none yet, so the
     * first request always passes.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 3000L;
    /**
     * Flipped on every accepted node-info request. Value 1 selects getIoServerUrl(true) and 0
     * selects getIoServerUrl(false). The first accepted request turns 0 into 1 (true URL), and the
     * second turns it back to 0 (false URL).
     */
    public int markCL = 0;

    @Override//绑定服务时调用，建立活动与内部服务间的联系：
    public IBinder onBind(Intent intent) {

        // Registers the "msg_action" receiver only on the first bind.
        if (!isBroadcasting)
            receiveMsg();

        // Subscribes onMessageEvent, which handles everything the screens request after binding.
        EventBus.getDefault().register(this);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Log.e("roomIdroomId*", "##########");
            vType = bundle.getInt("vtype", 1);
            roomId = bundle.getString("roomid");
            // The stream name is the room id plus "_2", so room "1234" gives stream "1234_2". The
            // reply's stream later replaces this value.
            mStream = roomId + "_2";
            Log.e("roomIdroomId*", roomId + "");
            // These locals shadow the fields of the same names. The fields are only filled once
            // the node-info reply arrives.
            String mToken = SignOutUtil.getToken();
            String id = SignOutUtil.getUserId();
            if (vType == 1) {
                iniSetNodeInfo(id, mToken, roomId, mStream, "anchor");
            } else if (vType == 2) {
                iniSetNodeInfo(id, mToken, roomId, mStream, "live");
            } else {
                iniSetNodeInfo(id, mToken, roomId, mStream, "anchor");
            }
        }
        Log.i(LOG, "onBind............");
        // Clients cast this to MyBinder and call getService to reach this instance, for example to
        // set the listener.
        return binder;//返回IBinder对象，
    }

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

    /**
     * Gives bound clients direct access to this running instance, which works only when the client
     * lives in the same process.
     */
    public class MyBinder extends Binder {
        public ChatRoomService getService() {
            return ChatRoomService.this;
        }
    }


    @Override
    public void onDestroy() {
        Log.i(LOG, "ondestory............");
        super.onDestroy();

        // broadcastManager stays null if receiveMsg never ran, which is the case when the service
        // was started but never bound.
        if (broadcastManager != null) {
            try {
                broadcastManager.unregisterReceiver(mMsgReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        EventBus.getDefault().unregister(this);

        // The socket is closed and then dropped, so any EventBus event that arrives late finds it
        // null and sends nothing.
        if (null != mSocketChatRoom) {
            try {
                mSocketChatRoom.SocketOff();
                Log.e("onDestroyView", "onDestroyView");
                mSocketChatRoom = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 初始化直播间信息
     */
    private void iniSetNodeInfo(String userId, String token, String roomunm, String stream, String mCurrentChannel) {
        // Requests room credentials through ChatRoomImpl and, on success, stores them and connects
        // the socket. Both the first bind and room switches (event 49) come through here.
        Log.e("setNodeInfo1", "--onSuccess--" + roomunm);
        if (mChatRoomImpl == null) {
            mChatRoomImpl = new ChatRoomImpl();
        }

        // Calls within 3000 ms of the last accepted one are dropped without any callback. If one
        // is accepted at t=10000, a call at 12500 (diff 2500) is ignored, while a call at 13001 is
        // accepted.
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime > TIME_INTERVAL) {
            mLastClickTime = currentTime;
            if (markCL == 0) {
                markCL = 1;
            } else {
                markCL = 0;
            }
            mChatRoomImpl.setNodeInfo(userId, token, roomunm, stream
                    , new OnSuccess(this, new OnSuccess.OnSuccessListener() {
                        @Override
                        public void onSuccess(String JObject) {
                            Log.e("setNodeInfo123", "--onSuccess--");
                            // If the reply has no userinfo block, nothing is stored, no event is
                            // posted and no socket is opened.
                            SentNodeInfo mInfo = new Gson().fromJson(JObject, SentNodeInfo.class);
                            if (mInfo.getUserinfo() != null) {
                                mChatInfo = new ChatInfo();

                                mChatInfo.setNickname(mInfo.getUserinfo().getUser_nicename());
                                mChatInfo.setCurrentChannel(mCurrentChannel);
                                mChatInfo.setRoomnum(roomunm);
                                mChatInfo.setStream(mInfo.getUserinfo().getStream());
                                mChatInfo.setToken(mInfo.getUserinfo().getToken());
                                // An empty or missing id becomes "" in ChatInfo, so the socket
                                // never receives a null uid.
                                if (TextUtils.isEmpty(mInfo.getUserinfo().getId())) {
                                    mChatInfo.setUid("");
                                } else {
                                    mChatInfo.setUid(mInfo.getUserinfo().getId());
                                }
                                Log.e("setNodeInfo1234", "--onSuccess--" + mInfo.getUserinfo().getFrontManager());
                                Log.e("setNodeInfo456", "--onSuccess--" + mInfo.getUserinfo().getId());
                                Log.e("setNodeInfo123", "--onSuccess--" + mInfo.getUserinfo().getLevel());
                                //将互动信息回传
                                MessageEvent event = new MessageEvent(48);

                                // Event 48 hands the server's credentials to subscribers, for
                                // example the screen that shows the room.
                                event.setSentNodeInfoID(mInfo.getUserinfo().getId());
                                event.setSentNodeInfoLiveuid(mInfo.getUserinfo().getLiveuid());
                                event.setSentNodeInfoToken(mInfo.getUserinfo().getToken());
                                event.setSentNodeInfoToken(mInfo.getUserinfo().getToken());
                                event.setSentNodeInfoStream(mInfo.getUserinfo().getStream());
                                event.setSentNodeInfoLevel(mInfo.getUserinfo().getLevel());
                                event.setFrontManager(mInfo.getUserinfo().getFrontManager());
                                EventBus.getDefault().post(event);

                                //连接socket
                                mToken = mInfo.getUserinfo().getToken();
                                mLiveuid = mInfo.getUserinfo().getLiveuid();
                                mStream = mInfo.getUserinfo().getStream();
                                mLevel = mInfo.getUserinfo().getLevel();

                                // The server's level is written back into the local record of the
                                // signed-in user (a guest has none).
                                UserInfo userInfo = UserInfoDao.queryUserInfo(SignOutUtil.getUserId());
                                if (userInfo != null) {
                                    userInfo.setLevel(mLevel);
                                    UserInfoDao.updateUser(userInfo);
                                }

                                // id is written last, after the local user record has been
                                // updated.
                                id = mInfo.getUserinfo().getId();
                                try {
                                    if (mSocketChatRoom != null) {
                                        mSocketChatRoom = null;
                                    }
                                    // The instance is fetched with the application context, so the
                                    // socket does not hold on to this service as its context.
                                    mSocketChatRoom = SocketChatRoom.getInstance(MyApp.getInstance());
                                    // The server URL depends on markCL as it was after this
                                    // request's flip.
                                    mSocketChatRoom.SocketOn(markCL == 1 ? Constants.getIoServerUrl(true) : Constants.getIoServerUrl(false), mChatInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onFault(String message) {
                            Log.e("setNodeInfoonFault", "--onSuccess--" + message);
                        }
                    }));
        }
    }

    /**
     * Handles the "msg_action" broadcasts from the socket layer. It reads every known extra, but
     * in this class the only visible results are log lines for gifts, red-envelope data, connect
     * errors, disconnects, bans, upgrades, can-not-enter and prompt messages.
     */
    BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // An intent without extras makes getExtras return null. The resulting exception is
            // caught at the end and only printed.
            try {
                Log.e("BroadcastReceiver111", "BroadcastReceiver");

                String mRevicerRoomGif = intent.getExtras().getString("room_gift");//礼物信息
                intent.getExtras().getString("onConn");
                String mConnected = intent.getExtras().getString("Connected");
                // The chat message arrives as a Serializable under the "chat_mag" key.
                final Message chat_msg = (Message) intent.getSerializableExtra("chat_mag");
                String mRemoveMessage = intent.getExtras().getString("RemoveMessage");
                final String eventDisconnect = intent.getExtras().getString("EVENT_DISCONNECT");
                final String eventConnectError = intent.getExtras().getString("EVENT_CONNECT_ERROR");
                String mPromptUser = intent.getExtras().getString("PromptUser");
                String mLOGIN = intent.getExtras().getString("LOGIN");
                String mCanNotEnterChatRoom = intent.getExtras().getString("CanNotEnterChatRoom");

                //踢人
                String mStatus = intent.getExtras().getString("status");
                String mTouid = intent.getExtras().getString("touid");

                //禁言
                final String mReplaceUserName_ban = intent.getExtras().getString("ReplaceUserName_ban");
                intent.getExtras().getString("ReplaceUserName_restore");

                //升级
                String mReplaceUserName_update = intent.getExtras().getString("ReplaceUserName_update");
                String mReplaceUserName_update1 = intent.getExtras().getString("ReplaceUserName_update1");

                intent.getExtras().getString("Reconn");
                intent.getExtras().getString("announcement_prize_name");
                intent.getExtras().getString("announcement_template");
                intent.getExtras().getString("announcement_name");
                intent.getExtras().getString("announcement_id");
                intent.getExtras().getString("announcement_level");

                //拼手气
                String mType = intent.getExtras().getString("chat_lm_type");
                String mLuck_exprie_time = intent.getExtras().getString("chat_lm_exprie_time");
                String mLuck_envelope_id = intent.getExtras().getString("chat_lm_envelope_id");

                if (mRevicerRoomGif != null) {
                    Log.e(LOG, "room_gift" + mRevicerRoomGif);
                }
                // The red-envelope fields are acted on only when type, expiry time and envelope id
                // are all present.
                if (mType != null && mLuck_envelope_id != null && mLuck_exprie_time != null) {
                    Log.e(LOG, "mCanNotEnterChatRoom");
                    TextUtils.isEmpty(SignOutUtil.getToken());
                }
                if (mConnected != null) {
                    if (mConnected.equals("Connected")) {
                        //连接成功
                    }
                }

                //连接错误
                if (eventConnectError != null) {
                    Log.e("EVENT_CONNECT_ERROR", "EVENT_CONNECT_ERROR");
                    if (eventConnectError.equals("EVENT_CONNECT_ERROR")) {
                        Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT1");
                        try {
                            Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT2");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (eventDisconnect != null) {
                    Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT");
                    if (eventDisconnect.equals("EVENT_DISCONNECT")) {
                        Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT1");
                        try {
                            Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT2");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                //禁言
                if (mReplaceUserName_ban != null) {
                    Log.i("onReplaceUserName2", "onReplaceUserName--" + mReplaceUserName_ban);
                }
//升级
                if (mReplaceUserName_update != null && mReplaceUserName_update1 != null) {

                    Log.i("mReplaceUserName_update", "mReplaceUserName_update--" + mReplaceUserName_update);
                }

                // The kick and ban statuses are checked only when both status and touid are
                // present.
                if (mStatus != null && mTouid != null) {
                    if ("lhstatus".equals(mStatus)) {
                        //礼物全员
                        String id = SignOutUtil.getUserId();

                    } else {
                        if ("tcstatus".equals(mStatus) && mTouid != null) {//被踢人
                            String id = SignOutUtil.getUserId();
                            if (TextUtils.isEmpty(id)) {

                            } else {

                            }
                        } else {
                            if ("jystatus".equals(mStatus)) {
                                //禁言信息
                            } else {

                            }
                        }
                    }
                }
                if (mRemoveMessage != null) {
                    if (!TextUtils.isEmpty(mRemoveMessage)) {
                    }
                }

                if (mCanNotEnterChatRoom != null) {
                    Log.e(LOG, "mCanNotEnterChatRoom");
                    Log.e("mCanNotEnterChatRoom", "");
                    if (!TextUtils.isEmpty(mCanNotEnterChatRoom)) {
                    }
                }

                if (mLOGIN != null) {
                    if ("LOGIN".equals(mLOGIN)) {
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
     * Set by receiveMsg. onDestroy uses it to unregister the receiver.
     */
    private LocalBroadcastManager broadcastManager;//创建广播管理器

    /**
     * 获取消息广播
     */
    private void receiveMsg() {

        // A LocalBroadcastManager receiver gets only broadcasts sent in this process through the
        // same manager, not system-wide ones.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("msg_action");// 消息广播过滤器
        broadcastManager.registerReceiver(mMsgReceiver, intentFilter);
        isBroadcasting = true;
    }

    /**
     * Runs on the main thread, so the Toasts and startActivity in the gift path are issued from
     * there. Events are dispatched by msgId, and ids not listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int msgId = event.getMsgId();
        // Event 47 forwards a gift whose token the caller already holds, so no sendGift request is
        // made.
        if (msgId == 47) {
            if (null != mSocketChatRoom) {
                try {
                    mSocketChatRoom.sendMsgGift(event.getGift(), event.getName(), event.getLevel(), event.getUid(), event.getGitfToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (msgId == 46){
            // Event 46 sends a chat message. Both a missing message and a missing socket drop it
            // silently.
            SendMsg msg = event.getSendMsg();
            if(msg==null){
                return;
            }
            if(null!=mSocketChatRoom){
                try {
                    // The instance is fetched again before sending, so the message goes through
                    // the current shared socket object.
                    mSocketChatRoom = SocketChatRoom.getInstance(MyApp.getInstance());
                    mSocketChatRoom.sendMsg(msg);
                    //清除聊天内容
                    MySharedPreferences.getInstance().setString("etCommentInput", null);
                    //更新聊天输入框状态
                    MessageEvent mEvent = new MessageEvent(60);
                    EventBus.getDefault().post(mEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (msgId == 49) {
            // Event 49 switches rooms: the old socket is closed first, then node info is requested
            // for the room in getSentNodeInfoID. The request throttle is reset first, so the new
            // request is made even within 3000 ms of the last accepted one.
            mChatRoomImpl = null;
            if (mSocketChatRoom != null) {
                mSocketChatRoom.SocketOff();
                mSocketChatRoom = null;
            }
            // The id on the event is used both as the new room and as roomId, so later gift
            // requests (event 54) build their stream from it.
            String id = event.getSentNodeInfoID();
            String mCurrentChannel = event.getSentNodeInfoCurrentChannel();
            String Token = SignOutUtil.getToken();
            String mId = SignOutUtil.getUserId();
            roomId = event.getSentNodeInfoID();
            String stream = roomId + "_2";
            Log.e("setNodeInfo15555", roomId + "");
            mLastClickTime = 0;
            // iniSetNodeInfo rebuilds the ChatRoomImpl that was set to null above. Because the
            // throttle was reset, this request is always accepted and flips markCL again.
            iniSetNodeInfo(mId, Token, id, stream, mCurrentChannel);
        } else if (msgId == 54) {
            // Event 54 buys a gift through the HTTP sendGift call. Only a successful reply that
            // carries a gift token leads to the socket announcement.
            Log.e("msgId", "CHAT_ROOM_HORIZONTAL_SEND_GIFI" + msgId);
            final Gift mOldGift = event.getGift();
            // A gift event without a Gift stops here, before the sendGift request.
            if (mOldGift == null) return;
            // uid, token and liveuid come from the last node-info reply, and the stream is rebuilt
            // from roomId. They hold nulls if that reply has not arrived yet.
            Map mMap = new HashMap<>();
            mMap.put("uid", id);
            mMap.put("token", mToken);
            mMap.put("liveuid", mLiveuid);
            mMap.put("stream", roomId + "_2");
            mMap.put("giftid", mOldGift.getGiftID());
            mMap.put("giftcount", mOldGift.getGiftTotal());
            if (mChatRoomImpl != null) {
                mChatRoomImpl = new ChatRoomImpl();
            }
            Log.i("sendGift", "giftid=" + mMap.get("giftid") + ", giftcount=" + mMap.get("giftcount"));
            mChatRoomImpl.sendGift(mMap, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
                @Override
                public void onSuccess(String JObject) {
                    Log.i("contentcontent1111", "" + JObject);
                    RetSendGift retInfo = new Gson().fromJson(JObject, RetSendGift.class);
                    Log.i("contentcontent11112", "" + JObject);
                    // A reply with no data block counts as a failed gift and stops here.
                    if (retInfo.getData() == null) {
                        //礼物发送失败
                        Toast.makeText(ChatRoomService.this, "礼物赠送失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.i("contentcontent11113", "" + JObject);
                    Log.i("contentcontent11114", "" + JObject);
                    if (retInfo.getData() == null) {
                        Toast.makeText(ChatRoomService.this, "礼物赠送失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // An upgrade flag of 1 on the first info entry tells the listener to
                            // start the grade lottery. An empty info list throws, and the
                            // exception is caught here.
                            if (mListener != null && retInfo.getData().getInfo().get(0).getUpgrade() == 1) {
                                mListener.gradeLuckDraw();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.i("contentcontent11115", "" + JObject);
                        // A non-zero code with a message ends the flow. Code 1004 posts event 95,
                        // 1001 posts event 99, 700 opens the login screen, and any other code
                        // shows the server message. A non-zero code with an empty message falls
                        // through to the token check below.
                        if (retInfo.getData().getCode() != 0 && !TextUtils.isEmpty(retInfo.getData().getMsg())) {
                            Log.i("contentcontent11116", "" + JObject);
                            if (1004 == retInfo.getData().getCode()) {
                                Log.e("JoinFanGroupDialog", "JoinFanGroupDialog111");
                                MessageEvent event = new MessageEvent(95);
                                EventBus.getDefault().post(event);
                            } else if (1001 == retInfo.getData().getCode()) {
                                MessageEvent event = new MessageEvent(99);
                                EventBus.getDefault().post(event);
                            } else if (700 == retInfo.getData().getCode()) {
                                //重新登陆
                                Intent loginIntent = new Intent(ChatRoomService.this, LoginActivity.class);
                                // A service is not an activity, so starting an activity from it
                                // needs FLAG_ACTIVITY_NEW_TASK.
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(loginIntent);
                            } else {
                                Log.i("contentcontent11117", "" + JObject);
                                Toast.makeText(ChatRoomService.this, "" + retInfo.getData().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                    }
                    String mInfoToken = "";
                    // The gift token is taken from the first info entry. An empty list or a null
                    // token leaves it as "", which shows the token-failure toast.
                    if (!retInfo.getData().getInfo().isEmpty() && retInfo.getData().getInfo().get(0).getGifttoken() != null) {
                        mInfoToken = retInfo.getData().getInfo().get(0).getGifttoken();
                    }
                    if (TextUtils.isEmpty(mInfoToken)) {
                        Toast.makeText(ChatRoomService.this, "礼物token获取失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (null != mSocketChatRoom) {
                            try {
                                // The sender name comes from the local user record. If no record
                                // exists, the null dereference throws inside this try, and the
                                // gift is not announced on the socket.
                                UserInfo userInfo = UserInfoDao.queryUserInfo(SignOutUtil.getUserId());
                                mUserNicename = userInfo.getNickName();
                                // The gift sent is the one from the originating event, paired with
                                // the token just issued for it.
                                mSocketChatRoom.sendMsgGift(event.getGift(), mUserNicename, mLevel, id, mInfoToken);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFault(String error) {
                    // The server's error text is preferred, and a generic failure message is used
                    // when it is empty.
                    if (!TextUtils.isEmpty(error)) {
                        Toast.makeText(ChatRoomService.this, error, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ChatRoomService.this, "发送失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            }));
        } else if (msgId == 97) {
            // Event 97 asks the socket to join the fan club of the given room. An empty room id or
            // a missing socket makes it a no-op.
            String roomID = event.getRoomID();
            if (TextUtils.isEmpty(roomID)) return;
            if (null != mSocketChatRoom) {
                try {
                    mSocketChatRoom.joinFanClub(roomID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (msgId == 87) {
            // Event 87 reports the box open or closed state for a room over the socket, under the
            // same empty-id and no-socket checks as event 97.
            boolean boxStatus = event.isBoxStatus();
            String roomID = event.getRoomID();
            if (TextUtils.isEmpty(roomID)) return;
            if (null != mSocketChatRoom) {
                try {
                    mSocketChatRoom.sendBoxStatus(roomID, boxStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 监听事件
     */

    public interface ChatRoomServiceListener{
        /**
         * Called from the gift reply when its first info entry reports upgrade 1.
         */
        void gradeLuckDraw();
    }

    /**
     * Holds a single listener. A new call replaces the previous one, and null stops the upgrade
     * callbacks.
     */
    public void setChatRoomServiceListener(ChatRoomServiceListener listener){
        this.mListener = listener;
    }
}
