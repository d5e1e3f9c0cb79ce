/*
 * Drives the app's plan screens under Robolectric against a backend whose tables the tests seed
 * through Store and read back to check what the app sent. Each test builds a screen with
 * Robolectric or through StartJobsTest, waits with await for the asynchronous answers to show,
 * acts by clicks and typing, then asserts on views and on store rows. setUp resets the backend and
 * seeds one expert and one locked plan for event 7 that costs 50 diamonds. The helpers planTab,
 * open and sendPage reach the main screen's plan tab, that plan's details and the send-plan page,
 * and tearDown hands cleanup to StartJobsTest.closeAll.
 */
package com.ixvodor.live.ui.pushorder;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.awaitALaterAnswer;
import static com.ixvodor.live.ui.activity.AccountTestSupport.click;
import static com.ixvodor.live.ui.activity.AccountTestSupport.idle;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.nextStarted;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static com.ixvodor.live.ui.activity.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.dialog.PlanCommentDialog;
import com.ixvodor.live.ui.MainEntries;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.StartJobsTest;
import com.ixvodor.live.ui.activity.UserRelationshipActivity;
import com.ixvodor.live.ui.circle.center.KingCenterActivity;
import com.ixvodor.live.ui.king.KingNoActivity;
import com.ixvodor.live.ui.live.SearchLeagueNameActivity;
import com.ixvodor.live.ui.live.SendProjectActivity;
import com.ixvodor.live.ui.homepage.PushFirstFragment;
import com.ixvodor.live.ui.homepage.PushOrderMainFragment;
import com.ixvodor.live.ui.homepage.RankingListFragment;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.mall.MallTestSupport;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import start.ShadowFlipperAsAndroid;
import standin.server.Store;

