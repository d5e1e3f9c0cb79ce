/*
 * Binds ranked video tiles for one channel type, each with a cover, a title, a play count and a
 * numbered badge. An item with an empty video id shows the show-more layout in place of the cover.
 */
package com.ixvodor.live.ui.watching.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jasonutil.util.StringUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.SelectedRecommendVideoDetails;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class RecommendChannelAdapter extends BaseQuickAdapter<SelectedRecommendVideoDetails, BaseViewHolder> {
    /**
     * Badge tints, one each for ranks one, two and three, and a shared one for every later rank.
     */
    private final int color1 = Color.parseColor("#F94374");
    private final int color2 = Color.parseColor("#FB6D3D");
    private final int color3 = Color.parseColor("#F8B70E");
    private final int color4 = Color.parseColor("#E0DEDE");

    public RecommendChannelAdapter(List<SelectedRecommendVideoDetails> data) {
        super(R.layout.item_recommend_channel,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectedRecommendVideoDetails item) {
        helper.setGone(R.id.irc_layout_show_more,StringUtils.isEmpty(item.getVideoId()));
        helper.setGone(R.id.irc_layout_cover,!StringUtils.isEmpty(item.getVideoId()));
        GlideUtil.setImg(mContext,item.getVideoCover(),helper.getView(R.id.irc_iv_cover),R.mipmap.default_video);
        // Rank comes from the holder's adapter position, not from the item data, so the first item
        // is rank 1.
        int rank = helper.getAdapterPosition() + 1;
        helper.setText(R.id.irc_tv_sort_num,String.valueOf(rank));
        helper.setText(R.id.irc_tv_play_num,item.getPlayVolume());
        // Top three ranks get their own badge colors
        helper.getView(R.id.irc_tv_sort_num).getBackground().mutate().setTint(rank==1 ? color1 : (rank==2 ? color2 : (rank==3 ? color3 : color4)));
        helper.setText(R.id.irc_tv_title,item.getVideoName());
    }
}
