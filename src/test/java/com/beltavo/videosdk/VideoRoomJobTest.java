/*
 * Robolectric tests that drive the video room screens by clicks against the backend's Store. Each
 * test starts the SDK, logs in and seeds rows into the store. It then builds activities from the
 * intents they started and polls with await, because server answers arrive asynchronously. The
 * roomScreen field is shared with tearDown, which destroys the screen and leaves any room still
 * entered. The helpers text, awaitFragment and awaitItem find views, fragments and list rows once
 * they exist.
 */
package com.beltavo.videosdk;

import static com.beltavo.voicebase.VoiceTestSupport.await;
import static com.beltavo.voicebase.VoiceTestSupport.backend;
import static com.beltavo.voicebase.VoiceTestSupport.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.videosdk.dialog.SelectVideoDialog;
import com.beltavo.voicebase.VoiceTestSupport;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.CreateRoomParam;
import com.beltavo.voicebase.model.VideoSetInfo;
import com.beltavo.voicebase.network.GsonAdapter;
import com.beltavo.voicesdk.EditRoomActivity;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.VoiceRoomListActivity;
import com.beltavo.voicesdk.dialog.PlayVideoListDialog;
import com.ixvodor.live.ui.MainEntries;
import com.ixvodor.live.utils.ImageLoadEngineImpl;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import standin.server.Store;

