/*
 * Pairs a room id with a viewing time stored as a long, with a getter and a setter for each field.
 */
package com.ixvodor.live.modle;

/**
 * 游客在直播间的观看时长(毫秒)
 */
public class TouristTime {
    private String room_id;
    /**
     * A long, so millisecond totals beyond the int range still fit.
     */
    private long time;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
