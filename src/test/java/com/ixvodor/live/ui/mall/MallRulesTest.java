/*
 * Posts straight to the server's order and plan endpoints, outside any screen, to check the rules
 * they enforce, then checks one plan rule in the app's PlanDetailsInfo bean. Each test starts from
 * emptied tables, a buyer signed in with 500 diamonds and one shirt whose single spec holds 3
 * pieces at 150 diamonds against a unit price of 200. The post helper sends a query string as a
 * form body with the signed-in user's token and returns the raw answer, which the tests search for
 * flags and error codes. Balances and order states are then read from the store's live rows.
 */
package com.ixvodor.live.ui.mall;

import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvodor.live.modle.PlanDetailsInfo;
import com.ixvodor.live.utils.SignOutUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import standin.server.Store;

/** The rules the mall and plan jobs rest on: order totals, paying from the wallet once, and the plan unlock checks. */
@RunWith(RobolectricTestRunner.class)
public class MallRulesTest {

    private Store store;
    private Map<String, Object> me;
    /**
     * Its spec's memberDiamond of 150, not the unit price of 200, is what the server charges per
     * piece.
     */
    private Map<String, Object> shirt;

    @BeforeClass
    public static void startBackend() throws Exception {
        MallTestSupport.store();
    }

    @AfterClass
    public static void stopBackend() {
        MallTestSupport.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Empties the tables and signs out, so each test opens its own orders from nothing.
        MallTestSupport.reset();
        store = MallTestSupport.store();
        me = MallTestSupport.loggedIn("buyer", 500);
        shirt = store.insert("goods", map("commodityName", "球衣", "unitPrice", 200, "goodsStatus", 2,
                "specs", List.of(map("color", "红", "size", "L", "stock", 3, "memberDiamond", 150))));
    }

    @Test
    public void theServerChargesItsOwnPriceTimesTheCountAndRefusesAnotherTotal() throws Exception {
        // Operate type 1 opens an order; a total at the unit price (400 for 2) differs from the
        // server's 300 and is refused.
        assertTrue(post(commit(1, "", 2, 200 * 2)).contains("price_changed"));
        String opened = post(commit(1, "", 2, 150 * 2));
        // The opened order's id is needed to pay it with operate type 2.
        String orderId = text(store.findAll("orders", "uid", me.get("id")).get(0).get("id"));
        assertTrue(opened.contains("\"operateFlag\":1"));
        // Four pieces exceed the spec's stock of 3, so the payment is refused before any diamond
        // is taken.
        assertTrue(post(commit(2, orderId, 4, 150 * 4)).contains("stock_not_enough"));
        assertTrue(post(commit(2, orderId, 3, 150 * 3)).contains("\"operateFlag\":1"));
        // Paying 3 pieces at 150 costs 450, leaving 500 − 450 = 50.
        assertEquals(50L, ((Number) me.get("coin")).longValue());
        // Paying the same order twice is refused and charges nothing more.
        assertTrue(post(commit(2, orderId, 3, 150 * 3)).contains("order_paid"));
        assertEquals(50L, ((Number) me.get("coin")).longValue());
    }

    @Test
    public void aShortWalletLeavesTheOrderUnpaid() throws Exception {
        // Opens an order for 3 pieces at 450 while the wallet still holds 500.
        post(commit(1, "", 3, 450));
        Map<String, Object> order = store.findAll("orders", "uid", me.get("id")).get(0);
        // The wallet then drops to 400, below the 450 due.
        me.put("coin", 400);
        assertTrue(post(commit(2, text(order.get("id")), 3, 450)).contains("\"operateFlag\":0"));
        // The order row is live, so it still reads status 1 after the refused payment.
        assertEquals(1L, ((Number) order.get("payMentStatus")).longValue());
        assertEquals(400L, ((Number) me.get("coin")).longValue());
    }

    @Test
    public void aPlanIsUnlockedOnceAndItsAuthorNeverPays() throws Exception {
        // The plan's author starts with no diamonds and pays nothing here.
        Map<String, Object> author = MallTestSupport.user("老李", 0);
        Map<String, Object> plan = store.insert("plans", map("uid", author.get("id"), "payDiamond", 50));
        String unlock = "live/api/personal_center/plan/plan_detail_analysis_pay?planId=" + plan.get("id") + "&payDiamond=50";
        post(unlock);
        // The second unlock of the same plan must not charge again: 500 − 50 = 450 and one pay
        // record.
        post(unlock);
        assertEquals(450L, ((Number) me.get("coin")).longValue());
        assertEquals(1, store.table("plan_pays").size());

        PlanDetailsInfo.AnchorPlanDetailsInfoBean.PlanDetailsInfoBean details = new PlanDetailsInfo.AnchorPlanDetailsInfoBean.PlanDetailsInfoBean();
        details.setPayFlag(1);
        details.setAuthorUid(((Number) author.get("id")).intValue());
        // A paid plan still needs paying from a reader who has not paid and is not its author.
        assertTrue(details.hasNeedPay());
        details.setLoginUserPayFlag(1);
        assertFalse(details.hasNeedPay());
        details.setLoginUserPayFlag(0);
        // Its author reads it logged in as themself.
        SignOutUtil.signOut();
        // Signs in as the author with a token the store issues for that user.
        com.ixvodor.live.modle.UserInfo info = new com.ixvodor.live.modle.UserInfo();
        info.setUserId(text(author.get("id")));
        SignOutUtil.signIn(info, store.login("users", author.get("id")));
        assertFalse(details.hasNeedPay());
    }

    /**
     * Builds the commit path and form; GOODS is swapped for the shirt's id in post, and an empty
     * orderId is what opening sends.
     */
    private static String commit(int type, String orderId, int count, long total) {
        return "live/api/mall/user_goods_order_commit?goodsId=GOODS&baseId=1&operateType=" + type + "&orderId=" + orderId
                + "&goodsCount=" + count + "&orderTotalMoney=" + total;
    }

    /** Posts the query part as a form, with the logged-in user's token, as the app's client does. */
    private String post(String pathAndForm) throws Exception {
        // Splits only at the first "?", so parts[0] is the path and parts[1] the form, which a
        // path without "?" would leave missing.
        String[] parts = pathAndForm.replace("GOODS", text(shirt.get("id"))).split("\\?", 2);
        HttpURLConnection c = (HttpURLConnection) new URL(MallTestSupport.url() + parts[0]).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The token is whichever user SignOutUtil holds, so the post acts as the signed-in user.
        c.setRequestProperty("token", SignOutUtil.getToken());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(parts[1].getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws here on an error status, so the tests rely on refusals coming
        // back in the body.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String text(Object o) {
        return String.valueOf(o);
    }
}
