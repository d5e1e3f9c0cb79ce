/*
 * Lists room types as icon and title rows with single selection: select resets every flag and
 * redraws, and convert picks the selected or default icon from each item's flag.
 */
package com.beltavo.voicesdk.adapter;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.model.RoomTypeInfo;
import com.beltavo.voicesdk.R;

import java.util.List;

public class RoomTypeAdapter extends BaseQuickAdapter<RoomTypeInfo, BaseViewHolder> {

    public RoomTypeAdapter(List<RoomTypeInfo> dataList) {
        super(R.layout.item_room_type_vs, dataList);
    }

    /**
     * Clears every item's flag before marking the one at position, so at most one stays selected.
     */
    public void select(int position) {
        RoomTypeInfo item = getItem(position);
        for (RoomTypeInfo data : getData()) {
            data.setSelect(false);
        }
        item.setSelect(true);
        // A full refresh is used because any row may have lost its selection.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomTypeInfo item) {
        // The row and title selected states follow the flag, so the layout's selectors can style
        // them.
        helper.itemView.setSelected(item.isSelect());
        helper.setText(R.id.irtv_tv_title, item.getName());
        helper.getView(R.id.irtv_tv_title).setSelected(item.isSelect());
        VoiceConfig.getInstance().getImageLoadEngine().load(mContext, item.isSelect() ? item.getImgUrl() : item.getDefImgUrl(), helper.getView(R.id.irtv_iv_icon));
    }
}
