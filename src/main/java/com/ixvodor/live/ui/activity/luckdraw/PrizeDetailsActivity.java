/*
 * Shows one prize record: its delivery address, prize info and delivery state. onCreate inflates
 * the layout, binds the view fields through ButterKnife, and reads the record id and source type
 * from the launching intent. It then fetches the details through AnchorImpl. The JSON reply is
 * parsed into NetJsonBean<PrizeDetails>, and each section that is present is passed to showAddress
 * or showPrizeDetails. Those methods map the numeric and string codes on the record to labels,
 * colours and icons.
 */
package com.ixvodor.live.ui.activity.luckdraw;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.LuckyInfoListBean;
import com.ixvodor.live.modle.response.PrizeDetails;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.StateUtils;

public class PrizeDetailsActivity extends AppCompatActivity {

    /**
     * These fields have default access so the injector class in the same package can assign them.
     * They stay null until ButterKnife.inject runs in onCreate.
     */
    ImageView backBtn;
    TextView titleText;
    TextView barRightBtn;
    TextView statusText;
    ImageView statusImage;
    TextView consignee;
    TextView phone;
    TextView addressText;
    TextView luckyDate;
    ImageView prizeImgUrl;
    TextView prizeName;
    TextView prizeCount;
    TextView activityName;
    TextView consumerDiamond;
    TextView deliverStatus;
    TextView expressNo;
    ImageView prizeType;
    private Context mContext;
    /**
     * Filled from the luckyId extra, or 0 when that extra is absent. It is sent to the server as a
     * decimal string.
     */
    private int luckyid;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Starts at 1, and getIntExtra also falls back to 1, so a missing lucky_source_type extra
     * always requests source type 1.
     */
    private int sourceType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_details);
        // This must follow setContentView, because the injector finds views in the inflated
        // layout. Any view access before this line would see null fields.
        ButterKnife.inject(this);
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        mContext = this;
        titleText.setText("奖品详情");
        // When there is no intent, both fields keep their initial values (0 and 1) and the request
        // below still runs with them.
        if (getIntent() != null) {
            luckyid = getIntent().getIntExtra("luckyId", 0);
            sourceType = getIntent().getIntExtra("lucky_source_type",1);
        }
        getPrizeDetails();
    }

    private void getPrizeDetails() {
        // Both ints are sent as strings, for example luckyid 42 becomes "42". The OnSuccess
        // wrapper gets the activity context and calls back into onSuccess or onFault below.
        mAnchorImpl.getPrizeDetails(luckyid + "", sourceType + "", new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String t) {
                // The anonymous TypeToken subclass gives Gson the full generic type, so the data
                // payload is built as a PrizeDetails rather than a generic map. The cast to
                // NetJsonBean<PrizeDetails> is unchecked.
                NetJsonBean<PrizeDetails> objectNetJsonBean = (NetJsonBean<PrizeDetails>) GsonTool.json2Bean(t, new TypeToken<NetJsonBean<PrizeDetails>>() {
                }.getType());
                if (objectNetJsonBean.isSuccess()) {
                    // 设置地址
                    if (objectNetJsonBean.getData().getConsigneeInfo() != null) {
                        // Each section is filled only when the reply contains it. Otherwise its
                        // views keep whatever the layout shows.
                        showAddress(objectNetJsonBean.getData().getConsigneeInfo());
                    }
                    // 设置详情
                    if (objectNetJsonBean.getData().getLuckyInfo() != null) {
                        showPrizeDetails(objectNetJsonBean.getData().getLuckyInfo());
                    }
                } else {
                    // A reply that parses but reports failure shows the server's msg. Transport
                    // errors reach onFault instead and show errorMsg.
                    Toast.makeText(mContext, objectNetJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void showAddress(PrizeDetails.ConsigneeInfoBean infoBean) {
        consignee.setText(infoBean.getReceiveName());
        phone.setText(infoBean.getReceiveMobile());
        addressText.setText(infoBean.getReceiveAddress());
    }

    private void showPrizeDetails(LuckyInfoListBean infoListBean) {
        // The labels are built by plain concatenation. For example, prizeCount 2 shows as 数量：2件.
        luckyDate.setText("抽奖时间："+infoListBean.getLuckyDate());
        prizeName.setText("商品："+infoListBean.getPrizeName());
        prizeCount.setText("数量："+infoListBean.getPrizeCount()+"件");
        // 快递单号
        if (!TextUtils.isEmpty(infoListBean.getExpressNo())) {
            expressNo.setVisibility(View.VISIBLE);
            expressNo.setText("快递单号："+infoListBean.getExpressNo());
        } else {
            expressNo.setVisibility(View.GONE);
        }
        // 活动
        if (infoListBean.getPrizeFrom() == 2) {
            activityName.setText("中奖来自：红包雨");
        } else {
            activityName.setText("中奖来自："+infoListBean.getActivityName());
        }
        // 花费
        if (infoListBean.getCostType() == 1) {
            consumerDiamond.setText("花费钻石："+infoListBean.getConsumerDiamond());
        } else {
            consumerDiamond.setText("花费：抽奖券");
        }
        // For any prizeType other than 1, the bean's deliverStatus is overwritten with "3" before
        // the status block reads it. This must stay above that block. Example: prizeType 2,
        // prizeFrom 1, status "1" becomes "3", which shows 已完成, the service icon and dark text.
        if (infoListBean.getPrizeType() == 1) {
            prizeType.setImageResource(R.mipmap.order_actual_normal);
        } else {
            // 虚拟奖品
            infoListBean.setDeliverStatus("3");
            prizeType.setImageResource(R.mipmap.order_fictitious_normal);
        }
        // Red-packet prizes are labelled from redStatus 1 to 4, and both deliverStatus and
        // statusText are set. Any other redStatus leaves the texts and colours the layout already
        // had.
        if (infoListBean.getPrizeFrom() == 2) {
            // 红包雨的状态--红包雨
            int redStatus = infoListBean.getRedStatus();
            if (redStatus == 1) {
                deliverStatus.setText("未派发");
                deliverStatus.setTextColor(Color.parseColor("#FFFFFF"));
                deliverStatus.setBackgroundColor(Color.parseColor("#FEC601"));
                statusText.setText("未派发");
            } else if (redStatus == 2) {
                deliverStatus.setText("已派发");
                deliverStatus.setTextColor(Color.parseColor("#FFFFFF"));
                deliverStatus.setBackgroundColor(Color.parseColor("#FF3434"));
                statusText.setText("已派发");
            } else if (redStatus == 3) {
                deliverStatus.setText("拒绝派发");
                deliverStatus.setTextColor(Color.parseColor("#FFFFFF"));
                deliverStatus.setBackgroundColor(Color.parseColor("#E0DEDE"));
                statusText.setText("拒绝派发");
            } else if (redStatus == 4) {
                deliverStatus.setText("作废");
                deliverStatus.setTextColor(Color.parseColor("#FFFFFF"));
                deliverStatus.setBackgroundColor(Color.parseColor("#E0DEDE"));
                statusText.setText("作废");
            }
            // The status icon is hidden on this path. Only redStatus 2 gets the dark #333333 text,
            // and every other value, including unmatched ones, gets red #F41E40.
            statusImage.setVisibility(View.GONE);
            if (redStatus == 2) {
                statusText.setTextColor(Color.parseColor("#333333"));
            } else {
                statusText.setTextColor(Color.parseColor("#F41E40"));
            }
        } else {
            // Delivery status is compared as a string from "1" to "5". TextUtils.equals handles
            // null, so a null or unknown status leaves deliverStatus unchanged.
            String status = infoListBean.getDeliverStatus();
            // 抽奖
            if (TextUtils.equals("1", status)) {
                deliverStatus.setText("申请中");
            } else if (TextUtils.equals("2", status)) {
                deliverStatus.setText("已派发");
            } else if (TextUtils.equals("3", status)) {
                deliverStatus.setText("已完成");
            } else if (TextUtils.equals("4", status)) {
                deliverStatus.setText("未填写地址");
            } else if (TextUtils.equals("5", status)) {
                deliverStatus.setText("拒绝派发");
            }
            // The bean is read again here, after the possible "3" override, so virtual prizes pass
            // "3" to CommonUtils.getDeliverStatus.
            statusText.setText(CommonUtils.getDeliverStatus(infoListBean.getDeliverStatus()));
            statusImage.setVisibility(View.VISIBLE);
            // Only status "3" switches to the service icon with dark text. Every other status,
            // including null, gets the delivery icon with red text.
            if (TextUtils.equals("3", status)) {
                statusImage.setImageResource(R.mipmap.service_icon);
                statusText.setTextColor(Color.parseColor("#333333"));
            } else {
                statusImage.setImageResource(R.mipmap.delivery_icon);
                statusText.setTextColor(Color.parseColor("#F41E40"));
            }
        }
        GlideUtil.setImg(mContext,infoListBean.getPrizeImgUrl(),prizeImgUrl,R.mipmap.default_video);
    }

    /**
     * The injector's debounced back-button listener calls this, and it closes the screen.
     */
    public void onViewClicked() {
        finish();
    }
}
