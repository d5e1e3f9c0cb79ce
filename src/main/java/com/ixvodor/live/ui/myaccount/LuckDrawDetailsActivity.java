/*
 * Shows the details of a single lucky-draw record identified by the intent extras FROM, ID and
 * sourceType. onCreate reads the extras and iniView binds the views. FROM equal to 1 gives the
 * winning layout with prize, count and address rows; any other value hides those rows.
 * iniLuckyDetail posts luckyId and sourceType to getLuckyDetail and parses the reply with Gson
 * into LuckyInfoDetails. It then writes each value into its value view and puts "---" in place of
 * empty strings. On failure tv_state shows a reload prompt, and tapping rl_site runs the same
 * request again.
 */
package com.ixvodor.live.ui.myaccount;

import android.annotation.SuppressLint;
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

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.ui.myaccount.bean.LuckyInfoDetails;
import com.ixvodor.live.utils.StateUtils;

import java.util.HashMap;
import java.util.Map;

public class LuckDrawDetailsActivity extends AppCompatActivity  {

    private ImageView iv_finish;
    private TextView tv_title;
    private TextView tv_title_1;
    private ImageView iv_icon_title;
    /**
     * tv_1 to tv_8 hold the row labels set in iniView; the matching tv_1_1 to tv_8_8 fields hold
     * the values from the detail response.
     */
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    private TextView tv_8;
    private TextView tv_1_1;
    private TextView tv_2_2;
    private TextView tv_3_3;
    private TextView tv_4_4;
    private TextView tv_5_5;
    private TextView tv_6_6;
    private TextView tv_7_7;
    private TextView tv_8_8;
    /**
     * The prize, quantity and address rows, which are hidden when markFrom is not 1.
     */
    private LinearLayout ll_6;
    private LinearLayout ll_7;
    private LinearLayout ll_8;
    private ImageView iv_icon;
    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();
    private RelativeLayout rl_site;
    /**
     * Shows the error prompt text when the detail request fails.
     */
    private TextView tv_state;
    //1 中奖详情 其他 未中奖详情
    private  int markFrom = 1;
    /**
     * The ID of the record, sent as luckyId; 0 means the detail is not fetched when the screen
     * opens.
     */
    private  int markID ;
    /**
     * Defaults to 1 and is sent unchanged with every detail request.
     */
    private  int sourceType = 1;
    /**
     * Shows the diamonds spent, or "0" when the response leaves that field empty.
     */
    private TextView tv_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The getIntExtra defaults replace the field initialisers. For example, with no FROM
        // extra, markFrom becomes 0 rather than 1, which gives the non-winning layout.
        try {
            Intent intent = getIntent();
            markFrom = intent.getIntExtra("FROM",0);
            markID = intent.getIntExtra("ID",0);
            sourceType = intent.getIntExtra("sourceType",1);
        }catch (Exception e){
            e.printStackTrace();
        }

        //状态栏黑色字体
        StateUtils.setLightStatusBar(LuckDrawDetailsActivity.this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        // The layout must be set before iniView, because every findViewById call there looks up
        // views in it.
        setContentView(R.layout.activity_luck_draw_details);
        iniView();
    }

