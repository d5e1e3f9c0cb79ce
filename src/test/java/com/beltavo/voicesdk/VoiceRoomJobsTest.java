/*
 * Drives the voice rooms' user flows end to end on Robolectric. Each test logs a user in through
 * RoomsTestSupport.start, which also empties the room tables, and writes rows straight into the
 * backend's store. It then opens the module's screens, taps views and uses await until a screen,
 * the store or an RTM listener shows the result. Other members are RTM clients that collect what
 * they hear in CopyOnWriteArrayLists. dialog() finds a shown fragment even inside another's child
 * manager. tearDown leaves the room and closes every screen opened through RoomsTestSupport.open.
 */
package com.beltavo.voicesdk;

import static com.beltavo.voicebase.VoiceTestSupport.await;
import static com.beltavo.voicebase.VoiceTestSupport.map;
import static com.beltavo.voicesdk.RoomsTestSupport.shows;
import static com.beltavo.voicesdk.RoomsTestSupport.store;
import static com.beltavo.voicesdk.RoomsTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;


import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.beltavo.voicebase.dialog.DefHintDialog;
import com.beltavo.voicebase.dialog.SendVoiceMsgDialogFragment;
import com.beltavo.voicebase.manage.CallbackManager;
import com.beltavo.voicebase.manage.MusicManager;
import com.beltavo.voicebase.manage.WordsManager;
import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.core.RtcManager;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.model.SendGiftWarmInfo;
import com.beltavo.voicebase.model.VideoListResp;
import com.beltavo.voicesdk.dialog.GiftDialog;
import com.beltavo.voicesdk.dialog.GiftTipsDialog;
import com.beltavo.voicesdk.dialog.HeadClickDialog;
import com.beltavo.voicesdk.fragment.MusicLibraryFragment;
import com.beltavo.voicesdk.fragment.SelectedMusicFragment;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicesdk.dialog.BlackUserDialog;
import com.beltavo.voicesdk.dialog.RoomMembersDialog;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicesdk.rankinglist.RankingListActivity;
import com.beltavo.voicesdk.dialog.CallFriendsDialog;
import com.beltavo.voicesdk.dialog.CreateRoomDialog;
import com.beltavo.voicesdk.dialog.RoomTypeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmChannel;

