/*
 * Exercises the fan club screens through LiveRooms, which setUp creates fresh and tearDown closes.
 * It supplies the store, the anchors' rooms and a logged-in fan. Each test seeds tables such as
 * fans, fans_tasks and gift_records, then opens a live room, the club dialog, the club details
 * activity or the fan's club list, and waits on shown text, toasts and dialogs. Started activities
 * are rebuilt from the intent Robolectric recorded, so their extras arrive as in the app. Two
 * tests recreate the hosting screen and expect the open dialog back; two check that no
 * LoadingProgressDialog is left showing.
 */
package com.ixvodor.live.ui.fansclub;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.idle;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.liveplayer.LiveRooms.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.jasonutil.util.MySharedPreferences;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ConfirmDialog;
import com.ixvodor.live.dialog.JoinFanGroupDialog;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.ui.MainEntries;
import com.ixvodor.live.ui.activity.RelationListMainActivity;
import com.ixvodor.live.ui.liveplayer.LiveRooms;
import com.ixvodor.live.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * A fan joins the anchor's fan club in the room, sees its members and tasks, and reserves a
 * match; a club's details from the fan's clubs, its rules from 特权; the rankings and the anchor naming the club.
 */
@RunWith(RobolectricTestRunner.class)
public class FansClubJobsTest {

    /**
     * Helper rebuilt for every test; its fan and its support store hold the data these screens
     * load.
     */
    private LiveRooms rooms;

    @Before
    public void setUp() throws Exception {
        rooms = new LiveRooms(500);
    }

    @After
    public void tearDown() {
        // Closes the helper so its state does not leak into the next test.
        rooms.close();
    }

