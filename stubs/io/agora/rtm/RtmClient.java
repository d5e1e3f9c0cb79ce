// Stand-in for Agora RTM's RtmClient (signalling): clients of this process message each other.
package io.agora.rtm;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * There is no server: clients of this process meet in a shared in-memory registry, so a peer or
 * channel message sent by one client reaches the listeners of the others at once, on the sending
 * thread.
 */
public class RtmClient {

    /** Logged-in clients by user id. Guarded by itself, as is every channel's member list. */
    static final Map<String, RtmClient> ONLINE = new HashMap<>();
    /** Joined channels by channel id. */
    static final Map<String, List<RtmChannel>> CHANNELS = new HashMap<>();

    private final RtmClientListener listener;
    private String userId;
    private String token;
    final List<RtmChannel> joined = new ArrayList<>();

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (TextUtils.isEmpty(appId) || listener == null) {
            throw new IllegalArgumentException("appId and listener are required");
        }
        return new RtmClient(listener);
    }

    String getUserId() {
        return userId;
    }

    /**
     * A user id logged in on another client pushes that client out (state 5, reason 8).
     */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        RtmClient previous;
        synchronized (ONLINE) {
            if (this.userId != null) {
                fail(callback, 8, "already logged in");
                return;
            }
            if (TextUtils.isEmpty(userId) || userId.length() > 64) {
                fail(callback, 3, "invalid user id");
                return;
            }
            previous = ONLINE.put(userId, this);
            this.userId = userId;
            this.token = token;
        }
        if (previous != null) {
            previous.goOffline();
            previous.listener.onConnectionStateChanged(5, 8);
        }
        listener.onConnectionStateChanged(3, 2);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void logout(ResultCallback<Void> callback) {
        if (userId == null) {
            fail(callback, 102, "not logged in");
            return;
        }
        synchronized (ONLINE) {
            ONLINE.remove(userId);
        }
        goOffline();
        listener.onConnectionStateChanged(1, 6);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** Leaves every joined channel and forgets the user id. */
    private void goOffline() {
        for (RtmChannel channel : new ArrayList<>(joined)) {
            channel.leave(null);
        }
        userId = null;
        token = null;
    }

    public void renewToken(String token, ResultCallback<Void> callback) {
        if (userId == null) {
            fail(callback, 102, "not logged in");
            return;
        }
        this.token = token;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel(this, channelId, listener);
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    /**
     * Fails when this client is not logged in or the peer is not online.
     */
    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        if (userId == null) {
            fail(callback, 102, "not logged in");
            return;
        }
        RtmClient peer;
        synchronized (ONLINE) {
            peer = ONLINE.get(peerId);
        }
        if (peer == null) {
            fail(callback, 3, "peer unreachable");
            return;
        }
        peer.listener.onMessageReceived(message, userId);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            callback.onFailure(new ErrorInfo(code, description));
        }
    }
}
