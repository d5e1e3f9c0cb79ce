/*
 * Wraps one RoomTextInfoBean, which carries a show type, a show time, a title and content for a
 * room text.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

public class RoomTextInfo {
    private RoomTextInfoBean roomTextInfo;

    public RoomTextInfoBean getRoomTextInfo() {
        return roomTextInfo;
    }

    /**
     * Only this nested bean is Serializable and the outer wrapper is not, so pass the bean itself
     * wherever serialization is needed.
     */
    public static class RoomTextInfoBean implements Serializable {
        private int showType;
        private long showTime;
        private String title;
        private String content;

        public int getShowType() {
            return showType;
        }

        public long getShowTime() {
            return showTime;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
