/*
 * Builds a minimal AliActivity whose only view is an INABarLayout, sets AppCompat's global night
 * mode, and launches it. The tests then read the status bar's appearance and color, the bar
 * layout's top padding, and the day/night string kept in SPUtils. setUp empties AppCompat's list
 * of live delegates. tearDown destroys the screen and resets the mode to follow-system so the
 * tests do not affect each other.
 */
package com.lormetro.bear.immersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.WindowInsetsControllerCompat;

import com.blankj.utilcode.util.Utils;
import com.lormetro.bear.R;
import com.lormetro.bear.faster.SPUtils;
import com.lormetro.bear.layout.INABarLayout;
import com.lormetro.bear.view.AliActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The status bar of a library screen follows the day/night choice: dark icons by day, light at
 * night, always over a see-through bar, with the title bar pushed below it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusBarUtilsTest {

    /**
     * The bar carries R.id.inaBarlayout, so getInaBarlayout() in the tests finds it.
     */
    public static class Screen extends AliActivity {
        @Override
        public void initView() {
            LinearLayout root = new LinearLayout(this);
            INABarLayout bar = new INABarLayout(this);
            bar.setId(R.id.inaBarlayout);
            root.addView(bar);
            setContentView(root);
        }
    }

    /**
     * Each test must assign this, because tearDown destroys it unconditionally.
     */
    private ActivityController<Screen> controller;

    /** Screens that earlier test classes left alive would be recreated by a night-mode change. */
    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // The field is private and static in AppCompatDelegate, hence reflection. Clearing it
        // means a mode change reaches only the screen this test builds.
        java.lang.reflect.Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
    }

    /**
     * AppCompat keeps the mode process-wide and takes no "unspecified" back, so every test ends
     * on the system's choice.
     */
    @After
    public void tearDown() {
        controller.destroy();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Idling runs the work the mode change posted before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dayScreenGetsDarkIconsOverATransparentBar() {
        // The mode is set before the activity is built, so the screen starts in day mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();

        // A light status-bar appearance means dark icons, as the day theme expects.
        assertTrue(lightStatusBar(screen));
        assertEquals(Color.TRANSPARENT, screen.getWindow().getStatusBarColor());
        int height = StatusBarUtils.getStatusBarHeight(screen);
        assertTrue(height > 0);
        // The top padding equals the status-bar height, which keeps the title bar below the
        // see-through bar.
        assertEquals(height, screen.getInaBarlayout().getPaddingTop());
        // The screen records the chosen mode in SPUtils: "DAY" here, "NIGHT" in the next test.
        assertEquals("DAY", SPUtils.getInstance().getString("daynight_mode"));
    }

    @Test
    public void nightScreenGetsLightIcons() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        controller = Robolectric.buildActivity(Screen.class).setup();

        assertFalse(lightStatusBar(controller.get()));
        assertEquals("NIGHT", SPUtils.getInstance().getString("daynight_mode"));
    }

    private static boolean lightStatusBar(Screen screen) {
        // Reads the appearance flag through WindowInsetsControllerCompat instead of raw system-UI
        // flags.
        return new WindowInsetsControllerCompat(screen.getWindow(), screen.getWindow().getDecorView())
                .isAppearanceLightStatusBars();
    }
}
