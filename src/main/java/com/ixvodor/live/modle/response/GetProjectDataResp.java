/*
 * Holds two separate lists. One holds events, each with an id, a name and its matches; the other
 * holds play types, each with an int code and text. The nested types are non-static inner classes,
 * so every instance carries a hidden reference to an enclosing GetProjectDataResp. They can only
 * be created through one, as in outer.new MatchInfoList(). The Parcel constructor only forwards to
 * NetJsonBean, and both lists stay null until their setters run.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;

import com.ixvodor.live.modle.NetJsonBean;

import java.util.List;

public class GetProjectDataResp extends NetJsonBean{
    private List<ReserveEventInfoList> reserveEventInfoList;
    private List<PlayTypeList> playTypeList;

    protected GetProjectDataResp(Parcel in) {
        super(in);
    }

    public List<ReserveEventInfoList> getReserveEventInfoList() {
        return reserveEventInfoList;
    }

    public void setReserveEventInfoList(List<ReserveEventInfoList> reserveEventInfoList) {
        this.reserveEventInfoList = reserveEventInfoList;
    }

    public List<PlayTypeList> getPlayTypeList() {
        return playTypeList;
    }

    public void setPlayTypeList(List<PlayTypeList> playTypeList) {
        this.playTypeList = playTypeList;
    }



    /**
     * Inner, non-static class; its implicit constructor needs an outer GetProjectDataResp
     * instance.
     */
    public class ReserveEventInfoList {
        private int eventId;
        private String eventName;
        /**
         * Each match has its own eventId, and nothing here checks that it equals this event's
         * eventId.
         */
        private List<MatchInfoList> matchInfoList;

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public int getEventId() {
            return eventId;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public List<MatchInfoList> getMatchInfoList() {
            return matchInfoList;
        }

        public void setMatchInfoList(List<MatchInfoList> matchInfoList) {
            this.matchInfoList = matchInfoList;
        }
    }


    public class MatchInfoList {
        private String matchName;
        private int eventId;

        public String getMatchName() {
            return matchName;
        }

        public void setMatchName(String matchName) {
            this.matchName = matchName;
        }

        public int getEventId() {
            return eventId;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }
    }

    /**
     * playType defaults to 0 when not set; playTypeContent stays null.
     */
    public class PlayTypeList {
        private int playType;
        private String playTypeContent;

        public int getPlayType() {
            return playType;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        public String getPlayTypeContent() {
            return playTypeContent;
        }

        public void setPlayTypeContent(String playTypeContent) {
            this.playTypeContent = playTypeContent;
        }
    }

}
