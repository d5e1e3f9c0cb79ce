/*
 * Lets the user convert part of a diamond balance into red diamonds at a server-supplied rate and
 * submit the exchange. initView binds views, registers with EventBus, asks for the rate through
 * iniInfo, whose callback fills RATE, and reads the balance into FROM. Every edit of the amount
 * runs okStatus, which recomputes the red diamond preview through usefulHong. The OK button checks
 * the amount against FROM and RATE before _loadData posts it. On success the shown balance drops,
 * a MessageEvent is broadcast, and the screen closes after three seconds or on a tap of
 * frameLayout.
 */
package com.ixvodor.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jasonutil.util.MySharedPreferences;
import com.google.gson.Gson;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.SPUtils;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliActivity;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.HongDialogMore;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.ResponseRedOk;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.ui.myaccount.bean.MyDiamondCalcInfo;
import com.ixvodor.live.utils.ConstantsURL;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeOkActivity extends AliActivity {

    EditText editText;
    //钱数
    TextView tvDemon;
    LinearLayout frameLayout;
    TextView tvAll;
    //需要的红钻
    TextView tvNeed;
    TextView tvOk;
    //当前兑换比例
    TextView tvBili;
    //钻石个数
    private String FROM ;
    //比例
    private String RATE;

    /**
     * Red diamonds the current amount converts to, as text; rewritten by usefulHong and okStatus
     * and sent with each exchange request.
     */
    private String redDiamondNum = "";

    /**
     * Set only after a successful exchange; until then taps on frameLayout do nothing.
     */
    private boolean successFull = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the injected view fields through the generated injector; the check limits
        // unregister to the case where initView registered this activity.
        ButterKnife.reset(this);
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_exchange_ok);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        iniInfo();
        // The balance comes from the launching intent; when that extra is absent or empty it falls
        // back to the stored USER_COIN value.
        FROM = getIntent().getStringExtra("FROM");
        if (TextUtils.isEmpty(FROM))
            FROM = MySharedPreferences.getInstance().getString("USER_COIN");
        tvDemon.setText(FROM);
        redDiamondNum = SPUtils.getInstance().getString("USER_REDDIAMOND");
        getInaBarlayout().setOnRightLlClickListener((v) -> showDateWindow(v));
        tvAll.setOnClickListener((v) -> {
            // Fills in the whole balance and moves the cursor to its end.
            editText.setText(FROM);
            editText.setSelection(editText.getText().length());
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                okStatus();
            }
        });

        tvOk.setOnClickListener((v) -> {
            // RATE stays unset until iniInfo's callback supplies it, so a tap before then, or
            // after a failed rate request, ends here.
            if (TextUtils.isEmpty(RATE)) {
                showToast("兑换失败");
                return;
            }

            try {
                // Both values must parse as ints; a non-numeric amount or balance throws
                // NumberFormatException, which is only logged, so the tap does nothing. Example:
                // with balance 350, input 400 gives the shortage toast and input 200 submits.
                int need = Integer.parseInt(editText.getText().toString().trim());
                int all = Integer.parseInt(FROM);
                if (need == 0) {
                    showToast("钻石不能为0");
                    return;
                }
                if (need > all) {
                    showToast("钻石不足");
                    return;
                }
                _loadData();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        });

        // Computes the preview for the full balance, replacing the stored value read above; if
        // RATE is still unset, parsing it fails and redDiamondNum becomes "0".
        usefulHong(FROM);
        // Caps the input length at the digit count of the balance, e.g. balance "350" allows at
        // most three characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(FROM.length())});

        frameLayout.setOnClickListener((v) -> {
            if (successFull)
                finish();
        });
    }


    /**
     * The button is enabled only for non-empty input. Empty input sets the preview to 0; otherwise
     * usefulHong converts it, e.g. RATE "10" and input "25" show 250.
     */
    private void okStatus() {
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            tvOk.setEnabled(true);
        } else tvOk.setEnabled(false);
        if (TextUtils.isEmpty(editText.getText().toString())) {
            redDiamondNum = "0";
        } else usefulHong(editText.getText().toString());
        tvNeed.setText("可兑换红钻：" + redDiamondNum);
    }

    /**
     * 兑换历史
     */
    private void showDateWindow(View v) {
        Intent intent = new Intent(ExchangeOkActivity.this, ExchangeHistoryActivity.class);
        // Sends FROM as the int 0, whereas this activity reads its own FROM extra as a String.
        intent.putExtra("FROM", 0);
        startActivity(intent);
    }

    private void usefulHong1(String have) {
        try {
            int dd = Integer.parseInt(have);
            int bili = Integer.parseInt(RATE);
            if (bili == 1)
                redDiamondNum = have;
            else if (bili == 2) {
                redDiamondNum = String.valueOf(dd / 2);
            } else if (bili == 10) {
                redDiamondNum = String.valueOf((Integer.valueOf(dd / 10) * 10));
            } else if (bili == 100) {
                redDiamondNum = String.valueOf((Integer.valueOf(dd / 100) * 100));
            } else if (bili == 1000) {
                redDiamondNum = String.valueOf((Integer.valueOf(dd / 1000) * 1000));
            } else {
                redDiamondNum = String.valueOf(dd / bili);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算可兑换的红钻
     * 1：2  1:10  1:100
     *
     * @param have 钻石
     */
    private void usefulHong(String have) {
        try {
            // Multiplies the diamond count by the rate. Rates 2, 10 and 100 multiply in long
            // arithmetic, so the product cannot overflow int, e.g. 350 at rate 100 gives "35000".
            // Any other rate goes through double, and since the product is whole, BigDecimal
            // prints it without a fraction, e.g. 7 at rate 3 gives "21". Rate 1 copies the input
            // text unchanged.
            int dd = Integer.parseInt(have);
            double bili = Integer.parseInt(RATE);
            if (bili == 1) {
                redDiamondNum = have;
            } else if (bili == 2) {
                redDiamondNum = String.valueOf(dd * 2L);
            } else if (bili == 10) {
                redDiamondNum = String.valueOf(dd * 10L);
            } else if (bili == 100) {
                redDiamondNum = String.valueOf(dd * 100L);
            } else {
                redDiamondNum = new BigDecimal(dd*bili).toString();
            }
        } catch (NumberFormatException e) {
            // Unparsable input or rate resets the preview to 0.
            redDiamondNum = "0";
            e.printStackTrace();
        }
    }


    /**
     * 兑换金币
     */
    private void _loadData() {
        // Request body: the typed diamond amount and the red diamonds computed for it.
        Map<String, Object> map = new HashMap<>();
        map.put("diamondNum", editText.getText().toString().trim());
        // Recomputed from the current input at the loaded rate.
        usefulHong(editText.getText().toString().trim());
        map.put("redDiamondNum", redDiamondNum);

        addDispose(AnchorImpl.api()
                .eGold(map)
                .compose(Convert.io_main())
                .subscribe((bean) -> {
                    ResponseRedOk responseRedOk = bean.getData();
                    // A response without data counts as a failure and shows the server's message.
                    if (responseRedOk == null) {
                        showToast(bean.getMsg());
                        return;
                    }

                    // From here FROM holds the red diamond count returned by the server, which the
                    // event below forwards.
                    FROM = String.valueOf(responseRedOk.getRedDiamond());
                    //发送消息，更新界面
                    try {
                        // The shown balance drops by the exchanged amount, e.g. 350 - 200 = 250; a
                        // negative result leaves the text unchanged, and unparsable text is only
                        // logged.
                        int score = Integer.parseInt(editText.getText().toString().trim());
                        int old = Integer.parseInt(tvDemon.getText().toString().trim());
                        int now = old - score;
                        if (now >= 0)
                            tvDemon.setText(String.valueOf(now));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Event 107 carries the new red diamond count and the remaining diamond
                    // balance to other subscribers.
                    MessageEvent messageEvent = new MessageEvent(107);
                    messageEvent.setRedDiamond(FROM);
                    messageEvent.setName(tvDemon.getText().toString());
                    EventBus.getDefault().post(messageEvent);
                    //弹出红钻弹窗
                    HongDialogMore hongDialogMore = new HongDialogMore(ExchangeOkActivity.this);
                    hongDialogMore.setCancelable(true);
                    hongDialogMore.show();

                    // A non-zero draw count also opens the lucky draw page in HtmlActivity.
                    if (responseRedOk.getDrawCount() != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("source_page", "抽奖");
                        bundle.putString("title", "抽奖");
                        bundle.putString("url", ConstantsURL.GRADE_LUCK_DRAW_URL);
                        IntentStart.starLogin(this, HtmlActivity.class, bundle);
                    }

                    successFull = true;
                    // Closes this screen three seconds after success through r; a tap on
                    // frameLayout can close it sooner.
                    mhandler.postDelayed(r, 3000);
                }, new InternetException() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // Every error code shows the same duplicate-submission toast.
                        showToast("请勿重复提交");
                    }
                }));
    }

    /**
     * Static and shared by all instances; the Runnable posted to it finishes the instance that
     * created it.
     */
    private static Handler mhandler = new Handler();
    private Runnable r = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();
    private void iniInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("conversionType", 1);
        mMyAccountInfoImpl.getDiamondCalcInfo(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                MyDiamondCalcInfo calcInfo = new Gson().fromJson(json, MyDiamondCalcInfo.class);
                // RATE is set only when every level of the parsed response is present and the rate
                // is non-empty; otherwise RATE and the rate label keep their previous values.
                if (calcInfo != null && calcInfo.getData() != null && calcInfo.getData().getUserInfo() != null && !TextUtils.isEmpty(calcInfo.getData().getUserInfo().getRate())) {
                    RATE = calcInfo.getData().getUserInfo().getRate();
                    tvBili.setText("当前兑换比例：1:" + RATE);
                }
            }

            // A failed request is ignored, leaving RATE as it was, so the OK button keeps showing
            // the failure toast.
            @Override
            public void onFault(String errMsg) {
            }
        }));
    }

    /**
     * Ignores every event; it gives the class a subscriber method, which EventBus requires for the
     * register call in initView to succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }
}
