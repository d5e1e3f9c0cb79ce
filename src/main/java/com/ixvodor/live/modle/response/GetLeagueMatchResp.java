/*
 * Holds a list of league entries, each pairing a league name with a list of events, and lets both
 * nested levels travel through an Android Parcel. Each ReserveEventInfoList writes its string and
 * then its typed list of MatchInfoList. Its constructor reads them back in that same order and
 * hands each list element to MatchInfoList.CREATOR. The outer class only forwards the parcel to
 * NetJsonBean, and its own list is reached through the setter and getter.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvodor.live.modle.NetJsonBean;

import java.util.ArrayList;
import java.util.List;

public class GetLeagueMatchResp extends NetJsonBean{
    /**
     * Filled only through setLeagueMatchList; the Parcel constructor below only calls super(in),
     * so this field stays null until set.
     */
    private List<ReserveEventInfoList> leagueMatchList;

    protected GetLeagueMatchResp(Parcel in) {
        super(in);
    }

    public List<ReserveEventInfoList> getLeagueMatchList() {
        return leagueMatchList;
    }

    public void setLeagueMatchList(List<ReserveEventInfoList> leagueMatchList) {
        this.leagueMatchList = leagueMatchList;
    }

    public static class ReserveEventInfoList implements Parcelable {
        private String leagueMatch;
        private ArrayList<MatchInfoList> eventList;

        /**
         * Reads fields in the exact order writeToParcel writes them: the string, then the typed
         * list. Reordering either side shifts every later value. A list written as null comes back
         * as null from createTypedArrayList.
         */
        protected ReserveEventInfoList(Parcel in) {
            leagueMatch = in.readString();
            eventList = in.createTypedArrayList(MatchInfoList.CREATOR);
        }

        /**
         * Parcelable requires this so Android can rebuild instances and arrays of this type from a
         * Parcel. newArray returns an array of nulls of the given size.
         */
        public static final Creator<ReserveEventInfoList> CREATOR = new Creator<ReserveEventInfoList>() {
            @Override
            public ReserveEventInfoList createFromParcel(Parcel in) {
                return new ReserveEventInfoList(in);
            }

            @Override
            public ReserveEventInfoList[] newArray(int size) {
                return new ReserveEventInfoList[size];
            }
        };

        public String getLeagueMatch() {
            return leagueMatch;
        }

        public void setLeagueMatch(String leagueMatch) {
            this.leagueMatch = leagueMatch;
        }

        /**
         * Returns the eventList field itself, not a copy, so changes the caller makes to the list
         * show up in this object.
         */
        public ArrayList<MatchInfoList> getMatchInfoList() {
            return eventList;
        }

        public void setMatchInfoList(ArrayList<MatchInfoList> eventList) {
            this.eventList = eventList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(leagueMatch);
            // writeTypedList calls each MatchInfoList's writeToParcel in turn. A null list is
            // written as a marker, so the reader gets null back.
            parcel.writeTypedList(eventList);
        }
    }

    public static class MatchInfoList implements Parcelable{
        private String eventName;
        private int eventId;
        private int dataId;

        /**
         * Must mirror writeToParcel: name, then eventId, then dataId. Both ids are ints, so
         * swapping the two reads would silently exchange them without any error.
         */
        protected MatchInfoList(Parcel in) {
            eventName = in.readString();
            eventId = in.readInt();
            dataId = in.readInt();
        }

        public static final Creator<MatchInfoList> CREATOR = new Creator<MatchInfoList>() {
            @Override
            public MatchInfoList createFromParcel(Parcel in) {
                return new MatchInfoList(in);
            }

            @Override
            public MatchInfoList[] newArray(int size) {
                return new MatchInfoList[size];
            }
        };

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(eventName);
            parcel.writeInt(eventId);
            parcel.writeInt(dataId);
        }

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

        public int getDataId() {
            return dataId;
        }

        public void setDataId(int dataId) {
            this.dataId = dataId;
        }

        /**
         * Returning 0 declares that none of the parcelled fields holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }
}
