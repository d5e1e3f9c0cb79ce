/*
 * Binds each channel type to an icon-and-title cell, and gives the entry with type id -1 a fixed
 * label and a local icon.
 */
package com.ixvodor.live.ui.watching.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.ChannelInfo;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class ChannelTypeListAdapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder> {

    public ChannelTypeListAdapter(List<ChannelInfo> data) {
        super(R.layout.item_channel,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelInfo item) {
        ImageView ivIcon = helper.getView(R.id.ic_iv_icon);
        // Type id -1 marks the "all" entry
        if (item.getTypeId()==-1){
            helper.setText(R.id.ic_tv_title,"全部");
            ivIcon.setImageResource(R.mipmap.all_classify_whole_normal);
        }else {
            // Other entries load their icon from resourceUrl, with default_icon passed as the
            // default image, and show the type's own name.
            GlideUtil.setImg(mContext,item.getResourceUrl(),ivIcon,R.mipmap.default_icon);
            helper.setText(R.id.ic_tv_title,item.getTypeName());
        }
    }
}
