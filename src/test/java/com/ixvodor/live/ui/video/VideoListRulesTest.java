/*
 * Tests the pager's rule for asking for more videos, by driving VideoListView directly without any
 * backend. pager() sets the view as the content of a bare activity, gives it the Pages adapter,
 * and counts every onLoadMore call in asked. show() then loads a given number of videos at a given
 * position, idles the main looper, and checks that the pager really landed on that position, so
 * each count is taken after the pager has settled.
 */
package com.ixvodor.live.ui.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.modle.response.VideoListResp;
import com.ixvodor.live.ui.shortvideo.ShortVideoListView;
import com.ixvodor.live.ui.video.videolist.BaseVideoListAdapter;
import com.ixvodor.live.ui.video.videolist.VideoListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager's paging rule: the page shown asks for more when at most one page is left after it;
 * a single short video (isEnd) never asks.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListRulesTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own activity and an asked
     * count starting at 0.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int asked;

    @Test
    public void asksForMoreWhenAtMostOnePageIsLeft() {
        VideoListView list = pager(new VideoListView(activity));
        // Four videos at position 1 leave two after it, so no load is asked.
        show(list, 4, 1);
        assertEquals(0, asked);
        // Three videos at position 1 leave one after it, so asked becomes 1; three at position 2
        // leave none, so it becomes 2, because the count carries over between calls.
        show(list, 3, 1);
        assertEquals(1, asked);
        show(list, 3, 2);
        assertEquals(2, asked);
    }

    @Test
    public void singleShortVideoNeverAsksForMore() {
        ShortVideoListView list = pager(new ShortVideoListView(activity));
        // isEnd is set before the only video is shown.
        list.isEnd = true;
        show(list, 1, 0);
        assertEquals(0, asked);
    }

    private <T extends VideoListView> T pager(T list) {
        // A fixed 720 by 1280 size gives the pages a real size to lay out in.
        activity.setContentView(list, new ViewGroup.LayoutParams(720, 1280));
        list.setAdapter(new Pages());
        list.setOnRefreshDataListener(new VideoListView.OnRefreshDataListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                asked++;
            }
        });
        return list;
    }

    private static void show(VideoListView list, int count, int position) {
        list.refreshData(videos(count), position);
        // Idling lets the scroll to the position and the load callback run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(position, list.getCurrentPosition());
    }

    private static List<VideoListResp.ShortVideoList> videos(int count) {
        List<Object> rows = new ArrayList<>();
        // Each video is built from a map through a Gson round trip, with only its id and URL set.
        for (int i = 1; i <= count; i++) rows.add(java.util.Map.of("videoId", i, "videoUrl", "http://localhost/" + i + ".mp4"));
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(rows), new TypeToken<List<VideoListResp.ShortVideoList>>() {
        }.getType());
    }

    /** Plain pages: a container, a cover and an error view. */
    private static final class Pages extends BaseVideoListAdapter<Pages.Page> {
        Pages() {
            super(null);
        }

        @Override
        public Page onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout root = new FrameLayout(parent.getContext());
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new Page(root);
        }

        @Override
        public void onBindViewHolder(Page holder, int position) {
        }

        static final class Page extends BaseVideoListAdapter.BaseHolder {
            Page(View itemView) {
                super(itemView);
            }

            @Override
            public ImageView getCoverView() {
                return null;
            }

            @Override
            public ViewGroup getContainerView() {
                // The whole item view serves as the page's container and as its info view.
                return (ViewGroup) itemView;
            }

            @Override
            public View getVideoInfoView() {
                return itemView;
            }

            @Override
            public RelativeLayout getClearCommentView() {
                return null;
            }

            @Override
            public FrameLayout getErrorView() {
                return null;
            }
        }
    }
}
