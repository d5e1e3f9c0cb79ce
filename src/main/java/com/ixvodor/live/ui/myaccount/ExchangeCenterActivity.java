/*
 * Runs a form screen that turns an entered deposit amount into a diamond count and submits the
 * exchange request. initView inflates the layout, builds the date and option pickers, wires the
 * inputs, then iniData calls iniInfo, which loads the conversion ratio, tip text and server time
 * into fields that later steps read. Each of the five required inputs re-checks on every edit
 * whether all five are filled, and enables or disables the submit button to match. The amount
 * field also previews the diamond count. Submitting validates the amount, throttles repeat taps,
 * checks the picked date and posts the form through exchangeDiamondInfo.
 */
package com.ixvodor.live.ui.myaccount;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.jasonutil.util.LogUtil;
import com.example.jasonutil.util.UtilTool;
import com.google.gson.Gson;
import com.lormetro.bear.engine.picker.TermPickerView;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.LAUi;
import com.lormetro.livery.view.activity.SwipeBackActivity;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.ResponsePartnerList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.ui.liveplayer.CallCenterActivity;
import com.ixvodor.live.ui.myaccount.bean.MsgInfo;
import com.ixvodor.live.ui.myaccount.bean.MyDiamondCalcInfo;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.TimeUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own SwipeRefreshLayout listener, so a pull gesture reruns iniInfo through onRefresh.
 */