    protected void iniView() {
        tv_number = findViewById(R.id.tv_number);


        tv_state= findViewById(R.id.tv_state);
        rl_site= findViewById(R.id.rl_site);
        iv_finish = findViewById(R.id.iv_finish);
        tv_title = findViewById(R.id.tv_title);
        tv_title_1 = findViewById(R.id.tv_title_1);
        iv_icon_title = findViewById(R.id.iv_icon_title);


        tv_1= findViewById(R.id.tv_1);
        tv_2= findViewById(R.id.tv_2);
        tv_3= findViewById(R.id.tv_3);
        tv_4= findViewById(R.id.tv_4);
        tv_5= findViewById(R.id.tv_5);
        tv_6= findViewById(R.id.tv_6);
        tv_7= findViewById(R.id.tv_7);
        tv_8= findViewById(R.id.tv_8);

        tv_1_1= findViewById(R.id.tv_1_1);
        tv_2_2= findViewById(R.id.tv_2_2);
        tv_3_3= findViewById(R.id.tv_3_3);
        tv_4_4= findViewById(R.id.tv_4_4);
        tv_5_5= findViewById(R.id.tv_5_5);
        tv_6_6= findViewById(R.id.tv_6_6);
        tv_7_7= findViewById(R.id.tv_7_7);
        tv_8_8= findViewById(R.id.tv_8_8);


        ll_6 = findViewById(R.id.ll_6);
        ll_7 = findViewById(R.id.ll_7);
        ll_8 = findViewById(R.id.ll_8);
        iv_icon = findViewById(R.id.iv_icon);

        // Both branches set the same header and row labels. They differ only in the prize rows and
        // the result icon.
        if (1==markFrom){
            tv_title.setText("抽奖详情");
            tv_title_1.setText("抽奖花费钻石");
            tv_1.setText("活动名称：");
            tv_2.setText("抽奖花费：");
            tv_3.setText("交易单号：");
            tv_4.setText("抽奖时间：");
            tv_5.setText("抽奖结果：");
            tv_6.setText("奖品：");
            tv_7.setText("数量：");
            tv_8.setText("收获地址：");
            Glide.with(this).load(R.mipmap.myaccount_info_zj).into(iv_icon);
            Glide.with(this).load(R.mipmap.myaccount_info_demon).into(iv_icon_title);
            // The detail loads automatically only when a non-zero ID arrived in the intent.
            if (0!=markID){
                iniLuckyDetail(markID);
            }

        }else {
            tv_title.setText("抽奖详情");
            tv_title_1.setText("抽奖花费钻石");
            tv_1.setText("活动名称：");
            tv_2.setText("抽奖花费：");
            tv_3.setText("交易单号：");
            tv_4.setText("抽奖时间：");
            tv_5.setText("抽奖结果：");
            // The non-winning layout clears the prize label and hides all three prize-related
            // rows, so tv_6_6 to tv_8_8 stay out of view even after they are filled.
            tv_6.setText("");
            ll_6.setVisibility(View.GONE);
            ll_7.setVisibility(View.GONE);
            ll_8.setVisibility(View.GONE);

            Glide.with(this).load(R.mipmap.myaccount_info_wzj).into(iv_icon);
            Glide.with(this).load(R.mipmap.myaccount_info_demon).into(iv_icon_title);
            if (0!=markID){
                iniLuckyDetail(markID);
            }
        }
        // Tapping this area repeats the request with the same markID, including 0 when no ID was
        // passed, which lets the user retry after the error prompt.
        rl_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iniLuckyDetail(markID);
            }
        });
        // The back icon only closes the activity.
        iv_finish.setOnClickListener(view ->finish());
    }

    //抽奖记录详情
    private void iniLuckyDetail(int i) {
        // The request parameters are the record ID under luckyId and the source type under
        // sourceType.
        Map<String, Object> params = new HashMap<>();
        params.put("luckyId",i);
        params.put("sourceType",sourceType);
        // Each call creates a new OnSuccess, which is not kept in a field.
        mMyAccountInfoImpl.getLuckyDetail(params,new OnSuccess(this,
                new OnSuccess.OnSuccessListener() {

                    @Override
                    public void onFault(String err) {
                        // On failure the user sees the reload prompt. The soft keyboard is hidden
                        // through rl_site's window token and the error is logged.
                        tv_state.setText("初始化错误,点击屏幕重新加载");
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(rl_site.getWindowToken(), 0);
                        Log.e("iniLuckyDetail","--onSuccess--"+err);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String success) {
                        Log.e("iniLuckyDetail",i+"--onSuccess--"+success);
                        // The raw response is parsed directly into LuckyInfoDetails instead of the
                        // generic NetJsonBean wrapper.
                        LuckyInfoDetails mNetJsonBean = new Gson().fromJson(success, LuckyInfoDetails.class);

                        // A null result or null data returns without touching any view, so the
                        // labels keep whatever they showed before.
                        if (null== mNetJsonBean||null==mNetJsonBean.getData()||null==mNetJsonBean.getData()){
                            return;
                        }else {
                            // Each string field below follows the same rule: an empty or null
                            // value shows "---", otherwise the value is shown as is.
                            if (TextUtils.isEmpty(mNetJsonBean.getData().getLuckyDetailsVO().getActivityName())) {
                                tv_1_1.setText("---");
                            }else {
                                tv_1_1.setText(mNetJsonBean.getData().getLuckyDetailsVO().getActivityName());
                            }

                            // The spent-diamond value goes both into its row and into the large
                            // number view, where an empty value becomes "0".
                            if (TextUtils.isEmpty(mNetJsonBean.getData().getLuckyDetailsVO().getConsumerDiamond())) {
                                tv_2_2.setText("---");
                                tv_number.setText("0");
                            }else {
                                tv_2_2.setText(mNetJsonBean.getData().getLuckyDetailsVO().getConsumerDiamond());
                                tv_number.setText(""+mNetJsonBean.getData().getLuckyDetailsVO().getConsumerDiamond());
                            }

                            if (TextUtils.isEmpty(mNetJsonBean.getData().getLuckyDetailsVO().getOrderId())){
                                tv_3_3.setText("---");
                            }else {
                                tv_3_3.setText(mNetJsonBean.getData().getLuckyDetailsVO().getOrderId());
                            }

                            if (TextUtils.isEmpty(mNetJsonBean.getData().getLuckyDetailsVO().getLuckyDate())) {
                                tv_4_4.setText("---");
                            }else {
                                tv_4_4.setText(mNetJsonBean.getData().getLuckyDetailsVO().getLuckyDate());
                            }

                            // A luckyResult of exactly 1 shows the winning text; any other value,
                            // including 0, shows the non-winning text.
                            if ( 1== mNetJsonBean.getData().getLuckyDetailsVO().getLuckyResult()) {
                                tv_5_5.setText("中奖");
                            }else {
                                tv_5_5.setText("未中奖");
                            }

                            if (TextUtils.isEmpty(mNetJsonBean.getData().getLuckyDetailsVO().getPrizeName())) {
                                tv_6_6.setText("---");
                            }else {
                                tv_6_6.setText(mNetJsonBean.getData().getLuckyDetailsVO().getPrizeName());
                            }

                            // The prize count is always written, with the "件" unit appended and no
                            // empty check, unlike the string rows.
                            tv_7_7.setText(mNetJsonBean.getData().getLuckyDetailsVO().getPrizeCount()+"件");

                            if (TextUtils.isEmpty(mNetJsonBean.getData().getLuckyDetailsVO().getReceiveAddress())) {
                                tv_8_8.setText("---");
                            }else {
                                // Concatenating with the empty string turns the address into a
                                // String before it is set.
                                tv_8_8.setText(""+mNetJsonBean.getData().getLuckyDetailsVO().getReceiveAddress());
                            }
                        }
                    }
                }));
    }

}
