/*
 * Holds one page of SystemMessageInfo entries together with an int next-mark and an int next-page
 * id. The three values are set and read independently, with no checks between them.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class SystemMessage {

    private int hasNextMark;
    private int systemNextPageId;
    /**
     * Unlike the lists in SpecialCollectInfoBean and TopicListInfoBean, this list is not
     * initialised, so it stays null until setSystemMessageList is called.
     */
    private List<SystemMessageInfo> systemMessageList;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public int getSystemNextPageId() {
        return systemNextPageId;
    }

    public void setSystemNextPageId(int systemNextPageId) {
        this.systemNextPageId = systemNextPageId;
    }

    public List<SystemMessageInfo> getSystemMessageList() {
        return systemMessageList;
    }

    public void setSystemMessageList(List<SystemMessageInfo> systemMessageList) {
        this.systemMessageList = systemMessageList;
    }
}
