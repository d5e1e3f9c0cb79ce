/*
 * Formats a millisecond duration as a clock-style string, adding an hours field only when needed.
 */
package com.beltavo.voicebase.utils;

import java.util.Locale;

public class DateUtils {
    public static final String FORMAT_MM_SS = "mm:ss";
    public static final String FORMAT_HH_MM_SS = "HH:mm:ss";
    public static final String FORMAT_BIRTHDAY = "yyyy-MM-dd";

    public static String formatSeconds(long time) {
        // Input is in milliseconds and is truncated to whole seconds, so 999 ms or any negative
        // value gives "00:00".
        long seconds = time / 1000;
        if (seconds <= 0) {
            return "00:00";
        }

        String timeText;
        if (seconds < 60){
            timeText = String.format(Locale.getDefault(), "00:%02d", seconds % 60);
        } else if (seconds < 3600){
            // For example, 59999 ms gives "00:59", 125000 ms gives "02:05" and 3725000 ms gives
            // "01:02:05". The hours field has no cap, so it widens past two digits.
            timeText = String.format(Locale.getDefault(),"%02d:%02d", seconds / 60, seconds % 60);
        } else {
            timeText = String.format(Locale.getDefault(),"%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
        }
        return timeText;
    }
}
