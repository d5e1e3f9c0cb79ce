/*
 * Connects two SocketChatRoom clients to one room on the chat server at the live.io.server
 * address. A message with text should reach both of them, and a whitespace-only one neither. Lines
 * and connects come back as local "msg_action" broadcasts. The class also holds static helpers
 * used by other chat tests: login and chat build request beans, await polls a condition, and pause
 * lets real time pass, then runs the main looper.
 */
package com.ixvodor.live.ui.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandIns;
import standin.server.Backend;

/** Chat: two clients in a room through the chat server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRoomChatTest {

    /**
     * Started once in startServers for the whole class and stopped in stopServers.
     */
    private static Backend backend;

    @BeforeClass
    public static void startServers() throws Exception {
        backend = StandIns.start();
    }

    @AfterClass
    public static void stopServers() {
        backend.stop();
    }

    @Test
    public void aMessageSentReachesEveryoneInTheRoomAndEmptyOnesDoNot() {
        Context app = RuntimeEnvironment.getApplication();
        List<Message> lines = Collections.synchronizedList(new ArrayList<>());
        List<String> joined = Collections.synchronizedList(new ArrayList<>());
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("chat_mag")) lines.add((Message) intent.getSerializableExtra("chat_mag"));
                // An "onConn" extra reports that a client connected; two of them mean both are in
                // the room.
                if (intent.hasExtra("onConn")) joined.add(intent.getStringExtra("onConn"));
            }
        }, new IntentFilter("msg_action"));
        String url = System.getProperty("live.io.server");
        SocketChatRoom anna = SocketChatRoom.getInstance(app, "anna");
        SocketChatRoom ben = SocketChatRoom.getInstance(app, "ben");
        try {
            anna.SocketOn(url, login("1", "anna"));
            ben.SocketOn(url, login("2", "ben"));
            await(() -> joined.size() >= 2); // both in the room (the server's "conn") before anna speaks
            // A whitespace-only message is expected to be dropped, so the two lines awaited can
            // only be the "hello" reaching each client.
            anna.sendMsg(chat("1", "anna", "   "));
            anna.sendMsg(chat("1", "anna", "hello"));
            await(() -> lines.size() >= 2);
            // The extra pause and looper run give a third line time to arrive, so the size check
            // catches it.
            pause(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, lines.size());
            for (Message line : lines) {
                assertEquals(" hello", line.getMessage());
                assertEquals("1", line.getUid());
                // The name copy comes back wrapped as " anna:", with a leading space and a colon.
                assertEquals(" anna:", line.getUnameCopy());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            anna.SocketOff("anna");
            ben.SocketOff("ben");
        }
    }

    /**
     * Defaults for every client: room "room-chat", channel "anchor", an empty token and stream
     * "room-chat_2"; callers change roomnum for other rooms.
     */
    static ChatInfo login(String uid, String name) {
        ChatInfo info = new ChatInfo();
        info.setUid(uid);
        info.setNickname(name);
        info.setRoomnum("room-chat");
        info.setCurrentChannel("anchor");
        info.setToken("");
        info.setStream("room-chat_2");
        return info;
    }

    /**
     * One Msg in a single-item list, with method "SendMsg", msgtype "2" and level "1".
     */
    static SendMsg chat(String uid, String name, String text) {
        SendMsg sendMsg = new SendMsg();
        sendMsg.setCurrentChannel("anchor");
        SendMsg.Msg msg = new SendMsg.Msg();
        msg.set_method_("SendMsg");
        msg.setCt(text);
        msg.setMsgtype("2");
        msg.setUid(uid);
        msg.setUname(name);
        msg.setLevel("1");
        sendMsg.setMsg(Collections.singletonList(msg));
        return sendMsg;
    }

    static void await(BooleanSupplier condition) {
        // The deadline is fixed once; a condition true at the start returns at once, without
        // pausing.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            // Polls every 50 ms through pause, so the main looper runs each round and queued
            // broadcasts can reach the condition; it fails after 20 seconds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            pause(50);
        }
    }

    /** Real time passes (the chat client works on its own threads), then the main looper runs. */
    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Running the main looper's queued tasks is what lets the local broadcasts reach the
        // receivers.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
