/*
 * Runs the register form. check returns the first refusal for the account, the password length and
 * the password match. register sends the three values through AccountInterface.register via
 * OnSuccess, and on success opens LoginActivity with the account and closes. The login screen's
 * showPassword toggle is reused here, but only for the first password field.
 */
package com.ixvodor.live.ui.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.RetrofitHelper;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.ToastUtils;

/**
 * 注册:账号不能为空,密码至少6位,两次密码一致;注册成功后回到登录页并填好账号。
 */
public class RegisteredActivity extends BaseActivity {
    /** The shortest password, as on the change-password screen. */
    static final int MIN_PASSWORD = 6;

    private EditText etAccount;
    private EditText etPassword;
    private EditText etRepeatPassword;
    private TextView tvRemind;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registered;
    }

    @Override
    protected void init() {
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        setBar();
        setTvTitleTop("注册");
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        etRepeatPassword = findViewById(R.id.et_repeat_password);
        tvRemind = findViewById(R.id.tv_remind);
        ImageView visible = findViewById(R.id.iv_password_visible);
        visible.setOnClickListener(v -> LoginActivity.showPassword(etPassword, visible));
        findViewById(R.id.tv_register).setOnClickListener(v -> register());
    }

    /** The refusal of the form, or null when it may be sent. */
    static String check(String account, String password, String repeatPassword) {
        // The checks run in order and the first failure wins. With an empty account and a short
        // password, only the account message is returned.
        if (TextUtils.isEmpty(account)) return "请输入账号";
        if (TextUtils.isEmpty(password)) return "请输入密码";
        // Length counts chars, so "abc12" (5) is refused and "abc123" (6) passes.
        if (password.length() < MIN_PASSWORD) return "请输入6位以上字母组合密码";
        // By this point the password is non-empty, so a null repeat always fails the match.
        if (!TextUtils.equals(password, repeatPassword)) return "两次输入的密码不一致";
        return null;
    }

    private void register() {
        String account = etAccount.getText().toString().trim();
        // Unlike on the login screen, the passwords are trimmed here. So " abc123 " registers as
        // abc123, and the length check sees the trimmed value.
        String password = etPassword.getText().toString().trim();
        String repeat = etRepeatPassword.getText().toString().trim();
        String refused = check(account, password, repeat);
        if (refused != null) {
            remind(refused);
            return;
        }
        tvRemind.setVisibility(View.INVISIBLE);
        new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show(RegisteredActivity.this, "注册成功");
                Intent intent = new Intent(RegisteredActivity.this, LoginActivity.class);
                // CLEAR_TOP with SINGLE_TOP returns to a login screen already on the stack, closes
                // the screens above it, and delivers this intent through onNewIntent instead of
                // creating a new screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The trimmed account captured by the callback is what the login screen prefills.
                intent.putExtra(LoginActivity.ACCOUNT, account);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFault(String errMsg) {
                // A server refusal keeps the form and shows the server's message the same way a
                // local refusal is shown.
                remind(errMsg);
            }
        }).setInfoType(OnSuccess.INFO_MAP).sendHttp(RetrofitHelper.getInstance()
                .getService(AccountInterface.class).register(account, password, repeat), true);
    }

    private void remind(String text) {
        tvRemind.setText(text);
        tvRemind.setVisibility(View.VISIBLE);
        ToastUtils.show(this, text);
    }
}
