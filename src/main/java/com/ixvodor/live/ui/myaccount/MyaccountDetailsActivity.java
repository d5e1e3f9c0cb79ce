/*
 * Shows the details of one withdrawal or one diamond exchange record, chosen by the FROM and ID
 * intent extras that onCreate reads. iniView binds the views, writes the row labels for the chosen
 * kind and starts the matching network load. The same load runs again each time the rl_site view
 * is tapped. Each load parses the response with Gson into its detail bean, fills the value views,
 * and picks the status text, status icon and the visibility of the sixth row from the record's
 * status code. A failed request or an unparsable body puts a reload hint in tv_state, and a
 * non-success code that has a message is shown as a toast.
 */
package com.ixvodor.live.ui.myaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.ui.myaccount.bean.ExchangeInfoDetail;
import com.ixvodor.live.ui.myaccount.bean.WithdrawInfoDetail;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Labels tv_1..tv_6 pair with the value views tv_1_1..tv_6_6 row by row. The labels depend only on
 * markFrom, while the values come from the server response.
 */
public class MyaccountDetailsActivity extends AppCompatActivity {


    /**
     * Tap target for retrying the load. It is hidden once a response carries data and shown again
     * when a response carries none.
     */
    private RelativeLayout rl_site;
    private ImageView iv_finish;

