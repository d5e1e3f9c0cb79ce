/*
 * Checks, by driving Robolectric's main looper by hand, that a text countdown of 3000 ms with 1000
 * ms ticks writes the remaining time into its TextView as minutes and seconds. Once the time runs
 * out it empties the text and calls its finish listener.
 */
package app.ui.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextCountDownTimerTest {

    @Test
    public void countdownShowsRemainingTimeThenClearsAndCallsListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertEquals("Live", activity.getString(com.ixvodor.live.R.string.app_name));
        TextView text = new TextView(activity);
        activity.setContentView(text);
        // A one-element array lets the lambda set the flag, because a captured local must be
        // effectively final.
        boolean[] finished = {false};

        new TextCountDownTimer(text, 3000, 1000, () -> finished[0] = true).start();
        // After 1100 ms one tick has fired, so 3000 minus about 1000 leaves two whole seconds,
        // shown as 00:02.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals("00:02", text.getText().toString());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("", text.getText().toString());
        assertTrue(finished[0]);
    }
}
