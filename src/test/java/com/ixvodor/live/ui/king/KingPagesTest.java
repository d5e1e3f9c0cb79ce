/*
 * Tests the king number screen, the identity check and two king pages against a backend seeded per
 * test. setUp logs in a user with no diamonds and stores one bank, whose name the saved identity
 * carries. Each test builds its screen with Robolectric and waits with await until the server's
 * answers show. It then checks views, the next started activity, dialogs or the rows stored.
 */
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

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.ui.home.HomeTestSupport;
import com.ixvodor.live.ui.homepage.KindTipicsDetailsActivity;
import com.ixvodor.live.ui.homepage.KingOrderFragment;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The king number: its conditions, and the identity check it starts with (SMS code, bank card);
 * the king pages: a topic's news paged, the kings' plans opened.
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
        // With only this bank, the identity saved later must name it as its bankName.
        support.store.insert("banks", map("name", "招商银行"));
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void conditionsNotMetKeepTheApplicationClosedAndLeadToTheIdentityCheck() {
        KingNoActivity king = Robolectric.buildActivity(KingNoActivity.class).setup().get();

        // The user has no plans, so the count reads 0 of the 3 needed.
        await(() -> "0/3篇".contentEquals(king.plan_number.getText()));
        assertEquals("去完成", king.identifyStatus.getText().toString());
        // Because the conditions are unmet, the register button stays disabled.
        assertFalse(king.kingRegister.isEnabled());
        king.identifyLL.performClick();
        // The started intent is only read, so no identity screen is built here.
        Intent next = shadowOf(king).getNextStartedActivity();
        assertEquals(IdentityAuthActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void identityCheckWithTheSmsCodeGoesToReview() {
        IdentityAuthActivity auth = Robolectric.buildActivity(IdentityAuthActivity.class).setup().get();
        // Waits for the card type list to get its adapter; idle then lets its first selection
        // settle.
        await(() -> auth.cardType.getAdapter() != null);
        idle();

        auth.phoneNumber.setText("13800000000");
        auth.phoneCodeLl.performClick();
        await(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read back from the sms_codes row that the send request stored for this phone
        // number.
        auth.phoneCode.setText((String) support.store.find("sms_codes", "telephone", "13800000000").get("code"));
        auth.cardName.setText("张三");
        // Typed with spaces; the stored bankAccount checked below has them removed.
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
    public void aTopicsNewsPageOnWithoutRepeats() {
        support.store.insert("specials", map("id", 5, "title", "世界杯专题", "summary", "四年一次"));
        // Twelve news items for topic 5, ids 101 to 112, titled 专题文章1 to 专题文章12.
        for (int i = 1; i <= 12; i++) {
            support.store.insert("hot_info", map("infoType", 1, "topicId", 5, "newsCollectInfo", map(
                    "newInfo", map("newId", 100 + i, "title", "专题文章" + i, "imageInfoList",
                            Collections.singletonList(map("imageInfo", map("imageUrl", "")))),
                    "relateInfo", map("timeDistance", "1小时前", "pageView", "10", "commentCount", "0"))));
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KindTipicsDetailsActivity.class).putExtra("specialId", 5);
        KindTipicsDetailsActivity topic = Robolectric.buildActivity(KindTipicsDetailsActivity.class, open).setup().get();
        RecyclerView list = topic.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = topic.findViewById(R.id.refreshLayout);
        // The first page holds 10 items, and the refresh must be idle again before more are
        // loaded.
        await(() -> feed(list).size() == 10 && refresh.getState() == RefreshState.None);

        refresh.autoLoadMore();

        // Loading more adds the other 2, making 12 with no repeats.
        await(() -> feed(list).size() > 10 && refresh.getState() == RefreshState.None);
        assertEquals(12, feed(list).size());
        // Index 11, the last item, is 专题文章1, so the feed lists the items in reverse of insertion
        // order.
        assertEquals("专题文章1", feed(list).get(11).getNewsCollectInfo().getNewInfo().getTitle());
    }

    @Test
    public void theKingsPlansPageOpensAndAsksForThePlans() {
        KingOrderFragment plans = host(KingOrderFragment.newInstance(2, "王牌推单"));

        // No plans are stored, so the page shows its empty text once the server answers.
        await(() -> shows(plans.getView(), "暂无数据"));
    }

    @SuppressWarnings("unchecked")
    private static List<HotInfoListBean> feed(RecyclerView list) {
        // Reads the adapter's data list rather than the rows on screen, so items not yet laid out
        // also count.
        return ((BaseQuickAdapter<HotInfoListBean, ?>) list.getAdapter()).getData();
    }
}
