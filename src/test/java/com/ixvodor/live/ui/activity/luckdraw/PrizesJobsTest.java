package com.ixvodor.live.ui.activity.luckdraw;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.click;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static com.ixvodor.live.ui.activity.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.utils.SignOutUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Job 6: a draw wins a prize that the prize list shows; an address is added and the prize is
 * ordered to it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrizesJobsTest {

    private AccountTestSupport support;
    private Map<String, Object> me;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        me = support.user("fan01", 500);
        support.login(me);
        Map<String, Object> prize = support.store.insert("turntable", map("prizeName", "签名球衣", "price", 100, "prizeType", 1));
        // The draw page draws (its own call to the server).
        HttpURLConnection draw = (HttpURLConnection) new URL(support.backend.url() + "live/api/turntable/draw").openConnection();
        draw.setRequestMethod("POST");
        draw.setDoOutput(true);
        draw.setRequestProperty("token", SignOutUtil.getToken());
        draw.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = draw.getOutputStream()) {
            out.write(("prizeId=" + prize.get("id")).getBytes());
        }
        assertEquals(200, draw.getResponseCode());
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void theWonPrizeIsListedAndOrderedToANewAddress() {
        assertEquals(400L, ((Number) me.get("coin")).longValue());
        MyPrizeActivity prizes = Robolectric.buildActivity(MyPrizeActivity.class).setup().get();
        await(() -> shows(prizes.findViewById(R.id.recyclerView), "商品：签名球衣"));

        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        type(add, R.id.consignee, "王小明");
        type(add, R.id.phone, "13800000000");
        click(add, R.id.regionLayout);
        AccountTestSupport.clickText(add.getWindow().getDecorView(), add.getString(R.string.stubs_picker_submit));
        type(add, R.id.street, "科技园一路1号");
        click(add, R.id.barRightBtn);
        await(() -> support.store.findAll("addresses", "uid", me.get("id")).size() == 1);

        List<Map<String, Object>> won = support.store.findAll("lucky", "uid", me.get("id"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrizeOrderActivity.class)
                .putExtra("luckyId", ((Number) won.get(0).get("id")).intValue());
        PrizeOrderActivity order = Robolectric.buildActivity(PrizeOrderActivity.class, intent).setup().get();
        await(() -> "王小明".contentEquals(((TextView) order.findViewById(R.id.apo_tv_name)).getText()));
        click(order, R.id.apo_bt_commit);
        await(() -> "王小明".equals(won.get(0).get("consigneeName")));
        assertEquals("待发货", won.get(0).get("deliverStatus"));
    }
}
