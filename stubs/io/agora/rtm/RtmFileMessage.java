// Stand-in for Agora RTM's RtmFileMessage: a file message (this stand-in carries text only). Only the listener signatures name it.
package io.agora.rtm;

public class RtmFileMessage {
}
