/*
 * One hot-list entry with an integer id, an event info object and text. HotInfoListBean keeps a
 * list of these in kingHotListCollectInfoList, read through getKingHotInfo.
 */
package com.ixvodor.live.modle;

//热点列表

public class KingHotInfoBean {

    private int hotListId;
    private EventInfoBean eventInfo;
    private String text;

    public int getHotListId() {
        return hotListId;
    }

    public void setHotListId(int hotListId) {
        this.hotListId = hotListId;
    }

    public EventInfoBean getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(EventInfoBean eventInfo) {
        this.eventInfo = eventInfo;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
