// Stand-in for Agora RTM's SendMessageOptions; history is not kept.
package io.agora.rtm;

public class SendMessageOptions {
    public boolean enableHistoricalMessaging;
}
