/*
 * Shows a list of video set types with a single selection: select clears the flag on every item,
 * sets it on the chosen one and redraws all rows. convert copies each item's flag onto both the
 * row view and its title view, so their selected-state styling follows it.
 */
package com.beltavo.videosdk.adapter;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.model.VideoSetTypeInfo;
import com.beltavo.voicesdk.R;

import java.util.List;

public class AllVideoSetTypeAdapter extends BaseQuickAdapter<VideoSetTypeInfo, BaseViewHolder> {

    public AllVideoSetTypeAdapter(List<VideoSetTypeInfo> data) {
        super(R.layout.item_video_set_type_vs, data);
    }

    /**
     * 选中
     */
    public void select(int position) {
        final VideoSetTypeInfo setTypeInfo = getItem(position);
        for (VideoSetTypeInfo typeInfo : getData()) {
            typeInfo.setSelect(false);
        }
        setTypeInfo.setSelect(true);
        // The whole list is refreshed because the previously selected row can be at any position.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoSetTypeInfo item) {

        helper.itemView.setSelected(item.isSelect());

        helper.setText(R.id.irtv_tv_title, item.getName());

        helper.getView(R.id.irtv_tv_title).setSelected(item.isSelect());

    }
}
