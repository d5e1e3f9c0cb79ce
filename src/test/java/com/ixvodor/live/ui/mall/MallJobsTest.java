/*
 * Runs the mall's screens in Robolectric against a local Store-backed server: browsing, searching
 * and opening goods, then ordering, paying and listing orders. Each test starts from tables
 * emptied by setUp, a signed-in buyer with 300 diamonds, two categories, two goods and one
 * address, and it reads results both from the screens and from the store's rows. The class-level
 * hooks start the server before any activity is built and stop it after the last test. Tests that
 * need the server down or a failure path restore it in a finally block, so later tests still find
 * it running.
 */
package com.ixvodor.live.ui.mall;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.click;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.nextStarted;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static com.ixvodor.live.ui.activity.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.GoodsListInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.mall.mode.ReplyMallOderMode;
import com.ixvodor.live.utils.MessageEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.server.Store;

/** The mall's home, categories, search and goods details, then ordering and paying from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    private Store store;
    /**
     * The signed-in buyer's user row; the tests read "coin" from this map after the app pays, so
     * it is the same row the server charges.
     */
    private Map<String, Object> me;
    private Map<String, Object> shirt;
    private Map<String, Object> scarf;

    @Before
    public void setUp() throws Exception {
        // Clears every mall table and signs out first, so no row or login from an earlier test is
        // carried over.
        MallTestSupport.reset();
        store = MallTestSupport.store();
        me = MallTestSupport.loggedIn("buyer", 300);
        Object shirts = store.insert("goods_categories", map("classifyName", "球衣")).get("id");
        Object fans = store.insert("goods_categories", map("classifyName", "周边")).get("id");
        // The shirt's stock is held per spec (2 red L plus 1 white XL), while the scarf below
        // carries one plain stock of 3.
        shirt = store.insert("goods", map("categoryId", shirts, "commodityName", "主场球衣", "unitPrice", 200, "goodsStatus", 2,
                "specs", List.of(map("color", "红", "size", "L", "stock", 2), map("color", "白", "size", "XL", "stock", 1))));
        scarf = store.insert("goods", map("categoryId", fans, "commodityName", "围巾", "unitPrice", 120, "stock", 3, "goodsStatus", 2));
        // The buyer's only address; the pay screen is expected to fill its consignee in from here.
        store.insert("addresses", map("uid", me.get("id"), "realName", "王小明", "phone", "13800000000", "provinceName", "广东省",
                "cityName", "深圳市", "areaName", "南山区", "address", "科技园一路1号", "addressType", 1));
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        // Starting the server here, before the first activity, lets the app point its clients at
        // it when it starts.
        MallTestSupport.store();
    }

    @AfterClass
    public static void stopBackend() {
        MallTestSupport.stop();
    }

    @Test
    public void homeCategoriesSearchAndGoodsDetailsWithAttributes() throws InterruptedException {
        MallActivity home = Robolectric.buildActivity(MallActivity.class).setup().get();
        // The category list and the goods list load in calls of their own, so both are awaited
        // together.
        await(() -> shows(home.findViewById(R.id.amc_classify_rlv), "周边") && shows(home.findViewById(R.id.rlv), "主场球衣"));

        MallSearchActivity search = Robolectric.buildActivity(MallSearchActivity.class).setup().get();
        type(search, R.id.ams_et, "围");
        click(search, R.id.ams_bt_search);
        await(() -> shows(search.findViewById(R.id.ams_result_rlv), "围巾"));
        // "围" must match only the scarf's name, so the shirt must not show in the results.
        assertTrue(!shows(search.findViewById(R.id.ams_result_rlv), "主场球衣"));

        RecyclerView goods = home.findViewById(R.id.rlv);
        Thread.sleep(450); // ClickUtil lets one tap through in 400 ms, the search's included
        // Taps the first goods of the home list; the details that open show XL, a spec only the
        // shirt has.
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = Robolectric.buildActivity(GoodsDetailsActivity.class, nextStarted(home)).setup().get();
        await(() -> shows(details.findViewById(R.id.agd_goods_attr_select_view), "颜色")
                && shows(details.findViewById(R.id.agd_goods_attr_select_view), "XL"));
        // The shirt has no stock of its own, so the 3 shown is its specs' stock added up: 2 + 1.
        assertTrue(shows(details.findViewById(R.id.vgti_tv_inventory), "库存 3"));
    }

    /** The mall's search box opens the search; a second word is looked for from the first goods again. */
    @Test
    public void aSecondSearchFindsGoodsBeforeTheFirstOnesResults() {
        MallActivity home = Robolectric.buildActivity(MallActivity.class).setup().get();
        click(home, R.id.fml_bt_search);
        // The home search button's click must start the search screen; the intent it started is
        // what builds it here.
        MallSearchActivity search = Robolectric.buildActivity(MallSearchActivity.class, nextStarted(home)).setup().get();
        type(search, R.id.ams_et, "围");
        click(search, R.id.ams_bt_search);
        await(() -> shows(search.findViewById(R.id.ams_result_rlv), "围巾"));
        // The second word matches only the shirt, which the first search's results never held.
        type(search, R.id.ams_et, "球");
        click(search, R.id.ams_bt_search);
        await(() -> shows(search.findViewById(R.id.ams_result_rlv), "主场球衣"));
    }

    /** 31 goods found: each load-more brings the next page, the third one too. */
    @Test
    public void searchResultsLoadMorePageAfterPage() {
        // With the setUp scarf this makes 31 goods matching "围": pages of 15 give 15, then 30,
        // then 31.
        for (int i = 0; i < 30; i++) {
            store.insert("goods", map("commodityName", "围巾" + i, "unitPrice", 120, "stock", 3, "goodsStatus", 2));
        }
        MallSearchActivity search = Robolectric.buildActivity(MallSearchActivity.class).setup().get();
        type(search, R.id.ams_et, "围");
        click(search, R.id.ams_bt_search);
        BaseQuickAdapter<?, ?> results = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.ams_result_rlv)).getAdapter();
        await(() -> results.getData().size() == 15);
        SmartRefreshLayout more = search.findViewById(R.id.ams_fresh_layout);
        // autoLoadMore returns false while it cannot start a load, so await repeats it until a
        // load has begun.
        await(more::autoLoadMore);
        await(() -> results.getData().size() == 30);
        await(more::autoLoadMore);
        await(() -> results.getData().size() == 31);
    }

    @Test
    public void anOrderIsPaidFromTheWalletToTheDefaultAddressAndListedAsPaid() {
        Activity details = detailsOf(scarf);
        click(details, R.id.vgbc_bt_commit);
        // The pay screen is started after an answer comes back, so its intent is polled for
        // instead of taken at once.
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, awaitStarted(details)).setup().get();
        await(() -> shows(pay.findViewById(R.id.apo_tv_name), "王小明"));
        click(pay, R.id.apo_bt_commit);
        // The confirm dialog is the latest one shown, opened by the pay button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Activity done = Robolectric.buildActivity(PaySuccessActivity.class, awaitStarted(pay)).setup().get();
        assertTrue(shows(done.findViewById(R.id.goodsName), "围巾"));
        // 300 diamonds minus the scarf's price of 120 leaves 180.
        assertEquals(180L, ((Number) me.get("coin")).longValue());

        Map<String, Object> order = store.findAll("orders", "uid", me.get("id")).get(0);
        // Status 2 is the one the order list shows as 已付款, as the paidOrder helper also uses.
        assertEquals(2L, ((Number) order.get("payMentStatus")).longValue());
        assertEquals("王小明", order.get("consigneeName"));
        // One scarf bought takes its stock from 3 to 2.
        assertEquals(2L, ((Number) scarf.get("stock")).longValue());

        click(done, R.id.orderBtn);
        Activity orders = Robolectric.buildActivity(MallOrderAllActivity.class, nextStarted(done)).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        await(() -> shows(list, "围巾") && shows(list, "已付款"));
        // Tapping the only order must open its detail screen, which loads status, goods and
        // consignee.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = Robolectric.buildActivity(MallOrderDetailActivity.class, nextStarted(orders)).setup().get();
        await(() -> shows(detail.findViewById(R.id.tvStatus), "已付款"));
        assertTrue(shows(detail.findViewById(R.id.tvInfo), "围巾") && shows(detail.findViewById(R.id.tvName), "王小明"));
    }

    /** Eleven orders fill two pages; the reload event (32) then lists them from the first page, none twice. */
    @Test
    public void aReloadEventAfterTheSecondPageListsNoOrderTwice() {
        for (int i = 0; i < 11; i++) {
            // Orders are inserted already paid, bypassing the pay flow, so the list has eleven
            // rows to page through.
            paidOrder(scarf);
        }
        Activity orders = Robolectric.buildActivity(MallOrderAllActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        // The first page holds ten orders, so the eleventh needs the load-more.
        await(() -> list.getAdapter().getItemCount() == 10);
        await(((SmartRefreshLayout) orders.findViewById(R.id.refreshLayout))::autoLoadMore);
        await(() -> list.getAdapter().getItemCount() == 11);
        // Event 32 makes the order list reload; it must start again from the first page rather
        // than add to the rows it has.
        EventBus.getDefault().post(new MessageEvent(32));
        // Waiting for any change from 11, not for 10, lets a list that appended (21) fail the
        // check below instead of timing out.
        await(() -> list.getAdapter().getItemCount() != 11);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** A refresh after the last order is gone leaves only the empty page. */
    @Test
    public void aRefreshWithNoOrdersLeftEmptiesTheList() {
        paidOrder(scarf);
        Activity orders = Robolectric.buildActivity(MallOrderAllActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        await(() -> shows(list, "围巾"));
        // The orders vanish behind the app's back, so only the refresh can learn of it.
        store.table("orders").clear();
        await(((SmartRefreshLayout) orders.findViewById(R.id.refreshLayout))::autoRefresh);
        // llPatch is the empty page, shown once the refresh has come back with no orders.
        await(() -> orders.findViewById(R.id.llPatch).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The goods of an order tapped while the network is down: the order stays open. */
    @Test
    public void tappingAnOrdersGoodsWithoutNetworkIsNoCrash() throws Exception {
        Map<String, Object> order = paidOrder(scarf);
        // The detail screen is opened straight from the order's id in the "oderId" extra, skipping
        // the list.
        Activity detail = Robolectric.buildActivity(MallOrderDetailActivity.class,
                new Intent().putExtra("oderId", String.valueOf(order.get("id")))).setup().get();
        await(() -> shows(detail.findViewById(R.id.tvStatus), "已付款"));
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        // Uncaught errors on the main thread are collected instead of ending the run, so a crash
        // becomes a failed assertion.
        main.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        // With the server stopped, the goods call the tap makes cannot be answered.
        MallTestSupport.stop();
        try {
            click(detail, R.id.mallOderDetail);
            // Either a crash or the logged failure message ends the wait; the assert below tells
            // them apart.
            await(() -> !crashes.isEmpty() || ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("获取商品信息失败")));
        } finally {
            main.setUncaughtExceptionHandler(before);
            // Restarted here so the next tests and the class's stop still find a server.
            MallTestSupport.store();
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    /** A page of orders, as the order list gets it, can be saved (serialized), orders and all. */
    @Test
    public void aPageOfOrdersCanBeSerialized() throws Exception {
        paidOrder(scarf);
        // Fetches the order list page through the app's own client and blocks for the first
        // answer.
        ReplyMallOderMode page = AnchorImpl.api().getMallOrderList(map("pageSize", 10, "pageNo", 1)).blockingFirst().getData();
        assertEquals(1, page.getOrderList().size());
        // writeObject throws NotSerializableException if the page or any order in it cannot be
        // serialized; the bytes are thrown away.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(page);
    }

    @Test
    public void tooFewDiamondsOffersTheExchangeAndOpensNoOrder() {
        // 100 diamonds is less than the scarf's price of 120.
        me.put("coin", 100);
        Activity details = detailsOf(scarf);
        click(details, R.id.vgbc_bt_commit);
        // The shortage dialog appears after the server answers, so its text is awaited.
        await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "钻石不足"));
        // No order row may be left behind by the refused purchase, and the balance stays 100.
        assertTrue(store.findAll("orders", "uid", me.get("id")).isEmpty());
        assertEquals(100L, ((Number) me.get("coin")).longValue());
    }

    private Map<String, Object> paidOrder(Map<String, Object> goods) {
        // Writes a paid order for one piece at the goods' unit price directly into the store, as
        // the pay flow would leave it.
        return store.insert("orders", map("uid", me.get("id"), "goodsId", goods.get("id"), "goodsCount", 1,
                "totalMomey", goods.get("unitPrice"), "payMentStatus", 2, "orderStatus", 1));
    }

    private static Intent awaitStarted(Activity activity) {
        // A one-slot array lets the lambda hand out the intent that the successful poll got,
        // instead of asking for it again.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    private Activity detailsOf(Map<String, Object> goods) {
        // Only the goods' id and name are filled in; the details screen loads the rest from the
        // server.
        GoodsListInfo info = new GoodsListInfo();
        info.setCommodityId(String.valueOf(goods.get("id")));
        info.setCommodityName(String.valueOf(goods.get("commodityName")));
        Activity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("goods_info", info)).setup().get();
        // The wait expects 3 in stock, which is the scarf's stock, the only goods passed here.
        await(() -> shows(details.findViewById(R.id.vgti_tv_inventory), "库存 3"));
        // Goods without specs start at one piece, as a finished spec pick does.
        assertTrue(shows(details.findViewById(R.id.wsa_et_number), "1"));
        return details;
    }
}
