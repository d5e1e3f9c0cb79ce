/*
 * Shows a form of receiver, phone, address and remark, prefilled from the intent's earlier address
 * when one is given. On submit it checks the first three fields and posts all four, with the
 * coupon's receive id, through AnchorImpl.commitPackageInfo. The reply is parsed as a NetJsonBean.
 * A success closes the screen; anything else shows a toast and keeps the form and its input.
 */
package com.ixvodor.live.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.lormetro.bear.callback.OnStatusListener;
import com.lormetro.bear.presenter.net.InternetObserver;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.ReplycardCouponUserAddressInfoVOMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用卡券:填写(或沿用上次的)收货信息后提交领取。卡券是"couponId"(领取记录的receiveId),上次的信息是
 * "address"。提交成功后发送MessageEvent(59),卡包列表刷新。
 */
public class CardInfoActivity extends BaseActivity {

    private EditText etReceiver;
    private EditText etTelephone;
    private EditText etAddress;
    private EditText etRemark;
    /**
     * The receive id from the intent. It is 0 when the extra is absent and is sent as it is.
     */
    private int couponId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_info;
    }

    @Override
    protected void init() {
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        setBar();
        setTvTitleTop("使用卡券");
        etReceiver = findViewById(R.id.et_receiver);
        etTelephone = findViewById(R.id.et_telephone);
        etAddress = findViewById(R.id.et_address);
        etRemark = findViewById(R.id.et_remark);
        couponId = getIntent().getIntExtra("couponId", 0);
        ReplycardCouponUserAddressInfoVOMode address =
                (ReplycardCouponUserAddressInfoVOMode) getIntent().getSerializableExtra("address");
        // Without an earlier address the fields stay as the layout left them.
        if (address != null) {
            etReceiver.setText(address.getReceiver());
            etTelephone.setText(address.getTelephone());
            etAddress.setText(address.getAddress());
            etRemark.setText(address.getRemark());
        }
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The trimmed values are both checked and sent, so an input of only spaces counts as
        // empty.
        String receiver = etReceiver.getText().toString().trim();
        String telephone = etTelephone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // The remark is optional; only these three fields block submission.
        if (TextUtils.isEmpty(receiver) || TextUtils.isEmpty(telephone) || TextUtils.isEmpty(address)) {
            ToastUtils.show(this, "请填写完整的收货信息");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The server key is receiveId, although the extra holding it is named couponId.
        map.put("receiveId", couponId);
        map.put("receiver", receiver);
        map.put("telephone", telephone);
        map.put("address", address);
        map.put("remark", etRemark.getText().toString().trim());
        new AnchorImpl().commitPackageInfo(new InternetObserver(new OnStatusListener() {
            @Override
            public void success(String response) {
                // Parsed without a data type, since only the success flag and the message are
                // read.
                NetJsonBean<?> bean = GsonTool.json2Bean(response, NetJsonBean.class);
                if (bean != null && bean.isSuccess()) {
                    ToastUtils.show(CardInfoActivity.this, "提交成功");
                    EventBus.getDefault().post(new MessageEvent(59));
                    finish();
                } else {
                    // A reply that fails to parse shows a fixed failure text. A parsed refusal
                    // shows the server's message, and the screen stays open for another try.
                    ToastUtils.show(CardInfoActivity.this, bean == null ? "提交失败" : bean.getMsg());
                }
            }

            @Override
            public void failure(String errorMsg) {
                // A network failure only shows a toast; the form keeps what was typed.
                ToastUtils.show(CardInfoActivity.this, errorMsg);
            }
        }), map);
    }
}
