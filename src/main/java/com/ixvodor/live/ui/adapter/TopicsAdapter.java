/*
 * Shows each SpecialNews as one cover image in an item_home_special row. convert loads the cover
 * URL into the coverUrl view with rounded corners through GlideUtil, passing
 * R.mipmap.default_video along. No other SpecialNews field is bound.
 */
package com.ixvodor.live.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.SpecialNews;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

/**
 * 专题
 */
public class TopicsAdapter extends BaseQuickAdapter<SpecialNews, BaseViewHolder> {

    public TopicsAdapter(List<SpecialNews> data) {
        super(R.layout.item_home_special, data);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, SpecialNews specialNews) {
        GlideUtil.setRoundedCornersImg(mContext, specialNews.getCover(), (ImageView) baseViewHolder.getView(R.id.coverUrl),R.mipmap.default_video);
    }
}
