// Stand-in for Agora RTM's SendMessageOptions. Messages reach members online at sending time;
// history is not kept.
package io.agora.rtm;

public class SendMessageOptions {
    public boolean enableHistoricalMessaging;
}
