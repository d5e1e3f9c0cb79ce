/*
 * Robolectric tests of the home screen's entries: the home feed and its pager pages, the live and
 * news tabs, and buttons that open the data, guessing and king screens. @BeforeClass seeds the
 * shared store once with a live room, a hot-news feed item, a news topic, an upcoming match, a
 * competition and a video channel. Tests add the rows they need, such as anchors, specials,
 * guesses, plans and picture news, before opening a screen. Pages of the home view pager are
 * reached by clicking their tab text and then awaited with awaitPage. scrollTo and webView are
 * local helpers that search the feed and view trees.
 */
package com.ixvodor.live.ui;

import static com.ixvodor.live.ui.MainEntries.awaitPage;
import static com.ixvodor.live.ui.MainEntries.awaitText;
import static com.ixvodor.live.ui.MainEntries.awaitTrue;
import static com.ixvodor.live.ui.MainEntries.find;
import static com.ixvodor.live.ui.MainEntries.login;
import static com.ixvodor.live.ui.MainEntries.row;
import static com.ixvodor.live.ui.MainEntries.tab;
import static com.ixvodor.live.ui.MainEntries.tap;
import static com.ixvodor.live.ui.MainEntries.tapFor;
import static com.ixvodor.live.ui.MainEntries.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.server.Envelope.map;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.ixvodor.live.R;
import com.ixvodor.live.dialog.GalleryCommentDialogFragment;
import com.ixvodor.live.dialog.PosterDialog;
import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.StartJobsTest;
import com.ixvodor.live.ui.activity.live.NewLiveQLRootFragment;
import com.ixvodor.live.ui.advisory.AdvisoryFragment;
import com.ixvodor.live.ui.chatroom.JCService;
import com.ixvodor.live.ui.fragment.HomeFragment;
import com.ixvodor.live.ui.fragment.HtmlFragment;
import com.ixvodor.live.ui.guessing.GuessingHallActivity;
import com.ixvodor.live.ui.home.HomeDataActivity;
import com.ixvodor.live.ui.homepage.HomeFollowFragment;
import com.ixvodor.live.ui.homepage.HomeMasterFragment;
import com.ixvodor.live.ui.homepage.HomeMasterInfoFragment;
import com.ixvodor.live.ui.homepage.HomeSportsFragment;
import com.ixvodor.live.ui.homepage.ImageCycleActivity;
import com.ixvodor.live.ui.homepage.KingFragment;
import com.ixvodor.live.ui.homepage.adapter.HorizontalFollowAdapter;
import com.ixvodor.live.ui.homepage.SelectedTopicsActivity;
import com.ixvodor.live.ui.homepage.SpecialDetailsActivity;
import com.ixvodor.live.ui.king.IdentityAuthActivity;
import com.ixvodor.live.ui.king.KingNoActivity;
import com.ixvodor.live.ui.liveplayer.LivePlayerActivity;
import com.ixvodor.live.ui.watching.EveryOneWatchActivity;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import start.ShadowFlipperAsAndroid;
import standin.StandIns;
import standin.server.Backend;