/**
 * The voice rooms' jobs, from the room list as the app opens it, against the
 * stand-in backend and the Agora stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h780dp")
public class VoiceRoomJobsTest {

    /**
     * finish waits until the backend has dropped this user from the room's users before closing
     * the screens, so the exit's answer lands in this test.
     */
    @After
    public void tearDown() {
        RoomsTestSupport.finish();
    }

    @Test
    public void roomListShowsTypesRoomsFriendsRoomsAndRanking() throws Exception {
        String me = RoomsTestSupport.start("list-1", "阿强");
        Map<String, Object> owner = RoomsTestSupport.user("老王");
        RoomsTestSupport.room("老王的聊天室", owner);
        // The follow row makes the owner's room a friend's room, which lights the dot. The gift
        // record from the owner to this user, cost 100, is what the ranking shows.
        store().insert("voice_follows", map("userId", me, "followUid", owner.get("id")));
        store().insert("voice_gift_records", map("roomId", 1, "fromUid", owner.get("id"), "toUid", me, "cost", 100));

        // open starts the screen and records it, so finish destroys it later.
        VoiceRoomListActivity list = RoomsTestSupport.open(VoiceRoomListActivity.class);
        // The rooms, the friends' rooms (the dot) and the ranking come in three answers.
        await(() -> shows(list, "老王的聊天室") && list.findViewById(R.id.avrl_friend_room_dot).getVisibility() == View.VISIBLE
                && list.findViewById(R.id.avrl_rank_vf).getVisibility() == View.VISIBLE);

        assertTrue(shows(list, "一起聊") && shows(list, "一起看"));
        // The type list holds three entries, while the two labels above are checked by text.
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.avrl_rlv_type)).getAdapter().getItemCount());

        list.findViewById(R.id.avrl_bt_friend_room).performClick();
        // Robolectric only records the intent a click starts; getNextStartedActivity returns it,
        // and open launches it for real.
        FriendsRoomActivity friends = RoomsTestSupport.open(FriendsRoomActivity.class, shadowOf(list).getNextStartedActivity());
        await(() -> shows(friends, "老王的聊天室"));
        ((ViewFlipper) list.findViewById(R.id.avrl_rank_vf)).getCurrentView().performClick();
        RankingListActivity ranking = RoomsTestSupport.open(RankingListActivity.class, shadowOf(list).getNextStartedActivity());
        await(() -> shows(ranking, "老王")); // the one who gave most
    }

    @Test
    public void createARoomAndEnterItOnTheOwnersSeat() throws Exception {
        RoomsTestSupport.start("create-1", "房东");
        VoiceRoomListActivity list = RoomsTestSupport.open(VoiceRoomListActivity.class);
        await(() -> shows(list, "一起聊"));

        // The add button opens the type dialog; tapping position 0 picks the first type, which
        // leads to CreateRoomDialog.
        list.findViewById(R.id.avrl_bt_add).performClick();
        RoomTypeDialog types = dialog(list, RoomTypeDialog.class);
        tap(RoomsTestSupport.list(types.getView(), R.id.recyclerView), 0);
        CreateRoomDialog create = dialog(list, CreateRoomDialog.class);
        ((EditText) create.getView().findViewById(R.id.dcr_et_title)).setText("周末畅聊");
        create.getView().findViewById(R.id.dcr_bt_create).performClick();
        // The room info is set once the create request is answered, and the create flow has
        // started the room screen, which roomScreen then opens.
        await(() -> VoiceRoomManage.getInstance().getRoomInfo() != null);
        VoiceRoomActivity room = RoomsTestSupport.roomScreen(list);

        // The creator lands on the first seat, position 0, under the login name.
        await(() -> "房东".equals(RoomsTestSupport.seatName(room, 0)));
        assertTrue(shows(room, "周末畅聊"));
        // HOMEOWNER comes from the server's room info, not from a role set by the test.
        assertEquals("HOMEOWNER", VoiceRoomManage.getInstance().getRoomInfo().getRole());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void joinFromTheListTakeASeatMuteAndLeaveIt() throws Exception {
        String me = RoomsTestSupport.start("seat-1", "小李");
        Map<String, Object> owner = RoomsTestSupport.user("房主甲");
        // r is the map store().insert returned. Its micInfo is read at the end as the backend's
        // seat state, the same way another test reads owner's receivedCoin after the backend
        // changed it.
        Map<String, Object> r = RoomsTestSupport.room("麦位测试房", owner);
        VoiceRoomListActivity list = RoomsTestSupport.open(VoiceRoomListActivity.class);
        await(() -> shows(list, "麦位测试房"));
        // Taps the first room in the list inside the room list's pager.
        tap(RoomsTestSupport.list(list.findViewById(R.id.avrl_vp), R.id.avrl_rlv), 0);
        VoiceRoomActivity room = RoomsTestSupport.roomScreen(list);
        await(() -> !VoiceRoomManage.getInstance().getMicList().isEmpty() && shows(room, "麦位测试房"));

        Thread.sleep(450); // ClickUtil lets one tap through in 400 ms, an earlier test's seat tap included
        // Position 2 is the third seat, whose empty label 3号麦位 comes back once the user leaves it.
        tap(RoomsTestSupport.list(room.getWindow().getDecorView(), R.id.rv_grid), 2);
        await(() -> "小李".equals(RoomsTestSupport.seatName(room, 2)));
        // voiceState toggles this user's mic; the wait ends when the seat's micStatus becomes 0.
        room.findViewById(R.id.voiceState).performClick();
        await(() -> VoiceRoomManage.getInstance().getSeatByUserId(me).getMicStatus() == 0);
        // The command with 4 and 2 for this user's id is followed by seat position 2 showing its
        // empty label again.
        VoiceRoomManage.getInstance().sendCmd(4, 2, me);
        await(() -> "3号麦位".equals(RoomsTestSupport.seatName(room, 2)));

        // Neither the app's seat list nor the backend's third seat still holds this user.
        assertEquals(null, VoiceRoomManage.getInstance().getSeatByUserId(me));
        assertEquals(null, ((java.util.List<Map<String, Object>>) r.get("micInfo")).get(2).get("id"));
    }

    @Test
    public void chatGoesBothWaysThroughRtmWithSensitiveWordsMasked() throws Exception {
        // The word row goes in before start, so the sensitive-word list the SDK fetches contains
        // it.
        store().insert("voice_words", map("content", "坏蛋", "type", 0));
        RoomsTestSupport.start("chat-1", "小张");
        Map<String, Object> other = RoomsTestSupport.user("小赵");
        Map<String, Object> r = RoomsTestSupport.room("聊天房", other);
        List<String> heard = new CopyOnWriteArrayList<>();
        // The other member's RTM client joins the room's channel before this user enters, so it
        // hears the chat sent below.
        RtmChannel otherChannel = RoomsTestSupport.member(String.valueOf(other.get("id")), (String) r.get("channelId"), heard);
        VoiceRoomActivity room = RoomsTestSupport.enter(RoomsTestSupport.open(VoiceRoomListActivity.class), r);

        room.findViewById(R.id.chat).performClick();
        SendVoiceMsgDialogFragment input = dialog(room, SendVoiceMsgDialogFragment.class);
        ((EditText) input.getView().findViewById(R.id.etCommentInput)).setText("大家好");
        input.getView().findViewById(R.id.sendBtn).performClick();
        // The text typed in the input dialog reached the other member's client.
        await(() -> heard.stream().anyMatch(t -> t.contains("大家好")));
        await(() -> !"坏蛋".equals(WordsManager.getInstance().replaceString("坏蛋"))); // the words come in their own answer
        // The incoming chat carries messageType 100 both outside and inside content, and userInfo
        // names the sender.
        otherChannel.sendMessage(RoomsTestSupport.message("{\"messageType\":100,\"content\":{\"text\":\"你这个坏蛋\",\"messageType\":100,"
                + "\"userInfo\":{\"id\":\"" + other.get("id") + "\",\"userName\":\"小赵\"}}}"), null, null);

        // 坏蛋 shows as two asterisks, one for each character.
        await(() -> shows(room, "你这个**"));
        assertTrue(shows(room, "大家好"));
    }

    @Test
    public void giftsGoToTheOwnerPlayInTurnAndTooFewCoinsAsksToExchange() throws Exception {
        String me = RoomsTestSupport.start("gift-1", "土豪");
        // The store row is changed in place to give this user 15 coins; a Long, to match the 5L
        // checked below.
        store().find("voice_users", "id", me).put("coin", 15L);
        Map<String, Object> owner = RoomsTestSupport.user("主播");
        Map<String, Object> r = RoomsTestSupport.room("礼物房", owner);
        boolean[] exchange = new boolean[1];
        // The exchange listener only records that it was called.
        CallbackManager.getInstance().setNeedExchangeCoinListener(context -> exchange[0] = true);
        VoiceRoomActivity room = RoomsTestSupport.enter(RoomsTestSupport.open(VoiceRoomListActivity.class), r);

        // The first gift takes 15 coins down to 5, so it cost 10, and the owner's row shows 10
        // received.
        sendFirstGift(room);
        await(() -> RoomsTestSupport.giftQueue(room).getChildCount() == 1);
        assertEquals(5L, store().find("voice_users", "id", me).get("coin"));
        assertEquals(10L, owner.get("receivedCoin"));
        assertTrue(shows(room, "送出 玫瑰"));

        // With 5 coins left the second gift is refused; the dialog's right button calls the
        // exchange listener.
        sendFirstGift(room);
        DefHintDialog refused = dialog(room, DefHintDialog.class);
        refused.getView().findViewById(com.beltavo.voicebase.R.id.ddh_bt_right).performClick();
        assertTrue(exchange[0]);
    }

    @Test
    public void theGiftTipIsRebuiltWhenItsScreenIsRecreated() throws Exception {
        RoomsTestSupport.start("gift-2", "小土豪");
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        SendGiftWarmInfo tip = new SendGiftWarmInfo();
        // An empty gift list is enough to show the tip.
        tip.setGift(new ArrayList<>());
        GiftTipsDialog.show(screen.get().getSupportFragmentManager(), tip);
        shadowOf(Looper.getMainLooper()).idle();

        // Turning the phone rebuilds the screen and the dialog it shows.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("GiftTipsDialog") instanceof GiftTipsDialog);
        // The bare screen isn't tracked by RoomsTestSupport.open, so the test destroys it itself.
        screen.pause().stop().destroy();
    }

    @Test
    public void theSettingsScreenIsRecreatedWhileItsLoadingDialogShows() throws Exception {
        RoomsTestSupport.start("settings-2", "房主丙");
        ActivityController<RoomSettingsActivity> settings = Robolectric.buildActivity(RoomSettingsActivity.class).setup();
        settings.get().showLoadingDialog(); // as saving does till the server answers
        shadowOf(Looper.getMainLooper()).idle();

        // Turning the phone then destroys the screen with the dialog still up.
        settings.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The rebuilt settings screen keeps running instead of finishing.
        assertFalse(settings.get().isFinishing());
        settings.pause().stop().destroy();
    }

    @Test
    public void theBlacklistAndInviteDialogsKeepTheirUserAndSeatWhenTheirScreenIsRecreated() throws Exception {
        String me = RoomsTestSupport.start("recreate-1", "房主戊");
        // The room is owned by this user; store().find returns the user's own row.
        Map<String, Object> r = RoomsTestSupport.room("转屏房", store().find("voice_users", "id", me));
        Map<String, Object> fan = RoomsTestSupport.user("转屏粉丝");
        // The fan is put in the room's users directly, so the members dialog lists them.
        store().insert("voice_room_users", map("roomId", r.get("id"), "userId", fan.get("id"), "heartbeats", 0));
        List<String> fanHeard = new CopyOnWriteArrayList<>();
        RoomsTestSupport.member(String.valueOf(fan.get("id")), (String) r.get("channelId"), fanHeard);
        RoomsTestSupport.enter(RoomsTestSupport.open(VoiceRoomListActivity.class), r);
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The blacklist dialog is built for the fan with the role MANAGER.
        new BlackUserDialog(String.valueOf(fan.get("id")), "MANAGER").show(screen.get().getSupportFragmentManager(), "black");
        // The members dialog is built with seat index 3, which the invite below must still carry
        // after the rebuild.
        new RoomMembersDialog(3).show(screen.get().getSupportFragmentManager(), "members");
        shadowOf(Looper.getMainLooper()).idle();

        // Turning the phone rebuilds the screen and both dialogs.
        screen.recreate();
        // After recreate these are new dialog instances; dialog() finds the restored ones.
        RecyclerView members = dialog(screen.get(), RoomMembersDialog.class).getView().findViewById(R.id.dml_rlv);
        await(() -> RoomsTestSupport.texts(members).contains("转屏粉丝"));
        // The fan's row is searched for, because other rows may come before it.
        int row = 0;
        while (!RoomsTestSupport.texts(members.findViewHolderForAdapterPosition(row).itemView).contains("转屏粉丝")) row++;
        tap(members, row);
        await(() -> fanHeard.stream().anyMatch(t -> t.contains("\"micNum\":4"))); // the fourth seat (index 3)
        BlackUserDialog black = dialog(screen.get(), BlackUserDialog.class);
        // The restored dialog still shows the label for a manager, so the role it was built with
        // survived the rebuild.
        assertEquals("取消管理员", ((TextView) black.getView().findViewById(R.id.settingManager)).getText().toString());
        black.getView().findViewById(R.id.blackUser).performClick();
        // Blacklisting from the restored dialog still targets the fan.
        await(() -> store().find("voice_blacks", "userId", fan.get("id")) != null);
        screen.pause().stop().destroy();
    }

    @Test
    public void aHintOrAMembersCardShownWhenTheScreenIsRecreatedCloses() throws Exception {
        String me = RoomsTestSupport.start("recreate-2", "房主己");
        RoomsTestSupport.enter(RoomsTestSupport.open(VoiceRoomListActivity.class),
                RoomsTestSupport.room("转屏房", store().find("voice_users", "id", me)));
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // Both dialogs are shown on a bare screen with click listeners and a profile that the
        // rebuilt screen won't have.
        new DefHintDialog.DefHintBuilder().content("确定退出房间吗？").build().show(screen.get().getSupportFragmentManager(), "hint");
        new HeadClickDialog(me).show(screen.get().getSupportFragmentManager(), "card");
        dialog(screen.get(), HeadClickDialog.class); // shown once the profile comes

        // Their click listeners and the profile are gone with the old screen.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Neither dialog is found on the rebuilt screen.
        assertEquals(null, screen.get().getSupportFragmentManager().findFragmentByTag("hint"));
        assertEquals(null, screen.get().getSupportFragmentManager().findFragmentByTag("HeadClick"));
        screen.pause().stop().destroy();
    }

    @Test
    public void theOwnersCardOpensWhereNoImageEngineIsSet() throws Exception {
        String me = RoomsTestSupport.start("card-1", "房主庚");
        VoiceRoomActivity room = RoomsTestSupport.enter(RoomsTestSupport.open(VoiceRoomListActivity.class),
                RoomsTestSupport.room("无图房", store().find("voice_users", "id", me)));
        // With no image engine set the card must still open; finally puts the app's engine back
        // for later tests.
        VoiceConfig.getInstance().setImageLoadEngine(null);
        try {
            new HeadClickDialog(me).show(room.getSupportFragmentManager(), "card");
            HeadClickDialog card = dialog(room, HeadClickDialog.class);
            assertEquals("房主庚", ((TextView) card.getView().findViewById(R.id.roomUserName)).getText().toString());
            // This user created the room, so the card shows the owner's badge.
            assertEquals(View.VISIBLE, card.getView().findViewById(R.id.userStatus).getVisibility()); // the owner's badge
        } finally {
            VoiceConfig.getInstance().setImageLoadEngine(new com.ixvodor.live.utils.ImageLoadEngineImpl());
        }
    }

    @Test
    public void aCardWhoseProfileFailsIsNotShownAndDoesNotCrash() throws Exception {
        RoomsTestSupport.start("card-2", "房主辛");
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> crashes.add(e)); // where the app would die
        try {
            new HeadClickDialog("987654").show(screen.get().getSupportFragmentManager(), "card"); // no such user
            // The toast shows that the profile request was answered with an error.
            await(() -> "用户不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            // Runs what is left on the looper, so a crash the failure would cause reaches the
            // handler before it is restored.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restores the handler even when the wait times out.
            main.setUncaughtExceptionHandler(before);
        }
        // Comparing with an empty list prints any recorded crashes when it fails.
        assertEquals(new ArrayList<>(), crashes);
        // The card whose profile failed was never left shown.
        assertEquals(null, screen.get().getSupportFragmentManager().findFragmentByTag("HeadClick"));
        screen.pause().stop().destroy();
    }

    private static void sendFirstGift(VoiceRoomActivity room) throws InterruptedException {
        Thread.sleep(450); // the gift button takes one tap in 400 ms (ClickUtil)
        room.findViewById(R.id.gift).performClick();
        // Waits until the gift pages are built, then taps the first gift of the first page and
        // sends it.
        GiftDialog gifts = dialog(room, GiftDialog.class);
        ViewPager pages = gifts.getView().findViewById(R.id.dgv_gift_vp);
        await(() -> pages.getChildCount() > 0);
        tap((RecyclerView) pages.getChildAt(0), 0);
        gifts.getView().findViewById(R.id.dgv_bt_send_gift).performClick();
    }

    @Test
    public void musicIsAddedPlayedPausedAndSkippedThroughAudioMixing() throws Exception {
        String me = RoomsTestSupport.start("music-1", "DJ");
        Map<String, Object> r = RoomsTestSupport.room("音乐房", store().find("voice_users", "id", me));
        VoiceRoomActivity room = RoomsTestSupport.enter(RoomsTestSupport.open(VoiceRoomListActivity.class), r);

        room.findViewById(R.id.musicView).performClick();
        MusicLibraryFragment library = dialog(room, MusicLibraryFragment.class);
        await(() -> library.getView().findViewById(R.id.fmlv_rlv) != null); // its status layout takes the list out while loading
        RecyclerView songs = library.getView().findViewById(R.id.fmlv_rlv);
        // Two songs are selected, so the selected list must come to hold exactly two.
        tap(songs, 0);
        tap(songs, 1);
        library.getView().findViewById(R.id.fmlv_bt_confirm_add).performClick();
        SelectedMusicFragment selected = dialog(room, SelectedMusicFragment.class);
        await(() -> selected.getView().findViewById(R.id.fsmv_rlv) != null); // a lazy page: built once shown
        RecyclerView added = selected.getView().findViewById(R.id.fsmv_rlv);
        await(() -> added.getAdapter() != null && added.getAdapter().getItemCount() == 2);
        await(() -> added.findViewHolderForAdapterPosition(0) != null);
        // Clicking the first row's content starts playing it.
        added.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imv_layout_content).performClick();

        // The room's message (type 22) comes before the play's own answer, which frees the next play.
        await(() -> MusicManager.getInstance().isPlaying() && shows(room, "晴天")
                && VoiceRoomManage.getInstance().getRoomInfo().getPlayIngusicLibrary() != null);
        boolean[] paused = new boolean[1];
        // toggle pauses the playing track; paused is set only by the request's answer.
        MusicManager.getInstance().toggle(new OnDataListener<Object>() {
            public void onSuccess(Object data) {
                paused[0] = true;
            }

            public void onError(ApiHttpException error) {
            }
        });
        await(() -> paused[0] && !MusicManager.getInstance().isPlaying()); // the pause's answer, not only the room's message
        // The backend's playing-music row now has playStatus 2.
        assertEquals(2, ((Map<?, ?>) r.get("playIngusicLibrary")).get("playStatus"));
        MusicManager.getInstance().playNextMusic();
        // The next song, 后来, is shown and playing.
        await(() -> shows(room, "后来") && MusicManager.getInstance().isPlaying());
    }

    @Test
    public void aNewTrackStaysMutedWhereTheMusicWasMuted() throws Exception {
        String me = RoomsTestSupport.start("music-2", "DJ2");
        Map<String, Object> r = RoomsTestSupport.room("静音房", store().find("voice_users", "id", me));
        RoomsTestSupport.enter(RoomsTestSupport.open(VoiceRoomListActivity.class), r);
        // The song 晴天 is added to the room's list in the store, so loadMusic returns it first.
        store().insert("voice_room_music", map("roomId", r.get("id"), "musicId", store().find("voice_music", "name", "晴天").get("id")));
        MusicManager music = MusicManager.getInstance();
        // Both mutes are set before any track is loaded; the new track must keep them.
        music.setLocalMute(true);
        music.setRemoteMute(true);

        MediaResourceInfo[] track = new MediaResourceInfo[1];
        music.loadMusic(new OnDataListener<VideoListResp>() {
            public void onSuccess(VideoListResp data) {
                track[0] = data.getRecords().get(0);
            }

            public void onError(ApiHttpException error) {
            }
        });
        await(() -> track[0] != null);
        boolean[] playing = new boolean[1];
        music.applyMusic(track[0], new OnDataListener<MediaResourceInfo>() {
            public void onSuccess(MediaResourceInfo data) {
                playing[0] = true;
            }

            public void onError(ApiHttpException error) {
            }
        });
        await(() -> playing[0]);
        // Neither the owner nor the room hears it.
        RtcEngine engine = RtcManager.getInstance().getRtcEngine();
        // The engine's mixing volumes are read through reflection; both must be 0.
        assertEquals(0, (int) ReflectionHelpers.getField(engine, "mixingPlayoutVolume"));
        assertEquals(0, (int) ReflectionHelpers.getField(engine, "mixingPublishVolume"));
    }

    @Test
    public void membersManagersBlacklistKickAndBan() throws Exception {
        String me = RoomsTestSupport.start("members-1", "房主乙");
        Map<String, Object> r = RoomsTestSupport.room("管理房", store().find("voice_users", "id", me));
        // Both members are added to the room's users and given RTM clients in its channel, each
        // with its own list of heard texts.
        Map<String, Object> fan = RoomsTestSupport.user("粉丝"), rude = RoomsTestSupport.user("捣乱者");
        List<String> fanHeard = new CopyOnWriteArrayList<>(), rudeHeard = new CopyOnWriteArrayList<>();
        for (Map<String, Object> u : new Map[]{fan, rude}) {
            store().insert("voice_room_users", map("roomId", r.get("id"), "userId", u.get("id"), "heartbeats", 0));
            RoomsTestSupport.member(String.valueOf(u.get("id")), (String) r.get("channelId"), u == fan ? fanHeard : rudeHeard);
        }
        VoiceRoomActivity room = RoomsTestSupport.enter(RoomsTestSupport.open(VoiceRoomListActivity.class), r);
        room.findViewById(R.id.vtv_person_count).performClick();
        // The person count starts the online list, which must show both members.
        OnLineUserListActivity online = RoomsTestSupport.open(OnLineUserListActivity.class, shadowOf(room).getNextStartedActivity());
        await(() -> shows(online, "粉丝") && shows(online, "捣乱者"));

        // The fan's card opens the more-settings dialog, whose manager button makes the fan a
        // manager.
        userAction(room, fan, R.id.roomMoreSetting);
        dialog(room, BlackUserDialog.class).getView().findViewById(R.id.settingManager).performClick();
        await(() -> store().find("voice_managers", "userId", fan.get("id")) != null);
        // The removed member's client must hear a message of type 18.
        userAction(room, rude, R.id.roomOutUser);
        await(() -> rudeHeard.stream().anyMatch(t -> t.contains("\"messageType\":18")));
        // The fan's card is opened again, this time to blacklist them.
        userAction(room, fan, R.id.roomMoreSetting);
        dialog(room, BlackUserDialog.class).getView().findViewById(R.id.blackUser).performClick();
        await(() -> store().find("voice_blacks", "userId", fan.get("id")) != null);

        UserManageListActivity manage = RoomsTestSupport.open(UserManageListActivity.class);
        // The blacklisted fan leaves the room after its blacklist row is written.
        await(() -> shows(manage, "粉丝") && store().findAll("voice_room_users", "roomId", r.get("id")).size() == 1);
    }

    @Test
    public void liftingABlacklistEntryLetsTheUserBackIn() throws Exception {
        String me = RoomsTestSupport.start("unblack-1", "房主丁");
        Map<String, Object> r = RoomsTestSupport.room("回归房", store().find("voice_users", "id", me));
        Map<String, Object> fan = RoomsTestSupport.user("回头客");
        // The fan is already blacklisted before the room is entered.
        store().insert("voice_blacks", map("roomId", r.get("id"), "userId", fan.get("id")));
        VoiceRoomActivity room = RoomsTestSupport.enter(RoomsTestSupport.open(VoiceRoomListActivity.class), r);
        room.findViewById(R.id.vtv_person_count).performClick();
        OnLineUserListActivity online = RoomsTestSupport.open(OnLineUserListActivity.class, shadowOf(room).getNextStartedActivity());
        // The owner's entry to the managers and the blacklist: the title bar's 管理.
        com.ixvodor.live.ui.MainEntries.row(online.getWindow().getDecorView(), "管理").performClick();
        UserManageListActivity manage = RoomsTestSupport.open(UserManageListActivity.class, shadowOf(online).getNextStartedActivity());

        ((TabLayout) manage.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id and position,
        // so this finds the blacklist page, position 1.
        Fragment blacklist = manage.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        await(() -> RoomsTestSupport.texts(blacklist.requireView()).contains("回头客")); // its status layout takes the list out while loading
        ((RecyclerView) blacklist.requireView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.operateBtn).performClick();
        dialog(manage, DefHintDialog.class).getView().findViewById(com.beltavo.voicebase.R.id.ddh_bt_right).performClick();

        await(() -> store().find("voice_blacks", "userId", fan.get("id")) == null);
        // Joins over plain HTTP with the fan's token to show the backend now lets the fan back in.
        HttpURLConnection join = (HttpURLConnection) new URL(com.beltavo.voicebase.VoiceTestSupport.backend().url()
                + "voiceRoom/voice-room/join?voiceRoomId=" + r.get("id")).openConnection();
        join.setRequestProperty("token", store().login("voice_users", fan.get("id")));
        assertTrue(new String(join.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":\"success\""));
    }

    /** Opens a member's card from the room, as a tap on the member does, and taps one of its buttons. */
    private static void userAction(VoiceRoomActivity room, Map<String, Object> user, int button) throws Exception {
        Thread.sleep(450); // ClickUtil lets one tap through in 400 ms
        // Runs the looper so the last card is gone before the next one is looked for.
        shadowOf(Looper.getMainLooper()).idle(); // the last card's dismissal, or dialog() may find that card
        new HeadClickDialog(String.valueOf(user.get("id"))).show(room.getSupportFragmentManager(), "card");
        HeadClickDialog card = dialog(room, HeadClickDialog.class);
        // Waits until the button is visible and the profile's name is in, since the card fills in
        // only after its request is answered.
        await(() -> card.getView().findViewById(button).getVisibility() == View.VISIBLE
                && ((TextView) card.getView().findViewById(R.id.roomUserName)).getText().length() > 0);
        card.getView().findViewById(button).performClick();
    }

    @Test
    public void settingsRenameTheRoomFeedbackIsSentAndTheOwnerSignsOut() throws Exception {
        String me = RoomsTestSupport.start("settings-1", "房主丙");
        Map<String, Object> r = RoomsTestSupport.room("旧名字", store().find("voice_users", "id", me));
        VoiceRoomActivity room = RoomsTestSupport.enter(RoomsTestSupport.open(VoiceRoomListActivity.class), r);

        room.findViewById(R.id.vtv_room_setting).performClick();
        RoomSettingsActivity settings = RoomsTestSupport.open(RoomSettingsActivity.class, shadowOf(room).getNextStartedActivity());
        ((EditText) settings.findViewById(R.id.arsv_et_room_name)).setText("新名字");
        ((EditText) settings.findViewById(R.id.arsv_et_notice)).setText("今晚八点开聊");
        // The title bar's right button saves; the screen finishes once the server answers, and the
        // room row then has the new title.
        settings.findViewById(com.beltavo.voicebase.R.id.title_bar_right_button).performClick();
        await(settings::isFinishing);
        assertEquals("新名字", r.get("title"));
        await(() -> shows(room, "今晚八点开聊")); // the room's header, from the server's notice message
        assertEquals("今晚八点开聊", VoiceRoomManage.getInstance().getRoomInfo().getContent());

        room.findViewById(R.id.vtv_room_more).performClick();
        // The more button opens a dialog; clickInDialog taps its feedback entry.
        clickInDialog(R.id.feedback);
        FeedbackActivity feedback = RoomsTestSupport.open(FeedbackActivity.class, shadowOf(room).getNextStartedActivity());
        // Picks the fourth question, position 3, which must arrive at the backend with its text.
        tap(RoomsTestSupport.list(feedback.getWindow().getDecorView(), R.id.afv_rlv), 3);
        feedback.findViewById(R.id.afv_bt_commit).performClick();
        await(() -> store().find("voice_feedback", "question", "听不到语音声音") != null);

        room.findViewById(R.id.vtv_room_more).performClick();
        // The same menu's leave entry starts the sign-out screen.
        clickInDialog(R.id.outRoom);
        SignOutRoomActivity signOut = RoomsTestSupport.open(SignOutRoomActivity.class, shadowOf(room).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // it asks for the totals after a second
        // The room closes with the exit request, the totals come in their own answer.
        await(() -> shows(signOut, "房主丙") && shows(signOut, "收到金币") && Boolean.TRUE.equals(r.get("closed")));
    }

    private static void clickInDialog(int id) {
        // Idles first so the dialog is shown, and again after the click so the click's work runs.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callFriendsIntoTheRoom() throws Exception {
        String me = RoomsTestSupport.start("call-1", "召集人");
        Map<String, Object> r = RoomsTestSupport.room("召集房", store().find("voice_users", "id", me));
        Map<String, Object> friend = RoomsTestSupport.user("好友");
        store().insert("voice_follows", map("userId", me, "followUid", friend.get("id")));
        List<String> heard = new CopyOnWriteArrayList<>();
        // The friend's client joins a different channel, so the invite can reach it only outside
        // the room's channel.
        RoomsTestSupport.member(String.valueOf(friend.get("id")), "elsewhere", heard);
        VoiceRoomActivity room = RoomsTestSupport.enter(RoomsTestSupport.open(VoiceRoomListActivity.class), r);

        room.findViewById(R.id.voiceInvite).performClick();
        CallFriendsDialog call = dialog(room, CallFriendsDialog.class);
        await(() -> call.getView().findViewById(R.id.dcf_rlv) != null);
        RecyclerView friends = call.getView().findViewById(R.id.dcf_rlv);
        await(() -> friends.findViewHolderForAdapterPosition(0) != null && RoomsTestSupport.texts(friends).contains("好友"));
        friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icf_bt_call).performClick();

        await(() -> heard.stream().anyMatch(t -> t.contains("\"messageType\":16")));
        // The invite row names this room for the friend.
        assertEquals(r.get("id"), store().find("voice_invites", "userId", friend.get("id")).get("voiceRoomId"));
    }

    /** The shown fragment of the type, also inside other fragments (dialogs show dialogs). */
    private static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        // The assignment inside the condition keeps the fragment found on the pass that ended the
        // wait.
        Fragment[] found = new Fragment[1];
        await(() -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    /**
     * Searches depth first: a fragment's child manager is checked before the fragment itself, so a
     * dialog shown by a dialog wins. A fragment counts only once its view exists.
     */
    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
            if (type.isInstance(f) && f.getView() != null) return f;
        }
        return null;
    }
}
