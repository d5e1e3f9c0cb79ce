/*
 * Exercises three jasonutil helpers under Robolectric: the MySharedPreferences singleton's typed
 * reads and writes, ConfirmCancelDialog's rule of showing only over the topmost activity, and
 * Rigger's permission flow with its callback. Before each test, setUp registers a
 * MyLifecycleHandler on the application. That happens before any activity is built, so the handler
 * receives the lifecycle callbacks of every activity the tests create. The permission test relies
 * on Robolectric shadows to grant a permission or to mark it as needing a rationale before Rigger
 * is started.
 */
package com.example.jasonutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import com.example.jasonutil.dialog.ConfirmCancelDialog;
import com.example.jasonutil.permission.PermissionCallback;
import com.example.jasonutil.permission.Rigger;
import com.example.jasonutil.util.MyLifecycleHandler;
import com.example.jasonutil.util.MySharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/**
 * The plain Application is configured so that no app-specific Application subclass runs during
 * these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JasonUtilTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The handler must be registered before Robolectric.buildActivity is called in a test, or
        // the activities built there are never reported to it.
        app.registerActivityLifecycleCallbacks(new MyLifecycleHandler());
    }

    @Test
    public void preferencesAreKeptAndReadBack() {
        // init binds the singleton to the application before anything is read, and every later
        // call in this test goes through that same instance.
        MySharedPreferences.getInstance().init(app);
        MySharedPreferences sp = MySharedPreferences.getInstance();
        // On an empty store a missing string reads as "" rather than null, a missing integer reads
        // as 0, and getBoolean returns the default it was given.
        assertEquals("", sp.getString("user_id"));
        assertEquals(0, sp.getInteger("IsAnchor"));
        assertTrue(sp.getBoolean("is_video_sound", true));

        sp.setString("user_id", "42");
        sp.setInteger("IsAnchor", 1);
        sp.setBoolean("is_video_sound", false);
        sp.setLong("tourist_time", 99L);
        // init is called a second time before reading, so the asserts below check that the written
        // values are still there after the store is set up again.
        sp.init(app);
        assertEquals("42", sp.getString("user_id"));
        assertEquals(1, sp.getInteger("IsAnchor"));
        assertFalse(sp.getBoolean("is_video_sound", true));
        assertEquals(99L, sp.getLong("tourist_time"));

        // After removal the key falls back to the same "" that a key never written returns.
        sp.removeString("user_id");
        assertEquals("", sp.getString("user_id"));
    }

    @Test
    public void dialogShowsOnlyOverTheActivityOnTop() {
        AppCompatActivity first = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The second activity is built after the first, so it sits on top and the first is no
        // longer the topmost activity.
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        new ConfirmCancelDialog(first).showDialog();
        // showDialog over a covered activity shows nothing at all, so no dialog exists for
        // ShadowDialog to report.
        assertNull(ShadowDialog.getLatestDialog());

        AppCompatActivity top = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // showDialog returns the dialog itself, which is why setTvTitle can be chained onto it.
        new ConfirmCancelDialog(top).showDialog().setTvTitle("hint");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("hint", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void grantedPermissionAnswersAtOnceAndRefusedOneIsExplainedFirst() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Map<String, Boolean> denied = new HashMap<>();
        // A one-element array lets the anonymous callback record the result, because a captured
        // local variable must be effectively final.
        boolean[] granted = {false};
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onGranted() {
                granted[0] = true;
            }

            @Override
            public void onDenied(HashMap<String, Boolean> deniedPermission) {
                denied.putAll(deniedPermission);
            }
        };

        // The permission is already granted, so start calls onGranted before returning, with no
        // dialog shown and no looper idling needed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Rigger.on(activity).permissions(Manifest.permission.CAMERA).start(callback);
        assertTrue(granted[0]);

        // With the rationale flag set and isShowDialog(true), Rigger first shows an explanation
        // dialog instead of requesting the permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.RECORD_AUDIO, true);
        Rigger.on(activity).isShowDialog(true).permissions(Manifest.permission.RECORD_AUDIO).start(callback);
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        explain.findViewById(R.id.btn_cancel).performClick();
        // Idling the main looper runs the work posted by the cancel click, and only then does
        // onDenied fill the map.
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.FALSE, denied.get(Manifest.permission.RECORD_AUDIO));
    }
}
