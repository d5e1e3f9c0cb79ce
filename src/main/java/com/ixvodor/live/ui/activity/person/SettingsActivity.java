/*
 * Routes the settings rows to their screens and handles sign-out. Account settings, password and
 * message settings open through IntentStart.starLogin, while about and contact open through
 * IntentStart.star. Logging out calls the server first; on either outcome it then clears the local
 * session, posts the event and closes the screen.
 */
package com.ixvodor.live.ui.activity.person;

import android.view.View;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterLogin;
import com.ixvodor.live.ui.activity.login.ChangePasswordActivity;
import com.ixvodor.live.ui.message.MessageSettingActivity;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置:账号设置、修改密码、消息设置(需登录)、关于我们、联系我们,以及退出登录。退出后发送
 * MessageEvent(7)。
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field because onResume toggles its visibility each time the screen returns.
     */
    private View tvLogout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void init() {
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        setBar();
        setTvTitleTop("设置");
        tvLogout = findViewById(R.id.tv_logout);
        findViewById(R.id.rl_account_settings).setOnClickListener(this);
        findViewById(R.id.rl_change_password).setOnClickListener(this);
        findViewById(R.id.rl_message_settings).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.rl_contact_us).setOnClickListener(this);
        tvLogout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is set in onResume rather than in init, so the logout row appears or
        // disappears when the user comes back to this screen after the login state changed.
        tvLogout.setVisibility(SignOutUtil.getIsLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.rl_account_settings:
                IntentStart.starLogin(this, AccountSettingsActivity.class);
                break;
            case R.id.rl_change_password:
                IntentStart.starLogin(this, ChangePasswordActivity.class);
                break;
            case R.id.rl_message_settings:
                IntentStart.starLogin(this, MessageSettingActivity.class);
                break;
            case R.id.rl_about:
                IntentStart.star(this, AboutActivity.class);
                break;
            case R.id.rl_contact_us:
                IntentStart.star(this, ContactUsActivity.class);
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    /** The session ends on the server; the device forgets it whatever the server answers. */
    private void logout() {
        PersenterLogin.getInstance().userLogout(new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object data) {
                signOut();
            }

            @Override
            public void onFault(String errMsg) {
                signOut();
            }
        }));
    }

    private void signOut() {
        // The local sign-out runs before the event is posted, and finish comes last, after the
        // toast and the event.
        SignOutUtil.signOut();
        ToastUtils.show(this, "已退出登录");
        EventBus.getDefault().post(new MessageEvent(7));
        finish();
    }
}