/** The home jobs reached as a user reaches them: from the main screen, its tabs and the home page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFlipperAsAndroid.class)
public class HomeEntriesTest {

    /**
     * Tab indexes passed to tab() to open the main screen on that tab.
     */
    private static final int NEWS = 1, LIVE = 2, MINE = 4;
    private static Backend backend;

    @BeforeClass
    public static void startStandIns() throws Exception {
        backend = StandIns.start();
        // The live tab test expects this room's pullUrl to arrive as the pull_url extra of the
        // player intent.
        backend.store().insert("rooms", map("uid", 7, "username", "主播七", "title", "英超直播",
                "pullUrl", "rtmp://127.0.0.1/live/7", "pageView", 99, "isLive", 1, "anchorType", 1));
        // A hot-news feed item whose title the first test looks for in the feed adapter's data.
        backend.store().insert("hot_info", map("itemType", 1, "newsCollectInfo", map(
                "newInfo", map("newId", 1, "title", "头条新闻", "imageInfoList",
                        Collections.singletonList(map("imageInfo", map("imageUrl", "")))),
                "relateInfo", map("timeDistance", "1小时前", "pageView", "10", "commentCount", "0"))));
        // The news tab turns each option into a web tab. The test expects the first tab's WebView
        // to load this backend url.
        backend.store().insert("advisory_options", map("optionName", "足球资讯", "optionImagesUrl", backend.url() + "news/football"));
        // startTime is the current time plus 60 000 ms, so the match starts one minute after
        // seeding. The live tab's schedule and its 清流 page look for its team names.
        backend.store().insert("events", map("eventId", 11, "eventName", "联赛", "homeTeam", "今日主队", "awayTeam", "今日客队",
                "startTime", System.currentTimeMillis() + 60_000, "sportType", 1));
        // Its name is what the data screen opened from the home page is expected to show.
        backend.store().insert("competitions", map("category", 1, "categoryName", "足球", "competitionName", "英超",
                "pointUrl", backend.url() + "data/1"));
        // A channel whose name the mine tab's everyone-watching screen shows.
        backend.store().insert("channels", map("typeId", 1, "typeName", "足球集锦", "rootTypeId", 1, "rootTypeName", "体育", "isSys", 1));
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
    public void homeShowsTheRecommendedLivesAndNews() {
        MainActivity main = StartJobsTest.main();
        assertTrue(StartJobsTest.shown(main) instanceof HomeFragment);
        RecyclerView feed = MainEntries.feed(main);
        awaitText(main, "英超直播");
        // The adapter's data list is checked rather than the views, so the news item counts
        // whether or not it has been scrolled into view. The cast to BaseQuickAdapter is
        // unchecked.
        awaitTrue(() -> ((BaseQuickAdapter<HotInfoListBean, ?>) feed.getAdapter()).getData().stream()
                .anyMatch(n -> "头条新闻".equals(n.getNewsCollectInfo().getNewInfo().getTitle())), "the hot news");
    }

    @Test
    public void topicsAndASpecialFromTheHomeFeed() {
        // The special's id 5 matches the id in the feed's topic list, which is how the feed's
        // first special opens these details.
        backend.store().insert("specials", map("id", 5, "title", "世界杯专题", "summary", "四年一次"));
        backend.store().insert("hot_info", map("infoType", 7, "topicList", map("topicList",
                Collections.singletonList(map("id", 5, "cover", "")))));
        MainActivity main = StartJobsTest.main();
        RecyclerView feed = MainEntries.feed(main);
        tap(main, scrollTo(feed, R.id.specialNewMoreBtn), SelectedTopicsActivity.class);
        // The list of specials is a nested RecyclerView inside the feed. Its first child is tapped
        // once it has been filled.
        RecyclerView specials = scrollTo(feed, R.id.specialNewRv);
        awaitTrue(() -> specials.getChildCount() > 0, "a special");
        SpecialDetailsActivity special = tap(main, specials.getChildAt(0), SpecialDetailsActivity.class);
        awaitText(special, "世界杯专题");
        awaitText(special, "四年一次");
    }

    @Test
    public void followPageListsTheFollowedAnchorAndHisNews() {
        // The anchor is flagged isanchor 1, and the feed item below names his uid, so that the
        // follow page both suggests him and lists his news.
        Map<String, Object> anchor = backend.store().insert("users", map("user_login", "zhu8", "user_nicename", "主播八", "isanchor", 1));
        backend.store().insert("hot_info", map("infoType", 1, "newsCollectInfo", map("userInfo", map("uid", anchor.get("id")),
                "newInfo", map("newId", 8, "title", "主播八的新闻", "imageInfoList", Collections.singletonList(map("imageInfo", map("imageUrl", "")))),
                "relateInfo", map("timeDistance", "1小时前", "pageView", "1", "commentCount", "0"))));
        login(backend, "球迷丙");
        HomeFragment home = (HomeFragment) StartJobsTest.shown(StartJobsTest.main());
        // Pager page 0 is selected directly and then awaited as the HomeFollowFragment.
        home.viewPager.setCurrentItem(0);
        View page = awaitPage(home, HomeFollowFragment.class);
        awaitTrue(() -> find(page, "主播八") != null, "the anchor to follow");
        row(page, "主播八").findViewById(R.id.followBtn).performClick();
        // The follow button on the anchor's row is hidden once the follow succeeds.
        awaitTrue(() -> row(page, "主播八").findViewById(R.id.followBtn).getVisibility() == View.GONE, "followed");
        ((SmartRefreshLayout) page.findViewById(R.id.mRefreshLayout)).autoRefresh();
        awaitTrue(() -> ((RecyclerView) page.findViewById(R.id.followRV)).getAdapter() instanceof HorizontalFollowAdapter, "the follows");
        awaitTrue(() -> find(page, "主播八的新闻") != null && find(page.findViewById(R.id.followRV), "主播八") != null, "the follow's news");
    }

    @Test
    public void liveTabListsTheLivesAndOpensARoom() {
        MainActivity main = tab(LIVE);
        awaitText(main, "英超直播");
        // tapFor returns the player intent. Its pull_url must be the seeded room's pullUrl.
        Intent room = tapFor(main, row(StartJobsTest.shown(main).getView(), "英超直播"), LivePlayerActivity.class);
        assertEquals("rtmp://127.0.0.1/live/7", room.getStringExtra("pull_url"));
        // The 清流 page lists today's matches (its sports page shows them too: look under it).
        row(StartJobsTest.shown(main).getView(), "清流直播").performClick();
        // findFirst().get() throws if the 清流 fragment is not among the live page's children, which
        // fails the test.
        Fragment ql = StartJobsTest.shown(main).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewLiveQLRootFragment).findFirst().get();
        awaitTrue(() -> find(ql.getView(), "今日主队") != null && find(ql.getView(), "今日客队") != null, "today's match");
    }

    @Test
    public void newsTabShowsItsTopicsAsWebTabs() {
        MainActivity main = tab(NEWS);
        AdvisoryFragment news = (AdvisoryFragment) StartJobsTest.shown(main);
        awaitText(main, "足球资讯");
        // The first child fragment of the news page is expected to be an HtmlFragment for the
        // single seeded topic.
        Fragment page = news.getChildFragmentManager().getFragments().get(0);
        assertTrue(page instanceof HtmlFragment);
        // The WebView is searched for in the fragment's view tree, and the condition holds once it
        // reports the topic's url.
        awaitTrue(() -> (backend.url() + "news/football").equals(webView(page.getView()).getUrl()), "the page");
    }

    @Test
    public void matchEventsFromTheLiveTabAndTheHomeDataButton() {
        MainActivity main = tab(LIVE);
        // The more button opens a schedule dialog. run(300) lets the dialog show before the latest
        // one is taken.
        view(main, R.id.tv_more).performClick();
        StartJobsTest.run(300);
        Dialog events = ShadowDialog.getLatestDialog();
        awaitTrue(() -> find(events.getWindow().getDecorView(), "今日主队") != null, "the schedule");

        StartJobsTest.closeAll();
        main = StartJobsTest.main();
        // The main screen is reopened after closeAll, because the home data button is on the home
        // page and not on the live tab.
        HomeDataActivity data = tap(main, view(main, R.id.home_data), HomeDataActivity.class);
        awaitText(data, "英超");
    }

    @Test
    public void guessingHallFromTheHomePage() {
        Map<String, Object> anchor = backend.store().insert("users", map("user_login", "zhu", "user_nicename", "主播甲"));
        // A guess by the inserted anchor, with two options.
        backend.store().insert("guesses", map("uid", anchor.get("id"), "title", "今晚谁赢？", "status", 1,
                "options", Arrays.asList(map("optionId", 1, "labelName", "主胜"), map("optionId", 2, "labelName", "客胜"))));
        login(backend, "球迷乙");
        // The hall binds the chat service, as the device starts it.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), JCService.class),
                Robolectric.setupService(JCService.class).onBind(null));
        MainActivity main = StartJobsTest.main();
        GuessingHallActivity hall = tap(main, view(main, R.id.guessingHallBtn), GuessingHallActivity.class);
        awaitText(hall, "今晚谁赢？");
    }

    @Test
    public void kingPagesFromTheHomeTabsAndTheMineTab() {
        backend.store().insert("users", map("user_login", "king1", "user_nicename", "王者甲", "isKing", 1));
        backend.store().insert("adverts", map("categoryId", 6, "imageUrl", "", "eventInfo", map("title", "王者海报")));
        MainActivity.showAdvertMarkList.clear(); // a fresh start: each page's poster shows once
        MainActivity main = StartJobsTest.main();
        HomeFragment home = (HomeFragment) StartJobsTest.shown(main);
        // Clicking this pager tab is expected to select page index 7 after run(300), and to show
        // that page's poster dialog.
        row(home.getView(), "王者号").performClick();
        StartJobsTest.run(300);
        assertEquals(7, home.viewPager.getCurrentItem());
        awaitTrue(() -> ShadowDialog.getLatestDialog() instanceof PosterDialog && ShadowDialog.getLatestDialog().isShowing(), "the page's poster");
        View kings = awaitPage(home, KingFragment.class);
        awaitTrue(() -> find(kings, "王者甲") != null, "the kings");

        StartJobsTest.closeAll();
        login(backend, "amy");
        // The grid row is inserted after login and before the tab opens, so the mine tab's grid
        // loads it.
        backend.store().insert("user_options_images", map("optionType", "8", "optionName", "王者会员", "optionImagesUrl", ""));
        main = tab(MINE);
        awaitText(main, "王者会员");
        KingNoActivity king = tap(main, row(view(main, R.id.recyclerView), "王者会员"), KingNoActivity.class);
        // The king page's "0/3篇" counter is awaited before its identity-auth entry is tapped.
        awaitText(king, "0/3篇");
        tap(king, king.findViewById(R.id.auth_LL), IdentityAuthActivity.class);
    }

    @Test
    public void mastersTabShowsItsMenuAndTheFirstMenusVideos() {
        Map<String, Object> author = backend.store().insert("users", map("user_login", "ma", "user_nicename", "行家甲"));
        // Two menus point at collections 31 and 32 and are ordered by positionSort. Each
        // collection gets one short video below.
        backend.store().insert("master_menus", map("menuName", "名嘴说球", "collectionId", 31, "positionSort", 1));
        backend.store().insert("master_menus", map("menuName", "战术课堂", "collectionId", 32, "positionSort", 2));
        backend.store().insert("short_videos", map("collectionId", 31, "uid", author.get("id"), "videoTitle", "名嘴谈英超", "videoUrl", ""));
        backend.store().insert("short_videos", map("collectionId", 32, "uid", author.get("id"), "videoTitle", "四四二阵型", "videoUrl", ""));
        HomeFragment home = (HomeFragment) StartJobsTest.shown(StartJobsTest.main());
        row(home.getView(), "高手").performClick();
        View masters = awaitPage(home, HomeMasterFragment.class);
        awaitTrue(() -> find(masters, "名嘴说球") != null && find(masters, "战术课堂") != null, "the menu");
        Fragment master = home.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof HomeMasterFragment).findFirst().get();
        // The first menu's page has to show collection 31's video and not collection 32's, which
        // shows that the page loads only its own menu's collection.
        awaitTrue(() -> master.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeMasterInfoFragment && f.isResumed()
                && find(f.getView(), "名嘴谈英超") != null && find(f.getView(), "四四二阵型") == null), "the first menu's video");
    }

    @Test
    public void aSportsPageListsTheSportsNewsAndPlans() {
        Map<String, Object> expert = backend.store().insert("users", map("user_login", "lan", "user_nicename", "篮球专家"));
        // One basketball plan and one football plan. The basketball page must list only the first
        // of them.
        backend.store().insert("plans", map("uid", expert.get("id"), "planTitle", "湖人让分", "sportsType", "篮球",
                "homeTeam", "湖人", "awayTeam", "勇士", "leagueMatch", "NBA", "startTime", "2026-12-20 20:00"));
        backend.store().insert("plans", map("uid", expert.get("id"), "planTitle", "曼联不败", "sportsType", "足球",
                "homeTeam", "曼联", "awayTeam", "切尔西", "leagueMatch", "英超", "startTime", "2026-12-21 20:00"));
        // The news item is tagged sportsType 2, which is the item this test expects on the 篮球
        // page.
        backend.store().insert("hot_info", map("sportsType", 2, "infoType", 1, "newsCollectInfo", map(
                "newInfo", map("newId", 21, "showType", 3, "title", "湖人夺冠", "imageInfoList",
                        Collections.singletonList(map("imageInfo", map("imageUrl", "")))),
                "relateInfo", map("timeDistance", "1小时前", "pageView", "3", "commentCount", "0"))));
        HomeFragment home = (HomeFragment) StartJobsTest.shown(StartJobsTest.main());
        row(home.getView(), "篮球").performClick();
        View page = awaitPage(home, HomeSportsFragment.class);
        // The plan's start time is expected in a shortened form on the page, together with its
        // teams and the sport's news.
        awaitTrue(() -> find(page, "湖人夺冠") != null && find(page, "湖人 VS 勇士") != null && find(page, "12-20 20:00") != null, "the sport's news and plan");
        assertEquals(null, find(page, "曼联 VS 切尔西")); // the football plan is the football page's
    }

    @Test
    public void pictureNewsFromTheFeedIsLikedAndCommented() {
        // The user logs in first, because the like and the comment below are made by this user.
        login(backend, "图迷");
        Map<String, Object> author = backend.store().insert("users", map("user_login", "she", "user_nicename", "摄影师"));
        // Three image entries make the picture viewer's counter read "1/3" on its first image.
        backend.store().insert("hot_info", map("infoType", 1, "newsCollectInfo", map(
                "newInfo", map("newId", 41, "showType", 2, "title", "决赛图集", "imageInfoList", Collections.nCopies(3, map("imageInfo", map("imageUrl", "")))),
                "userInfo", map("uid", author.get("id"), "username", "摄影师"),
                "relateInfo", map("timeDistance", "刚刚", "pageView", "5", "commentCount", "0"), "eventInfo", map("type", 5))));
        MainActivity main = StartJobsTest.main();
        RecyclerView feed = MainEntries.feed(main);
        MainEntries.scrollUntil(feed, () -> find(feed, "决赛图集") != null, "the picture news");
        ImageCycleActivity pictures = tap(main, row(feed, "决赛图集"), ImageCycleActivity.class);
        awaitText(pictures, "1/3");
        awaitTrue(() -> ReflectionHelpers.getField(pictures, "atlasInfo") != null, "the counts"); // a like takes the loaded state

        pictures.findViewById(R.id.likeLayout).performClick();
        // The like count goes from 0 to 1 after the click on likeLayout.
        awaitTrue(() -> "1".contentEquals(((TextView) pictures.findViewById(R.id.likeText)).getText()), "the like");
        pictures.findViewById(R.id.ll_comment).performClick();
        StartJobsTest.run(300);
        // The comment dialog is found through its fragment's tag in the activity's fragment
        // manager.
        Dialog comments = ((GalleryCommentDialogFragment) pictures.getSupportFragmentManager().findFragmentByTag("galleryCommentDialogFragment")).getDialog();
        comments.findViewById(R.id.etCommentInput).performClick();
        // Clicking the input comes first, and only then is the comment text entered through
        // MainEntries.reply.
        MainEntries.reply("好图");
        awaitTrue(() -> find(comments.getWindow().getDecorView(), "好图") != null, "the comment");
        // Once the comment is posted, the viewer's comment count moves from 0 to 1.
        awaitTrue(() -> "1".contentEquals(((TextView) pictures.findViewById(R.id.commentText)).getText()), "the comment count");
    }

    /** Scrolls the feed until the view is in it. */
    private static <V extends View> V scrollTo(RecyclerView feed, int id) {
        // The view's resource entry name is the wait's description, so a timeout names the missing
        // view.
        MainEntries.scrollUntil(feed, () -> feed.findViewById(id) != null, feed.getResources().getResourceEntryName(id));
        // After the scroll the view is looked up again and returned as the caller's type.
        return feed.findViewById(id);
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if there is none.
     * For a layout holding a toolbar and then a frame with a WebView inside, the toolbar's branch
     * yields null and the frame's yields the WebView.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void everyoneIsWatchingFromTheMineTab() {
        login(backend, "amy");
        MainActivity main = tab(MINE);
        EveryOneWatchActivity watch = tap(main, view(main, R.id.bt_every_one_watch), EveryOneWatchActivity.class);
        // The channel name seeded in @BeforeClass is what this screen is expected to list.
        awaitText(watch, "足球集锦");
    }
}
