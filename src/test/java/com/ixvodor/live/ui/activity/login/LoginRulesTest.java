/*
 * Checks what the login and register screens refuse, and the messages they show in tv_remind.
 * Empty login fields are caught on the screen itself, while a wrong password and a taken account
 * come back from the server and are awaited. Register's form rules are tested through its static
 * check, which returns the first message that applies or null. setUp creates fan01 so that both
 * server refusals have an existing account to meet.
 */
package com.ixvodor.live.ui.activity.login;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.click;
import static com.ixvodor.live.ui.activity.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.utils.SignOutUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * What login and register refuse: an empty field (before asking the server), a wrong password,
 * a short or mistyped password, an account already taken.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        support.user("fan01", 0);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView remind = login.findViewById(R.id.tv_remind);

        // The empty-field messages are asserted right after each click, with no wait, so they must
        // be set synchronously, before any server call.
        click(login, R.id.tv_login);
        assertEquals("请输入账号", remind.getText().toString());
        type(login, R.id.et_account, "fan01");
        click(login, R.id.tv_login);
        assertEquals("请输入密码", remind.getText().toString());

        type(login, R.id.et_password, "wrong12");
        click(login, R.id.tv_login);
        // The wrong-password message comes from the server, so it is awaited, and the screen must
        // stay open and signed out.
        await(() -> "账号或密码错误".contentEquals(remind.getText()));
        assertEquals(View.VISIBLE, remind.getVisibility());
        assertFalse(login.isFinishing());
        assertFalse(SignOutUtil.getIsLogin());
    }

    @Test
    public void registerChecksTheFormBeforeSending() {
        // Each case breaks one rule, so together they fix the order: account, then password, then
        // length, then match; "abc12" has five characters, one short of six.
        assertEquals("请输入账号", RegisteredActivity.check("", "secret1", "secret1"));
        assertEquals("请输入密码", RegisteredActivity.check("fan02", "", ""));
        assertEquals("请输入6位以上字母组合密码", RegisteredActivity.check("fan02", "abc12", "abc12"));
        assertEquals("两次输入的密码不一致", RegisteredActivity.check("fan02", "secret1", "secret2"));
        // A form that breaks no rule gives null, letting registration go on to the server.
        assertNull(RegisteredActivity.check("fan02", "secret1", "secret1"));
    }

    @Test
    public void registerRefusesATakenAccount() {
        RegisteredActivity register = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        type(register, R.id.et_account, "fan01");
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_repeat_password, "secret1");
        click(register, R.id.tv_register);

        TextView remind = register.findViewById(R.id.tv_remind);
        // The taken-account refusal is the server's answer, so it is awaited; the screen stays
        // open for another try.
        await(() -> "该账号已注册".contentEquals(remind.getText()));
        assertFalse(register.isFinishing());
    }
}
