/*
 * Sets VoiceRoomManage's room info and seat list straight from JSON through the SDK's own Gson,
 * then reads the seat state back, clicks views built on a bare FragmentActivity and checks toasts,
 * fragments and visibility. The gift test drives GiftAnimationManager on the main looper's clock.
 * tearDown releases the gift manager and clears the room and seats so the singletons carry nothing
 * into the next test.
 */
package com.beltavo.voicesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.beltavo.voicebase.core.MessageProcessingCenter;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.GsonAdapter;
import com.beltavo.voicesdk.anim.AnimMessage;
import com.beltavo.voicesdk.anim.GiftAnimationManager;
import com.beltavo.voicesdk.view.BottomView;
import com.beltavo.voicesdk.view.SeatView;
import com.beltavo.voicesdk.view.TopView;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The rules the room jobs rest on: the seat state the SDK keeps, the order of the gift animation
 * queue, and what a room role may do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomRulesTest {

    /**
     * The manager singletons outlive a test; without this, the next test would start with this
     * test's room, seats and gift queue.
     */
    @After
    public void tearDown() {
        GiftAnimationManager.release();
        VoiceRoomManage.getInstance().setRoomInfo(null);
        VoiceRoomManage.getInstance().setMicList(null);
    }

    /**
     * Uses owner 9001, the user the seat JSON of these tests puts on seat 1.
     */
    private static void room(String role, String seatsJson) {
        room("9001", role, seatsJson);
    }

    /**
     * The owner becomes the room's createUserId and the role is taken as given, so a test can make
     * the creator and the handed-out role disagree.
     */
    private static void room(String owner, String role, String seatsJson) {
        VoiceRoomManage.getInstance().setRoomInfo(GsonAdapter.getGson().fromJson("{\"id\":\"9\",\"channelId\":\"voice-9\",\"type\":2,"
                + "\"createUserId\":\"" + owner + "\",\"role\":\"" + role + "\"}", VoiceRoomResp.class));
        // A TypeToken is needed because Gson can't see the element type of a generic List at
        // runtime.
        List<MicListInfo.MicDataListBean> seats = GsonAdapter.getGson().fromJson(seatsJson,
                new TypeToken<List<MicListInfo.MicDataListBean>>() {
                }.getType());
        VoiceRoomManage.getInstance().setMicList(seats);
    }

    @Test
    public void seatStateFindsTheUsersSeatAndABannedMicStaysShut() throws Exception {
        // start logs the host user in and returns the voice user id, which the seat JSON then
        // places on the third seat.
        String me = RoomsTestSupport.start("rules-1", "规则");
        // Seat 1 holds the owner, seat 2 has micLocationStatus 0 and no user, and seat 3 holds
        // this user with micStatus 2.
        room("NORMAL", "[{\"micNum\":1,\"id\":\"9001\",\"micLocationStatus\":1,\"micStatus\":1},"
                + "{\"micNum\":2,\"micLocationStatus\":0,\"micStatus\":1},"
                + "{\"micNum\":3,\"id\":\"" + me + "\",\"micLocationStatus\":1,\"micStatus\":2}]");

        assertTrue(VoiceRoomManage.getInstance().isSeat(me));
        // The third entry, whose micNum is 3, gives position 3.
        assertEquals(3, VoiceRoomManage.getInstance().getPositionByUserId(me));
        assertEquals(2, VoiceRoomManage.getInstance().getSeatByUserId(me).getMicStatus());
        // An id on no seat gives -1 for the position and null for the seat.
        assertEquals(-1, VoiceRoomManage.getInstance().getPositionByUserId("404"));
        assertNull(VoiceRoomManage.getInstance().getSeatByUserId("404"));

        // A mic a manager shut (status 2) can't be opened by a normal member: nothing is sent.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // BottomView reads this user's seat from VoiceRoomManage; its voiceState button is the mic
        // toggle.
        BottomView bottom = new BottomView(screen);
        bottom.findViewById(R.id.voiceState).performClick();
        assertEquals("你已经被管理员禁麦，无法开麦", ShadowToast.getTextOfLatestToast());
        // The status is still 2 after the click, so nothing changed the seat locally.
        assertEquals(2, VoiceRoomManage.getInstance().getSeatByUserId(me).getMicStatus());
    }

    @Test
    public void giftAnimationsPlayInArrivalOrderTwoAtATime() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout queue = new LinearLayout(screen);
        GiftAnimationManager.init(screen);
        // The LinearLayout is the container the animations are added to; senders reads it back.
        GiftAnimationManager.addGiftContainer(queue);
        // All three messages are queued before the looper runs any of them.
        for (String who : new String[]{"甲", "乙", "丙"}) {
            GiftAnimationManager.addAnimalMessage(new AnimMessage(who, "", 1, "玫瑰", "gift/rose"));
        }
        // idle runs the work that is due without moving the clock, so only the first two places
        // fill.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("甲", "乙"), senders(queue));

        // The third waits for a place, then takes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("丙"), senders(queue));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three more seconds end the third, leaving the container empty.
        assertEquals(0, queue.getChildCount());

        // A new room starts over: what was still waiting is dropped.
        GiftAnimationManager.addAnimalMessage(new AnimMessage("丁", "", 1, "玫瑰", "gift/rose"));
        GiftAnimationManager.init(screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, queue.getChildCount());
    }

    /**
     * Takes the first visible non-empty text of each child, which the assertions treat as the
     * sender, in child order.
     */
    private static List<String> senders(LinearLayout queue) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < queue.getChildCount(); i++) {
            out.add(RoomsTestSupport.texts(queue.getChildAt(i)).get(0));
        }
        return out;
    }

    @Test
    public void roomRolesDecideWhatAMemberMayDo() throws Exception {
        String me = RoomsTestSupport.start("rules-3", "成员");
        // Seat 1 holds the owner 9001 and seat 2 has micLocationStatus 0 with no user; the taps
        // below hit adapter position 1, that second seat.
        room("NORMAL", "[{\"micNum\":1,\"id\":\"9001\",\"micLocationStatus\":1,\"micStatus\":1},{\"micNum\":2,\"micLocationStatus\":0,\"micStatus\":1}]");
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopView top = new TopView(screen);
        SeatView seats = new SeatView(screen);
        // The seat view is attached as content so its RecyclerView lays out the rows that tap
        // looks for.
        screen.setContentView(seats);
        seats.setData(VoiceRoomManage.getInstance().getMicList());
        seats.notifyDataSetChanged();
        // The creator is 9001 and the role is NORMAL, so this user is neither owner nor manager.
        assertFalse(VoiceRoomManage.getInstance().isHouseOwner() || VoiceRoomManage.getInstance().isManager());
        assertEquals(View.GONE, top.findViewById(R.id.vtv_room_setting).getVisibility());
        tapSeat(seats, 1);
        // A normal member tapping that seat only gets the 麦位已锁 toast.
        assertEquals("麦位已锁", ShadowToast.getTextOfLatestToast());

        // The owner makes me a manager: the room tells everyone, my role changes.
        MessageProcessingCenter.getInstance().messagePro("{\"messageType\":15,\"content\":{\"userId\":" + me + ",\"operateType\":1}}");
        assertTrue(VoiceRoomManage.getInstance().isManager());
        assertEquals("MANAGER", VoiceRoomManage.getInstance().getRoomInfo().getRole());
        // The same seat now opens InviteUpSeatDialog for the manager instead of the toast.
        tapSeat(seats, 1);
        assertTrue(screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.beltavo.voicesdk.dialog.InviteUpSeatDialog));

        // The owner is the room's creator, whatever role was handed out; only the owner sees the settings.
        room(me, "NORMAL", "[]");
        assertTrue(VoiceRoomManage.getInstance().isHouseOwner());
        // A fresh TopView is built for the owner, and its settings button shows.
        assertEquals(View.VISIBLE, new TopView(screen).findViewById(R.id.vtv_room_setting).getVisibility());
    }

    private static void tapSeat(SeatView seats, int position) throws InterruptedException {
        Thread.sleep(450); // ClickUtil lets one tap through in 400 ms
        // tap waits for the row's view holder, clicks it and runs the main looper so the click's
        // work is done.
        RoomsTestSupport.tap(seats.findViewById(R.id.rv_grid), position);
    }
}
