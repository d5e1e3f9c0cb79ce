/*
 * Formats a count of seconds as MM:SS, or as HH:MM:SS once it reaches an hour.
 */
package app.ui.timer;

import android.text.TextUtils;

import java.text.SimpleDateFormat;

public class TimeFormatUtil {

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        new SimpleDateFormat("HH:mm");
    }

    public static String padZero(int num){
        // Only 0 to 9 get a leading zero; negatives and values of ten or more come back as plain
        // digits.
        return "" +( (num >= 0 && num < 10) ? 0 : "" )+ num ;
    }

    public static String formatSeconds(String seconds) {

        if (TextUtils.isEmpty(seconds))
            return "00:00";

        // Non-numeric input makes parseInt throw NumberFormatException.
        int time = Integer.parseInt(seconds);

        if (time <= 0)
            return "00:00";

        int min = time / 60;
        String hour, minute, second;

        if (min < 60) {
            second = padZero(time % 60);
            hour = padZero(Integer.valueOf(0));
            minute = padZero(Integer.valueOf(min));
        } else {
            // For example, 3725 gives min 62, hour 01, minute 02 and second 3725-3600-120=5, so
            // the result is 01:02:05; more than 99 hours returns an empty string.
            hour = padZero(min/60);
            if(min/60 > 99)
                return "";
            minute = padZero(min%60);
            second = padZero(time - (min/60)*60*60 - (min%60)*60);
        }

        if ("00".equals(hour))
            return minute + ":" + second;
        return hour + ":" + minute + ":" + second;
    }
}
