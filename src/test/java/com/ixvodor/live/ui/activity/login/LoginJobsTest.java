/*
 * Runs account flows against the support backend: register, log in and log out; a changed
 * password; logout ending the voice SDK session; and login on another device confirmed by scanning
 * its QR code. Screens are chained by taking the intent each one started through nextStarted and
 * building the next screen from it. The scan test hands the camera a generated QR picture through
 * CameraManager.holdInFront, and tearDown clears that with null so no later test's scanner sees
 * it.
 */
package com.ixvodor.live.ui.activity.login;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.click;
import static com.ixvodor.live.ui.activity.AccountTestSupport.nextStarted;
import static com.ixvodor.live.ui.activity.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.beltavo.voicebase.VoiceTestSupport;
import com.beltavo.voicebase.manage.LoginManager;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.ui.activity.person.SettingsActivity;
import com.ixvodor.live.ui.qrcode.android.CaptureActivity;
import com.ixvodor.live.ui.qrcode.camera.CameraManager;
import com.ixvodor.live.utils.SignOutUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Register, log in with that password, log out; a login from another device confirmed by
 * scanning its code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
    }

    @After
    public void tearDown() {
        CameraManager.holdInFront(null);
        support.stop();
    }

    @Test
    public void registerThenLogInThenLogOut() {
        RegisteredActivity register = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        type(register, R.id.et_account, "fan01");
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_repeat_password, "secret1");
        click(register, R.id.tv_register);
        // Registering finishes the screen only after the server's answer, and only then has it
        // started the login screen read below.
        await(register::isFinishing);

        Intent toLogin = nextStarted(register);
        assertEquals("fan01", toLogin.getStringExtra(LoginActivity.ACCOUNT));
        // Only the password is typed, so the account must reach the login screen through the
        // ACCOUNT extra of register's intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.et_password, "secret1");
        click(login, R.id.tv_login);
        await(login::isFinishing);
        assertTrue(SignOutUtil.getIsLogin());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.tv_logout);
        await(settings::isFinishing);
        assertFalse(SignOutUtil.getIsLogin());
    }

    @Test
    public void signingOutEndsTheVoiceSdksSession() throws Exception {
        Map<String, Object> me = support.user("fan04", 0);
        support.login(me);
        VoiceTestSupport.startSdk();
        VoiceTestSupport.login(String.valueOf(me.get("id")), "fan04"); // as MyApp logs the signed-in user in
        // The signed-in voice id is kept so the switch after logout can be told apart.
        String voiceId = LoginManager.getInstance().getVoiceUserInfo().getId();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.tv_logout);

        // After logout the voice SDK holds a different user rather than none, so the wait is for a
        // non-null user with a new id.
        await(() -> LoginManager.getInstance().getVoiceUserInfo() != null
                && !voiceId.equals(LoginManager.getInstance().getVoiceUserInfo().getId()));
        String token = LoginManager.getInstance().getVoiceUserInfo().getToken();
        // The replacement user's session on the voice backend must be marked as a guest.
        assertEquals(true, VoiceTestSupport.backend().store().session("voice_users", token).get("guest"));
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        // The old password typed below is secret1, so support.user must give new users that
        // password.
        support.login(support.user("fan03", 0));
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.oldPassword, "secret1");
        type(change, R.id.newPassword, "secret2");
        type(change, R.id.repeatPassword, "secret2");
        click(change, R.id.submitBtn);
        // Submitting the change signs the user out, and the screen it then starts must be the
        // login screen.
        await(() -> !SignOutUtil.getIsLogin());
        Intent toLogin = nextStarted(change);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // Unlike after registering, no account extra is relied on here; the account is typed.
        type(login, R.id.et_account, "fan03");
        type(login, R.id.et_password, "secret2");
        click(login, R.id.tv_login);
        await(login::isFinishing);
        assertTrue(SignOutUtil.getIsLogin());
    }

    @Test
    public void scanningAnotherDevicesCodeLogsItIn() throws Exception {
        Map<String, Object> me = support.user("fan02", 0);
        support.login(me);
        // The other device (the web page) gets a code and shows it.
        Map<?, ?> code = (Map<?, ?>) call("index.php?g=&m=ScanLogin&a=create").get("data");
        CameraManager.holdInFront(qr((String) code.get("qrcode")));

        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Intent[] toConfirm = new Intent[1];
        // The intent is stored through a one-element array because a lambda can't assign a local
        // variable; polling goes on until the scanner starts a screen.
        await(() -> (toConfirm[0] = nextStarted(scanner)) != null); // the clock runs on, a frame every CameraManager.FRAME_MS
        // The confirm screen must receive the code's sing value as its login_code.
        assertEquals(code.get("sing"), toConfirm[0].getStringExtra("login_code"));
        QrocdeLoginActivity confirm = Robolectric.buildActivity(QrocdeLoginActivity.class, toConfirm[0]).setup().get();
        click(confirm, R.id.tv_login);
        await(confirm::isFinishing);

        // Asking the backend with the same sing shows the result of the confirm tap: its status
        // and which user confirmed.
        Map<?, ?> check = (Map<?, ?>) call("index.php?g=&m=ScanLogin&a=check&sing=" + code.get("sing")).get("data");
        assertEquals("confirmed", check.get("status"));
        // Gson reads untyped JSON numbers as Double, so uid goes through intValue first: 7.0
        // becomes 7 and then "7", matching the stored id.
        assertEquals(String.valueOf(me.get("id")), String.valueOf(((Number) check.get("uid")).intValue()));
    }

    private Map<?, ?> call(String path) throws Exception {
        // try-with-resources closes the reader and the connection's stream even if parsing fails.
        try (InputStreamReader in = new InputStreamReader(new URL(support.backend.url() + path).openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Map.class);
        }
    }

    /** The code as a screen shows it: a QR code in the middle of a white picture. */
    private static Bitmap qr(String text) throws Exception {
        // The 200 by 200 module matrix is copied at an offset of 100 into a 400 by 400 white
        // picture, so the code sits centred with a 100-pixel white margin; module (0,0) lands on
        // pixel (100,100).
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (m.get(x, y)) picture.setPixel(100 + x, 100 + y, Color.BLACK);
            }
        }
        return picture;
    }
}
