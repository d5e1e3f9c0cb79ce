/*
 * Holds one page of TwoCommentInfo entries plus the paging values that come with it:
 * nextPageQueryId, remainTotalNum and hasNextMark. The ints default to 0 when unset.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class TwoLevelCommentInfo {
    private int nextPageQueryId;
    private int remainTotalNum;
    private int hasNextMark;
    /**
     * Starts null, so callers must check it before iterating a page that was never filled.
     */
    private List<TwoCommentInfo> twoCommentList;

    public int getNextPageQueryId() {
        return nextPageQueryId;
    }

    public void setNextPageQueryId(int nextPageQueryId) {
        this.nextPageQueryId = nextPageQueryId;
    }

    public int getRemainTotalNum() {
        return remainTotalNum;
    }

    public void setRemainTotalNum(int remainTotalNum) {
        this.remainTotalNum = remainTotalNum;
    }

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public List<TwoCommentInfo> getTwoCommentList() {
        return twoCommentList;
    }

    public void setTwoCommentList(List<TwoCommentInfo> twoCommentList) {
        this.twoCommentList = twoCommentList;
    }
}
