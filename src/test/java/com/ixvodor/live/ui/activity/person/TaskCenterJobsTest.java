package com.ixvodor.live.ui.activity.person;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.widget.TextView;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.AccountTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Job 7: opening the task center signs in for the day once, with the day's reward shown; a second
 * visit the same day signs in no more.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterJobsTest {

    private AccountTestSupport support;
    private Map<String, Object> me;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        me = support.user("fan01", 0);
        support.login(me);
        support.store.insert("sign_in_rewards", map("day", 1, "points", 10, "diamonds", 5));
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void signsInOnceADay() {
        Robolectric.buildActivity(TaskCenterActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5L, ((Number) me.get("coin")).longValue());
        assertEquals(1, support.store.findAll("sign_ins", "uid", me.get("id")).size());
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.dismiss();

        // Already signed in, the task center goes straight on to the points.
        TaskCenterActivity again = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        TextView points = again.findViewById(R.id.tvJiFenNumber);
        await(() -> "10".contentEquals(points.getText()));
        assertSame(reward, ShadowDialog.getLatestDialog());
        assertEquals(1, support.store.findAll("sign_ins", "uid", me.get("id")).size());
    }
}
