package com.ixvodor.live.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date picker (year, month, day). By default it offers past dates up to today (a birthday);
 * made with future true it offers today and the year after (an appointment). The choice comes back
 * as yyyy-MM-dd.
 */
public class TimeSelectUtil {
    private final Activity activity;
    private final boolean future;
    private OnTimeReturnListener listener;
    private Date defaultDate;

    public TimeSelectUtil(Activity activity) {
        this(activity, false);
    }

    public TimeSelectUtil(Activity activity, boolean future) {
        this.activity = activity;
        this.future = future;
    }

    public void setOnTimeReturnListener(OnTimeReturnListener listener) {
        this.listener = listener;
    }

    /** The date (yyyy-MM-dd) the picker opens at; an unreadable one leaves today. */
    public void setDefault(String date) {
        try {
            defaultDate = TextUtils.isEmpty(date) ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            defaultDate = null;
        }
    }

    /** Shows the picker. */
    public void initOptionPicker() {
        Calendar today = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        if (defaultDate != null) {
            today.setTime(defaultDate);
        }
        if (future) {
            end.add(Calendar.YEAR, 1);
        } else {
            start.set(1900, Calendar.JANUARY, 1);
        }
        new TimePickerBuilder(activity, (date, v) -> {
            if (listener != null) {
                listener.getTime(TimeUtil.dateToStr(date, "yyyy-MM-dd"));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(start, end)
                .setDate(today)
                .setTitleText("选择日期")
                .build()
                .show();
    }

    public interface OnTimeReturnListener {
        void getTime(String time);
    }
}
