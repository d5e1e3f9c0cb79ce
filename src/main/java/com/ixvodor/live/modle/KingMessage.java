/*
 * One page of messages: MessageInfoListBean rows plus an int hasNextMark.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class KingMessage {
    private int hasNextMark;
    private List<MessageInfoListBean> messageInfoList;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public List<MessageInfoListBean> getMessageInfoList() {
        return messageInfoList;
    }
}
