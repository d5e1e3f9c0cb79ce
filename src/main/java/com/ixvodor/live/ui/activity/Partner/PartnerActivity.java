/*
 * Runs a partner application form: six text fields, a bank name chosen from a server-supplied
 * list, a contact-type radio group and an optional remark are sent as one parameter map to the
 * account service. On creation the views are bound, then the bank list and the gift effect list
 * are requested through the shared MyAccountInfoImpl instance. The bank response fills the bank
 * label and builds the picker that the bank row opens. Text watchers recompute whether the submit
 * button is enabled. A successful submit may show a server-provided confirmation dialog whose
 * confirm closes the screen, and gift effects ending in .svga are downloaded to local files unless
 * already present.
 */
package com.ixvodor.live.ui.activity.Partner;

import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.GiftSVGA;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.ui.activity.Partner.bean.BankInfo;
import com.ixvodor.live.ui.activity.Partner.bean.PartnerInfo;
import com.ixvodor.live.ui.myaccount.ConfirmMyaccountDialog;
import com.ixvodor.live.utils.PathConfig;
import com.ixvodor.live.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerActivity extends BaseActivity {


    /**
     * Submit button; setTv_ok enables it only while all six edit fields and the bank label hold
     * text.
     */
    private TextView tv_ok;
    private EditText et_1;
    private EditText et_2;
    private EditText et_3;
    private EditText et_4;
    private EditText et_6;
    private EditText et_8;
    private ImageView iv_finish;
    private TextView tv_7;
    /**
     * Free-text remark; sent as "remark" and counted into tv_bz_size.
     */
    private EditText et_bz_content;
    private TextView tv_bz_size;
    private RadioGroup rg;
    private LinearLayout ll_7;
    /**
     * Stays null until the bank list response arrives, which is why both click handlers check it
     * before calling show().
     */
    private OptionsPickerView mBankPickerView;

    /**
     * Contact type sent as "contactType": 2 when rb_wx is checked, otherwise 1, which also covers
     * the state before the user touches the group.
     */
    private int rg_select=1;
    /**
     * Bank names from the server; null until InitBankInfo succeeds, and also the list the picker
     * indexes into.
     */
    private String[] bankNameLists=null;
    /**
     * One service object shared by the bank-list, gift-list and submit requests.
     */
    private MyAccountInfoImpl mMyAccountInfoImpl=new MyAccountInfoImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // Keeps the soft keyboard closed when the screen opens even though the form starts with
        // edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        // View binding has to run first: the listener, watcher and response code below all
        // dereference the fields that init assigns.
        init();
        // Asynchronous; its callback later fills bankNameLists, tv_7 and mBankPickerView, so
        // nothing here may assume those are set yet.
        InitBankInfo();
        iniListener();
        setChangedListener();
        // Starts the gift effect download; it is independent of the form and shares only the
        // service object.
        InitGift();

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_partner;
    }
    @Override
    protected void init() {
        // Every findViewById here must match an id in activity_partner, otherwise the later
        // listener registration dereferences null.
        tv_ok = findViewById(R.id.tv_ok);
        et_1 = findViewById(R.id.et_1);
        et_2 = findViewById(R.id.et_2);
        et_3 = findViewById(R.id.et_3);
        et_4 = findViewById(R.id.et_4);
        et_6 = findViewById(R.id.et_6);
        et_8= findViewById(R.id.et_8);
        iv_finish = findViewById(R.id.iv_finish);
        tv_7 = findViewById(R.id.tv_7);
        ll_7 = findViewById(R.id.ll_7);
        tv_bz_size = findViewById(R.id.tv_bz_size);
        et_bz_content = findViewById(R.id.et_bz_content);
        rg = findViewById(R.id.rg);

    }



    private void iniData() {

    }


    private void iniListener() {
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CreateOperatePartnerInfo();

            }
        });
        ll_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the bank list arrives, or if its request failed, both references are null
                // and the tap is ignored.
                if(bankNameLists!=null&&  mBankPickerView!=null) {

                    mBankPickerView.show();

                }
            }
        });

        // Tapping the label itself opens the same picker as tapping its row, under the same guard.
        tv_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bankNameLists!=null&&  mBankPickerView!=null) {

                    mBankPickerView.show();

                }
            }
        });
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        // Shows the remark length against 500, e.g. 37 characters display "37/500"; the watcher
        // does not cap the input itself.
        et_bz_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            //内容发生变化时
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

               String str =et_bz_content.getText().toString();

                // The counter is only rewritten while the text is non-empty, so clearing the
                // remark leaves the last count on screen.
                if (!TextUtils.isEmpty(str)) {
                    tv_bz_size.setText(str.length() + "/500");
                }

            }

        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the two known buttons falls back to 1, so rg_select always
                // holds 1 or 2.
                if(R.id.rb_qq==checkedId){
                    rg_select=1;

                } else if(R.id.rb_wx==checkedId){
                    rg_select=2;
                }else{
                    rg_select=1;
                }
                Log.e("setOnChecked", ""+rg_select);

            }
        });

    }


    /**
     * 初始化银行名称选择器
     */
    private void initBankOptionPicker(String[] bankNameLists) {
        // The fixed-size list view over the array gives the picker and the select callback the
        // same indexing, so options1 maps straight to a bank name.
        final List bankNameList = Arrays.asList(bankNameLists);

        mBankPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //options1 对应集合中选中的位置
                String str = (String) bankNameList.get(options1);

                // The chosen name goes into tv_7, which CreateOperatePartnerInfo reads as
                // "bankName" and setTv_ok requires to be non-empty.
                tv_7.setText(str);

            }
        })
                .setDecorView((RelativeLayout) findViewById(R.id.activity_rootview))
                .setTitleText("")
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.c_999999))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.c_333333))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.c_333333))
                .setContentTextSize(20)
                .setLineSpacingMultiplier(1.8f)
                .setSelectOptions(0)
                .build();

        mBankPickerView.setPicker(bankNameList);

    }





    /**
     * Each of the six edit fields gets an identical watcher that only re-evaluates the submit
     * button after every change; the remark field is deliberately not part of this check.
     */
    private void setChangedListener() {

        et_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            //内容发生变化时
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                setTv_ok();

            }

        });
        et_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            //内容发生变化时
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                setTv_ok();

            }

        });
        et_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            //内容发生变化时
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                setTv_ok();

            }

        });
        et_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            //内容发生变化时
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                setTv_ok();

            }

        });
        et_6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            //内容发生变化时
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                setTv_ok();

            }

        });
        et_8.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            //内容发生变化时
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                setTv_ok();

            }

        });

    }

    /**
     * Enables the button only if all seven values are non-empty; e.g. with et_4 blank the button
     * stays disabled whatever the others hold. Whitespace counts as content because
     * TextUtils.isEmpty only tests length.
     */
    private void setTv_ok() {

        if (   TextUtils.isEmpty(et_1.getText().toString()) ||TextUtils.isEmpty(et_2.getText().toString())  ||TextUtils.isEmpty(et_3.getText().toString())
                ||TextUtils.isEmpty(et_4.getText().toString())
                ||TextUtils.isEmpty(et_6.getText().toString())
                ||TextUtils.isEmpty(tv_7.getText().toString())
                ||TextUtils.isEmpty(et_8.getText().toString())
        ) {
            tv_ok.setEnabled(false);

        }else{
            tv_ok.setEnabled(true);

        }
    }
    private void InitBankInfo() {

        // OnSuccess wraps the listener with this activity; the callbacks below run once the
        // request completes.
        mMyAccountInfoImpl.InitBankNameInfo(new OnSuccess(PartnerActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String t) {
                Log.e("InitBankInfo", "--onSuccess--" + t);

                // Gson returns null for an empty body, so the null checks below cover both empty
                // and partial responses.
                BankInfo mBankInfo = new Gson().fromJson(t, BankInfo.class);
                if (mBankInfo != null) {

                    if (mBankInfo != null && mBankInfo.getData() != null && mBankInfo.getData().getBankNameList() != null) {

                        bankNameLists = mBankInfo.getData().getBankNameList();
                        // Prefills the bank label with the first name so the field is not empty
                        // even if the user never opens the picker.
                        if(bankNameLists.length>0&&bankNameLists[0]!=null){
                            tv_7.setText(bankNameLists[0]);
                        }


                        // 让选择控件生效

                        initBankOptionPicker(bankNameLists);



                    }



                }

            }

            // Failures are ignored: no message is shown and the bank label keeps whatever the
            // layout set.
            @Override
            public void onFault(String errorMsg) {

            }

        }));


    }


    private void CreateOperatePartnerInfo() {
        et_1 = findViewById(R.id.et_1);
        et_2 = findViewById(R.id.et_2);
        et_3 = findViewById(R.id.et_3);
        et_4 = findViewById(R.id.et_4);
        et_6 = findViewById(R.id.et_6);
        et_8 = findViewById(R.id.et_8);

        // From this point et_1 accepts only insertions made entirely of the characters isChinese
        // allows and at most 18 characters; the filters affect later edits, not text already
        // present.
        et_1.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(18)});

        // Only the name is rechecked here; the other fields rely on the submit button being
        // disabled while any of them is empty.
        if (TextUtils.isEmpty(et_1.getText().toString())) {
            return;
        }


        Map<String, Object> params = new HashMap<>();

        // String concatenation with "" turns each Editable into a plain String value for the map.
        params.put("username", ""+et_1.getText().toString());


        params.put("gameUrl", ""+et_2.getText().toString());
        params.put("platformAccount", ""+et_3.getText().toString());
        params.put("telephone", ""+et_4.getText().toString());
        // Sent as an Integer (1 or 2), unlike every other value in the map, which is a String.
        params.put("contactType", rg_select);
        params.put("contactAccount", ""+et_6.getText().toString());
        params.put("bankName", ""+tv_7.getText().toString());
        params.put("bankAccount", ""+et_8.getText().toString());
        // Either branch stores a String, so "remark" is always present, empty when nothing was
        // typed.
        if (TextUtils.isEmpty(et_bz_content.getText().toString())) {
            params.put("remark", "");
        } else {
            params.put("remark", ""+et_bz_content.getText().toString());
        }


        mMyAccountInfoImpl.CreateOperatePartnerInfo(params, new OnSuccess(PartnerActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String t) {
                Log.e("OperatePartnerInfo", "--onSuccess--" + t);
                //"code":"success"


                PartnerInfo  mPartnerInfo= new Gson().fromJson(t, PartnerInfo.class);
                if (mPartnerInfo != null) {


                    // A missing or empty code is not treated as a failure; only a non-empty code
                    // other than "success" produces a toast, preferring the server's msg over the
                    // fixed text.
                    if (!TextUtils.isEmpty(mPartnerInfo.getCode()) && !"success".equals(mPartnerInfo.getCode())) {
                        if (!TextUtils.isEmpty(mPartnerInfo.getMsg())) {
                            // 如果有错误提示
                            Toast.makeText(PartnerActivity.this, mPartnerInfo.getMsg(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(PartnerActivity.this, "提交失败！", Toast.LENGTH_LONG).show();
                        }

                    }


                    // 如果有数据,所有数据字段都展示 【titleTips：提示标题 tips：提示内容】data
                    if (mPartnerInfo != null && mPartnerInfo.getData() != null && mPartnerInfo.getData().getTips() != null&& mPartnerInfo.getData().getTitleTips() != null) {

                        // 弹出提示框
                        showConfirmDialog(mPartnerInfo.getData().getTitleTips(), mPartnerInfo.getData().getTips());


                    }

                }

            }

            // Request failures are silent here; the form keeps its contents and the user can
            // submit again.
            @Override
            public void onFault(String errorMsg) {

            }

        }));

    }

    /**
     * 关闭页面最后的弹框
     *
     * @param title
     * @param tips
     */
    private void showConfirmDialog(String title, String tips) {
        ConfirmMyaccountDialog mConfirmMyaccountDialog = new ConfirmMyaccountDialog(this, title, tips);
        mConfirmMyaccountDialog.setOnClickListener(new ConfirmMyaccountDialog.OnClickListener() {
            @Override
            public void onConfirm() {

                // 创建成功后,关闭页面
                finish();


            }
            @Override
            public void onCancel() {

            }

        });
        mConfirmMyaccountDialog.showDialog();
    }

    // 只允许输入中文字符
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!isChinese(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Accepts CJK ideographs plus general, CJK and halfwidth/fullwidth punctuation blocks, so "，"
     * and fullwidth letters also pass. Each char is tested alone, so a character outside the BMP
     * arrives as surrogate halves and is rejected.
     */
    private boolean isChinese(char a) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }



    private void InitGift() {

        // Fetches gift special-effect descriptions; the screen does not use the result directly,
        // it only caches the files.
        mMyAccountInfoImpl.getGiftSpecialEfficiencyImageInfo(new OnSuccess(PartnerActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String t) {
                Log.e("InitGift", "--onSuccess--" + t);

                Log.e("InitGift", "log---log---log");
                //自动缓存到本地
                GiftSVGA mGiftSVGA = new Gson().fromJson(t, GiftSVGA.class);
                Log.e("InitGift", "log---log---log" + mGiftSVGA);
                Log.e("InitGift", "log---log---log" + mGiftSVGA + (mGiftSVGA != null ? mGiftSVGA.getData() : null));

                // A missing data object or effect list simply means nothing is downloaded.
                if (mGiftSVGA != null && mGiftSVGA.getData() != null &&
                        mGiftSVGA.getData().getGiftSpecialEffectInfo() != null) {
                    for (GiftSVGA.GiftSpecialEffectInfo mGiftSpecialEffectInfo : mGiftSVGA.getData().getGiftSpecialEffectInfo()) {

                        // Only entries with both a URL and a gift id and whose URL ends with
                        // ".svga" are fetched; e.g. a ".png" URL is skipped.
                        if (!TextUtils.isEmpty(mGiftSpecialEffectInfo.getResourceUrl()) && !TextUtils.isEmpty(mGiftSpecialEffectInfo.getGiftId())
                                && mGiftSpecialEffectInfo.getResourceUrl().endsWith(".svga")) {
                            downloadSVGA(mGiftSpecialEffectInfo.getResourceUrl(), mGiftSpecialEffectInfo.getGiftId());
                            Log.e("InitGift", mGiftSpecialEffectInfo.getGiftId());
                        }

                    }
                }


            }

            @Override
            public void onFault(String errorMsg) {

            }

        }));


    }

    /**
     * postfix is the gift id; the file name is the string PathConfig.getFilePath returns for
     * "king" followed by "_" and the id plus ".svga", so gift "12" ends in "_12.svga".
     */
    private void downloadSVGA(String url, String postfix) {

        final String svgLocalPath = PathConfig.getFilePath(PartnerActivity.this, "king") + "_" + postfix + ".svga";
        File file = new File(svgLocalPath);

        // The existence check is the only thing that avoids repeat downloads; a file already at
        // the path is never refreshed, and a partial file counts as present.
        if (!file.exists()) {
            Log.e("fname", "no222");
            // setForceReDownload(true) makes the download library ignore its own record of
            // finished tasks, leaving the decision to the existence check above.
            FileDownloader.getImpl().create(url).setPath(svgLocalPath).setForceReDownload(true)
                    .setListener(new FileDownloadLargeFileListener() {

                @Override
                protected void pending(final BaseDownloadTask task, long soFarBytes, long totalBytes) {

                }

                // Large-file listener variants receive long byte counts, so files over 2 GB do not
                // overflow the progress values.
                @Override
                protected void progress(final BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    Log.e("progress", soFarBytes + "--" + totalBytes);


                }

                @Override
                protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                }

                @Override
                protected void completed(BaseDownloadTask task) {


                    // Logs the total size in kilobytes using integer division, e.g. 2,560,000
                    // bytes becomes 2500.
                    Log.e("progress1", task.getLargeFileTotalBytes() / 1024 + "--" + task.getLargeFileTotalBytes() / 1024 + "k");

                    Log.e("1111111111", "" + new File(svgLocalPath).getPath());

                    Environment.getExternalStorageDirectory();

                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    // The exception is classified by its class name: an unknown host gives a
                    // network toast, a FileDownloadOutOfSpaceException a storage toast, anything
                    // else a generic message. Each failing gift shows its own toast.
                    if (e.getClass().getName().contains("java.net.UnknownHostException")) {
                        ToastUtils.show(PartnerActivity.this, "网络异常，请稍后再试");
                    } else if (e.getClass().getName().contains("FileDownloadOutOfSpaceException")) {
                        ToastUtils.show(PartnerActivity.this, "下载空间不足");
                    } else {
                        ToastUtils.show(PartnerActivity.this, "下载出问题了,请从官网重新下载");
                    }
                }

                @Override
                protected void warn(BaseDownloadTask task) {

                }
            }).start();
        } else {
            // The file is already cached, so only its path is logged.
            Log.e("fname", file.getPath());

        }
    }


}
