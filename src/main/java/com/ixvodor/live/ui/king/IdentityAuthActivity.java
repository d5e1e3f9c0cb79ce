/*
 * Screen where a user submits a phone number, SMS code, account holder name, bank and card number
 * for identity review, and sees the current review state. At init it loads existing identity info
 * through AnchorImpl, fills the inputs and the bank spinner, then applies the server's review
 * status. Tapping the code row requests an SMS and starts a 60-second countdown that disables the
 * row. Tapping submit checks the card number and name lengths, shows a loading dialog and posts
 * the form. A successful submit opens a confirm dialog whose confirm closes the activity.
 */
package com.ixvodor.live.ui.king;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.dialog.OkConfirmDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.IdentityAuthResp;
import com.ixvodor.live.modle.response.IdentityInfoResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.TextInputHelper;
import com.ixvodor.live.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the click listener for both the SMS-code row and the submit button, and also the
 * listener for the confirm dialog.
 */
public class IdentityAuthActivity extends BaseActivity implements View.OnClickListener, OkConfirmDialog.OnClickListener {
    protected int markBarStyles = 0;  //0-透明状态栏，1-白色状态栏
    /**
     * These widget fields are package-private so the injector can assign them. They are null
     * before injection and after reset.
     */
    EditText phoneNumber;
    TextView phoneHint;
    EditText phoneCode;
    TextView phoneCodeHint;
    LinearLayout phoneCodeLl;
    //获取验证码倒计时
    TextView msgCountDown;
    EditText cardName;
    Spinner cardType;
    EditText cardNo;
    Button identityAuth;
    RelativeLayout msgCodeLL;

