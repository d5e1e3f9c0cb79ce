/*
 * Shows the header of a mall goods detail screen: an image pager with a page counter, the title,
 * stock, freight text and up to three price lines, plus a call-center button with a short-lived
 * tip. updateUI stores the GoodsDetailsInfo that the price, stock, timer and VIP-popup code all
 * read, so it must run before onSelect or a tap on the VIP label. onSelect receives the chosen
 * attribute groups, recomputes stock and looks up a per-combination price keyed by the first two
 * groups' selected child names. A single five-second countdown shows the helper tip, and opening
 * the call center hides the tip and cancels the countdown.
 */
package com.ixvodor.live.ui.mall.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.example.jasonutil.util.StringUtils;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.GoodsAttrs;
import com.ixvodor.live.modle.GoodsChildAttrs;
import com.ixvodor.live.modle.GoodsDetailsInfo;
import com.ixvodor.live.ui.liveplayer.CallCenterActivity;
import com.ixvodor.live.ui.mall.VipDetailsPopupWindow;
import com.ixvodor.live.ui.mall.adapter.GoodsTopImageAdapter;
import com.ixvodor.live.ui.mall.callback.SelectAttrsAndNumberCallback;
import com.ixvodor.live.utils.IntentStart;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GoodsTopInfoView extends ConstraintLayout implements SelectAttrsAndNumberCallback {

    @InjectView(R.id.vgti_viewpager)
    ViewPager2 vgtiViewpager;
    @InjectView(R.id.vgti_tv_is_free)
    TextView vgtiTvIsFree;
    @InjectView(R.id.vgti_tv_title)
    TextView vgtiTvTitle;
    @InjectView(R.id.vgti_tv_inventory)
    TextView vgtiTvInventory;
    @InjectView(R.id.vgti_tv_pages_number)
    TextView vgtiTvPagesNumber;
    @InjectView(R.id.ig_bt_original)
    TextView igBtOriginal;
    @InjectView(R.id.ig_tv_old_price)
    TextView igTvOldPrice;
    @InjectView(R.id.ig_bt_wang_vip)
    TextView igBtWangVip;
    @InjectView(R.id.ig_tv_wang_old_price)
    TextView igTvWangOldPrice;
    @InjectView(R.id.ig_tv_vip)
    TextView igTvVip;
    @InjectView(R.id.ig_tv_vip_price)
    TextView igTvVipPrice;
    @InjectView(R.id.am_bt_call_center)
    ImageView amBtCallCenter;
    @InjectView(R.id.vgti_tv_call_center_desc)
    TextView vgtiTvCallCenterDesc;
    @InjectView(R.id.ig_tv_wang_old_price_desc)
    TextView igTvWangOldPriceDesc;
    @InjectView(R.id.ig_tv_vip_price_desc)
    TextView igTvVipPriceDesc;

    /**
     * Assigned only by updateUI, and only with a non-null value.
     */
    private GoodsDetailsInfo goodsDetailsInfo;

    private GoodsTopImageAdapter adapter;

    /**
     * Latest groups passed to onSelect; while it is null, getAttrKey returns an empty key.
     */
    private List<GoodsAttrs> attrs;

    public GoodsTopInfoView(Context context) {
        super(context);
        init(context,null);
    }

    public GoodsTopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public GoodsTopInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Order matters: the layout must be inflated before ButterKnife.inject, because every binding
     * is required and is looked up among this view's children, and initView and initListener
     * already use the bound fields.
     */
    private void init(Context context, AttributeSet attrs){
        View.inflate(context, R.layout.view_goods_top_info,this);
        ButterKnife.inject(this);
        initView();
        initListener();
    }

    private void initView() {
        // Starts with no images; updateUI supplies the list later through setNewData.
        adapter = new GoodsTopImageAdapter(null);
        vgtiViewpager.setAdapter(adapter);
        Glide.with(this).load(R.mipmap.call_center_logo_2).into(amBtCallCenter);
    }

    private void initListener(){
        vgtiViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based position over the image count, so the third of five images reads
                // "3/5".
                vgtiTvPagesNumber.setText(String.format("%s/%s",position + 1,adapter.getData().size()));
            }
        });
        igTvVip.setOnClickListener(view -> {
            // The popup is as wide as the tapped label and lists the discount entries of the
            // stored goods.
            VipDetailsPopupWindow vipDetailsPopupWindow = new VipDetailsPopupWindow(getContext(),
                    goodsDetailsInfo.getDiscountList(),view.getMeasuredWidth(),ViewGroup.LayoutParams.WRAP_CONTENT);
            vipDetailsPopupWindow.showUp(view);
        });
        amBtCallCenter.setOnClickListener(view -> startCallCenter());
        vgtiTvCallCenterDesc.setOnClickListener(view -> startCallCenter());
    }

    /**
     * Besides opening the screen, this hides the tip and cancels its countdown, so onFinish cannot
     * act on the tip afterwards.
     */
    private void startCallCenter(){
        IntentStart.star(getContext(), CallCenterActivity.class);
        vgtiTvCallCenterDesc.setVisibility(GONE);
        stopTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer is cancelled as well, because its onFinish touches vgtiTvCallCenterDesc, which
        // reset has just set to null.
        ButterKnife.reset(this);
        stopTimer();
    }

    public void updateUI(GoodsDetailsInfo goodsDetailsInfo){
        if (goodsDetailsInfo == null) {
            return;
        }
        this.goodsDetailsInfo = goodsDetailsInfo;
        // startTimer returns early once a timer exists and stopTimer never clears it, so the tip
        // is shown at most once per view, however often updateUI runs.
        startTimer();
        updatePriceUI();
        adapter.setNewData(goodsDetailsInfo.getCommodityImgUrlList());
        // Computed after setNewData so the total counts the new images; the current pager position
        // is kept.
        vgtiTvPagesNumber.setText(String.format("%s/%s",vgtiViewpager.getCurrentItem()+ 1,adapter.getData().size()));
        vgtiTvTitle.setText(goodsDetailsInfo.getCommodityName());
        vgtiTvInventory.setText(String.format("库存 %s",goodsDetailsInfo.getGoodsCount()));
        vgtiTvIsFree.setText(goodsDetailsInfo.getFreight());
    }

    /**
     * Starts from the goods-level prices. When the goods have attributes and a price map, the
     * entry for the current attribute key replaces them; if there is no such entry, the first
     * entry the map iterates is used. VIP lines depend on a non-empty discount list, and member
     * lines on a member price above zero.
     */
    private void updatePriceUI() {
        boolean vipSwitch = !ListUtils.isEmpty(goodsDetailsInfo.getDiscountList());
        long unitPrice = goodsDetailsInfo.getUnitPrice();
        long wangVipUnitPrice = goodsDetailsInfo.getMemberDiamond();
        long discountUnitPrice = goodsDetailsInfo.getDiscountUnitPrice();
        if (!ListUtils.isEmpty(goodsDetailsInfo.getAttributeList()) && goodsDetailsInfo.getCommodityPriceMap() != null){
            GoodsDetailsInfo.PriceInfo priceInfo = goodsDetailsInfo.getCommodityPriceMap().get(getAttrKey());
            if (priceInfo != null){
                unitPrice = priceInfo.getUnitPrice();
                wangVipUnitPrice = priceInfo.getMemberDiamond();
                discountUnitPrice = priceInfo.getDiscountUnitPrice();
            } else {
                // No price for the selected combination: fall back to the first entry
                Iterator<Map.Entry<String, GoodsDetailsInfo.PriceInfo>> it = goodsDetailsInfo.getCommodityPriceMap().entrySet().iterator();
                // Which entry is first depends on the map's own iteration order.
                if (it.hasNext()) {
                    Map.Entry<String, GoodsDetailsInfo.PriceInfo> entry = it.next();
                    if (entry != null && entry.getValue() != null) {
                        priceInfo = entry.getValue();
                        unitPrice = priceInfo.getUnitPrice();
                        wangVipUnitPrice = priceInfo.getMemberDiamond();
                        discountUnitPrice = priceInfo.getDiscountUnitPrice();
                    }
                }
            }
        }
        // A member price of 0 hides the member button, price and description together.
        boolean wangVipSwitch = wangVipUnitPrice > 0;
        igTvOldPrice.setText(String.format("%s 钻石",unitPrice));
        igBtWangVip.setVisibility(wangVipSwitch? View.VISIBLE:View.GONE);
        igTvWangOldPrice.setVisibility(wangVipSwitch? View.VISIBLE:View.GONE);
        // The text is written even when hidden, so it is already current if a later price makes
        // the views visible.
        igTvWangOldPrice.setText(String.valueOf(wangVipUnitPrice));
        igTvWangOldPriceDesc.setVisibility(wangVipSwitch? View.VISIBLE:View.GONE);
        igTvVipPrice.setVisibility(vipSwitch? View.VISIBLE:View.GONE);
        igTvVipPrice.setText(String.valueOf(discountUnitPrice));
        igTvVip.setVisibility(vipSwitch? View.VISIBLE:View.GONE);
        igTvVipPriceDesc.setVisibility(vipSwitch? View.VISIBLE:View.GONE);
    }

    private CountDownTimer countDownTimer;

    private void startTimer(){
        // Without tip text no timer is created, so a later updateUI that brings tips can still
        // start one.
        if (goodsDetailsInfo == null || StringUtils.isEmpty(goodsDetailsInfo.getGoodsHelperTips())  ) {
            return;
        }

        if (countDownTimer != null) {
            return;
        }

        vgtiTvCallCenterDesc.setText(goodsDetailsInfo.getGoodsHelperTips());
        vgtiTvCallCenterDesc.setVisibility(VISIBLE);
        // Runs for 5000 ms with 1000 ms ticks; the ticks do nothing and only onFinish hides the
        // tip.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                vgtiTvCallCenterDesc.setVisibility(GONE);
            }
        };
        countDownTimer.start();
    }

    public void stopTimer(){
        // The reference is kept after cancel, which is what stops startTimer from creating another
        // timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onSelect(List<GoodsAttrs> goodsAttrs,int quantity) {
        this.attrs = goodsAttrs;
        // Stock follows the selection; the price is then refreshed using the attrs just stored.
        vgtiTvInventory.setText(String.format("库存 %s",getRepertoryCount(goodsAttrs)));
        updatePriceUI();
    }

    /**
     * Counts selected children across all groups and keeps the repertory count of the last one
     * found. The per-combination count is returned only when the selected total equals the group
     * count, otherwise the goods-level count. Example: with two groups and one pick in each, flag
     * 2 equals size 2, so the second pick's count is shown; with only one pick, flag 1 differs
     * from 2, so the goods count is shown.
     */
    public int getRepertoryCount(List<GoodsAttrs> goodsAttrs) {
        if (ListUtils.isEmpty(goodsAttrs)) {
            return goodsDetailsInfo.getGoodsCount();
        }

        int result = 0;
        int flag = 0;
        for (GoodsAttrs attrs : goodsAttrs){
            List<GoodsChildAttrs> goodsChildAttrs = attrs.getGoodsChildAttrs();
            for (GoodsChildAttrs childAttrs : goodsChildAttrs) {
                if (childAttrs.isSelect()) {
                    flag++;
                    result = childAttrs.getRepertoryCount();
                }
            }
        }
        return flag == goodsAttrs.size() ? result : goodsDetailsInfo.getGoodsCount();
    }

    private String getAttrKey(){
        // With fewer than two groups the empty key returned here is not expected to match, so
        // updatePriceUI falls back to the first map entry.
        if (ListUtils.isEmpty(attrs) || attrs.size() < 2) {
            return "";
        }
        GoodsAttrs goodsAttrs1 = attrs.get(0);
        GoodsAttrs goodsAttrs2 = attrs.get(1);

        String f = null;
        for (GoodsChildAttrs goodsChildAttrs : goodsAttrs1.getGoodsChildAttrs()) {
            if (goodsChildAttrs.isSelect()) {
                f = goodsChildAttrs.getChildName();

                break;
            }
        }
        // Forms "first-second" from each group's first selected child, for example "Red" and "XL"
        // give "Red-XL". If the first group has no selection the key starts with "null-", and if
        // the second has none it ends at the hyphen.
        String s = f + "-";
        for (GoodsChildAttrs goodsChildAttrs : goodsAttrs2.getGoodsChildAttrs()) {
            if (goodsChildAttrs.isSelect()) {
                s += goodsChildAttrs.getChildName();
                break;
            }
        }
        return s;
    }
}
