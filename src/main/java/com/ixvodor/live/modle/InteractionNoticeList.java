/*
 * Holds one page of interaction notices together with a flag for whether a further page exists.
 * The list field stays null until set, so callers check it before iterating.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class InteractionNoticeList {

    private int hasNextPageMark;//1 有  0 没有
    private List<InteractionNoticeListBean> interactionNoticeList;

    public int getHasNextPageMark() {
        return hasNextPageMark;
    }

    public void setHasNextPageMark(int hasNextPageMark) {
        this.hasNextPageMark = hasNextPageMark;
    }

    public List<InteractionNoticeListBean> getInteractionNoticeList() {
        return interactionNoticeList;
    }

    public void setInteractionNoticeList(List<InteractionNoticeListBean> interactionNoticeList) {
        this.interactionNoticeList = interactionNoticeList;
    }

}
