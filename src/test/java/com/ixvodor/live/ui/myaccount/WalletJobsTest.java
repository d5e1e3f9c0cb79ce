package com.ixvodor.live.ui.myaccount;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.click;
import static com.ixvodor.live.ui.activity.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.AccountTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Job 5: a withdraw takes its diamonds from the wallet and is recorded; and the withdraw limits:
 * not more diamonds than the wallet holds, not less than the lowest amount.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private AccountTestSupport support;
    private Map<String, Object> me;
    private DrawMoneyActivity draw;
    private TextView coin;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        me = support.user("fan01", 5000);
        support.login(me);
        draw = Robolectric.buildActivity(DrawMoneyActivity.class).setup().get();
        coin = draw.findViewById(R.id.tv_my_coin);
        await(() -> "5000".contentEquals(coin.getText()) && draw.findViewById(R.id.rl_site).getVisibility() == View.GONE);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void withdrawTakesTheDiamonds() {
        withdraw("2000");
        await(() -> "3000".contentEquals(coin.getText()));
        assertEquals(3000L, ((Number) me.get("coin")).longValue());
        assertEquals(1, support.store.findAll("withdraws", "uid", me.get("id")).size());
    }

    @Test
    public void withdrawKeepsToTheWalletAndTheLowestAmount() {
        click(draw, R.id.tv_diamond_100);
        click(draw, R.id.tv_ok);
        assertEquals("提现钻石超出剩余总数，提现失败  ！", ShadowToast.getTextOfLatestToast());

        withdraw("500");
        assertEquals("最低提现金额不能小于10", ShadowToast.getTextOfLatestToast());
        assertEquals(5000L, ((Number) me.get("coin")).longValue());
        assertEquals(0, support.store.findAll("withdraws", "uid", me.get("id")).size());
    }

    private void withdraw(String diamonds) {
        click(draw, R.id.tv_diamond_other);
        type(draw, R.id.ex_1, diamonds);
        assertEquals(String.format("%.2f", Long.parseLong(diamonds) / 100.0), ((TextView) draw.findViewById(R.id.tv_cash)).getText().toString());
        // A second tap within 1.5 s (of the wall clock) counts as a repeat, so each withdraw waits it out.
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(draw, R.id.tv_ok);
    }
}
