// Stand-in for Agora RTM's RtmMediaOperationProgress: a media transfer's progress, named only by listener signatures.
package io.agora.rtm;

public class RtmMediaOperationProgress {
}
