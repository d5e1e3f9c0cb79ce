/*
 * Wraps one page of ResponseRedd exchange-log entries with a flag telling whether more pages
 * exist.
 */
package com.ixvodor.live.modle.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseReddMode implements Serializable {

    /**
     * Starts empty rather than null, so callers can iterate it without a check unless
     * setExchangeLogList is passed null.
     */
    private List<ResponseRedd> exchangeLogList = new ArrayList<>();//钻石兑换记录
    private int hasNextMark;
    private static final long serialVersionUID = 7460935002209715015L;


    public List<ResponseRedd> getExchangeLogList() {
        return exchangeLogList;
    }

    public void setExchangeLogList(List<ResponseRedd> exchangeLogList) {
        this.exchangeLogList = exchangeLogList;
    }

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }
}
