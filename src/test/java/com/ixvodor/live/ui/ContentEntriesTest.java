/*
 * Robolectric tests that follow content screens (posts and circles, video lists, the mall and
 * plans) from the home page, the news tab and the mine tab. Unlike the account tests, @BeforeClass
 * seeds the shared store once with a circle type and circle, an author user kept in expert, a
 * video collection holding one short video, a channel with one video, a plan by the author and a
 * plan menu. Tests then add rows of their own, such as posts, feed items and follows, that point
 * at these. setUp signs out and tearDown closes every activity, so each test opens its screens
 * afresh.
 */
package com.ixvodor.live.ui;

import static com.ixvodor.live.ui.MainEntries.awaitText;
import static com.ixvodor.live.ui.MainEntries.awaitTrue;
import static com.ixvodor.live.ui.MainEntries.login;
import static com.ixvodor.live.ui.MainEntries.row;
import static com.ixvodor.live.ui.MainEntries.tab;
import static com.ixvodor.live.ui.MainEntries.tap;
import static com.ixvodor.live.ui.MainEntries.tapFor;
import static com.ixvodor.live.ui.MainEntries.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.server.Envelope.map;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.HtmlNoTitleActivity;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.StartJobsTest;
import com.ixvodor.live.ui.activity.CircleDetailActivity;
import com.ixvodor.live.ui.circle.CircleListActivity;
import com.ixvodor.live.ui.circle.PostDetailsActivity;
import com.ixvodor.live.ui.circle.publish.PublishingCircleActivity;
import com.ixvodor.live.ui.fragment.HomeFragment;
import com.ixvodor.live.ui.homepage.PushOrderMainFragment;
import com.ixvodor.live.ui.shortvideo.ShortVideoActivity;
import com.ixvodor.live.ui.video.VideoListActivity;
import com.ixvodor.live.ui.watching.EveryOneWatchActivity;
import com.ixvodor.live.utils.MallUtils;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.ShadowFlipperAsAndroid;
import standin.StandIns;
import standin.server.Backend;

