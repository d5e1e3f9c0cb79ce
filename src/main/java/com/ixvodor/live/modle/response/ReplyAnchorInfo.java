/*
 * Serializable wrapper around one AttentionList value. The fixed serialVersionUID keeps previously
 * serialized copies readable as long as the fields stay compatible.
 */
package com.ixvodor.live.modle.response;

import java.io.Serializable;

public class ReplyAnchorInfo implements Serializable{

    private static final long serialVersionUID = 8291817650771810676L;

    private AttentionList topicHead;

    public AttentionList getTopicHead() {
        return topicHead;
    }

    public void setTopicHead(AttentionList topicHead) {
        this.topicHead = topicHead;
    }
}
