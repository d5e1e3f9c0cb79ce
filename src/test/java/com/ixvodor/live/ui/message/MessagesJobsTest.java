package com.ixvodor.live.ui.message;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.AccountTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Job 8: the system notices and who followed me show in the message pages; turning the follow
 * notices off in the message settings takes them off.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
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
        View pages = Robolectric.buildActivity(MessageListActivity.class).setup().get().findViewById(R.id.vp_message);
        await(() -> shows(pages, "系统维护通知") && shows(pages, "新增粉丝"));

        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        Switch follows = settings.findViewById(R.id.attentionNotice);
        await(follows::isChecked);
        follows.setPressed(true);
        follows.performClick();
        await(() -> support.store.find("notice_settings", "attentionNotice", 0) != null);

        MessageListActivity again = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        View interactions = null;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            if (f instanceof InteractiveMessageFragment) interactions = f.getView();
        }
        View page = interactions;
        await(() -> shows(page, "暂无内容，先看看其它的吧~"));
        assertFalse(shows(page, "新增粉丝"));
    }
}
