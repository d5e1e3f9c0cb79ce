/*
 * Shows a ranked hot-search list of GoodsListInfo items in item_mall_hot_search cells. A tap on a
 * cell opens the goods detail screen with the imhs_iv image. convert shows the image and the
 * title, a 1-based rank whose background colour marks the top three, and an optional mark label.
 */
package com.ixvodor.live.ui.mall.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jasonutil.util.StringUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.GoodsListInfo;
import com.ixvodor.live.ui.mall.GoodsDetailsActivity;
import com.ixvodor.live.utils.ClickUtil;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class MallHotSearchAdapter extends BaseQuickAdapter<GoodsListInfo, BaseViewHolder> {

    public MallHotSearchAdapter(List<GoodsListInfo> data) {
        super(R.layout.item_mall_hot_search, data);
        setOnItemClickListener((adapter, view, position) -> {
            // A tap is dropped when ClickUtil.hasExecute() returns false. mContext must be an
            // Activity for this cast to work.
            if (!ClickUtil.hasExecute()) return;
            View itemImg = view.findViewById(R.id.imhs_iv);
            GoodsDetailsActivity.start((Activity) mContext, itemImg, getItem(position));
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsListInfo item) {
        GlideUtil.setImg(mContext, item.getFirstImageUrl(), (ImageView) holder.getView(R.id.imhs_iv), R.mipmap.default_video);

        // The rank comes from the holder's adapter position plus one. For example, the third row,
        // position 2, shows "3" with the fb9737 background.
        int position = holder.getAdapterPosition() + 1;
        holder.setText(R.id.imhs_tv_number, String.valueOf(position));
        holder.setText(R.id.imhs_tv_title, item.getCommodityName());
        // The default background, used from rank 4 onward.
        int backgroundRes = R.drawable.shape_red_d2cfd2_r2;
        switch (position) {
            case 1:
                backgroundRes = R.drawable.shape_red_fe443_r2;
                break;
            case 2:
                backgroundRes = R.drawable.shape_red_fb6b3d_r2;
                break;
            case 3:
                backgroundRes = R.drawable.shape_red_fb9737_r2;
                break;
        }
        holder.setBackgroundRes(R.id.imhs_tv_number, backgroundRes);

        TextView markView = holder.getView(R.id.imhs_tv_mark);
        String commodityMark = item.getCommodityMark();
        // A null or empty mark hides the label. "爆" gets the fe443 background and any other
        // non-empty mark gets the fb6b3d one.
        markView.setVisibility(StringUtils.isEmpty(commodityMark) ? View.GONE : View.VISIBLE);
        markView.setText(commodityMark);
        markView.setBackgroundResource("爆".equals(commodityMark) ? R.drawable.shape_red_fe443_r2 : R.drawable.shape_red_fb6b3d_r2);
    }
}
