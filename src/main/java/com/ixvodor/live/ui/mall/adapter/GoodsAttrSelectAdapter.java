/*
 * Shows the values of one goods attribute as selectable chips. The internal click handler ignores
 * values whose stock is exactly 0. Otherwise it toggles the tapped value, clears every value with
 * a different name, and then forwards the click to the listener stored by the overridden
 * setOnItemClickListener.
 */
package com.ixvodor.live.ui.mall.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.GoodsChildAttrs;
import com.ixvodor.live.utils.ColorUtil;

import java.util.List;

public class GoodsAttrSelectAdapter extends BaseQuickAdapter<GoodsChildAttrs, BaseViewHolder> {


    private OnItemClickListener listener;

    public GoodsAttrSelectAdapter(List<GoodsChildAttrs> data) {
        super(R.layout.item_goods_attr_select, data);

        super.setOnItemClickListener((adapter, view, position) -> {
            GoodsChildAttrs attr = getItem(position);
            // A count of -1, which GoodsAttrsAdapter sets to make a value selectable again, is not
            // blocked here. Only exactly 0 is.
            if (attr.getRepertoryCount() == 0) {
                return;
            }

            attr.setSelect(!attr.isSelect());

            for (GoodsChildAttrs attrs : getData()) {
                if (!attr.getChildName().equals(attrs.getChildName())) {
                    attrs.setSelect(false);
                }
            }

            if (listener != null) {
                listener.onItemClick(adapter, view, position);
            }
        });
    }

    /**
     * Returns the first selected value, or null when no value is selected.
     */
    public GoodsChildAttrs getSelectAttr() {
        for (GoodsChildAttrs attr : getData()) {
            if (attr.isSelect()) {
                return attr;
            }
        }
        return null;
    }

    /**
     * This override leaves the base adapter's click handler as the one from the constructor. The
     * listener passed in therefore runs only after the selection has already changed.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsChildAttrs item) {
        TextView itemView = (TextView) helper.itemView;
        itemView.setText(item.getChildName());
        // For the text colour, sold out takes priority over selected. The background still follows
        // the selection flag alone.
        if (item.getRepertoryCount() == 0) {
            itemView.setTextColor(ColorUtil.getColor(R.color.gray));
        } else if (item.isSelect()) {
            itemView.setTextColor(ColorUtil.getColor(R.color.r_FF3434));
        } else {
            itemView.setTextColor(ColorUtil.getColor(R.color.black1));
        }
        itemView.setBackgroundResource(item.isSelect() ? R.drawable.shape_red_s_r2 :
                R.drawable.shape_c8_r2);
    }
}
