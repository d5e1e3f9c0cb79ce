/*
 * Drives the app's start under Robolectric, from SplashActivity to MainActivity and its five-tab
 * bottom menu, against a backend from StandIns.start() whose start_banner table decides whether
 * the splash shows an ad. Every activity is built through launch, which records its controller so
 * that closeAll, run after each test, can finish and destroy it and drop sticky EventBus events.
 * Waiting goes through run, which advances the main looper in 50 ms steps with short real sleeps
 * so server answers from other threads can land. within polls a condition the same way, then keeps
 * idling on wall-clock time. The public static helpers are also called from other test classes.
 */
package com.ixvodor.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.advisory.AdvisoryFragment;
import com.ixvodor.live.ui.fragment.HomeFragment;
import com.ixvodor.live.utils.SignOutUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import start.ShadowFlipperAsAndroid;
import standin.StandIns;
import standin.server.Backend;

import static standin.server.Envelope.map;

/** The start's jobs: from the launcher (through MyApp) to the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFlipperAsAndroid.class)
public class StartJobsTest {

    /**
     * Static so that helpers called from other test classes register their activities here too;
     * closeAll empties it.
     */
    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();
    private static Backend backend;

    /** Before MyApp is created, so its config call reaches the stand-in. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        backend = StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        backend.stop();
    }

    @Before
    public void setUp() {
        // Each test starts without an ad unless it inserts one through banner; otherwise a banner
        // from an earlier test would carry over.
        backend.store().table("start_banner").clear();
        // Tests begin logged out, which the follow-tab test depends on.
        SignOutUtil.signOut();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void theLauncherRunsThroughMyAppAndTheSplashToTheMainScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        SplashActivity splash = launch(SplashActivity.class).get();

        // await consumes the splash's started intent; open checks it names MainActivity before
        // building that screen.
        MainActivity main = open(await(splash), MainActivity.class);

        assertTrue(splash.isFinishing());
        ViewGroup menu = main.findViewById(R.id.main_bottom_menu);
        assertEquals(5, menu.getChildCount());
        assertTrue(menu.getChildAt(0).isSelected());
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals("首页", ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void skippingTheAdOpensTheMainScreenBeforeTheCountdownEnds() {
        banner(map("type", 0));
        SplashActivity splash = launch(SplashActivity.class).get();
        // After 1200 ms of looper time the countdown text is showing; peekNextStartedActivity
        // checks without consuming that nothing has been started yet.
        run(1200);
        TextView skip = splash.findViewById(R.id.tv_time);
        assertTrue(skip.getText().toString().startsWith("跳过广告 "));
        assertTrue(shadowOf(splash).peekNextStartedActivity() == null);

        skip.performClick();
        run(100);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingTheAdOpensItsPageOverTheMainScreen() {
        // The pointUrl and title given here are what the HtmlActivity intent must carry below.
        banner(map("type", 2, "pointUrl", backend.url() + "pages/final.html", "title", "决赛竞猜"));
        SplashActivity splash = launch(SplashActivity.class).get();
        assertTrue(within(1200, () -> ReflectionHelpers.getField(splash, "eventInfoBean") != null)); // the ad's answer

        splash.findViewById(R.id.iv_ad).performClick();
        run(100);

        // Started together, the page over the main screen (the newest comes first).
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(backend.url() + "pages/final.html", page.getStringExtra("url"));
        assertEquals("决赛竞猜", page.getStringExtra("title"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aTabOfTheBottomMenuShowsItsPage() {
        MainActivity main = main();
        ViewGroup menu = main.findViewById(R.id.main_bottom_menu);

        menu.getChildAt(1).performClick();
        run(100);

        assertTrue(shown(main) instanceof AdvisoryFragment);
        assertTrue(menu.getChildAt(1).isSelected());
        assertTrue(!menu.getChildAt(0).isSelected());
    }

    @Test
    public void theFollowTabAsksALoggedOutUserToLogIn() {
        MainActivity main = main();
        ViewGroup menu = main.findViewById(R.id.main_bottom_menu);

        // Index 3 is the follow tab. When logged out it starts LoginActivity with sourcePage
        // "MainMenu2", and the selection stays on tab 0.
        menu.getChildAt(3).performClick();
        run(100);

        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("MainMenu2", login.getStringExtra("sourcePage"));
        assertTrue(menu.getChildAt(0).isSelected());
        assertTrue(shown(main) instanceof HomeFragment);
    }

    // ---- helpers ----

    /** The start banner the splash asks for: an ad image on the stand-in and its event. */
    private static void banner(Map<String, Object> event) {
        // The banner's logo points at files/ad.png on the same backend, so the splash's image
        // request is answered there.
        backend.store().insert("start_banner", map("appType", "1",
                "bannerInfo", map("logo", backend.url() + "files/ad.png"), "eventInfo", event));
    }

    public static MainActivity main() {
        MainActivity main = launch(MainActivity.class).get();
        // 300 ms of looper time lets the first tab's fragment attach before callers look for it.
        run(300);
        return main;
    }

    /** The intent the activity starts within 10 s of the main looper. */
    public static Intent await(android.app.Activity activity) {
        Intent[] next = new Intent[1];
        // The array holds the intent out of the lambda; getNextStartedActivity removes it from the
        // queue, so it cannot be read a second time.
        if (!within(10_000, () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null)) throw new AssertionError("nothing started");
        return next[0];
    }

    /**
     * Whether the condition comes true within the main looper's millis, its timers run meanwhile;
     * the stand-in's answers, on their own threads, are awaited for 20 s of the clock besides, so a
     * busy machine doesn't end the wait early.
     */
    public static boolean within(long millis, java.util.function.BooleanSupplier condition) {
        // A wall-clock deadline counted from the call, whatever millis is.
        long end = System.currentTimeMillis() + 20_000;
        // t counts looper time only. For within(1200, c), 24 steps advance the looper 1200 ms;
        // after that the loop only idles without advancing time, so no later timers fire, until 20
        // s of real time have passed since the call.
        for (long t = 0; !condition.getAsBoolean(); t += 50) {
            if (t < millis) {
                run(50);
            } else if (System.currentTimeMillis() > end) {
                return false;
            } else {
                // idle runs only tasks already due, such as answers posted from other threads.
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return true;
    }

    public static <T extends android.app.Activity> T open(Intent intent, Class<T> type) {
        // Checked before building, so a wrong target fails with the class names instead of opening
        // the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = launch(type, intent);
        run(300);
        return controller.get();
    }

    public static <T extends android.app.Activity> ActivityController<T> launch(Class<T> type) {
        return launch(type, null);
    }

    /** Builds and starts the activity; closeAll ends it after the test. */
    public static <T extends android.app.Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume; a null intent comes from
        // launch(type).
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        LAUNCHED.add(controller);
        return controller;
    }

    /** Finishes and destroys what the test started, so that no screen stays subscribed to EventBus. */
    public static void closeAll() {
        for (ActivityController<?> controller : LAUNCHED) {
            try {
                controller.get().finish();
                // Pausing, stopping and destroying after finish lets each screen run its
                // onDestroy.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                e.printStackTrace(); // a screen that fails to close is not what the test was about
            }
        }
        LAUNCHED.clear();
        // Sticky events would otherwise be delivered to the next test's screens.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The visible fragment in the main screen's container. */
    public static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only non-hidden fragments in the container count; finding a second one fails the
            // assertion.
            if (f.getId() == R.id.container && !f.isHidden()) {
                assertTrue("one page shown", shown == null);
                shown = f;
            }
        }
        assertNotNull(shown);
        return shown;
    }

    /** Runs the main looper (its timers) while the stand-in answers on its own threads. */
    public static void run(long millis) {
        // millis is rounded up to whole 50 ms steps: run(120) runs three steps, which is 150 ms of
        // looper time.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The short real sleep gives the server's threads time to post their answers
                // before the next step.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
