/*
 * Exercises the task center, level page, medal wall and details, card package, red packet and the
 * main screen's mine tab against a backend whose tables each test seeds through support.store
 * before opening a screen. setUp logs in one user and stores a day-1 sign-in reward of 10 points
 * and 5 diamonds, so a test that must not sign in again first inserts today's sign_ins row itself.
 * Results are read from the screens' views, dialogs and toasts, from the user's record and from
 * the tables the backend writes. The calendar test hands a one-row calendar cursor to the shadow
 * content resolver and reads back the event inserts the app makes.
 */
package com.ixvodor.live.ui.activity.person;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.click;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static com.ixvodor.live.ui.activity.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.MainEntries;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.ui.activity.CardInfoActivity;
import com.ixvodor.live.ui.activity.HongMoneyActivity;
import com.ixvodor.live.ui.activity.MedalDetailsActivity;
import com.ixvodor.live.ui.activity.MedalWallActivity;
import com.ixvodor.live.ui.activity.MyLevelActivity;
import com.ixvodor.live.ui.activity.PackageCardActivity;
import com.ixvodor.live.ui.activity.StartJobsTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Opening the task center signs in for the day once, with the day's reward shown; a second
 * visit the same day signs in no more. A gift card used: it needs the delivery address, then leaves
 * the card list. The medal wall counts the medals got; the level page shows the title the points
 * reach. A diamond red packet from a room gives one share a user. The task center lists its sign-in
 * days, today's and the newcomers' tasks, done or not, and the points still needed for the next
 * title, as the level page does; a medal opens its page with its tiers.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterJobsTest {

    /**
     * A fresh support per test, stopped in tearDown.
     */
    private AccountTestSupport support;
    /**
     * The logged-in user's record; points are set on it directly and coin is read from it after
     * sign-in and red packets.
     */
    private Map<String, Object> me;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        me = support.user("fan01", 0);
        support.login(me);
        // The day-1 reward: its 5 diamonds become the user's coin, and its 10 points show on the
        // second visit.
        support.store.insert("sign_in_rewards", map("day", 1, "points", 10, "diamonds", 5));
    }

    @After
    public void tearDown() {
        StartJobsTest.closeAll();
        support.stop();
    }

    @Test
    public void signsInOnceADay() {
        Robolectric.buildActivity(TaskCenterActivity.class).setup();
        // The first visit signs in and shows a reward dialog, awaited until it is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // coin 5 is the reward's 5 diamonds.
        assertEquals(5L, ((Number) me.get("coin")).longValue());
        // The sign-in is recorded once for this user.
        assertEquals(1, support.store.findAll("sign_ins", "uid", me.get("id")).size());
        Dialog reward = ShadowDialog.getLatestDialog();
        // Dismissed so the next check can tell whether another dialog appears.
        reward.dismiss();

        // Already signed in, the task center goes straight on to the points.
        TaskCenterActivity again = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        TextView points = again.findViewById(R.id.tvJiFenNumber);
        // The points from the first sign-in, 10, show on the second visit.
        await(() -> "10".contentEquals(points.getText()));
        // The latest dialog is still the first reward, so the second visit showed none.
        assertSame(reward, ShadowDialog.getLatestDialog());
        assertEquals(1, support.store.findAll("sign_ins", "uid", me.get("id")).size());
    }

    @Test
    public void theTaskCenterShowsItsSignInDaysTodaysAndNewcomersTasksAndThePointsStillNeeded() {
        // Signed in today already: the task center goes straight on.
        support.store.insert("sign_ins", map("uid", me.get("id"), "day", new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.ROOT).format(new java.util.Date()), "points", 10, "diamonds", 5));
        // 130 points against the 500-point title leaves 500 - 130 = 370 to go, the figure tvJoin
        // must show.
        me.put("points", 130);
        support.store.insert("titles", map("titleName", "超级球迷", "titlePoint", 500));
        // Tasks of queryType 3 feed the sign-in day list checked in recyclerview1 below.
        support.store.insert("tasks", map("queryType", 3, "taskName", "第1天", "singlePoints", 10, "singleDiamonds", 5));
        support.store.insert("tasks", map("queryType", 3, "taskName", "第2天", "singlePoints", 20, "singleDiamonds", 5));
        // A share task of queryType 4 with a quota of 3; one done record makes it read "今日1/3次".
        Map<String, Object> share = support.store.insert("tasks", map("queryType", 4, "taskName", "分享直播间",
                "jumpCodeName", "去分享", "jumpCode", "share", "singlePoints", 20, "quota", 3));
        // A newcomer task of queryType 5; one done record makes it show "已完成".
        Map<String, Object> avatar = support.store.insert("tasks", map("queryType", 5, "taskName", "设置头像",
                "jumpCodeName", "去设置", "jumpCode", "set_avatar", "singlePoints", 50));
        support.store.insert("task_done", map("uid", me.get("id"), "taskId", share.get("id")));
        support.store.insert("task_done", map("uid", me.get("id"), "taskId", avatar.get("id")));

        TaskCenterActivity center = StartJobsTest.launch(TaskCenterActivity.class).get();
        // Only today is signed in, so the streak reads one day.
        await(() -> "已连续签到1天".contentEquals(((TextView) center.findViewById(R.id.daySignt)).getText()));
        assertEquals("还差370积分可升级", ((TextView) center.findViewById(R.id.tvJoin)).getText().toString());
        RecyclerView days = center.findViewById(R.id.recyclerview1);
        // Day 1 shows "已签" because today's sign-in covers it; day 2 shows its name and its 20
        // points and 5 diamonds on two lines.
        await(() -> shows(days.getChildAt(0), "已签") && shows(days.getChildAt(1), "第2天") && shows(days.getChildAt(1), "积分+20\n钻石+5"));
        View tasks = center.findViewById(R.id.vp_content);
        // vp_content holds the task pages; each row is found by its text.
        await(() -> MainEntries.find(tasks, "分享直播间") != null && MainEntries.find(tasks, "今日1/3次") != null
                && MainEntries.find(tasks, "设置头像") != null && shows(tasks, "已完成"));
    }

    @Test
    public void theLevelPageTellsThePointsToTheNextTitleAndWhatItsTasksStillGive() {
        // With 130 points and titles at 0 and 500, the next title is 500, so the banner's "还需要"
        // line must end with 370.
        me.put("points", 130);
        support.store.insert("titles", map("titleName", "新秀", "titlePoint", 0));
        support.store.insert("titles", map("titleName", "超级球迷", "titlePoint", 500));
        // A queryType 2 task gives 20 points a time up to 100; with none done, tvPostNumber shows
        // the full 100.
        support.store.insert("tasks", map("queryType", 2, "taskName", "发表推单", "singlePoints", 20, "upperPoints", 100));
        MyLevelActivity level = StartJobsTest.launch(MyLevelActivity.class).get();
        await(() -> "100积分".contentEquals(((TextView) level.findViewById(R.id.tvPostNumber)).getText())
                && MainEntries.find(level.findViewById(R.id.banner), "还需要") != null);
        assertTrue(MainEntries.find(level.findViewById(R.id.banner), "还需要").getText().toString().endsWith("370"));
    }

    @Test
    public void aMedalOpensItsPageWithItsTiers() {
        // Two tiers of one medal, levels 1 and 2; the user holds only level 2.
        support.store.insert("medals", map("medalName", "忠实粉丝", "medalType", 1, "medalTypeName", "粉丝勋章", "medalLevel", 1,
                "achieveValue", 10, "medalPhrase", "感谢一路相伴", "acquiredWays", "关注主播满30天"));
        Map<String, Object> silver = support.store.insert("medals", map("medalName", "忠实粉丝", "medalType", 1,
                "medalTypeName", "粉丝勋章", "medalLevel", 2, "achieveValue", 30, "medalPhrase", "感谢一路相伴", "acquiredWays", "关注主播满30天"));
        support.store.insert("user_medals", map("uid", me.get("id"), "medalId", silver.get("id")));
        MedalWallActivity wall = StartJobsTest.launch(MedalWallActivity.class).get();
        // One user_medals row gives a total of one.
        await(() -> "共1枚".contentEquals(((TextView) wall.findViewById(R.id.amw_tv_total_num)).getText()));
        // Tapping the medal's name opens its details, taken from the intent the wall starts.
        MainEntries.row(wall.findViewById(android.R.id.content), "忠实粉丝").performClick();
        MedalDetailsActivity details = StartJobsTest.open(StartJobsTest.await(wall), MedalDetailsActivity.class);
        // It opens on the tier the user holds.
        await(() -> "忠实粉丝".contentEquals(((TextView) details.findViewById(R.id.amd_tv_name)).getText())
                && "· 银 ·".contentEquals(((TextView) details.findViewById(R.id.amd_tv_type_name)).getText()));
        assertEquals("感谢一路相伴", ((TextView) details.findViewById(R.id.amd_tv_phrase)).getText().toString());
        // The way to get the medal is expected with a trailing line break.
        assertEquals("关注主播满30天\n", ((TextView) details.findViewById(R.id.amd_tv_get_way)).getText().toString());
    }

    @Test
    public void aGiftCardIsUsedWithTheDeliveryAddress() {
        // One gift card (couponType "礼品券") owned by the user.
        support.store.insert("cards", map("uid", me.get("id"), "couponId", "7", "couponType", "礼品券", "prizeName", "签名球衣",
                "activityName", "周年庆"));
        PackageCardActivity cards = StartJobsTest.launch(PackageCardActivity.class).get();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        await(() -> shows(list, "签名球衣"));
        // The first row's ivRight opens the card's use screen.
        list.getChildAt(0).findViewById(R.id.ivRight).performClick();

        CardInfoActivity use = StartJobsTest.open(StartJobsTest.await(cards), CardInfoActivity.class);
        click(use, R.id.tv_submit);
        // Submitting with the address fields empty is refused with a toast.
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        type(use, R.id.et_receiver, "王小明");
        type(use, R.id.et_telephone, "13800000000");
        type(use, R.id.et_address, "科技园一路1号");
        click(use, R.id.tv_submit);
        // With receiver, phone and address filled, the use screen finishes.
        await(use::isFinishing);
        // The address is stored with the card use for this user.
        assertEquals("科技园一路1号", support.store.find("card_uses", "uid", me.get("id")).get("address"));
        // Used, the card leaves the list: none is left.
        await(() -> shows(cards.findViewById(android.R.id.content), "你还未领取任何票券"));
    }

    /** Refreshed, a card that lost its type shows no action of the gift card its row showed before. */
    @Test
    public void aRefreshedCardWithoutATypeShowsNoOldAction() {
        Map<String, Object> card = support.store.insert("cards", map("uid", me.get("id"), "couponId", "7", "couponType", "礼品券",
                "prizeName", "签名球衣", "activityName", "周年庆"));
        PackageCardActivity cards = StartJobsTest.launch(PackageCardActivity.class).get();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // "立即\n使用" is the gift card's action text, shown before the change.
        await(() -> shows(list, "立即\n使用"));
        // The stored card is changed in place, so the next refresh returns no type and a new
        // activity name.
        card.put("couponType", "");
        card.put("activityName", "新春");
        ((SmartRefreshLayout) cards.findViewById(R.id.refreshLayout)).autoRefresh();
        // The new activity name shows the refreshed row has been bound.
        await(() -> shows(list, "新春"));
        // Neither the old action nor the prize name may survive the rebind.
        assertTrue(!shows(list, "立即\n使用") && !shows(list, "签名球衣"));
    }

    @Test
    public void theMedalWallCountsTheMedalsGotAndTheLevelPageShowsTheTitleReached() {
        // The held medal is level 3; the level-1 medal below is not held.
        Map<String, Object> gold = support.store.insert("medals", map("medalName", "忠实粉丝", "medalType", 1, "medalTypeName", "粉丝勋章", "medalLevel", 3));
        support.store.insert("medals", map("medalName", "初来乍到", "medalType", 1, "medalTypeName", "粉丝勋章", "medalLevel", 1));
        support.store.insert("user_medals", map("uid", me.get("id"), "medalId", gold.get("id")));
        MedalWallActivity wall = StartJobsTest.launch(MedalWallActivity.class).get();
        await(() -> "共1枚".contentEquals(((TextView) wall.findViewById(R.id.amw_tv_total_num)).getText()));
        // The held level-3 medal counts as gold, and copper stays 0 because the level-1 medal is
        // not held.
        assertEquals("1", ((TextView) wall.findViewById(R.id.amw_tv_gold_num)).getText().toString());
        assertEquals("0", ((TextView) wall.findViewById(R.id.amw_tv_copper_num)).getText().toString());

        me.put("points", 150);
        support.store.insert("titles", map("titleName", "新秀", "titlePoint", 0));
        support.store.insert("titles", map("titleName", "大师", "titlePoint", 500));
        // Titles go in out of order (0, 500, 100); 150 points reach 100 but not 500, so "达人" must
        // be chosen by titlePoint, not by list order.
        support.store.insert("titles", map("titleName", "达人", "titlePoint", 100));
        MyLevelActivity level = StartJobsTest.launch(MyLevelActivity.class).get();
        await(() -> "达人".contentEquals(((TextView) level.findViewById(R.id.tvHeatNumber)).getText()));
    }

    @Test
    public void theMineTabTellsTheTitleReachedAndTheFinishedTasksOnce() {
        me.put("points", 150);
        support.store.insert("titles", map("titleName", "达人", "titlePoint", 100));
        // The finished task's 20 points are the figure the toast must name.
        Map<String, Object> task = support.store.insert("tasks", map("queryType", 3, "jumpCodeName", "分享直播间", "singlePoints", 20));
        support.store.insert("task_done", map("uid", me.get("id"), "taskId", task.get("id")));
        MainEntries.tab(4);
        // Any dialog shown: the main screen's sign-in gift may come after it.
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && shows(d.getWindow().getDecorView(),
                "恭喜您称号升级\n当前头衔为[达人]")));
        // The toast's view is searched for the task-done message.
        await(() -> ShadowToast.getLatestToast() != null && shows(ShadowToast.getLatestToast().getView(), "恭喜完成任务获得20积分"));
    }

    @Test
    public void theMineTabPutsASignInReminderInTheCalendarForEachDayLeftThisWeek() {
        // Signed in today already: a reminder for each day after today up to Sunday.
        support.store.insert("sign_ins", map("uid", me.get("id"), "day", new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.ROOT).format(new java.util.Date()), "points", 10, "diamonds", 5));
        // Calendar permissions let the app read the calendars and add events.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // One calendar row with _ID 3 answers the Calendars query, so every event must carry
        // CALENDAR_ID 3.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{3L}});
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        MainEntries.tab(4);
        List<Long> days = new ArrayList<>();
        // Midnight today in the default time zone; each reminder is expected at a later day's
        // midnight.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Adds each day from tomorrow until Monday: on a Thursday it adds Friday, Saturday and
        // Sunday (3); on a Sunday the first step lands on Monday and adds none.
        for (day.add(Calendar.DAY_OF_MONTH, 1); day.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY; day.add(Calendar.DAY_OF_MONTH, 1)) {
            days.add(day.getTimeInMillis());
        }
        // The count is awaited first, then the start times are compared in order.
        await(() -> events(resolver).size() == days.size());
        assertEquals(days, events(resolver).stream().map(e -> e.getContentValues().getAsLong(CalendarContract.Events.DTSTART)).collect(Collectors.toList()));
        // Each event must name the calendar the cursor returned.
        assertTrue(events(resolver).stream().allMatch(e -> e.getContentValues().getAsLong(CalendarContract.Events.CALENDAR_ID) == 3L));
    }

    /**
     * Keeps only the inserts the shadow resolver recorded into the events table, dropping any
     * other URI.
     */
    private static List<ShadowContentResolver.InsertStatement> events(ShadowContentResolver resolver) {
        return resolver.getInsertStatements().stream().filter(i -> CalendarContract.Events.CONTENT_URI.equals(i.getUri())).collect(Collectors.toList());
    }

    @Test
    public void aDiamondRedPacketIsGrabbedOnce() {
        Map<String, Object> bob = support.user("bob", 0);
        // Another user's envelope of 100 diamonds in 3 shares, in room 9 under r1.
        support.store.insert("diamond_envelopes", map("redSendLogId", "r1", "roomId", "9", "uid", bob.get("id"), "diamonds", 100, "count", 3));
        HongMoneyActivity packet = grab();
        await(() -> packet.findViewById(R.id.rl_lm_gift).getVisibility() == View.VISIBLE);
        // 100 diamonds over 3 shares gives 33 each, shown on the packet and ending up as the
        // user's coin.
        assertEquals("33", ((TextView) packet.findViewById(R.id.tvHongNumber)).getText().toString());
        assertEquals(33L, ((Number) me.get("coin")).longValue());

        // A second grab of the same packet shows the error layout and leaves coin at 33.
        HongMoneyActivity again = grab();
        await(() -> again.findViewById(R.id.rl_lm_gift_error).getVisibility() == View.VISIBLE);
        assertEquals(33L, ((Number) me.get("coin")).longValue());
    }

    /** Opens the packet as the live room's chat does, and taps it open. */
    private HongMoneyActivity grab() {
        // The extras name room 9 and r1, the stored envelope, with the current user's id as uid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HongMoneyActivity.class).putExtra("roomId", "9")
                .putExtra("redType", "1").putExtra("uid", String.valueOf(me.get("id"))).putExtra("redSendLogId", "r1").putExtra("usersName", "bob")
                .putExtra("redName", "钻石红包");
        HongMoneyActivity packet = StartJobsTest.launch(HongMoneyActivity.class, intent).get();
        // Tapping iv_lm_1 opens the packet.
        packet.findViewById(R.id.iv_lm_1).performClick();
        return packet;
    }
}
