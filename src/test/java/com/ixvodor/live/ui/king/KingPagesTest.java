package com.ixvodor.live.ui.king;

import static com.ixvodor.live.ui.home.HomeTestSupport.await;
import static com.ixvodor.live.ui.home.HomeTestSupport.host;
import static com.ixvodor.live.ui.home.HomeTestSupport.idle;
import static com.ixvodor.live.ui.home.HomeTestSupport.map;
import static com.ixvodor.live.ui.home.HomeTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixvodor.live.ui.home.HomeTestSupport;
import com.ixvodor.live.ui.homepage.KingOrderFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The king number: its conditions, and the identity check it starts with (SMS code, bank card);
 * the kings' plans page opened.
 */
@RunWith(RobolectricTestRunner.class)
public class KingPagesTest {

    private HomeTestSupport support;
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        support = new HomeTestSupport();
        user = support.user("达人", 0);
        support.login(user);
        support.store.insert("banks", map("name", "招商银行"));
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void conditionsNotMetKeepTheApplicationClosedAndLeadToTheIdentityCheck() {
        KingNoActivity king = Robolectric.buildActivity(KingNoActivity.class).setup().get();

        await(() -> "0/3篇".contentEquals(king.plan_number.getText()));
        assertEquals("去完成", king.identifyStatus.getText().toString());
        assertFalse(king.kingRegister.isEnabled());
        king.identifyLL.performClick();
        Intent next = shadowOf(king).getNextStartedActivity();
        assertEquals(IdentityAuthActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void identityCheckWithTheSmsCodeGoesToReview() {
        IdentityAuthActivity auth = Robolectric.buildActivity(IdentityAuthActivity.class).setup().get();
        await(() -> auth.cardType.getAdapter() != null);
        idle();

        auth.phoneNumber.setText("13800000000");
        auth.phoneCodeLl.performClick();
        await(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        auth.phoneCode.setText((String) support.store.find("sms_codes", "telephone", "13800000000").get("code"));
        auth.cardName.setText("张三");
        auth.cardNo.setText("6222 0000 1111 2222");
        auth.identityAuth.performClick();

        await(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已申请，审核中"));
        Map<String, Object> identity = support.store.find("identities", "uid", user.get("id"));
        assertEquals("6222000011112222", identity.get("bankAccount"));
        assertEquals("招商银行", identity.get("bankName"));
        assertEquals("审核中", auth.identityAuth.getText().toString());
    }

    @Test
    public void theKingsPlansPageOpensAndAsksForThePlans() {
        KingOrderFragment plans = host(KingOrderFragment.newInstance(2, "王牌推单"));

        await(() -> shows(plans.getView(), "暂无数据"));
    }
}
