/*
 * Keeps one socket.io connection per key for a live room's chat. It turns each server event into
 * an EventBus MessageEvent or a "msg_action"-style LocalBroadcastManager intent on the main
 * thread, and encodes what the app emits back. getInstance creates or looks up the instance for a
 * key, SocketOn builds a websocket-only socket, attaches the listener fields and logs in with a
 * ChatInfo, and SocketOff disconnects it and drops the key. Every listener queues its work through
 * runOnUiThread onto a main-looper Handler, where most of them set the shared isZIP flag from the
 * payload type (byte[] or not), decode the payload and call receiveMessage to unwrap an "onedata"
 * envelope. The last isZIP value then decides whether login, sendMsg, sendMsgGift, joinFanClub and
 * sendBoxStatus emit gzip bytes or plain JSON, while chat items are peeled with
 * trimFirstAndLastChar and unescapeJava, parsed, and broadcast as Message objects under
 * "chat_mag".
 */
package com.ixvodor.live.ui.chatroom;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lormetro.bear.faster.LaLog;
import com.ixvodor.live.modle.BoxStatus;
import com.ixvodor.live.modle.ReplyNoticeMode;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.GzipUtil;
import com.ixvodor.live.utils.MessageEvent;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An instance holds at most one Socket in mSocket at a time: SocketOn swaps in a new one and
 * SocketOff disconnects it. The listeners are fields created once per instance, so the very same
 * objects can be passed to both on() and off(). They read and write this instance's isZIP and
 * mLastClickTime, and they use the static mContext for every local broadcast.
 */
public class SocketChatRoom {
    /**
     * Shared between the receive and send sides. Each data listener overwrites it from the type of
     * its first argument, true for byte[] and false for anything else, before it calls
     * receiveMessage, which unwraps "onedata" only while the flag is true. The send methods read
     * whatever value the latest listener left, so a new instance, which starts at true, sends its
     * first login as gzip bytes.
     */
    private boolean isZIP = true;
    /**
     * Throttle window in milliseconds for onRoomContributionRanking: a ranking is posted only when
     * more than 5000 ms have passed since the last ranking that was posted.
     */
    public static final long TIME_INTERVAL = 5000;
    private static SocketChatRoom instance;
    /**
     * Static, so it holds the context from the most recent getInstance call, whatever the key. The
     * constructor takes its main looper, and every listener passes it to
     * LocalBroadcastManager.getInstance.
     */
    private static Context mContext;
    /**
     * Maps a caller's key to its instance. The no-key getInstance and the no-key SocketOff both
     * use "def". SocketOff(ph) removes the entry, so the next getInstance for that key builds a
     * new instance.
     */
    private static Map<String, SocketChatRoom> socketChatRoomMap = new HashMap<String, SocketChatRoom>();
    /**
     * The current connection, null until the first SocketOn. The send methods check it for null
     * and then do nothing. SocketOff does not check it.
     */
    private Socket mSocket;
    /**
     * Stored by SocketOn so that event_reconnect_attempt can rebuild the connection and log in
     * again with the same ChatInfo.
     */
    private ChatInfo myChatInfo;
    private String lastPH = "";
    /**
     * Time in ms of the last ranking that was posted. Because it starts at 0, the first ranking
     * always passes: any current time minus 0 exceeds 5000.
     */
    private long mLastClickTime = 0;
    private boolean bin = false;

    /**
     * Shortcut for the "def" key, the same key that the no-argument SocketOff removes, so the two
     * calls form a pair.
     */
    public static synchronized SocketChatRoom getInstance(Context context) {
        return getInstance(context, "def");
    }

    /**
     * @param context
     * @param ph      实例对应的键
     */
    public static synchronized SocketChatRoom getInstance(Context context, String ph) {
        // Stored before the lookup because a new instance's constructor reads mContext to build
        // its Handler. With these steps reversed, the very first construction would find a null
        // context. Each call also replaces the context used by all existing instances.
        mContext = context;
        // HashMap returns null for an unknown key, which is the signal to create. A repeated key
        // returns the same instance, so two callers that pass the same ph share one socket and one
        // isZIP flag.
        SocketChatRoom socketChatRoom = socketChatRoomMap.get(ph);

        if (socketChatRoom==null) {
            socketChatRoom = new SocketChatRoom();
            // The new instance is stored before it is returned, so a second call with the same key
            // gets this same object, even before SocketOn has run on it.
            socketChatRoomMap.put(ph, socketChatRoom);
        }
        return socketChatRoom;
    }

    /**
     * 校验主机名
     */
    public HostnameVerifier getMyHostnameVerifier() {
        // Each call returns a new verifier that forwards every check to HttpsURLConnection's
        // default verifier, so a host passes here exactly when it passes the platform default.
        HostnameVerifier hv = new HostnameVerifier() {
            public boolean verify(String urlHostName, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(urlHostName, session);
            }
        };
        return hv;
    }

