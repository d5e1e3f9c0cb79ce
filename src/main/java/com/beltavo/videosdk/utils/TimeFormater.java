/*
 * Turns a millisecond duration into an MM:SS clock string, with an HH: prefix only when hours are
 * nonzero.
 */
package com.beltavo.videosdk.utils;

public class TimeFormater {

    public static String formatMs(long ms) {
        // Integer division drops the sub-second remainder.
        int sec  = (int) (ms / 1000);
        int seconds  = sec % 60;  //秒
        int minutes  = (sec / 60) % 60; //分
        int hours  = sec / 3600;//时
        StringBuilder builder=new StringBuilder("");
        // Example: 3,725,000 ms gives 3725 s, so 1 h, 2 min and 5 s, which formats as "01:02:05",
        // while 65,000 ms gives "01:05".
        if (hours > 9) {
            builder.append(hours);
            builder.append(":");
        } else if (hours > 0) {
            builder.append("0");
            builder.append(hours);
            builder.append(":");
        }

        if (minutes > 9) {
            builder.append(minutes);
            builder.append(":");
        } else if (minutes > 0) {
            builder.append("0");
            builder.append(minutes);
            builder.append(":");
        } else {
            builder.append("00");
            builder.append(":");
        }
        if (seconds > 9) {
            builder.append(seconds);
        } else if(seconds > 0){
            builder.append("0");
            builder.append(seconds);
        } else {
            builder.append("00");
        }
        return builder.toString();
    }
}