public class ExchangeCenterActivity extends SwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Minimum gap in milliseconds between two accepted submit taps; a tap less than 1000 ms after
     * the last accepted one only shows a toast.
     */
    public static final long TIME_INTERVAL = 1000; // 点击间隔时间
    /**
     * Date picker built once in initCustomTimePicker; the ll_ec and et_ec click handlers need it
     * to exist before they fire.
     */
    private TimePickerView pvCustomTime;
    private OptionsPickerView mHobbyPickerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout rl_rootview;
    private RelativeLayout rl_site;
    private TextView tv_my_coin;
    private ImageView iv_call_center,iv_ec_avatar;
    private LinearLayout main_root_view,ll_ec;
    private ScrollView scrollView;
    private EditText et_ec,et_bz_content;
    private RelativeLayout activity_rootview;
    private EditText et_1,et_2,et_3,et_4;
    private TextView tv_bz_size;
    private TextView tv_ok,tv_state;
    /**
     * Starts as device time at construction. iniInfo replaces it with the server timestamp when
     * that is positive, and exchangeDiamondInfo overwrites it again with local midnight seven days
     * back.
     */
    private long systemCurrentTimestamp = System.currentTimeMillis();
    /**
     * Millisecond value of the day chosen in pvCustomTime; stays 0 until a date is picked there,
     * and 0 passes the future-date check in exchangeDiamondInfo.
     */
    private long exchangeTimestamp = 0;
    /**
     * Time of the last submit tap that actually sent a request; the starting 0 lets the first
     * valid tap through.
     */
    private long mLastClickTime = 0;
    /**
     * Amount-to-diamond multiplier from the server; the default 1 makes the preview equal the
     * floored amount until iniInfo succeeds.
     */
    private double ratio = 1;
    /**
     * Text shown in the success dialog; iniInfo replaces it with the server tip.
     */
    private  String tipsInfo="兑换成功!";
    /**
     * Lowest exchange value from the server, set in iniInfo.
     */
    public int lowestLimit = 0;

    private ArrayList<String> mHobbyNameList = new ArrayList<>();

    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();
    /**
     * Partner names for the et_1 picker, replaced by the partners request in setChangedListener;
     * while empty, tapping et_1 only shows a toast.
     */
    private ArrayList<String> pData = new ArrayList<>();

    private MyaccountTimeSelectUtil timeSelectUtil;

    /**
     * The layout must be set first, because both picker builders look up activity_rootview as
     * their decor view right after.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_exchange_center);
        initCustomTimePicker();
        initHobbyOptionPicker();
        main_root_view=findViewById(R.id.main_root_view);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.c_49A3FF,R.color.home_red);

        et_bz_content=findViewById(R.id.et_bz_content);
        tv_bz_size=findViewById(R.id.tv_bz_size);
        tv_state=findViewById(R.id.tv_state);
        rl_site=findViewById(R.id.rl_site);
        rl_rootview=findViewById(R.id.rl_rootview);
        tv_my_coin=findViewById(R.id.tv_my_coin);
        ll_ec=findViewById(R.id.ll_ec);
        et_ec=findViewById(R.id.et_ec);
        iv_ec_avatar=findViewById(R.id.iv_ec_avatar);
        activity_rootview=findViewById(R.id.activity_rootview);
        et_1=findViewById(R.id.et_1);
        et_2=findViewById(R.id.et_2);
        et_3=findViewById(R.id.et_3);
        et_4=findViewById(R.id.et_4);
        tv_ok=findViewById(R.id.tv_ok);
        scrollView=findViewById(R.id.scrollView);
        iv_call_center=findViewById(R.id.iv_call_center);

        // Loads the call-center icon from a local resource; tapping it opens CallCenterActivity.
        Glide.with(this).load(R.mipmap.call_center_logo_2).into(iv_call_center);

        iv_call_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentStart.star(ExchangeCenterActivity.this, CallCenterActivity.class);
            }
        });

        // Registers the watchers that gate tv_ok and starts the partners request before the
        // remaining click handlers are set.
        setChangedListener();

        // 去掉输入中的空格
        et_2.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Strips spaces from inserted text in the account field. Returning null keeps the
                // input unchanged, so typing or pasting "ab c" stores "abc".
                String s = source.subSequence(start, end).toString();
                return s.contains(" ") ? s.replace(" ", "") : null;
            }
        }});


        // Scrolls the page to the bottom when the remarks box is pressed. Returning false still
        // lets the EditText take focus and place the cursor.
        et_bz_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
                return false;
            }
        });
        et_bz_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // A tap on any of the three background containers dismisses the soft keyboard.
        main_root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity_rootview .getWindowToken(), 0);
            }
        });
        swipeRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity_rootview.getWindowToken(), 0);
            }
        });
        activity_rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity_rootview.getWindowToken(), 0);
            }
        });
        // The right bar button opens the account info screen with FROM set to 1; any exception
        // from the launch is only printed.
        getInaBarlayout().setOnRightLlClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(ExchangeCenterActivity.this, MyAccountInfoActivity.class);
                    intent.putExtra("FROM", 1);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        //选择日期工具类
        timeSelectUtil = new MyaccountTimeSelectUtil(this);
        // Text from this helper goes only into et_ec. exchangeTimestamp keeps whatever value
        // pvCustomTime last set.
        timeSelectUtil.setOnTimeReturnListener(new MyaccountTimeSelectUtil.OnTimeReturnListener() {
            @Override
            public void getTime(String time) {
                LogUtil.log(time);
                et_ec.setText(time);
            }
        });

        // Both the row and the field hide the keyboard first, then open the date picker.
        ll_ec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilTool.closeKeybord(ExchangeCenterActivity.this);
                pvCustomTime.show();
            }
        });
        et_ec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilTool.closeKeybord(ExchangeCenterActivity.this);
                pvCustomTime.show();
            }
        });
        // Retry area: tapping it reloads the calc info. iniInfo hides it once calc info arrives.
        rl_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iniInfo();
            }
        });


        iniData();
        iniListener();
        // Hides the keyboard that focus on the form could otherwise raise when the screen opens.
        LAUi.getInstance().hideSoftKeyboard(this);
    }

    private void iniData() {
        RequestOptions requestOptions=RequestOptions.bitmapTransform(new RoundedCorners(40));
        // Shows the local default avatar as a circle until iniInfo supplies a URL.
        Glide.with(this).load(R.mipmap.icon_avatar).circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存图片
                .error(R.mipmap.icon_avatar)
                .placeholder(R.mipmap.icon_avatar)
                .fallback(R.mipmap.icon_avatar)
                .into(iv_ec_avatar);
        // First load of the ratio, tip text and server time; pull-to-refresh and the retry area
        // call iniInfo again.
        iniInfo();
    }

    private void iniListener() {
        et_bz_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Keeps the counter in step with the remarks text; 12 characters show "12/500".
            @Override
            public void afterTextChanged(Editable s) {
                String name=et_bz_content.getText().toString();
                tv_bz_size.setText(name.length()+"/500");
            }
        });

        // Submit path checks the amount in this order: empty, then format, then the tap interval.
        // Only a well-formed amount counts as a tap, so a bad entry never starts the 1000 ms
        // window.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reads the amount text as is; isNumber then rejects a leading zero, a sign or
                    // more than two decimals.
                    String number = et_3.getText().toString();
                    if (TextUtils.isEmpty(number)){
                        Toast.makeText(ExchangeCenterActivity.this,"请填写兑换金额！",Toast.LENGTH_SHORT).show();

                    }else {
                        //先校验后判断点击间隔
                        boolean isNumber = isNumber(number);
                        if (isNumber) {
                            long currentTime = System.currentTimeMillis();
                            // If the last accepted tap was at 5000 ms, a tap at 5800 ms is refused
                            // and one at 6001 ms goes through.
                            if (currentTime - mLastClickTime > TIME_INTERVAL) {
                                exchangeDiamondInfo();
                                mLastClickTime = currentTime;
                            } else {
                                Toast.makeText(ExchangeCenterActivity.this,"不要重复点击",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(ExchangeCenterActivity.this,"兑换金额格式错误，请检查兑换金额格式(兑换金额最多保留两位小数点如：100.88)！",Toast.LENGTH_LONG).show();
                        }
                    }
                }catch (Exception e){
                    // Anything thrown while building or sending the request is only printed, and
                    // mLastClickTime is then not updated.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 初始化自定义时间选择器
     */
    private void initCustomTimePicker() {

        /*
         * @desc 通过Calendar类设置起始和结束日期
         */
        Calendar selectedDate = Calendar.getInstance();
        // The picker range runs from the start set below up to the moment the picker is built.
        // Calendar months are zero-based, so the month argument 1 means the second month.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2015, 1, 1);
        // endDate is captured once here, so days after the build time can't be chosen. The picker
        // shows only year, month and day columns and opens on today.
        Calendar endDate = Calendar.getInstance();

        /*
         * @desc 时间选择器构造，设置选中回调等
         * */
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Keeps the chosen day's millisecond value for the future-date check and shows it
                // as yyyy-MM-dd. exchangeDiamondInfo sends that text with " 00:00" appended.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                exchangeTimestamp = date.getTime();
                et_ec.setText(sdf.format(date));

            }
        }).setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setDecorView(findViewById(R.id.activity_rootview))
                .setTitleText("存款时间")
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#7B7B7B"))
                .build();

    }

    /**
     * Builds a single-column picker over seven fixed method labels, with index 0 preselected. Its
     * select callback only reads the chosen label from mHobbyNameList by index.
     */
    private void initHobbyOptionPicker(){

        //选项选择器
        mHobbyNameList.clear();
        mHobbyNameList.add("支付宝");
        mHobbyNameList.add("微信");
        mHobbyNameList.add("银行卡");
        mHobbyNameList.add("网银转账");
        mHobbyNameList.add("手机银行");
        mHobbyNameList.add("跨行");
        mHobbyNameList.add("其他");

        mHobbyPickerView = new OptionsPickerBuilder(ExchangeCenterActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String name = mHobbyNameList.get(options1);
            }
        }).setDecorView(findViewById(R.id.activity_rootview))
                .setTitleText("兑换方式")
                .setTitleSize(20)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(20)
                .setLineSpacingMultiplier(1.8f)
                .setSelectOptions(0)
                .build();
        // The picker rows come from mHobbyNameList, so the callback index lines up with the list.
        mHobbyPickerView.setPicker(mHobbyNameList);
    }

    /**
     * Every watcher below repeats the same five-field test, so tv_ok is enabled only while et_ec,
     * et_1, et_2, et_3 and et_4 are all non-empty, whichever of them changed last.
     */
    private void setChangedListener(){
        //EditText
        et_ec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et_ec.getText().toString())
                        && !TextUtils.isEmpty(et_1.getText().toString())
                        && !TextUtils.isEmpty(et_2.getText().toString())
                        && !TextUtils.isEmpty(et_3.getText().toString())
                        && !TextUtils.isEmpty(et_4.getText().toString())) {
                    tv_ok.setEnabled(true);
                } else {
                    tv_ok.setEnabled(false);
                }
            }
        });
        et_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Logs the five field values on each partner change before the same enable check.
                Log.e("addTextChangedListener", "addTextChangedListener");
                Log.e("addTextChangedListener1", et_ec.getText().toString());
                Log.e("addTextChangedListener2", et_1.getText().toString());
                Log.e("addTextChangedListener3", et_2.getText().toString());
                Log.e("addTextChangedListener4", et_3.getText().toString());
                Log.e("addTextChangedListener5", et_4.getText().toString());
                if (!TextUtils.isEmpty(et_ec.getText().toString())
                        && !TextUtils.isEmpty(et_1.getText().toString())
                        && !TextUtils.isEmpty(et_2.getText().toString())
                        && !TextUtils.isEmpty(et_3.getText().toString())
                        && !TextUtils.isEmpty(et_4.getText().toString())) {
                    Log.e("addTextChangedListener", "addTextChangedListener111");
                    tv_ok.setEnabled(true);
                } else {
                    tv_ok.setEnabled(false);
                    Log.e("addTextChangedListener", "addTextChangedListener222");
                }
            }
        });

        // Starts the partners request and registers its subscription with addDispose.
        addDispose(AnchorImpl.api().partners().compose(Convert.io_main()).subscribe(newBean -> {
            ResponsePartnerList data = newBean.getData();
            if(data != null){
                // pData is replaced only when the response carries data. Otherwise the list stays
                // as it was, empty at start.
                pData = (ArrayList<String>) data.getPartnerList();
            }
        }));

        et_1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                LAUi.getInstance().hideSoftKeyboard(ExchangeCenterActivity.this);
                // When the list is empty, the two names added here are cleared again at once. The
                // net effect is only the "no data" toast, and pData stays empty.
                if(pData.size()==0){
                    pData.add("万博");
                    pData.add("乐动");
                    showToast("没有数据");
                    pData.clear();
                }else {
                    // Builds a fresh dialog picker on each tap. Choosing a row writes that name
                    // into et_1, which fires its watcher and re-checks tv_ok.
                    TermPickerView termPickerView = new TermPickerView<String>(ExchangeCenterActivity.this);
                    termPickerView.setPicker(pData);
                    termPickerView.setDialogMode();

                    termPickerView.show();

                    termPickerView.setOnOptionsSelectListener(new TermPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            et_1.setText(pData.get(options1));
                        }
                    });
                }

            }
        });

        et_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!TextUtils.isEmpty(et_ec.getText().toString())
                        && !TextUtils.isEmpty(et_1.getText().toString())
                        && !TextUtils.isEmpty(et_2.getText().toString())
                        && !TextUtils.isEmpty(et_3.getText().toString())
                        && !TextUtils.isEmpty(et_4.getText().toString())) {
                    tv_ok.setEnabled(true);
                } else {
                    tv_ok.setEnabled(false);
                }
            }
        });

        et_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Previews the diamond count as amount times ratio, floored, then printed without
            // grouping. With 100.88 and ratio 10, mul gives 1008.8, floor gives 1008.0 and big
            // gives "1008", so the label reads "立即兑换1008钻石".
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // An empty amount resets the label to the bare text without a count.
                    if (!TextUtils.isEmpty(et_3.getText().toString())) {
                        String result = et_3.getText().toString();
                        double resultD = Double.parseDouble(result);
                        resultD = mul(resultD, ratio);
                        double resultF = Math.floor(resultD);
                        String resultI = big(resultF);

                        tv_ok.setText("立即兑换" + resultI + "钻石");
                        Log.e("ratio", "" + ratio);
                    } else {
                        tv_ok.setText("立即兑换");
                    }
                }catch (Exception e){
                    // Text that parseDouble rejects, such as ".", lands here. The label keeps its
                    // old text, but the enable check below still runs.
                    e.printStackTrace();
                }


                if (!TextUtils.isEmpty(et_ec.getText().toString())
                        && !TextUtils.isEmpty(et_1.getText().toString())
                        && !TextUtils.isEmpty(et_2.getText().toString())
                        && !TextUtils.isEmpty(et_3.getText().toString())
                        && !TextUtils.isEmpty(et_4.getText().toString())) {
                    tv_ok.setEnabled(true);
                } else {
                    tv_ok.setEnabled(false);
                }
            }
        });
        et_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et_ec.getText().toString())
                        && !TextUtils.isEmpty(et_1.getText().toString())
                        && !TextUtils.isEmpty(et_2.getText().toString())
                        && !TextUtils.isEmpty(et_3.getText().toString())
                        && !TextUtils.isEmpty(et_4.getText().toString())) {
                    tv_ok.setEnabled(true);
                } else {
                    tv_ok.setEnabled(false);
                }
            }
        });
    }

    /**
     * Shows tipsInfo under a fixed title; both dialog callbacks are empty.
     */
    private void showConfirmDialog() {
        String info=tipsInfo;
        ConfirmMyaccountDialog dialog = new ConfirmMyaccountDialog(this, "温馨提示",info);
        dialog.setOnClickListener(new ConfirmMyaccountDialog.OnClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        });
        dialog.showDialog();

    }

    /**
     * Requests calc info with conversionType 1. On success and on fault alike it shows the refresh
     * layout and stops its spinner.
     */
    private void iniInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("conversionType",1);
        mMyAccountInfoImpl.getDiamondCalcInfo(map, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                Log.e("iniInfo", "--onSuccess--" + json);
                // The whole reply is parsed into MyDiamondCalcInfo; every nested part is
                // null-checked before use.
                MyDiamondCalcInfo d = new Gson().fromJson(json, MyDiamondCalcInfo.class);
                if (d != null) {
                    if (d.getData() != null && d.getData().getUserInfo() != null) {
                        // Coin and avatar are overwritten only when non-empty, so a blank value
                        // keeps what is already shown.
                        if (!TextUtils.isEmpty(d.getData().getUserInfo().getCoin())){
                            tv_my_coin.setText(d.getData().getUserInfo().getCoin());
                        }
                        if (!TextUtils.isEmpty(d.getData().getUserInfo().getAvatar())){
                            Glide.with(ExchangeCenterActivity.this).load(d.getData().getUserInfo().getAvatar()).circleCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存图片
                                    .error(R.mipmap.icon_avatar)
                                    .placeholder(R.mipmap.icon_avatar)
                                    .fallback(R.mipmap.icon_avatar)
                                    .into(iv_ec_avatar);
                        }
                    }

                    // Stores ratio, tip text and lowest limit. The server time is taken only when
                    // positive; otherwise the earlier value stays.
                    if (d.getData() != null && d.getData().getDiamondCalcInfo() != null) {
                        ratio = d.getData().getDiamondCalcInfo().getRatio();
                        tipsInfo=d.getData().getDiamondCalcInfo().getTipsInfo();
                        lowestLimit=d.getData().getDiamondCalcInfo().getExchangeValueLowestLimit();
                        Log.e("systemCurrentTimestamp",""+systemCurrentTimestamp);
                        long time = d.getData().getDiamondCalcInfo().getSystemCurrentTimestamp();
                        if (time > 0) {
                            systemCurrentTimestamp = time;
                        }
                        Log.e("systemCurrentTimestamp",""+systemCurrentTimestamp);
                        // The retry area is hidden only when calc info arrived. Otherwise it stays
                        // and tv_state tells the user that a tap reloads.
                        rl_site.setVisibility(View.GONE);
                    }else {
                        tv_state.setText("初始化错误,点击屏幕重新加载");
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(activity_rootview.getWindowToken(), 0);
                    }
                }
            }

            // Shows the same retry text as a reply without calc info, and hides the keyboard.
            @Override
            public void onFault(String str) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                tv_state.setText("初始化错误,点击屏幕重新加载");
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity_rootview.getWindowToken(), 0);
                Log.e("iniInfo", "--onSuccess--" + str);
            }
        }));
    }

    /**
     非负数（0 或不以 0 开头的整数），最多保留两位小数
     */
    public static boolean isNumber(String str) {

        // The integer part is 0 or starts with 1-9, and an optional dot with up to two digits may
        // follow. "100.88", "0.5" and "100." match; "01", ".5", "-1" and "1.234" do not.
        String regex = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        if( !matcher.matches()){
            return false;
        }
        return true;
    }

    // 当天本地时区零点的时间戳
    private long getStartTime(long time){
        // Adds the zone's raw offset so that the remainder is the time elapsed since local
        // midnight, then subtracts that remainder. In UTC+8 (offset 28,800,000 ms), 10:00 local
        // leaves 36,000,000 ms and lands on local 00:00. The raw offset leaves daylight saving
        // out.
        long h=24*60*60*1000;
        long newTime=TimeZone.getDefault().getRawOffset();
        time=time - (newTime+time)%h;
        return time;
    }

    /*
        兑换接口
     */
    private void exchangeDiamondInfo() {
        // Recomputes systemCurrentTimestamp as today's local midnight minus seven days and logs
        // each step. The deposit check below compares against the current time.
        systemCurrentTimestamp = System.currentTimeMillis();
        Log.e("exchangeTimestamp", exchangeTimestamp + "---" + systemCurrentTimestamp);
        Log.e("exchangeTimestamp", exchangeTimestamp + "---" + TimeUtil.getYMDHMS(systemCurrentTimestamp));
        systemCurrentTimestamp=getStartTime(systemCurrentTimestamp);
        Log.e("exchangeTimestamp", exchangeTimestamp + "---" + TimeUtil.getYMDHMS(systemCurrentTimestamp));
        systemCurrentTimestamp=systemCurrentTimestamp-7*24*60*60*1000;
        Log.e("exchangeTimestamp", exchangeTimestamp + "---" + systemCurrentTimestamp);
        Log.e("exchangeTimestamp", TimeUtil.getYMDHMS(exchangeTimestamp) + "---" + TimeUtil.getYMDHMS(systemCurrentTimestamp));
        // Rejects a picked day later than the current time; the toast explains why and nothing is
        // sent.
        if (exchangeTimestamp>System.currentTimeMillis()){
            Toast.makeText(ExchangeCenterActivity.this, "存款时间不能大于当前时间！", Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        String s=et_3.getText().toString();
        // Sends the amount with exactly two decimals, so "100.5" becomes "100.50" and "7" becomes
        // "7.00".
        DecimalFormat df=new DecimalFormat("##0.00");
        double num2=Double.parseDouble(s);
        map.put("partner",et_1.getText().toString());
        map.put("partnerAccount",et_2.getText().toString());
        map.put("exchangeValue",df.format(num2));
        // The date is the yyyy-MM-dd text from the picker followed by " 00:00".
        map.put("exchangeDate",et_ec.getText().toString()+" 00:00");
        map.put("exchangeType","默认值");

        String  gameUrl= et_4.getText().toString();
        // The game link and the remarks are added only when non-empty, though tv_ok stays disabled
        // while et_4 is empty.
        if (!TextUtils.isEmpty(gameUrl)){
            map.put("gameUrl",gameUrl);
        }

        String  content= et_bz_content.getText().toString();
        if (!TextUtils.isEmpty(content)){
            map.put("userRemarks",content);
        }

        // diamondNumber repeats the preview calculation, so it matches the button label for the
        // same amount and ratio.
        double resultD = num2;
        resultD = mul(resultD, ratio);
        double resultF = Math.floor(resultD);
        map.put("diamondNumber",big(resultF));

        Log.e("exchangeDiamondInfo", map.toString());
        mMyAccountInfoImpl.createExchangeDiamondInfo(map, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                Log.e("exchangeDiamondInfo", "--onSuccess--" + json);
                MsgInfo info = new Gson().fromJson(json, MsgInfo.class);
                if (info != null) {
                    // On "success" it clears the form except et_4 and shows the tip dialog.
                    // Clearing et_3 resets the button label and disables tv_ok through the
                    // watchers.
                    if (!TextUtils.isEmpty(info.getCode())&&"success".equals(info.getCode())){
                        et_ec.setText(null);
                        et_1.setText(null);
                        et_2.setText(null);
                        et_3.setText(null);
                        et_bz_content.setText(null);
                        tv_bz_size.setText("0/500");
                        showConfirmDialog();
                    }

                    // Any other code that comes with a message shows that message. A non-success
                    // reply without one shows nothing.
                    if (!TextUtils.isEmpty(info.getMsg())&&!"success".equals(info.getCode())){
                        Toast.makeText(ExchangeCenterActivity.this, info.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(ExchangeCenterActivity.this, "兑换失败！", Toast.LENGTH_SHORT).show();
                }
            }

            // The fault string is shown to the user as it is.
            @Override
            public void onFault(String str) {
                Toast.makeText(ExchangeCenterActivity.this, str, Toast.LENGTH_SHORT).show();
                Log.e("exchangeDiamondInfo", "--onSuccess--" + str);
            }
        }));
    }

    /**
     * Pull-to-refresh reloads the calc info, and iniInfo stops the spinner on either outcome.
     */
    @Override
    public void onRefresh() {
        iniInfo();
    }



    /**
     * Multiplies through BigDecimal values built from each Double's string form, so 0.1 times 3
     * gives 0.3 rather than the binary product 0.30000000000000004. The exact product is then
     * converted back to double.
     */
    public static Double mul(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.multiply(b2).doubleValue());
    }


    /**
     * 将数字转换成不带科学计数法、不分组的普通格式
     *
     * @param num
     * @return
     */
    private static String big(double num) {
        // Uses a default-locale formatter with grouping off, so 1008 prints as "1008" rather than
        // "1,008". At most three fraction digits are kept, the formatter's default, so a floored
        // value shows no decimals.
        NumberFormat nf = NumberFormat.getInstance();
        // 不以逗号分组
        nf.setGroupingUsed(false);
        return nf.format(num);
    }




}
