package com.ixvodor.live.ui.fansclub;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.idle;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.liveplayer.LiveRooms.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.RelationListMainActivity;
import com.ixvodor.live.ui.liveplayer.LiveRooms;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 4: a fan joins the anchor's fan club in the room, sees its members and tasks, and reserves a match. */
@RunWith(RobolectricTestRunner.class)
public class FansClubJobsTest {

    private LiveRooms rooms;

    @Before
    public void setUp() throws Exception {
        rooms = new LiveRooms(500);
    }

    @After
    public void tearDown() {
        rooms.close();
    }

    @Test
    public void joinSeeMembersAndTasksAndReserveAMatch() {
        rooms.room("8101", "1", 1);
        rooms.support.store.insert("fans_tasks", map("taskId", 1, "taskFlag", 18, "taskTitle", "每日", "taskName", "预约主播的比赛",
                "taskDayQuota", 1, "taskReward", 10, "taskSumReward", 10));
        rooms.support.store.insert("reserve_events", map("uid", "8101", "eventId", 501, "eventName", "英超", "homeTeam", "阿森纳",
                "awayTeam", "切尔西", "startTime", System.currentTimeMillis() + 86_400_000L));
        FragmentActivity live = (FragmentActivity) rooms.open("1", "8101");
        live.findViewById(R.id.fanGroupBtn).performClick();
        idle();
        View club = live.getSupportFragmentManager().findFragmentByTag(FansClubDialog.class.getName()).getView();
        await(() -> texts(club).contains("球迷0"));

        club.findViewById(R.id.afcd_bt_open1).performClick();
        idle();
        club.findViewById(R.id.afcd_layout_open3).performClick();
        await(() -> "成功加入粉丝团".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(400, ((Number) rooms.fan.get("coin")).intValue());
        Activity groups = Robolectric.buildActivity(RelationListMainActivity.class, new Intent().putExtra("type", 2)).setup().get();
        await(() -> texts(groups.getWindow().getDecorView()).contains("主播8101"));
        ViewPager pages = club.findViewById(R.id.vp_view_pager);
        pages.setCurrentItem(0);
        await(() -> texts(club).contains("fan01"));

        pages.setCurrentItem(1);
        await(() -> texts(club).contains("预约主播的比赛"));
        club.findViewById(R.id.ift_bt_task).performClick();
        Activity matches = Robolectric.buildActivity(SubscribeMatchActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        await(() -> texts(matches.getWindow().getDecorView()).contains("阿森纳"));
        matches.findViewById(R.id.btn_subscribe_game).performClick();
        await(() -> texts(matches.getWindow().getDecorView()).contains("取消预约"));
        assertEquals(1, rooms.support.store.findAll("reservations", "eventId", "501").size());
    }
}