/** The content jobs reached as a user reaches them: from the home page, the news tab and the mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFlipperAsAndroid.class)
public class ContentEntriesTest {

    /**
     * Tab indexes passed to tab() to open the main screen on that tab.
     */
    private static final int NEWS = 1, MINE = 4;
    private static Backend backend;
    /**
     * The seeded author's row. Tests use its id to link posts and follows to it.
     */
    private static Map<String, Object> expert;

    @BeforeClass
    public static void startStandIns() throws Exception {
        backend = StandIns.start();
        backend.store().insert("circle_types", map("circleTypeId", 1, "circleTypeName", "足球"));
        backend.store().insert("circles", map("circleTypeId", 1, "circleName", "英超圈", "circleAvatar", ""));
        // The chained assignment stores the same row in expert and in the local author that the
        // video and plan rows below use.
        Map<String, Object> author = expert = backend.store().insert("users", map("user_login", "zhang", "user_nicename", "解说老张"));
        Map<String, Object> collection = backend.store().insert("video_collections", map("collectionName", "英超集锦", "coverImageUrl", ""));
        // The video's url lies on the backend's media path, so it points at the same server the
        // test runs.
        backend.store().insert("short_videos", map("collectionId", collection.get("id"), "uid", author.get("id"),
                "videoTitle", "曼城三球", "coverImageUrl", "", "videoUrl", backend.url() + "media/1.mp4"));
        backend.store().insert("channels", map("typeId", 1, "typeName", "足球集锦", "rootTypeId", 1, "rootTypeName", "体育", "isSys", 1));
        backend.store().insert("videos", map("typeId", 1, "videoId", "v1", "videoName", "进球1", "videoTitle", "进球1", "playVolume", "10"));
        // The plan test awaits this plan's home and away teams, joined as "曼联 VS 切尔西", together
        // with the author's nickname.
        backend.store().insert("plans", map("uid", author.get("id"), "eventId", 7, "planTitle", "曼联主场不败",
                "planContent", "胜平", "payDiamond", 50, "sportsType", "足球", "homeTeam", "曼联", "awayTeam", "切尔西",
                "leagueMatch", "英超", "startTime", "2026-12-20 20:00"));
        backend.store().insert("plan_menus", map("menuName", "关注", "queryType", -1, "positionSort", 1));
    }

    @AfterClass
    public static void stopStandIns() {
        backend.stop();
    }

    @Before
    public void setUp() {
        SignOutUtil.signOut();
    }

    @After
    public void tearDown() {
        StartJobsTest.closeAll();
    }

    @Test
    public void publishingAPostFromTheHomePagePicksACircle() {
        login(backend, "amy");
        MainActivity main = StartJobsTest.main();
        // The publish button opens a popup window, not an activity. run(100) lets it show before
        // the latest popup is taken from the application's shadow.
        view(main, R.id.publish).performClick();
        StartJobsTest.run(100);
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        PublishingCircleActivity page = tap(main, menu.getContentView().findViewById(R.id.layout_fbqz), PublishingCircleActivity.class);
        // getIntExtra falls back to 0, so an intent that lacks circle_from fails this check of the
        // value 1.
        assertEquals(1, page.getIntent().getIntExtra("circle_from", 0));

        CircleListActivity circles = tap(page, page.findViewById(R.id.layout_choose_circle), CircleListActivity.class);
        awaitText(circles, "英超圈");
        // Its bar shows the title and takes the user back.
        awaitText(circles, "选择圈子");
        // The back control in the circle list's bar must finish the activity, which isFinishing
        // then reports.
        circles.findViewById(R.id.ll_back).performClick();
        assertTrue(circles.isFinishing());
    }

    @Test
    public void aPostOfTheHomeFeedOpensWithItsCircle() {
        // The circle was seeded in @BeforeClass, and find looks it up by name to get its id.
        Map<String, Object> circle = backend.store().find("circles", "circleName", "英超圈");
        Map<String, Object> post = backend.store().insert("posts", map("uid", expert.get("id"), "circleId", circle.get("id"),
                "title", "", "content", "周末谁去看球？", "images", new java.util.ArrayList<>(), "time", 0L));
        // Feed item type 8 wraps the post's id, circle and author. The home feed shows it under
        // the tag "#英超圈#", which is how the row is found.
        backend.store().insert("hot_info", map("infoType", 8, "postCollectInfo", map("postId", post.get("id"),
                "circleId", circle.get("id"), "title", "周末谁去看球？", "userInfo", map("uid", expert.get("id"), "username", "解说老张"),
                "relateInfo", map("circleName", "英超圈", "likeCount", "0", "timeDistance", "刚刚"))));
        MainActivity main = StartJobsTest.main();
        RecyclerView feed = MainEntries.feed(main);
        // The feed is scrolled until a row with the tag shows, because the item may be below the
        // first screen.
        MainEntries.scrollUntil(feed, () -> MainEntries.find(feed, "#英超圈#") != null, "the post");

        PostDetailsActivity details = tap(main, row(feed, "#英超圈#"), PostDetailsActivity.class);
        awaitText(details, "周末谁去看球？");
        // circleLayout on the post's details leads to the circle's own page, which must show the
        // circle's name.
        CircleDetailActivity page = tap(details, details.findViewById(R.id.circleLayout), CircleDetailActivity.class);
        awaitText(page, "英超圈");
    }

    @Test
    public void videosFromTheNewsTabAndShortVideosFromEveryoneWatching() {
        MainActivity main = tab(NEWS);
        VideoListActivity lists = tap(main, view(main, R.id.shortVideoBtn), VideoListActivity.class);
        // Choosing "全部" on the video list shows the seeded collection by name.
        row(lists.getWindow().getDecorView(), "全部").performClick();
        awaitText(lists, "英超集锦");

        // The first main screen is closed and the user logs in, so the mine tab opens signed in on
        // a new main screen.
        StartJobsTest.closeAll();
        login(backend, "amy");
        main = tab(MINE);
        EveryOneWatchActivity watch = tap(main, view(main, R.id.bt_every_one_watch), EveryOneWatchActivity.class);
        awaitText(watch, "进球1");
        // tapFor returns the fired Intent. Its videoId must match the seeded channel video "v1".
        Intent feed = tapFor(watch, row(watch.getWindow().getDecorView(), "进球1"), ShortVideoActivity.class);
        assertEquals("v1", feed.getStringExtra("videoId"));
    }

    @Test
    public void theMallFromTheHomePage() {
        MainActivity main = StartJobsTest.main();
        HtmlNoTitleActivity mall = tap(main, view(main, R.id.home_mall), HtmlNoTitleActivity.class);
        assertEquals("商城", mall.getIntent().getStringExtra("title"));
        // The mall url must begin with the base that MallUtils.getUIR() returns.
        assertTrue(mall.getIntent().getStringExtra("url").startsWith(MallUtils.getUIR()));
    }

    @Test
    public void followedExpertsPlansFromTheHomePagesPlanTab() {
        Map<String, Object> me = login(backend, "amy");
        // Following the seeded author is what gives the plans page's seeded menu something to
        // list.
        backend.store().insert("follow", map("uid", me.get("id"), "touid", expert.get("id")));
        MainActivity main = StartJobsTest.main();
        // shown returns the fragment the main screen is showing, which is the home page when it
        // starts.
        HomeFragment home = (HomeFragment) StartJobsTest.shown(main);
        row(home.getView(), "推单").performClick();
        // run(300) lets the tab switch settle. After that, a resumed PushOrderMainFragment among
        // the home page's children shows that the plans page is the one in front.
        StartJobsTest.run(300);
        awaitTrue(() -> home.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PushOrderMainFragment && f.isResumed()), "the plans page");
        awaitText(main, "曼联 VS 切尔西");
        awaitText(main, "解说老张");
    }
}