    @Test
    public void joinSeeMembersAndTasksAndReserveAMatch() {
        rooms.room("8101", "1", 1);
        // A daily task with flag 18 titled 预约主播的比赛 (reserve the anchor's match), which the tasks
        // page must list.
        rooms.support.store.insert("fans_tasks", map("taskId", 1, "taskFlag", 18, "taskTitle", "每日", "taskName", "预约主播的比赛",
                "taskDayQuota", 1, "taskReward", 10, "taskSumReward", 10));
        // A match of anchor 8101 set 86 400 000 ms (one day) ahead, so it is still upcoming when
        // reserved.
        rooms.support.store.insert("reserve_events", map("uid", "8101", "eventId", 501, "eventName", "英超", "homeTeam", "阿森纳",
                "awayTeam", "切尔西", "startTime", System.currentTimeMillis() + 86_400_000L));
        FragmentActivity live = (FragmentActivity) rooms.open("1", "8101");
        // The fan-club button sits inside the room's head info layout.
        live.findViewById(R.id.headInfoLayout).findViewById(R.id.fanGroupBtn).performClick();
        idle();
        // The club dialog is shown with its class name as tag, which is how it is looked up here
        // and below.
        View club = live.getSupportFragmentManager().findFragmentByTag(FansClubDialog.class.getName()).getView();
        await(() -> texts(club).contains("球迷0"));

        // Two taps run the join; the toast 成功加入粉丝团 (joined the fan club) confirms it, and the
        // fan's coin count ends at 400.
        club.findViewById(R.id.afcd_bt_open1).performClick();
        idle();
        club.findViewById(R.id.afcd_layout_open3).performClick();
        await(() -> "成功加入粉丝团".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(400, ((Number) rooms.fan.get("coin")).intValue());
        // The fan's club list (type 2) must now include anchor 8101's club.
        Activity groups = Robolectric.buildActivity(RelationListMainActivity.class, new Intent().putExtra("type", 2)).setup().get();
        await(() -> texts(groups.getWindow().getDecorView()).contains("主播8101"));
        ViewPager pages = club.findViewById(R.id.vp_view_pager);
        // Page 0 is the members list.
        pages.setCurrentItem(0);
        // The members' list shows a few at a time under the club's header.
        MainEntries.scrollUntil(club.findViewById(R.id.ffl_rlv), () -> texts(club).contains("fan01"), "fan01 among the members");

        // Page 1 lists the tasks; tapping the task button starts SubscribeMatchActivity, rebuilt
        // here from the recorded intent.
        pages.setCurrentItem(1);
        await(() -> texts(club).contains("预约主播的比赛"));
        club.findViewById(R.id.ift_bt_task).performClick();
        Activity matches = Robolectric.buildActivity(SubscribeMatchActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        await(() -> texts(matches.getWindow().getDecorView()).contains("阿森纳"));
        // Subscribing turns the button into 取消预约 (cancel reservation) and stores one reservation
        // for event 501.
        matches.findViewById(R.id.btn_subscribe_game).performClick();
        await(() -> texts(matches.getWindow().getDecorView()).contains("取消预约"));
        assertEquals(1, rooms.support.store.findAll("reservations", "eventId", "501").size());
    }

    /** The club, open when its screen is recreated (the app brought back, say), shows the same club again. */
    @Test
    public void theClubStaysOpenWhenItsScreenIsRecreated() {
        rooms.room("8106", "1", 1);
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The dialog is shown directly in a plain activity, for anchor 8106.
        new FansClubDialog("8106").show(screen.get().getSupportFragmentManager(), FansClubDialog.class.getName());
        await(() -> texts(club(screen)).contains("主播8106粉丝团"));

        // After the recreate the fragment manager holds a restored dialog, which is why club()
        // looks the view up again on every check.
        screen.recreate();
        await(() -> texts(club(screen)).contains("主播8106粉丝团") && texts(club(screen)).contains("球迷0"));
        screen.pause().stop().destroy();
    }

    /**
     * Idles the main looper so pending fragment work has run, then returns the club dialog's view
     * from the current activity; after a recreate that is the restored instance.
     */
    private static View club(ActivityController<AppCompatActivity> screen) {
        idle();
        return ((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(FansClubDialog.class.getName())).getView();
    }

    /** A login (event 6) while the club's header still loads reloads it, and no loading spinner stays behind. */
    @Test
    public void aReloadWhileTheHeaderLoadsLeavesNoSpinner() {
        rooms.room("8108", "1", 1);
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new FansClubDialog("8108").show(screen.get().getSupportFragmentManager(), FansClubDialog.class.getName());
        // Runs the show transaction now, so the dialog is attached and loading its header when the
        // event arrives.
        screen.get().getSupportFragmentManager().executePendingTransactions();
        // Event 6, the login, arrives while the header request is still pending.
        EventBus.getDefault().post(new MessageEvent(6));
        await(() -> texts(club(screen)).contains("主播8108粉丝团"));
        // Every dialog shown during the test is checked, not only the latest, so a spinner left
        // beneath another dialog also fails.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof LoadingProgressDialog && shown.isShowing());
        }
        screen.pause().stop().destroy();
    }

    /** The rankings, open when the club's details are recreated (as on a rotation), show the clubs again. */
    @Test
    public void theRankingsStayOpenWhenTheClubsDetailsAreRecreated() {
        rooms.room("8107", "1", 1);
        // Details opened for anchor 8107 through the anchorId extra.
        ActivityController<FansClubDetailsActivity> details = Robolectric.buildActivity(FansClubDetailsActivity.class,
                new Intent().putExtra("anchorId", "8107")).setup();
        await(() -> texts(details.get().getWindow().getDecorView()).contains("主播8107粉丝团\n"));
        // The rank button opens FansRankListDialog; idling lets it attach before the recreate.
        details.get().findViewById(R.id.afcd_bt_rank).performClick();
        idle();

        details.recreate();
        idle();
        // The restored rankings dialog is found by its tag in the recreated activity.
        View ranks = ((DialogFragment) details.get().getSupportFragmentManager().findFragmentByTag(FansRankListDialog.class.getName())).getView();
        await(() -> texts(ranks).contains("主播8107粉丝团\n粉丝团\n"));
        details.pause().stop().destroy();
    }

    /** The room's join prompt (a fans-only gift refused): too few diamonds offers the exchange, the wait over. */
    @Test
    public void joiningWithTooFewDiamondsOffersTheExchange() {
        // Room 8105 asks 1000 to join, and the saved join_fans_diamonds figure is set to 1000 as
        // well.
        rooms.room("8105", "1", 0).put("fansPrice", 1000);
        rooms.open("1", "8105");
        MySharedPreferences.getInstance().setString("join_fans_diamonds", "1000");
        // Event 95 raises the join prompt in the room.
        EventBus.getDefault().post(new MessageEvent(95));
        idle();
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(join instanceof JoinFanGroupDialog && join.isShowing());

        // Joining with too few diamonds must end on a ConfirmDialog offering an exchange
        // (您的钻石不足，是否立即去兑换: not enough diamonds, exchange now?). No spinner may stay showing, and
        // no fans row may exist for 8105.
        join.findViewById(R.id.joinBtn).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的钻石不足，是否立即去兑换"));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof LoadingProgressDialog && shown.isShowing());
        }
        assertEquals(0, rooms.support.store.findAll("fans", "anchorId", "8105").size());
    }

    /** A club of the fan's clubs (mine tab, 关注, 粉丝团列表) opens its details, its members with their fan level. */
    @Test
    public void aClubOfMyClubsOpensItsDetails() throws Exception {
        rooms.room("8102", "1", 1);
        // The fan belongs to 8102's club at fansLevel 3, which the details must show beside fan01.
        rooms.support.store.insert("fans", map("anchorId", "8102", "uid", rooms.fan.get("id"), "name", "fan01", "fansLevel", 3));
        Activity groups = Robolectric.buildActivity(RelationListMainActivity.class, new Intent().putExtra("type", 2)).setup().get();
        await(() -> texts(groups.getWindow().getDecorView()).contains("主播8102"));
        // A club joined since shows once the list is pulled down.
        rooms.room("8104", "1", 0);
        rooms.support.store.insert("fans", map("anchorId", "8104", "uid", rooms.fan.get("id"), "name", "fan01"));
        // Climbs from the club's text view to its RecyclerView, then to the page that is a direct
        // child of the ViewPager; pull takes both.
        View list = MainEntries.find(groups.getWindow().getDecorView(), "主播8102");
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        View page = list;
        while (!(page.getParent() instanceof ViewPager)) page = (View) page.getParent();
        MainEntries.pull(page, list);
        await(() -> texts(groups.getWindow().getDecorView()).contains("主播8104"));
        // Tapping the row starts FansClubDetailsActivity, rebuilt here from the recorded intent.
        MainEntries.row(groups.getWindow().getDecorView(), "主播8102").performClick();
        Activity details = Robolectric.buildActivity(FansClubDetailsActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        await(() -> texts(details.getWindow().getDecorView()).contains("主播8102粉丝团\n"));
        // The level text sits in the same parent as the member's name, so it is read from there.
        await(() -> {
            TextView name = MainEntries.find(details.getWindow().getDecorView(), "fan01");
            return name != null && "3".contentEquals(((TextView) ((View) name.getParent()).findViewById(R.id.ifcm_tv_fans_club_level)).getText());
        });
        // 特权: its rules entry shows and opens the rules page.
        ((ViewPager) details.findViewById(R.id.fans_rank_viewpager)).setCurrentItem(2, false);
        View rule = details.findViewById(R.id.ffp_layout_rule);
        // Waits until the rule entry is shown and laid out with a width before tapping it.
        await(() -> rule.isShown() && rule.getWidth() > 0);
        Thread.sleep(450); // ClickUtil lets one tap through in 400 ms, the club's tap included
        rule.performClick();
        // The rules page is started with the title 粉丝团规则 (fan club rules).
        assertEquals("粉丝团规则", shadowOf(details).getNextStartedActivity().getStringExtra("title"));
    }

    /**
     * The anchor's club details: the clubs ranked by what their members' tasks gave, the members by
     * what their gifts cost; the anchor renames the club.
     */
    @Test
    public void theAnchorSeesTheRankingsAndRenamesTheClub() {
        // The logged-in fan also gets a room, so the details open on its own club as anchor.
        String me = String.valueOf(rooms.fan.get("id"));
        rooms.room(me, "1", 0);
        rooms.room("8103", "1", 0);
        Map<String, Object> amy = rooms.support.user("amy", 0);
        Map<String, Object> bob = rooms.support.user("bob", 0);
        // amy joins my club and bob joins 8103's.
        rooms.support.store.insert("fans", map("anchorId", me, "uid", amy.get("id"), "name", "amy"));
        rooms.support.store.insert("fans", map("anchorId", "8103", "uid", bob.get("id"), "name", "bob"));
        rooms.support.store.insert("fans_tasks", map("taskId", 1, "taskFlag", 18, "taskName", "预约主播的比赛", "taskDayQuota", 1, "taskReward", 10));
        // bob finished task 18 for 8103, worth taskReward 10, so 8103's club ranks with one
        // guardian (粉丝守护:1) and a month's companion value of 10.
        rooms.support.store.insert("fans_task_done", map("uid", bob.get("id"), "anchorId", "8103", "taskType", 18));
        rooms.support.store.insert("gifts", map("giftId", 11, "giftName", "火箭", "giftValue", 50, "type", "0"));
        // amy sent two 火箭 gifts of value 50 to me: 2 × 50 = 100, shown as 100钻石 on the members'
        // ranking.
        rooms.support.store.insert("gift_records", map("uid", amy.get("id"), "liveuid", me, "giftId", 11, "count", 2, "time", System.currentTimeMillis()));
        FansClubDetailsActivity details = Robolectric.buildActivity(FansClubDetailsActivity.class,
                new Intent().putExtra("anchorId", me)).setup().get();
        await(() -> texts(details.getWindow().getDecorView()).contains("主播" + me + "粉丝团\n"));

        details.findViewById(R.id.afcd_bt_rank).performClick();
        idle();
        View ranks = ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag(FansRankListDialog.class.getName())).getView();
        await(() -> texts(ranks).contains("主播8103粉丝团\n粉丝团\n粉丝守护:1\n本月团陪伴值:10\n"));
        ViewPager pages = ranks.findViewById(R.id.fans_rank_viewpager);
        pages.setCurrentItem(1);
        await(() -> texts(ranks).contains("amy\n粉丝团\n1\n100钻石\n"));
        ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag(FansRankListDialog.class.getName())).dismiss();
        idle();

        details.findViewById(R.id.dfc_bt_edit_name).performClick();
        idle();
        // The rename dialog is shown under the tag EditFansClubNameDialog.
        View edit = ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag("EditFansClubNameDialog")).getView();
        ((EditText) edit.findViewById(R.id.et_name)).setText("铁血军团");
        edit.findViewById(R.id.tv_affirm).performClick();
        // The toast 修改成功 (changed) confirms the rename; the header and the room row's
        // fansGroupName must both carry the new name.
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("铁血军团", ((TextView) details.findViewById(R.id.afcd_tv_fans_club_name)).getText().toString());
        assertEquals("铁血军团", rooms.support.store.find("rooms", "uid", me).get("fansGroupName"));
    }
}
