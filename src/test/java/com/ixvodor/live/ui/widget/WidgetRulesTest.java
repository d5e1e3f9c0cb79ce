/*
 * Exercises three widgets on a plain Robolectric activity. ErrorView switches an inflated error
 * layout between its no-data and error states and calls back on retry. MultipleStatusLayout keeps
 * its error icon after an image load that finishes later. LimitEditTextView trims whatever setText
 * receives. Each test reads its results straight from the views' text, visibility and drawables.
 */
package com.ixvodor.live.ui.widget;

import static com.ixvodor.live.ui.activity.StartJobsTest.within;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the list pages and the reward box rest on: the error view's states and retry, and the
 * amount field's limits.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /**
     * JUnit makes a new test instance for every test method, so each test gets its own freshly
     * set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void errorViewShowsEachStateAndRetries() {
        View page = LayoutInflater.from(activity).inflate(R.layout.layout_error_view, null);
        View state = page.findViewById(R.id.layout_error_view);
        TextView message = page.findViewById(R.id.tv_error_message);
        View retry = page.findViewById(R.id.bt_error_continue);
        // A one-element array lets the lambda count taps, since a captured local must be
        // effectively final.
        int[] retries = {0};
        ErrorView errorView = new ErrorView(activity, page);
        errorView.setTvNoData("暂无记录");
        errorView.setOnContinueListener(() -> retries[0]++);

        // With false, the checks below expect the state view shown with the custom no-data text
        // and the retry button hidden.
        errorView.notDataShow(false);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals("暂无记录", message.getText().toString());
        assertEquals(View.GONE, retry.getVisibility());

        // The message switches to the app's error string. The tap must then call the listener
        // exactly once and hide the whole state view.
        errorView.errorShow(true);
        assertEquals(activity.getString(R.string.error), message.getText().toString());
        retry.performClick();
        assertEquals(1, retries[0]);
        assertEquals(View.GONE, state.getVisibility());

        // A page without the error layout shows nothing and does not fail.
        new ErrorView(activity, new View(activity)).errorShow(true);
    }

    @Test
    public void statusLayoutTurnedToErrorWhileLoadingKeepsTheErrorIcon() {
        MultipleStatusLayout page = new MultipleStatusLayout(activity);
        // Loads the same picture after the page, so once it shows, the page's load has ended too.
        MultipleStatusLayout loading = new MultipleStatusLayout(activity);
        page.changePageState(MultipleStatusLayout.PageState.ERROR);
        ImageView icon = page.findViewById(R.id.promptIcon);
        ImageView loadingIcon = loading.findViewById(R.id.promptIcon);

        // Waits up to the given time for the second layout's icon. Idling the main looper then
        // delivers whatever the first layout's load still had pending, which must not replace the
        // error icon.
        assertTrue(within(1000, () -> loadingIcon.getDrawable() != null));
        shadowOf(Looper.getMainLooper()).idle();
        // getCreatedFromResId names the resource the drawable was built from, so this fails if a
        // loaded picture replaced the error mipmap.
        assertEquals(R.mipmap.net_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void amountFieldTakesDigitsWithoutLeadingZeroUpToEight() {
        LimitEditTextView amount = new LimitEditTextView(activity);
        // Expected results: a lone "0" is dropped, "05" loses its leading zero, ten digits are cut
        // to their first eight, and "100" keeps its inner zeros.
        amount.setText("0");
        assertEquals("", amount.getText().toString());
        amount.setText("05");
        assertEquals("5", amount.getText().toString());
        amount.setText("1234567890");
        assertEquals("12345678", amount.getText().toString());
        amount.setText("100");
        assertEquals("100", amount.getText().toString());
        // The input type must include the number class, so the field is set up for digit entry.
        assertTrue((amount.getInputType() & android.text.InputType.TYPE_CLASS_NUMBER) != 0);
    }
}
