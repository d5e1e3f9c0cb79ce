package com.ixvodor.live.ui.activity.luckdraw;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.click;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static com.ixvodor.live.ui.activity.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.MainEntries;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.myaccount.LuckDrawDetailsActivity;
import com.ixvodor.live.ui.myaccount.LuckDrawRecordsFragment;
import com.ixvodor.live.ui.myaccount.MyAccountInfoActivity;
import com.lormetro.bear.immersion.DoubleUtils;
import com.ixvodor.live.ui.activity.StartJobsTest;
import com.ixvodor.live.ui.mall.PayOrderActivity;
import com.ixvodor.live.utils.SignOutUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A draw wins a prize that the prize list shows; an address is added and the prize is
 * ordered to it from the list. An address added from the pay page is shown there as given, and
 * edited in the address list, the pay page keeps it. With no address yet, the words that ask for
 * one, on the prize list and on a prize's order page, open the address page.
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
        // The save button ignores a tap within 500 ms (of the looper's clock, which starts over each
        // test) of the last one, an earlier test's too: start past that window.
        DoubleUtils.isFastDoubleClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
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
        StartJobsTest.closeAll();
        support.stop();
    }

    @Test
    public void theWonPrizeIsListedAndOrderedToANewAddress() {
        assertEquals(400L, ((Number) me.get("coin")).longValue());
        AddAddressActivity add = StartJobsTest.launch(AddAddressActivity.class).get();
        fill(add, "王小明", "科技园一路1号");
        await(() -> support.store.findAll("addresses", "uid", me.get("id")).size() == 1);

        // The real prize still wants its address: its row opens the order page.
        MyPrizeActivity prizes = StartJobsTest.launch(MyPrizeActivity.class).get();
        RecyclerView list = prizes.findViewById(R.id.recyclerView);
        await(() -> shows(list, "商品：签名球衣") && shows(list, "未填写地址"));
        list.getChildAt(0).findViewById(R.id.itemLayout).performClick();
        PrizeOrderActivity order = StartJobsTest.open(StartJobsTest.await(prizes), PrizeOrderActivity.class);
        await(() -> "王小明".contentEquals(((TextView) order.findViewById(R.id.apo_tv_name)).getText()));
        click(order, R.id.apo_bt_commit);
        List<Map<String, Object>> won = support.store.findAll("lucky", "uid", me.get("id"));
        // The server sets the name before the address: both are awaited.
        await(() -> "王小明".equals(won.get(0).get("consigneeName"))
                && "北京市北京市东城区科技园一路1号".equals(won.get(0).get("consigneeAddress")));

        // Ordered, it shows as applied for and opens its details.
        MyPrizeActivity again = StartJobsTest.launch(MyPrizeActivity.class).get();
        RecyclerView ordered = again.findViewById(R.id.recyclerView);
        await(() -> shows(ordered, "申请中"));
        ordered.getChildAt(0).findViewById(R.id.itemLayout).performClick();
        assertEquals(PrizeDetailsActivity.class.getName(), StartJobsTest.await(again).getComponent().getClassName());
    }

    @Test
    public void anAddressAddedFromThePayPageIsKeptThereAndEditedInTheList() {
        PayOrderActivity pay = StartJobsTest.launch(PayOrderActivity.class).get();
        // Its own (empty) address list answers first, lest it come after the address handed back.
        await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        click(pay, R.id.addressLayout);
        Intent adding = StartJobsTest.await(pay);
        AddAddressActivity add = StartJobsTest.open(adding, AddAddressActivity.class);
        fill(add, "王小明", "科技园一路1号");
        await(add::isFinishing);
        // The address the add screen hands back is the one shown (not cleared).
        shadowOf(pay).receiveResult(adding, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        TextView shown = pay.findViewById(R.id.apo_tv_address);
        assertTrue(shows(shown, "北京市北京市东城区科技园一路1号") && shows(pay.findViewById(R.id.apo_tv_name), "王小明"));

        MyAddressActivity addresses = StartJobsTest.launch(MyAddressActivity.class).get();
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        await(() -> shows(list, "北京市北京市东城区科技园一路1号"));
        list.getChildAt(0).findViewById(R.id.modifyBtn).performClick();
        AddAddressActivity edit = StartJobsTest.open(StartJobsTest.await(addresses), AddAddressActivity.class);
        assertEquals("北京市北京市东城区", ((TextView) edit.findViewById(R.id.regionText)).getText().toString());
        type(edit, R.id.street, "体育路2号");
        click(edit, R.id.barRightBtn);
        await(() -> shows(list, "北京市北京市东城区体育路2号"));
        Map<String, Object> kept = support.store.find("addresses", "uid", me.get("id"));
        assertEquals("北京市", kept.get("provinceName"));
        assertEquals("110000", kept.get("provinceCode"));
        // The pay page keeps the edited address.
        await(() -> "北京市北京市东城区体育路2号".contentEquals(shown.getText()));
    }

    @Test
    public void withNoAddressTheAddAddressWordsOfThePrizesAndTheOrderOpenTheAddressPage() {
        MyPrizeActivity prizes = StartJobsTest.launch(MyPrizeActivity.class).get();
        View root = prizes.getWindow().getDecorView();
        MainEntries.row(root, "+ 添加收货地址").performClick();
        StartJobsTest.open(StartJobsTest.await(prizes), AddAddressActivity.class);

        // The real prize's row opens its order page, whose words open it too.
        RecyclerView list = prizes.findViewById(R.id.recyclerView);
        await(() -> shows(list, "未填写地址"));
        list.getChildAt(0).findViewById(R.id.itemLayout).performClick();
        PrizeOrderActivity order = StartJobsTest.open(StartJobsTest.await(prizes), PrizeOrderActivity.class);
        MainEntries.row(order.getWindow().getDecorView(), "+ 添加收货地址").performClick();
        StartJobsTest.open(StartJobsTest.await(order), AddAddressActivity.class);
    }

    /** The draw is among the prize page's draw records, this month's, and its row opens what it cost and won. */
    @Test
    public void theDrawIsInTheDrawRecordsWithItsDetails() {
        support.store.insert("user_options_images", map("optionType", "7", "optionName", "我的奖品", "optionImagesUrl", ""));
        MainActivity main = MainEntries.tab(4);
        MyPrizeActivity prizes = MainEntries.tap(main, MainEntries.row(MainEntries.view(main, R.id.recyclerView), "我的奖品"), MyPrizeActivity.class);
        MyAccountInfoActivity records = MainEntries.tap(prizes, prizes.findViewById(R.id.barRightBtn), MyAccountInfoActivity.class);
        View draws = records.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LuckDrawRecordsFragment).findFirst().get().getView();
        RecyclerView list = draws.findViewById(R.id.rcv_notify_friend_container);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        await(() -> shows(list, today) && shows(list, "大转盘") && shows(list, "100") && shows(list, "中奖"));

        list.getChildAt(0).performClick();
        LuckDrawDetailsActivity details = StartJobsTest.open(StartJobsTest.await(records), LuckDrawDetailsActivity.class);
        await(() -> "签名球衣".contentEquals(((TextView) details.findViewById(R.id.tv_6_6)).getText()));
        assertEquals("100", ((TextView) details.findViewById(R.id.tv_2_2)).getText().toString());
        assertEquals("1件", ((TextView) details.findViewById(R.id.tv_7_7)).getText().toString());
        assertEquals(today, ((TextView) details.findViewById(R.id.tv_4_4)).getText().toString());
        // The retry strip (its code never hides it) leaves the details in sight.
        View retry = details.findViewById(R.id.rl_site);
        assertTrue(retry.getHeight() < ((View) retry.getParent()).getHeight() / 2);
    }

    /** Fills the address form with the picker's first region and saves it. */
    private static void fill(AddAddressActivity add, String name, String street) {
        type(add, R.id.consignee, name);
        type(add, R.id.phone, "13800000000");
        click(add, R.id.regionLayout);
        AccountTestSupport.clickText(add.getWindow().getDecorView(), add.getString(R.string.stubs_picker_submit));
        type(add, R.id.street, street);
        click(add, R.id.barRightBtn);
    }
}
