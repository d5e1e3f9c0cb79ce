// Stand-in for Agora RTM's RtmMediaOperationProgress: the progress of a media upload or download. Only the listener signatures name it.
package io.agora.rtm;

public class RtmMediaOperationProgress {
}
