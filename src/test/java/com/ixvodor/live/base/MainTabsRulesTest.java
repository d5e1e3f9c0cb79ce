/*
 * Launches MainActivity with the helpers from StartJobsTest and checks BaseMainAcitvity's rules.
 * These are jumpPosition extras in the launch intent and in a later intent, a sticky
 * JumpAppPositionEvent, the tab kept across recreation, and the double back press. A Backend is
 * started once for the class and stopped after all tests. Each test signs out first and closes
 * every activity afterwards. The tests call run between steps before reading which fragment shown
 * reports or which bottom-menu child is selected.
 */
package com.ixvodor.live.base;

import static com.ixvodor.live.ui.activity.StartJobsTest.closeAll;
import static com.ixvodor.live.ui.activity.StartJobsTest.launch;
import static com.ixvodor.live.ui.activity.StartJobsTest.run;
import static com.ixvodor.live.ui.activity.StartJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.advisory.AdvisoryFragment;
import com.ixvodor.live.ui.fragment.LiveFragment;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import start.ShadowFlipperAsAndroid;
import standin.StandIns;
import standin.server.Backend;

/** BaseMainAcitvity's rules as MainActivity runs them: jump positions, the tab kept, double back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFlipperAsAndroid.class)
public class MainTabsRulesTest {

    private static Backend backend;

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
        // Signing out first means each test starts logged out, whatever an earlier test did.
        SignOutUtil.signOut();
    }

    @After
    public void tearDown() {
        // closeAll ends the activities a test launched so they do not carry over into the next
        // test.
        closeAll();
    }

    @Test
    public void jumpPositionsOpenTheirTabWithThePageForIt() {
        // Only the first entry of the list decides the tab here: "2" opens bottom-menu child 2 and
        // shows LiveFragment.
        Intent intent = new Intent().putStringArrayListExtra("jumpPosition", new ArrayList<>(Arrays.asList("2", "1")));
        MainActivity main = launch(MainActivity.class, intent).get();
        run(300);

        assertTrue(shown(main) instanceof LiveFragment);
        assertTrue(((ViewGroup) main.findViewById(R.id.main_bottom_menu)).getChildAt(2).isSelected());
    }

    @Test
    public void theOpenMainScreenFollowsTheJumpOfANewIntent() {
        ActivityController<MainActivity> controller = launch(MainActivity.class);
        run(300);

        // A new intent delivered to the running MainActivity is followed too: "1" switches it to
        // AdvisoryFragment.
        controller.newIntent(new Intent().putStringArrayListExtra("jumpPosition", new ArrayList<>(Arrays.asList("1"))));
        run(100);

        assertTrue(shown(controller.get()) instanceof AdvisoryFragment);
    }

    @Test
    public void aJumpEventOpensItsTab() {
        // The event is posted sticky before launch so the activity still receives it when it
        // subscribes; "2-3" leads to AdvisoryFragment.
        EventBus.getDefault().postSticky(new MessageEvent.JumpAppPositionEvent("2-3"));
        MainActivity main = launch(MainActivity.class).get();
        run(300);

        assertTrue(shown(main) instanceof AdvisoryFragment);
    }

    @Test
    public void aRecreatedMainScreenShowsTheTabItShowedOnce() {
        ActivityController<MainActivity> controller = launch(MainActivity.class);
        run(300);
        ((ViewGroup) controller.get().findViewById(R.id.main_bottom_menu)).getChildAt(2).performClick();
        run(100);

        // After recreation the tab chosen before is shown again, with only one fragment in the
        // container and menu child 2 still selected.
        controller.recreate();
        run(300);

        MainActivity main = controller.get();
        assertTrue(shown(main) instanceof LiveFragment);
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.container).count());
        assertTrue(((ViewGroup) main.findViewById(R.id.main_bottom_menu)).getChildAt(2).isSelected());
    }

    @Test
    public void backTwiceLeavesForTheHomeScreen() {
        MainActivity main = launch(MainActivity.class).get();
        run(300);
        // Clearing earlier started activities means the asserts below see only what the back
        // presses start.
        shadowOf(main).clearNextStartedActivities();

        // The first back press only shows the toast and starts nothing.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(main).getNextStartedActivity() == null);

        main.onBackPressed();
        // The second back press starts an intent with CATEGORY_HOME.
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
