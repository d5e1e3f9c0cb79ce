/*
 * Checks that TimePickerView in YEAR_MONTH mode, with its range set to 2015 through 2021, hands
 * its listener the first day of the shown month. A year past the range is pulled back to 2021
 * while the month is kept.
 */
package com.lormetro.bear.engine.picker;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetro.bear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePickerViewTest {

    @Test
    public void submitGivesTheFirstOfTheShownMonthClampedToTheRange() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        TimePickerView picker = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH);
        picker.setRange(2015, 2021);
        String[] picked = new String[1];
        // The listener formats the Date with the same yyyy-MM-dd pattern, so results compare as
        // strings.
        picker.setOnTimeSelectListener(date -> picked[0] = format.format(date));

        picker.setTime(format.parse("2019-07-23"));
        picker.show();
        // Submits through the dialog's own button, as a tap would.
        picker.dialog.findViewById(R.id.tvPickerSubmit).performClick();
        assertEquals("2019-07-01", picked[0]);

        // 2025 is past 2021, so the expected result is 2021-03-01: the year is clamped, month 3 is
        // kept and the day becomes 1. The dialog is still the one shown above.
        picker.setTime(format.parse("2025-03-02"));
        picker.dialog.findViewById(R.id.tvPickerSubmit).performClick();
        assertEquals("2021-03-01", picked[0]);
    }
}
