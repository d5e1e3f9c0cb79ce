/*
 * Binds each video to a card showing its cover image, title, uploader username and play count.
 */
package com.ixvodor.live.ui.watching.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.SelectedRecommendVideoDetails;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<SelectedRecommendVideoDetails, BaseViewHolder> {

    public VideoListAdapter(List<SelectedRecommendVideoDetails> data) {
        super(R.layout.item_video,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectedRecommendVideoDetails item) {
        // The cover comes from getCoverImageUrl rather than getVideoCover, with default_video
        // passed as the default image.
        GlideUtil.setImg(mContext, item.getCoverImageUrl(),helper.getView(R.id.ihl_iv_cover), R.mipmap.default_video);
        helper.setText(R.id.iv_tv_title,item.getVideoTitle());
        helper.setText(R.id.iv_tv_user_name,item.getUsername());
        helper.setText(R.id.iv_tv_play_count,item.getPlayVolume());
    }
}
