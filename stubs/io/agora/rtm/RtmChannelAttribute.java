// Stand-in for Agora RTM's RtmChannelAttribute: a channel attribute, named only by listener signatures.
package io.agora.rtm;

public class RtmChannelAttribute {
}
