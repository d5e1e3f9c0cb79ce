/*
 * Shows one mall order, found by the order id passed in the "oderId" extra. initView binds the
 * views by id and reads the extra, then getPrizeList requests the order detail. A reply with data
 * fills the commodity section through loadMall and the address and order section through
 * loadAddressAndOderInfo. It also stores the commodity in rbCommond. Tapping the commodity area
 * uses rbCommond to ask for its shelf status: status 2 opens GoodsDetailsActivity, status 1 shows
 * a toast. A failed detail request hides both sections and shows the empty state instead.
 */
package com.ixvodor.live.ui.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lormetro.bear.engine.GlideEngine;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.DataService;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.immersion.RichTextView;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliActivity;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.GoodsListInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.mall.mode.MallCommondityInfoMode;
import com.ixvodor.live.ui.mall.mode.MallOrderInfoMode;
import com.ixvodor.live.ui.mall.mode.MallSpecTypeInfoListMode;
import com.ixvodor.live.ui.mall.mode.MallUserAddressInfoMode;
import com.ixvodor.live.ui.mall.mode.RepyMallOderDetailInfoMode;
import com.ixvodor.live.ui.mall.mode.RepyMallOderDetailMode;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.StateUtils;

import java.util.List;

/**
 * 商品-订单详情
 *
 */
public class MallOrderDetailActivity extends AliActivity {

