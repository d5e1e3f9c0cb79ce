// Stand-in for Agora RTM's RtmFileMessage: a file message, named only by listener signatures.
package io.agora.rtm;

public class RtmFileMessage {
}
