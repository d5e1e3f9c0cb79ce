/*
 * Wraps a single home-page hot-point entry. The nested bean pairs an event info object with
 * display text, the same two fields KingHotInfoBean carries besides its id.
 */
package com.ixvodor.live.modle;

/**
 * 首页热点实体类
 */
public class HotPointInfo {

    private HotPointInfoBean hotPointInfo;

    public HotPointInfoBean getHotPointInfo() {
        return hotPointInfo;
    }

    public void setHotPointInfo(HotPointInfoBean hotPointInfo) {
        this.hotPointInfo = hotPointInfo;
    }

    /**
     * Static nested class, so it can be created without an outer HotPointInfo instance.
     */
    public static class HotPointInfoBean {

        private EventInfoBean eventInfo;
        private String text;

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
}
