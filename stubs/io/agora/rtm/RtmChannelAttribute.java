// Stand-in for Agora RTM's RtmChannelAttribute: a channel attribute. Only the listener signatures name it.
package io.agora.rtm;

public class RtmChannelAttribute {
}
