package com.ixvodor.live.ui.shortvideo;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvodor.live.ui.video.videolist.VideoListView;

/**
 * The short-video pager. It asks for more pages at the end unless isEnd is set (a single video
 * played on its own).
 */
public class ShortVideoListView extends VideoListView {

    public boolean isEnd;

    public ShortVideoListView(Context context) {
        super(context);
    }

    public ShortVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canLoadMore() {
        return !isEnd;
    }
}
