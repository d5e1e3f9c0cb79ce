package com.ixvodor.live.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text. Every timestamp here is in milliseconds and shown in the device's time zone.
 */
public class TimeUtil {

    public static String dateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String timestampToStr(long millis, String pattern) {
        return dateToStr(new Date(millis), pattern);
    }

    /** e.g. 2024-05-01 20:30 */
    public static String timestampToStr(long millis) {
        return timestampToStr(millis, "yyyy-MM-dd HH:mm");
    }

    /** A day tab's label, e.g. 05月01日 */
    public static String timestampToStr1(long millis) {
        return timestampToStr(millis, "MM月dd日");
    }

    /** A day as the server's queries take it, e.g. 2024-05-01 */
    public static String timestampToStr2(long millis) {
        return timestampToStr(millis, "yyyy-MM-dd");
    }

    public static String getTime(long millis, String pattern) {
        return timestampToStr(millis, pattern);
    }

    public static String timeStamp2Date(long millis, String pattern) {
        return timestampToStr(millis, pattern);
    }

    public static String getYMDHMS(long millis) {
        return timestampToStr(millis, "yyyy-MM-dd HH:mm:ss");
    }
}
