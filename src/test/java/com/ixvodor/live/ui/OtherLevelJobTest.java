/*
 * Builds one comment row with ShortVideoCommentAdapter inside a bare AppCompatActivity, taps the
 * commenter's name, and builds OtherLevelActivity from the intent that tap started. The name,
 * level, points and title the page shows are checked against the user fields set in commentBy. The
 * task list fills later, so the test polls until its adapter has rows before checking anything.
 * Tapping tvJoin must then start a screen carrying the commenter's uid as the "userId" extra. The
 * backend from StandIns.start() runs once for the whole class.
 */
package com.ixvodor.live.ui;

import static com.ixvodor.live.ui.home.HomeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.TwoLevelCommentInfo;
import com.ixvodor.live.modle.response.VideoCommentInfoBean;
import com.ixvodor.live.modle.response.VideoCommentUserInfo;
import com.ixvodor.live.ui.adapter.ShortVideoCommentAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;
import standin.server.Backend;

/**
 * A commenter's name opens their level page (level, points, title, the tasks to the next
 * title), and from there their homepage.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherLevelJobTest {

    /**
     * Shared by every test of the class: set in startStandIns before the first test and stopped in
     * stopStandIns after the last.
     */
    private static Backend backend;

    @BeforeClass
    public static void startStandIns() throws Exception {
        backend = StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        backend.stop();
    }

    @Test
    public void aCommentersNameOpensTheirLevelPage() {
        AppCompatActivity video = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A mutable list holding the single comment; it sits at position 0, the position
        // onBindViewHolder binds below.
        ShortVideoCommentAdapter comments = new ShortVideoCommentAdapter(video, new ArrayList<>(List.of(commentBy(42, "球迷"))), 1, 2);
        // The FrameLayout only serves as the parent for inflating the row; view type 0 is the one
        // bound here.
        ShortVideoCommentAdapter.ViewHolder row = comments.onCreateViewHolder(new FrameLayout(video), 0);
        comments.onBindViewHolder(row, 0);

        row.itemView.findViewById(R.id.username).performClick();
        // Robolectric's shadow records the intent the tap asked for, so the level page is built
        // from exactly what the row sends.
        Intent open = shadowOf(video).getNextStartedActivity();
        OtherLevelActivity page = Robolectric.buildActivity(OtherLevelActivity.class, open).setup().get();
        RecyclerView tasks = page.findViewById(R.id.recyclerview3);
        // The task list fills only after the page loads, so without this wait the item count below
        // would still be 0.
        await(() -> tasks.getAdapter().getItemCount() > 0);

        assertEquals("球迷", text(page, R.id.tvName));
        // "LV3" comes from setMedalLevel(3) in commentBy, and the points line below shows the
        // "120" set there.
        assertEquals("TA的等级 LV3", text(page, R.id.tvJiFenNumber));
        assertEquals("TA的积分 120", text(page, R.id.tvNeedJiFen));
        assertEquals("新秀", text(page, R.id.tvHeatNumber));
        assertEquals(7, tasks.getAdapter().getItemCount());

        page.findViewById(R.id.tvJoin).performClick();
        // The uid 42 given as an int comes back as the string "42" in the started intent.
        assertEquals("42", shadowOf(page).getNextStartedActivity().getStringExtra("userId"));
    }

    private static String text(OtherLevelActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static VideoCommentInfoBean commentBy(int uid, String name) {
        VideoCommentUserInfo user = new VideoCommentUserInfo();
        user.setUid(uid);
        user.setUsername(name);
        user.setMedalLevel(3);
        user.setPoints("120");
        user.setTitleName("新秀");
        VideoCommentInfoBean bean = new VideoCommentInfoBean();
        bean.setCommentContent("好球");
        bean.setTimeDistance("1分钟前");
        bean.setLikeTotalCount("0");
        bean.setUserInfo(user);
        // An empty second-level object keeps the bean's nested reply data non-null while the row
        // binds.
        bean.setTwoCommentData(new TwoLevelCommentInfo());
        return bean;
    }
}
