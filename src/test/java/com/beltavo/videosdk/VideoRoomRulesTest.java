/*
 * Unit tests on the rules the video room rests on, each fed lists parsed by Gson. They cover the
 * video list adapter's selection, next and previous on the VideoRoomManager singleton for each
 * room type, and the seat view's item count in landscape and portrait. json and videos parse
 * lenient JSON into typed lists through a TypeToken.
 */
package com.beltavo.videosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.videosdk.adapter.VideoListAdapter;
import com.beltavo.videosdk.view.VideoSeatView;
import com.beltavo.voicebase.VoiceTestSupport;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.manage.VideoRoomManager;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.network.GsonAdapter;
import com.beltavo.voicesdk.R;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.utils.ImageLoadEngineImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the video room rests on: which videos can be picked, how the room's list is stepped
 * through, and which seats the landscape strip shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoRoomRulesTest {

    /**
     * The TypeToken carries the full generic type, which a Class cannot, so Gson builds a list of
     * the right element type.
     */
    private static <T> T json(String json, TypeToken<T> type) {
        return GsonAdapter.getGson().fromJson(json, type.getType());
    }

    private static List<MediaResourceInfo> videos(String json) {
        // The anonymous subclass with its braces is what keeps the element type at runtime.
        return json(json, new TypeToken<ArrayList<MediaResourceInfo>>() {
        });
    }

    @Test
    public void videosAlreadyInTheRoomCannotBePicked() {
        // Video 2 is marked add, meaning it is already in the room, so selecting all picks only
        // videos 1 and 3.
        VideoListAdapter adapter = new VideoListAdapter(videos("[{id:1},{id:2,add:true},{id:3}]"));

        adapter.toggleSelectAllVideo();
        assertEquals(2, adapter.getSelectedData().size());
        assertTrue(adapter.isSelectAll());

        // Unpicking one entry leaves only video 1 and clears select-all.
        adapter.toggleSelectVideo(2);
        assertFalse(adapter.isSelectAll());
        assertEquals(1, adapter.getSelectedData().get(0).getId());

        adapter.toggleSelectAllVideo();
        // After two toggles from a partial pick, nothing stays selected.
        adapter.toggleSelectAllVideo();
        assertTrue(adapter.getSelectedData().isEmpty());
    }

    @Test
    public void aVideoRoomStopsAtTheEndOfItsListAndAnMvRoomWraps() throws Exception {
        VoiceTestSupport.startSdk();
        VideoRoomManager manager = VideoRoomManager.getInstance();
        manager.getAliPlayer(); // as the room's player view does; an earlier room's release drops it
        List<MediaResourceInfo> list = videos("[{id:11,url:'a'},{id:12,url:'b'},{id:13,url:'c'}]");
        manager.setVideoList(list);
        // Starts on the last of the three, id 13, so that next meets the end of the list.
        manager.setCurrentResourceInfo(list.get(2));

        // In room type 1, next on the last video stays on 13.
        manager.setRoomType(1);
        manager.musicPlayNext(null);
        assertEquals(13, manager.getCurrentResourceInfo().getId());

        // Room type 2 wraps: next from 13 goes to 11, and previous from 11 goes back to 13.
        manager.setRoomType(2);
        manager.musicPlayNext(null);
        assertEquals(11, manager.getCurrentResourceInfo().getId());
        manager.musicPlayPre(null);
        assertEquals(13, manager.getCurrentResourceInfo().getId());
        // Released so the shared manager's player does not carry into another test.
        manager.release();
    }

    @Test
    public void theLandscapeSeatStripListsOnlyTakenSeats() throws Exception {
        VoiceTestSupport.startSdk();
        VoiceConfig.getInstance().setImageLoadEngine(new ImageLoadEngineImpl());
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Seats 1 and 4 have status 1 and a user id; seats 2 and 3 have statuses 2 and 0.
        List<MicListInfo.MicDataListBean> seats = json("[{micNum:1,micLocationStatus:1,id:'7'},{micNum:2,micLocationStatus:2},"
                + "{micNum:3,micLocationStatus:0},{micNum:4,micLocationStatus:1,id:'8'}]",
                new TypeToken<ArrayList<MicListInfo.MicDataListBean>>() {
                });

        // The landscape strip is chosen by the vs_is_land_seat attribute, passed through a
        // Robolectric attribute set.
        VideoSeatView land = new VideoSeatView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.vs_is_land_seat, "true").build());
        VideoSeatView port = new VideoSeatView(activity);
        land.setData(seats);
        port.setData(seats);

        // Landscape lists only seats 1 and 4, while portrait lists all four.
        assertEquals(2, ((RecyclerView) land.findViewById(R.id.vv_seatRecyclerView)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) port.findViewById(R.id.vv_seatRecyclerView)).getAdapter().getItemCount());
    }
}
