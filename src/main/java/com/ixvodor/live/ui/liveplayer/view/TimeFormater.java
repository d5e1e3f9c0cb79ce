/*
 * Turns a millisecond count into a clock string, dropping fractions of a second.
 */
package com.ixvodor.live.ui.liveplayer.view;

public class TimeFormater {

    public static String formatMs(long ms) {
        // Worked example: 3725000 ms gives ss 3725, mi 2 and hh 1, then ss 5, producing 01:02:05.
        // By contrast, 65000 ms gives 01:05, because the hours part is left out when hh is 0.
        int ss = (int) (ms / 1000);
        int mi = ss / 60 % 60;
        int hh = ss / 3600;
        ss = ss % 60;

        StringBuilder mFormatBuilder = new StringBuilder("");

        // Hours above nine are printed unpadded, so 36000000 ms gives 10:00:00.
        if (hh > 9) {
            mFormatBuilder.append(hh);
            mFormatBuilder.append(":");
        } else if (hh > 0) {
            mFormatBuilder.append("0");
            mFormatBuilder.append(hh);
            mFormatBuilder.append(":");
        }
        if(mi > 9) {
            mFormatBuilder.append(mi);
            mFormatBuilder.append(":");
        } else if (mi > 0) {
            mFormatBuilder.append("0");
            mFormatBuilder.append(mi);
            mFormatBuilder.append(":");
        } else {
            mFormatBuilder.append("00");
            mFormatBuilder.append(":");
        }

        if(ss > 9) {
            mFormatBuilder.append(ss);
        } else if (ss > 0) {
            mFormatBuilder.append("0");
            mFormatBuilder.append(ss);
        } else {
            mFormatBuilder.append("00");
        }
        return mFormatBuilder.toString();
    }
}
