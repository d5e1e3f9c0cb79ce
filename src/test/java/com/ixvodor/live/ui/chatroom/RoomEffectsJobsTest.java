package com.ixvodor.live.ui.chatroom;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.idle;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.nextStarted;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static com.ixvodor.live.ui.liveplayer.LiveRooms.chatConnected;
import static com.ixvodor.live.ui.liveplayer.LiveRooms.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.MainEntries;
import com.ixvodor.live.ui.activity.BlockActivity;
import com.ixvodor.live.ui.activity.HongMoneyActivity;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.StartJobsTest;
import com.ixvodor.live.ui.fansclub.FansClubDialog;
import com.ixvodor.live.ui.liveplayer.LivePlayerActivity;
import com.ixvodor.live.ui.liveplayer.LiveRooms;
import com.ixvodor.live.utils.PathConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import start.ShadowFlipperAsAndroid;

/**
 * What a room's operators put up reaches the room: lucky money (one grab a fan), a diamond
 * red packet and a notice; a high-level fan's and a fan club member's entry barrages; a room gift's
 * full-screen effect; and what the moderators tell the room's chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFlipperAsAndroid.class)
public class RoomEffectsJobsTest {

    private LiveRooms rooms;

    @Before
    public void setUp() throws Exception {
        rooms = new LiveRooms(0);
    }

    @After
    public void tearDown() {
        StartJobsTest.closeAll();
        rooms.close();
    }

    @Test
    public void luckyMoneyPutUpInARoomOpensAndIsGrabbedOnce() {
        rooms.room("8201", "1", 0);
        Activity live = rooms.open("1", "8201");
        chatConnected(live);
        rooms.operator("admin/live/red_envelope", "roomId", "8201", "prizes", "球队围巾,10钻石");
        Intent envelope = started(live, LuckyMoneyActivity.class, () -> { });
        Activity first = grab(envelope);
        await(() -> first.findViewById(R.id.rl_lm_gift).isShown() && shows(first.findViewById(R.id.rl_lm_gift), "球队围巾"));
        Activity again = grab(envelope);
        await(() -> again.findViewById(R.id.rl_lm_gift_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.rl_lm_gift).getVisibility());
    }

    /** A red packet put up shows in the room's packet list (tapped open, it is grabbed); a notice flies over the room. */
    @Test
    public void aRedPacketAndANoticePutUpReachTheRoom() {
        Map<String, Object> bob = rooms.support.user("bob", 0);
        rooms.room("8202", "1", 0);
        Activity live = fromLiveTab();
        chatConnected(live);
        rooms.operator("admin/live/red_packet", "roomId", "8202", "uid", String.valueOf(bob.get("id")), "diamonds", "100", "count", "3");
        RecyclerView packets = live.findViewById(R.id.recyclerview);
        await(() -> packets.getChildCount() == 1);
        // Tapped once it is open (its countdown started).
        Intent opened = started(live, HongMoneyActivity.class, () -> packets.getChildAt(0).findViewById(R.id.frameLayout).performClick());
        HongMoneyActivity packet = Robolectric.buildActivity(HongMoneyActivity.class, opened).setup().get();
        packet.findViewById(R.id.iv_lm_1).performClick();
        await(() -> packet.findViewById(R.id.rl_lm_gift).getVisibility() == View.VISIBLE);
        assertEquals("33", ((TextView) packet.findViewById(R.id.tvHongNumber)).getText().toString());
        assertEquals(33L, ((Number) rooms.fan.get("coin")).longValue());

        framesFollowTheClock();
        rooms.operator("admin/live/push", "roomId", "8202", "event", "room-announcement",
                "payload", "{\"type\":\"1\",\"message\":\"今晚八点英超直播\",\"is_show\":\"1\"}");
        await(() -> onScreen(live.findViewById(R.id.inaBarrageView), "今晚八点英超直播"));
    }

    /** In a full-screen room the packet put up shows in its chat's packet list, and a tap opens it. */
    @Test
    public void aRedPacketPutUpInAFullScreenRoomOpensFromItsChat() {
        Map<String, Object> bob = rooms.support.user("bob", 0);
        rooms.room("8203", "2", 0);
        Activity live = rooms.open("2", "8203");
        chatConnected(live);
        rooms.operator("admin/live/red_packet", "roomId", "8203", "uid", String.valueOf(bob.get("id")), "diamonds", "100", "count", "3");
        RecyclerView packets = live.findViewById(R.id.recyclerview);
        await(() -> packets.getChildCount() == 1 && packets.getHeight() > 0);
        Intent opened = started(live, HongMoneyActivity.class, () -> packets.getChildAt(0).findViewById(R.id.frameLayout).performClick());
        assertEquals("8203", opened.getStringExtra("roomId"));
    }

    /** A fan of level 8 joining the club comes in on the level barrage. */
    @Test
    public void aHighLevelFanJoiningTheClubComesInOnTheLevelBarrage() {
        rooms.fan.put("coin", 500);
        rooms.fan.put("level", "8");
        rooms.room("8204", "1", 0);
        FragmentActivity live = (FragmentActivity) rooms.open("1", "8204");
        chatConnected(live);
        live.findViewById(R.id.headInfoLayout).findViewById(R.id.fanGroupBtn).performClick();
        idle();
        View club = live.getSupportFragmentManager().findFragmentByTag(FansClubDialog.class.getName()).getView();
        await(() -> club.findViewById(R.id.afcd_bt_open1).getVisibility() == View.VISIBLE);
        club.findViewById(R.id.afcd_bt_open1).performClick();
        idle();
        framesFollowTheClock();
        club.findViewById(R.id.afcd_layout_open3).performClick();
        View barrage = live.findViewById(R.id.inaBarrageView2);
        await(() -> onScreen(barrage, "fan01") && onScreen(barrage, "驾临直播间"));
    }

    /**
     * Club members in a room opened from the live tab announce themselves there, as the app does on
     * joining the club: one of fan level 15 comes in on the fan club's barrage; one of fan level 14
     * and user level 6, below both thresholds, on none, only in the chat.
     */
    @Test
    public void aClubMemberOfFanLevel15ComesInOnTheFanBarrageOneBelowOnNone() throws Exception {
        rooms.room("8205", "1", 0);
        SocketChatRoom ann = member("ann", 14, "8205"), ben = member("ben", 15, "8205");
        try {
            Activity live = fromLiveTab();
            chatConnected(live);
            framesFollowTheClock();
            View barrage = live.findViewById(R.id.inaBarrageView2), chat = live.findViewById(R.id.messages);
            ann.joinFanClub("8205");
            await(() -> texts(chat).contains("ann 光临本直播间"));
            assertFalse(texts(barrage).contains("ann"));
            ben.joinFanClub("8205");
            await(() -> onScreen(barrage, "ben进入直播间"));
        } finally {
            ann.SocketOff("ann");
            ben.SocketOff("ben");
        }
    }

    /**
     * The moderators: a manager's lines open the user's admin card; a renamed user's lines, a
     * removed user's lines, a prompt, and a fan who may not stay.
     */
    @Test
    public void theModeratorsReachTheRoomsChat() throws Exception {
        Map<String, Object> bob = rooms.support.user("bob", 0);
        String bobId = String.valueOf(bob.get("id")), fanId = String.valueOf(rooms.fan.get("id"));
        rooms.room("8203", "1", 0);
        said("8203", bobId, "开球了");
        Activity live = rooms.open("1", "8203");
        chatConnected(live);
        View chat = live.findViewById(R.id.messages);
        await(() -> texts(chat).contains("开球了"));

        rooms.operator("admin/live/push", "roomId", "8203", "uid", fanId, "event", "update_user_identity", "payload", "1");
        await(() -> {
            TextView line = line(chat, "开球了");
            if (line != null) line.performClick();
            idle();
            return ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用户ID：" + bobId);
        });
        ShadowDialog.getLatestDialog().dismiss();

        rooms.operator("admin/live/push", "roomId", "8203", "event", "ReplaceUserName", "payload", "rob_" + bobId + "_bob");
        await(() -> texts(chat).contains("rob"));
        rooms.operator("admin/live/push", "roomId", "8203", "event", "RemoveMessage", "payload", bobId);
        await(() -> !texts(chat).contains("开球了"));

        rooms.operator("admin/live/push", "roomId", "8203", "uid", fanId, "event", "PromptUser", "payload", "请文明发言");
        await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请文明发言"));
        rooms.operator("admin/live/push", "roomId", "8203", "uid", fanId, "event", "CanNotEnterChatRoom");
        await(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已被踢出或拉黑,不能进入此房间"));
        await(live::isFinishing);
    }

    @Test
    public void aRoomGiftPlaysItsEffectThenTellsTheRoom() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The effect was downloaded beforehand, under the name the chat looks for.
        assertTrue(new File(PathConfig.getFilePath(app, "king") + "_12.svga").createNewFile());
        List<String> done = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("room_gift")) done.add(intent.getStringExtra("room_gift"));
            }
        }, new IntentFilter("msg_action"));
        Message gift = new Message();
        gift.setGiftid(12);
        gift.setType(4);
        // As the room's chat opens it for a gift with an effect.
        Intent intent = new Intent(app, RoomGiftSvgaActivity.class).putExtra("GIFT_ID", "12").putExtra("GIFT_TYPE", 4)
                .putExtra("chat_mag", gift);
        Activity effect = Robolectric.buildActivity(RoomGiftSvgaActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, effect.findViewById(R.id.dialog_close_room_gift).getVisibility());
        await(effect::isFinishing);
        assertEquals(List.of("1"), done);
    }

    /**
     * Lucky money put up while a gift's effect covers the room waits for it: the effect closed, the
     * envelope opens, in a room and in a full-screen room.
     */
    @Test
    public void luckyMoneyPutUpDuringAGiftsEffectOpensOnceTheEffectCloses() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> envelopes = new ArrayList<>();
        for (String[] room : new String[][]{{"1", "8211"}, {"2", "8212"}}) {
            rooms.room(room[1], room[0], 0);
            Activity live = rooms.open(room[0], room[1]);
            chatConnected(live);
            // As the room's chat opens it for a gift with an effect; without the effect's file it plays until closed.
            Activity effect = Robolectric.buildActivity(RoomGiftSvgaActivity.class,
                    new Intent(app, RoomGiftSvgaActivity.class).putExtra("GIFT_ID", "12").putExtra("GIFT_TYPE", 4)).setup().get();
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.hasExtra("chat_lm_envelope_id")) envelopes.add(room[1]);
                }
            }, new IntentFilter("msg_action"));
            rooms.operator("admin/live/red_envelope", "roomId", room[1], "prizes", "球队围巾");
            await(() -> envelopes.contains(room[1]));
            effect.findViewById(R.id.dialog_close_room_gift).performClick();
            idle();
            // The rooms offering it (a room opened before is still open here).
            List<String> offered = new ArrayList<>();
            for (Intent i = nextStarted(live); i != null; i = nextStarted(live)) {
                if (LuckyMoneyActivity.class.getName().equals(i.getComponent().getClassName())) offered.add(i.getStringExtra("roomId"));
            }
            assertTrue(offered.contains(room[1]));
        }
    }

    /** The room as a user opens it: the main screen's live tab, the room's row there. */
    private Activity fromLiveTab() {
        MainActivity main = MainEntries.tab(2);
        return rooms.start(MainEntries.tapFor(main, MainEntries.row(StartJobsTest.shown(main).getView(), "今晚英超"), LivePlayerActivity.class));
    }

    /**
     * Frames follow the clock, as on a device. By default each frame Robolectric draws moves its clock
     * on, so a barrage's whole flight (and its end, by the clock) would pass within one step of the
     * looper, before anything could see it. (A duration scale of 0 set here does not hold: MyApp's
     * utilcode turns animators back on when a screen is created.)
     */
    private static void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** Whether a text view with the text under the barrage view shows on screen, within the barrage view. */
    private static boolean onScreen(View barrages, String text) {
        TextView shown = line(barrages, text);
        return shown != null && shown.isShown() && shown.getGlobalVisibleRect(new Rect());
    }

    /**
     * A member of the room's fan club (user level 6, the fan level given) whose own client is in the
     * room before the fan opens it: a client's connecting tells the room's screen its chat (re)connected.
     */
    private SocketChatRoom member(String name, int fanLevel, String roomId) throws Exception {
        Map<String, Object> member = rooms.support.user(name, 0);
        member.put("level", "6");
        rooms.support.store.insert("fans", map("anchorId", roomId, "uid", member.get("id"), "name", name, "fansLevel", fanLevel));
        List<String> connected = new ArrayList<>();
        BroadcastReceiver onConn = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("onConn")) connected.add(name);
            }
        };
        LocalBroadcastManager chat = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        chat.registerReceiver(onConn, new IntentFilter("msg_action"));
        SocketChatRoom client = SocketChatRoom.getInstance(RuntimeEnvironment.getApplication(), name);
        ChatInfo info = ChatRoomChatTest.login(String.valueOf(member.get("id")), name);
        info.setRoomnum(roomId);
        client.SocketOn(System.getProperty("live.io.server"), info);
        await(() -> !connected.isEmpty());
        chat.unregisterReceiver(onConn);
        return client;
    }

    /**
     * A manager of the room (its anchor made them one, as setAdmin keeps it) taps a user's line in the
     * chat: the user's admin card opens, and from it the page that blocks the user.
     */
    @Test
    public void aManagerOfTheRoomOpensAUsersCardFromTheChatAndThenTheBlockPage() throws Exception {
        String bobId = String.valueOf(rooms.support.user("bob", 0).get("id"));
        rooms.room("8205", "1", 0);
        rooms.support.store.insert("room_admins", map("liveuid", "8205", "uid", String.valueOf(rooms.fan.get("id"))));
        said("8205", bobId, "开球了");
        Activity live = rooms.open("1", "8205");
        chatConnected(live);
        View chat = live.findViewById(R.id.messages);
        await(() -> texts(chat).contains("开球了"));
        Intent block = started(live, BlockActivity.class, () -> {
            TextView line = line(chat, "开球了");
            if (line != null) line.performClick();
            idle();
            Dialog card = ShadowDialog.getLatestDialog();
            if (card != null && card.isShowing() && shows(card.getWindow().getDecorView(), "用户ID：" + bobId)) {
                card.findViewById(R.id.btn_left).performClick();
            }
        });
        assertEquals(bobId, block.getStringExtra("USER_ID"));
        assertEquals("8205", block.getStringExtra("ANCHOR_ID"));
    }

    /** The user (uid) said the text in the room before the fan came in. */
    private static void said(String roomId, String uid, String text) throws Exception {
        SocketChatRoom user = SocketChatRoom.getInstance(RuntimeEnvironment.getApplication(), "bob");
        ChatInfo info = ChatRoomChatTest.login(uid, "bob");
        info.setRoomnum(roomId);
        List<Message> echo = new ArrayList<>();
        BroadcastReceiver said = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("chat_mag")) echo.add((Message) intent.getSerializableExtra("chat_mag"));
            }
        };
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(said, new IntentFilter("msg_action"));
        user.SocketOn(System.getProperty("live.io.server"), info);
        user.sendMsg(ChatRoomChatTest.chat(uid, "bob", text));
        await(() -> !echo.isEmpty());
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(said);
        user.SocketOff("bob");
    }

    /** The next screen of that kind the activity started, tapping until it did. */
    private static Intent started(Activity from, Class<?> screen, Runnable tap) {
        Intent[] found = new Intent[1];
        await(() -> {
            tap.run();
            idle();
            for (Intent i = nextStarted(from); i != null && found[0] == null; i = nextStarted(from)) {
                if (screen.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Opens the envelope as the room's chat does when lucky money drops and taps it once it shows
     * (after the opening animation and the countdown).
     */
    private static Activity grab(Intent envelope) {
        Activity opened = Robolectric.buildActivity(LuckyMoneyActivity.class, envelope).setup().get();
        View closed = opened.findViewById(R.id.iv_lm_1);
        await(() -> closed.isShown() && closed.getWidth() > 0);
        closed.performClick();
        return opened;
    }

    /** The shown text view under the view whose text holds the text. */
    private static TextView line(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = line(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
