package com.ixvodor.live.ui.pushorder;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.click;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.nextStarted;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.MainEntries;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.StartJobsTest;
import com.ixvodor.live.ui.homepage.PushFirstFragment;
import com.ixvodor.live.ui.homepage.PushOrderMainFragment;
import com.ixvodor.live.ui.mall.MallTestSupport;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import start.ShadowFlipperAsAndroid;
import standin.server.Store;

/** Job 4: an expert's plan, unlocked with diamonds (too few says so), rewarded, the rankings, and the followed experts' plans. */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest {

    private Store store;
    private Map<String, Object> expert;
    private Map<String, Object> plan;
    private MainActivity main;

    @BeforeClass
    public static void startBackend() throws Exception {
        MallTestSupport.store();
    }

    @AfterClass
    public static void stopBackend() {
        MallTestSupport.stop();
    }

    @Before
    public void setUp() throws Exception {
        MallTestSupport.reset();
        store = MallTestSupport.store();
        expert = MallTestSupport.user("老李", 0);
        expert.put("isKing", 1);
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
        Activity list = Robolectric.buildActivity(PushOrderListActivity.class,
                new Intent().putExtra("eventId", 7).putExtra("planTitle", "曼联 VS 切尔西")).setup().get();
        RecyclerView plans = list.findViewById(R.id.mRecyclerView);
        await(() -> shows(plans, "老李"));
        plans.getChildAt(0).performClick();
        Intent opened = nextStarted(list);
        assertEquals(String.valueOf(plan.get("id")), opened.getStringExtra("planId"));
    }

    @Test
    public void anExpertsPageListsTheirPlansBySport() throws Exception {
        store.insert("plans", map("uid", expert.get("id"), "planTitle", "湖人让分", "sportsType", "篮球", "homeTeam", "湖人"));
        plan.put("planStatus", "win");
        Activity page = Robolectric.buildActivity(UserAttentionPushOderDetailsActivity.class,
                new Intent().putExtra("uid", String.valueOf(expert.get("id")))).setup().get();
        await(() -> shows(page.findViewById(R.id.anpod_tv_user_name), "老李"));
        await(() -> shows(page.findViewById(R.id.viewPager), "(共2篇)"));
        await(() -> shows(page.findViewById(R.id.viewPager), "近10场走势：1红 0走 0黑"));
        await(() -> shows(page.findViewById(R.id.viewPager), "英超  (1中  0走  0黑）"));
        ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(2);
        await(() -> shows(page.findViewById(R.id.viewPager), "(共1篇)"));
    }

    @Test
    public void aPlanIsUnlockedWithDiamondsAndShowsItsAnalysis() throws Exception {
        Map<String, Object> me = MallTestSupport.loggedIn("球迷", 80);
        Activity details = open();
        assertEquals(View.INVISIBLE, details.findViewById(R.id.anpod_layout_title_and_content).getVisibility());
        unlock(details);
        await(() -> details.findViewById(R.id.anpod_layout_title_and_content).getVisibility() == View.VISIBLE);
        assertTrue(shows(details.findViewById(R.id.anpod_tv_content), "主队近十场主场九胜"));
        assertEquals(30L, ((Number) me.get("coin")).longValue());
        assertEquals(50L, ((Number) expert.get("coin")).longValue());
    }

    @Test
    public void tooFewDiamondsSaysSoAndKeepsThePlanLocked() throws Exception {
        Map<String, Object> me = MallTestSupport.loggedIn("球迷", 10);
        Activity details = open();
        unlock(details);
        await(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "钻石不足"));
        assertEquals(View.INVISIBLE, details.findViewById(R.id.anpod_layout_title_and_content).getVisibility());
        assertEquals(10L, ((Number) me.get("coin")).longValue());
        assertTrue(store.table("plan_pays").isEmpty());
    }

    @Test
    public void aRewardReachesTheExpertAndTheRewardHistory() throws Exception {
        Map<String, Object> me = MallTestSupport.loggedIn("球迷", 100);
        Activity details = open();
        click(details, R.id.drpo_bt_1);
        click(details, R.id.drpo_bt_commit);
        await(() -> ((Number) me.get("coin")).longValue() == 50);
        assertEquals(50L, ((Number) expert.get("coin")).longValue());

        Activity history = Robolectric.buildActivity(RewardHistoryActivity.class).setup().get();
        await(() -> shows(history.findViewById(R.id.arh_rlv), "曼联主场不败") && shows(history.findViewById(R.id.arh_rlv), "-50"));
    }

    @Test
    @Config(shadows = ShadowFlipperAsAndroid.class)
    public void theRankingsPutTheBestWinRateFirst() throws Exception {
        Map<String, Object> other = MallTestSupport.user("老王", 0);
        plan.put("planStatus", "win");
        store.insert("plans", map("uid", expert.get("id"), "planTitle", "b", "planStatus", "win"));
        store.insert("plans", map("uid", other.get("id"), "planTitle", "c", "planStatus", "win"));
        store.insert("plans", map("uid", other.get("id"), "planTitle", "d", "planStatus", "lose"));
        Object mode = store.insert("talent_menus", map("gameType", 1, "menuName", "胜率榜", "menuType", 1)).get("id");
        store.insert("talent_menus", map("gameType", 1, "menuName", "近10场", "menuType", 1, "parentId", mode));
        View plans = planTab();
        await(() -> shows(plans.findViewById(R.id.tabLayout), "胜率榜"));
        View block = (View) plans.findViewById(R.id.tabLayout).getParent();
        RecyclerView best = block.findViewById(R.id.recyclerView);
        await(() -> best.getChildCount() == 2);
        assertTrue(shows(best.getChildAt(0), "老李") && shows(best.getChildAt(0), "100%") && shows(best.getChildAt(1), "老王"));
        block.findViewById(R.id.rankingBtn).performClick();
        Activity top = StartJobsTest.open(nextStarted(main), OderTopActivity.class);
        await(() -> shows(top.findViewById(R.id.reportTv), "胜率榜") && shows(top.findViewById(R.id.reportNumTv), "近10场"));
        RecyclerView list = top.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 2);
        assertTrue(shows(list.getChildAt(0), "老李") && shows(list.getChildAt(0), "100%"));
        assertTrue(shows(list.getChildAt(1), "老王") && shows(list.getChildAt(1), "50%"));
    }

    @Test
    public void aFollowedExpertsPlanShowsInTheFollowedPlansList() throws Exception {
        MallTestSupport.loggedIn("球迷", 0);
        Activity details = open();
        click(details, R.id.anpod_bt_follow);
        await(() -> shows(details.findViewById(R.id.anpod_bt_follow), "已关注"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PushFirstFragment.newInstance(1)).commitNow();
        await(() -> shows(host.findViewById(R.id.mRecyclerView), "曼联 VS 切尔西"));
        assertTrue(shows(host.findViewById(R.id.expertRecyclerView), "老李") && shows(host.findViewById(R.id.tvExpertTitle), "(1)"));
    }

    @Test
    @Config(shadows = ShadowFlipperAsAndroid.class)
    public void theHomePagesPlanTabShowsItsMenuAndThePlansUnderIt() {
        View plans = planTab();
        await(() -> shows(plans.findViewById(R.id.toolbar_tab), "我的关注") && shows(plans.findViewById(R.id.toolbar_tab), "全部推单"));
        await(() -> shows(plans.findViewById(R.id.vp_content), "曼联 VS 切尔西") && shows(plans.findViewById(R.id.vp_content), "老李"));
    }

    /** The main screen's home page on its plan (推单) tab, with the tabs 我的关注 and 全部推单 (shown first). */
    private View planTab() {
        store.insert("plan_menus", map("menuName", "全部推单", "queryType", 1, "positionSort", 2));
        store.insert("plan_menus", map("menuName", "我的关注", "queryType", -1, "positionSort", 1));
        main = StartJobsTest.main();
        Fragment home = StartJobsTest.shown(main);
        MainEntries.row(home.getView(), "推单").performClick();
        await(() -> home.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PushOrderMainFragment && f.isResumed()));
        return home.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof PushOrderMainFragment).findFirst().get().getView();
    }

    private Activity open() {
        Activity details = Robolectric.buildActivity(NewPushOrderDetailsActivity.class,
                new Intent().putExtra("planId", String.valueOf(plan.get("id")))).setup().get();
        await(() -> shows(details.findViewById(R.id.anpod_tv_data), "50钻石解锁推荐"));
        return details;
    }

    private static void unlock(Activity details) {
        click(details, R.id.anpod_layout_data);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm.getWindow().getDecorView(), "确认打赏50钻石"));
        confirm.findViewById(R.id.btn_confirm).performClick();
    }
}
