/*
 * Binds one order into a MallOrderAllAdapter row and checks the status text, the spec line and the
 * count-and-total line. order() builds the nested goods, order info and order beans, and bind
 * creates a holder and binds it at position 0.
 */
package com.ixvodor.live.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import com.ixvodor.live.ui.mall.mode.MallCommondityInfoMode;
import com.ixvodor.live.ui.mall.mode.MallOderListMode;
import com.ixvodor.live.ui.mall.mode.MallOrderInfoMode;
import com.ixvodor.live.ui.mall.mode.MallSpecTypeInfoListMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the order list: the payment state in words, the goods' specs, and the count with the
 * order's total in diamonds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderRowTest {

    @Test
    public void showsStateSpecsAndTotal() {
        MallOrderAllAdapter.ViewHolder unpaid = bind(order(1, "2", 300, "红色", "XL"));
        assertEquals("待付款", unpaid.tvStatus.getText().toString());
        assertEquals("红色  XL  ", unpaid.tvNumber.getText().toString());
        assertEquals("共2件商品\u00a0\u00a0合计：300钻石", unpaid.textView3.getText().toString());

        // Payment 2 gives "已付款"; this order has no specs, so its spec list is empty.
        assertEquals("已付款", bind(order(2, "1", 150)).tvStatus.getText().toString());
    }

    private static MallOrderAllAdapter.ViewHolder bind(MallOderListMode order) {
        Application app = RuntimeEnvironment.getApplication();
        MallOrderAllAdapter adapter = new MallOrderAllAdapter(app, new ArrayList<>(List.of(order)));
        MallOrderAllAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        return row;
    }

    /**
     * The count is a String, as setGoodsCount takes it; the total sits on the goods, not on the
     * order info; each spec value becomes one spec entry, in the given order.
     */
    private static MallOderListMode order(int payment, String count, int total, String... specs) {
        MallCommondityInfoMode goods = new MallCommondityInfoMode();
        goods.setCommodityName("球衣");
        goods.setPayMentStatus(payment);
        goods.setTotalMomey(total);
        List<MallSpecTypeInfoListMode> specList = new ArrayList<>();
        for (String value : specs) {
            MallSpecTypeInfoListMode spec = new MallSpecTypeInfoListMode();
            spec.setSpecTypeValue(value);
            specList.add(spec);
        }
        goods.setSpecTypeInfoList(specList);
        MallOrderInfoMode info = new MallOrderInfoMode();
        info.setGoodsCount(count);
        MallOderListMode order = new MallOderListMode();
        order.setOrderInfo(info);
        order.setCommodityInfo(goods);
        return order;
    }
}
