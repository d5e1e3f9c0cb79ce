/*
 * Converts a user's diamond balance into a cash withdrawal request. On start, init wires the views
 * and iniData installs the click and text listeners. iniInfo then asynchronously loads the
 * balance, avatar, conversion ratio, tip texts and minimum withdrawal amount. The ratio is shared
 * state: preset buttons (through setSelectListenerBG) and the free-entry field (through the
 * TextWatcher and mul) use it to fill tv_cash and diamondNumber, which together form the pending
 * request. The confirm button checks the amount format and throttles repeated clicks before
 * createWithdrawInfo checks the balance and minimum, submits the request, and on success refreshes
 * the balance, resets the selection and shows a dialog.
 */
package com.ixvodor.live.ui.myaccount;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.ui.myaccount.bean.CreateWithdrawInfo;
import com.ixvodor.live.ui.myaccount.bean.MyDiamondCalcInfo;
import com.ixvodor.live.utils.SignOutUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Implements the refresh listener so that pulling down the SwipeRefreshLayout runs onRefresh,
 * which reloads the account data.
 */
public class DrawMoneyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView tv_conversion_tips_info;
    private TextView tv_state;
    private RelativeLayout rl_site;
    private RelativeLayout rl_rootview;
    private TextView tv_cash;
    private TextView tv_my_coin;
    private ImageView iv_dm_avatar;
    private TextView tv_go_draw_money;
    private ImageView iv_finish;
    private TextView tv_ok;     //确定
    private TextView tv_diamond_100;
    private TextView tv_diamond_200;
    private TextView tv_diamond_500;
    private TextView tv_diamond_1000;
    private TextView tv_diamond_2000;
    private TextView tv_diamond_other;
    private EditText ex_1;  //输入钻石
    /**
     * Diamond count sent to the server; empty when nothing is selected. Presets store a fixed
     * numeric string, while the text field stores whatever was typed.
     */
    private String diamondNumber = "";
    /**
     * Cash per diamond. It starts at 1 and is replaced by the server value in iniInfo, so amounts
     * computed before that response use 1.
     */
    private double ratio = 1;
    /**
     * 上次点击的时间
     */
    private long mLastClickTime = 0;
    /**
     * 快速点击的时间间隔 1.5s
     */
    public static final long TIME_INTERVAL = 1500L;
    /**
     * Minimum cash amount, taken from the server. It stays 0 until iniInfo succeeds, so the
     * minimum check in createWithdrawInfo cannot fail before then.
     */
    public int lowestLimit = 0;
    /**
     * Text shown in the dialog after a successful withdrawal; iniInfo overwrites it with the
     * server's text.
     */
    private String tipsInfo = "提现成功!";

    private String conversionTipsInfo = "";


    /**
     * Created in the constructor and used for both network requests: the calculation info and the
     * withdrawal.
     */
    private MyAccountInfoImpl mMyAccountInfoImpl;
    /**
     * Always renders two decimals, for example 12.5 becomes "12.50", so computed amounts normally
     * satisfy the at-most-two-decimals rule in isNumber.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("##0.00");

    public DrawMoneyActivity() {
        mMyAccountInfoImpl = new MyAccountInfoImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White status bar with dark icons; fitsSystemWindows keeps the layout below the bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw_money;
    }

    @Override
    protected void init() {

        // Pull-to-refresh calls onRefresh, and iniInfo stops the spinner in both of its callbacks.
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this); // 设置下拉刷新监听器
        swipeRefreshLayout.setColorSchemeResources(R.color.c_49A3FF, R.color.home_red); // 设置颜色

        this.tv_conversion_tips_info = findViewById(R.id.tv_conversion_tips_info);
        this.tv_state = findViewById(R.id.tv_state);
        this.rl_site = findViewById(R.id.rl_site);
        this.rl_rootview = findViewById(R.id.rl_rootview);
        this.tv_cash = findViewById(R.id.tv_cash);
        this.tv_my_coin = findViewById(R.id.tv_my_coin);
        this.iv_dm_avatar = findViewById(R.id.iv_dm_avatar);
        this.tv_go_draw_money = findViewById(R.id.tv_go_draw_money);
        this.iv_finish = findViewById(R.id.iv_finish);
        this.tv_ok = findViewById(R.id.tv_ok);
        this.tv_diamond_100 = findViewById(R.id.tv_diamond_100);
        this.tv_diamond_200 = findViewById(R.id.tv_diamond_200);
        this.tv_diamond_500 = findViewById(R.id.tv_diamond_500);
        this.tv_diamond_1000 = findViewById(R.id.tv_diamond_1000);
        this.tv_diamond_2000 = findViewById(R.id.tv_diamond_2000);
        this.tv_diamond_other = findViewById(R.id.tv_diamond_other);
        this.ex_1 = findViewById(R.id.ex_1);
        // Opens MyAccountInfoActivity with the extra FROM set to 2, for that activity to read.
        tv_go_draw_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrawMoneyActivity.this, MyAccountInfoActivity.class);
                intent.putExtra("FROM", 2);
                startActivity(intent);
            }
        });

        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the reload area retries iniInfo. iniData later installs an identical listener on
        // rl_site.
        rl_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iniInfo();
            }
        });

        //初始化
        iniData();
        //请求接口
        iniInfo();
    }

    private void iniData() {
        RequestOptions.bitmapTransform(new RoundedCorners(40));
        // Shows the bundled avatar, circle-cropped, until iniInfo loads the user's own image into
        // the same view.
        Glide.with(this)
                .load(R.mipmap.icon_avatar)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.icon_avatar)
                .placeholder(R.mipmap.icon_avatar)// 占位图
                .fallback(R.mipmap.icon_avatar)// url为空的时候,显示的图片
                .into(iv_dm_avatar);
        // Tapping empty space closes the soft keyboard opened by the free-entry field.
        rl_rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 隐藏输入法键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rl_rootview.getWindowToken(), 0);
            }
        });
        // All six option buttons go through setSelectListenerBG, which clears any previous choice
        // before applying the new one.
        tv_diamond_100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectListenerBG(tv_diamond_100);
            }
        });
        tv_diamond_200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectListenerBG(tv_diamond_200);
            }
        });
        tv_diamond_500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectListenerBG(tv_diamond_500);
            }
        });
        tv_diamond_1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectListenerBG(tv_diamond_1000);
            }
        });

        tv_diamond_2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectListenerBG(tv_diamond_2000);
            }
        });
        tv_diamond_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectListenerBG(tv_diamond_other);
            }
        });
        ex_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Runs on every edit to the free-entry field, so the displayed cash always follows
                // the typed diamond count.
                if (!TextUtils.isEmpty(ex_1.getText().toString())) {

                    try {
                        // The raw text is shown first, then replaced by the product. If parsing
                        // throws, for example for ".", tv_cash keeps the raw text and
                        // diamondNumber keeps the entry; isNumber rejects it later at confirm
                        // time.
                        tv_cash.setText(ex_1.getText().toString());
                        diamondNumber = ex_1.getText().toString();
                        // Example: entry "200" with ratio 0.01 gives mul 2.0, which is displayed
                        // as "2.00".
                        Double mul = mul(Double.parseDouble(ex_1.getText().toString()), ratio);
                        tv_cash.setText(decimalFormat.format(mul));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    diamondNumber = "";
                    tv_cash.setText("");
                }
                // The confirm button is enabled exactly when tv_cash holds some text, whether a
                // computed amount or unparsed raw input.
                if (!TextUtils.isEmpty(tv_cash.getText().toString())) {
                    tv_ok.setEnabled(true);
                } else {
                    tv_ok.setEnabled(false);
                }

            }
        });
        // Confirm has three outcomes: an empty amount, a well-formed amount (subject to
        // throttling), or a badly formatted amount.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cash = tv_cash.getText().toString();
                if (TextUtils.isEmpty(cash)) {
                    Toast.makeText(DrawMoneyActivity.this, "提现金额不能为空！", Toast.LENGTH_SHORT).show();
                } else if (isNumber(cash)) {
                    // 防止多次点击
                    long currentTime = System.currentTimeMillis();
                    // Only clicks more than 1.5 s after the last accepted click go through. The
                    // timestamp is updated even when createWithdrawInfo returns early on a failed
                    // check, so such a click also starts the waiting window.
                    if (currentTime - mLastClickTime > TIME_INTERVAL) {
                        // 进行相应的操作
                        createWithdrawInfo();
                        mLastClickTime = currentTime;
                    } else {
                        // 不进行操作
                        Toast.makeText(DrawMoneyActivity.this, "不要重复点击", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Reached for text that fails isNumber, such as "1.234" or raw input left by a
                    // failed parse.
                    Toast.makeText(DrawMoneyActivity.this, "提现金额格式错误，请检查兑换金额格式(兑换金额最多保留两位小数点如：100.88)！", Toast.LENGTH_LONG).show();

                }
            }
        });
        rl_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iniInfo();
            }
        });

    }

    /**
     * Resets everything, then highlights the chosen option. Clearing ex_1 runs the watcher's empty
     * branch, which disables tv_ok, so only the preset cases below enable it again. An id matching
     * no case leaves all options gray and nothing selected.
     */
    private void setSelectListenerBG(View view) {
        tv_cash.setText("");
        ex_1.setText("");
        diamondNumber = "";
        ex_1.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rl_rootview.getWindowToken(), 0);

        tv_diamond_100.setBackgroundResource(R.drawable.bg_corner_gray_10);
        tv_diamond_100.setTextColor(Color.parseColor("#666666"));

        tv_diamond_200.setBackgroundResource(R.drawable.bg_corner_gray_10);
        tv_diamond_200.setTextColor(Color.parseColor("#666666"));

        tv_diamond_500.setBackgroundResource(R.drawable.bg_corner_gray_10);
        tv_diamond_500.setTextColor(Color.parseColor("#666666"));

        tv_diamond_1000.setBackgroundResource(R.drawable.bg_corner_gray_10);
        tv_diamond_1000.setTextColor(Color.parseColor("#666666"));

        tv_diamond_2000.setBackgroundResource(R.drawable.bg_corner_gray_10);
        tv_diamond_2000.setTextColor(Color.parseColor("#666666"));

        tv_diamond_other.setBackgroundResource(R.drawable.bg_corner_gray_10);
        tv_diamond_other.setTextColor(Color.parseColor("#666666"));
        // Each preset sends preset × 5000 diamonds and displays that count × ratio as cash. The
        // "other" case only reveals the entry field, leaving tv_cash empty until the user types.
        switch (view.getId()) {
            case R.id.tv_diamond_100:
                tv_diamond_100.setBackgroundResource(R.drawable.bg_corner_gray_red);
                tv_diamond_100.setTextColor(Color.parseColor("#FF4551"));
                // Example: with ratio 0.0002, 100 × 5000 × 0.0002 = 100, displayed as "100.00",
                // and diamondNumber becomes "500000".
                double mul100 = 100 * 5000 * ratio;

                tv_cash.setText(decimalFormat.format(mul100));
                diamondNumber = "500000";
                tv_ok.setEnabled(true);
                break;
            case R.id.tv_diamond_200:
                tv_diamond_200.setBackgroundResource(R.drawable.bg_corner_gray_red);
                tv_diamond_200.setTextColor(Color.parseColor("#FF4551"));
                double mul200 = 200 * 5000 * ratio;

                tv_cash.setText(decimalFormat.format(mul200));
                diamondNumber = "1000000";
                tv_ok.setEnabled(true);

                break;
            case R.id.tv_diamond_500:
                tv_diamond_500.setBackgroundResource(R.drawable.bg_corner_gray_red);
                tv_diamond_500.setTextColor(Color.parseColor("#FF4551"));

                double mul500 = 500 * 5000 * ratio;

                tv_cash.setText(decimalFormat.format(mul500));
                diamondNumber = "2500000";
                tv_ok.setEnabled(true);

                break;
            case R.id.tv_diamond_1000:
                tv_diamond_1000.setBackgroundResource(R.drawable.bg_corner_gray_red);
                tv_diamond_1000.setTextColor(Color.parseColor("#FF4551"));

                double mul1000 = 1000 * 5000 * ratio;

                tv_cash.setText(decimalFormat.format(mul1000));
                diamondNumber = "5000000";
                tv_ok.setEnabled(true);

                break;
            case R.id.tv_diamond_2000:
                tv_diamond_2000.setBackgroundResource(R.drawable.bg_corner_gray_red);
                tv_diamond_2000.setTextColor(Color.parseColor("#FF4551"));

                double mul2000 = 2000 * 5000 * ratio;

                tv_cash.setText(decimalFormat.format(mul2000));
                diamondNumber = "10000000";
                tv_ok.setEnabled(true);

                break;
            case R.id.tv_diamond_other:
                tv_diamond_other.setBackgroundResource(R.drawable.bg_corner_gray_red);
                tv_diamond_other.setTextColor(Color.parseColor("#FF4551"));
                ex_1.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows tipsInfo after a successful withdrawal. Both listener callbacks are empty, so this
     * screen takes no action on either button.
     */
    private void showConfirmDialog() {

        ConfirmMyaccountDialog dialog = new ConfirmMyaccountDialog(this, "温馨提示", tipsInfo);
        dialog.setOnClickListener(new ConfirmMyaccountDialog.OnClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
            }
        });
        dialog.showDialog();
    }

    /**
     * Requests conversion info with conversionType 2. The response supplies the balance, avatar,
     * ratio, tip texts and minimum amount used by the rest of the screen.
     */
    private void iniInfo() {

        Map<String, Object> map = new HashMap<>();
        map.put("conversionType", 2);
        mMyAccountInfoImpl.getDiamondCalcInfo(map, new OnSuccess(DrawMoneyActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                // The layout is made visible and the refresh spinner stopped before parsing, so
                // this happens even if the response lacks data.
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                Log.e("iniInfo", "--onSuccess--" + data);
                //解析data
                Gson gson = new Gson();
                MyDiamondCalcInfo myDiamondCalcInfo = gson.fromJson(data, MyDiamondCalcInfo.class);
                // A null parse result is skipped without any change to the screen.
                if (myDiamondCalcInfo != null) {
                    //用户信息积分等
                    if (myDiamondCalcInfo.getData()!=null&&myDiamondCalcInfo.getData().getUserInfo()!=null) {
                        // Balance and avatar are updated only when the server sends non-empty
                        // values; otherwise the previous text or image stays.
                        if (!TextUtils.isEmpty(myDiamondCalcInfo.getData().getUserInfo().getCoin())){
                            tv_my_coin.setText(myDiamondCalcInfo.getData().getUserInfo().getCoin());
                        }
                        if (!TextUtils.isEmpty(myDiamondCalcInfo.getData().getUserInfo().getAvatar())){
                            Glide.with(DrawMoneyActivity.this)
                                    .load(myDiamondCalcInfo.getData().getUserInfo().getAvatar())
                                    .circleCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.icon_avatar)
                                    .placeholder(R.mipmap.icon_avatar)
                                    .fallback(R.mipmap.icon_avatar)
                                    .into(iv_dm_avatar);
                        }
                    }

                    if (myDiamondCalcInfo.getData() != null && myDiamondCalcInfo.getData().getDiamondCalcInfo() != null) {
                        // Amounts already shown in tv_cash are not recalculated here; the new
                        // ratio takes effect on the next preset tap or edit.
                        ratio = myDiamondCalcInfo.getData().getDiamondCalcInfo().getRatio();
                        tipsInfo = myDiamondCalcInfo.getData().getDiamondCalcInfo().getTipsInfo();
                        lowestLimit = myDiamondCalcInfo.getData().getDiamondCalcInfo().getWithdrawValueLowestLimit();
                        // The reload area is hidden only after valid calculation info arrives. On
                        // any failure it stays visible, so tapping it retries.
                        rl_site.setVisibility(View.GONE);
                        conversionTipsInfo = myDiamondCalcInfo.getData().getDiamondCalcInfo().getConversionTipsInfo();
                        tv_conversion_tips_info.setText("" + conversionTipsInfo);
                    } else {
                        // The error text tells the user to tap to reload, which works through the
                        // rl_site listener.
                        tv_state.setText("初始化错误,点击屏幕重新加载");
                        // 隐藏输入法键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(rl_rootview.getWindowToken(), 0);
                    }

                }

            }

            // Network failure: stops the spinner, shows the reload text and leaves rl_site
            // clickable for a retry.
            @Override
            public void onFault(String msg) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                tv_state.setText("初始化错误,点击屏幕重新加载");
                // 隐藏输入法键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rl_rootview.getWindowToken(), 0);
                //失败
                Log.e("iniInfo", "--onSuccess--" + msg);

            }
        }));


    }

    /**
     * Checks the request against the displayed balance and the minimum, then posts it. Either
     * failed check shows a toast and returns without a request. If any parse throws, for example
     * when diamondNumber is empty, the exception is only printed and the request is still sent
     * with the current values.
     */
    private void createWithdrawInfo() {

        Map<String, Object> map = new HashMap<>();
        //兑换的钻石数
        //兑换的提现金额,两位小数
        //用户id
        String roomId = SignOutUtil.getUserId();

        try {
            float diamond = Float.parseFloat(diamondNumber);
            float mycoin = Float.parseFloat(tv_my_coin.getText().toString());
            // Example: balance "400000" with preset 100 (diamond 500000) shows the
            // exceeded-balance toast and returns.
            if (mycoin < diamond) {
                Toast.makeText(DrawMoneyActivity.this, "提现钻石超出剩余总数，提现失败" + "  ！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                float cash = Float.parseFloat(tv_cash.getText().toString());
                // Example: lowestLimit 50 with cash "20.00" shows the minimum-amount toast.
                if (lowestLimit > cash) {
                    Toast.makeText(DrawMoneyActivity.this, "最低提现金额不能小于" + lowestLimit, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Diamonds and cash are both sent as the strings currently held, with cash exactly as
        // displayed, two decimals when computed.
        map.put("diamondNumber", diamondNumber);
        map.put("withdrawValue", tv_cash.getText().toString());
        map.put("roomId", roomId);
        mMyAccountInfoImpl.createWithdrawInfo(map, new OnSuccess(DrawMoneyActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {

                //解析data
                Gson gson = new Gson();
                CreateWithdrawInfo createWithdrawInfo = gson.fromJson(data, CreateWithdrawInfo.class);
                if (createWithdrawInfo != null) {
                    //剩余钻石数
                    if (createWithdrawInfo.getData() != null && !TextUtils.isEmpty(createWithdrawInfo.getData().getRemainDiamondNumber())) {
                        tv_my_coin.setText(createWithdrawInfo.getData().getRemainDiamondNumber());
                    }
                    // On "success" the form is cleared and the tip dialog shown. Any other code
                    // with a message shows that message as a toast instead.
                    if (!TextUtils.isEmpty(createWithdrawInfo.getCode()) && "success".equals(createWithdrawInfo.getCode())) {
                        ex_1.setText("");
                        tv_cash.setText("");
                        // tv_my_coin's id matches no option, so this returns all options to gray
                        // with none selected and tv_ok disabled.
                        setSelectListenerBG(tv_my_coin);
                        showConfirmDialog();
                    }
                    if (!TextUtils.isEmpty(createWithdrawInfo.getMsg()) && !"success".equals(createWithdrawInfo.getCode())) {
                        Toast.makeText(DrawMoneyActivity.this, createWithdrawInfo.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFault(String msg) {
                //失败
                //显示错误内容


                Toast.makeText(DrawMoneyActivity.this, msg, Toast.LENGTH_SHORT).show();


            }
        }));


    }

    /**
     * Accepts a non-negative decimal with no leading zeros and at most two fraction digits.
     * "100.88", "0.5" and "5." pass; "012", "1.234" and "-1" fail.
     */
    public static boolean isNumber(String str) {
        String reg = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";
        if (!Pattern.compile(reg).matcher(str).matches()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRefresh() {
        iniInfo();
    }

    //用于相乘的方法
    public static Double mul(Double v1, Double v2) {

        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.multiply(b2).doubleValue());
    }


    /**
     * Formats with the default locale's number format and grouping turned off, so 1234567 becomes
     * "1234567". The default instance rounds to at most three fraction digits.
     */
    private static String big(double value) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);//不使用分组分隔符
        String ret = nf.format(value);
        return ret;

    }
}
