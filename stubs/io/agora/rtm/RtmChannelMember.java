// Stand-in for Agora RTM's RtmChannelMember: the sender of a channel message, or who joined or left.
package io.agora.rtm;

public class RtmChannelMember {
    private final String userId;
    private final String channelId;

    RtmChannelMember(String userId, String channelId) {
        this.userId = userId;
        this.channelId = channelId;
    }
}
