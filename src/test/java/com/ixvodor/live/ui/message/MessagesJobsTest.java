/*
 * Drives the message screens against AccountTestSupport's server: one test checks that a system
 * notice and a follow notice show and that the settings switch hides follow notices, the other
 * that tearing the list down with requests still out causes no crash. setUp creates an author and
 * a fan, a notice row and a follow row from fan to author, then signs in as the author; tearDown
 * stops the server. The second test replaces three notice routes with handlers that block on a
 * latch, so answers can be held until after the screen is destroyed.
 */
package com.ixvodor.live.ui.message;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.awaitALaterAnswer;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.ixvodor.live.R;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.Envelope;

/**
 * The system notices and who followed me show in the message pages; turning the follow
 * notices off in the message settings takes them off.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        // The signed-in user; the fan below follows this user, which is what the interaction page
        // shows as a new fan.
        Map<String, Object> me = support.user("主播老李", 0);
        Map<String, Object> fan = support.user("球迷小王", 0);
        support.store.insert("system_notices", map("noticeTitle", "系统维护通知", "noticeContent", "今晚零点维护一小时"));
        support.store.insert("follow", map("uid", fan.get("id"), "touid", me.get("id")));
        support.login(me);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void noticesShowAndTheSettingsTurnThemOff() {
        // The pages of the view pager load separately, so both texts are awaited across all of
        // them.
        View pages = Robolectric.buildActivity(MessageListActivity.class).setup().get().findViewById(R.id.vp_message);
        await(() -> shows(pages, "系统维护通知") && shows(pages, "新增粉丝"));

        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        Switch follows = settings.findViewById(R.id.attentionNotice);
        // The switch starts checked only after the settings have loaded, so the click below turns
        // the setting off rather than on.
        await(follows::isChecked);
        // Pressed before the click, as a finger would leave it.
        follows.setPressed(true);
        follows.performClick();
        // The server's settings row with attentionNotice 0 shows the switch's change was saved.
        await(() -> support.store.find("notice_settings", "attentionNotice", 0) != null);

        MessageListActivity again = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        View interactions = null;
        // The interaction page is found by its fragment's type, since the pager holds several.
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            if (f instanceof InteractiveMessageFragment) interactions = f.getView();
        }
        // Copied into an effectively final local so the lambda can read it.
        View page = interactions;
        // With follow notices off the interaction page shows its empty text instead of the new
        // fan.
        await(() -> shows(page, "暂无内容，先看看其它的吧~"));
        assertFalse(shows(page, "新增粉丝"));
    }

    /** Each message page refreshed while its first load is out, then left before both answers come: the app goes on. */
    @Test
    public void leavingTheMessagesWithTwoLoadsOutOnEachPageIsNoCrash() throws Exception {
        CountDownLatch hold = new CountDownLatch(1);
        AtomicInteger asked = new AtomicInteger();
        AtomicInteger answered = new AtomicInteger();
        for (String path : new String[]{"live/api/notice/get_king_announcement_message_notice_info_revision",
                "live/api/notice/query_interaction_notice_revision", "live/api/notice/get_system_message_notice_info"}) {
            // Each of the three notice routes counts the call, holds it on the latch for up to 10
            // seconds, then answers with a failure.
            support.backend.route("POST", path + "?pageSize=20", req -> {
                asked.incrementAndGet();
                hold.await(10, TimeUnit.SECONDS);
                answered.incrementAndGet();
                return Envelope.fail("busy", "请稍后再试");
            });
        }
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            ActivityController<MessageListActivity> messages = Robolectric.buildActivity(MessageListActivity.class).setup();
            // All three pages have sent their first load and are held.
            await(() -> asked.get() == 3);
            for (Fragment f : messages.get().getSupportFragmentManager().getFragments()) {
                // Pages whose view is not yet created are skipped; autoRefresh is repeated until
                // it starts.
                if (f.getView() != null) await(((SmartRefreshLayout) f.getView().findViewById(R.id.refreshLayout))::autoRefresh);
            }
            await(() -> asked.get() == 6);
            // The list is torn down while all six calls are still held.
            messages.pause().stop().destroy();
            // Released only now, so every answer reaches screens already destroyed.
            hold.countDown();
            await(() -> answered.get() == 6);
            // A later answer comes after them on the main looper.
            awaitALaterAnswer(answer -> new AnchorImpl().getSystemMessageNotice(map("queryId", 0, "pageSize", 10), answer));
        } finally {
            // Counting down again is harmless and frees held handler threads if the test failed
            // before the first count down.
            hold.countDown();
            main.setUncaughtExceptionHandler(before);
        }
        // Any exception the late answers threw on the main thread would be in the list.
        assertEquals(Collections.emptyList(), crashes);
    }
}
