/*
 * Lists DiscountInfo rows in item_vip_details cells, one text line per row.
 */
package com.ixvodor.live.ui.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.DiscountInfo;

import java.util.List;

public class VipDetailsAdapter extends BaseQuickAdapter<DiscountInfo, BaseViewHolder> {
    public VipDetailsAdapter(List<DiscountInfo> data) {
        super(R.layout.item_vip_details, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountInfo item) {
        // Joins the level and the discount with a single space, for example level "V1" and
        // discount "9" give "V1 9".
        helper.setText(R.id.ivd_tv, String.format("%s %s", item.getLevel(), item.getDiscount()));
    }

}
