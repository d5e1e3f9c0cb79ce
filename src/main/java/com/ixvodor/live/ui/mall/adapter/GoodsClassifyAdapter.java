/*
 * Shows goods categories as a single-choice list, with the selected category's text in red. The
 * internal click handler clears every item's flag, marks the tapped item, calls the listener
 * stored by the overridden setOnItemClickListener, and then redraws. getSelectPosition reads the
 * flags back.
 */
package com.ixvodor.live.ui.mall.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.GoodsClassifyInfo;
import com.ixvodor.live.utils.ColorUtil;

import java.util.List;

public class GoodsClassifyAdapter extends BaseQuickAdapter<GoodsClassifyInfo, BaseViewHolder> {

    private OnItemClickListener listener;


    public GoodsClassifyAdapter(List<GoodsClassifyInfo> data) {
        super(R.layout.item_goods_classify, data);

        super.setOnItemClickListener((adapter, view, position) -> {
            for (GoodsClassifyInfo classifyInfo : getData()) {
                classifyInfo.setSelect(false);
            }
            GoodsClassifyInfo classifyInfo = getItem(position);
            classifyInfo.setSelect(true);
            // The listener runs after the flags change and before the redraw. A call to
            // getSelectPosition inside the listener therefore returns the tapped position.
            if (listener != null) {
                listener.onItemClick(adapter, view, position);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Scans in order and returns the index of the first flagged item. Returns -1 when no flag is
     * set, for example on data that nothing has marked yet.
     */
    public int getSelectPosition() {
        for (int i = 0; i < getData().size(); i++) {
            GoodsClassifyInfo classifyInfo = getData().get(i);
            if (classifyInfo.isSelect()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsClassifyInfo item) {
        TextView itemView = (TextView) helper.itemView;
        itemView.setText(item.getClassifyName());
        itemView.setTextColor(ColorUtil.getColor(item.isSelect() ? R.color.r_FF3434 :
                R.color.c_999999));
    }
}
