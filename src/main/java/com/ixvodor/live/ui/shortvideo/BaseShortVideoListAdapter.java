package com.ixvodor.live.ui.shortvideo;

import android.content.Context;

import com.ixvodor.live.ui.video.videolist.BaseVideoListAdapter;

/**
 * The pages of a ShortVideoListView: the video list's pages, with ShortVideoInfoView as the info
 * layer of the holders.
 */
public abstract class BaseShortVideoListAdapter<VH extends BaseVideoListAdapter.BaseHolder> extends BaseVideoListAdapter<VH> {

    public BaseShortVideoListAdapter(Context context) {
        super(context);
    }
}
