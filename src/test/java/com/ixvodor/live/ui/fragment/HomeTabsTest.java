/*
 * Hosts the home tab's fragments, the 清流 live pages and the live tab, loading their data from the
 * store and backend of a HomeTestSupport made fresh in setUp. setUp seeds one live room (uid 7)
 * and twelve news items with newIds 1 to 12. Tests add rows of their own, then wait on views,
 * adapter data and SmartRefreshLayout states. The feed tests read the BaseQuickAdapter's data
 * through feed and title. The 清流 tests reach pager pages by their child-fragment tags f0 and f3,
 * and the live test checks the intent of the started activity.
 */
package com.ixvodor.live.ui.fragment;

import static com.ixvodor.live.ui.home.HomeTestSupport.await;
import static com.ixvodor.live.ui.home.HomeTestSupport.find;
import static com.ixvodor.live.ui.home.HomeTestSupport.host;
import static com.ixvodor.live.ui.home.HomeTestSupport.map;
import static com.ixvodor.live.ui.home.HomeTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.ui.MainEntries;
import com.ixvodor.live.ui.activity.live.NewLiveQLFragment;
import com.ixvodor.live.ui.activity.live.NewLiveQLRootFragment;
import com.ixvodor.live.ui.home.HomeTestSupport;
import com.ixvodor.live.ui.homepage.HomeMasterInfoFragment;
import com.ixvodor.live.ui.homepage.HomeRecommendFragment;
import com.ixvodor.live.ui.homepage.KingNumberFragment;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The main screen's home tab (its recommended page: live anchors, best plans and the news feed,
 * refreshed and paged) and live tab (the anchors live now, a room opened from them); a jump
 * position picks the tab's page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private HomeTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new HomeTestSupport();
        // This live room's pullUrl must reach the player as pull_url in the live tab test.
        support.store.insert("rooms", map("uid", 7, "username", "主播七", "title", "英超直播", "pullUrl", "rtmp://127.0.0.1/live/7",
                "pageView", 99, "isLive", 1, "anchorType", 1));
        // Twelve news items make a first page of ten plus two more for one load-more.
        for (int i = 1; i <= 12; i++) {
            support.store.insert("hot_info", map("itemType", 1, "newsCollectInfo", map(
                    "newInfo", map("newId", i, "title", "新闻" + i, "imageInfoList",
                            Collections.singletonList(map("imageInfo", map("imageUrl", "")))),
                    "relateInfo", map("timeDistance", "1小时前", "pageView", "10", "commentCount", "0"),
                    "eventInfo", map("type", 2, "pointUrl", support.backend.url() + "news/" + i))));
        }
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void homeShowsLiveAnchorsAndTheFeedRefreshedAndPaged() {
        HomeFragment home = host(new HomeFragment());
        // The recommended page's own views (the follow page holds the same ids); a skeleton stands in its list till the first feed page.
        View page = MainEntries.awaitPage(home, HomeRecommendFragment.class);
        await(() -> shows(page, "英超直播") && page.findViewById(R.id.mRecyclerView) != null);
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        SmartRefreshLayout refresh = page.findViewById(R.id.mRefreshLayout);

        // The first page holds ten items, newest first, and the recommended page is pager item 1.
        await(() -> feed(list).size() == 10);
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals("新闻12", title(feed(list).get(0)));
        // Loading more appends the last two: 10 + 2 = 12, ending with 新闻1 at index 11.
        refresh.autoLoadMore();
        // The footer closes after the page came; the layout takes no refresh till then.
        await(() -> feed(list).size() == 12 && refresh.getState() == RefreshState.None);
        assertEquals("新闻1", title(feed(list).get(11)));

        // A newer item, id 13, with an empty relateInfo.
        support.store.insert("hot_info", map("itemType", 1, "newsCollectInfo", map("newInfo", map("newId", 13, "title", "新闻13",
                "imageInfoList", Collections.singletonList(map("imageInfo", map("imageUrl", "")))), "relateInfo", map())));
        // A refresh replaces the list with the first page again: ten items now led by 新闻13, rather
        // than thirteen items.
        refresh.autoRefresh();
        await(() -> feed(list).size() == 10 && "新闻13".equals(title(feed(list).get(0))));
    }

    @Test
    public void aMastersMenuWithoutVideosTakesALoadMore() {
        // Menu 31 has no videos in the store.
        support.store.insert("master_menus", map("menuName", "名嘴说球", "collectionId", 31, "positionSort", 1));
        HomeMasterInfoFragment videos = host(HomeMasterInfoFragment.newInstance(31));
        SmartRefreshLayout refresh = videos.getView().findViewById(R.id.mRefreshLayout);
        await(() -> refresh.getState() == RefreshState.None && ((RecyclerView) videos.getView().findViewById(R.id.mRecyclerView)).getAdapter() != null);

        // A load-more on the empty list must still bring the layout back to None, with no items.
        refresh.autoLoadMore();

        await(() -> refresh.getState() == RefreshState.None);
        assertEquals(0, ((RecyclerView) videos.getView().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void theKingsPagePagesThroughEveryPost() {
        // The insert returns the user row with its id, which each post's userInfo points to.
        Map<String, Object> king = support.store.insert("users", map("user_login", "king1", "user_nicename", "王者甲", "isKing", 1));
        for (int i = 1; i <= 12; i++) {
            support.store.insert("hot_info", map("infoType", 1, "newsCollectInfo", map(
                    "newInfo", map("newId", 100 + i, "title", "王者文章" + i, "imageInfoList",
                            Collections.singletonList(map("imageInfo", map("imageUrl", "")))),
                    "userInfo", map("uid", king.get("id"), "username", "王者甲"),
                    "relateInfo", map("timeDistance", "1小时前", "pageView", "10", "commentCount", "0"))));
        }
        KingNumberFragment kings = host(new KingNumberFragment());
        RecyclerView list = kings.getView().findViewById(R.id.mRecyclerView);
        SmartRefreshLayout refresh = kings.getView().findViewById(R.id.mRefreshLayout);
        // Ten items on the first page; the load-more brings the other two, oldest last.
        await(() -> feed(list).size() == 10 && refresh.getState() == RefreshState.None);

        refresh.autoLoadMore();

        await(() -> feed(list).size() == 12);
        assertEquals("王者文章1", title(feed(list).get(11)));
    }

    /**
     * Unchecked cast: the adapter is taken to be a BaseQuickAdapter of HotInfoListBean, and its
     * data list is read directly.
     */
    private static List<HotInfoListBean> feed(RecyclerView list) {
        return ((BaseQuickAdapter<HotInfoListBean, ?>) list.getAdapter()).getData();
    }

    /**
     * Reads the title through newsCollectInfo and newInfo; an item lacking either would throw a
     * NullPointerException.
     */
    private static String title(HotInfoListBean item) {
        return item.getNewsCollectInfo().getNewInfo().getTitle();
    }

    @Test
    public void aJumpPositionOpensTheHomePageItNames() {
        HomeFragment home = new HomeFragment();
        Bundle arguments = new Bundle();
        // Arguments are set before hosting so the fragment reads them when created; with
        // jumpPosition "0","4" the pager lands on item 4.
        arguments.putStringArrayList("jumpPosition", new ArrayList<>(Arrays.asList("0", "4")));
        home.setArguments(arguments);

        host(home);

        assertEquals(4, home.viewPager.getCurrentItem());
    }

    /** The 清流 live tab's first anchor page: a row bound again (a scroll, a reload) keeps one statistics row per anchor. */
    @Test
    public void aQingliuAnchorRowBoundAgainKeepsItsStatisticsRows() {
        // A live room with anchorType 2; the first 清流 page is awaited to hold exactly one row.
        support.store.insert("rooms", map("uid", 8, "username", "主播八", "title", "清流", "isLive", 1, "anchorType", 2));
        NewLiveQLFragment ql = host(NewLiveQLFragment.newInstance());
        await(() -> ql.getChildFragmentManager().findFragmentByTag("f0") != null);
        RecyclerView list = ql.getChildFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.rcv_ql_container);
        await(() -> list.getChildCount() == 1);

        // Rebinding the row must leave ll_statistics with one child, so a bind must not add a
        // second.
        list.getAdapter().notifyDataSetChanged();
        HomeTestSupport.idle();

        assertEquals(1, ((ViewGroup) list.getChildAt(0).findViewById(R.id.ll_statistics)).getChildCount());
    }

    /** The 清流 pages rebuilt by the system (a turn of the phone) come back, each with its sport. */
    @Test
    public void theQingliuPagesComeBackWithTheirSportWhenRecreated() {
        // One match with sportType 2 (basketball) and one with sportType 1, both a minute ahead.
        support.store.insert("events", map("eventId", 31, "homeTeam", "湖人", "awayTeam", "勇士", "startTime", System.currentTimeMillis() + 60_000, "sportType", 2));
        support.store.insert("events", map("eventId", 32, "homeTeam", "曼联", "awayTeam", "切尔西", "startTime", System.currentTimeMillis() + 60_000, "sportType", 1));
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow adds the root and 清流 fragments synchronously, before the recreate.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, NewLiveQLRootFragment.newInstance(), "root")
                .add(android.R.id.content, NewLiveQLFragment.newInstance(), "ql").commitNow();
        HomeTestSupport.idle();

        screen.recreate();

        FragmentManager root = screen.get().getSupportFragmentManager().findFragmentByTag("root").getChildFragmentManager();
        // After the recreate, the restored page f3 must show the basketball match and not the
        // other one.
        await(() -> root.findFragmentByTag("f3") != null && shows(root.findFragmentByTag("f3").getView(), "湖人"));
        assertEquals(null, find(root.findFragmentByTag("f3").getView(), "曼联")); // the basketball page
    }

    @Test
    public void liveTabListsTheAnchorsLiveAndOpensARoom() {
        LiveFragment live = host(new LiveFragment());

        await(() -> shows(live.getView(), "英超直播"));
        // Climbs from the title's view to the first ancestor with a click listener, which is the
        // row itself.
        View row = (View) find(live.getView(), "英超直播").getParent();
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();

        // The room opens LivePlayerActivity with the room's pullUrl as its pull_url extra.
        Intent room = shadowOf(live.getActivity()).getNextStartedActivity();
        assertEquals("com.ixvodor.live.ui.liveplayer.LivePlayerActivity", room.getComponent().getClassName());
        assertEquals("rtmp://127.0.0.1/live/7", room.getStringExtra("pull_url"));
    }
}
