/*
 * Checks two session rules of the voice SDK against the test backend. First, a login without a
 * user leaves a guest, and asking isGuestAndLogin hands that guest to the host app's need-login
 * callback; a later login with a user clears both. Second, a heartbeat for a room the server never
 * saw this user join posts bus event 310 and clears the room state. Both tests wait through await,
 * which runs the main looper until the condition holds.
 */
package com.beltavo.voicebase;

import static com.beltavo.voicebase.VoiceTestSupport.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.beltavo.voicebase.VoiceTestSupport.Events;
import com.beltavo.voicebase.callback.OnLoginStatusListener;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.CallbackManager;
import com.beltavo.voicebase.manage.HeartbeatManager;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.UserInfo;
import com.beltavo.voicebase.model.VoiceRoomResp;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceSessionRulesTest {

    /**
     * Runs before each test so the SDK's HTTP client points at this backend and no view or screen
     * left from an earlier test hears this test's events.
     */
    @Before
    public void setUp() throws Exception {
        VoiceTestSupport.startSdk();
    }

    @Test
    public void guestsAreSentToTheHostLoginUntilAUserLogsIn() {
        Context context = RuntimeEnvironment.getApplication();
        // One-element arrays let the callbacks write results that the test thread reads back. A
        // null entry means the need-login callback was never called.
        Context[] askedToLogin = new Context[1];
        CallbackManager.getInstance().setNeedLoginCallback(c -> askedToLogin[0] = c);
        boolean[] loggedIn = new boolean[1];
        OnLoginStatusListener listener = new OnLoginStatusListener() {
            public void onSuccess() {
                loggedIn[0] = true;
            }

            public void onError(ApiHttpException error) {
            }
        };

        // A null user logs in as a guest; the test goes on only once onSuccess has run.
        LoginManager.getInstance().login(null, listener);
        await(() -> loggedIn[0]);
        // For the guest this returns true and, as the next assertion checks, passes this same
        // context to the need-login callback.
        assertTrue(LoginManager.getInstance().isGuestAndLogin(context));
        assertSame(context, askedToLogin[0]);

        // Both flags are reset so the second half sees only the effects of the second login.
        loggedIn[0] = false;
        askedToLogin[0] = null;
        LoginManager.getInstance().login(new UserInfo("阿亮", "", "host-9", 2, "", 0), listener);
        // the user counts as a guest until the server answers
        assertTrue(LoginManager.getInstance().isGuest());
        await(() -> loggedIn[0]);
        // After the server's answer the user is no longer a guest, and the callback stays
        // uncalled.
        assertFalse(LoginManager.getInstance().isGuestAndLogin(context));
        assertNull(askedToLogin[0]);
    }

    @Test
    public void aRefusedHeartbeatEndsTheRoomSession() throws Exception {
        VoiceTestSupport.login("host-10", "阿飞");
        // The seeded room is owned by another voice user; only its id and owner id are copied into
        // the app's room info.
        Map<String, Object> seeded = VoiceTestSupport.seedRoom("ch-10");
        VoiceRoomResp room = new VoiceRoomResp();
        room.setId(String.valueOf(seeded.get("id")));
        room.setCreateUserId(String.valueOf(seeded.get("createUserId")));
        // in the room as far as the app knows, but never joined on the server
        VoiceRoomManage.getInstance().setRoomInfo(room);
        // The recorder registers on the bus before the heartbeat starts, so it cannot miss the
        // event.
        Events events = new Events();

        HeartbeatManager.getInstance().startHeartbeat();

        // Waits for bus event 310, then checks that the app no longer counts itself as in the
        // room.
        await(() -> events.find(310) != null);
        assertFalse(VoiceRoomManage.getInstance().isEnterRoom());
        // Unregisters so later tests' events don't pile up in this recorder.
        events.unregister();
    }
}
