/*
 * Robolectric tests for the room's video details screen and the recorded-video playback screen,
 * run against the backend that LiveRooms sets up. Each test first puts rows into the support store
 * (rooms, follow, notices, quick entry balls, anchor videos), because the screen loads them while
 * it starts. Then it starts the screen and waits on the views until they show the result. A fresh
 * LiveRooms is made before each test and closed after it.
 */
package com.ixvodor.live.ui.liveplayer;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.idle;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static com.ixvodor.live.ui.liveplayer.LiveRooms.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.SampleVideo;
import com.ixvodor.live.ui.liveplayer.view.AliyunVodPlayerView;
import com.ixvodor.live.ui.liveplayer.view.PlayParameter;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A room's video details (player, follow count) and an anchor's recorded videos played back. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsJobsTest {

    private LiveRooms rooms;

    @Before
    public void setUp() throws Exception {
        // A fan with zero coin is enough, because no test here spends coins.
        rooms = new LiveRooms(0);
    }

    @After
    public void tearDown() {
        // Ends the screens and chat services that rooms.start opened, then stops the support.
        rooms.close();
    }

    @Test
    public void theDetailsLoadAndPlay() {
        rooms.room("8301", "1", 0);
        // These two follow rows for anchor 8301 are why the follow count awaited below reads "2".
        rooms.support.store.insert("follow", map("uid", 900, "touid", "8301"));
        rooms.support.store.insert("follow", map("uid", 901, "touid", "8301"));
        Activity details = rooms.start(room(VideoDetailsActivity.class, "8301", "rtmp://127.0.0.1/live/8301"));
        await(() -> shows(details.findViewById(R.id.attentionTotal), "2"));
        assertEquals("关注", ((TextView) details.findViewById(R.id.attentionText)).getText().toString());
        // The pull_url extra is expected to end up in the static PlayParameter.PLAY_PARAM_URL
        // field.
        assertEquals("rtmp://127.0.0.1/live/8301", PlayParameter.PLAY_PARAM_URL);
        AliyunVodPlayerView player = details.findViewById(R.id.video_view);
        await(player::isPlaying);
    }

    /** The room's chat shows the notice its anchor set. */
    @Test
    public void theChatShowsTheAnchorsNotice() {
        // The notice is put on the map that room() returned, and the chat is expected to show it
        // after the "房间公告:" prefix.
        rooms.room("8304", "1", 0).put("notice", "今晚八点开播");
        Activity details = rooms.start(room(VideoDetailsActivity.class, "8304", "rtmp://127.0.0.1/live/8304"));
        await(() -> texts(details.findViewById(R.id.room_nv_notice)).contains("房间公告:今晚八点开播"));
    }

    /** The plan ball of a room whose info the backend hasn't got opens nothing: the plan needs that info. */
    @Test
    public void thePlanBallWithoutTheRoomsInfoOpensNothing() {
        // No rooms row exists for 8303, so the backend has no info about this room when the plan
        // ball is tapped.
        rooms.support.store.insert("quick_entry_balls", map("roomId", "8303", "ballRuleType", 3, "ballImgUrl", ""));
        Activity details = rooms.start(room(VideoDetailsActivity.class, "8303", "rtmp://127.0.0.1/live/8303"));
        ViewGroup balls = details.findViewById(R.id.linear_container);
        // Waiting for both the ball and the "直播间不存在" toast makes sure the click below comes after
        // the room lookup has failed.
        await(() -> balls.getChildCount() == 1 && "直播间不存在".equals(ShadowToast.getTextOfLatestToast()));
        balls.getChildAt(0).performClick();
        idle();
        // With no dialog shown, the tap opened nothing.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRecordingPlaysAndAnotherCanBePicked() {
        rooms.room("8302", "1", 0);
        rooms.support.store.insert("anchor_videos", map("uid", "8302", "videoId", 1, "title", "周六德比", "videoFileUrl", "http://127.0.0.1/v/1.mp4", "videoPlayedCount", "12"));
        rooms.support.store.insert("anchor_videos", map("uid", "8302", "videoId", 2, "title", "周日赛后", "videoFileUrl", "http://127.0.0.1/v/2.mp4", "videoPlayedCount", "3"));
        Intent intent = room(VideoPlaybackActivity.class, "8302", "http://127.0.0.1/v/1.mp4").putExtra("title", "周六德比");
        // This screen is built directly rather than through rooms.start, so no chat service is
        // bound for it.
        Activity playback = Robolectric.buildActivity(VideoPlaybackActivity.class, intent).setup().get();
        SampleVideo player = playback.findViewById(R.id.video_player);
        await(() -> player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);
        // Waiting until the second title is listed ensures the list has its items before a child
        // is clicked.
        await(() -> texts(playback.findViewById(R.id.fl_record_list)).contains("周日赛后"));

        ViewGroup list = findList(playback.findViewById(R.id.fl_record_list));
        // Child 1 is the second recording, "周日赛后", so the player's title should switch to it.
        list.getChildAt(1).performClick();
        idle();
        assertEquals("周日赛后", player.getTitleTextView().getText().toString());
        await(() -> player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);
    }

    /** The extras a room screen reads (as IntentStart builds them). */
    private static Intent room(Class<? extends Activity> screen, String roomId, String url) {
        // The extras here are the same as IntentStart's, with vtype 1 and an empty title.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("vtype", 1).putExtra("title", "")
                .putExtra("pull_url", url).putExtra("roomid", roomId);
    }

    /**
     * Depth-first search that returns v itself or the first RecyclerView found in child order, or
     * null if there is none.
     */
    private static ViewGroup findList(View v) {
        if (v instanceof RecyclerView) return (ViewGroup) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewGroup found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
