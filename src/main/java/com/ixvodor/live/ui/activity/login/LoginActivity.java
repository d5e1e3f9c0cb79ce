/*
 * Runs the login form. init wires the views and prefills the account from the intent. login
 * validates the fields, sends them through AccountInterface via OnSuccess with map info, and on
 * success stores the session with saveLogin and then closes. Errors appear both inline and as a
 * toast. When this screen already exists, a relaunch carrying an account, as after registration,
 * reaches onNewIntent and refills the form there. showPassword is shared with the register screen.
 */
package com.ixvodor.live.ui.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lormetro.bear.faster.SPUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.BaseMapInfo;
import com.ixvodor.live.modle.RetrofitHelper;
import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录:账号和密码都不能为空;登录成功后保存账号(SignOutUtil)并发送MessageEvent(6),各页面刷新。
 * 注册成功后带着"account"回到这里。
 */
public class LoginActivity extends BaseActivity {
    /**
     * The extra key that RegisteredActivity also uses to hand over the new account.
     */
    public static final String ACCOUNT = "account";

    private EditText etAccount;
    private EditText etPassword;
    private ImageView ivPasswordVisible;
    private TextView tvRemind;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        setBar();
        setTvTitleTop("登录");
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        ivPasswordVisible = findViewById(R.id.iv_password_visible);
        tvRemind = findViewById(R.id.tv_remind);
        // Must run after the fields are found, since fillAccount writes into them.
        fillAccount(getIntent());
        ivPasswordVisible.setOnClickListener(v -> showPassword(etPassword, ivPasswordVisible));
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
        findViewById(R.id.tv_register).setOnClickListener(v ->
                startActivity(new Intent(this, RegisteredActivity.class)));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fillAccount(intent);
    }

    private void fillAccount(Intent intent) {
        String account = intent.getStringExtra(ACCOUNT);
        // Only a non-empty account replaces the field, and the password is cleared with it, so no
        // old password stays next to a new account. An intent without the extra leaves both fields
        // alone.
        if (!TextUtils.isEmpty(account)) {
            etAccount.setText(account);
            etPassword.setText("");
        }
    }

    private void login() {
        String account = etAccount.getText().toString().trim();
        // Unlike the account, the password is not trimmed, so its spaces are kept and a password
        // of only spaces passes the empty check.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            remind("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            remind("请输入密码");
            return;
        }
        // Hides an earlier reminder before sending. INVISIBLE keeps the view's space, so the
        // layout doesn't shift.
        tvRemind.setVisibility(View.INVISIBLE);
        OnSuccess onSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object data) {
                @SuppressWarnings("unchecked")
                Map<String, Object> loginData = (Map<String, Object>) BaseMapInfo.getInfo((BaseMapInfo) data).get(0);
                saveLogin(loginData);
                ToastUtils.show(LoginActivity.this, "登录成功");
                EventBus.getDefault().post(new MessageEvent(6));
                finish();
            }

            @Override
            public void onFault(String errMsg) {
                remind(errMsg);
            }
        });
        onSuccess.setInfoType(OnSuccess.INFO_MAP).sendHttp(RetrofitHelper.getInstance()
                .getService(AccountInterface.class).login(account, password), true);
    }

    /**
     * Shows the same text twice, inline under the form and as a toast.
     */
    private void remind(String text) {
        tvRemind.setText(text);
        tvRemind.setVisibility(View.VISIBLE);
        ToastUtils.show(this, text);
    }

    /**
     * Keeps a login ({token, userinfo}) on this device: the user's record (its json is the whole
     * login, which the account screens read), the session, and the name and avatar that the task
     * and level screens show.
     */
    @SuppressWarnings("unchecked")
    static void saveLogin(Map<String, Object> loginData) {
        Map<String, Object> info = (Map<String, Object>) loginData.get("userinfo");
        UserInfo user = new UserInfo();
        // The id goes through String.valueOf, so a missing id is stored as the text "null". The
        // other fields go through text and become empty instead.
        user.setUserId(String.valueOf(info.get("id")));
        user.setNickName(text(info.get("user_nicename")));
        user.setAvatar(text(info.get("avatar")));
        user.setLevel(text(info.get("level")));
        user.setSignature(text(info.get("signature")));
        user.setIsanchor(text(info.get("isanchor")));
        // The whole login map, token included, is kept as the record's json.
        user.setJson(JSON.toJSONString(loginData));
        // The token also passes through String.valueOf, which gives "null" if it is absent.
        SignOutUtil.signIn(user, String.valueOf(loginData.get("token")));
        // These copies are read back from the user record, so they carry the empty-string fallback
        // of text.
        SPUtils.getInstance().putString("xuserName", user.getNickName());
        SPUtils.getInstance().putString("xuserHead", user.getAvatar());
    }

    private static String text(Object value) {
        // Maps null to an empty string, and any other value to its text; for example, a number 3
        // becomes "3".
        return value == null ? "" : String.valueOf(value);
    }

    static void showPassword(EditText password, ImageView toggle) {
        // Compares by identity with the shared instance. Any other transformation, including none,
        // counts as visible, so a click then hides the password.
        if (password.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // The toggle's selected state tracks whether the password is shown.
            toggle.setSelected(true);
        } else {
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            toggle.setSelected(false);
        }
        // Keeps the cursor at the end of the text after the swap.
        password.setSelection(password.length());
    }
}
