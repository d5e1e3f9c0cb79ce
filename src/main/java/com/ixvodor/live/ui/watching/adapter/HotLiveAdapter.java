/*
 * Binds each live match to a card showing the match cover and title, the anchor's username and the
 * room's page view count. Taps on the anchor icon go to the adapter's item-child click listener.
 */
package com.ixvodor.live.ui.watching.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.AnchorMatches;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class HotLiveAdapter extends BaseQuickAdapter<AnchorMatches.AnchorMatchesBean, BaseViewHolder> {

    public HotLiveAdapter(List<AnchorMatches.AnchorMatchesBean> data) {
        super(R.layout.item_hot_live,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorMatches.AnchorMatchesBean item) {
        // Reads getMatchInfo, getAnchorInfo and getRoomInfo directly, so each must be non-null for
        // every item.
        GlideUtil.setImg(mContext,item.getMatchInfo().getCoverUrl(),helper.getView(R.id.ihl_iv_cover),R.mipmap.default_video);
        helper.setText(R.id.ihl_tv_live_name,item.getMatchInfo().getTitle());
        helper.setText(R.id.ihl_tv_user_name,item.getAnchorInfo().getUsername());
        helper.setText(R.id.ihl_tv_hot_number,item.getRoomInfo().getPageView());
        helper.addOnClickListener(R.id.ihl_iv_user_icon);
    }
}
