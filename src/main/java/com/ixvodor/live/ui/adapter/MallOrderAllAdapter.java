/*
 * Renders a shopper's orders as rows with the commodity image, name, payment status label, spec
 * text and a rich-text total line. Rows are inflated from item_mall_order_all, and
 * ButterKnife.inject in the holder fills their view fields. onBindViewHolder then reads the
 * order's commodity info to populate each view. notifyDataSetChanged(List) swaps in a new list and
 * redraws every row, and a tap on a row's root goes with its position to the listener set through
 * setOnItemClickListener.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lormetro.bear.engine.GlideEngine;
import com.lormetro.bear.faster.DataService;
import com.lormetro.bear.immersion.RichTextView;
import com.lormetro.bear.listener.OnItemClickListener;
import com.lormetro.bear.model.adapter.SmartRecyclerAdapter;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.mall.mode.MallCommondityInfoMode;
import com.ixvodor.live.ui.mall.mode.MallOderListMode;
import com.ixvodor.live.ui.mall.mode.MallSpecTypeInfoListMode;

import java.util.List;

public class MallOrderAllAdapter extends SmartRecyclerAdapter<MallOderListMode, MallOrderAllAdapter.ViewHolder> {

    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public MallOrderAllAdapter(Context context, List<MallOderListMode> orderList) {
        super(context, orderList);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(getInflaterView(R.layout.item_mall_order_all, parent));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // With no data the row root is hidden, and the return stops any read from the empty list.
        if (getData().size() == 0) {
            holder.action_rootview.setVisibility(View.GONE);
            return;
        }

        MallOderListMode order = this.getData().get(position);
        // A null order or null commodity info returns early, leaving a recycled row showing its
        // earlier content.
        if (order == null) {
            return;
        }
        MallCommondityInfoMode connent = order.getCommodityInfo();
        if (connent == null) {
            return;
        }
        String coverurl = connent.getCommodityImgUrl();
        // An empty or null cover address shows a local image without a network load; otherwise the
        // image is loaded with bg_100 as the placeholder.
        if (TextUtils.isEmpty(coverurl)) {
            holder.ivGif.setImageResource(R.mipmap.drawable_money1);
        } else {
            GlideEngine.getInstance().loadImage(coverurl, R.drawable.bg_100, holder.ivGif);
        }

        String commodityName = connent.getCommodityName();
        holder.tvInfo.setText(DataService.getInstance().defaultEmpty(commodityName, ""));

        // Only statuses 1, 2 and 3 have labels; any other value keeps whatever status text the row
        // last had.
        if (connent.getPayMentStatus() == 1) {
            holder.tvStatus.setText("待付款");
        } else if (connent.getPayMentStatus() == 2) {
            holder.tvStatus.setText("已付款");
        } else if (connent.getPayMentStatus() == 3) {
            holder.tvStatus.setText("废弃");
        }


        // Built as HTML for RichTextView: the two non-breaking spaces separate the goods count
        // from the total, and the font tags colour the label and the amount. For 2 goods and a
        // total of 30, the line shows the count 2, the coloured label, and then 30 in the
        // highlight colour.
        String totalText = "共" + order.getOrderInfo().getGoodsCount() + "件商品&nbsp;&nbsp;<font color=\"#000000\">合计：</font><font color=\"#FF3441\">" + connent.getTotalMomey() + "</font>钻石";

        RichTextView.setRichText(holder.textView3, totalText);


        List<MallSpecTypeInfoListMode> mallSpecTypeInfoListModes = connent.getSpecTypeInfoList();

        // Spec values are joined with two spaces after each one, trailing included, so values A
        // and B give "A  B  "; with an empty list, the selected spec goes through defaultEmpty
        // with an empty default.
        if (mallSpecTypeInfoListModes.size() > 0) {
            StringBuilder stringBuilderInfo = new StringBuilder();
            for (MallSpecTypeInfoListMode bean : mallSpecTypeInfoListModes) {
                String str_info = bean.getSpecTypeValue();
                stringBuilderInfo.append(str_info);
                stringBuilderInfo.append("  ");
            }
            holder.tvNumber.setText(stringBuilderInfo.toString());
        } else {
            String selectedSpec = connent.getSelectedSpec();
            holder.tvNumber.setText(DataService.getInstance().defaultEmpty(selectedSpec, ""));
        }

        // The lambda captures this bind's position for the click callback.
        holder.action_rootview.setOnClickListener(v -> {
            if (this.onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }

        });

    }


    /**
     * Replaces the adapter's data and then redraws every row, with no finer-grained change
     * notification.
     */
    @Override
    public void notifyDataSetChanged(List<MallOderListMode> orderList) {
        setData(orderList);
        this.notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Fields are package-private so the generated injector in this package can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout action_rootview;
        ImageView ivGif;
        TextView tvStatus;
        TextView tvInfo;
        TextView tvNumber;
        TextView textView3;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

}
