/*
 * Fills each cell of a category's medal grid with the medal's icon, name and status text,
 * inflating item_medal_wall_list per cell; clicks are wired up by the adapter that creates it.
 */
package com.ixvodor.live.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.MedalInfo;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class MedalWallListAdapter extends BaseQuickAdapter<MedalInfo.MedalInfoListBean, BaseViewHolder> {

    public MedalWallListAdapter(List<MedalInfo.MedalInfoListBean> data) {
        super(R.layout.item_medal_wall_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MedalInfo.MedalInfoListBean item) {
        GlideUtil.showNetImg(mContext, item.getResourceUrl(), (ImageView) holder.getView(R.id.imw_iv_icon));
        holder.setText(R.id.imw_tv_title, item.getMedalName());
        holder.setText(R.id.imw_tv_status, item.getMedalStatusDesc());
    }

}
