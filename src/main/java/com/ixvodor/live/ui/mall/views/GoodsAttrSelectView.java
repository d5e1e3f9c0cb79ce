/*
 * A goods picker for attributes and quantity. updateUI either shows a plain description with a
 * quantity capped at the item's total count, or turns the item's attribute list into option groups
 * for GoodsAttrsAdapter. The adapter reports each option tap to onSelect, which resets the
 * quantity maximum from that option's stock and, once every group has a pick, raises the quantity
 * to at least 1. Option taps and quantity edits are both passed to every registered
 * SelectAttrsAndNumberCallback, together with the adapter's current groups. onSelect reads
 * goodsDetailsInfo, so updateUI has to run first.
 */
package com.ixvodor.live.ui.mall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.example.jasonutil.util.StringUtils;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.AttributeInfo;
import com.ixvodor.live.modle.CommodityCount;
import com.ixvodor.live.modle.GoodsAttrs;
import com.ixvodor.live.modle.GoodsChildAttrs;
import com.ixvodor.live.modle.GoodsDetailsInfo;
import com.ixvodor.live.ui.mall.adapter.GoodsAttrsAdapter;
import com.ixvodor.live.ui.mall.callback.OnNumberChangeCallback;
import com.ixvodor.live.ui.mall.callback.SelectAttrsAndNumberCallback;
import com.ixvodor.live.ui.mall.callback.SelectAttrsCallback;
import com.ixvodor.live.ui.widget.SubAddEditTextView;

import java.util.ArrayList;
import java.util.List;

public class GoodsAttrSelectView extends ConstraintLayout implements SelectAttrsCallback, OnNumberChangeCallback {

    // Bound by GoodsAttrSelectView$$ViewInjector
    TextView vgsnTvNumber;
    RecyclerView rlvAttrs;
    SubAddEditTextView vgasEt;
    TextView vgasTvDesc;

    /**
     * Created with no data in initView; updateUI replaces its groups, and hasSelectFinish and the
     * callbacks read them back.
     */
    private GoodsAttrsAdapter adapter;

    /**
     * Listeners in the order they were added; addSelectAttrsAndNumberCallback refuses duplicates.
     */
    private ArrayList<SelectAttrsAndNumberCallback> callbacks = new ArrayList<>();

    /**
     * Set by updateUI; onSelect falls back to its total count, and processOneAttrs reads its id
     * map and stock list.
     */
    private GoodsDetailsInfo goodsDetailsInfo;

    public GoodsAttrSelectView(Context context) {
        super(context);
        init(context, null);
    }

