/*
 * Shows each goods attribute as a titled grid of its values, and links the first two attributes.
 * Picking or clearing a value in one of them resets the stock of every value in the other. A tap
 * first passes through GoodsAttrSelectAdapter's own toggle and then reaches selectAttrs.
 * selectAttrs looks up each "first-second" combination in the commodity id map, and then looks up
 * that id's count in the count list. It writes the counts onto the other attribute's values,
 * notifies the callback and redraws every row. setGoodsDetailsInfo has to be called before any
 * selected tap reaches selectAttrs.
 */
package com.ixvodor.live.ui.mall.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.CommodityCount;
import com.ixvodor.live.modle.GoodsAttrs;
import com.ixvodor.live.modle.GoodsChildAttrs;
import com.ixvodor.live.modle.GoodsDetailsInfo;
import com.ixvodor.live.ui.mall.GridSpacingItemDecoration;
import com.ixvodor.live.ui.mall.callback.SelectAttrsCallback;
import com.beltavo.voicebase.utils.ListUtils;

import java.util.List;

public class GoodsAttrsAdapter extends BaseQuickAdapter<GoodsAttrs, BaseViewHolder> {

    /**
     * These are the horizontal and vertical gaps between value chips, in pixels.
     */
    private final int size = DensityUtil.dp2px(5);
    private final int verticalSize = DensityUtil.dp2px(10);
    private GoodsDetailsInfo goodsDetailsInfo;

    private SelectAttrsCallback selectAttrsCallback;

    public GoodsAttrsAdapter(List<GoodsAttrs> data) {
        super(R.layout.item_goods_attrs, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsAttrs item) {

        helper.setText(R.id.iga_tv_title, item.getAttrsName());

        RecyclerView rlv = helper.getView(R.id.iga_rlv);
        rlv.setNestedScrollingEnabled(false);

        GoodsAttrSelectAdapter selectAdapter;
        // A recycled row keeps its inner RecyclerView, so the adapter, grid layout and spacing
        // decoration are created only once. Adding the decoration again on every rebind would
        // stack the spacing.
        if (rlv.getAdapter() == null) {
            selectAdapter = new GoodsAttrSelectAdapter(item.getGoodsChildAttrs());
            rlv.setAdapter(selectAdapter);
            rlv.setLayoutManager(new GridLayoutManager(mContext, 3));
            rlv.addItemDecoration(new GridSpacingItemDecoration(3, size, verticalSize, false));
        } else {
            selectAdapter = (GoodsAttrSelectAdapter) rlv.getAdapter();
            selectAdapter.setNewData(item.getGoodsChildAttrs());
        }


        // The listener is replaced on every bind so that it captures the GoodsAttrs of the row
        // shown now, not the row the view was first created for.
        selectAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsChildAttrs attr = selectAdapter.getItem(position);
            selectAttrs(item, attr);
        });

    }


    /**
     * Only the first two attributes are cross-checked. With fewer than two, the method returns
     * before the callback and the redraw, and a third attribute is never touched.
     */
    public void selectAttrs(GoodsAttrs goodsAttrs, GoodsChildAttrs attrs) {

        List<GoodsAttrs> goodsAttrs1 = getData();
        if (goodsAttrs1.size() < 2) {
            return;
        }
        GoodsAttrs firstAttrs = goodsAttrs1.get(0);
        boolean isFirstAttrs = goodsAttrs.equals(firstAttrs);

        GoodsAttrs secondAttrs = goodsAttrs1.get(1);

        // The select adapter has already toggled the value before this point. So true means the
        // value was just chosen, and false means it was just cleared.
        if (attrs.isSelect()) {

            if (isFirstAttrs) {

                String attrValue1 = attrs.getChildName();

                for (GoodsChildAttrs attrChildAttr : secondAttrs.getGoodsChildAttrs()) {

                    String attrValue2 = attrChildAttr.getChildName();

                    // The key joins the first attribute's value and the second's with a hyphen.
                    // For example, choosing "Red" and checking "XL" looks up "Red-XL".
                    String attr1AndAttr2 = attrValue1 + "-" + attrValue2;

                    Integer commodityBaseId = goodsDetailsInfo.getCommodityBaseIdMap().get(attr1AndAttr2);

                    // A missing key means the combination has no commodity id. The value then gets
                    // stock 0, which greys it out and makes it unclickable in the select adapter.
                    if (commodityBaseId != null) {
                        // 当前规格选择 的数量
                        CommodityCount commodityCount =
                                ListUtils.getObj(goodsDetailsInfo.getCommodityCountList(),
                                        new CommodityCount(String.valueOf(commodityBaseId)));
                        if (commodityCount != null) {
                            attrChildAttr.setRepertoryCount(commodityCount.getCommodityCount());
                        } else {
                            attrChildAttr.setRepertoryCount(0);
                        }
                    } else {
                        // 数量为0
                        attrChildAttr.setRepertoryCount(0);
                    }

                }

            } else {

                for (GoodsChildAttrs attrChildAttr1 : firstAttrs.getGoodsChildAttrs()) {

                    String attrValue1 = attrChildAttr1.getChildName();

                    String attrValue2 = attrs.getChildName();

                    String attr1AndAttr2 = attrValue1 + "-" + attrValue2;

                    Integer commodityBaseId = goodsDetailsInfo.getCommodityBaseIdMap().get(attr1AndAttr2);

                    if (commodityBaseId != null) {
                        // 当前规格选择 的数量
                        CommodityCount commodityCount =
                                ListUtils.getObj(goodsDetailsInfo.getCommodityCountList(),
                                        new CommodityCount(String.valueOf(commodityBaseId)));
                        if (commodityCount != null) {
                            attrChildAttr1.setRepertoryCount(commodityCount.getCommodityCount());
                        } else {
                            attrChildAttr1.setRepertoryCount(0);
                        }
                    } else {
                        // 数量为0
                        attrChildAttr1.setRepertoryCount(0);
                    }

                }

            }

        } else {
            // 还原可选
            if (isFirstAttrs) {
                for (GoodsChildAttrs attrChildAttr : secondAttrs.getGoodsChildAttrs()) {
                    // -1 makes the value selectable again, because the select adapter only greys
                    // out and blocks a count of exactly 0.
                    attrChildAttr.setRepertoryCount(-1);
                }
            } else {
                for (GoodsChildAttrs attrChildAttr : firstAttrs.getGoodsChildAttrs()) {
                    attrChildAttr.setRepertoryCount(-1);
                }
            }
        }

        if (selectAttrsCallback != null) {
            selectAttrsCallback.onSelect(attrs);
        }

        // Redraws every row so that the other attribute's chips show their new counts and colours.
        notifyDataSetChanged();
    }


    public void setGoodsDetailsInfo(GoodsDetailsInfo goodsDetailsInfo) {
        this.goodsDetailsInfo = goodsDetailsInfo;
    }

    public void setSelectAttrsCallback(SelectAttrsCallback selectAttrsCallback) {
        this.selectAttrsCallback = selectAttrsCallback;
    }
}
