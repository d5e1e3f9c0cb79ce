/*
 * Shows circle types with BaseQuickAdapter using item_circle_type. Each item's selected flag sets
 * the layout's selected state and controls whether the selection mark is visible.
 */
package com.ixvodor.live.ui.circle.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.CircleListResp;

import java.util.List;

public class CircleTypeAdapter extends BaseQuickAdapter<CircleListResp.CircleInfoTypeList, BaseViewHolder> {
    private Context mContext;
    public CircleTypeAdapter(List<CircleListResp.CircleInfoTypeList> data, Context context) {
        super(R.layout.item_circle_type, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleListResp.CircleInfoTypeList item) {
        helper.setText(R.id.circleTypeName, item.getCircleTypeName());
        // Setting the layout's selected state lets a state-based background show which type is
        // active.
        helper.getView(R.id.circleTypeLayout).setSelected(item.isSelected());
        // With this BaseViewHolder, the flag means visible, so the mark shows only for the
        // selected type and is gone otherwise.
        helper.setGone(R.id.selectMark, item.isSelected());
    }
}
