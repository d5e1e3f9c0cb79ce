/*
 * Drives the match-events bottom sheet and the data centre activity against the store and backend
 * of a HomeTestSupport that setUp creates and tearDown stops for each test. Rows inserted into the
 * store's tables are what the screens load; the tests then wait on the views until they show the
 * expected names. One test places a match today and one tomorrow, checks each lands on its own day
 * page, and reserves today's. The other lists a category's competitions as tabs.
 */
package com.ixvodor.live.ui.event;

import static com.ixvodor.live.ui.home.HomeTestSupport.await;
import static com.ixvodor.live.ui.home.HomeTestSupport.find;
import static com.ixvodor.live.ui.home.HomeTestSupport.idle;
import static com.ixvodor.live.ui.home.HomeTestSupport.map;
import static com.ixvodor.live.ui.home.HomeTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.home.HomeDataActivity;
import com.ixvodor.live.ui.home.HomeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Map;

/**
 * Match events: the schedule a day a page (the first page for today), following a match, and the
 * data centre's competitions.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchEventsTest {

    /**
     * One hour in milliseconds, used to place tomorrow's match clear of midnight.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private HomeTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new HomeTestSupport();
    }

    @After
    public void tearDown() {
        // Stops the support's services so nothing carries into the next test.
        support.stop();
    }

    @Test
    public void eachDayIsAPageAndAMatchCanBeFollowed() {
        // Today's match starts halfway between now and the coming midnight. At 22:00 that is
        // 23:00, still today whatever hour the test runs.
        long now = System.currentTimeMillis();
        Calendar midnight = Calendar.getInstance();
        // Advancing a day and then zeroing every time field gives the coming midnight.
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long tomorrow = midnight.getTimeInMillis();
        Map<String, Object> user = support.user("球迷", 0);
        support.login(user);
        support.store.insert("events", map("eventId", 11, "eventName", "联赛", "homeTeam", "今日主队", "awayTeam", "今日客队",
                "startTime", now + (tomorrow - now) / 2, "sportType", 1));
        support.store.insert("events", map("eventId", 12, "eventName", "联赛", "homeTeam", "明日主队", "awayTeam", "明日客队",
                "startTime", tomorrow + HOUR, "sportType", 1));
        // A plain activity only supplies the fragment manager the sheet is shown in.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EventBottomSheetDialog dialog = new EventBottomSheetDialog();
        dialog.show(activity.getSupportFragmentManager(), "EventBottomSheetDialog");
        // Idling lets the show transaction run and the views get created before mRootView is read.
        idle();
        ViewPager pager = dialog.mRootView.findViewById(R.id.vp_view_pager);

        // Each day is a page (the pager keeps its neighbours too).
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        // Seven day pages, the first holding today's match and not tomorrow's.
        await(() -> pages.getCount() == 7 && shows(pages.getItem(0).getView(), "今日主队"));
        assertFalse(shows(pages.getItem(0).getView(), "明日主队"));
        pager.setCurrentItem(1);
        await(() -> shows(pages.getItem(1).getView(), "明日主队"));

        // Back on today's page, a 预约 (reserve) button is tapped. The label turning to 已预约
        // (reserved) and one reserves row for event 11 pin which match was reserved.
        pager.setCurrentItem(0);
        idle();
        find(pager, "预约").performClick();
        await(() -> shows(pager, "已预约"));
        assertEquals(1, support.store.findAll("reserves", "eventId", 11).size());
    }

    @Test
    public void dataCentreShowsTheCompetitionsOfACategory() {
        // Two competitions under category 1, each with a pointUrl on the test backend.
        support.store.insert("competitions", map("category", 1, "categoryName", "足球", "competitionName", "英超",
                "pointUrl", support.backend.url() + "data/1"));
        support.store.insert("competitions", map("category", 1, "categoryName", "足球", "competitionName", "西甲",
                "pointUrl", support.backend.url() + "data/2"));

        HomeDataActivity data = Robolectric.buildActivity(HomeDataActivity.class).setup().get();

        View tabs = data.findViewById(R.id.mi_magic);
        // Both competition names must appear in the mi_magic tab strip.
        await(() -> shows(tabs, "英超") && shows(tabs, "西甲"));
    }
}
