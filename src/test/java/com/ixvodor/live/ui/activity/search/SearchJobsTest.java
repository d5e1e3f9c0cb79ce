/*
 * Runs the search page against a backend seeded in setUp with one anchor, a fan whose name shares
 * the word, a room, two news items, a video and a circle post, all but one news item and the fan
 * matching "老李". Tests reach SearchHistoryActivity from the main screen or build it directly, type
 * or tap the word, and read each result section's layout. One test routes the all-data search to a
 * handler that blocks on a latch, so the screen can be destroyed while its request is out, and
 * then checks that no uncaught exception reaches the main thread.
 */
package com.ixvodor.live.ui.activity.search;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.awaitALaterAnswer;
import static com.ixvodor.live.ui.activity.AccountTestSupport.click;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static com.ixvodor.live.ui.activity.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jasonutil.util.MySharedPreferences;
import com.ixvodor.live.R;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.MainEntries;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.StartJobsTest;
import com.ixvodor.live.utils.MySharedConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.Envelope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A search, from the page the home page opens, finds anchors, live rooms, news, videos and
 * circle posts by part of their names, and the word is kept in the history; the plan tab shows a
 * found plan with its author and sport, and a found anchor's avatar opens their page. The hot words
 * the operators put up show on the search page, and one tapped is searched for.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * A fresh support per test, stopped in tearDown.
     */
    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        Map<String, Object> anchor = support.user("主播老李", 0);
        // Only this user gets isanchor 1; the fan added next, with the same word in the name, is
        // not given it.
        anchor.put("isanchor", 1);
        support.user("老李的粉丝", 0);
        support.login(support.user("fan01", 0));
        // The room's title and username both hold the word.
        support.store.insert("rooms", map("uid", anchor.get("id"), "username", "主播老李", "title", "老李讲英超",
                "pullUrl", "rtmp://127.0.0.1/live/1", "pageView", 5));
        support.store.insert("hot_info", news("老李谈德比"));
        support.store.insert("hot_info", news("别的新闻"));
        support.store.insert("videos", map("videoId", 1, "videoTitle", "老李集锦", "uid", anchor.get("id"), "videoUrl", ""));
        // The post's content holds the word; its title is empty.
        support.store.insert("posts", map("uid", anchor.get("id"), "circleId", 1, "title", "", "content", "听老李聊球",
                "images", new ArrayList<>(), "time", 0L));
    }

    @After
    public void tearDown() {
        StartJobsTest.closeAll();
        support.stop();
    }

    @Test
    public void theHotWordsShowOnTheSearchPageAndOneTappedIsSearchedFor() {
        support.store.insert("hot_keywords", map("word", "德比"));
        // "老李" is the hot word tapped below.
        support.store.insert("hot_keywords", map("word", "老李"));
        MainActivity main = StartJobsTest.main();
        // The main screen's search layout opens the search page.
        SearchHistoryActivity search = MainEntries.tap(main, MainEntries.view(main, R.id.searchLayout), SearchHistoryActivity.class);
        MainEntries.row(search.findViewById(R.id.hotSearchLayout), "老李").performClick();
        await(() -> shows(search.findViewById(R.id.anchorLayout), "主播老李"));
        // The tapped hot word is put into the keyword field.
        assertEquals("老李", ((TextView) search.findViewById(R.id.etKeyword)).getText().toString());
    }

    @Test
    public void findsEachKindByPartOfItsNameAndKeepsTheWord() {
        SearchHistoryActivity search = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        type(search, R.id.etKeyword, "老李");
        click(search, R.id.searchBtn);

        // Results come by request, so the anchor section is awaited; the other sections are then
        // read without waiting.
        await(() -> shows(search.findViewById(R.id.anchorLayout), "主播老李"));
        // Only anchors are anchors: the fan with the same word in the name is not one.
        assertFalse(shows(search.findViewById(R.id.anchorLayout), "老李的粉丝"));
        assertTrue(shows(search.findViewById(R.id.anchorRoomLayout), "老李讲英超"));
        assertTrue(shows(search.findViewById(R.id.newsLayout), "老李谈德比"));
        // News without the word is left out.
        assertFalse(shows(search.findViewById(R.id.newsLayout), "别的新闻"));
        assertTrue(shows(search.findViewById(R.id.videoLayout), "老李集锦"));
        assertTrue(shows(search.findViewById(R.id.circleLayout), "听老李聊球"));

        // Back on the history page the word is kept.
        click(search, R.id.backBtn);
        // Back returns to the history list, which now holds the word.
        assertTrue(shows(search.findViewById(R.id.historyLayout), "老李"));
        // The word is also stored in shared preferences under SEARCH_DATA, so it outlasts the
        // screen.
        assertTrue(MySharedPreferences.getInstance().getString(MySharedConstants.SEARCH_DATA).contains("老李"));
    }

    @Test
    public void thePlanTabShowsAPlanWithItsAuthorAndAFoundAnchorsAvatarOpensTheirPage() {
        // The anchor is looked up by nickname to get its id.
        Map<String, Object> anchor = support.store.find("users", "user_nicename", "主播老李");
        // sportsType 2 is the sport the plan tab must show as "篮球".
        support.store.insert("plans", map("uid", anchor.get("id"), "planTitle", "老李看好主队", "homeTeam", "阿森纳",
                "awayTeam", "切尔西", "leagueMatch", "英超", "sportsType", 2, "payDiamond", 0));
        SearchHistoryActivity search = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        type(search, R.id.etKeyword, "老李");
        click(search, R.id.searchBtn);
        await(() -> shows(search.findViewById(R.id.anchorLayout), "主播老李"));

        RecyclerView anchors = search.findViewById(R.id.anchorLayout).findViewById(R.id.anchorRV);
        // Tapping the first anchor row's avatar must start a page for that anchor.
        anchors.getChildAt(0).findViewById(R.id.avatar).performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        // The started intent carries the anchor's id as a string extra.
        assertEquals(String.valueOf(anchor.get("id")), page.getStringExtra("userId"));

        // The tab's view (TabLayout's TabView holds the title).
        ((View) MainEntries.find(search.findViewById(R.id.tabLayout), "推单").getParent()).performClick();
        // The plan fragment is found among the fragments and must show "阿森纳 VS 切尔西", built from
        // the home and away teams, along with the author and the sport.
        await(() -> search.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SearchPlanFragment
                && shows(f.getView(), "阿森纳 VS 切尔西") && shows(f.getView(), "主播老李") && shows(f.getView(), "篮球")));
    }

    /** The search left while its first request is out: the answer comes to a screen that is gone, and the app goes on. */
    @Test
    public void leavingTheSearchBeforeItsAnswerComesIsNoCrash() throws Exception {
        // The latch holds the handler's answer until the screen is destroyed; asked marks that the
        // request arrived and answered that the handler has returned.
        CountDownLatch hold = new CountDownLatch(1);
        AtomicBoolean asked = new AtomicBoolean();
        AtomicBoolean answered = new AtomicBoolean();
        support.backend.route("POST", "live/api/search/query_all_data?searchType=1", req -> {
            asked.set(true);
            // Waits at most 10 seconds, so a test that never releases the latch cannot hang.
            hold.await(10, TimeUnit.SECONDS);
            answered.set(true);
            // Once released, the handler answers with a failure envelope.
            return Envelope.fail("content_empty", "请输入搜索内容");
        });
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        // Uncaught exceptions on the main thread are collected instead of ending the test; the
        // handler is restored in finally.
        main.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            ActivityController<SearchHistoryActivity> search = Robolectric.buildActivity(SearchHistoryActivity.class).setup();
            type(search.get(), R.id.etKeyword, "老李");
            click(search.get(), R.id.searchBtn);
            await(asked::get);
            // The screen is destroyed while its request is still held.
            search.pause().stop().destroy();
            // Released only after destroy, so the answer reaches a screen that is gone.
            hold.countDown();
            await(answered::get);
            // A later answer comes after it on the main looper.
            awaitALaterAnswer(answer -> new AnchorImpl().query_all_data(map("searchType", "2", "content", "老李"), answer));
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        // No exception may have reached the main thread.
        assertEquals(Collections.emptyList(), crashes);
    }

    /**
     * Builds a news item in the nested shape the news section reads, with itemType 1 and one empty
     * image URL; only the title varies.
     */
    private static Map<String, Object> news(String title) {
        return map("itemType", 1, "newsCollectInfo", map("newInfo", map("newId", 1, "showType", 1, "title", title,
                "imageInfoList", Collections.singletonList(map("imageInfo", map("imageUrl", "")))),
                "userInfo", map("username", "编辑"), "relateInfo", map("timeDistance", "1小时前", "pageView", "9", "commentCount", "0")));
    }
}