    private TextView tvName;
    private TextView tvNumber;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView textView3;
    private TextView tvInfo;
    private TextView tvContent;
    private TextView tvStatus;
    private ImageView iv_finish;
    private RoundedImageView iv_avatar;
    private ImageView ivGif;
    private ConstraintLayout userInfoLayout;
    private ConstraintLayout mallOderDetail;
    private MultipleStatusLayout state_layout;
    /**
     * Holds the order id read from the "oderId" extra. It stays null when the intent has no
     * extras.
     */
    private String couponId;
    /**
     * Set from the detail reply and read by the commodity click handler. Until the reply arrives
     * it is null, so earlier taps do nothing.
     */
    private MallCommondityInfoMode rbCommond;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mall_order_detail);
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        iv_finish = (ImageView) findViewById(R.id.iv_finish);
        ivGif = (ImageView) findViewById(R.id.ivGif);
        iv_avatar = (RoundedImageView) findViewById(R.id.iv_avatar);
        userInfoLayout = (ConstraintLayout) findViewById(R.id.userInfoLayout);
        tvName = (TextView) findViewById(R.id.tvName);
        textView3 = (TextView) findViewById(R.id.textView3);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        state_layout = (MultipleStatusLayout) findViewById(R.id.state_layout);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvContent = (TextView) findViewById(R.id.tvContent);
        mallOderDetail = (ConstraintLayout) findViewById(R.id.mallOderDetail);

        Intent intent = getIntent();
        // When the intent or its bundle is missing, couponId stays null and getPrizeList is still
        // called with it.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                couponId = bundle.getString("oderId");
            }
        }
        // Each tap sends a fresh shelf-status request for the commodity id held in rbCommond.
        mallOderDetail.setOnClickListener(v -> {
            if (rbCommond != null) {
                addDispose(AnchorImpl.api().getMallOrderDetailInfo(rbCommond.getCommodityId()).compose(Convert.io_main())
                        .subscribe((NetJsonBean<RepyMallOderDetailInfoMode> rep) -> {
                    RepyMallOderDetailInfoMode data = rep.getData();
                    if (data != null) {
                        // putOnShelfStatus 2 opens the goods page with ivGif passed as the shared
                        // view. Status 1 shows a toast, and any other value does nothing.
                        if (data.getPutOnShelfStatus() == 2) {
                            // The goods page receives only the commodity id, name and image URL
                            // copied from rbCommond.
                            GoodsListInfo goodsListInfo = new GoodsListInfo();
                            goodsListInfo.setCommodityId(rbCommond.getCommodityId());
                            goodsListInfo.setCommodityName(rbCommond.getCommodityName());
                            goodsListInfo.setCommodityImgUrl(rbCommond.getCommodityImgUrl());
                            GoodsDetailsActivity.start((Activity) mContext, ivGif, goodsListInfo);
                        } else if (data.getPutOnShelfStatus() == 1) {
                            showToast("商品已下架");
                        }
                    }
                }, new InternetException() {
                    @Override
                    public void onError(int code, String e) {
                        LaLog.e(TAG + "获取商品信息失败");
                    }
                }));
            }
        });
        iv_finish.setOnClickListener(v -> finish());
        // The detail request runs once, when the view is set up.
        getPrizeList(couponId);

    }


    /**
     * Requests the detail for the given order id and sends its parts to the two fill methods. It
     * runs only through initView.
     */
    private void getPrizeList(String oderId) {
        addDispose(AnchorImpl.api().getMallOrderDetail(oderId)
                .compose(Convert.io_main())
                .subscribe((NetJsonBean<RepyMallOderDetailMode> rep) -> {
                    RepyMallOderDetailMode data = rep.getData();
                    if (data != null) {
                        state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                        // rbCommond is stored before the views are filled, so the click handler
                        // can use it as soon as this reply is handled.
                        rbCommond = data.getCommodityInfo();
                        loadMall(rbCommond);
                        loadAddressAndOderInfo(data.getUserAddressInfo(), data.getOrderInfo());
                    } else {
                        state_layout.setVisibility(View.VISIBLE);
                        state_layout.setEmptyText("暂无订单信息").changePageState(MultipleStatusLayout.PageState.EMPTY);
                    }
                }, new InternetException() {
                    @Override
                    public void onError(int code, String e) {
                        LaLog.e(TAG + "获取订单列表信息失败");
                        // On failure the user and commodity sections are hidden, so only the
                        // empty-state message is left.
                        userInfoLayout.setVisibility(View.GONE);
                        mallOderDetail.setVisibility(View.GONE);
                        state_layout.setVisibility(View.VISIBLE);
                        state_layout.setEmptyText("系统玩儿命加载中, 请稍后再试!").changePageState(MultipleStatusLayout.PageState.EMPTY);
                    }
                }));
    }

    private void loadMall(MallCommondityInfoMode mode) {
        String cdImgUrl = mode.getCommodityImgUrl();
        // An empty image URL uses a local mipmap. Otherwise Glide loads the URL with bg_100 as the
        // placeholder.
        if (TextUtils.isEmpty(cdImgUrl)) {
            ivGif.setImageResource(R.mipmap.drawable_money1);
        } else {
            GlideEngine.getInstance().loadImage(cdImgUrl, R.drawable.bg_100, ivGif);
        }

        String cdName = mode.getCommodityName();
        tvInfo.setText(DataService.getInstance().defaultEmpty(cdName, ""));

        // Payment status 1, 2 or 3 picks the label. Any other value leaves tvStatus with the text
        // from the layout.
        if (mode.getPayMentStatus() == 1) {
            tvStatus.setText("待付款");
        } else if (mode.getPayMentStatus() == 2) {
            tvStatus.setText("已付款");
        } else if (mode.getPayMentStatus() == 3) {
            tvStatus.setText("废弃");
        }

        // The text is markup read by RichTextView. With goodsCount 2 and totalMomey 100 it gives
        // "共2件商品", then the total label in black and 100 in red, followed by "钻石".
        String infoText = "共" + mode.getGoodsCount() +
                "件商品&nbsp;&nbsp;" +
                "<font color=\"#000000\">" + "合计：" + "</font>" +
                "<font color=\"#FF3441\">" + mode.getTotalMomey() + "</font>" + "钻石";
        RichTextView.setRichText(textView3,infoText);

        List<MallSpecTypeInfoListMode> typeList = mode.getSpecTypeInfoList();
        // Spec values are joined with two spaces, so "Red" and "L" give "Red  L  ", trailing
        // spaces included. An empty list falls back to selectedSpec, or to an empty string.
        if (typeList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (MallSpecTypeInfoListMode item : typeList) {
                builder.append(item.getSpecTypeValue());
                builder.append("  ");
            }
            tvNumber.setText(builder);
        } else {
            String specValueInfo = mode.getSelectedSpec();
            tvNumber.setText(DataService.getInstance().defaultEmpty(specValueInfo,""));
        }
    }


    private void loadAddressAndOderInfo(MallUserAddressInfoMode rbUserInfo, MallOrderInfoMode rbOder) {
        // A null address leaves the name, phone, address and avatar views as laid out.
        if (rbUserInfo != null) {
            tvAddress.setText(rbUserInfo.getConsigneeAddress());
            tvPhone.setText(rbUserInfo.getConsigneeMobile());
            tvName.setText(rbUserInfo.getConsigneeName());
            GlideEngine.getInstance().loadImage(rbUserInfo.getAvatar(), R.mipmap.drawable_address_head, iv_avatar);
        }
        if (rbOder != null) {
            String status;
            // Order status 1, 2 and 3 have their own labels. Any other value, including 0, shows
            // "等待揽收".
            if (rbOder.getOrderStatus() == 1) {
                status = "审核中";
            } else if (rbOder.getOrderStatus() == 2) {
                status = "已派发";
            } else if (rbOder.getOrderStatus() == 3) {
                status = "订单完成";
            } else {
                status = "等待揽收";
            }

            String infoText = "";
            // The two branches differ only in the tracking number line, which is added when
            // getExpressNo is not empty.
            if (TextUtils.isEmpty(rbOder.getExpressNo())) {
                infoText = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
                        "运费：" + rbOder.getFreight() +
                        "订单编号：" + rbOder.getOrderId() +
                        "付款时间：" + rbOder.getPayMentDate() +
                        "订单状态：" + status;
                // The keys array is passed to setKeyTextColor with the colour #000000. It has four
                // entries here against five in the other branch.
                String[] keys = {"\u8fd0\u8d39\uff1a", "\u8ba2\u5355\u7f16\u53f7\uff1a", "\u4ed8\u6b3e\u65f6\u95f4\uff1a", "\u8ba2\u5355\u72b6\u6001\uff1a"};
                RichTextView.setKeyTextColor(tvContent, infoText, keys, "#000000", true);
            } else {
                infoText = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
                        "运费：" + rbOder.getFreight() +
                        "订单编号：" + rbOder.getOrderId() +
                        "付款时间：" + rbOder.getPayMentDate() +
                        "货运单号：" + DataService.getInstance().defaultEmpty(rbOder.getExpressNo(), "等待揽收") +
                        "订单状态：" + status;
                // This branch has one more key than the first, matching the extra tracking number
                // line in its text.
                String[] keys = {"\u8fd0\u8d39\uff1a", "\u8ba2\u5355\u7f16\u53f7\uff1a", "\u4ed8\u6b3e\u65f6\u95f4\uff1a", "\u8d27\u8fd0\u5355\u53f7\uff1a", "\u8ba2\u5355\u72b6\u6001\uff1a"};
                RichTextView.setKeyTextColor(tvContent, infoText, keys, "#000000", true);
            }
        }
    }
}