    private TextInputHelper mTextInputHelper;
    /**
     * names holds the bank list from the server and backs the spinner adapter. bankName is the
     * entry the spinner last reported as selected, and identityAuth sends it as the bankName
     * parameter.
     */
    private List<String> names;
    private String bankName;
    private LoadingProgressDialog mLoadingProgressDialog;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private CountDownTimer timer;
    /**
     * Length of the card number text just before each edit. beforeTextChanged records it and
     * onTextChanged compares against it to tell typing from deleting.
     */
    private int cardNoBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置statusbar字体颜色
        markBarStyles = 1;
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        setBar(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_auth;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initView() {
        setTitle("身份校验");
        identityAuth.setOnClickListener(this);
        phoneCodeLl.setOnClickListener(this);
        // The helper is given the submit button and four of the inputs; onDestroy calls
        // removeViews on it.
        mTextInputHelper = new TextInputHelper(identityAuth);
        mTextInputHelper.addViews(phoneNumber, phoneCode, cardName, cardNo);
        mLoadingProgressDialog = new LoadingProgressDialog(this, R.style.LoadingProgressDialog2);
        mLoadingProgressDialog.createDialog();

        // Formats the card number into groups of four as the user types. Only growth in length is
        // handled, so deleting leaves the spacing as the user edits it. Each setText here
        // re-enters this watcher with the new text, and setSelection moves the cursor to the end
        // after every rewrite.
        cardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //记录输入前字符串长度
                cardNoBefore = s.length();
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                int cardNoAfter = s.length();
                if(cardNoBefore < cardNoAfter) {
                    //删除状态不处理空格
                    if(cardNoAfter == 4 || cardNoAfter == 9
                            || cardNoAfter == 14 || cardNoAfter == 19 || cardNoAfter == 24) {
                        //判断是否有些4位数字上有空格,满4位时添加空格
                        cardNo.setText(String.format("%s ", s.toString()));
                        cardNo.setSelection(cardNo.getText().toString().length());
                        return;
                    }
                    String text = s.toString();
                    //判断输入的位数为1且值为" "
                    if(cardNoAfter == 1 && text.equals(" ")) {
                        cardNo.setText("");
                        return;
                    } else if(cardNoAfter == 5 || cardNoAfter == 10
                            || cardNoAfter == 15 || cardNoAfter == 20 || cardNoAfter == 25) {
                        //第5/10/15/20/25位数,在字符串中间追加一个空格
                        cardNo.setText(String.format("%s %s",
                                text.substring(0, cardNoAfter - 1),
                                text.substring(cardNoAfter - 1, cardNoAfter)));
                        cardNo.setSelection(cardNo.getText().toString().length());
                    } else if(text.substring(cardNoAfter - 1, cardNoAfter).equals(" ")) {
                        //判断是否有空格,有的话进行逻辑处理.
                        cardNo.setText(text.substring(0, cardNoAfter - 1));
                        cardNo.setSelection(cardNo.getText().toString().length());
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        // The reply is parsed as NetJsonBean<IdentityInfoResp>. The fields are filled only when
        // isSuccess is true; otherwise the server message or the fault text is toasted and the
        // form stays as inflated.
        mAnchorImpl.getIdentityInfo(new OnSuccess(IdentityAuthActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<IdentityInfoResp> identityInfoBeanNetJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<IdentityInfoResp>>() {
                }.getType());
                if (identityInfoBeanNetJsonBean.isSuccess()) {
                    IdentityInfoResp data = identityInfoBeanNetJsonBean.getData();
                    initIdentityInfo(data.getIdentityInitInfo());
                } else {
                    Toast.makeText(IdentityAuthActivity.this, identityInfoBeanNetJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(IdentityAuthActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Empty values become "" before setText. The stored card number goes through getCardNo so it
     * shows in four-digit groups, and setting it also runs the card number watcher.
     */
    private void initIdentityInfo(IdentityInfoResp.IdentityInitInfo identityInfo) {
        String value = identityInfo.getTelephone();
        value = TextUtils.isEmpty(value) ? "" : value;
        phoneNumber.setText(value);
        value = identityInfo.getBankAccountName();
        value = TextUtils.isEmpty(value) ? "" : value;
        cardName.setText(value);
        value = getCardNo(identityInfo.getBankAccount());
        value = TextUtils.isEmpty(value) ? "" : value;
        cardNo.setText(value);

        // The adapter wraps names itself, so positions reported by onItemSelected index into that
        // same list.
        names = identityInfo.getBankName();
        cardType.setAdapter(new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, names));
        cardType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bankName = names.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Status is applied last, so the locked states disable inputs that were just filled.
        initStatus(identityInfo.getStatus());
    }

    /**
     * Status 0 (under review) and 1 (approved) disable the button and every input, and hide the
     * SMS-code row and the phone hint; status 1 also hides the button. Status 2 only hides the
     * phone hint. Any other value leaves the form as inflated.
     */
    private void initStatus(int status) {
        if (status == 0) {
            //审核中
            identityAuth.setEnabled(false);
            identityAuth.setBackgroundResource(R.drawable.bg_subscribe_item_button_2);
            identityAuth.setText("审核中");
            msgCodeLL.setVisibility(View.GONE);
            phoneHint.setVisibility(View.GONE);
            phoneNumber.setEnabled(false);
            cardName.setEnabled(false);
            cardNo.setEnabled(false);
            cardType.setEnabled(false);
        } else if (status == 1) {
            //审核成功
            identityAuth.setEnabled(false);
            identityAuth.setBackgroundResource(R.drawable.bg_subscribe_item_button_2);
            identityAuth.setText("审核成功");
            identityAuth.setVisibility(View.GONE);
            msgCodeLL.setVisibility(View.GONE);
            phoneHint.setVisibility(View.GONE);
            phoneNumber.setEnabled(false);
            cardName.setEnabled(false);
            cardNo.setEnabled(false);
            cardType.setEnabled(false);
        } else if (status == 2) {
            phoneHint.setVisibility(View.GONE);
        }
    }

    /**
     * The phone number is sent with a fixed +86 prefix and smsType kingIdentityVerify. The
     * countdown starts only after the server reports success, so a failed request leaves the row
     * clickable.
     */
    private void getMsgCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("telephoneNumPrefix", "+86");
        params.put("telephoneNum", phoneNumber.getText().toString().trim());
        params.put("smsType", "kingIdentityVerify");
        mAnchorImpl.getKingIdentityMsgCode(params, new OnSuccess(IdentityAuthActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    countDown();
                    Toast.makeText(IdentityAuthActivity.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(IdentityAuthActivity.this, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(IdentityAuthActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void countDown() {
        // Counts down 60000 ms in 1000 ms steps. Each tick shows whole seconds by integer
        // division, so 45800 ms left shows '45s重新获取', and keeps the row disabled. onFinish
        // restores the red text, the label and the enabled row. The timer is kept in a field so
        // onDestroy can cancel it.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                msgCountDown.setTextColor(0xFF999999);
                msgCountDown.setText(millisUntilFinished / 1000 + "s重新获取");
                phoneCodeLl.setEnabled(false);
                phoneCodeLl.setBackgroundResource(R.drawable.bg_event_item_btn_ccc);
            }

            @Override
            public void onFinish() {
                msgCountDown.setTextColor(0xFFFE555F);
                msgCountDown.setText("获取验证码");
                phoneCodeLl.setEnabled(true);
                phoneCodeLl.setBackgroundResource(R.drawable.bg_event_item_btn);
            }
        }.start();
    }

    /**
     * Builds the form from the trimmed inputs, and the card number also has every space removed,
     * so '1234 5678 9012 3456' is sent as 16 digits. smsType matches the value used when the code
     * was requested.
     */
    private void identityAuth() {
        Map<String, Object> params = new HashMap<>();
        params.put("telephone", phoneNumber.getText().toString().trim());
        params.put("smsCode", phoneCode.getText().toString().trim());
        params.put("bankAccountName", cardName.getText().toString().trim());
        params.put("bankName", bankName);
        params.put("bankAccount", cardNo.getText().toString().trim().replace(" ", ""));
        params.put("smsType", "kingIdentityVerify");
        mAnchorImpl.kingIdentityAuth(params, new OnSuccess(IdentityAuthActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<IdentityAuthResp> identityAuthRespNetJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<IdentityAuthResp>>() {
                }.getType());
                // On success the server's certification tips open in a confirm dialog, and the
                // button is locked with the under-review label. The loading dialog opened in
                // onClick is dismissed on success, on a failure reply and on fault.
                if (identityAuthRespNetJsonBean.isSuccess()) {
                    IdentityAuthResp data = identityAuthRespNetJsonBean.getData();
                    String certificationTips = data.getCertificationTips();
                    showDialogHit(certificationTips);

                    setIdentityAuthBtn(false);
                    identityAuth.setText("审核中");
                } else {
                    Toast.makeText(IdentityAuthActivity.this, identityAuthRespNetJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                mLoadingProgressDialog.dismiss();
            }

            @Override
            public void onFault(String errorMsg) {
                mLoadingProgressDialog.dismiss();
            }
        }));
    }

    /**
     * Enabled uses the button_1 background and disabled uses button_2, the same drawable
     * initStatus uses for the locked states.
     */
    private void setIdentityAuthBtn(boolean enabled) {
        identityAuth.setEnabled(enabled);
        if (enabled) {
            identityAuth.setBackgroundResource(R.drawable.bg_subscribe_item_button_1);
        } else {
            identityAuth.setBackgroundResource(R.drawable.bg_subscribe_item_button_2);
        }
    }

    /**
     * Splits a card number into space-separated groups of four. group is the length divided by 4,
     * rounded up. Each full group gets a trailing space and a short last group is appended as is.
     * For example, 18 characters give 5 groups, four full ones and then the last 2 characters,
     * while 16 characters give four groups and end with a space.
     */
    private String getCardNo(String cardStr) {
        if(TextUtils.isEmpty(cardStr)) {
            return "";
        }
        cardStr = cardStr.trim();
        int len = cardStr.length();
        int group = len / 4;
        group = len % 4 == 0 ? group : group + 1;
        StringBuilder result = new StringBuilder();
        for(int i = 1; i < group + 1; i++) {
            int cloneNo = i * 4;
            if(len < cloneNo) {
                cloneNo -= 4;
                result.append(cardStr, cloneNo, len);
            } else {
                result.append(cardStr.substring(cloneNo - 4, cloneNo) + " ");
            }
        }
        return result.toString();
    }

    private OkConfirmDialog dialog;
    private void showDialogHit(String tips) {
        // The dialog is kept in a field and reports back through this activity's onConfirm or
        // onCancel.
        dialog = new OkConfirmDialog(this, "已申请，审核中", tips);
        dialog.setOnClickListener(this);
        dialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the helper's views and cancels any running countdown so no later tick
        // updates this destroyed screen.
        mTextInputHelper.removeViews();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_get_msg_code:
                getMsgCode();
                break;
            case R.id.btn_identity_auth:
                // The length check counts the displayed text, spaces included, so with four-digit
                // grouping 15 digits ('1234 5678 9012 345', 18 characters) is the shortest number
                // that passes.
                if(cardNo.getText().toString().length() < 18) {
                    ToastUtils.show(this, "请输入正确的银行卡号");
                    return;
                }
                // This local is the holder name; the bank name is in the bankName field.
                String cardNameStr = cardName.getText().toString();
                // The holder name must have at least two characters.
                if(TextUtils.isEmpty(cardNameStr) || cardNameStr.length() < 2) {
                    ToastUtils.show(this, "请输入正确的姓名");
                    return;
                }
                // Shown here and dismissed by the callbacks in identityAuth.
                mLoadingProgressDialog.showDialog();
                identityAuth();
                break;
        }
    }

    /**
     * Cancelling leaves the screen open in its current state.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // Confirming locks the button in the under-review look and closes the screen.
        identityAuth.setEnabled(false);
        identityAuth.setBackgroundResource(R.drawable.bg_subscribe_item_button_2);
        identityAuth.setText("审核中");
        finish();
    }
}
