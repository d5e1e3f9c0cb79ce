/*
 * Robolectric tests for ShortcutUtil. The first test checks that it pins a launcher shortcut
 * through ShortcutManager and reports the create, pin and update events to ShortcutV2 listeners.
 * The second checks that, when pin requests are unsupported, it refuses, shows a tip dialog, and
 * that dialog's confirm button opens the app's details settings. Each test gets a fresh activity
 * and manager from setUp.
 */
package com.dratador.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.dratador.shortcut.core.ShortcutV2;
import com.ixvodor.live.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortcutUtilTest {
    private AppCompatActivity activity;
    /**
     * This is Robolectric's shadowed service, so tests can read pinned shortcuts and switch pin
     * support off.
     */
    private ShortcutManager shortcutManager;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show the tip dialog.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shortcutManager = activity.getSystemService(ShortcutManager.class);
    }

    @Test
    public void addShortcutPinsItThroughShortcutManager() {
        List<String> results = new ArrayList<>();
        // Each event is recorded as a string so the assertions can check both its presence and its
        // order; no assertion reads the auto-create entries.
        ShortcutV2.Callback callback = new ShortcutV2.Callback() {
            @Override
            public void onSyncCreate(boolean isCreateSuccess) {
                results.add("create " + isCreateSuccess);
            }

            @Override
            public void onAsyncCreate(String id, String label, String message) {
                results.add("pinned " + id);
            }

            @Override
            public void onSyncUpdate(boolean isUpdateSuccess) {
                results.add("update " + isUpdateSuccess);
            }

            @Override
            public void onSyncAutoCreate(boolean isCreateSuccess) {
                results.add("auto " + isCreateSuccess);
            }

            @Override
            public void onAsyncAutoCreate(boolean isCreateSuccess, String id, String label, String message) {
                results.add("auto pinned " + id);
            }
        };
        // The listener sits on a shared singleton, so the finally block removes it to keep it from
        // collecting events in other tests.
        ShortcutV2.get().addPinShortcutListener(callback);
        try {
            // Checking that nothing exists first proves the later true comes from this add.
            assertFalse(ShortcutUtil.isShortCutExist(activity, "Helper", "helper"));
            assertTrue(ShortcutUtil.addShortcut(activity, R.drawable.default_favor, "Helper",
                    AppCompatActivity.class, "helper"));
            // Runs the work queued on the main looper before the pinned state is inspected.
            ShadowLooper.idleMainLooper();

            List<ShortcutInfo> pinned = shortcutManager.getPinnedShortcuts();
            assertEquals(1, pinned.size());
            assertEquals("Helper", pinned.get(0).getShortLabel().toString());
            // The default of false makes a missing extra fail the test.
            assertTrue(pinned.get(0).getIntent().getBooleanExtra(ShortcutUtil.HAS_SHORTCUT_LAUNCH, false));
            assertTrue(ShortcutUtil.isShortCutExist(activity, "Helper", "helper"));

            // the same id again updates the pinned one
            ShortcutUtil.addShortcut(activity, R.drawable.default_favor, "Helper", AppCompatActivity.class, "helper");
            // The second call's last report must be a successful update, not another create.
            assertEquals("update true", results.get(results.size() - 1));
            assertTrue(results.contains("create true"));
            assertTrue(results.contains("pinned helper"));
        } finally {
            ShortcutV2.get().removePinShortcutListener(callback);
        }
    }

    @Test
    public void deniedPermissionShowsTheTipLeadingToSettings() {
        // With pin requests unsupported, ShortcutUtil takes its refusal path.
        shadowOf(shortcutManager).setIsRequestPinShortcutSupported(false);

        assertFalse(ShortcutUtil.addShortcut(activity, R.drawable.default_favor, "Helper",
                AppCompatActivity.class, "helper"));
        ShadowLooper.idleMainLooper();
        assertTrue(shortcutManager.getPinnedShortcuts().isEmpty());

        // The tip is looked up by its tag; if no such fragment exists, the next line throws.
        DialogFragment tip = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("shortcut");
        assertTrue(tip.getDialog().isShowing());
        assertEquals("快捷方式未开启",
                ((TextView) tip.getDialog().findViewById(R.id.shortcut_tip_title)).getText().toString());
        tip.getDialog().findViewById(R.id.shortcut_tip_confirm).performClick();
        // The shadow records the intent started by the confirm click, so its action can be checked
        // here.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