/**
 * An expert's plan, unlocked with diamonds (too few says so), rewarded, commented on, the
 * rankings, the followed experts' plans and their list, an expert's page; publishing a plan.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest {

    /**
     * Backend tables for the current test, fetched again in every setUp after the reset.
     */
    private Store store;
    /**
     * The plan author's user row, seeded with 0 coins; the payment tests expect its coin to change
     * as the backend credits it.
     */
    private Map<String, Object> expert;
    /**
     * The seeded plan row; several tests put fields such as planStatus or createTime on it after
     * insertion and expect the screens to see them.
     */
    private Map<String, Object> plan;
    /**
     * Set only by planTab, so any test that calls nextStarted(main) must call planTab first.
     */
    private MainActivity main;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class; setUp's reset empties it between tests.
        MallTestSupport.store();
    }

    @AfterClass
    public static void stopBackend() {
        // Shuts the backend down after the last test of the class.
        MallTestSupport.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Runs first so each test starts from empty tables; the store is fetched only after the
        // reset.
        MallTestSupport.reset();
        store = MallTestSupport.store();
        // The expert starts at 0 coins, so any coin it holds later came from this test's payments;
        // its row also gets isKing set to 1.
        expert = MallTestSupport.user("老李", 0);
        expert.put("isKing", 1);
        // The one plan most tests open: event 7 matches the eventId the match-list tests pass,
        // payDiamond 50 is the amount the lock label and the unlock prompt show, and lists show
        // its start time as month-day and hour-minute only.
        plan = store.insert("plans", map("uid", expert.get("id"), "eventId", 7, "planTitle", "曼联主场不败",
                "planAnalysis", "主队近十场主场九胜", "planContent", "胜平", "payDiamond", 50, "sportsType", "足球",
                "homeTeam", "曼联", "awayTeam", "切尔西", "leagueMatch", "英超", "startTime", "2026-12-20 20:00"));
    }

    @After
    public void tearDown() {
        StartJobsTest.closeAll();
    }

    @Test
    public void aMatchListsItsPlansWhichOpenTheirDetails() {
        // The eventId extra selects the seeded plan's match, so the list holds that plan and no
        // other.
        Activity list = Robolectric.buildActivity(PushOrderListActivity.class,
                new Intent().putExtra("eventId", 7).putExtra("planTitle", "曼联 VS 切尔西")).setup().get();
        RecyclerView plans = list.findViewById(R.id.mRecyclerView);
        await(() -> shows(plans, "老李"));
        // The first row is the seeded plan, the only one for event 7; its click must start the
        // details with the plan id as a String extra, which is how getStringExtra reads it back.
        plans.getChildAt(0).performClick();
        Intent opened = nextStarted(list);
        assertEquals(String.valueOf(plan.get("id")), opened.getStringExtra("planId"));
    }

    @Test
    public void closingAMatchsPlansWhileTheyReloadIsNoCrash() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        // Exceptions on the main thread are collected instead of ending the run, so a late answer
        // reaching the destroyed list can be asserted on once everything has drained.
        main.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // The stand-in answers neither the first load nor the pull's reload before the screen is closed.
            synchronized (store) {
                // autoRefresh starts a second load while the first is still unanswered; the screen
                // is then paused, stopped and destroyed with both requests pending.
                ActivityController<PushOrderListActivity> list = Robolectric.buildActivity(PushOrderListActivity.class,
                        new Intent().putExtra("eventId", 7).putExtra("planTitle", "曼联 VS 切尔西")).setup();
                SmartRefreshLayout refresh = list.get().findViewById(R.id.mRefreshLayout);
                refresh.autoRefresh();
                await(() -> refresh.getState() == RefreshState.Refreshing);
                list.pause().stop().destroy();
            }
            // Both answers, then a later one, come on the main looper.
            awaitALaterAnswer(answer -> new AnchorImpl().getPlanListByEventId(7, answer));
            StartJobsTest.run(300);
        } finally {
            // Restored in finally so a failing step does not leave the collecting handler on the
            // thread for later tests.
            main.setUncaughtExceptionHandler(before);
        }
        // An empty list means neither late answer threw on the destroyed screen.
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void anExpertsPageListsTheirPlansBySport() throws Exception {
        // A second plan by the same expert in another sport; with the seeded plan marked won, the
        // record counts one win and no draws or losses.
        store.insert("plans", map("uid", expert.get("id"), "planTitle", "湖人让分", "sportsType", "篮球", "homeTeam", "湖人"));
        plan.put("planStatus", "win");
        Activity page = Robolectric.buildActivity(UserAttentionPushOderDetailsActivity.class,
                new Intent().putExtra("uid", String.valueOf(expert.get("id")))).setup().get();
        await(() -> shows(page.findViewById(R.id.anpod_tv_user_name), "老李"));
        // The first page counts both plans, and its league line counts the seeded plan's league
        // with one hit.
        await(() -> shows(page.findViewById(R.id.viewPager), "(共2篇)"));
        await(() -> shows(page.findViewById(R.id.viewPager), "近10场走势：1红 0走 0黑"));
        await(() -> shows(page.findViewById(R.id.viewPager), "英超  (1中  0走  0黑）"));
        ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(2);
        // After moving the pager to its third page, only one of the two plans is counted there.
        await(() -> shows(page.findViewById(R.id.viewPager), "(共1篇)"));
    }

    @Test
    public void aPlanIsUnlockedWithDiamondsAndShowsItsAnalysis() throws Exception {
        // 80 diamonds covers the plan's 50: the buyer keeps 80 − 50 = 30 and the expert, seeded
        // with 0, ends at 50.
        Map<String, Object> me = MallTestSupport.loggedIn("球迷", 80);
        Activity details = open();
        // Before paying, the title and analysis block is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.anpod_layout_title_and_content).getVisibility());
        unlock(details);
        await(() -> details.findViewById(R.id.anpod_layout_title_and_content).getVisibility() == View.VISIBLE);
        assertTrue(shows(details.findViewById(R.id.anpod_tv_content), "主队近十场主场九胜"));
        assertEquals(30L, ((Number) me.get("coin")).longValue());
        assertEquals(50L, ((Number) expert.get("coin")).longValue());
    }

    @Test
    public void tooFewDiamondsSaysSoAndKeepsThePlanLocked() throws Exception {
        // 10 diamonds is below the plan's 50, so the unlock ends in a dialog saying so.
        Map<String, Object> me = MallTestSupport.loggedIn("球迷", 10);
        Activity details = open();
        unlock(details);
        await(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "钻石不足"));
        assertEquals(View.INVISIBLE, details.findViewById(R.id.anpod_layout_title_and_content).getVisibility());
        // Nothing is taken from the buyer and no row is written to plan_pays.
        assertEquals(10L, ((Number) me.get("coin")).longValue());
        assertTrue(store.table("plan_pays").isEmpty());
    }

    @Test
    public void aRewardReachesTheExpertAndTheRewardHistory() throws Exception {
        Map<String, Object> me = MallTestSupport.loggedIn("球迷", 100);
        Activity details = open();
        // drpo_bt_1 picks the amount and commit sends it; the check below shows it costs 50,
        // taking the giver from 100 to 50 and the expert from 0 to 50.
        click(details, R.id.drpo_bt_1);
        click(details, R.id.drpo_bt_commit);
        // The server takes the giver's diamonds before it gives the expert his: wait for both.
        await(() -> ((Number) me.get("coin")).longValue() == 50 && ((Number) expert.get("coin")).longValue() == 50);

        // The history belongs to the logged-in giver, so it lists the plan's title with the amount
        // as -50.
        Activity history = Robolectric.buildActivity(RewardHistoryActivity.class).setup().get();
        await(() -> shows(history.findViewById(R.id.arh_rlv), "曼联主场不败") && shows(history.findViewById(R.id.arh_rlv), "-50"));
    }

    @Test
    public void anotherMonthsRewardHistoryLoadsItsNextPage() throws Exception {
        Map<String, Object> me = MallTestSupport.loggedIn("球迷", 0);
        // Sixteen rewards dated one month back; the current month has none, so the history first
        // opens empty.
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.add(java.util.Calendar.MONTH, -1);
        for (int i = 1; i <= 16; i++) {
            store.insert("rewards", map("uid", me.get("id"), "authorId", expert.get("id"), "rewardTitle", "第" + i + "笔",
                    "rewardType", 1, "diamondNum", i, "time", month.getTimeInMillis()));
        }
        RewardHistoryActivity history = Robolectric.buildActivity(RewardHistoryActivity.class).setup().get();
        await(() -> shows(history.findViewById(R.id.arh_status_layout), "暂无数据")); // this month: one page, none
        // Switches the history to last month as the time picker would; its first page holds 15 of
        // the 16 rows, and a load-more fetches the 16th.
        history.onTimeSelect(month.getTime(), null);
        RecyclerView list = history.findViewById(R.id.arh_rlv);
        await(() -> plans(list).size() == 15);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) history.findViewById(R.id.arh_fresh_layout)).autoLoadMore();
        await(() -> plans(list).size() == 16);
    }

    @Test
    @Config(shadows = ShadowFlipperAsAndroid.class)
    public void theRankingsPutTheBestWinRateFirst() throws Exception {
        // Win rates: the expert has the seeded plan and plan b, both won, 2 of 2 = 100%; the
        // second user has c won and d lost, 1 of 2 = 50%, so the expert ranks first.
        Map<String, Object> other = MallTestSupport.user("老王", 0);
        plan.put("planStatus", "win");
        store.insert("plans", map("uid", expert.get("id"), "planTitle", "b", "planStatus", "win"));
        store.insert("plans", map("uid", other.get("id"), "planTitle", "c", "planStatus", "win"));
        store.insert("plans", map("uid", other.get("id"), "planTitle", "d", "planStatus", "lose"));
        // A gameType 1 menu with one sub-menu linked by parentId; the full rankings page shows the
        // parent's name and the child's name side by side.
        Object mode = store.insert("talent_menus", map("gameType", 1, "menuName", "胜率榜", "menuType", 1)).get("id");
        store.insert("talent_menus", map("gameType", 1, "menuName", "近10场", "menuType", 1, "parentId", mode));
        View plans = planTab();
        await(() -> shows(plans.findViewById(R.id.tabLayout), "胜率榜"));
        // The ranking block is the tab layout's parent, and its own recyclerView holds the short
        // ranking.
        View block = (View) plans.findViewById(R.id.tabLayout).getParent();
        RecyclerView best = block.findViewById(R.id.recyclerView);
        await(() -> best.getChildCount() == 2);
        assertTrue(shows(best.getChildAt(0), "老李") && shows(best.getChildAt(0), "100%") && shows(best.getChildAt(1), "老王"));
        block.findViewById(R.id.rankingBtn).performClick();
        // nextStarted(main) relies on planTab, called above, having set main.
        Activity top = StartJobsTest.open(nextStarted(main), OderTopActivity.class);
        await(() -> shows(top.findViewById(R.id.reportTv), "胜率榜") && shows(top.findViewById(R.id.reportNumTv), "近10场"));
        RecyclerView list = top.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 2);
        assertTrue(shows(list.getChildAt(0), "老李") && shows(list.getChildAt(0), "100%"));
        assertTrue(shows(list.getChildAt(1), "老王") && shows(list.getChildAt(1), "50%"));
    }

    @Test
    public void aFollowedExpertsPlanShowsInTheFollowedPlansList() throws Exception {
        // No follow row is seeded here, so the followed list can only be filled by the follow made
        // on the details below.
        MallTestSupport.loggedIn("球迷", 0);
        Activity details = open();
        click(details, R.id.anpod_bt_follow);
        await(() -> shows(details.findViewById(R.id.anpod_bt_follow), "已关注"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The followed-plans fragment is hosted on its own in a bare FragmentActivity, outside the
        // main screen.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PushFirstFragment.newInstance(1)).commitNow();
        await(() -> shows(host.findViewById(R.id.mRecyclerView), "曼联 VS 切尔西"));
        // The followed experts strip lists the one expert, and its title counts them as (1).
        assertTrue(shows(host.findViewById(R.id.expertRecyclerView), "老李") && shows(host.findViewById(R.id.tvExpertTitle), "(1)"));
    }

    @Test
    public void aFollowChangeReloadsTheFollowedPlansFromTheirFirstPage() throws Exception {
        Map<String, Object> me = MallTestSupport.loggedIn("球迷", 0);
        // One seeded follow, plus 11 more plans by the expert, 12 plans in all for the followed
        // list.
        store.insert("follow", map("uid", me.get("id"), "touid", expert.get("id")));
        for (int i = 2; i <= 12; i++) {
            store.insert("plans", map("uid", expert.get("id"), "planTitle", "第" + i + "篇", "sportsType", "足球",
                    "homeTeam", "主队" + i, "awayTeam", "客队" + i, "leagueMatch", "英超", "startTime", "2026-12-20 20:00"));
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PushFirstFragment.newInstance(1)).commitNow();
        RecyclerView list = host.findViewById(R.id.mRecyclerView);
        // The first page holds 10 of the 12; a load-more fetches the remaining 2.
        await(() -> plans(list).size() == 10);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) host.findViewById(R.id.mRefreshLayout)).autoLoadMore();
        await(() -> plans(list).size() == 12);

        // What the followed users' list posts when a follow there changes.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.ixvodor.live.utils.MessageEvent(102));

        // After the event the list is replaced by a fresh first page: 10 rows again, including the
        // plan inserted last.
        await(() -> plans(list).size() == 10 && shows(list, "主队12 VS 客队12"));
    }

    /**
     * Counts the adapter's loaded items rather than laid-out children, so rows past the screen's
     * edge still count; the list's adapter must be a BaseQuickAdapter or the cast throws
     * ClassCastException.
     */
    private static java.util.List<?> plans(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    @Config(shadows = ShadowFlipperAsAndroid.class)
    public void theHomePagesPlanTabShowsItsMenuAndThePlansUnderIt() {
        // The tab shows the two menus planTab seeds and the seeded plan under them, with its start
        // time cut to month-day and hour-minute.
        View plans = planTab();
        await(() -> shows(plans.findViewById(R.id.toolbar_tab), "我的关注") && shows(plans.findViewById(R.id.toolbar_tab), "全部推单"));
        await(() -> shows(plans.findViewById(R.id.vp_content), "曼联 VS 切尔西") && shows(plans.findViewById(R.id.vp_content), "老李"));
        assertTrue(shows(plans.findViewById(R.id.vp_content), "12-20 20:00"));
    }

    @Test
    @Config(shadows = ShadowFlipperAsAndroid.class)
    public void theRewardRankingsPutTheBiggestGiverFirst() throws Exception {
        // Totals per giver: the small giver 10 + 5 = 15 and the big giver 30, so the big one is
        // listed first with 30 and the small one second with 15.
        Map<String, Object> small = MallTestSupport.user("小气", 0), big = MallTestSupport.user("土豪", 0);
        long now = System.currentTimeMillis();
        store.insert("rewards", map("uid", small.get("id"), "authorId", expert.get("id"), "diamondNum", 10, "time", now));
        store.insert("rewards", map("uid", big.get("id"), "authorId", expert.get("id"), "diamondNum", 30, "time", now));
        store.insert("rewards", map("uid", small.get("id"), "authorId", expert.get("id"), "diamondNum", 5, "time", now));
        // A third plan menu, inserted before planTab adds its own two.
        store.insert("plan_menus", map("menuName", "排行榜", "queryType", 7, "positionSort", 0));
        View tab = planTab();
        await(() -> shows(tab.findViewById(R.id.toolbar_tab), "排行榜"));
        MainEntries.row(tab.findViewById(R.id.toolbar_tab), "排行榜").performClick();
        // The plan fragment is found among the shown home fragment's children, and the rankings
        // list lives in its child RankingListFragment once that is resumed.
        Fragment plans = StartJobsTest.shown(main).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PushOrderMainFragment).findFirst().get();
        await(() -> plans.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RankingListFragment && f.isResumed()));
        RecyclerView list = plans.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof RankingListFragment)
                .findFirst().get().getView().findViewById(R.id.mRecyclerView);
        await(() -> list.getChildCount() == 2);
        assertTrue(shows(list.getChildAt(0), "土豪") && shows(list.getChildAt(0), "30"));
        assertTrue(shows(list.getChildAt(1), "小气") && shows(list.getChildAt(1), "15"));
    }

    @Test
    @Config(shadows = ShadowFlipperAsAndroid.class)
    public void theFilesTabListsTheMatchFiles() {
        // One file row and a menu to reach it; the file's title should show once that menu's tab
        // is chosen.
        store.insert("competition_lotteries", map("title", "欧冠赛前数据", "summary", "八强对阵", "resourceUrl", "", "loadTotal", 12));
        store.insert("plan_menus", map("menuName", "资料", "queryType", 5, "positionSort", 3));
        View tab = planTab();
        await(() -> shows(tab.findViewById(R.id.toolbar_tab), "资料"));
        MainEntries.row(tab.findViewById(R.id.toolbar_tab), "资料").performClick();
        await(() -> shows(tab.findViewById(R.id.vp_content), "欧冠赛前数据"));
    }

    /** A plan's details recommend its expert's other plans (how long ago, the hit rate) and the match's other experts'. */
    @Test
    @Config(shadows = ShadowFlipperAsAndroid.class)
    public void aPlansDetailsRecommendTheExpertsOtherPlansAndTheMatchsOtherExperts() throws Exception {
        // Three hours before now, which the expert's other-plan row shows as 3小时前.
        plan.put("createTime", System.currentTimeMillis() - 3 * 3600 * 1000L);
        Map<String, Object> other = MallTestSupport.user("老王", 0);
        // The second user's plan on event 8 is won, giving 100%; the expert's plan on event 8 is
        // lost, and with the seeded plan unsettled the expert's hit rate is 0%.
        store.insert("plans", map("uid", other.get("id"), "eventId", 8, "planTitle", "勇士不败", "planStatus", "win",
                "homeTeam", "湖人", "awayTeam", "勇士", "startTime", "2026-12-21 09:00"));
        store.insert("plans", map("uid", expert.get("id"), "eventId", 8, "planTitle", "湖人让分", "planAnalysis", "湖人主场强势",
                "planStatus", "lose", "homeTeam", "湖人", "awayTeam", "勇士", "startTime", "2026-12-21 09:00"));
        View tab = planTab();
        MainEntries.row(tab.findViewById(R.id.vp_content), "湖人 VS 勇士").performClick(); // the newest, 老李's
        Activity details = StartJobsTest.open(nextStarted(main), NewPushOrderDetailsActivity.class);
        // mine holds the opened plan's author's other plans, and others holds other experts' plans
        // on the same match.
        View mine = details.findViewById(R.id.anpod_rlv_expert_recommend), others = details.findViewById(R.id.anpod_rlv_other_recommend);
        await(() -> shows(mine, "曼联 VS 切尔西") && shows(others, "老王"));
        assertTrue(shows(mine, "3小时前") && shows(mine, "命中率0%") && shows(others, "100%"));
    }

    @Test
    public void aPlansCommentIsRepliedToAndLiked() throws Exception {
        MallTestSupport.loggedIn("球迷", 0);
        Activity details = open();
        // Tapping the input opens the comment entry; MainEntries.reply types the text and sends
        // it.
        click(details, R.id.commentInputLayout);
        MainEntries.reply("曼联稳了");
        await(() -> shows(details.findViewById(R.id.anpod_tv_comment_count), "评论(1)"));
        RecyclerView comments = details.findViewById(R.id.anpod_comment_view).findViewById(R.id.recyclerView);
        await(() -> comments.getChildCount() == 1 && MainEntries.find(comments, "曼联稳了") != null);

        // Tapping the posted comment replies to it, so the second text lands in that comment's
        // replyRecyclerView.
        comments.getChildAt(0).performClick();
        MainEntries.reply("同意");
        await(() -> MainEntries.find(comments.getChildAt(0).findViewById(R.id.replyRecyclerView), "同意") != null);
        comments.getChildAt(0).findViewById(R.id.likeTotalCountLayout).performClick();
        await(() -> shows(comments.getChildAt(0).findViewById(R.id.likeTotalCount), "1"));

        Map<String, Object> comment = store.find("comments", "content", "曼联稳了");
        // The reply is stored with primaryCommentId set to the first comment's id, and the like
        // writes one likes row targeting it.
        assertEquals(comment.get("id"), store.find("comments", "content", "同意").get("primaryCommentId"));
        assertEquals(1, store.findAll("likes", "targetId", comment.get("id")).size());
    }

    /** The plan's comments dialog, open when its screen is recreated (as on a rotation), shows that plan's comments again. */
    @Test
    public void thePlansCommentsStayOpenWhenTheScreenIsRecreated() throws Exception {
        MallTestSupport.loggedIn("球迷", 0);
        ActivityController<NewPushOrderDetailsActivity> screen = Robolectric.buildActivity(NewPushOrderDetailsActivity.class,
                new Intent().putExtra("planId", String.valueOf(plan.get("id")))).setup();
        await(() -> shows(screen.get().findViewById(R.id.anpod_tv_data), "50钻石解锁推荐"));
        click(screen.get(), R.id.commentInputLayout);
        MainEntries.reply("曼联稳了");
        await(() -> shows(screen.get().findViewById(R.id.anpod_tv_comment_count), "评论(1)"));
        // Opens the comments dialog, which the FragmentManager holds under the tag comment.
        click(screen.get(), R.id.anpod_bt_more_comment);

        // recreate destroys and rebuilds the activity; the restored dialog fragment, found again
        // by its tag, must reload the plan's comments on its own.
        screen.recreate();
        idle();
        Fragment comments = screen.get().getSupportFragmentManager().findFragmentByTag("comment");
        assertTrue(comments instanceof PlanCommentDialog);
        await(() -> shows(comments.getView(), "评论(1)") && MainEntries.find(comments.getView(), "曼联稳了") != null);
    }

    @Test
    public void anExpertsPageShowsTheirPlans() {
        Activity list = Robolectric.buildActivity(PushOrderListActivity.class,
                new Intent().putExtra("eventId", 7).putExtra("planTitle", "曼联 VS 切尔西")).setup().get();
        RecyclerView plans = list.findViewById(R.id.mRecyclerView);
        await(() -> shows(plans, "老李"));
        // The avatar opens the expert's own page rather than the plan.
        plans.getChildAt(0).findViewById(R.id.avatar).performClick();
        Activity page = StartJobsTest.open(nextStarted(list), KingCenterActivity.class);
        MainEntries.row(page.findViewById(R.id.mi_magic), "推单").performClick();
        await(() -> shows(page.findViewById(R.id.mViewPager), "曼联 VS 切尔西") && shows(page.findViewById(R.id.mViewPager), "12-20 20:00"));

        // A plan put up since shows once the list is pulled down.
        store.insert("plans", map("uid", expert.get("id"), "planTitle", "红军取胜", "homeTeam", "利物浦", "awayTeam", "阿森纳"));
        // Walks up from the matched view to its RecyclerView, then up to the pager's direct child,
        // which MainEntries.pull drags to refresh; both loops need the text to sit inside a
        // RecyclerView inside the pager.
        View shown = MainEntries.find(page.findViewById(R.id.mViewPager), "曼联 VS 切尔西");
        while (!(shown instanceof RecyclerView)) shown = (View) shown.getParent();
        View tab = shown;
        while (tab.getParent() != page.findViewById(R.id.mViewPager)) tab = (View) tab.getParent();
        MainEntries.pull(tab, shown);
        await(() -> shows(page.findViewById(R.id.mViewPager), "利物浦 VS 阿森纳"));
    }

    /** The plan tab's 我的关注 → 更多 lists the followed experts as followed; a tap unfollows after asking. */
    @Test
    @Config(shadows = ShadowFlipperAsAndroid.class)
    public void theFollowedExpertsMoreListsThemFollowedAndUnfollowsAfterAsking() throws Exception {
        // One follow row is seeded so the plan tab's followed block has an expert and shows its
        // more link.
        Map<String, Object> me = MallTestSupport.loggedIn("球迷", 0);
        store.insert("follow", map("uid", me.get("id"), "touid", expert.get("id")));
        View tab = planTab();
        await(() -> tab.findViewById(R.id.tvMore) != null && tab.findViewById(R.id.tvMore).getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.tvMore).performClick();
        Activity followed = StartJobsTest.open(nextStarted(main), UserRelationshipActivity.class);
        RecyclerView list = followed.findViewById(R.id.recyclerView);
        await(() -> shows(list, "老李") && shows(list.getChildAt(0).findViewById(R.id.followBtn), "已关注"));
        list.getChildAt(0).findViewById(R.id.followBtn).performClick();
        // The first tap only asks: the follow row stays until the dialog's right button confirms.
        assertFalse(store.findAll("follow", "uid", me.get("id")).isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogRight).performClick();
        await(() -> store.findAll("follow", "uid", me.get("id")).isEmpty()
                && shows(list.getChildAt(0).findViewById(R.id.followBtn), "+ 关注"));
    }

    @Test
    @Config(shadows = ShadowFlipperAsAndroid.class)
    public void aPublishedPlanShowsInThePlanList() throws Exception {
        // A football play type and one odds row keyed by dataId 41, the eventId of the match that
        // sendPage seeds.
        store.insert("play_types", map("ballType", "足球", "playId", 11, "playType", 2, "playSubtype", 1, "playTypeContent", "让球"));
        store.insert("market_odds", map("dataId", 41, "playType", 1, "marketValue", "-0.5", "channelName", "公司A", "homeOdd", "1.90", "awayOdd", "1.95"));
        Activity send = sendPage(map("eventId", 41, "eventName", "英超", "homeTeam", "阿森纳", "awayTeam", "热刺", "sportType", 1));
        // The market value from its picker (once the match's odds came), then the odds from their dialog.
        await(() -> {
            // The click is retried on every poll until the picker's confirm button exists.
            click(send, R.id.marketValueLL);
            return send.getWindow().getDecorView().findViewById(R.id.confirmOdds) != null;
        });
        send.getWindow().getDecorView().findViewById(R.id.confirmOdds).performClick();
        await(() -> shows(send.findViewById(R.id.marketValueTv), "-0.5"));
        click(send, R.id.marketOddLL);
        // The odds dialog is a child of the page fragment in fl_content, tagged MarketOddsDialog.
        Fragment page = ((FragmentActivity) send).getSupportFragmentManager().findFragmentById(R.id.fl_content);
        await(() -> page.getChildFragmentManager().findFragmentByTag("MarketOddsDialog") != null);
        Dialog odds = ((androidx.fragment.app.DialogFragment) page.getChildFragmentManager().findFragmentByTag("MarketOddsDialog")).getDialog();
        ((RecyclerView) odds.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.homeLabelTv).performClick();
        // Picking the home side of the first row shows 主 1.90, and the plan is stored with odds
        // 1.90.
        odds.findViewById(R.id.confirmOdds).performClick();
        await(() -> shows(send.findViewById(R.id.marketOddTv), "主 1.90"));
        type(send, R.id.tv_project_title, "枪手赢");
        type(send, R.id.tv_project_analyze_content, ANALYSIS);
        // Waits until send is enabled after the typing.
        await(() -> send.findViewById(R.id.btn_send_project).isEnabled());
        click(send, R.id.btn_send_project);
        await(() -> "推单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored plan carries the play type's content and the chosen home odds as strings.
        Map<String, Object> plan = store.find("plans", "planTitle", "枪手赢");
        assertEquals("让球", plan.get("playTypeContent"));
        assertEquals("1.90", plan.get("odds"));

        // The author is the user that sendPage logged in, so the list names it.
        View plans = planTab();
        await(() -> shows(plans.findViewById(R.id.vp_content), "阿森纳 VS 热刺") && shows(plans.findViewById(R.id.vp_content), "球迷"));
    }

    @Test
    public void anotherLeagueIsPickedBySearchingIt() throws Exception {
        // A second match two days out, in a league whose name contains the searched character.
        store.insert("events", map("eventId", 42, "eventName", "西甲", "homeTeam", "皇马", "awayTeam", "巴萨", "sportType", 1,
                "startTime", System.currentTimeMillis() + 48 * 3600 * 1000L));
        Activity send = sendPage(map("eventId", 41, "eventName", "英超", "homeTeam", "阿森纳", "awayTeam", "热刺", "sportType", 1));
        click(send, R.id.rl_event_name);
        Intent searching = nextStarted(send);
        Activity search = StartJobsTest.open(searching, SearchLeagueNameActivity.class);
        // The search runs on the keyboard's search action fired below, not on typing alone.
        type(search, R.id.et_search, "西");
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> ((RecyclerView) search.findViewById(R.id.recycler)).getChildCount() == 1
                && MainEntries.find(search.findViewById(R.id.recycler), "西甲") != null);
        MainEntries.row(search.findViewById(R.id.recycler), "西甲").performClick();
        // Robolectric does not route the search screen's result back by itself, so it is delivered
        // to the send page with the intent that started the search.
        shadowOf(send).receiveResult(searching, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        await(() -> shows(send.findViewById(R.id.tv_league_name), "西甲") && shows(send.findViewById(R.id.sp_spinner_3), "皇马 VS 巴萨"));
    }

    /** The send page offers the sports of the matches to come in their order, football first, and opens on it. */
    @Test
    public void theSendPageOpensOnFootballBeforeTheOtherSports() throws Exception {
        // Matches of sports 4, 2 and 3 with eventIds 54, 52 and 53; sendPage adds the football
        // match, sportType 1, after them, yet the type spinner still opens on football.
        for (int sport : new int[]{4, 2, 3}) {
            store.insert("events", map("eventId", 50 + sport, "eventName", "联赛" + sport, "homeTeam", "甲", "awayTeam", "乙",
                    "sportType", sport, "startTime", System.currentTimeMillis() + 24 * 3600 * 1000L));
        }
        Activity send = sendPage(map("eventId", 41, "eventName", "英超", "homeTeam", "阿森纳", "awayTeam", "热刺", "sportType", 1));
        assertTrue(shows(send.findViewById(R.id.sp_spinner_type), "足球"));
    }

    @Test
    public void aPlanWithoutATitleCannotBeSent() throws Exception {
        // A tennis match, sportType 4; the analysis and the recommendation are filled in, the
        // title is not.
        Activity send = sendPage(map("eventId", 31, "eventName", "温网", "homeTeam", "德约", "awayTeam", "纳达尔", "sportType", 4));
        type(send, R.id.tv_project_analyze_content, ANALYSIS);
        type(send, R.id.spf_et_recommend, "德约胜");
        // idle lets pending work on the main looper run before the button is checked.
        idle();
        assertFalse(send.findViewById(R.id.btn_send_project).isEnabled());
        type(send, R.id.tv_project_title, "德约三比零");
        // Typing the title alone enables send; nothing is stored because the button is never
        // clicked.
        assertTrue(send.findViewById(R.id.btn_send_project).isEnabled());
        assertTrue(store.findAll("plans", "planTitle", "德约三比零").isEmpty());
    }

    /**
     * Shared analysis text typed by the send tests.
     */
    private static final String ANALYSIS = "德约科维奇草地赛季状态极佳，近二十场草地比赛只输一场，发球局保发率超过九成，纳达尔伤愈复出，移动仍受影响。";

    /** The send-plan page as the king page opens it, once it picked the match to come (the only one). */
    private Activity sendPage(Map<String, Object> match) throws Exception {
        // Logs in a user with 0 coins; the match starts 24 hours from now, and it is the only
        // event unless the test inserted others first.
        MallTestSupport.loggedIn("球迷", 0);
        match.put("startTime", System.currentTimeMillis() + 24 * 3600 * 1000L);
        store.insert("events", match);
        // Reached through the king page's plan entry; plan_LL starts SendProjectActivity.
        Activity king = StartJobsTest.launch(KingNoActivity.class).get();
        click(king, R.id.plan_LL);
        Activity send = StartJobsTest.open(nextStarted(king), SendProjectActivity.class);
        // The page is ready once the match's league name shows and the match spinner has an
        // adapter.
        await(() -> shows(send.findViewById(R.id.tv_league_name), String.valueOf(match.get("eventName")))
                && ((Spinner) send.findViewById(R.id.sp_spinner_3)).getAdapter() != null);
        StartJobsTest.run(300); // the spinner tells its first match on its next layout
        return send;
    }

    /** The main screen's home page on its plan (推单) tab, with the tabs 我的关注 and 全部推单 (shown first). */
    private View planTab() {
        // Inserted on every call; each test calls planTab at most once.
        store.insert("plan_menus", map("menuName", "全部推单", "queryType", 1, "positionSort", 2));
        store.insert("plan_menus", map("menuName", "我的关注", "queryType", -1, "positionSort", 1));
        // Sets the main field that the tests' nextStarted(main) calls rely on.
        main = StartJobsTest.main();
        Fragment home = StartJobsTest.shown(main);
        MainEntries.row(home.getView(), "推单").performClick();
        // Waits until the plan fragment is resumed, not merely added, before handing back its
        // view.
        await(() -> home.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PushOrderMainFragment && f.isResumed()));
        return home.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof PushOrderMainFragment).findFirst().get().getView();
    }

    private Activity open() {
        // Details of the seeded plan, with the plan id passed as a String.
        Activity details = Robolectric.buildActivity(NewPushOrderDetailsActivity.class,
                new Intent().putExtra("planId", String.valueOf(plan.get("id")))).setup().get();
        // The label reads the plan's payDiamond, 50, so seeing it means the plan has loaded.
        await(() -> shows(details.findViewById(R.id.anpod_tv_data), "50钻石解锁推荐"));
        return details;
    }

    private static void unlock(Activity details) {
        // The prompt must name the 50-diamond price before it is confirmed; it appears whether or
        // not the user can afford it, which the too-few test relies on.
        click(details, R.id.anpod_layout_data);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm.getWindow().getDecorView(), "确认打赏50钻石"));
        confirm.findViewById(R.id.btn_confirm).performClick();
    }
}
