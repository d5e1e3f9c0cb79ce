package com.beltavo.voicesdk;

import static com.beltavo.voicebase.VoiceTestSupport.await;
import static com.beltavo.voicebase.VoiceTestSupport.map;
import static com.beltavo.voicesdk.RoomsTestSupport.shows;
import static com.beltavo.voicesdk.RoomsTestSupport.store;
import static com.beltavo.voicesdk.RoomsTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicesdk.dialog.CreateRoomDialog;
import com.beltavo.voicesdk.dialog.RoomTypeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The voice rooms' jobs (issue 8, jobs 1-9), from the room list as the app opens it, against the
 * stand-in backend and the Agora stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceRoomJobsTest {

    @After
    public void tearDown() {
        RoomsTestSupport.leaveRoom();
    }

    @Test
    public void roomListShowsTypesRoomsFriendsRoomsAndRanking() throws Exception {
        String me = RoomsTestSupport.start("list-1", "阿强");
        Map<String, Object> owner = RoomsTestSupport.user("老王");
        RoomsTestSupport.room("老王的聊天室", owner);
        store().insert("voice_follows", map("userId", me, "followUid", owner.get("id")));
        store().insert("voice_gift_records", map("roomId", 1, "fromUid", owner.get("id"), "toUid", me, "cost", 100));

        VoiceRoomListActivity list = Robolectric.buildActivity(VoiceRoomListActivity.class).setup().get();
        await(() -> shows(list, "老王的聊天室"));

        assertTrue(shows(list, "一起聊") && shows(list, "一起看"));
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.avrl_rlv_type)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.avrl_friend_room_dot).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.avrl_rank_vf).getVisibility());
    }

    @Test
    public void createARoomAndEnterItOnTheOwnersSeat() throws Exception {
        RoomsTestSupport.start("create-1", "房东");
        VoiceRoomListActivity list = Robolectric.buildActivity(VoiceRoomListActivity.class).setup().get();
        await(() -> shows(list, "一起聊"));

        list.findViewById(R.id.avrl_bt_add).performClick();
        RoomTypeDialog types = dialog(list, RoomTypeDialog.class);
        tap(RoomsTestSupport.list(types.getView(), R.id.recyclerView), 0);
        CreateRoomDialog create = dialog(list, CreateRoomDialog.class);
        ((EditText) create.getView().findViewById(R.id.dcr_et_title)).setText("周末畅聊");
        create.getView().findViewById(R.id.dcr_bt_create).performClick();
        await(() -> VoiceRoomManage.getInstance().getRoomInfo() != null);
        VoiceRoomActivity room = RoomsTestSupport.roomScreen(list);

        await(() -> "房东".equals(RoomsTestSupport.seatName(room, 0)));
        assertTrue(shows(room, "周末畅聊"));
        assertEquals("HOMEOWNER", VoiceRoomManage.getInstance().getRoomInfo().getRole());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void joinFromTheListTakeASeatMuteAndLeaveIt() throws Exception {
        String me = RoomsTestSupport.start("seat-1", "小李");
        Map<String, Object> owner = RoomsTestSupport.user("房主甲");
        Map<String, Object> r = RoomsTestSupport.room("麦位测试房", owner);
        VoiceRoomListActivity list = Robolectric.buildActivity(VoiceRoomListActivity.class).setup().get();
        await(() -> shows(list, "麦位测试房"));
        tap(RoomsTestSupport.list(list.findViewById(R.id.avrl_vp), R.id.avrl_rlv), 0);
        VoiceRoomActivity room = RoomsTestSupport.roomScreen(list);
        await(() -> !VoiceRoomManage.getInstance().getMicList().isEmpty() && shows(room, "麦位测试房"));

        tap(RoomsTestSupport.list(room.getWindow().getDecorView(), R.id.rv_grid), 2);
        await(() -> "小李".equals(RoomsTestSupport.seatName(room, 2)));
        room.findViewById(R.id.voiceState).performClick();
        await(() -> VoiceRoomManage.getInstance().getSeatByUserId(me).getMicStatus() == 0);
        VoiceRoomManage.getInstance().sendCmd(4, 2, me);
        await(() -> "3号麦位".equals(RoomsTestSupport.seatName(room, 2)));

        assertEquals(null, VoiceRoomManage.getInstance().getSeatByUserId(me));
        assertEquals(null, ((java.util.List<Map<String, Object>>) r.get("micInfo")).get(2).get("id"));
    }

    private static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        Fragment[] found = new Fragment[1];
        com.beltavo.voicebase.VoiceTestSupport.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }
}
