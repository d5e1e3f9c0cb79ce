// Stand-in for Agora RTM's RtmImageMessage: an image message, named only by listener signatures.
package io.agora.rtm;

public class RtmImageMessage {
}
