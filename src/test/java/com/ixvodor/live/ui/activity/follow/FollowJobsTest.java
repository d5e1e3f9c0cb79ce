/*
 * Seeds an anchor and a fan who follows them, logs in as the anchor, then drives the follow
 * fragments and screens. Each is hosted either in a bare FragmentActivity or reached through the
 * main screen's tab. Every action is checked by polling the support store until the expected rows
 * appear or vanish, because the screens answer asynchronously. The row and page helpers pick the
 * first laid-out row of a list and the follow tab's child fragment with a given types argument.
 */
package com.ixvodor.live.ui.activity.follow;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.idle;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.MainEntries;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.StartJobsTest;
import com.ixvodor.live.ui.activity.UserListFragment;
import com.ixvodor.live.ui.circle.center.KingCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * A fan shows in my fans list; following back puts them in my follows page, and unfollowing
 * there takes them out again. An anchor's page shows the anchor and its fans, and follows it. On the
 * follow tab, a fan's row puts the fan on the black list and a black-listed user's row takes them off.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowJobsTest {

    /**
     * Rebuilt for each test; its store is both seeded and read back by the tests, and me is the
     * logged-in user's row.
     */
    private AccountTestSupport support;
    private Map<String, Object> me;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        me = support.user("主播老李", 0);
        Map<String, Object> fan = support.user("球迷小王", 0);
        support.store.insert("follow", map("uid", fan.get("id"), "touid", me.get("id")));
        support.login(me);
    }

    @After
    public void tearDown() {
        StartJobsTest.closeAll();
        support.stop();
    }

    @Test
    public void followBackThenUnfollow() {
        // Types 1 is the fans list, as the page helper's comment gives.
        View fans = host(UserFollowFragment.newInstance(1));
        await(() -> shows(fans, "球迷小王"));
        View follow = row(fans).findViewById(R.id.followBtn);
        assertFalse(follow.isSelected());
        follow.performClick();
        // Exactly one row with me as follower means the follow-back was stored; the fan's own row
        // toward me has the fan as uid and isn't counted.
        await(() -> support.store.findAll("follow", "uid", me.get("id")).size() == 1);

        View page = host(MyFollowFragment.newInstance());
        // The follows list sits inside MyFollowFragment under the view with id userFollowFragment,
        // so the text and the row are looked up there.
        await(() -> shows(page.findViewById(R.id.userFollowFragment), "球迷小王"));
        View unfollow = row(page.findViewById(R.id.userFollowFragment)).findViewById(R.id.followBtn);
        assertTrue(unfollow.isSelected());
        unfollow.performClick();
        // Empty means my only follow row was removed; the fan still follows me.
        await(() -> support.store.findAll("follow", "uid", me.get("id")).isEmpty());
    }

    @Test
    public void anAnchorsPageShowsTheAnchorAndFollowsFromThere() {
        Map<String, Object> bob = support.user("bob", 0);
        bob.put("isanchor", 1);
        // One short video for bob gives the anchor's page a title to find further down.
        support.store.insert("short_videos", map("uid", bob.get("id"), "videoTitle", "bob的进球集锦", "coverImageUrl", ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KingCenterActivity.class)
                .putExtra(KingCenterActivity.USER_ID, String.valueOf(bob.get("id")));
        KingCenterActivity page = StartJobsTest.launch(KingCenterActivity.class, intent).get();
        TextView fans = page.findViewById(R.id.fansNumber);
        // Name and fan count are awaited together since both arrive from the server; the count
        // reads 0 because nothing follows bob yet.
        await(() -> "bob".contentEquals(((TextView) page.findViewById(R.id.name_tv)).getText()) && "粉丝 0".contentEquals(fans.getText()));
        await(() -> shows(page.getWindow().getDecorView(), "bob的进球集锦"));
        page.findViewById(R.id.follow_icon).performClick();
        // The count rising to 1 shows the page refreshed after the follow icon's click.
        await(() -> "粉丝 1".contentEquals(fans.getText()));
        assertEquals(me.get("id"), support.store.find("follow", "touid", bob.get("id")).get("uid"));
    }

    @Test
    public void theFollowTabsBlackListAndFansRowsTakeAndPutOnTheBlackList() {
        Map<String, Object> bob = support.user("bob", 0);
        support.store.insert("black", map("uid", me.get("id"), "touid", bob.get("id")));
        // Tab index 3 is taken as the follow tab, the one holding the black list and fans
        // sub-tabs.
        MainActivity main = MainEntries.tab(3);
        View tabs = MainEntries.view(main, R.id.toolbar_tab);
        View pages = MainEntries.view(main, R.id.vp_content);
        // The black list's row takes bob off it.
        MainEntries.row(tabs, "黑名单").performClick();
        // Rows are found by their visible text, so the sub-tab is clicked first to bring that
        // page's buttons into the pages view.
        MainEntries.row(pages, "解除黑名单").performClick();
        await(() -> support.store.findAll("black", "uid", me.get("id")).isEmpty());
        // A fan's row puts the fan on it.
        MainEntries.row(tabs, "我的粉丝").performClick();
        MainEntries.row(pages, "拉黑").performClick();
        await(() -> support.store.findAll("black", "uid", me.get("id")).size() == 1);
        // Both ids go through String.valueOf, so the check holds whatever numeric type each row
        // keeps its id in.
        assertEquals(String.valueOf(support.store.find("users", "user_nicename", "球迷小王").get("id")),
                String.valueOf(support.store.find("black", "uid", me.get("id")).get("touid")));
    }

    /** From the main screen's 关注 tab the anchor makes a fan a manager of its room: the managers' page lists them. */
    @Test
    public void aFanMadeAManagerOnTheFollowTabIsListedAmongTheManagers() {
        Map<String, Object> fan = support.store.find("users", "user_nicename", "球迷小王");
        MainActivity main = MainEntries.tab(3);
        // shown(main) gives the fragment now on screen; its view holds the sub-tabs, found by
        // their text.
        MainEntries.row(StartJobsTest.shown(main).getView(), "我的粉丝").performClick();
        // Types 1 picks the fans list among the tab's child fragments.
        View fans = page(main, 1);
        await(() -> shows(fans, "球迷小王"));
        TextView admin = row(fans).findViewById(R.id.adminBtn);
        assertEquals("设置管理员", admin.getText().toString());
        admin.performClick();
        // The new room_admins row is keyed by the fan; its liveuid, checked next, is the room
        // owner, me.
        await(() -> support.store.find("room_admins", "uid", fan.get("id")) != null);
        assertEquals(String.valueOf(me.get("id")), support.store.find("room_admins", "uid", fan.get("id")).get("liveuid"));
        // The fans page reloads with the fan a manager now.
        await(() -> "解除管理员".contentEquals(((TextView) row(fans).findViewById(R.id.adminBtn)).getText()));

        MainEntries.row(StartJobsTest.shown(main).getView(), "管理员").performClick();
        View managers = page(main, 2);
        await(() -> shows(managers, "球迷小王"));
    }

    /** A fans page whose view went, shown again before its view is back, loads its fans once the view is back. */
    @Test
    public void aFansPageShownAgainBeforeItsViewIsBackLoadsWhenItIs() {
        UserFollowFragment fans = UserFollowFragment.newInstance(1);
        await(() -> shows(host(fans), "球迷小王"));
        // Detaching drops the fragment's view but keeps the instance, so the visible hint below
        // arrives while there is no view; attaching then builds a new view.
        fans.getParentFragmentManager().beginTransaction().detach(fans).commitNow();
        fans.setUserVisibleHint(true);
        fans.getParentFragmentManager().beginTransaction().attach(fans).commitNow();
        // getView() is read on each poll since attach replaced the view the earlier check saw.
        await(() -> shows(fans.getView(), "球迷小王"));
    }

    /** The list of whom I follow shows them, not the empty page. */
    @Test
    public void theFollowedUsersListShowsWhomIFollow() {
        Map<String, Object> bob = support.user("bob", 0);
        support.store.insert("follow", map("uid", me.get("id"), "touid", bob.get("id")));
        View list = host(new UserListFragment());
        await(() -> shows(list.findViewById(R.id.recyclerView), "bob"));
        // Gone means the empty-state layout stays hidden once rows exist.
        assertEquals(View.GONE, list.findViewById(R.id.inaBadlayout).getVisibility());
    }

    /** The follow tab's page of the given list type (1 fans, 2 managers). */
    private static View page(MainActivity main, int types) {
        // Matches child fragments by class and by the types argument; findFirst().get() throws if
        // the page is not there yet, which fails the test.
        return StartJobsTest.shown(main).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserFollowFragment && f.getArguments().getInt("types") == types).findFirst().get().getView();
    }

    private static View row(View list) {
        // getChildAt(0) is the first laid-out child, the first row only while the list is at its
        // top, and null when nothing is laid out yet.
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    private static View host(Fragment fragment) {
        // A bare FragmentActivity is enough as a host; commitNow creates the fragment's view
        // before returning, but its rows may still wait on server answers, so callers await.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.getView();
    }
}
