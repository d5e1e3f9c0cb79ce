package com.ixvodor.live.ui.homepage;

import static com.beltavo.voicebase.VoiceTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavo.voicebase.VoiceTestSupport;
import com.beltavo.voicesdk.VoiceRoomListActivity;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.StartJobsTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import start.ShadowFlipperAsAndroid;
import standin.server.Backend;

/**
 * The app's entry to the voice rooms: the home tab's voice-room button asks the backend whether the
 * rooms are open and, when they are, opens the voice SDK's room list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFlipperAsAndroid.class)
public class VoiceRoomEntryTest {

    /** Before MyApp is created, so that its clients and the voice SDK's reach the stand-in. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        System.setProperty(Backend.URL_PROPERTY, VoiceTestSupport.backend().url());
    }

    @After
    public void tearDown() {
        StartJobsTest.closeAll();
    }

    @Test
    public void theHomePagesVoiceButtonOpensTheRoomList() throws Exception {
        VoiceTestSupport.startSdk();
        VoiceTestSupport.login("home-fan", "球迷");
        VoiceTestSupport.backend().store().config.put("voice_room_open", 1);
        VoiceTestSupport.backend().store().table("voice_rooms").clear(); // the backend outlives the tests
        Map<String, Object> room = VoiceTestSupport.seedRoom("voice-home");
        room.put("title", "球迷之家");
        // Granted before, so the main screen asks for none of its permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = StartJobsTest.main();

        StartJobsTest.shown(main).requireView().findViewById(R.id.shortVideoBtn).performClick();

        Intent started = StartJobsTest.await(main);
        assertEquals(VoiceRoomListActivity.class.getName(), started.getComponent().getClassName());
        VoiceRoomListActivity list = StartJobsTest.open(started, VoiceRoomListActivity.class);
        await(() -> shows(list.getWindow().getDecorView(), "球迷之家"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
