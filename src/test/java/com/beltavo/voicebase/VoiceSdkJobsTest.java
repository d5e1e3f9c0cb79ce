/*
 * Tests the voice SDK's jobs against the backend and the RTM client: login and logout through
 * LoginManager, joining and leaving rooms through VoiceRoomManage, peer and channel messages,
 * heartbeats and the sensitive-word filter. setUp starts the SDK and registers an Events
 * collector. tearDown unregisters it and exits any entered room, because the managers are reached
 * through getInstance and keep their state. peer logs a second RTM client in under another id to
 * send messages the SDK must receive.
 */
package com.beltavo.voicebase;

import static com.beltavo.voicebase.VoiceTestSupport.await;
import static com.beltavo.voicebase.VoiceTestSupport.backend;
import static com.beltavo.voicebase.VoiceTestSupport.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.beltavo.voicebase.VoiceTestSupport.Events;
import com.beltavo.voicebase.core.SimpleRtmChannelListener;
import com.beltavo.voicebase.core.SimpleRtmClientListener;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.manage.WordsManager;
import com.beltavo.voicebase.model.TextMessage;
import com.beltavo.voicebase.model.UserInfo;
import com.beltavo.voicebase.model.VoiceUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;
import standin.server.Store;

/**
 * The voice SDK's jobs, driven as the app drives them, against the stand-in backend and the Agora
 * stand-ins. A second RTM client plays another member of the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceSdkJobsTest {

    private Events events;

    @Before
    public void setUp() throws Exception {
        VoiceTestSupport.startSdk();
        events = new Events();
    }

    @After
    public void tearDown() {
        events.unregister();
        if (VoiceRoomManage.getInstance().isEnterRoom()) {
            VoiceRoomManage.getInstance().exitVoiceRoom(null, false);
        }
    }

    @Test
    public void sdkStartsAndLogsTheHostUserIn() throws Exception {
        VoiceTestSupport.login("host-1", "阿强");

        VoiceUserInfo user = LoginManager.getInstance().getVoiceUserInfo();
        assertFalse(LoginManager.getInstance().isGuest());
        assertEquals("阿强", user.getUserName());
        // Login posts event 0.
        assertNotNull(events.find(0));
        // Logged in, the SDK is online on RTM under the voice user's id.
        RtmClient other = peer("other-1");
        boolean[] delivered = new boolean[1];
        // delivered is read straight after the send, so the callback has run by then; its success
        // shows the SDK is online under the voice user's id.
        other.sendMessageToPeer(user.getId(), other.createMessage("{\"messageType\":27}"), null, callback(delivered));
        assertTrue(delivered[0]);
    }

    @Test
    public void logoutFallsBackToGuestAndUploadInfoUpdatesTheUser() throws Exception {
        VoiceTestSupport.login("host-2", "小明");
        String id = LoginManager.getInstance().getVoiceUserInfo().getId();

        // uploadInfo renames the user on the server while the id stays the same, which the stored
        // row confirms by id.
        LoginManager.getInstance().uploadInfo(new UserInfo("小明明", "", "host-2", 5, "", 1));
        await(() -> "小明明".equals(LoginManager.getInstance().getVoiceUserInfo().getUserName()));
        assertEquals(id, LoginManager.getInstance().getVoiceUserInfo().getId());
        assertEquals("小明明", backend().store().find("voice_users", "id", id).get("userName"));

        // Logout posts event 1 and then signs a guest in, whose id differs from the user who left.
        LoginManager.getInstance().logout();
        assertNotNull(events.find(1));
        await(() -> LoginManager.getInstance().getVoiceUserInfo() != null
                && !id.equals(LoginManager.getInstance().getVoiceUserInfo().getId()));
        assertTrue(LoginManager.getInstance().isGuest());
    }

    @Test
    public void aLoggedOutUserIsNotReloadedBeforeTheGuestIsIn() throws Exception {
        VoiceTestSupport.login("host-6", "小芳");

        LoginManager.getInstance().logout();
        // The guest's answer has not come yet; the stored record of the user who left must not come back.
        assertNull(LoginManager.getInstance().getVoiceUserInfo());
    }

    @Test
    public void channelMessagesBecomeRoomEvents() throws Exception {
        VoiceTestSupport.login("host-3", "小红");
        Map<String, Object> room = VoiceTestSupport.seedRoom("ch-3");
        // joinRoom takes the room id as a string.
        VoiceRoomManage.getInstance().joinRoom(String.valueOf(room.get("id")));
        await(() -> VoiceRoomManage.getInstance().isEnterRoom());
        RtmClient other = peer("other-3");
        // The peer joins the channel named like the seeded room, so its messages reach the SDK's
        // channel.
        RtmChannel channel = other.createChannel("ch-3", new SimpleRtmChannelListener() {
            @Override
            public void onMessageReceived(RtmMessage message, RtmChannelMember from) {
            }
        });
        channel.join(null);

        // Type 3 carries the people count, posted as event 260 and written into the room info as
        // its enter count.
        channel.sendMessage(other.createMessage("{\"messageType\":3,\"content\":{\"peopleNum\":7}}"), null, null);

        assertEquals(7, events.find(260).getData());
        assertEquals(7, VoiceRoomManage.getInstance().getRoomInfo().getEnterNum());
    }

    @Test
    public void heartbeatsAreSentWhileInARoom() throws Exception {
        VoiceTestSupport.login("host-4", "小刚");
        Map<String, Object> room = VoiceTestSupport.seedRoom("ch-4");
        VoiceRoomManage.getInstance().joinRoom(String.valueOf(room.get("id")));
        await(() -> VoiceRoomManage.getInstance().isEnterRoom());
        Store store = backend().store();
        // The member row is the store's map, so the await sees heartbeats the backend counts on
        // it.
        Map<String, Object> member = store.find("voice_room_users", "roomId", room.get("id"));

        await(() -> (Integer) member.get("heartbeats") > 0);

        // Exiting posts event 284, and the member row then leaves the table.
        VoiceRoomManage.getInstance().exitVoiceRoom(null, false);
        assertNotNull(events.find(284));
        await(() -> !store.table("voice_room_users").contains(member));
    }

    @Test
    public void chatTextIsFilteredOfSensitiveWords() throws Exception {
        // Seeded before the word list is fetched.
        backend().store().insert("voice_words", map("content", "坏蛋", "type", 0));
        VoiceTestSupport.login("host-5", "小丽");
        WordsManager.getInstance().getWordList();
        // Polls until the fetched list masks the word.
        await(() -> !"坏蛋".equals(WordsManager.getInstance().replaceString("坏蛋")));

        RtmClient other = peer("other-5");
        // A type 100 text sent to the user ends up last in the manager's message list, with the
        // two-character word shown as two asterisks, and posts event 256.
        other.sendMessageToPeer(LoginManager.getInstance().getVoiceUserInfo().getId(), other.createMessage(
                "{\"messageType\":100,\"content\":{\"text\":\"你这个坏蛋\",\"messageType\":100}}"), null, null);

        List<TextMessage> messages = VoiceRoomManage.getInstance().getMessageList();
        assertEquals("你这个**", messages.get(messages.size() - 1).getText());
        assertNotNull(events.find(256));
    }

    private static RtmClient peer(String userId) throws Exception {
        RtmClient client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "app", new SimpleRtmClientListener() {
            @Override
            public void onMessageReceived(RtmMessage message, String peerId) {
            }
        });
        client.login("", userId, null);
        return client;
    }

    /**
     * Writes the outcome into ok[0]: true on success, false on failure.
     */
    private static ResultCallback<Void> callback(boolean[] ok) {
        return new ResultCallback<Void>() {
            public void onSuccess(Void v) {
                ok[0] = true;
            }

            public void onFailure(ErrorInfo errorInfo) {
                ok[0] = false;
            }
        };
    }
}