    public GoodsAttrSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GoodsAttrSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The layout is inflated into this view before injecting, so the bound fields are non-null
     * when initView uses them.
     */
    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_goods_attr_select, this);
        ButterKnife.inject(this);
        initView(context);
    }

    private void initView(Context context) {
        rlvAttrs.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GoodsAttrsAdapter(null);
        rlvAttrs.setAdapter(adapter);
        // Lets an enclosing scrolling parent handle scrolling instead of the list.
        rlvAttrs.setNestedScrollingEnabled(false);
        // The maximum stays 0 until updateUI or onSelect supplies a stock count.
        vgasEt.setMax(0);

        // Option taps reach onSelect and quantity edits reach onChange.
        adapter.setSelectAttrsCallback(this);
        vgasEt.setOnNumberChangeCallback(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again after onDetachedFromWindow has reset the fields, so a view that is removed
        // and added back keeps working.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the bound view fields, so updateUI must not be called until the view is attached again.
        ButterKnife.reset(this);
    }

    public void updateUI(GoodsDetailsInfo goodsDetailsInfo){
        setVisibility(VISIBLE);
        this.goodsDetailsInfo = goodsDetailsInfo;
        // A non-empty description takes the place of the option groups: the adapter is not touched
        // in this branch, and the quantity is capped at the total count.
        if(!StringUtils.isEmpty(goodsDetailsInfo.getAttributeDescription())){
            vgasTvDesc.setVisibility(VISIBLE);
            vgasTvDesc.setText(goodsDetailsInfo.getAttributeDescription());
            vgasEt.setMax(goodsDetailsInfo.getGoodsCount());
            // With nothing to pick, the quantity starts at 1 as a finished pick raises it; the
            // field's watcher tells the listeners.
            if(vgasEt.getNumber() <= 0) vgasEt.setNumber(1);
        }else{
            vgasTvDesc.setVisibility(GONE);
            List<AttributeInfo> attributeList = goodsDetailsInfo.getAttributeList();
            // With no attributes nothing changes; the adapter keeps its old groups and the maximum
            // stays as it was.
            if(ListUtils.isEmpty(attributeList)){
                return;
            }
            List<GoodsAttrs> goodsAttrs = new ArrayList<>();
            for (AttributeInfo attributeInfo : attributeList) {
                GoodsAttrs goodsAttr = new GoodsAttrs();
                goodsAttr.setAttrsName(attributeInfo.getAttributeTypeName());
                goodsAttr.setAttrsType(attributeInfo.getAttributeType());
                ArrayList<GoodsChildAttrs> childAttrs = new ArrayList<>();
                goodsAttr.setGoodsChildAttrs(childAttrs);
                // The group is added before its options are filled, so an attribute with no option
                // names still shows as an empty group, and processOneAttrs then does nothing.
                goodsAttrs.add(goodsAttr);

                List<String> attributeNameList = attributeInfo.getAttributeNameList();
                if(ListUtils.isEmpty(attributeNameList)){
                    continue;
                }
                for (String name : attributeNameList) {
                    childAttrs.add(new GoodsChildAttrs(name));
                }

                // When the item's total count is 0 or below, each option in this group gets a
                // stock of 0.
                if(goodsDetailsInfo.getGoodsCount() <= 0){
                    for (GoodsChildAttrs childAttr : childAttrs) {
                        childAttr.setRepertoryCount(0);
                    }
                }
            }
            adapter.setGoodsDetailsInfo(goodsDetailsInfo);
            adapter.setNewData(goodsAttrs);

            // Runs after setNewData because processOneAttrs passes these same group objects to
            // adapter.selectAttrs.
            processOneAttrs(goodsAttrs);
        }


    }

    /**
     * Preselects the only option of the first two attributes when every attribute
     * has exactly one option and that combination is in stock.
     */
    private void processOneAttrs(List<GoodsAttrs> goodsAttrs){
        boolean allSingleOption = true;
        for (GoodsAttrs goodsAttr : goodsAttrs) {
            if(ListUtils.getSize(goodsAttr.getGoodsChildAttrs()) != 1){
                allSingleOption = false;
            }
        }
        // At least two groups are needed because the key comes from the first two; for example,
        // groups [Red] and [L] give "Red-L", and any further single-option group is left out of
        // the key.
        if(!allSingleOption || ListUtils.getSize(goodsAttrs) < 2){
            return;
        }
        GoodsChildAttrs attrs0 = goodsAttrs.get(0).getGoodsChildAttrs().get(0);
        GoodsChildAttrs attrs1 = goodsAttrs.get(1).getGoodsChildAttrs().get(0);
        String key = attrs0.getChildName() + "-" + attrs1.getChildName();
        Integer baseId = goodsDetailsInfo.getCommodityBaseIdMap().get(key);
        if(baseId != null){
            // A probe CommodityCount built from the id's string form finds the stock entry; a
            // missing entry or a count of 0 or less leaves everything unselected.
            CommodityCount obj = ListUtils.getObj(goodsDetailsInfo.getCommodityCountList(), new CommodityCount(String.valueOf(baseId)));
            if(obj == null || obj.getCommodityCount() <= 0){
                return;
            }
            attrs0.setSelect(true);
            attrs1.setSelect(true);
            adapter.selectAttrs(goodsAttrs.get(0), attrs0);
            adapter.selectAttrs(goodsAttrs.get(1), attrs1);
        }
    }

    @Override
    public void onSelect(GoodsChildAttrs attrs) {
        //计算可选最大库存
        if(attrs.getRepertoryCount() == -1 || !attrs.isSelect()){
            // For example, a picked option with stock 5 caps the quantity at 5, while unpicking
            // it, or an option with stock -1, brings back the item's total count, say 20.
            vgasEt.setMax(goodsDetailsInfo.getGoodsCount());
        }else{
            vgasEt.setMax(attrs.getRepertoryCount());
        }

        if(hasSelectFinish()){
            // The quantity is raised only when it is 0 or less; a positive quantity is not changed
            // here.
            if(vgasEt.getNumber() <= 0){
                vgasEt.setNumber(1);
            }
        }

        // Each listener gets the quantity as read after that raise.
        for (SelectAttrsAndNumberCallback callback : callbacks) {
            callback.onSelect(adapter.getData(), vgasEt.getNumber());
        }
    }

    /**
     * Counts picked options across all groups and compares that with the group count; for example,
     * two groups with one pick each give 2 == 2. With no groups the result is true.
     */
    public boolean hasSelectFinish(){
        int curSelectCount = 0;
        for (GoodsAttrs goodsAttr : adapter.getData()) {
            for (GoodsChildAttrs goodsChildAttrs : goodsAttr.getGoodsChildAttrs()) {
                if(goodsChildAttrs.isSelect()){
                    curSelectCount++;
                }
            }
        }
        return curSelectCount == adapter.getData().size();
    }

    public void addSelectAttrsAndNumberCallback(SelectAttrsAndNumberCallback callback) {
        // Duplicates are found by equals, so adding the same listener twice still notifies it only
        // once.
        if(callbacks.contains(callback)){
            return;
        }
        callbacks.add(callback);
    }

    public void removeSelectAttrsAndNumberCallback(SelectAttrsAndNumberCallback callback) {
        // Removing a listener that was never added does nothing.
        callbacks.remove(callback);
    }

    @Override
    public void onChange(int number) {
        // The number from the quantity field is passed on unchanged with the current groups,
        // whether or not every group has a pick.
        for (SelectAttrsAndNumberCallback callback : callbacks) {
            callback.onSelect(adapter.getData(), number);
        }
    }
}
