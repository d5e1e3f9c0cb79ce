/*
 * The order list starts empty and is replaced through its setter. sumCount and hasNextMark are
 * plain ints that are not checked against the list's size.
 */
package com.ixvodor.live.ui.mall.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of orders plus paging data.
 */
public class ReplyMallOderMode implements Serializable {

    private static final long serialVersionUID = -927630417985522901L;
    private int sumCount;
    /**
     * Kept as an int rather than a boolean; no value of it is interpreted here.
     */
    private int hasNextMark;
    /**
     * Starts empty, so the getter returns non-null unless null has been set.
     */
    private List<MallOderListMode> orderList = new ArrayList<>();

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public List<MallOderListMode> getOrderList() {
        return orderList;
    }

    /**
     * Replaces the list reference itself; the list is not copied.
     */
    public void setOrderList(List<MallOderListMode> orderList) {
        this.orderList = orderList;
    }

    @Override
    public String toString() {
        return "ReplyMallOderMode{" +
                "hasNextMark=" + hasNextMark +
                ", orderList=" + orderList +
                ", sumCount=" + sumCount +
                '}';
    }
}