/**
 * The owner opens the create screen for a video room, picks a set and adds all its videos;
 * the room opens playing the first with the owner on the first seat. Pausing goes to the server and
 * shows on the button, picking the other video from the room's list (the details tab's, or the edit
 * screen's through its playing row) plays it, and full screen turns to landscape with the player's
 * landscape tools.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoRoomJobTest {

    /**
     * Kept in a field so tearDown can destroy the room screen a test built; it stays null in a
     * test that never builds one.
     */
    private ActivityController<VideoRoomActivity> roomScreen;

    @After
    public void tearDown() {
        // The screen is destroyed before the room is left.
        if (roomScreen != null) {
            roomScreen.pause().stop().destroy();
        }
        // VoiceRoomManage is reached through getInstance, so its entered state outlives the test
        // unless it is exited here.
        if (VoiceRoomManage.getInstance().isEnterRoom()) {
            VoiceRoomManage.getInstance().exitVoiceRoom(null, false);
        }
    }

    @Test
    public void createAVideoRoomFromASetThenPlayPauseAndPickVideos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VoiceTestSupport.startSdk();
        // Set on the shared config before any screen is built.
        VoiceConfig.getInstance().setImageLoadEngine(new ImageLoadEngineImpl());
        VoiceTestSupport.login("video-owner", "影迷");
        Store store = backend().store();
        // Seeds a classify, a set in it and two videos in the set, each row linked to the one
        // above by the id the store returned; the first video's id is kept to check what the room
        // plays.
        Object classify = store.insert("voice_media_classify", map("name", "电影", "type", 1)).get("id");
        Object set = store.insert("voice_media_series", map("name", "星空合集", "cover", "", "musicClassifyId", classify, "type", 1)).get("id");
        Object video = store.insert("voice_music", map("name", "星际穿越", "url", "video/v1.mp4", "duration", "02:49:00", "seriesId", set)).get("id");
        store.insert("voice_music", map("name", "火星救援", "url", "video/v2.mp4", "duration", "02:24:00", "seriesId", set));

        // The room list's game dialog opens the create screen with type 1 (watch together).
        CreateDialogActivity host = Robolectric.buildActivity(CreateDialogActivity.class,
                new Intent(app, CreateDialogActivity.class).putExtra("type", 1)).setup().get();
        // The create screen holds the set list under the tag AllVideoSet, and its title reads 一起看
        // for type 1.
        Fragment allSets = host.getSupportFragmentManager().findFragmentByTag("AllVideoSet");
        assertEquals("一起看", text(allSets.requireView(), R.id.davs_tv_title));
        // A null tag takes the first child fragment, which is the page listing the sets.
        Fragment setPage = awaitFragment(allSets.getChildFragmentManager(), null);
        View setItem = awaitItem(setPage.requireView(), R.id.fvsl_rlv);
        assertEquals("星空合集", text(setItem, R.id.ivsv_tv_title));
        // The count label shows the set's two seeded videos.
        assertEquals("2视频", text(setItem, R.id.ivsv_tv_total_count));

        setItem.performClick();
        Fragment videos = awaitFragment(setPage.getChildFragmentManager(), "selectVideo");
        View videoItem = awaitItem(videos.requireView(), R.id.dsvv_rlv);
        assertEquals("星际穿越", text(videoItem, R.id.ivv_tv_title));
        // Adding all the videos creates the room, so the next step waits until the manager reports
        // the room entered.
        videos.requireView().findViewById(R.id.dsvv_bt_all_add).performClick();

        await(() -> VoiceRoomManage.getInstance().isEnterRoom());
        // The room screen is built by hand from the intent the application recorded, after the
        // audio and storage permissions are granted.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoRoomActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        roomScreen = Robolectric.buildActivity(VideoRoomActivity.class, started).setup();
        VideoRoomActivity room = roomScreen.get();
        // roomRow is the store's map for the room, so later awaits on it see the server's changes
        // to the playing record without another lookup.
        Map<String, Object> roomRow = store.find("voice_rooms", "id", VoiceRoomManage.getInstance().getRoomId());

        await(() -> "星际穿越".equals(text(room.getWindow().getDecorView(), R.id.vv_videoName)));
        // The room's server-side playing record points at the first seeded video.
        assertEquals(String.valueOf(video), String.valueOf(((Map<?, ?>) roomRow.get("playIngusicLibrary")).get("id")));

        // The owner takes the first seat on entering.
        await(() -> "影迷".equals(text(awaitItem(room.findViewById(R.id.vv_videoSeatView), R.id.vv_seatRecyclerView), R.id.userName)));

        ImageView playState = room.findViewById(R.id.play_state);
        playState.performClick();
        // Pausing is checked twice: the server row's playStatus becomes 2, and then the button
        // shows the play icon.
        await(() -> "2".equals(String.valueOf(((Map<?, ?>) roomRow.get("playIngusicLibrary")).get("playStatus"))));
        await(() -> shadowOf(playState.getDrawable()).getCreatedFromResId() == R.mipmap.live_play_normal_vs);

        // The details tab lists the room's videos; picking the other one plays it.
        room.findViewById(R.id.anchor_details).performClick();
        // Index 0 of the details list is its header; index 2 is tapped to pick 火星救援, the video
        // that is not playing.
        View header = awaitItem(room.getWindow().getDecorView(), R.id.fvrdv_rlv, 0);
        assertEquals("放映列表", text(header, R.id.hri_tv_list_title));
        awaitItem(room.getWindow().getDecorView(), R.id.fvrdv_rlv, 2).findViewById(R.id.irdv_layout_content).performClick();
        await(() -> "火星救援".equals(text(room.getWindow().getDecorView(), R.id.vv_videoName)));

        // The edit screen shows what plays; a tap on it opens the room's list, where the owner picks again.
        room.findViewById(R.id.vv_modify).performClick();
        // The edit screen is built from the intent the room started, since the tap only records
        // it.
        ActivityController<EditRoomActivity> edit = Robolectric.buildActivity(EditRoomActivity.class,
                shadowOf(room).getNextStartedActivity()).setup();
        View editScreen = edit.get().getWindow().getDecorView();
        // MainEntries.row finds the edit screen's row that shows the playing video's name.
        MainEntries.row(editScreen, "火星救援").performClick();
        // The play list dialog is a fragment tagged with its class name.
        Fragment playList = awaitFragment(edit.get().getSupportFragmentManager(), PlayVideoListDialog.class.getName());
        awaitItem(playList.requireView(), R.id.recyclerView, 0).findViewById(R.id.layout_item_content).performClick();
        // Both screens must show the new pick before the edit screen is destroyed.
        await(() -> "星际穿越".equals(text(editScreen, R.id.playingVideo))
                && "星际穿越".equals(text(room.getWindow().getDecorView(), R.id.vv_videoName)));
        // Destroyed here because tearDown only closes roomScreen.
        edit.pause().stop().destroy();

        // Full screen: the player turns the screen, then shows its landscape tools over the video.
        room.findViewById(R.id.full_video).performClick();
        // Only the request is made here. The test then sets the land qualifier and delivers the
        // configuration change itself, and only after that does it check that the landscape tools
        // show and the seat view is hidden.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        roomScreen.configurationChange();
        assertEquals(View.VISIBLE, room.findViewById(R.id.videoLandToolsView).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.vv_videoSeatView).getVisibility());
    }

    /**
     * In an MV room the owner's next button switches the video; when the server refuses a switch
     * (the video was withdrawn meanwhile), the loading shown for it closes on that answer.
     */
    @Test
    public void anMvRoomsOwnerSwitchesVideosAndARefusedSwitchClosesItsLoading() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VoiceTestSupport.startSdk();
        VoiceConfig.getInstance().setImageLoadEngine(new ImageLoadEngineImpl());
        VoiceTestSupport.login("mv-owner", "歌迷");
        Store store = backend().store();
        Object first = store.insert("voice_music", map("name", "夜曲", "url", "mv/a.mp4", "duration", "00:04:00")).get("id");
        Object second = store.insert("voice_music", map("name", "稻香", "url", "mv/b.mp4", "duration", "00:03:40")).get("id");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Creates an MV room straight through the manager with both video ids as longs; no
        // callback is given because the test waits on isEnterRoom instead.
        VoiceRoomManage.getInstance().createVoiceRoom(host, new CreateRoomParam(VoiceRoomManage.ROOM_TYPE_MV, "",
                java.util.Arrays.asList(((Number) first).longValue(), ((Number) second).longValue())), null);
        await(() -> VoiceRoomManage.getInstance().isEnterRoom());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        roomScreen = Robolectric.buildActivity(VideoRoomActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        View room = roomScreen.get().getWindow().getDecorView();
        await(() -> "夜曲".equals(text(room, R.id.vv_videoName)));
        int[] closed = new int[1]; // the tools' loading dialogs closed
        // Each loading the bottom tools shows is a fragment tagged VideoBottomToolsView, so
        // counting those destructions counts closed loadings; false leaves child fragment managers
        // out.
        roomScreen.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager manager, Fragment f) {
                if ("VideoBottomToolsView".equals(f.getTag())) closed[0]++;
            }
        }, false);

        // Next from 夜曲 switches to 稻香, and its loading closes once.
        room.findViewById(R.id.videoBottomTools).findViewById(R.id.musicNext).performClick();
        await(() -> "稻香".equals(text(room, R.id.vv_videoName)) && closed[0] == 1);
        // Deleting the first video makes the server refuse the switch back. The loading must still
        // close, raising the count to 2, while the name stays 稻香.
        store.delete("voice_music", "id", first);
        room.findViewById(R.id.videoBottomTools).findViewById(R.id.musicPre).performClick();
        await(() -> closed[0] == 2);
        assertEquals("稻香", text(room, R.id.vv_videoName));
    }

    @Test
    public void theDetailsTabShowsTheOwnersFansAndAViewerFollowsTheOwner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VoiceTestSupport.startSdk();
        VoiceConfig.getInstance().setImageLoadEngine(new ImageLoadEngineImpl());
        VoiceTestSupport.login("video-viewer", "看客");
        Map<String, Object> roomRow = VoiceTestSupport.seedRoom("video-details");
        // Type 1 makes the seeded room a watch-together room, so the join opens VideoRoomActivity.
        roomRow.put("type", 1);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The room list joins a watch-together room as a tap on its row does.
        ActivityController<VoiceRoomListActivity> list = Robolectric.buildActivity(VoiceRoomListActivity.class).setup();
        // The started intent is read from the list activity here, not from the application.
        VoiceRoomManage.getInstance().joinVoiceRoom(list.get(), VoiceRoomManage.ROOM_TYPE_VIDEO, (Integer) roomRow.get("id"));
        roomScreen = Robolectric.buildActivity(VideoRoomActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
        VideoRoomActivity room = roomScreen.get();
        await(() -> VoiceRoomManage.getInstance().isEnterRoom());
        room.findViewById(R.id.anchor_details).performClick();
        View header = awaitItem(room.getWindow().getDecorView(), R.id.fvrdv_rlv, 0);
        // The header shows the room the join gave; the tab's own room info comes after and would put back the unfollowed state.
        Fragment details = awaitFragment(room.getSupportFragmentManager(), "android:switcher:" + R.id.viewPager + ":1");
        // Page 1 of the ViewPager is under the switcher tag. The test waits for its
        // roomInfoSubscribe to finish so that the tab's later room info cannot overwrite the
        // followed state the click sets.
        await(() -> "+关注0".equals(text(header, R.id.hri_bt_follow)) && ReflectionHelpers.getField(details, "roomInfoSubscribe") != null
                && ReflectionHelpers.<rx.Subscription>getField(details, "roomInfoSubscribe").isUnsubscribed());

        header.findViewById(R.id.hri_bt_follow).performClick();
        // Following turns the button to followed with count 1 and writes a voice_follows row from
        // the current user to the room's creator.
        await(() -> "已关注1".equals(text(header, R.id.hri_bt_follow)));
        assertEquals(VoiceRoomManage.getInstance().getRoomInfo().getCurrentUserId(),
                String.valueOf(backend().store().find("voice_follows", "followUid", roomRow.get("createUserId")).get("userId")));
        // Closed here because tearDown only handles roomScreen.
        list.pause().stop().destroy();
    }

    @Test
    public void aSetsVideosPageOnWhenTheListIsPulledUp() throws Exception {
        VoiceTestSupport.startSdk();
        VoiceConfig.getInstance().setImageLoadEngine(new ImageLoadEngineImpl());
        VoiceTestSupport.login("video-pager", "追剧");
        Store store = backend().store();
        Object set = store.insert("voice_media_series", map("name", "长篇合集", "cover", "", "type", 1)).get("id");
        // Sixteen episodes is one more than a page of 15, so the second page holds exactly one.
        for (int i = 1; i <= 16; i++) {
            store.insert("voice_music", map("name", "第" + i + "集", "url", "video/e" + i + ".mp4", "duration", "00:45:00", "seriesId", set));
        }

        // The create screen opens the set's videos, 15 a page.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Gson's fromJson parses leniently, so the unquoted keys and single-quoted strings are
        // accepted.
        VideoSetInfo info = GsonAdapter.getGson().fromJson("{id:" + set + ",name:'长篇合集',count:16}", VideoSetInfo.class);
        SelectVideoDialog.show(host.getSupportFragmentManager(), info, 1, 1, null);
        Fragment videos = awaitFragment(host.getSupportFragmentManager(), "selectVideo");
        awaitItem(videos.requireView(), R.id.dsvv_rlv);
        RecyclerView list = videos.requireView().findViewById(R.id.dsvv_rlv);
        // The first page alone fills the list with 15 rows.
        await(() -> list.getAdapter().getItemCount() == 15);
        ((SmartRefreshLayout) videos.requireView().findViewById(R.id.dsvv_fresh_layout)).autoLoadMore();
        await(() -> list.getAdapter().getItemCount() == 16);
    }

    /**
     * Returns the text of the view with that id under root, or null when no such view exists yet,
     * so awaits can poll before a screen is inflated.
     */
    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : String.valueOf(view.getText());
    }

    /** The fragment of the tag (the first one for null) once the manager holds it. */
    private static Fragment awaitFragment(FragmentManager manager, String tag) {
        // The array cell carries the fragment out of the lambda. The wait also requires a view, so
        // callers can call requireView at once.
        Fragment[] found = new Fragment[1];
        await(() -> {
            found[0] = tag != null ? manager.findFragmentByTag(tag)
                    : manager.getFragments().isEmpty() ? null : manager.getFragments().get(0);
            return found[0] != null && found[0].getView() != null;
        });
        return found[0];
    }

    private static View awaitItem(View root, int listId) {
        // Waits for the first row.
        return awaitItem(root, listId, 0);
    }

    /** The row of the list once it shows it (a status layout takes the list out while loading). */
    private static View awaitItem(View root, int listId, int index) {
        // The list is looked up again on every poll because a status layout can take it out of the
        // hierarchy while loading.
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            list[0] = root.findViewById(listId);
            if (list[0] == null) return false;
            // RecyclerView creates its rows during layout, so each poll measures and lays it out
            // at 1080 by 1920 before counting children.
            list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list[0].layout(0, 0, 1080, 1920);
            // Only rows that fit in that height become children, so index must fall within them.
            return list[0].getChildCount() > index;
        });
        return list[0].getChildAt(index);
    }
}
