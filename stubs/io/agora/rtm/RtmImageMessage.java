// Stand-in for Agora RTM's RtmImageMessage: an image message (this stand-in carries text only). Only the listener signatures name it.
package io.agora.rtm;

public class RtmImageMessage {
}
