package com.lormetro.bear.engine.picker;

import android.content.Context;
import android.view.Gravity;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a year and a month between the years set with setRange (both included). The selected
 * date is the first day of that month at midnight.
 */
public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private OnTimeSelectListener onTimeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        yearWheel = addWheel(Gravity.CENTER);
        monthWheel = addWheel(Gravity.CENTER);
        monthWheel.setMinValue(1);
        monthWheel.setMaxValue(12);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        setRange(year - 10, year + 10);
        setTime(new Date());
    }

    public void setRange(int startYear, int endYear) {
        yearWheel.setMinValue(startYear);
        yearWheel.setMaxValue(endYear);
    }

    /**
     * A date outside the range lands on the nearest end of it.
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        yearWheel.setValue(Math.max(yearWheel.getMinValue(), Math.min(yearWheel.getMaxValue(), year)));
        monthWheel.setValue(calendar.get(Calendar.MONTH) + 1);
    }

    public void setYearGravity(int gravity) {
        setColumnGravity(yearWheel, gravity);
    }

    public void setMonthGravity(int gravity) {
        setColumnGravity(monthWheel, gravity);
    }

    /**
     * Whether the wheels wrap around from the last value to the first.
     */
    public void setCyclic(boolean cyclic) {
        yearWheel.setWrapSelectorWheel(cyclic);
        monthWheel.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.onTimeSelectListener = listener;
    }

    @Override
    protected void onSubmit() {
        if (onTimeSelectListener == null) return;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        onTimeSelectListener.onTimeSelect(calendar.getTime());
    }
}
