/*
 * Joins SocketChatRoom clients to rooms on the chat server that the shared backend serves, and
 * checks what comes back. Chat lines arrive as the "chat_mag" extra of local "msg_action"
 * broadcasts and go into lines; EventBus MessageEvents go into events. The backend starts once for
 * the class; listen registers both listeners before each test, and leave unsubscribes from
 * EventBus and turns off every client joined. The await, chat, login and pause helpers come from
 * ChatRoomChatTest.
 */
package com.ixvodor.live.ui.chatroom;

import static com.ixvodor.live.ui.chatroom.ChatRoomChatTest.await;
import static com.ixvodor.live.ui.chatroom.ChatRoomChatTest.chat;
import static com.ixvodor.live.ui.chatroom.ChatRoomChatTest.login;
import static com.ixvodor.live.ui.chatroom.ChatRoomChatTest.pause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixvodor.live.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandIns;
import standin.server.Backend;

/** How the chat client reads what the room sends: gift lines, fan-club joins, and a room's state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageParsingTest {

    /**
     * Started once in startServers and shared by every test in the class.
     */
    private static Backend backend;
    /**
     * Both lists are synchronized because callbacks fill them while the test thread polls them.
     */
    private final List<Message> lines = Collections.synchronizedList(new ArrayList<>());
    private final List<MessageEvent> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Clients in join order; the one at index i was made with tag "p" + i, the tag leave passes to
     * SocketOff.
     */
    private final List<SocketChatRoom> rooms = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        backend = StandIns.start();
    }

    @AfterClass
    public static void stopServers() {
        backend.stop();
    }

    @Before
    public void listen() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("chat_mag")) lines.add((Message) intent.getSerializableExtra("chat_mag"));
            }
        }, new IntentFilter("msg_action"));
        EventBus.getDefault().register(this);
    }

    @After
    public void leave() {
        EventBus.getDefault().unregister(this);
        for (SocketChatRoom room : rooms) room.SocketOff("p" + rooms.indexOf(room));
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    private SocketChatRoom join(String uid, String name, String room) throws Exception {
        // The tag is taken before the add, so the first client is "p0", matching its index in
        // rooms.
        SocketChatRoom client = SocketChatRoom.getInstance(RuntimeEnvironment.getApplication(), "p" + rooms.size());
        rooms.add(client);
        ChatInfo info = login(uid, name);
        info.setRoomnum(room);
        client.SocketOn(System.getProperty("live.io.server"), info);
        // join does not wait for the connect broadcast; the 400 ms pause gives the connection time
        // to settle.
        pause(400);
        return client;
    }

    @Test
    public void aGiftArrivesAsAGiftLine() throws Exception {
        SocketChatRoom anna = join("7", "anna", "room-gift");
        Gift rocket = new Gift();
        rocket.setGiftID("12");
        rocket.setGiftName("火箭");
        rocket.setGiftImg("http://127.0.0.1/rocket.png");
        rocket.setGiftTotal(3);
        // The backend was paid for 3 (Live.sendGift); the room hears of it under that token only.
        backend.store().insert("gift_records", new java.util.HashMap<>(java.util.Map.of("uid", 7, "count", 3, "gifttoken", "token-1")));
        // Sent with level "5" and uid "7" under token-1, the token of the record above; the line
        // read back should carry the same level and uid.
        anna.sendMsgGift(rocket, "anna", "5", "7", "token-1");
        await(() -> !lines.isEmpty());

        Message line = lines.get(0);
        assertEquals(12, line.getGiftid());
        assertEquals(3, line.getGiftcount());
        assertEquals("火箭", line.getGiftname());
        // The gift line's text is built with a space on each side of the gift name.
        assertEquals(" 送出 火箭 ", line.getMessage());
        assertEquals("7", line.getUid());
        assertEquals("5", line.getLevel());
    }

    @Test
    public void joiningTheFanClubIsAnnouncedToTheRoom() throws Exception {
        SocketChatRoom anna = join("7", "anna", "room-fans");
        anna.joinFanClub("room-fans");
        await(() -> !lines.isEmpty());

        // A fan-club join comes back as a line of type -2 and, on EventBus, as an event with msgId
        // 96.
        assertEquals(-2, lines.get(0).getType());
        assertEquals("anna", lines.get(0).getUname());
        assertTrue(lines.get(0).isFans());
        // anyMatch is used since other events may be in the list too.
        assertTrue(events.stream().anyMatch(e -> e.getMsgId() == 96 && "anna".equals(e.getName())));
    }

    @Test
    public void aNewcomerGetsTheRoomsEarlierLinesAndOtherRoomsNone() throws Exception {
        SocketChatRoom anna = join("7", "anna", "room-a");
        // anna hears her own line, so lines holds one entry before anyone else joins.
        anna.sendMsg(chat("7", "anna", "first"));
        await(() -> lines.size() == 1);
        // Every client broadcasts into the same lines list, so ben's join should add exactly one
        // line: the room's earlier one.
        join("8", "ben", "room-a");
        await(() -> lines.size() == 2);
        join("9", "cai", "room-b");
        // cai joined another room; after the pause the count must still be 2, so room-b sent no
        // history.
        pause(500);

        assertEquals(2, lines.size());
        // The message text carries a leading space, as in ChatRoomChatTest.
        assertEquals(" first", lines.get(1).getMessage());
        assertEquals("7", lines.get(1).getUid());
    }
}
