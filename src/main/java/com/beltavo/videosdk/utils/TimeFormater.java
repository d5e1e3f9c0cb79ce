package com.beltavo.videosdk.utils;

public class TimeFormater {

    /**
     * Fractional seconds are dropped, and minutes and seconds are always two digits. Hours are
     * omitted when zero. For example, 3725000 ms gives "01:02:05", and 59000 ms gives "00:59".
     */
    public static String formatMs(long ms) {
        int sec  = (int) (ms / 1000);
        int sec0  = sec % 60;  //秒
        int sec1  = (sec / 60) % 60; //分
        int sec2  = sec / 3600;//时
        StringBuilder b=new StringBuilder("");
        if (sec2 > 9) {
            b.append(sec2);
            b.append(":");
        } else if (sec2 > 0) {
            b.append("0");
            b.append(sec2);
            b.append(":");
        }

        if (sec1 > 9) {
            b.append(sec1);
            b.append(":");
        } else if (sec1 > 0) {
            b.append("0");
            b.append(sec1);
            b.append(":");
        } else {
            b.append("00");
            b.append(":");
        }
        if (sec0 > 9) {
            b.append(sec0);
        } else if(sec0 > 0){
            b.append("0");
            b.append(sec0);
        } else {
            b.append("00");
        }
        return b.toString();
    }
}
