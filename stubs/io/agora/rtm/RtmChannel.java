// Stand-in for Agora RTM's RtmChannel: one client's handle on a channel.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

/**
 * Members are the joined handles of all clients in this process with the same channel id.
 */
public class RtmChannel {
    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    private String memberId;
    private boolean released;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    /**
     * Needs a logged-in client; the other members get onMemberJoined.
     */
    public void join(ResultCallback<Void> callback) {
        List<RtmChannel> others;
        synchronized (RtmClient.ONLINE) {
            if (released || client.getUserId() == null) {
                RtmClient.fail(callback, 102, "not logged in");
                return;
            }
            if (memberId != null) {
                RtmClient.fail(callback, 5, "already joined");
                return;
            }
            memberId = client.getUserId();
            List<RtmChannel> members = RtmClient.CHANNELS.computeIfAbsent(channelId, id -> new ArrayList<>());
            others = new ArrayList<>(members);
            members.add(this);
            client.joined.add(this);
        }
        // Agora RTM also reports onMemberCountUpdated to members as the count changes, but nothing
        // here ever calls it.
        for (RtmChannel other : others) {
            other.listener.onMemberJoined(new RtmChannelMember(memberId, channelId));
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * The other members get onMemberLeft.
     */
    public void leave(ResultCallback<Void> callback) {
        List<RtmChannel> others;
        String leftId = memberId;
        synchronized (RtmClient.ONLINE) {
            if (leftId == null) {
                RtmClient.fail(callback, 1, "not in channel");
                return;
            }
            others = removeMember();
        }
        for (RtmChannel other : others) {
            other.listener.onMemberLeft(new RtmChannelMember(leftId, channelId));
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    private List<RtmChannel> removeMember() {
        List<RtmChannel> members = RtmClient.CHANNELS.get(channelId);
        members.remove(this);
        if (members.isEmpty()) {
            RtmClient.CHANNELS.remove(channelId);
        }
        client.joined.remove(this);
        memberId = null;
        return new ArrayList<>(members);
    }

    /**
     * The handle can't be used afterwards. A still joined handle drops out without notifying.
     */
    public void release() {
        synchronized (RtmClient.ONLINE) {
            if (memberId != null) {
                removeMember();
            }
            released = true;
        }
    }

    /**
     * Reaches every other member of the channel, not the sender.
     */
    public void sendMessage(RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        List<RtmChannel> others;
        synchronized (RtmClient.ONLINE) {
            if (memberId == null) {
                RtmClient.fail(callback, 2, "not in channel");
                return;
            }
            others = new ArrayList<>(RtmClient.CHANNELS.get(channelId));
            others.remove(this);
        }
        // options are ignored, and each member's listener runs on the sending thread before
        // onSuccess, whereas Agora RTM delivers through its server.
        RtmChannelMember from = new RtmChannelMember(memberId, channelId);
        for (RtmChannel other : others) {
            other.listener.onMessageReceived(message, from);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
