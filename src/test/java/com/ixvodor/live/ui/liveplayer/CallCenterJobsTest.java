/*
 * Checks the call center against a backend holding two service desks of type 800. The center is
 * opened with the intent IntentStart.star starts, and a desk's button starts the web screen with
 * that desk's URL. The add-helper button then pins one home-screen shortcut, whose intent opens
 * the helper with the same desks and without the offer. Each activity built through open is kept
 * in screens, and tearDown takes each one down before stopping the backend.
 */
package com.ixvodor.live.ui.liveplayer;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.ui.activity.HtmlCSActivity;
import com.ixvodor.live.ui.activity.LittleHelperActivity;
import com.ixvodor.live.utils.IntentStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The call center lists the service desks, opens one, and pins its home-screen shortcut once. */
@RunWith(RobolectricTestRunner.class)
public class CallCenterJobsTest {

    private AccountTestSupport support;
    /**
     * Controllers of the screens opened here, in order; tearDown pauses, stops and destroys each
     * one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        // Two desks, so the second desk row shows, and its button leads to /cs/2.
        support.store.insert("call_center", map("serviceType", "800", "serviceUrl", "http://127.0.0.1/cs/1", "serviceImgUrl", ""));
        support.store.insert("call_center", map("serviceType", "800", "serviceUrl", "http://127.0.0.1/cs/2", "serviceImgUrl", ""));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        support.stop();
    }

    @Test
    public void theDesksShowAndTheShortcutIsPinnedOnce() {
        // As the live tab's helper button opens it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentStart.star(host, CallCenterActivity.class);
        // The intent IntentStart.star started is replayed to build the real screen, so its extras
        // are the same ones the app sends.
        Activity center = open(CallCenterActivity.class, shadowOf(host).getNextStartedActivity());
        // The second desk row becomes visible only once the desks have arrived.
        await(() -> center.findViewById(R.id.ll_call_center_main_2).getVisibility() == View.VISIBLE);
        center.findViewById(R.id.iv_2_2).performClick();
        Intent desk = shadowOf(center).getNextStartedActivity();
        assertEquals(HtmlCSActivity.class.getName(), desk.getComponent().getClassName());
        // The desk's URL comes from the second stored row.
        assertEquals("http://127.0.0.1/cs/2", desk.getStringExtra("url"));

        assertEquals(View.VISIBLE, center.findViewById(R.id.acc_layout_add_helper).getVisibility());
        center.findViewById(R.id.acc_bt_add_helper).performClick();
        await(() -> "添加成功，请去桌面查看！".equals(ShadowToast.getTextOfLatestToast()));
        // Only pinned shortcuts are counted, and the single tap must have made exactly one.
        List<ShortcutInfoCompat> pinned = ShortcutManagerCompat.getShortcuts(RuntimeEnvironment.getApplication(), ShortcutManagerCompat.FLAG_MATCH_PINNED);
        assertEquals(1, pinned.size());
        // The shortcut opens the helper, the same desks; the offer is gone now.
        Intent shortcut = pinned.get(0).getIntent();
        assertEquals(LittleHelperActivity.class.getName(), shortcut.getComponent().getClassName());
        Activity helper = open(LittleHelperActivity.class, shortcut);
        await(() -> helper.findViewById(R.id.ll_call_center_main_2).getVisibility() == View.VISIBLE);
        // Once pinned, the helper screen no longer offers to add itself.
        assertEquals(View.GONE, helper.findViewById(R.id.acc_layout_add_helper).getVisibility());
    }

    private Activity open(Class<? extends Activity> screen, Intent intent) {
        // setup runs create, start and resume, and the controller is kept for tearDown.
        screens.add(Robolectric.buildActivity(screen, intent).setup());
        // Returns the activity of the controller just added.
        return screens.get(screens.size() - 1).get();
    }
}
