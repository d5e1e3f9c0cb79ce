/*
 * Draws page indicator dots. Each item is an Integer compared with the stored selected position,
 * and the matching dot gets the selected background.
 */
package com.beltavo.voicesdk.adapter;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicesdk.R;

import java.util.List;

public class GiftPointAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int position;
    /**
     * Stores the position and redraws every dot. For example, with data 0, 1, 2 and position 1,
     * only the dot whose value is 1 is highlighted.
     */
    public void setSelectPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    public GiftPointAdapter(List<Integer> data) {
        super(R.layout.item_gift_point_vs, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The comparison unboxes the Integer, so it compares by value.
        helper.itemView.setBackgroundResource(position == item ? R.drawable.shape_vp_point_select_vs : R.drawable.shape_vp_point_def_vs);
    }
}
