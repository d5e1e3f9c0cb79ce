// Stand-in for PickerView's TimePickerView: one wheel per shown field of a date, kept within the range set.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Calendar start;
    private final Calendar end;
    private final Calendar current;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    /** The value of each wheel's first entry. */
    private final int[] wheelMin = new int[FIELDS.length];

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        start = pickerOptions.startDate != null ? pickerOptions.startDate : at(1900, 0, 1, 0, 0, 0);
        end = pickerOptions.endDate != null ? pickerOptions.endDate : at(2100, 11, 31, 23, 59, 59);
        current = (Calendar) (pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance()).clone();
        current.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= pickerOptions.type.length || !pickerOptions.type[i]) continue;
            final int index = i;
            wheels[i] = newWheel((picker, oldVal, newVal) -> {
                setField(index, wheelMin[index] + newVal);
                refresh();
            });
        }
        refresh();
    }

    private static Calendar at(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    /** Sets a field, keeping the day within the month that results. */
    private void setField(int index, int value) {
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(FIELDS[index], value);
        if (FIELDS[index] != Calendar.DAY_OF_MONTH) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    /** Narrows each field to what the range allows given the fields above it, and shows it. */
    private void refresh() {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : current.getActualMinimum(field);
            int max = atEnd ? end.get(field) : current.getActualMaximum(field);
            if (field == Calendar.DAY_OF_MONTH) max = Math.min(max, current.getActualMaximum(field));
            int value = Math.max(min, Math.min(max, current.get(field)));
            if (value != current.get(field)) setField(i, value);
            atStart &= value == start.get(field);
            atEnd &= value == end.get(field);
            wheelMin[i] = min;
            if (wheels[i] == null) continue;
            String label = i < mPickerOptions.labels.length && mPickerOptions.labels[i] != null ? mPickerOptions.labels[i] : "";
            String[] values = new String[Math.max(0, max - min + 1)];
            for (int v = 0; v < values.length; v++) {
                int shown = min + v + (field == Calendar.MONTH ? 1 : 0);
                values[v] = (field == Calendar.YEAR ? String.valueOf(shown) : String.format("%02d", shown)) + label;
            }
            setValues(wheels[i], values, value - min);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), clickView);
        }
    }
}