    /**
     * Replaces any previous connection with a new one to url and logs in with mChatInfo. The order
     * is fixed: store the ChatInfo for reconnects, tear down the old socket, build the new one,
     * attach the listeners, connect, then emit "conn" through login. All exceptions are printed
     * and swallowed here, so the method returns normally even when no connection was set up.
     */
    public void SocketOn(final String url, ChatInfo mChatInfo) throws URISyntaxException {
        try {
            // Stored first so that a later reconnect rebuild, which calls SocketOn with this
            // field, still has the ChatInfo even if this call fails further on.
            this.myChatInfo = mChatInfo;
            Log.e("SocketOn","SocketOn["+url);
            IO.setDefaultSSLContext(SSLContext.getDefault());
            // The old socket is disconnected, and off() with the same listener objects removes only
            // this class's handlers from it.
            if (mSocket != null) {
                mSocket.disconnect();
                mSocket.off("reconnect_attempt", event_reconnect_attempt);
                mSocket.off("connect", onConnect);
                mSocket.off("connect_error", onConnectError);
                mSocket.off("disconnect", onDisconnect);
                mSocket.off("error", onError);
                mSocket.off("connect_timeout", onConnectTimeout);
                mSocket.off("conn", onConn);
                mSocket.off("broadcast", onBroadcast);
                mSocket.off("loadhistory", onLoadhistory);
                mSocket.off("broadcastingListen", onBroadcastingListen);
                mSocket.off("RemoveMessage", onRemoveMessage);
                mSocket.off("CanNotEnterChatRoom", onCanNotEnterChatRoom);
                mSocket.off("PromptUser", onPromptUser);
                mSocket.off("ReplaceUserName", onReplaceUserName);
                mSocket.off("reconn", onReconn);
                mSocket.off(ps_roomAnnouncement, socketNoticeEvent);
                mSocket.off(ps_registAllHong, socketHongEvent);
                mSocket.off("quiz-update", onQuizUpdate);
                mSocket.off("room-live-status-app", onRoomLiveStatus);
                mSocket.off("room_contribution_ranking", onRoomContributionRanking);
                mSocket.off("room-heat", onRoomHeat);
                mSocket.off("room-live-input-type-app", onInputTypeApp);
                mSocket.off("box_status", onBoxStatus);
                mSocket.off("update_user_identity", onupdateUserIdentity);
                mSocket.off("quiz", onQuiz);
                mSocket.off("room_guardian",oNroomGuardian);
                mSocket.off("tryMovieTimeout",tryMovieTimeout);

            }

            IO.setDefaultHostnameVerifier(getMyHostnameVerifier());
            IO.Options opts = new IO.Options();
            // The per-socket options carry the platform default SSL context and a delegating
            // verifier from getMyHostnameVerifier, the same values that were set as defaults just
            // above.
            opts.sslContext = SSLContext.getDefault();
            opts.hostnameVerifier = getMyHostnameVerifier();

            // secure is true and the transport list holds only "websocket", so the client opens a
            // websocket directly instead of starting with HTTP long-polling.
            opts.secure = true;
            opts.transports = new String[]{"websocket"};
            // A malformed url throws URISyntaxException from this call into the catch at the end.
            // At that point the old socket is already disconnected and stripped of its listeners,
            // and mSocket still refers to it.
            mSocket = IO.socket(url, opts);
            Log.i("mSocket", "" + mSocket);
            if (mSocket == null) {
                Log.i("mSocket", "ok");
            } else {
                Log.i("mSocket", "null");
            }
            mSocket.connect();
            // Listeners are attached by field reference, and the same objects go to off(). When an
            // event is added here, it needs a matching off() call in the teardown above and in
            // SocketOff, or a replaced socket keeps that handler.
            mSocket.on("reconnect_attempt", event_reconnect_attempt);
            mSocket.on("connect", onConnect);
            mSocket.on("connect_error", onConnectError);
            mSocket.on("disconnect", onDisconnect);
            mSocket.on("error", onError);
            mSocket.on("connect_timeout", onConnectTimeout);
            mSocket.on("conn", onConn);
            mSocket.on("broadcast", onBroadcast);
            mSocket.on("loadhistory", onLoadhistory);//消息列表
            mSocket.on(ps_roomAnnouncement, socketNoticeEvent);//系统通知
            mSocket.on(ps_registAllHong, socketHongEvent);
            mSocket.on("broadcastingListen", onBroadcastingListen);
            mSocket.on("RemoveMessage", onRemoveMessage);
            mSocket.on("CanNotEnterChatRoom", onCanNotEnterChatRoom);
            mSocket.on("PromptUser", onPromptUser);
            mSocket.on("ReplaceUserName", onReplaceUserName);
            mSocket.on("reconn", onReconn);
            mSocket.on("quiz-update", onQuizUpdate);
            mSocket.on("room-live-status-app", onRoomLiveStatus);
            mSocket.on("room_contribution_ranking", onRoomContributionRanking);
            mSocket.on("room-heat", onRoomHeat);
            mSocket.on("room-live-input-type-app", onInputTypeApp);
            mSocket.on("box_status", onBoxStatus);
            mSocket.on("update_user_identity", onupdateUserIdentity);
            mSocket.on("quiz", onQuiz);
            mSocket.on("room_guardian",oNroomGuardian);
            mSocket.on("tryMovieTimeout",tryMovieTimeout);
            mSocket.connect();
            // login runs right after the connect request. It reads isZIP, which is true on a new
            // instance, or holds whatever the last handled event set when SocketOn is called again
            // on an existing one.
            login(mChatInfo);
        } catch (URISyntaxException e) {
            // Failures are printed and swallowed, so SocketOn returns normally whether or not a
            // socket was created.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Rebuilds the whole connection when a reconnect attempt arrives with "2" as the text of its
     * first argument, and ignores every other value. The rebuild connects to
     * Constants.getIoServerUrl(false) rather than to the url first given to SocketOn, and logs in
     * with the ChatInfo kept in myChatInfo.
     */
    private Emitter.Listener event_reconnect_attempt = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // The socket callback only queues the work and returns; the comparison and any rebuild
            // run on the main thread.
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An event with no arguments throws on args[0] here, and the catch drops
                        // it, so nothing is rebuilt.
                        Log.i("event_reconnect_attempt", "s2s[" + args[0].toString());
                        if ("2".equals(args[0].toString())) {
                            Log.i("event_reconnect_attempt", "ss[" + args[0].toString());
                            // Running on the main thread, this disconnects the socket that raised
                            // the event, removes its listeners, and creates and logs in a new
                            // socket in its place.
                            SocketOn(Constants.getIoServerUrl(false), myChatInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Ignores the payload and posts a bare MessageEvent with code 113 each time the server sends
     * tryMovieTimeout; no field of the event is set.
     */
    private Emitter.Listener tryMovieTimeout = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MessageEvent messageEvent=new MessageEvent(113);
                        EventBus.getDefault().post(messageEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Handles room_guardian. A byte[] payload is decoded and read for username, avatar and
     * giftname, and posted with code 110. A text payload is posted unparsed as content with code
     * 103, the same code that onQuiz and onQuizUpdate use.
     */
    private Emitter.Listener oNroomGuardian = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("onQuiz", "onInputTypeApp");
                        Log.i("onQuiz", "onInputTypeApp" +     args[0].toString());
                        // The byte[] check sets the shared isZIP flag before receiveMessage runs.
                        // receiveMessage unwraps "onedata" only while isZIP is true, so text
                        // payloads pass through it exactly as received.
                        if (args[0] instanceof byte[]) {
                            isZIP = true;
                        } else {
                            isZIP = false;
                        }
                        if (isZIP) {
                            if (args[0] instanceof byte[]) {
                                // The bytes go through GzipUtil.ungzip, are read as UTF-8, and are
                                // then URL-decoded, so "+" becomes a space and "%41" becomes "A".
                                // A malformed percent sequence makes URLDecoder throw, and the
                                // outer catch drops the event.
                                String s = isZIP ? URLDecoder.decode(new String(GzipUtil.ungzip((byte[]) args[0]), "UTF-8"), "utf-8") : args[0].toString();
                                // receiveMessage runs after isZIP was set to true, so a JSON
                                // object that carries "onedata" is replaced by that value before
                                // username, avatar and giftname are read from it.
                                s = receiveMessage(s);
                                Log.i("oNroomGuardian", "" + s);
                                String username = null;
                                String avatar = null;
                                String giftname = null;
                                // The three reads share one try. getString throws at the first
                                // missing key, so the fields after it stay null while earlier ones
                                // keep their values, and the event is still posted. For
                                // {"username":"a","giftname":"g"} the avatar read throws, which
                                // leaves username "a" and giftname null.
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    username = jsonObject.getString("username");
                                    avatar = jsonObject.getString("avatar");
                                    giftname = jsonObject.getString("giftname");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Posted even when parsing failed, in which case some or all of
                                // the three fields are null, so subscribers have to accept null
                                // values.
                                MessageEvent messageEvent = new MessageEvent(110);
                                messageEvent.setUsername(username);
                                messageEvent.setAvatar(avatar);
                                messageEvent.setGiftname(giftname);
                                EventBus.getDefault().post(messageEvent);
                            }
                        } else {
                            // The text branch parses nothing; subscribers receive the whole string
                            // as content, under a different code than the byte branch.
                            String s = args[0].toString();
                            s = receiveMessage(s);
                            Log.i("oNroomGuardian", "" + s);
                            MessageEvent messageEvent = new MessageEvent(103);
                            messageEvent.setContent(s);
                            EventBus.getDefault().post(messageEvent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Posts the quiz payload as content with code 103. Byte payloads are decoded and unwrapped
     * from "onedata" first; text payloads are posted as received.
     */
    private Emitter.Listener onQuiz = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("onQuiz", "onInputTypeApp");
                        Log.i("onQuiz", "onInputTypeApp" +     args[0].toString());
                        // This is the same isZIP switch as in the other data handlers. Whichever
                        // handler ran last decides how the next outgoing emit is encoded.
                        if (args[0] instanceof byte[]) {
                            isZIP = true;
                        } else {
                            isZIP = false;
                        }
                        if (isZIP) {
                            if (args[0] instanceof byte[]) {
                                // The payload is ungzipped, read as UTF-8 and URL-decoded, then
                                // unwrapped, so subscribers get only the inner value of an
                                // "onedata" envelope.
                                String s = isZIP ? URLDecoder.decode(new String(GzipUtil.ungzip((byte[]) args[0]), "UTF-8"), "utf-8") : args[0].toString();
                                s = receiveMessage(s);
                                Log.i("onQuiz", "" + s);
                                MessageEvent messageEvent = new MessageEvent(103);
                                messageEvent.setContent(s);

                                EventBus.getDefault().post(messageEvent);
                            }
                        } else {
                            // With isZIP false, receiveMessage returns the text unchanged, so this
                            // branch posts the raw string.
                            String s = args[0].toString();
                            s = receiveMessage(s);
                            Log.i("onInputTypeApp", "" + s);
                            MessageEvent messageEvent = new MessageEvent(103);
                            messageEvent.setContent(s);
                            EventBus.getDefault().post(messageEvent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Handles update_user_identity by posting code 94 with the decoded text stored through
     * setFrontManager. No field of the text is parsed here, so subscribers parse it themselves.
     */
    private Emitter.Listener onupdateUserIdentity = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("onInputTypeApp", "onInputTypeApp");
                        Log.i("onInputTypeApp", "onInputTypeApp" +     args[0].toString());

                        if (args[0] instanceof byte[]) {
                            isZIP = true;
                        } else {
                            isZIP = false;
                        }

                        if (isZIP) {
                            if (args[0] instanceof byte[]) {
                                // The decode, unwrap and post steps match onQuiz; only the event
                                // code and the setter differ.
                                String s = isZIP ? URLDecoder.decode((new String(GzipUtil.ungzip((byte[]) args[0]), "UTF-8")), "utf-8") : args[0].toString();
                                s = receiveMessage(s);
                                MessageEvent messageEvent = new MessageEvent(94);
                                messageEvent.setFrontManager(s);
                                EventBus.getDefault().post(messageEvent);
                            }
                        } else {
                            // A text payload is posted as received, since receiveMessage leaves it
                            // alone while isZIP is false.
                            String s = args[0].toString();
                            s = receiveMessage(s);
                            Log.i("onInputTypeApp", "" + s);
                            MessageEvent messageEvent = new MessageEvent(94);
                            messageEvent.setFrontManager(s);
                            EventBus.getDefault().post(messageEvent);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Turns a box_status payload into a BoxStatus with Gson and posts code 86 carrying only its
     * status flag; any other field of BoxStatus is dropped here.
     */
    private Emitter.Listener onBoxStatus = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (args[0] instanceof byte[]) {
                            isZIP = true;
                        } else {
                            isZIP = false;
                        }
                        if (isZIP) {
                            if (args[0] instanceof byte[]) {
                                String s = isZIP ? URLDecoder.decode((new String(GzipUtil.ungzip((byte[]) args[0]), "UTF-8")), "utf-8") : args[0].toString();
                                s = receiveMessage(s);


                                // Gson returns null for empty text, so the isStatus call then
                                // throws and the catch drops the event. Text that does not fit
                                // BoxStatus as JSON makes fromJson throw, with the same result.
                                BoxStatus boxStatus = new Gson().fromJson(s, BoxStatus.class);
                                MessageEvent messageEvent = new MessageEvent(86);
                                messageEvent.setBoxStatus(boxStatus.isStatus());
                                EventBus.getDefault().post(messageEvent);
                            }
                        } else {
                            String s = args[0].toString();
                            s = receiveMessage(s);
                            // A text payload is handed to Gson directly after an unwrap step that
                            // changes nothing while isZIP is false.
                            BoxStatus boxStatus = new Gson().fromJson(s, BoxStatus.class);

                            MessageEvent messageEvent = new MessageEvent(86);
                            messageEvent.setBoxStatus(boxStatus.isStatus());
                            EventBus.getDefault().post(messageEvent);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Forwards room-live-input-type-app as code 85, with the decoded text passed to
     * setInputTypeApp unparsed.
     */
    private Emitter.Listener onInputTypeApp = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (args[0] instanceof byte[]) {
                            isZIP = true;
                        } else {
                            isZIP = false;
                        }

                        if (isZIP) {
                            if (args[0] instanceof byte[]) {
                                // The byte payload is decoded and unwrapped before it is posted.
                                String s = isZIP ? URLDecoder.decode((new String(GzipUtil.ungzip((byte[]) args[0]), "UTF-8")), "utf-8") : args[0].toString();
                                s = receiveMessage(s);
                                MessageEvent messageEvent = new MessageEvent(85);
                                messageEvent.setInputTypeApp(s);
                                EventBus.getDefault().post(messageEvent);
                            }
                        } else {
                            // The text payload is posted as received.
                            String s = args[0].toString();
                            s = receiveMessage(s);
                            MessageEvent messageEvent = new MessageEvent(85);
                            messageEvent.setInputTypeApp(s);
                            EventBus.getDefault().post(messageEvent);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Posts room-heat as code 81. Here receiveMessage is called inside the setter argument rather
     * than on its own line, with the same effect as in the other handlers.
     */
    private Emitter.Listener onRoomHeat = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (args[0] instanceof byte[]) {
                            isZIP = true;
                        } else {
                            isZIP = false;
                        }
                        if (isZIP) {
                            if (args[0] instanceof byte[]) {
                                // Decoded from bytes and then unwrapped inside the setter call.
                                String s = isZIP ? URLDecoder.decode((new String(GzipUtil.ungzip((byte[]) args[0]), "UTF-8")), "utf-8") : args[0].toString();
                                MessageEvent messageEvent = new MessageEvent(81);
                                messageEvent.setRoomHeat(receiveMessage(s));
                                EventBus.getDefault().post(messageEvent);

                            }
                        } else {
                            // A text payload is posted unchanged, since the unwrap step does
                            // nothing while isZIP is false.
                            String s = args[0].toString();
                            MessageEvent messageEvent = new MessageEvent(81);
                            messageEvent.setRoomHeat(receiveMessage(s));
                            EventBus.getDefault().post(messageEvent);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * The room's givers, posted as event 76 at most once per TIME_INTERVAL.
     */
    private Emitter.Listener onRoomContributionRanking = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The byte check runs before the throttle test, so a ranking that the
                        // throttle then drops still updates isZIP.
                        if (args[0] instanceof byte[]) {
                            isZIP = true;
                        } else {
                            isZIP = false;
                        }
                        if (isZIP) {
                            if (args[0] instanceof byte[]) {
                                String s = isZIP ? URLDecoder.decode((new String(GzipUtil.ungzip((byte[]) args[0]), "UTF-8")), "utf-8") : args[0].toString();//字符串
                                s = receiveMessage(s);
                                Log.i("room_ranking", "" + s);
                                // Rankings inside the window are discarded, not queued.
                                // Subscribers keep the last posted ranking until a later one
                                // arrives more than 5000 ms after it.
                                long currentTime = System.currentTimeMillis();
                                // This is a throttle. With the 5000 ms window, events at t=10000,
                                // 13000 and 16000 are posted at 10000 and 16000 only:
                                // 13000−10000=3000 is not over 5000, but 16000−10000=6000 is.
                                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                                    mLastClickTime = currentTime;
                                    MessageEvent messageEvent = new MessageEvent(76);
                                    messageEvent.setRoomContributionRranking(s);
                                    EventBus.getDefault().post(messageEvent);
                                }
                            }
                        } else {
                            // This branch uses the same throttle and the same mLastClickTime, so a
                            // text ranking and a byte ranking that arrive less than 5000 ms apart
                            // count against one window.
                            String s = args[0].toString();//字符串
                            s = receiveMessage(s);
                            Log.i("room_ranking", "" + s);
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - mLastClickTime > TIME_INTERVAL) {
                                mLastClickTime = currentTime;
                                MessageEvent messageEvent = new MessageEvent(76);
                                messageEvent.setRoomContributionRranking(s);
                                EventBus.getDefault().post(messageEvent);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * 直播间状态
     */
    private Emitter.Listener onRoomLiveStatus = new Emitter.Listener() {
        // Sends the status twice: as a "room-live-status" extra on a "msg_action" local broadcast
        // and as code 68 on EventBus, so a receiver on either channel sees it.
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("room-live-status", "room-live-status");
                        Log.i("room-live-status", "room-live-status--" + args[0].toString());
                        if (args[0] instanceof byte[]) {
                            isZIP = true;
                        } else {
                            isZIP = false;
                        }
                        if (isZIP) {
                            if (args[0] instanceof byte[]) {
                                String onedata =                isZIP ? URLDecoder.decode((new String(GzipUtil.ungzip((byte[]) args[0]), "UTF-8")), "utf-8") : args[0].toString();
                                onedata = receiveMessage(onedata);
                                Log.i("room-live-status", "" + onedata);
                                // The local broadcast goes through mContext, the context of the
                                // latest getInstance call, which is shared by all instances.
                                Intent intent = new Intent("msg_action");
                                intent.putExtra("room-live-status", onedata);
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                MessageEvent messageEvent = new MessageEvent(68);
                                messageEvent.setRoomLiveStatus(onedata);
                                EventBus.getDefault().post(messageEvent);
                            }
                        } else {
                            // The text branch sends the same two notifications with the string as
                            // received.
                            String s = args[0].toString();
                            s = receiveMessage(s);
                            Log.i("room-live-status", "" + s);
                            Intent intent = new Intent("msg_action");
                            intent.putExtra("room-live-status", s);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                            MessageEvent messageEvent = new MessageEvent(68);
                            messageEvent.setRoomLiveStatus(s);
                            EventBus.getDefault().post(messageEvent);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Posts quiz-update as code 103 content. Unlike the other data handlers, neither branch calls
     * receiveMessage, so a byte payload reaches subscribers as the full decoded text, including
     * any "onedata" wrapper.
     */
    private Emitter.Listener onQuizUpdate = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("onQuizUpdate", "onQuizUpdate");
                        Log.i("onQuizUpdate", "onQuizUpdate--" + args[0].toString());
                        if (args[0] instanceof byte[]) {
                            isZIP = true;
                        } else {
                            isZIP = false;
                        }
                        if (isZIP) {
                            if (args[0] instanceof byte[]) {
                                // Decoded only: the text is ungzipped, read as UTF-8 and
                                // URL-decoded, and is not unwrapped.
                                String s = isZIP ? URLDecoder.decode((new String(GzipUtil.ungzip((byte[]) args[0]), "UTF-8")), "utf-8") : args[0].toString();//字符串
                                MessageEvent messageEvent = new MessageEvent(103);
                                messageEvent.setContent(s);
                                EventBus.getDefault().post(messageEvent);
                            }

                        } else {
                            // The text payload goes out exactly as received.
                            String s = args[0].toString();//字符串
                            MessageEvent messageEvent = new MessageEvent(103);
                            messageEvent.setContent(s);
                            EventBus.getDefault().post(messageEvent);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };


    /**
     * Forwards the reconn event as a "Reconn" extra on a "msg_action" broadcast, after the usual
     * decode and unwrap steps.
     */
    private Emitter.Listener onReconn = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (args[0] instanceof byte[]) {
                            isZIP = true;
                        } else {
                            isZIP = false;
                        }

                        if (isZIP) {
                            if (args[0] instanceof byte[]) {
                                // Byte payloads are decoded and unwrapped before being sent as the
                                // extra.
                                String s = isZIP ? URLDecoder.decode((new String(GzipUtil.ungzip((byte[]) args[0]), "UTF-8")), "utf-8") : args[0].toString();//字符串
                                s = receiveMessage(s);
                                Intent intent = new Intent("msg_action");
                                intent.putExtra("Reconn", s);
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                            }

                        } else {
                            // Text payloads are sent as received.
                            String s = args[0].toString();//字符串
                            s = receiveMessage(s);
                            Intent intent = new Intent("msg_action");
                            intent.putExtra("Reconn", s);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Turns a RemoveMessage payload into a plain comma-separated list and broadcasts it as the
     * "RemoveMessage" extra.
     */
    private Emitter.Listener onRemoveMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (args[0] instanceof byte[]) {
                            isZIP = true;
                        } else {
                            isZIP = false;
                        }
                        if (isZIP) {
                            if (args[0] instanceof byte[]) {
                                String s = isZIP ? URLDecoder.decode((new String(GzipUtil.ungzip((byte[]) args[0]), "UTF-8")), "utf-8") : args[0].toString();//字符串

                                s = receiveMessage(s);
                                if (!TextUtils.isEmpty(s)) {
                                    // Strips every "[", "]" and double quote anywhere in the text,
                                    // not only at the ends, so ["id1","id2"] becomes id1,id2. The
                                    // backslashes are needed because replaceAll takes a regex,
                                    // where "[" and "]" have a special meaning.
                                    s = s.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", "");
                                }
                                // Tested again after stripping, so a payload of [] or [""] ends up
                                // empty and no broadcast is sent.
                                if (!TextUtils.isEmpty(s)) {
                                    Intent intent = new Intent("msg_action");
                                    intent.putExtra("RemoveMessage", s);
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                }
                            }
                        } else {
                            // The text branch applies the same stripping and the same empty check
                            // to the string as received.
                            String s = args[0].toString();//字符串
                            s = receiveMessage(s);
                            if (!TextUtils.isEmpty(s)) {
                                s = s.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", "");
                            }

                            if (!TextUtils.isEmpty(s)) {
                                Intent intent = new Intent("msg_action");
                                intent.putExtra("RemoveMessage", s);
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Ignores the payload and broadcasts "CanNotEnterChatRoom" with the fixed value "close". It
     * has no try because it reads no argument.
     */
    private Emitter.Listener onCanNotEnterChatRoom = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("CanNotEnterChatRoom", "CanNotEnterChatRoom");
                    Intent intent = new Intent("msg_action");
                    intent.putExtra("CanNotEnterChatRoom", "close");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
            });
        }
    };

    /**
     * Parses a single underscore-joined string and broadcasts one of three extras, chosen by its
     * ending: "_ban", "_restore", or anything else, which is treated as an update that needs at
     * least three parts.
     */
    private Emitter.Listener onReplaceUserName = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("onReplaceUserName", "onReplaceUserName--" + args[0].toString());
                        if (args[0] instanceof byte[]) {
                            isZIP = true;
                        } else {
                            isZIP = false;
                        }
                        if (isZIP) {
                            if (args[0] instanceof byte[]) {
                                // The string is decoded and unwrapped before its suffix is
                                // checked.
                                String s = isZIP ? URLDecoder.decode(new String(GzipUtil.ungzip((byte[]) args[0]), "UTF-8"), "utf-8") : args[0].toString();//字符串
                                s = receiveMessage(s);
                                if (!TextUtils.isEmpty(s)) {
                                    // For "_ban" only the part before the first underscore is
                                    // sent: "alice_ban" gives "alice", and "a_b_ban" gives "a".
                                    // The input "_ban" alone splits to an empty first part, so
                                    // nothing is sent, though the log line still runs.
                                    if (s.endsWith("_ban")) {
                                        String[] split = s.split("_");
                                        if (!TextUtils.isEmpty(split[0])) {
                                            Intent intent = new Intent("msg_action");
                                            intent.putExtra("ReplaceUserName_ban", split[0]);
                                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                        }
                                        Log.i("onReplaceUserName1", "onReplaceUserName--" + s);
                                    } else if (s.endsWith("_restore")) {

                                        // Same rule as "_ban": "bob_restore" sends "bob" as
                                        // ReplaceUserName_restore, and an empty first part sends
                                        // nothing.
                                        String[] split = s.split("_");
                                        if (!TextUtils.isEmpty(split[0])) {
                                            Intent intent = new Intent("msg_action");
                                            intent.putExtra("ReplaceUserName_restore", split[0]);
                                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                        }
                                    } else {

                                        // split drops trailing empty strings, so "old_x_" yields
                                        // only two parts and fails the length test. For
                                        // "old_x_new" the extras are ReplaceUserName_update =
                                        // "new" and ReplaceUserName_update1 = "old", and the
                                        // middle part is not sent.
                                        String[] split = s.split("_");
                                        if (split.length > 2 && !TextUtils.isEmpty(split[2]) && !TextUtils.isEmpty(split[0])) {
                                            Intent intent = new Intent("msg_action");
                                            intent.putExtra("ReplaceUserName_update", split[2]);
                                            intent.putExtra("ReplaceUserName_update1", split[0]);
                                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                        }
                                    }


                                }
                            }
                        } else {
                            // The text branch applies the same three suffix rules to the string as
                            // received.
                            String s = args[0].toString();//字符串
                            s = receiveMessage(s);
                            if (!TextUtils.isEmpty(s)) {
                                if (s.endsWith("_ban")) {
                                    String[] split = s.split("_");
                                    if (!TextUtils.isEmpty(split[0])) {
                                        Intent intent = new Intent("msg_action");
                                        intent.putExtra("ReplaceUserName_ban", split[0]);
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                    }
                                    Log.i("onReplaceUserName1", "onReplaceUserName--" + s);
                                } else if (s.endsWith("_restore")) {

                                    String[] split = s.split("_");
                                    if (!TextUtils.isEmpty(split[0])) {
                                        Intent intent = new Intent("msg_action");
                                        intent.putExtra("ReplaceUserName_restore", split[0]);
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                    }
                                } else {

                                    String[] split = s.split("_");
                                    if (split.length > 2 && !TextUtils.isEmpty(split[2]) && !TextUtils.isEmpty(split[0])) {
                                        Intent intent = new Intent("msg_action");
                                        intent.putExtra("ReplaceUserName_update", split[2]);
                                        intent.putExtra("ReplaceUserName_update1", split[0]);
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                    }
                                }


                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    };


    /**
     * Broadcasts the PromptUser text as the "PromptUser" extra, but only when it is non-empty
     * after unwrapping.
     */
    private Emitter.Listener onPromptUser = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("PromptUser", "PromptUser--" + args[0].toString());
                        if (args[0] instanceof byte[]) {
                            isZIP = true;
                        } else {
                            isZIP = false;
                        }
                        if (isZIP) {
                            if (args[0] instanceof byte[]) {
                                // The payload is decoded and unwrapped; an empty result sends
                                // nothing.
                                String s = isZIP ? URLDecoder.decode(new String(GzipUtil.ungzip((byte[]) args[0]), "UTF-8"), "utf-8") : args[0].toString();//字符串
                                s = receiveMessage(s);
                                if (!TextUtils.isEmpty(s)) {
                                    Intent intent = new Intent("msg_action");
                                    intent.putExtra("PromptUser", s);
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                }
                            }
                        } else {
                            // The text branch sends the string as received when it is non-empty.
                            String s = args[0].toString();//字符串
                            s = receiveMessage(s);
                            if (!TextUtils.isEmpty(s)) {
                                Intent intent = new Intent("msg_action");
                                intent.putExtra("PromptUser", s);
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    };

    /**
     * Each of the connection-state broadcasts below uses a "msg_action" intent whose extra key and
     * value are the same fixed string; the listener arguments are not read.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("Connected", "Connected");
                    Intent intent = new Intent("msg_action");
                    intent.putExtra("Connected", "Connected");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }

            });
        }
    };
    /**
     * Broadcasts EVENT_CONNECT_ERROR; the error details in args are not passed on.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Log.i("EVENT_CONNECT_ERROR", "EVENT_CONNECT_ERROR");
                    Intent intent = new Intent("msg_action");
                    intent.putExtra("EVENT_CONNECT_ERROR", "EVENT_CONNECT_ERROR");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
            });
        }
    };
    /**
     * Broadcasts EVENT_DISCONNECT with no detail about the reason.
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Log.i("EVENT_DISCONNECT", "EVENT_DISCONNECT");
                    Intent intent = new Intent("msg_action");
                    intent.putExtra("EVENT_DISCONNECT", "EVENT_DISCONNECT");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
            });
        }
    };
    /**
     * Only logs; no broadcast is sent for socket errors.
     */
    private Emitter.Listener onError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Log.i("EVENT_ERROR", "EVENT_ERROR");
                }
            });
        }
    };
    /**
     * Only logs a connection timeout; no broadcast is sent.
     */
    private Emitter.Listener onConnectTimeout = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Log.i("EVENT_CONNECT_TIMEOUT", "EVENT_CONNECT_TIMEOUT");
                }
            });
        }
    };
    /**
     * Broadcasts "onConn" when the server emits conn, the same event name that login emits to it;
     * the payload is not read.
     */
    private Emitter.Listener onConn = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Log.i("connListener", "conn");

                    Intent intent = new Intent("msg_action");
                    intent.putExtra("onConn", "onConn");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                }
            });
        }
    };
    /**
     * Logs the first argument and forwards nothing.
     */
    private Emitter.Listener onBroadcast = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Log.i("broadcast", "broadcast--" + args[0].toString());

                }
            });
        }
    };
    /**
     * Kept as constants because each name is passed both to on() in SocketOn and to off() in both
     * teardown paths, so the three places cannot drift apart.
     */
    private static final String ps_roomAnnouncement = "room-announcement";//系统通知
    private static final String ps_registAllHong = "load-ovens-gift-list";//烘焙
    /**
     * Bound to the main looper in the constructor. Every listener hands its work to it, so
     * parsing, isZIP updates and broadcasts all run on the main thread, one at a time, in arrival
     * order.
     */
    private final Handler handler;

    /**
     * Posts rather than running inline, even when the caller is already on the main thread, so
     * call() returns at once and the action runs on a later pass of the loop.
     */
    private void runOnUiThread(Runnable action) {
        handler.post(action);
    }

    /**
     * Handles load-ovens-gift-list. It reads a list of Message objects, marks each with 0 when its
     * effects flag is set and 2 otherwise, and broadcasts the list as "hong_key" on "action_hong".
     */
    private Emitter.Listener socketHongEvent = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LaLog.e(System.identityHashCode(this) + "hong--hongEvent" + args[0]);
                    try {
                        if (args[0] instanceof byte[]) {
                            isZIP = true;
                        } else {
                            isZIP = false;
                        }
                        Log.e("LogLogLog", isZIP + "");
                        if (isZIP) {
                            if (args[0] instanceof byte[]) {
                                // The bytes are ungzipped, read as UTF-8 and URL-decoded, then
                                // unwrapped by receiveMessage.
                                String s = isZIP ? URLDecoder.decode((new String(GzipUtil.ungzip((byte[]) args[0]), "UTF-8")), "utf-8") : args[0].toString();//字符串
                                s = receiveMessage(s);
                                // The trim chain peels a wrapped JSON string layer by layer. For
                                // ["{\"a\":1}"], trimming "]" gives ["{\"a\":1}", trimming "["
                                // gives "{\"a\":1}", unescapeJava gives "{"a":1}", and trimming
                                // quotes gives {"a":1}. Each trim stops as soon as an end
                                // character differs, so brackets inside survive.
                                String json = trimFirstAndLastChar(s, "]");
                                json = trimFirstAndLastChar(json, "[");
                                // unescapeJava turns \" into " and \\ into \, so a JSON object
                                // that was sent as an escaped string becomes parseable text.
                                json = StringEscapeUtils.unescapeJava(json);
                                json = trimFirstAndLastChar(json, "\"");
                                json = trimFirstAndLastChar(json, "\"");
                                // The constructor throws when the peeled text does not parse as a
                                // JSON object, which drops the event through the outer catch.
                                JSONObject jsonobject = new JSONObject(json);
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<Message>>() {
                                }.getType();
                                // Gson reads the unpeeled string s as a JSON array of Message.
                                // Gson builds an ArrayList for a List type, which is why the
                                // Serializable cast below holds. Empty text makes Gson return
                                // null, and the size() call then throws into the catch.
                                List<Message> jsonObjects = gson.fromJson(s, type);
                                for (int i = 0; i < jsonObjects.size(); i++) {
                                    // effects true gives markFistory 0, and false gives 2, the
                                    // same mapping that onLoadhistory uses for chat items.
                                    if (jsonObjects.get(i).isEffects()) {
                                        jsonObjects.get(i).setMarkFistory(0);
                                    } else {
                                        jsonObjects.get(i).setMarkFistory(2);
                                    }
                                }
                                // The whole list goes out in one broadcast rather than one intent
                                // per item.
                                Intent intent = new Intent("action_hong");
                                intent.putExtra("hong_key", (Serializable) jsonObjects);
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                            }
                        } else {
                            // The text branch skips the decode steps; with isZIP false,
                            // receiveMessage hands the text back unchanged before the same
                            // peeling.
                            String s = args[0].toString();
                            Log.e("socketHongEvent5", s + "");
                            s = receiveMessage(s);
                            String json = trimFirstAndLastChar(s, "]");
                            json = trimFirstAndLastChar(json, "[");
                            json = StringEscapeUtils.unescapeJava(json);
                            json = trimFirstAndLastChar(json, "\"");
                            json = trimFirstAndLastChar(json, "\"");
                            JSONObject jsonobject = new JSONObject(json);
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<Message>>() {
                            }.getType();
                            List<Message> jsonObjects = gson.fromJson(s, type);
                            // This log reads get(0), so on this branch an empty list throws and
                            // ends in the catch without a broadcast, while the byte branch
                            // broadcasts an empty list.
                            Log.e("getSend_time1111", jsonObjects.get(0).getSend_time() + "");
                            for (int i = 0; i < jsonObjects.size(); i++) {
                                if (jsonObjects.get(i).isEffects()) {
                                    jsonObjects.get(i).setMarkFistory(0);
                                } else {
                                    jsonObjects.get(i).setMarkFistory(2);
                                }
                            }
                            Intent intent = new Intent("action_hong");
                            intent.putExtra("hong_key", (Serializable) jsonObjects);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        Log.i("hong--hongEvent", "" + e.getStackTrace());
                        e.printStackTrace();
                    }
                }

            });
        }
    };

    /**
     * 系统通知
     */
    private Emitter.Listener socketNoticeEvent = new Emitter.Listener() {
        // Builds a ReplyNoticeMode from a room-announcement payload and broadcasts it as
        // "notice_key" on "action_registerAllNotice".
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LaLog.e("hong--socket notice event first data" + args[0].toString());
                    try {
                        if (args[0] instanceof byte[]) {
                            isZIP = true;
                        } else {
                            isZIP = false;
                        }

                        if (isZIP) {
                            if (args[0] instanceof byte[]) {
                                // The payload is decoded and unwrapped, then peeled the same way
                                // as in socketHongEvent.
                                String s = isZIP ? URLDecoder.decode((new String(GzipUtil.ungzip((byte[]) args[0]), "UTF-8")), "utf-8") : args[0].toString();//字符串
                                s = receiveMessage(s);
                                String json = trimFirstAndLastChar(s, "]");
                                json = trimFirstAndLastChar(json, "[");
                                json = StringEscapeUtils.unescapeJava(json);
                                json = trimFirstAndLastChar(json, "\"");
                                json = trimFirstAndLastChar(json, "\"");
                                JSONObject jsonobject = new JSONObject(json);
                                LaLog.e("hong--socket notice event sencond data" + jsonobject.toString());

                                // type is the one required field: a missing type throws into the
                                // outer catch, and nothing is broadcast. org.json's getString
                                // turns a number into its text, so a numeric 3 matches "3" below.
                                String type = jsonobject.getString("type");
                                String message = "";
                                if (!TextUtils.isEmpty(type)) {
                                    // message is read only for types 1, 3, 4, 6 and 7, and for
                                    // those types a missing message throws and drops the notice.
                                    // Every other type keeps the empty default.
                                    if (type.equals("1") || type.equals("3") || type.equals("4") || type.equals("6") || type.equals("7")) {
                                        message = jsonobject.getString("message");
                                    }
                                }
                                String app_link = "";
                                String is_show = "";
                                String extend = "";

                                // 字段缺失时保留默认值
                                try {
                                    app_link = jsonobject.getString("app_link");
                                } catch (Exception e) {
                                }
                                try {
                                    is_show = jsonobject.getString("is_show");
                                } catch (Exception e) {
                                }
                                try {
                                    extend = jsonobject.getString("extend");
                                } catch (Exception e) {
                                }

                                // Filled with the strings read above, so absent optional fields
                                // reach receivers as empty strings rather than null.
                                ReplyNoticeMode replyNoticeMode = new ReplyNoticeMode();
                                replyNoticeMode.setApp_link(app_link);
                                replyNoticeMode.setIs_show(is_show);
                                replyNoticeMode.setType(type);
                                replyNoticeMode.setMessage(message);
                                // extend defaults to "", which isJson rejects, so setExtend runs
                                // only when a JSON object was present. getString returns a nested
                                // object as its JSON text, so {"extend":{"k":1}} yields the string
                                // {"k":1}, which passes isJson and becomes an ExtendMode.
                                if (isJson(extend)) {
                                    Gson gson = new Gson();
                                    ReplyNoticeMode.ExtendMode extendMode = gson.fromJson(extend, ReplyNoticeMode.ExtendMode.class);
                                    replyNoticeMode.setExtend(extendMode);
                                }


                                // Passed as an Intent extra, so ReplyNoticeMode has to be a type
                                // accepted by one of putExtra's overloads for this call to
                                // compile.
                                Intent intent = new Intent("action_registerAllNotice");
                                intent.putExtra("notice_key", replyNoticeMode);
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                            }
                        } else {
                            // The text branch repeats the field rules above without the ungzip and
                            // URL-decode steps, and the unwrap does nothing while isZIP is false.
                            String s = args[0].toString();
                            s = receiveMessage(s);
                            String json = trimFirstAndLastChar(s, "]");
                            json = trimFirstAndLastChar(json, "[");
                            json = StringEscapeUtils.unescapeJava(json);
                            json = trimFirstAndLastChar(json, "\"");
                            json = trimFirstAndLastChar(json, "\"");
                            JSONObject jsonobject = new JSONObject(json);

                            // The same rule applies here: without a type, the notice is dropped.
                            String type = jsonobject.getString("type");
                            String message = "";
                            if (!TextUtils.isEmpty(type)) {
                                if (type.equals("1") || type.equals("3") || type.equals("4") || type.equals("6") || type.equals("7")) {
                                    message = jsonobject.getString("message");
                                }
                            }
                            String app_link = "";
                            String is_show = "";
                            String extend = "";

                            // 字段缺失时保留默认值
                            try {
                                app_link = jsonobject.getString("app_link");
                            } catch (Exception e) {
                            }
                            try {
                                is_show = jsonobject.getString("is_show");
                            } catch (Exception e) {
                            }
                            try {
                                extend = jsonobject.getString("extend");
                            } catch (Exception e) {
                            }

                            ReplyNoticeMode replyNoticeMode = new ReplyNoticeMode();
                            replyNoticeMode.setApp_link(app_link);
                            replyNoticeMode.setIs_show(is_show);
                            replyNoticeMode.setType(type);
                            replyNoticeMode.setMessage(message);
                            if (isJson(extend)) {
                                Gson gson = new Gson();
                                ReplyNoticeMode.ExtendMode extendMode = gson.fromJson(extend, ReplyNoticeMode.ExtendMode.class);
                                replyNoticeMode.setExtend(extendMode);
                            }


                            Intent intent = new Intent("action_registerAllNotice");
                            intent.putExtra("notice_key", replyNoticeMode);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    };
    /**
     * Replays the room's message history. The payload is peeled to a JSON object whose "msg" array
     * holds items, and each item is dispatched on its "_method_" value. "SystemNot" items become
     * envelope-related messages or extras, "SendMsg" items become chat Messages, and other methods
     * are skipped. Results are broadcast on "msg_action" in array order.
     */
    private Emitter.Listener onLoadhistory = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LaLog.e("hong--loadhistory" + args[0].toString());
                    try {
                        if (args[0] instanceof byte[]) {
                            isZIP = true;
                        } else {
                            isZIP = false;
                        }
                        String s = "";
                        if (isZIP) {
                            byte[] bytes = null;
                            if (args[0] instanceof byte[]) {
                                if (isZIP) {
                                    bytes = (byte[]) args[0];
                                    bytes = GzipUtil.ungzip(bytes);
                                    // The bytes are run through GzipUtil.ungzip, read as UTF-8 and
                                    // URL-decoded into s.
                                    s = URLDecoder.decode(new String(bytes, "UTF-8"), "utf-8");

                                } else {
                                    s = args[0].toString();
                                }

                                // Here receiveMessage runs before the bracket and quote peeling,
                                // the reverse of the order in onBroadcastingListen.
                                s = receiveMessage(s);
                                String json = trimFirstAndLastChar(s, "]");
                                json = trimFirstAndLastChar(json, "[");
                                json = StringEscapeUtils.unescapeJava(json);
                                json = trimFirstAndLastChar(json, "\"");
                                json = trimFirstAndLastChar(json, "\"");
                                // The peeled text must parse as a JSON object; otherwise the
                                // constructor throws and the whole history is dropped through the
                                // outer catch.
                                JSONObject jsonobject = new JSONObject(json);

                                Log.i("--loadhistory--1", "" + json);

                                // getJSONArray throws if "msg" is missing or is not an array,
                                // which ends the whole history load before any item is broadcast.
                                JSONArray jsonArray = jsonobject.getJSONArray("msg");
                                Log.e("msg121", "" + jsonArray.length());
                                JSONObject jsonMsg;
                                Log.e("msg121", jsonArray.length() + "" + jsonobject.getString("msg"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // 单条消息出错时记录并继续处理下一条
                                    try {
                                        // Each item is turned back into text and reparsed as its
                                        // own JSONObject, and the SystemNot branch also hands that
                                        // same text to Gson.
                                        String mS = jsonArray.get(i).toString();
                                        Log.i("mLuckyMoneyInfo@@@@", "" + mS);
                                        jsonMsg = new JSONObject(mS);
                                        // _method_ is required; a missing key throws, and the
                                        // per-item catch skips only this item.
                                        String method = jsonMsg.getString("_method_");
                                        if ("SystemNot".equals(method)) {  // 系统发言
                                            // Gson maps the whole item onto LuckyMoneyInfo. The
                                            // four sections are tested in a fixed order, grab,
                                            // arrow grab, send, winner announcement, and only the
                                            // first non-null one is used. If getExtra() or
                                            // getData() is null, the chain throws and this item is
                                            // skipped.
                                            LuckyMoneyInfo mLuckyMoneyInfo = new Gson().fromJson(mS, LuckyMoneyInfo.class);
                                            if (mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo() != null) {
                                                Log.e("mLuckyMoneyInfo", "" + mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getUid());
                                                Log.e("mLuckyMoneyInfo", "" + mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getPrizeName());
                                                Log.e("mLuckyMoneyInfo", "" + mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getUsername());
                                                // Type 100 message. level and levelCopy fall back to
                                                // "1" when the grab info has no level. The name
                                                // fields get the fixed room-message label, while the
                                                // grabber's name goes into lmUsername and the prize
                                                // into lmPrizeName.
                                                Message message = new Message();
                                                message.setMessage("恭喜" + mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getUsername() + "获得" + mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getPrizeName());
                                                String level = mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getLevel() != null ? mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getLevel() : "1";
                                                message.setLevelCopy(mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getLevel() != null ? mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getLevel() : "1");
                                                message.setLevel(level);
                                                message.setUname("直播间消息:");
                                                message.setUnameCopy("直播间消息:");
                                                message.setType(100);// 红包消息
                                                message.setLmPrizeName(mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getPrizeName());
                                                message.setLmUsername(mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getUsername());
                                                message.setUid("" + mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getUid());
                                                message.setMsgtype(0);
                                                Intent intent = new Intent("msg_action");
                                                intent.putExtra("chat_mag", message);
                                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                            } else if (mLuckyMoneyInfo.getExtra().getData().getGrabArrowRedEnvelopes() != null) {
                                                // Type 101 message for the arrow grab. levelCopy
                                                // takes the item's level or "1", but level itself is
                                                // always "1". The diamonds value is stored in
                                                // lmPrizeName.
                                                Message message = new Message();
                                                message.setMessage("恭喜" + mLuckyMoneyInfo.getExtra().getData().getGrabArrowRedEnvelopes().getUserName() + "抢中" + mLuckyMoneyInfo.getExtra().getData().getGrabArrowRedEnvelopes().getDiamonds() + "钻石");
                                                String level = mLuckyMoneyInfo.getExtra().getData().getGrabArrowRedEnvelopes().getLevel() != null ? mLuckyMoneyInfo.getExtra().getData().getGrabArrowRedEnvelopes().getLevel() : "1";
                                                message.setLevelCopy(level);
                                                message.setLevel("1");
                                                message.setUname("直播间消息:");
                                                message.setUnameCopy("直播间消息:");
                                                message.setType(101);// 红包消息
                                                message.setLmPrizeName(mLuckyMoneyInfo.getExtra().getData().getGrabArrowRedEnvelopes().getDiamonds());
                                                message.setLmUsername(mLuckyMoneyInfo.getExtra().getData().getGrabArrowRedEnvelopes().getUserName());
                                                message.setUid("" + mLuckyMoneyInfo.getExtra().getData().getGrabArrowRedEnvelopes().getUid());
                                                message.setMsgtype(0);
                                                Intent intent = new Intent("msg_action");
                                                intent.putExtra("chat_mag", message);
                                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                            } else if (mLuckyMoneyInfo.getExtra().getData().getSendRedEnvelopesInfo() != null) {

                                                // The send section produces no Message: its type,
                                                // expiry and envelope id go out as three string
                                                // extras. Concatenating with "" turns a null value,
                                                // if any, into the text "null".
                                                Intent intent = new Intent("msg_action");
                                                intent.putExtra("chat_lm_type", mLuckyMoneyInfo.getExtra().getData().getSendRedEnvelopesInfo().getType() + "");
                                                intent.putExtra("chat_lm_exprie_time", mLuckyMoneyInfo.getExtra().getData().getSendRedEnvelopesInfo().getExprieTime() + "");
                                                intent.putExtra("chat_lm_envelope_id", mLuckyMoneyInfo.getExtra().getData().getSendRedEnvelopesInfo().getRedEnvelopeId() + "");
                                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                            } else if (mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement() != null) {
                                                Log.e("mLuckyMoneyInfo12222", "" + mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getLevel());
                                                Log.e("mLuckyMoneyInfo12222", "" + mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getTemplate());
                                                Log.e("mLuckyMoneyInfo12222", "" + mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getName());
                                                Log.e("mLuckyMoneyInfo12222", "" + mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getPrize_name());
                                                Log.e("mLuckyMoneyInfo12222", "" + mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getId());
                                                Message message = new Message();
                                                // The template's placeholders are replaced
                                                // literally, every occurrence: $1 by the name in its
                                                // level color, and $2 by the prize in #FF454F. For
                                                // the template "$1 won $2", name "Ann", level "2"
                                                // and prize "Pen", the text is <font
                                                // color="#6A62FF">Ann</font> won <font
                                                // color="#FF454F">Pen</font>. A null template
                                                // throws, and the item is skipped.
                                                String template = mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getTemplate();
                                                String level = mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getLevel();
                                                String name = mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getName();
                                                String prize_name = mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getPrize_name();
                                                String id = mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getId();
                                                String levelColor = getLevelColor(level);
                                                String nameHtml = "<font color=\"" + levelColor + "\">" + name + "</font>";
                                                String prizeHtml = "<font color=\"#FF454F\">" + prize_name + "</font>";
                                                Log.e("infoinfo2", "" + template);
                                                Log.e("infoinfo21", levelColor + "--" + nameHtml);

                                                String replace = template.replace("$1", nameHtml);
                                                String replace1 = replace.replace("$2", prizeHtml);
                                                Log.e("infoinfo1", "" + replace1);
                                                message.setMessage(replace1);
                                                message.setLevelCopy(level);
                                                message.setLevel(level);
                                                message.setUname("直播间消息:");
                                                message.setUnameCopy("直播间消息:");
                                                message.setType(102);// 红包消息
                                                message.setUid("" + id);
                                                message.setMsgtype(0);
                                                Intent intent = new Intent("msg_action");
                                                intent.putExtra("chat_mag", message);
                                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                                            }
                                        } else if ("SendMsg".equals(method)) {
                                            Log.i("--loadhistory--1_" + i, "" + mS);
                                            // getString throws when ct is missing, which skips the
                                            // item. A ct that parses as a JSON object is read as a
                                            // gift message; any other ct is shown as plain chat
                                            // text.
                                            String ct = jsonMsg.getString("ct");
                                            if (isJson(ct)) {
                                                JSONObject jsonMsg1 = new JSONObject(ct);
                                                Message message = new Message();
                                                try {
                                                    // The message type is 3 only when ct's type is
                                                    // exactly "3". An empty, missing or different type
                                                    // gives 4.
                                                    String type = jsonMsg1.getString("type");
                                                    if (!TextUtils.isEmpty(type)) {
                                                        if (type.equals("3")) {
                                                            message.setType(3);
                                                        } else {
                                                            message.setType(4);
                                                        }
                                                    } else {
                                                        message.setType(4);
                                                    }

                                                } catch (Exception e) {
                                                    message.setType(4);
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    // The visible text wraps the gift name in the fixed
                                                    // send wording and spaces; if giftname is missing,
                                                    // only the wording is kept.
                                                    message.setMessage(" 送出 " + jsonMsg1.getString("giftname") + " ");
                                                } catch (Exception e) {
                                                    message.setMessage(" 送出  ");
                                                    e.printStackTrace();
                                                }
                                                // Most fields have their own try, so one missing key
                                                // falls back to its default without stopping the
                                                // rest: level "0", userType "0", giftcount 0,
                                                // gifticon "0", giftid 0, uid "". Gift data comes
                                                // from the parsed ct, and user data such as userType
                                                // comes from the outer item.
                                                try {
                                                    message.setLevel(jsonMsg1.getString("level"));
                                                } catch (Exception e) {
                                                    message.setLevel("0");
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    Log.e("jsonMsgjsonMsg", "" + jsonMsg.getString("userType"));
                                                    message.setUserType(jsonMsg.getString("userType"));
                                                } catch (Exception e) {
                                                    message.setUserType("0");
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    // getInt accepts a number or a numeric string such
                                                    // as "5"; anything else falls back to 0.
                                                    message.setGiftcount(jsonMsg1.getInt("giftcount"));
                                                } catch (Exception e) {
                                                    message.setGiftcount(0);
                                                    e.printStackTrace();

                                                }

                                                try {
                                                    message.setGifticon(jsonMsg1.getString("gifticon"));
                                                } catch (Exception e) {
                                                    message.setGifticon("0");
                                                    e.printStackTrace();

                                                }
                                                try {
                                                    message.setGiftname(jsonMsg1.getString("giftname"));
                                                } catch (Exception e) {
                                                    message.setGiftname("");
                                                    e.printStackTrace();

                                                }
                                                try {
                                                    message.setGiftid(jsonMsg1.getInt("giftid"));
                                                } catch (Exception e) {
                                                    message.setGiftid(0);
                                                    e.printStackTrace();

                                                }

                                                try {
                                                    message.setUid(jsonMsg1.getString("uid"));
                                                } catch (Exception e) {
                                                    message.setUid("");
                                                    e.printStackTrace();

                                                }
                                                try {
                                                    // Both names are read in one try and stored as "
                                                    // name:". With unameAfterReplace "Bo" and uname
                                                    // "Ann", uname becomes " Bo:" and unameCopy " Ann:".
                                                    // If either key is missing, both fall back to a
                                                    // single space.
                                                    message.setUname(" " + jsonMsg.getString("unameAfterReplace") + ":");
                                                    message.setUnameCopy(" " + jsonMsg.getString("uname") + ":");
                                                } catch (Exception e) {
                                                    message.setUname(" ");
                                                    message.setUnameCopy(" ");
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    // A missing userIcon makes getString throw, and the
                                                    // catch stores null.
                                                    if (jsonMsg.getString("userIcon") != null) {
                                                        message.setUserIcon(jsonMsg.getString("userIcon"));
                                                    } else {
                                                        message.setUserIcon(null);
                                                    }

                                                } catch (Exception e) {
                                                    message.setUserIcon(null);
                                                    e.getStackTrace();
                                                }

                                                // rank_title_image follows the same rule: a missing
                                                // key stores null.
                                                try {
                                                    if (jsonMsg.getString("rank_title_image") != null) {
                                                        message.setRank_title_image(jsonMsg.getString("rank_title_image"));
                                                    } else {
                                                        message.setRank_title_image(null);
                                                    }

                                                } catch (Exception e) {
                                                    message.setRank_title_image(null);
                                                    e.getStackTrace();
                                                }
                                                try {
                                                    // A missing vip falls back to "0".
                                                    if (jsonMsg.getString("vip") != null) {
                                                        message.setVip(jsonMsg.getString("vip"));

                                                    } else {
                                                        message.setVip("0");
                                                    }
                                                } catch (Exception e) {
                                                    message.setVip("0");
                                                    e.getStackTrace();
                                                }
                                                try {
                                                    // org.json's getBoolean accepts a JSON boolean or
                                                    // the strings "true" and "false". A missing key or
                                                    // any other value throws and leaves the flag false.
                                                    if (jsonMsg.getBoolean("isAnchor")) {
                                                        message.setAnchor(true);
                                                    } else {
                                                        message.setAnchor(false);
                                                    }
                                                } catch (Exception e) {
                                                    message.setAnchor(false);
                                                    Log.i("setAnchor", "" + e.getStackTrace());
                                                    e.getStackTrace();
                                                }
                                                try {
                                                    if (jsonMsg.getBoolean("isKingFlag")) {
                                                        message.setKing(true);
                                                    } else {
                                                        message.setKing(false);
                                                    }
                                                } catch (Exception e) {
                                                    message.setKing(false);
                                                    Log.i("setKing", "" + e.getStackTrace());
                                                    e.getStackTrace();
                                                }
                                                try {
                                                    // An empty avatar and a missing avatar both store
                                                    // "".
                                                    if (!TextUtils.isEmpty(jsonMsg.getString("avatar"))) {
                                                        message.setAvatar(jsonMsg.getString("avatar"));

                                                    } else {
                                                        message.setAvatar("");
                                                    }
                                                } catch (Exception e) {
                                                    message.setAvatar("");
                                                    Log.i("setKing", "" + e.getStackTrace());
                                                    e.getStackTrace();
                                                }
                                                try {
                                                    // A missing groupName sets the fixed default group
                                                    // name and sets fans to false. The isFans read right
                                                    // after can still set fans to true.
                                                    message.setGroupName(jsonMsg1.getString("groupName"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    message.setFans(false);
                                                    message.setGroupName("粉丝团");
                                                }
                                                try {
                                                    message.setFans(jsonMsg1.getBoolean("isFans"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    message.setFans(false);
                                                }
                                                try {
                                                    message.setFansLevel(jsonMsg1.getInt("fansLevel"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    message.setFansLevel(0);
                                                }
                                                try {
                                                    // effects true gives markFistory 0; false, a missing
                                                    // key or a value that is not boolean gives 2.
                                                    if (jsonMsg.getBoolean("effects")) {
                                                        message.setMarkFistory(0);
                                                        Log.e("effectseffects222", "" + jsonMsg.getBoolean("effects"));
                                                    } else {
                                                        Log.e("effectseffects333", "" + jsonMsg.getBoolean("effects"));
                                                        message.setMarkFistory(2);
                                                    }
                                                } catch (Exception e) {

                                                    message.setMarkFistory(2);
                                                    e.getStackTrace();
                                                }
                                                // The broadcast comes only after every field is set,
                                                // so receivers never see a partly filled gift
                                                // message.
                                                Intent intent = new Intent("msg_action");
                                                intent.putExtra("chat_mag", message);
                                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                                            } else {

                                                // Plain chat path. level, unameAfterReplace, uname
                                                // and uid are read without a try, so an item that
                                                // lacks any of them is skipped, and because the
                                                // broadcast is the last step, nothing partial goes
                                                // out.
                                                Message message = new Message();
                                                message.setLevel(jsonMsg.getString("level"));
                                                // The raw ct text becomes the message, with a
                                                // leading space.
                                                message.setMessage(" " + ct);
                                                message.setUname(" " + jsonMsg.getString("unameAfterReplace") + ":");
                                                message.setUnameCopy(" " + jsonMsg.getString("uname") + ":");
                                                try {
                                                    if (jsonMsg.getString("vip") != null) {
                                                        message.setVip(jsonMsg.getString("vip"));
                                                    } else {
                                                        message.setVip("0");
                                                    }
                                                } catch (Exception e) {
                                                    message.setVip("0");
                                                    e.getStackTrace();
                                                }
                                                try {
                                                    if (jsonMsg.getBoolean("isAnchor")) {
                                                        message.setAnchor(true);
                                                    } else {
                                                        message.setAnchor(false);
                                                    }
                                                } catch (Exception e) {
                                                    message.setAnchor(false);
                                                    Log.i("setAnchor", "" + e.getStackTrace());
                                                    e.getStackTrace();
                                                }
                                                try {
                                                    Log.e("jsonMsgjsonMsg1", "" + jsonMsg.getString("userType"));
                                                    message.setUserType(jsonMsg.getString("userType"));
                                                } catch (Exception e) {
                                                    message.setUserType("0");
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    if (jsonMsg.getBoolean("isKingFlag")) {
                                                        message.setKing(true);
                                                    } else {
                                                        message.setKing(false);
                                                    }
                                                } catch (Exception e) {
                                                    message.setKing(false);
                                                    Log.i("setKing", "" + e.getStackTrace());
                                                    e.getStackTrace();
                                                }
                                                try {
                                                    if (jsonMsg.getString("userIcon") != null) {
                                                        message.setUserIcon(jsonMsg.getString("userIcon"));
                                                    } else {
                                                        message.setUserIcon(null);
                                                    }
                                                } catch (Exception e) {
                                                    message.setUserIcon(null);
                                                    e.getStackTrace();
                                                }
                                                try {
                                                    if (jsonMsg.getString("rank_title_image") != null) {
                                                        message.setRank_title_image(jsonMsg.getString("rank_title_image"));
                                                    } else {
                                                        message.setRank_title_image(null);
                                                    }
                                                } catch (Exception e) {
                                                    message.setRank_title_image(null);
                                                    e.getStackTrace();
                                                }
                                                try {
                                                    if (!TextUtils.isEmpty(jsonMsg.getString("avatar"))) {
                                                        message.setAvatar(jsonMsg.getString("avatar"));
                                                    } else {
                                                        message.setAvatar("");
                                                    }
                                                } catch (Exception e) {
                                                    message.setAvatar("");
                                                    Log.i("setKing", "" + e.getStackTrace());
                                                    e.getStackTrace();
                                                }
                                                try {
                                                    // Here groupName, isFans and fansLevel come from the
                                                    // outer item, whereas the gift path reads them from
                                                    // ct.
                                                    message.setGroupName(jsonMsg.getString("groupName"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    message.setFans(false);
                                                    message.setGroupName("粉丝团");
                                                }
                                                try {
                                                    message.setFans(jsonMsg.getBoolean("isFans"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    message.setFans(false);
                                                }
                                                try {
                                                    message.setFansLevel(jsonMsg.getInt("fansLevel"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    message.setFansLevel(0);
                                                }
                                                message.setUid(jsonMsg.getString("uid"));
                                                message.setMsgtype(0);
                                                Intent intent = new Intent("msg_action");
                                                intent.putExtra("chat_mag", message);
                                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);


                                            }


                                        }
                                    } catch (Exception e) {
                                        Log.e("Esdsds", "" + e.getMessage());
                                        e.printStackTrace();
                                    }


                                }


                            } else {
                                return;
                            }
                        } else {
                            String json = args[0].toString();
                            // Text branch: with isZIP false, receiveMessage leaves the text
                            // unchanged, and then the same peeling runs.
                            json = receiveMessage(json);
                            json = trimFirstAndLastChar(json, "]");
                            json = trimFirstAndLastChar(json, "[");
                            json = StringEscapeUtils.unescapeJava(json);
                            json = trimFirstAndLastChar(json, "\"");
                            json = trimFirstAndLastChar(json, "\"");
                            Log.e("msg12", "" + json);
                            // As in the byte branch, the peeled text must be a JSON object that
                            // holds a "msg" array.
                            JSONObject jsonobject = new JSONObject(json);
                            Log.i("--loadhistory--1", "" + json);
                            JSONArray jsonArray = jsonobject.getJSONArray("msg");
                            Log.e("msg121", "" + jsonArray.length());
                            JSONObject jsonMsg;
                            Log.e("msg121", jsonArray.length() + "" + jsonobject.getString("msg"));
                            // This branch has no per-item try: the first item that throws ends the
                            // loop through the outer catch, and the later items in the same
                            // history are not broadcast.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String mS = jsonArray.get(i).toString();
                                Log.i("mLuckyMoneyInfo@@@@", "" + mS);
                                jsonMsg = new JSONObject(mS);
                                String method = jsonMsg.getString("_method_");
                                if ("SystemNot".equals(method)) {  // 系统发言
                                    // The same four-section order applies as in the byte branch:
                                    // grab, arrow grab, send, winner announcement.
                                    LuckyMoneyInfo mLuckyMoneyInfo = new Gson().fromJson(mS, LuckyMoneyInfo.class);
                                    if (mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo() != null) {
                                        Log.e("mLuckyMoneyInfo", "" + mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getUid());
                                        Log.e("mLuckyMoneyInfo", "" + mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getPrizeName());
                                        Log.e("mLuckyMoneyInfo", "" + mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getUsername());
                                        Message message = new Message();
                                        message.setMessage("恭喜" + mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getUsername() + "获得" + mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getPrizeName());
                                        String level = mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getLevel() != null ? mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getLevel() : "1";
                                        message.setLevelCopy(mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getLevel() != null ? mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getLevel() : "1");
                                        message.setLevel(level);
                                        message.setUname("直播间消息:");
                                        message.setUnameCopy("直播间消息:");
                                        message.setType(100);// 红包消息
                                        message.setLmPrizeName(mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getPrizeName());
                                        message.setLmUsername(mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getUsername());
                                        message.setUid("" + mLuckyMoneyInfo.getExtra().getData().getGrabRedEnvelopesInfo().getUid());
                                        message.setMsgtype(0);
                                        Intent intent = new Intent("msg_action");
                                        intent.putExtra("chat_mag", message);
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                    } else if (mLuckyMoneyInfo.getExtra().getData().getGrabArrowRedEnvelopes() != null) {
                                        Message message = new Message();
                                        message.setMessage("恭喜" + mLuckyMoneyInfo.getExtra().getData().getGrabArrowRedEnvelopes().getUserName() + "抢中" + mLuckyMoneyInfo.getExtra().getData().getGrabArrowRedEnvelopes().getDiamonds() + "钻石");
                                        String level = mLuckyMoneyInfo.getExtra().getData().getGrabArrowRedEnvelopes().getLevel() != null ? mLuckyMoneyInfo.getExtra().getData().getGrabArrowRedEnvelopes().getLevel() : "1";
                                        message.setLevelCopy(level);
                                        message.setLevel("1");
                                        message.setUname("直播间消息:");
                                        message.setUnameCopy("直播间消息:");
                                        message.setType(101);// 红包消息
                                        message.setLmPrizeName(mLuckyMoneyInfo.getExtra().getData().getGrabArrowRedEnvelopes().getDiamonds());
                                        message.setLmUsername(mLuckyMoneyInfo.getExtra().getData().getGrabArrowRedEnvelopes().getUserName());
                                        message.setUid("" + mLuckyMoneyInfo.getExtra().getData().getGrabArrowRedEnvelopes().getUid());
                                        message.setMsgtype(0);
                                        Intent intent = new Intent("msg_action");
                                        intent.putExtra("chat_mag", message);
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                    } else if (mLuckyMoneyInfo.getExtra().getData().getSendRedEnvelopesInfo() != null) {

                                        Log.e("mLuckyMoneyInfo12222", "" + mLuckyMoneyInfo.getExtra().getData().getSendRedEnvelopesInfo().getType());
                                        Log.e("mLuckyMoneyInfo12222", "" + mLuckyMoneyInfo.getExtra().getData().getSendRedEnvelopesInfo().getExprieTime());
                                        Log.e("mLuckyMoneyInfo12222", "" + mLuckyMoneyInfo.getExtra().getData().getSendRedEnvelopesInfo().getRedEnvelopeId());

                                        Intent intent = new Intent("msg_action");
                                        intent.putExtra("chat_lm_type", mLuckyMoneyInfo.getExtra().getData().getSendRedEnvelopesInfo().getType() + "");
                                        intent.putExtra("chat_lm_exprie_time", mLuckyMoneyInfo.getExtra().getData().getSendRedEnvelopesInfo().getExprieTime() + "");
                                        intent.putExtra("chat_lm_envelope_id", mLuckyMoneyInfo.getExtra().getData().getSendRedEnvelopesInfo().getRedEnvelopeId() + "");
                                        // The elapsed time since getSentTime and the expiry
                                        // multiplied by 1000 are only logged; the intent carries
                                        // the same three string extras as in the byte branch.
                                        long currentTime = System.currentTimeMillis();
                                        Log.i("mLuckyMoneyInfo@@@@", (currentTime - mLuckyMoneyInfo.getSentTime()) + "");
                                        Log.i("mLuckyMoneyInfo@@@@", mLuckyMoneyInfo.getExtra().getData().getSendRedEnvelopesInfo().getExprieTime() * 1000L + "");
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                    } else if (mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement() != null) {
                                        Log.e("mLuckyMoneyInfo12222", "" + mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getLevel());
                                        Log.e("mLuckyMoneyInfo12222", "" + mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getTemplate());
                                        Log.e("mLuckyMoneyInfo12222", "" + mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getName());
                                        Log.e("mLuckyMoneyInfo12222", "" + mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getPrize_name());
                                        Log.e("mLuckyMoneyInfo12222", "" + mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getId());
                                        Message message = new Message();
                                        // Built with the same template replacement and colors as
                                        // in the byte branch.
                                        String template = mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getTemplate();
                                        String level = mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getLevel();
                                        String name = mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getName();
                                        String prize_name = mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getPrize_name();
                                        String id = mLuckyMoneyInfo.getExtra().getData().getRedWinnerAnnouncement().getId();
                                        String levelColor = getLevelColor(level);
                                        String nameHtml = "<font color=\"" + levelColor + "\">" + name + "</font>";
                                        String prizeHtml = "<font color=\"#FF454F\">" + prize_name + "</font>";
                                        String replace = template.replace("$1", nameHtml);
                                        String replace1 = replace.replace("$2", prizeHtml);
                                        message.setMessage(replace1);
                                        message.setLevelCopy(level);
                                        message.setLevel(level);
                                        message.setUname("直播间消息:");
                                        message.setUnameCopy("直播间消息:");
                                        message.setType(102);// 红包消息
                                        message.setUid("" + id);
                                        message.setMsgtype(0);
                                        Intent intent = new Intent("msg_action");
                                        intent.putExtra("chat_mag", message);
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                                    }
                                } else if ("SendMsg".equals(method)) {
                                    Log.i("--loadhistory--1_" + i, "" + mS);
                                    // A missing ct throws and, on this branch, ends the remaining
                                    // loop.
                                    String ct = jsonMsg.getString("ct");
                                    if (isJson(ct)) {
                                        JSONObject jsonMsg1 = new JSONObject(ct);

                                        Message message = new Message();
                                        try {
                                            // The type rule is the same as before: exactly "3"
                                            // gives 3, and everything else gives 4.
                                            String type = jsonMsg1.getString("type");
                                            if (!TextUtils.isEmpty(type)) {
                                                if (type.equals("3")) {
                                                    message.setType(3);
                                                } else {
                                                    message.setType(4);
                                                }
                                            } else {
                                                message.setType(4);
                                            }

                                        } catch (Exception e) {
                                            message.setType(4);
                                            e.printStackTrace();
                                        }

                                        // The fields are read in a different order than in the
                                        // byte branch. Each read is independent, so the resulting
                                        // Message is the same.
                                        try {
                                            Log.e("jsonMsgjsonMsg2", "" + jsonMsg.getString("userType"));
                                            message.setUserType(jsonMsg.getString("userType"));
                                        } catch (Exception e) {
                                            message.setUserType("0");
                                            e.printStackTrace();
                                        }
                                        try {
                                            message.setMessage(" 送出 " + jsonMsg1.getString("giftname") + " ");
                                        } catch (Exception e) {
                                            message.setMessage(" 送出  ");
                                            e.printStackTrace();
                                        }
                                        try {
                                            message.setLevel(jsonMsg1.getString("level"));
                                        } catch (Exception e) {
                                            message.setLevel("0");
                                            e.printStackTrace();
                                        }
                                        try {
                                            message.setGiftcount(jsonMsg1.getInt("giftcount"));
                                        } catch (Exception e) {
                                            message.setGiftcount(0);
                                            e.printStackTrace();

                                        }

                                        try {
                                            message.setGifticon(jsonMsg1.getString("gifticon"));
                                        } catch (Exception e) {
                                            message.setGifticon("0");
                                            e.printStackTrace();

                                        }
                                        try {
                                            message.setGiftname(jsonMsg1.getString("giftname"));
                                        } catch (Exception e) {
                                            message.setGiftname("");
                                            e.printStackTrace();

                                        }
                                        try {
                                            message.setGiftid(jsonMsg1.getInt("giftid"));
                                        } catch (Exception e) {
                                            message.setGiftid(0);
                                            e.printStackTrace();

                                        }

                                        try {
                                            message.setUid(jsonMsg1.getString("uid"));
                                        } catch (Exception e) {
                                            message.setUid("");
                                            e.printStackTrace();

                                        }

                                        try {
                                            if (!TextUtils.isEmpty(jsonMsg.getString("avatar"))) {
                                                message.setAvatar(jsonMsg.getString("avatar"));

                                            } else {

                                                message.setAvatar("");

                                            }
                                        } catch (Exception e) {
                                            message.setAvatar("");
                                            Log.i("setKing", "" + e.getStackTrace());
                                            e.getStackTrace();
                                        }
                                        try {
                                            if (jsonMsg.getString("userIcon") != null) {
                                                message.setUserIcon(jsonMsg.getString("userIcon"));
                                            } else {
                                                message.setUserIcon(null);
                                            }

                                        } catch (Exception e) {
                                            message.setUserIcon(null);
                                            e.getStackTrace();
                                        }

                                        try {
                                            if (jsonMsg.getString("rank_title_image") != null) {
                                                message.setRank_title_image(jsonMsg.getString("rank_title_image"));
                                            } else {
                                                message.setRank_title_image(null);
                                            }

                                        } catch (Exception e) {
                                            message.setRank_title_image(null);
                                            e.getStackTrace();
                                        }
                                        try {
                                            message.setUname(" " + jsonMsg.getString("unameAfterReplace") + ":");
                                            message.setUnameCopy(" " + jsonMsg.getString("uname") + ":");
                                        } catch (Exception e) {
                                            message.setUname(" ");
                                            message.setUnameCopy(" ");
                                            e.printStackTrace();
                                        }
                                        try {
                                            if (jsonMsg.getString("vip") != null) {
                                                message.setVip(jsonMsg.getString("vip"));

                                            } else {
                                                message.setVip("0");
                                            }
                                        } catch (Exception e) {
                                            message.setVip("0");
                                            e.getStackTrace();
                                        }
                                        try {
                                            if (jsonMsg.getBoolean("isAnchor")) {
                                                message.setAnchor(true);
                                            } else {
                                                message.setAnchor(false);
                                            }
                                        } catch (Exception e) {
                                            message.setAnchor(false);
                                            Log.i("setAnchor", "" + e.getStackTrace());
                                            e.getStackTrace();
                                        }
                                        try {
                                            if (jsonMsg.getBoolean("isKingFlag")) {
                                                message.setKing(true);
                                            } else {
                                                message.setKing(false);
                                            }
                                        } catch (Exception e) {
                                            message.setKing(false);
                                            Log.i("setKing", "" + e.getStackTrace());
                                            e.getStackTrace();
                                        }
                                        // The same effects mapping applies: true gives 0, and
                                        // anything else gives 2.
                                        try {
                                            if (jsonMsg.getBoolean("effects")) {
                                                message.setMarkFistory(0);
                                            } else {
                                                message.setMarkFistory(2);
                                            }
                                        } catch (Exception e) {

                                            message.setMarkFistory(2);
                                            e.getStackTrace();
                                        }
                                        try {
                                            message.setGroupName(jsonMsg1.getString("groupName"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            message.setFans(false);
                                            message.setGroupName("粉丝团");
                                        }
                                        try {
                                            message.setFans(jsonMsg1.getBoolean("isFans"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            message.setFans(false);
                                        }
                                        try {
                                            message.setFansLevel(jsonMsg1.getInt("fansLevel"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            message.setFansLevel(0);
                                        }
                                        Intent intent = new Intent("msg_action");
                                        intent.putExtra("chat_mag", message);
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                                    } else {

                                        // Plain chat path; the required keys level,
                                        // unameAfterReplace, uname and uid abort the rest of the
                                        // history if missing.
                                        Message message = new Message();
                                        message.setLevel(jsonMsg.getString("level"));
                                        message.setMessage(" " + ct);
                                        message.setUname(" " + jsonMsg.getString("unameAfterReplace") + ":");
                                        message.setUnameCopy(" " + jsonMsg.getString("uname") + ":");
                                        try {
                                            if (jsonMsg.getString("vip") != null) {
                                                message.setVip(jsonMsg.getString("vip"));
                                            } else {
                                                message.setVip("0");
                                            }
                                        } catch (Exception e) {
                                            message.setVip("0");
                                            e.getStackTrace();
                                        }
                                        try {
                                            if (jsonMsg.getBoolean("isAnchor")) {
                                                message.setAnchor(true);
                                            } else {
                                                message.setAnchor(false);
                                            }
                                        } catch (Exception e) {
                                            message.setAnchor(false);
                                            Log.i("setAnchor", "" + e.getStackTrace());
                                            e.getStackTrace();
                                        }
                                        try {
                                            if (jsonMsg.getBoolean("isKingFlag")) {
                                                message.setKing(true);
                                            } else {
                                                message.setKing(false);
                                            }
                                        } catch (Exception e) {
                                            message.setKing(false);
                                            Log.i("setKing", "" + e.getStackTrace());
                                            e.getStackTrace();
                                        }
                                        try {
                                            if (jsonMsg.getString("userIcon") != null) {
                                                message.setUserIcon(jsonMsg.getString("userIcon"));
                                            } else {
                                                message.setUserIcon(null);
                                            }
                                        } catch (Exception e) {
                                            message.setUserIcon(null);
                                            e.getStackTrace();
                                        }
                                        try {
                                            if (jsonMsg.getString("rank_title_image") != null) {
                                                message.setRank_title_image(jsonMsg.getString("rank_title_image"));
                                            } else {
                                                message.setRank_title_image(null);
                                            }
                                        } catch (Exception e) {
                                            message.setRank_title_image(null);
                                            e.getStackTrace();
                                        }
                                        try {
                                            message.setGroupName(jsonMsg.getString("groupName"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            message.setFans(false);
                                            message.setGroupName("粉丝团");
                                        }
                                        try {
                                            message.setFans(jsonMsg.getBoolean("isFans"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            message.setFans(false);
                                        }
                                        try {
                                            message.setFansLevel(jsonMsg.getInt("fansLevel"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            message.setFansLevel(0);
                                        }
                                        try {
                                            if (!TextUtils.isEmpty(jsonMsg.getString("avatar"))) {
                                                message.setAvatar(jsonMsg.getString("avatar"));
                                            } else {
                                                message.setAvatar("");
                                            }
                                        } catch (Exception e) {
                                            message.setAvatar("");
                                            Log.i("setKing", "" + e.getStackTrace());
                                            e.getStackTrace();
                                        }
                                        message.setUid(jsonMsg.getString("uid"));
                                        message.setMsgtype(0);
                                        Intent intent = new Intent("msg_action");
                                        intent.putExtra("chat_mag", message);
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);


                                    }


                                }


                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    };
    /**
     * Handles live chat pushes. After peeling and unwrapping, the text "stopplay" posts code 83
     * and stops. Otherwise only the first item of "msg" is used: a moderation item may send a
     * status broadcast, and every item is then turned into a chat Message by its msgtype and ct.
     */
    private Emitter.Listener onBroadcastingListen = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketChatRoom.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("broadcastingListen", "broadcastingListen--" + args[0].toString());

                    try {
                        if (args[0] instanceof byte[]) {
                            isZIP = true;
                        } else {
                            isZIP = false;
                        }
                        if (isZIP) {
                            if (args[0] instanceof byte[]) {
                                String s = isZIP ? URLDecoder.decode((new String(GzipUtil.ungzip((byte[]) args[0]), "UTF-8")), "utf-8") : args[0].toString();//字符串


                                Log.i("broadcastingListen", "broadcastingListen--" + s);
                                Log.e("broadcastingListen2", "");
                                // Here the peeling runs before receiveMessage, the reverse of
                                // onLoadhistory, so an "onedata" envelope is unwrapped from text
                                // that is already peeled.
                                String json = trimFirstAndLastChar(s, "]");
                                json = trimFirstAndLastChar(json, "[");
                                json = StringEscapeUtils.unescapeJava(json);
                                json = trimFirstAndLastChar(json, "\"");
                                json = trimFirstAndLastChar(json, "\"");
                                Log.e("broadcastingListen2", "" + json);
                                json = receiveMessage(json);
                                // Compared after unwrapping, so a bare stopplay text and
                                // {"onedata":"stopplay"} from a byte payload both end here.
                                if ("stopplay".equals(json)) {
                                    MessageEvent messageEvent = new MessageEvent(83);
                                    EventBus.getDefault().post(messageEvent);
                                    return;
                                }
                                JSONObject jsonobject = new JSONObject(json);
                                JSONArray jsonArray = jsonobject.getJSONArray("msg");
                                JSONObject jsonMsg;
                                // Only msg[0] is read, and further items in the same push are
                                // ignored. An empty array makes get(0) throw, which drops the
                                // event.
                                String mS = jsonArray.get(0).toString();
                                jsonMsg = new JSONObject(mS);
                                String method = jsonMsg.getString("_method_");
                                // msgtype is required: a missing key throws here before any branch
                                // runs, even for moderation items.
                                String msgType = jsonMsg.getString("msgtype");
                                // Moderation items are recognized by _method_, and their ct text
                                // is searched for fixed phrases.
                                if ("aGroupOfAction".equals(method)) {
                                    String ct = jsonMsg.getString("ct");
                                    String touid = jsonMsg.getString("touid");

                                    // An empty ct or touid skips only the moderation broadcast;
                                    // the msgtype handling below still runs.
                                    if (TextUtils.isEmpty(ct) || ct == null || TextUtils.isEmpty(touid) || touid == null) {

                                    } else {
                                        Intent intent = new Intent("msg_action");
                                        intent.putExtra("touid", touid);
                                        // The checks run in order, and the first match wins: ct
                                        // containing 拉黑 sends status lhstatus and 踢出 sends
                                        // tcstatus, each followed by a code 26 event, while 禁言
                                        // sends jystatus with no event. If none matches, the
                                        // prepared intent with touid is not sent.
                                        if (ct.contains("拉黑")) {
                                            intent.putExtra("status", "lhstatus");
                                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                            MessageEvent messageEvent=new MessageEvent(26);
                                            EventBus.getDefault().post(messageEvent);

                                        } else if (ct.contains("踢出")) {
                                            intent.putExtra("status", "tcstatus");
                                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                            MessageEvent messageEvent=new MessageEvent(26);
                                            EventBus.getDefault().post(messageEvent);

                                        } else if (ct.contains("禁言")) {
                                            intent.putExtra("status", "jystatus");
                                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                        }
                                    }
                                }
                                // This check runs for moderation items too. msgtype "4" builds a
                                // room-message entry: the raw ct as text, level fixed at "-1", the
                                // item's level in newLevel (or "0"), and a fixed label and uid.
                                if (msgType != null && "4".equals(msgType)) {
                                    String ct = jsonMsg.getString("ct");
                                    Message message = new Message();
                                    message.setMessage(ct);
                                    message.setLevel("-1");
                                    try {
                                        message.setNewLevel(jsonMsg.getString("level"));
                                    } catch (Exception e) {
                                        message.setNewLevel("0");
                                        e.printStackTrace();
                                    }
                                    message.setUname("直播间消息:");
                                    message.setUnameCopy("直播间消息:");
                                    message.setUid("123456");
                                    message.setMsgtype(0);
                                    Intent intent = new Intent("msg_action");
                                    intent.putExtra("chat_mag", message);
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                } else {
                                    String ct = jsonMsg.getString("ct");
                                    // A JSON ct is read for user_nicename and unameAfterReplace,
                                    // and both are required. It produces two outputs: a code 96
                                    // MessageEvent with level, group, fans data, name and avatar,
                                    // and a type -2 Message broadcast as chat_mag.
                                    if (isJson(ct)) {
                                        JSONObject jsonMsg1 = new JSONObject(ct);
                                        String username = jsonMsg1.getString("user_nicename");
                                        String unameAfterReplace = jsonMsg1.getString("unameAfterReplace");

                                        Message message = new Message();
                                        // This Message is marked with level "-2", type -2 and
                                        // empty text; its names come from ct rather than from the
                                        // outer item.
                                        message.setLevel("-2");
                                        MessageEvent messageEvent = new MessageEvent(96);
                                        try {
                                            messageEvent.setLevel(jsonMsg1.getString("level"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            messageEvent.setLevel("1");
                                        }
                                        try {
                                            messageEvent.setGroupName(jsonMsg1.getString("groupName"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            messageEvent.setGroupName("粉丝团");
                                        }
                                        try {
                                            messageEvent.setFans(jsonMsg1.getBoolean("isFans"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            messageEvent.setFans(false);
                                        }
                                        try {
                                            messageEvent.setFansLevel(jsonMsg1.getInt("fansLevel"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            messageEvent.setFansLevel(0);
                                        }
                                        try {
                                            messageEvent.setName(jsonMsg1.getString("user_nicename"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            messageEvent.setName("");
                                        }
                                        try {
                                            messageEvent.setUnameAfterReplace(unameAfterReplace);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            messageEvent.setUnameAfterReplace(jsonMsg1.getString("user_nicename"));
                                        }
                                        try {
                                            // The event's url comes from ct's avatar, while the
                                            // Message's avatar below comes from the outer item.
                                            messageEvent.setUrl(jsonMsg1.getString("avatar"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            messageEvent.setUrl("");
                                        }
                                        try {
                                            if (jsonMsg.getString("userIcon") != null) {
                                                message.setUserIcon(jsonMsg.getString("userIcon"));
                                            } else {
                                                message.setUserIcon(null);
                                            }

                                        } catch (Exception e) {
                                            message.setUserIcon(null);
                                            e.getStackTrace();
                                        }
                                        try {
                                            if (jsonMsg.getString("rank_title_image") != null) {
                                                message.setRank_title_image(jsonMsg.getString("rank_title_image"));
                                            } else {
                                                message.setRank_title_image(null);
                                            }

                                        } catch (Exception e) {
                                            message.setRank_title_image(null);
                                            e.getStackTrace();
                                        }
                                        // The code 96 event is posted before levelCopy is read. If
                                        // ct has no level, getString throws after the post, so
                                        // subscribers get the event but no chat_mag broadcast
                                        // follows.
                                        EventBus.getDefault().post(messageEvent);
                                        message.setType(-2);
                                        message.setLevelCopy(jsonMsg1.getString("level"));
                                        message.setMessage("");
                                        try {
                                            message.setGroupName(jsonMsg1.getString("groupName"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            message.setGroupName("粉丝团");
                                        }
                                        try {
                                            message.setFans(jsonMsg1.getBoolean("isFans"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            message.setFans(false);
                                        }
                                        try {
                                            message.setFansLevel(jsonMsg1.getInt("fansLevel"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            message.setFansLevel(0);
                                        }
                                        try {
                                            message.setUname(jsonMsg1.getString("user_nicename"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            message.setUname("");
                                        }
                                        try {
                                            if (!TextUtils.isEmpty(jsonMsg.getString("avatar"))) {
                                                message.setAvatar(jsonMsg.getString("avatar"));
                                            } else {

                                                message.setAvatar("");

                                            }
                                        } catch (Exception e) {
                                            message.setAvatar("");

                                            Log.i("setKing", "" + e.getStackTrace());
                                            e.getStackTrace();
                                        }
                                        // These overwrite the uname set from user_nicename above.
                                        // The final uname is unameAfterReplace and unameCopy is
                                        // user_nicename, with no leading space or colon, unlike
                                        // the plain chat path.
                                        message.setUname(unameAfterReplace);
                                        message.setUnameCopy(username);
                                        // This path sets uid 1234561, while the room-message and
                                        // plain paths set 123456.
                                        message.setUid("1234561");
                                        message.setMsgtype(0);

                                        Intent intent = new Intent("msg_action");
                                        intent.putExtra("chat_mag", message);
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                                    } else {

                                        // Any other ct is plain chat text. level falls back to
                                        // "0", while unameAfterReplace and uname are required.
                                        Message message = new Message();
                                        try {
                                            message.setLevel(jsonMsg.getString("level"));
                                        } catch (Exception e) {
                                            message.setLevel("0");
                                            e.printStackTrace();
                                        }
                                        message.setMessage(ct);
                                        message.setUname(" " + jsonMsg.getString("unameAfterReplace") + ":");
                                        message.setUnameCopy(" " + jsonMsg.getString("uname") + ":");
                                        try {
                                            if (!TextUtils.isEmpty(jsonMsg.getString("avatar"))) {
                                                message.setAvatar(jsonMsg.getString("avatar"));
                                            } else {
                                                message.setAvatar("");
                                            }
                                        } catch (Exception e) {
                                            message.setAvatar("");
                                            e.getStackTrace();
                                        }
                                        message.setUid("123456");
                                        message.setMsgtype(0);
                                        Intent intent = new Intent("msg_action");
                                        intent.putExtra("chat_mag", message);
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);


                                    }
                                }
                            }
                        } else {
                            // The text branch repeats these rules; with isZIP false,
                            // receiveMessage returns the peeled text unchanged.
                            String s = args[0].toString();
                            Log.i("broadcastingListen", "broadcastingListen--" + s);
                            Log.e("broadcastingListen2", "");
                            String json = trimFirstAndLastChar(s, "]");
                            json = trimFirstAndLastChar(json, "[");
                            json = StringEscapeUtils.unescapeJava(json);
                            json = trimFirstAndLastChar(json, "\"");
                            json = trimFirstAndLastChar(json, "\"");
                            Log.e("broadcastingListen2", "" + json);
                            json = receiveMessage(json);
                            // As in the byte branch, stopplay posts code 83 and ends the handler.
                            if ("stopplay".equals(json)) {
                                MessageEvent messageEvent = new MessageEvent(83);
                                EventBus.getDefault().post(messageEvent);
                                return;
                            }
                            JSONObject jsonobject = new JSONObject(json);
                            JSONArray jsonArray = jsonobject.getJSONArray("msg");
                            JSONObject jsonMsg;
                            String mS = jsonArray.get(0).toString();
                            jsonMsg = new JSONObject(mS);
                            String method = jsonMsg.getString("_method_");
                            String msgType = jsonMsg.getString("msgtype");
                            // Moderation handling is the same as in the byte branch, including the
                            // code 26 events.
                            if ("aGroupOfAction".equals(method)) {
                                String ct = jsonMsg.getString("ct");
                                String touid = jsonMsg.getString("touid");

                                if (TextUtils.isEmpty(ct) || ct == null || TextUtils.isEmpty(touid) || touid == null) {

                                } else {
                                    Intent intent = new Intent("msg_action");
                                    intent.putExtra("touid", touid);
                                    if (ct.contains("拉黑")) {
                                        intent.putExtra("status", "lhstatus");
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                        MessageEvent messageEvent=new MessageEvent(26);
                                        EventBus.getDefault().post(messageEvent);

                                    } else if (ct.contains("踢出")) {
                                        intent.putExtra("status", "tcstatus");
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                        MessageEvent messageEvent=new MessageEvent(26);
                                        EventBus.getDefault().post(messageEvent);

                                    } else if (ct.contains("禁言")) {
                                        intent.putExtra("status", "jystatus");
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                                    }
                                }
                            }
                            // The room-message rule for msgtype "4" is the same as in the byte
                            // branch.
                            if (msgType != null && "4".equals(msgType)) {
                                String ct = jsonMsg.getString("ct");
                                Message message = new Message();
                                message.setMessage(ct);
                                message.setLevel("-1");
                                try {
                                    message.setNewLevel(jsonMsg.getString("level"));
                                } catch (Exception e) {
                                    message.setNewLevel("0");
                                    e.printStackTrace();
                                }
                                message.setUname("直播间消息:");
                                message.setUnameCopy("直播间消息:");
                                message.setUid("123456");
                                message.setMsgtype(0);
                                Intent intent = new Intent("msg_action");
                                intent.putExtra("chat_mag", message);
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                            } else {
                                String ct = jsonMsg.getString("ct");
                                if (isJson(ct)) {
                                    JSONObject jsonMsg1 = new JSONObject(ct);

                                    String username = jsonMsg1.getString("user_nicename");
                                    String unameAfterReplace = jsonMsg1.getString("unameAfterReplace");

                                    Message message = new Message();

                                    Log.e("ctctct", "" + ct);
                                    message.setLevel("-2");
                                    message.setType(-2);
                                    // Unlike the byte branch, type -2 is set before the event is
                                    // built, and unameAfterReplace is not copied onto the code 96
                                    // event.
                                    MessageEvent messageEvent = new MessageEvent(96);
                                    try {
                                        messageEvent.setLevel(jsonMsg1.getString("level"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        messageEvent.setLevel("1");
                                    }
                                    try {
                                        messageEvent.setGroupName(jsonMsg1.getString("groupName"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        messageEvent.setGroupName("粉丝团");
                                    }
                                    try {
                                        messageEvent.setFans(jsonMsg1.getBoolean("isFans"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        messageEvent.setFans(false);
                                    }
                                    try {
                                        messageEvent.setFansLevel(jsonMsg1.getInt("fansLevel"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        messageEvent.setFansLevel(0);
                                    }
                                    try {
                                        if (jsonMsg.getString("userIcon") != null) {
                                            message.setUserIcon(jsonMsg.getString("userIcon"));
                                        } else {
                                            message.setUserIcon(null);
                                        }

                                    } catch (Exception e) {
                                        message.setUserIcon(null);
                                        e.getStackTrace();
                                    }
                                    try {
                                        if (jsonMsg.getString("rank_title_image") != null) {
                                            message.setRank_title_image(jsonMsg.getString("rank_title_image"));
                                        } else {
                                            message.setRank_title_image(null);
                                        }

                                    } catch (Exception e) {
                                        message.setRank_title_image(null);
                                        e.getStackTrace();
                                    }
                                    try {
                                        messageEvent.setName(jsonMsg1.getString("user_nicename"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        messageEvent.setName("");
                                    }
                                    try {
                                        messageEvent.setUrl(jsonMsg1.getString("avatar"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        messageEvent.setUrl("");
                                    }
                                    // As above, the event is posted before the required level
                                    // read, so a ct without level still posts code 96 but sends no
                                    // chat_mag.
                                    EventBus.getDefault().post(messageEvent);
                                    message.setLevelCopy(jsonMsg1.getString("level"));
                                    message.setMessage("");
                                    message.setUname(unameAfterReplace);
                                    message.setUnameCopy(username);
                                    message.setUid("1234561");
                                    message.setMsgtype(0);

                                    try {
                                        if (!TextUtils.isEmpty(jsonMsg.getString("avatar"))) {
                                            message.setAvatar(jsonMsg.getString("avatar"));
                                        } else {

                                            message.setAvatar("");

                                        }
                                    } catch (Exception e) {
                                        message.setAvatar("");

                                        Log.i("setKing", "" + e.getStackTrace());
                                        e.getStackTrace();
                                    }

                                    Intent intent = new Intent("msg_action");
                                    intent.putExtra("chat_mag", message);
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                                } else {

                                    // The plain text rule is the same as in the byte branch, with
                                    // uid 123456.
                                    Message message = new Message();
                                    try {
                                        message.setLevel(jsonMsg.getString("level"));
                                    } catch (Exception e) {
                                        message.setLevel("0");
                                        e.printStackTrace();
                                    }
                                    message.setMessage(ct);
                                    message.setUname(" " + jsonMsg.getString("unameAfterReplace") + ":");
                                    message.setUnameCopy(" " + jsonMsg.getString("uname") + ":");
                                    try {
                                        if (!TextUtils.isEmpty(jsonMsg.getString("avatar"))) {
                                            message.setAvatar(jsonMsg.getString("avatar"));

                                        } else {
                                            message.setAvatar("");
                                        }
                                    } catch (Exception e) {
                                        message.setAvatar("");
                                        e.getStackTrace();
                                    }
                                    message.setUid("123456");
                                    message.setMsgtype(0);
                                    Intent intent = new Intent("msg_action");
                                    intent.putExtra("chat_mag", message);
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);


                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    };

    /**
     * Needs the static mContext to be set first, which getInstance does before constructing. The
     * Handler stays tied to that context's main looper for the instance's lifetime, even if
     * mContext is later replaced.
     */
    public SocketChatRoom() {
        lastPH = "";
        handler = new Handler(mContext.getMainLooper());
    }

    /**
     * Repeatedly removes one character from each end while that end matches element, until neither
     * end does. It drops exactly one character per pass, which fits the single-character elements
     * that all callers pass. For "]]x]]" with "]", the passes give "]x]" and then "x"; a null
     * source throws NullPointerException.
     */
    public static String trimFirstAndLastChar(String source, String element) {
        boolean beginIndexFlag = true;
        boolean endIndexFlag = true;
        do {
            int beginIndex = source.indexOf(element) == 0 ? 1 : 0;
            // If source is empty or made only of element, the loop reaches the empty string,
            // endIndex becomes -1 and substring throws StringIndexOutOfBoundsException. For
            // example "]" gives begin 1 and end 0 on the first pass. The callers' outer catch then
            // drops the event.
            int endIndex = source.lastIndexOf(element) + 1 == source.length() ? source.lastIndexOf(element) : source.length();
            source = source.substring(beginIndex, endIndex);
            beginIndexFlag = (source.indexOf(element) == 0);
            endIndexFlag = (source.lastIndexOf(element) + 1 == source.length());
        } while (beginIndexFlag || endIndexFlag);
        return source;
    }

    /**
     * @param value 待判断的字符串
     * @return true 格式正确
     */
    public static boolean isJson(String value) {
        // True when org.json's constructor accepts the text as a JSON object. null, empty text,
        // arrays such as [1] and plain words give false, because the constructor throws and the
        // catch returns false.
        try {
            JSONObject jsonObj = new JSONObject(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * 加入粉丝团
     *
     * @param roomId 房间号
     */
    public void joinFanClub(String roomId) {
        // Emits update_fans_group with {"roomid": roomId}. When isZIP is true, the object is
        // nested as {"onedata":{"roomid":...}} and gzipped; otherwise the JSONObject is emitted as
        // is. Nothing is sent before a socket exists.
        try {
            if (mSocket != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("roomid", roomId);
                if (isZIP) {
                    byte[] bys = sendMessage(jsonObject, true);
                    mSocket.emit("update_fans_group", bys);
                } else {
                    mSocket.emit("update_fans_group", jsonObject);
                }

            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * 发送 box 状态
     */
    public void sendBoxStatus(String roomId,boolean status) {
        // Emits box_status with status and roomid, encoded the same way as joinFanClub; the
        // incoming event of that name is read by onBoxStatus.
        try {
            if (mSocket != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", status);
                jsonObject.put("roomid", roomId);
                if (isZIP) {
                    byte[] bys = sendMessage(jsonObject, true);
                    mSocket.emit("box_status", bys);
                } else {
                    mSocket.emit("box_status", jsonObject);
                }

            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }



    /**
     * Pairs with getInstance(context): it removes the "def" entry, whichever instance it is called
     * on.
     */
    public void SocketOff() {
        SocketOff("def");
    }

    /**
     * Disconnects and removes every listener that SocketOn attaches, then drops the map entry for
     * ph. There is no null check, so it must follow a SocketOn on this instance. The entry for ph
     * is removed even when ph maps to a different instance.
     */
    public void SocketOff(String ph) {
        Log.e("SocketOn","SocketOff");
        mSocket.disconnect();
        mSocket.off("reconnect_attempt", event_reconnect_attempt);
        mSocket.off("connect", onConnect);
        mSocket.off("connect_error", onConnectError);
        mSocket.off("disconnect", onDisconnect);
        mSocket.off("error", onError);
        mSocket.off("connect_timeout", onConnectTimeout);
        mSocket.off("conn", onConn);
        mSocket.off("broadcast", onBroadcast);
        mSocket.off("loadhistory", onLoadhistory);
        mSocket.off("broadcastingListen", onBroadcastingListen);
        mSocket.off("RemoveMessage", onRemoveMessage);
        mSocket.off("CanNotEnterChatRoom", onCanNotEnterChatRoom);
        mSocket.off("PromptUser", onPromptUser);
        mSocket.off("ReplaceUserName", onReplaceUserName);
        mSocket.off("reconn", onReconn);
        mSocket.off("quiz-update", onQuizUpdate);
        mSocket.off("room-live-status-app", onRoomLiveStatus);
        mSocket.off(ps_roomAnnouncement, socketNoticeEvent);
        mSocket.off(ps_registAllHong, socketHongEvent);
        mSocket.off("room_contribution_ranking", onRoomContributionRanking);
        mSocket.off("room-heat", onRoomHeat);
        mSocket.off("room-live-input-type-app", onInputTypeApp);
        mSocket.off("box_status", onBoxStatus);
        mSocket.off("update_user_identity", onupdateUserIdentity);
        mSocket.off("quiz", onQuiz);
        mSocket.off("room_guardian",oNroomGuardian);
        mSocket.off("tryMovieTimeout",tryMovieTimeout);

        // After removal, the next getInstance with this key creates a new instance with its own
        // Handler and with isZIP back at true.
        socketChatRoomMap.remove(ph);

    }

    /**
     * 登录
     */
    public void login(ChatInfo mChatInfo) {

        // Emits conn with the channel, nickname, room number, token, uid and stream from
        // mChatInfo, plus equipment "android". A null mChatInfo throws, the exception is printed,
        // and no login is sent.
        try {
            if (mSocket != null) {

                Map<String, Object> map = new HashMap<String, Object>();//创建一个Map集合
                map.put("currentChannel", mChatInfo.getCurrentChannel());
                map.put("nickname", mChatInfo.getNickname());
                map.put("roomnum", mChatInfo.getRoomnum());
                map.put("token", mChatInfo.getToken());
                map.put("uid", mChatInfo.getUid());
                map.put("stream", mChatInfo.getStream());
                map.put("equipment", "android");
                JSONObject obj = new JSONObject(map);
                // isZIP is the value left by the last incoming data event, or true on a new
                // instance, so the login encoding follows the form of the server's latest payload.
                if (isZIP) {
                    byte[] bys = sendMessage(obj, true);
                    mSocket.emit("conn", bys);
                } else {
                    mSocket.emit("conn", obj);
                }

            }
        } catch (Exception e) {
            System.out.println(e);
        }

    }


    /**
     * Serializes sendMsg with Gson and emits it on broadcast, nested under "onedata" and gzipped
     * when isZIP is true.
     */
    public void sendMsg(SendMsg sendMsg) {
        try {
            if (mSocket != null) {

                Gson gson = new Gson();
                String data = gson.toJson(sendMsg);

                // The JSON text goes through the String overload of sendMessage, so it travels as
                // a string value, {"onedata":"{\"a\":1}"}, rather than as a nested object.
                if (isZIP) {
                    byte[] bys = sendMessage(data, true);
                    mSocket.emit("broadcast", bys);
                } else {
                    mSocket.emit("broadcast", data);
                }

            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }
    /**
     * Emits box_OnlineStatus with the number 1, never compressed, whatever isZIP holds.
     */
    public void sendBoxOnlineStatus() {
        try {
            if (mSocket != null) {
                mSocket.emit("box_OnlineStatus", 1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a single-item SendGift envelope and emits it on broadcast, encoded like sendMsg. The
     * gift id and level go through Integer.parseInt, so a non-numeric value throws
     * NumberFormatException, is printed, and nothing is sent. A level of "12" goes into ct as the
     * number 12 and onto the item as the text "12".
     */
    public void sendMsgGift(Gift gift, String nickname, String level, String uid, String giftToken) {
        System.out.println("----------sendMsg-0-" + level);
        Log.e("sendMsgGift11", "" + level);
        Log.e("sendMsgGift12", "" + uid);
        Log.e("sendMsgGift13", "" + giftToken);
        try {
            if (mSocket != null) {

                SendMsgGift sendMsg = new SendMsgGift();
                // The envelope fields are fixed values. uid fills uid, ugood and ct's uid, while
                // the target fields are empty strings.
                sendMsg.setCurrentChannel("anchor");
                sendMsg.setRetcode("000000");
                sendMsg.setRetmsg("OK");
                SendMsgGift.Msg bean = new SendMsgGift.Msg();
                bean.set_method_("SendGift");
                bean.setAction(0);
                bean.setGifttoken(giftToken);
                SendMsgGift.GiftCT ct = new SendMsgGift.GiftCT();
                ct.setGiftcount(gift.getGiftTotal());
                ct.setUid(uid);
                ct.setGifticon(gift.getGiftImg());
                ct.setGiftid(Integer.parseInt(gift.getGiftID()));
                ct.setLevel(Integer.parseInt(level));
                ct.setGiftname(gift.getGiftName());
                ct.setUser_nicename(nickname);
                bean.setCt(ct);
                bean.setMsgtype("2");
                bean.setTougood("");
                bean.setTouid("");
                bean.setTouname("");
                bean.setUgood(uid);
                bean.setUid(uid);
                bean.setUname(nickname);
                bean.setLevel(level);
                // The list always holds exactly this one item.
                List<SendMsgGift.Msg> msg = new ArrayList<>();
                msg.add(bean);
                sendMsg.setMsg(msg);
                Gson gson = new Gson();

                String data = gson.toJson(sendMsg);
                System.out.println(data);
                System.out.println("----------sendMsg--" + data);

                if (isZIP) {
                    byte[] bys = sendMessage(data, true);
                    mSocket.emit("broadcast", bys);
                } else {
                    mSocket.emit("broadcast", data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * 按需包装为 onedata 后压缩
     */
    private byte[] sendMessage(JSONObject obj, boolean zip) {
        // Both branches return gzip bytes; zip decides only whether obj is first nested as the
        // value of "onedata". For {"roomid":"7"} with zip true, the bytes hold
        // {"onedata":{"roomid":"7"}}. getBytes uses the platform default charset, which is UTF-8
        // on Android.
        byte[] bys;
        if (zip) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("onedata", obj);
                bys = GzipUtil.gzip(jsonObject.toString().getBytes());

            } catch (Exception e) {
                // Reached only if put throws; the fallback still gzips, just without the envelope.
                bys = GzipUtil.gzip(obj.toString().getBytes());
            }


        } else {
            bys = GzipUtil.gzip(obj.toString().getBytes());
        }

        return bys;
    }

    /**
     * Works like the JSONObject overload, but obj is a string, so JSONObject stores it as an
     * escaped string value inside "onedata" instead of nesting an object.
     */
    private byte[] sendMessage(String obj, boolean zip) {
        byte[] bys;
        if (zip) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("onedata", obj);
                bys = GzipUtil.gzip(jsonObject.toString().getBytes());


            } catch (Exception e) {
                bys = GzipUtil.gzip(obj.toString().getBytes());

            }


        } else {
            bys = GzipUtil.gzip(obj.toString().getBytes());
        }

        return bys;
    }


    /**
     * Undoes the "onedata" envelope while isZIP is true, and returns anything else unchanged. With
     * isZIP false, the input comes back as is. Otherwise fastjson parses it: {"onedata":"abc"}
     * gives abc and {"onedata":{"a":1}} gives {"a":1}, while text with no onedata key or a null
     * parse result returns the input.
     */
    private String receiveMessage(String obj) {
        String s;
        try {
            Log.e("myMSG", obj + "");
            if (!isZIP) {
                s = obj;
            } else {

                // A null input returns null, and callers that go on to call string methods then
                // throw into their own catch.
                if (obj == null) return null;
                Log.e("myMSG1", obj.toString() + "");

                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(obj);
                if (jsonObject == null) return obj;
                Log.e("myMSG2", jsonObject.toString() + "");
                if (jsonObject.containsKey("onedata")) {
                    // toString of a nested object yields its JSON text, so callers can parse the
                    // result again with org.json.
                    s = jsonObject.get("onedata").toString();
                } else {
                    return obj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure falls back to the input, so a payload that is not JSON, such as
            // the bare stopplay text, passes through unchanged.
            return obj;
        }
        return s;

    }
    /**
     * Maps levels "1" to "16" to fixed hex colors for the winner name in announcements. Empty,
     * null and any other level, such as "17" or "0", get the level-1 color "#58C14B".
     */
    private String getLevelColor(String level) {
        // Also keeps null out of the switch, since a switch on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(level)) {
            return "#58C14B";
        }
        String levelColor;
        // Matching is on exact text, so "3" gives "#FBA423" but " 3" or "03" fall to the default.
        switch (level) {
            case "1":
                levelColor = "#58C14B";
                break;
            case "2":
                levelColor = "#6A62FF";
                break;
            case "3":
                levelColor = "#FBA423";
                break;
            case "4":
                levelColor = "#0088FF";
                break;
            case "5":
                levelColor = "#33EEEE";
                break;
            case "6":
                levelColor = "#6935FF";
                break;
            case "7":
                levelColor = "#FF2B84";
                break;
            case "8":
                levelColor = "#614AA9";
                break;
            case "9":
                levelColor = "#ffde00";
                break;
            case "10":
                levelColor = "#FE431D";
                break;
            case "11":
                levelColor = "#23B5AD";
                break;
            case "12":
                levelColor = "#FF4E5C";
                break;
            case "13":
                levelColor = "#8341FF";
                break;
            case "14":
                levelColor = "#071EFF";
                break;
            case "15":
                levelColor = "#0E6C54";
                break;
            case "16":
                levelColor = "#CC0000";
                break;
            default:
                levelColor = "#58C14B";
                break;
        }
        return levelColor;
    }

}
