/*
 * Binds GoodsListInfo items to item_goods cells and can install itself in a two-column vertical
 * staggered grid. The constructor sets up two taps: one on a whole cell opens the goods detail
 * screen, passing the cell's ig_iv image along, and one on the ig_tv_vip child opens a popup
 * listing that item's discounts. convert fills each recycled cell from its item: a status overlay,
 * a flag badge, the image, the title and the price rows. The keyword stored by setKeyContent is
 * shared by every bind, and only cells bound after it is set show the new highlighting.
 */
package com.ixvodor.live.ui.mall.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jasonutil.util.StringUtils;
import com.nesp.android.cling.util.ListUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.GoodsListInfo;
import com.ixvodor.live.ui.activity.search.KeywordColorUtil;
import com.ixvodor.live.ui.liveplayer.view.DensityUtils;
import com.ixvodor.live.ui.mall.GoodsDetailsActivity;
import com.ixvodor.live.ui.mall.StaggeredGridItemDecoration;
import com.ixvodor.live.ui.mall.VipDetailsPopupWindow;
import com.ixvodor.live.utils.ClickUtil;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

/**
 * 商品adapter
 */

public class MallGoodsListAdapter extends BaseQuickAdapter<GoodsListInfo, BaseViewHolder> {

    /**
     * Stores the keyword used to colour matches in titles. A null or empty value turns
     * highlighting off. Cells already on screen keep their old title until they are bound again.
     */
    public void setKeyContent(String keyContent) {
        this.keyContent = keyContent;
    }

    /**
     * Read by convert on every bind; null until setKeyContent is called.
     */
    private String keyContent;


    public MallGoodsListAdapter(List<GoodsListInfo> data) {
        super(R.layout.item_goods, data);
        // Taps for which ClickUtil.hasExecute() returns false are dropped. mContext is cast to
        // Activity, so the adapter must be created with an Activity context.
        setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            View itemImg = view.findViewById(R.id.ig_iv);
            GoodsDetailsActivity.start((Activity) mContext, itemImg, getItem(position));
        });

        // The only child view registered in convert is ig_tv_vip, so this opens the discount popup
        // for that row. The popup is given the tapped view's measured width.
        setOnItemChildClickListener((adapter, view, position) -> {
            GoodsListInfo item = getItem(position);
            new VipDetailsPopupWindow(mContext, item.getDiscountList(), view.getMeasuredWidth(), -2).showUp(view);
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsListInfo item) {

        View emptyView = holder.getView(R.id.ig_layout_empty);
        ImageView statueImgView = holder.getView(R.id.ig_iv_goods_statue);
        ImageView flagImgView = holder.getView(R.id.ig_iv_goods_flag);

        // Status 2 shows the empty overlay only when stock is 0 or less, for example stock 5 gives
        // GONE and stock 0 gives VISIBLE. Any other status always shows the overlay, with swkm for
        // status 1 and hdjs for everything else.
        if (item.getGoodsStatus() == 2) {
            emptyView.setVisibility(item.getStock() > 0 ? View.GONE : View.VISIBLE);
            statueImgView.setImageResource(R.mipmap.goods_empty_icon);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            statueImgView.setImageResource(item.getGoodsStatus() == 1 ? R.mipmap.swkm : R.mipmap.hdjs);
        }

        // Flags 1 to 3 each pick a badge. Any other flag sets a transparent drawable, so a
        // recycled view does not keep the badge of the item it showed before.
        switch (item.getFlag()) {
            case 1: {
                flagImgView.setImageResource(R.mipmap.commodity_hot);
            }
            break;
            case 2: {
                flagImgView.setImageResource(R.mipmap.commodity_popularity);
            }
            break;
            case 3: {
                flagImgView.setImageResource(R.mipmap.commodity_burst);
            }
            break;
            default: {
                flagImgView.setImageResource(R.drawable.transparent_drawable);
            }
            break;
        }

        ImageView imageView = holder.getView(R.id.ig_iv);
        GlideUtil.setImg(mContext, item.getFirstImageUrl(), imageView, R.mipmap.default_video);
        // Must be registered on every bind so that the constructor's child-click listener receives
        // taps on ig_tv_vip.
        holder.addOnClickListener(R.id.ig_tv_vip);

        // True only for a non-empty discount list. It controls whether the old price, the VIP
        // price and the ig_tv_vip button are visible.
        boolean hasDiscount = !ListUtils.isEmpty(item.getDiscountList());

        // With a keyword, the title passes through KeywordColorUtil.findSearch with colour
        // #FF3441; otherwise the plain name is set.
        if (!StringUtils.isEmpty(keyContent)) {
            holder.setText(R.id.ig_tv_title, KeywordColorUtil.findSearch(Color.parseColor("#FF3441"), item.getCommodityName(), keyContent));
        } else {
            holder.setText(R.id.ig_tv_title, item.getCommodityName());
        }

        // Prices are shown as the value followed by " 钻石", so a unit price of 120 shows as "120
        // 钻石".
        holder.setText(R.id.ig_tv_old_price, String.format("%s 钻石", item.getUnitPrice()));
        TextView vipPrice = holder.getView(R.id.ig_tv_vip_price);

        // The texts are set whether or not they are visible, so a view that is hidden still holds
        // this item's values.
        holder.getView(R.id.ig_tv_old_price).setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
        vipPrice.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
        vipPrice.setText(String.format("%s 钻石", item.getDiscountMoney()));

        holder.getView(R.id.ig_tv_vip).setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
        // A member diamond value of zero or less hides both the ig_bt_wang_vip button and the
        // member price text.
        holder.getView(R.id.ig_bt_wang_vip).setVisibility(item.getMemberDiamond() <= 0 ? View.GONE : View.VISIBLE);
        holder.getView(R.id.ig_tv_wang_old_price).setVisibility(item.getMemberDiamond() <= 0 ? View.GONE : View.VISIBLE);
        holder.setText(R.id.ig_tv_wang_old_price, String.format("%s 钻石", item.getMemberDiamond()));

    }

    /**
     * Uses the default decoration setting isOutLine = false.
     */
    public void initRecyclerView(RecyclerView recyclerView) {
        initRecyclerView(recyclerView, false);
    }

    /**
     * Sets up 2 vertical columns with 10dp spacing converted to pixels, then attaches this
     * adapter. Each call adds another decoration, so call this only once per RecyclerView or the
     * spacing adds up.
     */
    public void initRecyclerView(RecyclerView recyclerView, boolean isOutLine) {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        final StaggeredGridItemDecoration decoration = new StaggeredGridItemDecoration(DensityUtils.dip2px(recyclerView.getContext(), 10), isOutLine);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(this);
    }
}
