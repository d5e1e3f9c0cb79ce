/*
 * Holds a list of AttentionList entries and three int markers, with no logic linking them.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class AttentionBean {

    private List<AttentionList> attentionList;
    /**
     * hasNextMark, flag and lastPageFlag each default to 0 and are set independently, so nothing
     * here keeps hasNextMark and lastPageFlag consistent.
     */
    private int hasNextMark;
    private int flag;
    private int lastPageFlag;

    public List<AttentionList> getAttentionList() {
        return attentionList;
    }

    public void setAttentionList(List<AttentionList> attentionList) {
        this.attentionList = attentionList;
    }

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getLastPageFlag() {
        return lastPageFlag;
    }

    public void setLastPageFlag(int lastPageFlag) {
        this.lastPageFlag = lastPageFlag;
    }
}
