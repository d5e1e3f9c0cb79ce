/*
 * Holds a list of TopicsInfo together with an int next-mark. The two are set and read
 * independently.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class TopicsResp {

    private int hasNextMark;
    /**
     * Not initialised, so getList() returns null until setList is called.
     */
    private List<TopicsInfo> list;

    public List<TopicsInfo> getList() {
        return list;
    }

    public void setList(List<TopicsInfo> list) {
        this.list = list;
    }

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

}
