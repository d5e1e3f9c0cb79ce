/*
 * Shows the details of one received card or gift. The id arrives in the launching intent and is
 * sent as receiveId to AnchorInterface.getPackageDetail. The reply fills either the recipient and
 * gift views or an empty-state page. initView binds every view before making the request, because
 * the response callback and _initData write straight into those fields. The only state shared
 * between the steps is the view fields and couponId.
 */
package com.ixvodor.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lormetro.bear.engine.GlideEngine;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.immersion.RichTextView;
import com.lormetro.bear.presenter.net.InternetClient;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliActivity;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.CardVolumeInfoMode;
import com.ixvodor.live.modle.ReplyCardVolumeReceiveDetail;
import com.ixvodor.live.modle.ReplyCardVolumeReceiveDetailMode;
import com.ixvodor.live.modle.UserReceiveInfoMode;
import com.ixvodor.live.newtwork.AnchorInterface;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.MultipleStatusLayout;

import java.util.HashMap;
import java.util.Map;

public class ObtainCardInfoActivity extends AliActivity {

    private ImageView ivGif;
    private RoundedImageView iv_avatar;
    private ConstraintLayout userInfoLayout;
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvPhone;
    private MultipleStatusLayout state_layout;
    private TextView tvInfo;
    private TextView tvNumber;
    private TextView textView3;
    private TextView tvStatus;
    /**
     * Id read from the intent extras under "couponId". It stays 0 when the intent has no extras or
     * no such key, and that 0 is still sent in the request.
     */
    private int couponId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_obtain_package_info);
        ivGif = findViewById(R.id.ivGif);
        iv_avatar = findViewById(R.id.iv_avatar);
        userInfoLayout =findViewById(R.id.userInfoLayout);
        tvName = findViewById(R.id.tvName);
        textView3 = findViewById(R.id.textView3);
        tvPhone =findViewById(R.id.tvPhone);
        state_layout =findViewById(R.id.state_layout);
        tvInfo = findViewById(R.id.tvInfo);
        tvNumber = findViewById(R.id.tvNumber);
        tvStatus = findViewById(R.id.tvStatus);
        tvAddress = findViewById(R.id.tvAddress);

        Intent intent = getIntent();
        if (null!=intent){
            Bundle bundle = intent.getExtras();
            if (null!=bundle) {
                couponId = bundle.getInt("couponId");
            }
        }

        // Called last, so the views that the response callbacks write to are already bound.
        getPrizeList(couponId);

    }

    private void getPrizeList(int receiveId) {
        // Logs the couponId field, which holds the same value as receiveId for the single call
        // made from initView.
        LaLog.d(TAG+"receiveId="+couponId);
        Map<String, Object> params = new HashMap<>();
        params.put("receiveId", receiveId);
        addDispose(InternetClient.getInstance().getRetrofit().create(AnchorInterface.class).getPackageDetail(params).compose(Convert.io_main()).subscribe(netJsonBean -> {
            ReplyCardVolumeReceiveDetail data = netJsonBean.getData();
            // The page is switched to NORMAL on every successful reply before any null check. When
            // data itself is null nothing else changes, so the normal layout stays visible.
            state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
            if (null != data) {
                ReplyCardVolumeReceiveDetailMode cardVolumeReceiveDetail = data.getCardVolumeReceiveDetail();
                if (null != cardVolumeReceiveDetail) {
                    UserReceiveInfoMode userReceiveInfo = cardVolumeReceiveDetail.getUserReceiveInfo();
                    CardVolumeInfoMode cardVolumeInfo = cardVolumeReceiveDetail.getCardVolumeInfo();
                    // The empty page is shown only when both parts are missing. If just one is
                    // null, _initData still runs and fills the other half.
                    if (userReceiveInfo ==null && cardVolumeInfo==null){
                        //无数据返回
                        userInfoLayout.setVisibility(View.GONE);
                        state_layout.setVisibility(View.VISIBLE);
                        state_layout.setEmptyText("暂无领取信息").changePageState(MultipleStatusLayout.PageState.PACKAGE);

                    }else {
                        _initData(userReceiveInfo,cardVolumeInfo);
                    }
                }else {
                    //无数据返回
                    userInfoLayout.setVisibility(View.GONE);
                    state_layout.setVisibility(View.VISIBLE);
                    state_layout.setEmptyText("暂无领取信息").changePageState(MultipleStatusLayout.PageState.PACKAGE);
                }

            }
        }, new InternetException() {
            @Override
            public void onError(int code, String msg) {
                LaLog.d("package数据获取失败");
                // On a failed request, the message passed to onError becomes the empty-state text,
                // using the same PACKAGE state as the no-data case.
                state_layout.setEmptyText(msg).changePageState(MultipleStatusLayout.PageState.PACKAGE);
            }
        }));
    }

    /**
     * Fills the recipient half and the gift half independently. Each null or empty text is written
     * as an empty string, so any text the layout set is replaced with blank rather than left in
     * place.
     */
    private void _initData(UserReceiveInfoMode userReceiveInfo, CardVolumeInfoMode cardVolumeInfo) {
        if (null != userReceiveInfo){
            tvName.setText(TextUtils.isEmpty(userReceiveInfo.getUsername())?"":userReceiveInfo.getUsername());
            tvPhone.setText(TextUtils.isEmpty(userReceiveInfo.getTelephone())?"":userReceiveInfo.getTelephone());
            tvAddress.setText(TextUtils.isEmpty(userReceiveInfo.getAddress())?"":userReceiveInfo.getAddress());
            GlideEngine.getInstance().loadImage(userReceiveInfo.getAvatarThumbnail(), R.mipmap.icon_avatar,iv_avatar);
        }

        if (null != cardVolumeInfo){
            tvInfo.setText(TextUtils.isEmpty(cardVolumeInfo.getGiftName())?"":cardVolumeInfo.getGiftName());
            // The count is wrapped in a label only when present. For example, giftNum "3" shows
            // 共3件, while an empty count leaves the view blank.
            tvNumber.setText(TextUtils.isEmpty(cardVolumeInfo.getGiftNum())?"":"共"+cardVolumeInfo.getGiftNum()+"件");
            tvStatus.setText("状态："+CommonUtils.getPackageCardStatus(cardVolumeInfo.getGiftStatus()));
            textView3.setText("快递单号："+cardVolumeInfo.getExpressOrderNo());
            // 状态： is three characters and 快递单号 without its colon is four, which lines up with the
            // 0..3 and 0..4 ranges given to setPartialColor for the texts set just above.
            RichTextView.setPartialColor(tvStatus,0,3,R.color.circle_red_normal);
            RichTextView.setPartialColor(textView3,0,4,R.color.circle_red_normal);
            GlideEngine.getInstance().loadImage(cardVolumeInfo.getGiftImage(),R.mipmap.drawable_package_gift,ivGif);
        }

    }
}