    private TextView tv_title;
    private TextView tv_title_1;
    /**
     * Headline figure: the exchanged diamond count for an exchange, or the withdrawn cash value
     * for a withdrawal.
     */
    private TextView tv_number;
    private ImageView iv_icon_title;
    private TextView tv_1;
    private TextView tv_1_1;
    private TextView tv_2;
    private TextView tv_2_2;
    private TextView tv_3;
    private TextView tv_3_3;
    private TextView tv_4;
    private TextView tv_4_4;
    private TextView tv_5;
    private TextView tv_5_5;
    private TextView tv_6;
    private TextView tv_6_6;
    private ImageView iv_icon;
    /**
     * Receives the reload hint when a request fails or its body cannot be parsed.
     */
    private TextView tv_state;
    /**
     * Container of the sixth row. It is shown for status 3 with a completion time and for status 4
     * with a failure reason, and hidden for statuses 1 and 2.
     */
    private LinearLayout ll_6;
    /**
     * One instance is reused for every load, including the retries started from rl_site.
     */
    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();
    /**
     * 1  提现    2  兑换
     */
    private int markFrom = 1;
    /**
     * An ID of 0 means no record is loaded, either at start-up or on a tap of rl_site.
     */
    private int markID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to FROM 1 (withdrawal) and ID 0. If reading the intent throws,
        // the exception is only printed and the field defaults stay.
        try {
            Intent intent = getIntent();
            markFrom = intent.getIntExtra("FROM", 1);
            markID = intent.getIntExtra("ID", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        // The layout must be inflated before iniView runs its findViewById lookups and attaches
        // the click listeners.
        setContentView(R.layout.activity_draw_money_details);

        iniView();
    }


    /**
     * Must run after setContentView. A FROM value other than 1 or 2 sets no labels, starts no load
     * and makes the rl_site tap do nothing.
     */
    protected void iniView() {
        tv_number = findViewById(R.id.tv_number);
        tv_state = findViewById(R.id.tv_state);
        rl_site = findViewById(R.id.rl_site);
        iv_finish = findViewById(R.id.iv_finish);
        tv_title = findViewById(R.id.tv_title);
        tv_title_1 = findViewById(R.id.tv_title_1);
        iv_icon_title = findViewById(R.id.iv_icon_title);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_5 = findViewById(R.id.tv_5);
        tv_6 = findViewById(R.id.tv_6);

        tv_1_1 = findViewById(R.id.tv_1_1);
        tv_2_2 = findViewById(R.id.tv_2_2);
        tv_3_3 = findViewById(R.id.tv_3_3);
        tv_4_4 = findViewById(R.id.tv_4_4);
        tv_5_5 = findViewById(R.id.tv_5_5);
        tv_6_6 = findViewById(R.id.tv_6_6);
        ll_6 = findViewById(R.id.ll_6);
        iv_icon = findViewById(R.id.iv_icon);

        // Withdrawal rows: applied diamonds, cash amount, order number, application time, status
        // and withdrawal time. The header icon is the currency image.
        if (1 == markFrom) {
            tv_title.setText("提现详情");
            tv_title_1.setText("申请提现金额");
            tv_1.setText("申请提现钻石：");
            tv_2.setText("提现金额：");
            tv_3.setText("交易单号：");
            tv_4.setText("申请时间：");
            tv_5.setText("申请状态：");
            tv_6.setText("提现时间：");
            Glide.with(this).load(R.mipmap.myaccount_info_rmb).into(iv_icon_title);
            if (0 != markID) {
                iniWithdrawInfo(markID);
            }
        } else if (2 == markFrom) {
            tv_title.setText("兑换详情");
            tv_title_1.setText("申请兑换数量");
            tv_1.setText("申请兑换金额：");
            tv_2.setText("兑换钻石：");
            tv_3.setText("交易单号：");
            tv_4.setText("申请时间：");
            tv_5.setText("申请状态：");
            tv_6.setText("兑换时间：");
            Glide.with(this).load(R.mipmap.myaccount_info_demon).into(iv_icon_title);
            if (0 != markID) {
                iniExchangeInfo(markID);
            }
        }

        // Retry path: re-runs the same load as start-up, using the unchanged markFrom and markID.
        rl_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == markFrom) {
                    if (0 != markID) {
                        iniWithdrawInfo(markID);
                    }
                } else if (2 == markFrom) {
                    if (0 != markID) {
                        iniExchangeInfo(markID);
                    }
                }
            }
        });

        // Closes the screen without loading anything further.
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


    /**
     * Requests the exchange record with the id as a decimal string (42 becomes "42") and fills the
     * rows from the parsed ExchangeInfoDetail. The listener is wrapped in OnSuccess together with
     * this activity.
     */
    private void iniExchangeInfo(final int id){

        Log.e("iniExchangeInfo", id + "--onSuccess--" + id);
        Map<String, Integer> jsonMap = new HashMap<>();
        jsonMap.put("iniExchangeInfo", id);

        mMyAccountInfoImpl.getExchangeInfoDetail("" + id, new OnSuccess(MyaccountDetailsActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(final String data) {

                Log.e("iniExchangeInfo", id + "--onSuccess--" + data);
                Gson gson = new Gson();
                // Gson returns null for a null body, and that case lands in the parse-error branch
                // below.
                ExchangeInfoDetail dataFromServer = gson.fromJson(data, ExchangeInfoDetail.class);
                if (dataFromServer != null) {
                    if (dataFromServer.getData() != null) {
                        // A record arrived, so the retry view is hidden. With exchangeValue 10 and
                        // exchangeDiamond 100, the headline reads 100, row 1 reads 10元 and row 2
                        // reads 100个.
                        rl_site.setVisibility(View.GONE);
                        tv_number.setText("" + dataFromServer.getData().getDiamondExchangeDetail().getExchangeDiamond());
                        tv_1_1.setText("" + dataFromServer.getData().getDiamondExchangeDetail().getExchangeValue() + "元");
                        tv_2_2.setText("" + dataFromServer.getData().getDiamondExchangeDetail().getExchangeDiamond() + "个");
                        tv_3_3.setText("" + dataFromServer.getData().getTransactionNumber());
                        // Statuses 1 and 2 are both shown as under review, with the waiting icon
                        // and the sixth row hidden. Any status other than 3 or 4 falls into the
                        // final else and gets the same treatment.
                        if(1 == (dataFromServer.getData().getDiamondExchangeDetail().getExchangeStatus())){
                            tv_5_5.setText("审核中");
                            tv_6.setText("");
                            Glide.with(MyaccountDetailsActivity.this).load(R.mipmap.myaccount_info_wait).into(iv_icon);
                            ll_6.setVisibility(View.GONE);
                            tv_6_6.setText("");
                        }else if(2 == (dataFromServer.getData().getDiamondExchangeDetail().getExchangeStatus())){
                            tv_5_5.setText("审核中");
                            tv_6.setText("");
                            Glide.with(MyaccountDetailsActivity.this).load(R.mipmap.myaccount_info_wait).into(iv_icon);
                            ll_6.setVisibility(View.GONE);
                            tv_6_6.setText("");
                        }else if(3 == (dataFromServer.getData().getDiamondExchangeDetail().getExchangeStatus())){
                            tv_5_5.setText("兑换成功");
                            tv_6.setText("兑换成功时间：");
                            Glide.with(MyaccountDetailsActivity.this).load(R.mipmap.myaccount_info_success).into(iv_icon);
                            ll_6.setVisibility(View.VISIBLE);
                            // An update timestamp of 0 leaves the time empty. Any other value is
                            // formatted with seconds, unlike the date-only application time in row
                            // 4.
                            if (0 == (dataFromServer.getData().getUpdateTimestamp())) {
                                tv_6_6.setText("");
                            } else {
                                String timeStr = TimeUtil.timestampToStr(dataFromServer.getData().getUpdateTimestamp(), "yyyy.MM.dd HH:mm:ss");
                                tv_6_6.setText(timeStr + "");
                            }
                        }else if(4 == (dataFromServer.getData().getDiamondExchangeDetail().getExchangeStatus())){
                            tv_5_5.setText("兑换失败");
                            tv_6.setText("兑换失败原因：");
                            Glide.with(MyaccountDetailsActivity.this).load(R.mipmap.myaccount_info_fail).into(iv_icon);
                            ll_6.setVisibility(View.VISIBLE);
                            String s = dataFromServer.getData().getTradingRemarks();
                            if(null != s){
                                tv_6_6.setText(s);
                            }else{
                                tv_6_6.setText("");
                            }
                        }else{
                            tv_5_5.setText("审核中");
                            tv_6.setText("");
                            Glide.with(MyaccountDetailsActivity.this).load(R.mipmap.myaccount_info_wait).into(iv_icon);
                            ll_6.setVisibility(View.GONE);
                            tv_6_6.setText("");
                        }
                        // Row 4 is filled for every status, using the exchange timestamp with the
                        // date-only pattern yyyy.MM.dd.
                        tv_4_4.setText("" + TimeUtil.timestampToStr(dataFromServer.getData().getDiamondExchangeDetail().getExchangeTimestamp(), "yyyy.MM.dd"));

                    } else {
                        // No record in the response, so the retry view is shown and a tap requests
                        // the same id again.
                        rl_site.setVisibility(View.VISIBLE);
                    }

                    // Runs whether or not data was present. A non-empty code other than "success"
                    // that comes with a non-empty message shows the message as a short toast. An
                    // empty code or an empty message shows nothing.
                    if (!TextUtils.isEmpty(dataFromServer.getCode())) {
                        if (!"success".equals(dataFromServer.getCode())) {
                            if (!TextUtils.isEmpty(dataFromServer.getMsg())) {
                                Toast.makeText(MyaccountDetailsActivity.this, dataFromServer.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                    dataFromServer.getData();
                } else {
                    //数据错误 解析失败，等待重启
                    tv_state.setText("初始化错误,点击屏幕重新加载");
                }


            }

            // Request failed: the reload hint goes into tv_state, and the soft keyboard is hidden
            // through the window token of rl_site.
            @Override
            public void onFault(String errorMsg) {
                //网络错误，等待重启
                tv_state.setText("初始化错误,点击屏幕重新加载");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rl_site.getWindowToken(), 0);

                Log.e("iniInfo", "--onSuccess--" + errorMsg);

            }
        }));
    }

    /**
     * Mirrors iniExchangeInfo for a withdrawal record parsed into WithdrawInfoDetail, with the
     * same id-as-string request and the same null, status and error-code handling.
     */
    private void iniWithdrawInfo(final int id) {

        Log.e("iniWithdrawInfo", id + "--onSuc11111cess--" + id);
        Map<String, Integer> jsonMap = new HashMap<>();
        jsonMap.put("iniWithdrawInfo", id);

        mMyAccountInfoImpl.getWithdrawInfoDetail("" + id, new OnSuccess(MyaccountDetailsActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(final String data) {

                Log.e("iniWithdrawInfo",  "--onSuccess--" + data);
                Gson gson = new Gson();
                WithdrawInfoDetail dataFromServer = gson.fromJson(data, WithdrawInfoDetail.class);
                if (dataFromServer != null) {
                    if (dataFromServer.getData() != null) {
                        rl_site.setVisibility(View.GONE);

                        // Here the headline is the cash value, not the diamonds. With
                        // withdrawValue 50 and withdrawDiamond 500, the headline reads 50, row 1
                        // reads 500个 and row 2 reads 50元.
                        tv_number.setText("" + dataFromServer.getData().getDiamondWithdrawDetail().getWithdrawValue());
                        tv_1_1.setText("" + dataFromServer.getData().getDiamondWithdrawDetail().getWithdrawDiamond() + "个");
                        tv_2_2.setText("" + dataFromServer.getData().getDiamondWithdrawDetail().getWithdrawValue() + "元");
                        tv_3_3.setText("" + dataFromServer.getData().getTransactionNumber());
                        // Same status mapping as for exchanges: 1 and 2 are under review, 3 is
                        // success, 4 is failure.
                        if(1 == (dataFromServer.getData().getDiamondWithdrawDetail().getWithdrawStatus())){
                            tv_5_5.setText("审核中");
                            tv_6.setText("");
                            Glide.with(MyaccountDetailsActivity.this).load(R.mipmap.myaccount_info_wait).into(iv_icon);
                            ll_6.setVisibility(View.GONE);
                            tv_6_6.setText("");
                        }else if(2 == (dataFromServer.getData().getDiamondWithdrawDetail().getWithdrawStatus())){
                            tv_5_5.setText("审核中");
                            tv_6.setText("");
                            Glide.with(MyaccountDetailsActivity.this).load(R.mipmap.myaccount_info_wait).into(iv_icon);
                            ll_6.setVisibility(View.GONE);
                            tv_6_6.setText("");
                        }else if(3 == (dataFromServer.getData().getDiamondWithdrawDetail().getWithdrawStatus())){
                            tv_5_5.setText("提现成功");
                            tv_6.setText("提现成功时间：");
                            // The success and failure icons for withdrawals are the _1 variants,
                            // not the exchange ones.
                            Glide.with(MyaccountDetailsActivity.this).load(R.mipmap.myaccount_info_success_1).into(iv_icon);
                            ll_6.setVisibility(View.VISIBLE);

                            if (0 == (dataFromServer.getData().getUpdateTimestamp())) {
                                tv_6_6.setText("");
                            } else {
                                String timeStr = TimeUtil.timestampToStr(dataFromServer.getData().getUpdateTimestamp(), "yyyy.MM.dd HH:mm:ss");
                                tv_6_6.setText(timeStr + "");
                            }

                        }else if(4 == (dataFromServer.getData().getDiamondWithdrawDetail().getWithdrawStatus())){
                            tv_5_5.setText("提现失败");
                            tv_6.setText("提现失败原因：");
                            ll_6.setVisibility(View.VISIBLE);
                            Glide.with(MyaccountDetailsActivity.this).load(R.mipmap.myaccount_info_fail_1).into(iv_icon);

                            String s = dataFromServer.getData().getTradingRemarks();
                            if(null != s){
                                tv_6_6.setText(s);
                            }else{
                                tv_6_6.setText("");
                            }
                        }else{
                            // An unknown status clears the status text and shows the waiting icon.
                            // tv_6, tv_6_6 and ll_6 keep whatever they held before.
                            tv_5_5.setText("");
                            Glide.with(MyaccountDetailsActivity.this).load(R.mipmap.myaccount_info_wait).into(iv_icon);
                        }

                        // Row 4 shows the withdrawal application timestamp with the date-only
                        // pattern yyyy.MM.dd.
                        tv_4_4.setText("" + TimeUtil.timestampToStr(dataFromServer.getData().getDiamondWithdrawDetail().getWithdrawTimestamp(), "yyyy.MM.dd"));
                    } else {
                        rl_site.setVisibility(View.VISIBLE);
                    }

                    // Same toast rule as for exchanges: only a non-empty, non-"success" code with
                    // a non-empty message is shown.
                    if (!TextUtils.isEmpty(dataFromServer.getCode())) {
                        if (!"success".equals(dataFromServer.getCode())) {
                            if (!TextUtils.isEmpty(dataFromServer.getMsg())) {
                                Toast.makeText(MyaccountDetailsActivity.this, dataFromServer.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                    dataFromServer.getData();
                } else {
                    //数据错误 解析失败，等待重启
                    tv_state.setText("初始化错误,点击屏幕重新加载");
                }


            }

            // Same failure handling as the exchange load: the reload hint in tv_state and the
            // keyboard hidden, with no log entry.
            @Override
            public void onFault(String errorMsg) {
                //网络错误，等待重启
                tv_state.setText("初始化错误,点击屏幕重新加载");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rl_site.getWindowToken(), 0);


            }
        }));

    }


}
