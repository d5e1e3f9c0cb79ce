/*
 * Lets a signed-in user change their password and then signs them out. Three text watchers set up
 * in init copy the trimmed text of each field into oldPw, newPw and repeatPw, show or hide the
 * hint under that field, and call submitBtnEnabled. submitBtnEnabled turns the submit button on
 * only when both passwords have at least six characters and the repeat matches. Clicks from the
 * view injector reach onViewClicked, which toggles masking or calls updatePass, and a successful
 * change leads to signOutLogin, which clears local state and opens LoginActivity.
 */
package com.ixvodor.live.ui.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lormetro.bear.faster.SPUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterLogin;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.utils.SignOutUtil;

/**
 * 修改密码
 */

public class ChangePasswordActivity extends BaseActivity {

    // Views are bound by ChangePasswordActivity$$ViewInjector
    EditText oldPassword;
    TextView oldPasswordRemind;
    EditText newPassword;
    ImageView newPasswordVisible;
    TextView newPasswordRemind;
    EditText repeatPassword;
    ImageView repeatPasswordVisible;
    TextView repeatPasswordRemind;
    TextView submitBtn;
    /**
     * These start as empty strings rather than null, so the length and equality checks work before
     * any field is typed in. They hold trimmed text, e.g. " abc123 " is stored as "abc123".
     */
    private String oldPw = "";
    private String newPw = "";
    private String repeatPw = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void init() {
        setTitle("更改密码");
        oldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                oldPw = oldPassword.getText().toString().trim();
                // Only the length is checked, so any six trimmed characters hide the hint; e.g.
                // "abc12" has 5, shows the hint and keeps submit off.
                if (oldPw.length()>=6){
                    oldPasswordRemind.setVisibility(View.INVISIBLE);
                }else {
                    oldPasswordRemind.setText("旧密码错误");
                    oldPasswordRemind.setVisibility(View.VISIBLE);
                }
                submitBtnEnabled();
            }
        });

        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newPw = newPassword.getText().toString().trim();
                if (newPw.length()>=6){
                    newPasswordRemind.setVisibility(View.INVISIBLE);
                }else {
                    newPasswordRemind.setText("请输入6位以上字母组合密码");
                    newPasswordRemind.setVisibility(View.VISIBLE);
                }
                // The mismatch hint under the repeat field is refreshed only by that field's own
                // watcher, but submitBtnEnabled rechecks equality, so changing this field after a
                // match still turns submit off.
                submitBtnEnabled();
            }
        });

        repeatPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                repeatPw = repeatPassword.getText().toString().trim();
                // TextUtils.equals treats two empty strings as equal, so the mismatch hint stays
                // hidden while both fields are blank; submit stays off then because of the length
                // checks.
                if (TextUtils.equals(newPw, repeatPw)){
                    repeatPasswordRemind.setVisibility(View.INVISIBLE);
                } else {
                    repeatPasswordRemind.setText("与新密码不一致");
                    repeatPasswordRemind.setVisibility(View.VISIBLE);
                }
                submitBtnEnabled();
            }
        });
    }

    private void submitBtnEnabled() {
        // All three conditions have to hold. For example old "oldpass", new "abcdef" and repeat
        // "abcdef" enable the button, while repeat "abcdeg" disables it.
        if (oldPw.length()>=6&&newPw.length()>=6&& TextUtils.equals(newPw, repeatPw)){
            submitBtn.setEnabled(true);
        }else {
            submitBtn.setEnabled(false);
        }
    }

    /**
     * Receives clicks from the three views wired in the view injector; any other id falls through
     * and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.newPasswordVisible:

                showPassword(newPassword, newPasswordVisible);
                break;
            case R.id.repeatPasswordVisible:
                showPassword(repeatPassword, repeatPasswordVisible);
                break;
            case R.id.submitBtn:
                updatePass();
                break;
        }
    }

    private void updatePass() {
        // Sends the trimmed values last stored by the watchers; the fault callback adds no
        // handling of its own.
        PersenterLogin.getInstance().updatePass(oldPw, newPw, repeatPw, new OnSuccess(ChangePasswordActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object response) {
                ToastUtils.showShort("修改成功");
//                重置数据状态 退出到登录页面
                signOutLogin();
            }

            @Override
            public void onFault(String message) {
            }
        }));
    }

    private void signOutLogin() {
        // Local sign-out and navigation happen whether or not the logout request succeeds.
        PersenterLogin.getInstance().userLogout(new OnSuccess(ChangePasswordActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object response) {
                // The flag is cleared and local sign-out runs before the activity stack is cut
                // back to MainActivity. MainActivity itself stays open because false excludes it,
                // and the new LoginActivity opens above it.
                SPUtils.getInstance().putBoolean("changeData", false);
                SignOutUtil.signOut();
                ActivityUtils.finishToActivity(MainActivity.class, false);
                startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
            }

            @Override
            public void onFault(String message) {
                SPUtils.getInstance().putBoolean("changeData", false);
                SignOutUtil.signOut();
                ActivityUtils.finishToActivity(MainActivity.class, false);
                startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
            }
        }));
    }

    private void showPassword(EditText password, ImageView r) {
        // Compares identity against the shared masking instance, so any other transformation,
        // including none, counts as visible and the tap switches it to masked.
        if (password.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // The icon is selected while the text shows in clear and unselected while it is
            // masked.
            r.setSelected(true);
        } else {
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            r.setSelected(false);
        }
        // Puts the cursor after the last character so typing continues at the end after the
        // switch.
        password.setSelection(password.length());
    }
}
