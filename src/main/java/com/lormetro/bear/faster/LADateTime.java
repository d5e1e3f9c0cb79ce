/*
 * Provides clock and formatting helpers behind one shared instance. Every current-time method goes
 * through getCurrentTimeStamp, so all of them follow the device clock.
 */
package com.lormetro.bear.faster;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LADateTime {

    private static final LADateTime INSTANCE = new LADateTime();

    public static LADateTime getInstance() {
        return INSTANCE;
    }

    /**
     * Milliseconds since the epoch on the device clock.
     */
    public long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }

    public Date getCurrentDate() {
        return new Date(getCurrentTimeStamp());
    }

    public String getCurrentTimeInString(String pattern) {
        return format(getCurrentDate(), pattern);
    }

    public String format(Date date, String pattern) {
        // SimpleDateFormat is not thread-safe, so each call makes its own instead of sharing one.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Seconds as minutes and seconds, e.g. 90 gives "01:30". A negative count shows "00:00".
     */
    public String timeConvertMS(int seconds) {
        if (seconds < 0) seconds = 0;
        // Locale.US keeps the digits ASCII. Minutes are not capped at 59, so 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
