/*
 * Drives the wallet's screens against AccountTestSupport's server: withdrawing diamonds, partner
 * deposits, moving red diamonds into the voice-room wallet, exchanging diamonds for red diamonds
 * and the records each of these lists. setUp signs in a user with 5000 diamonds and opens the
 * withdraw screen, waiting until its balance has loaded; tests read results both from the screens
 * and from the user's live row in the store. Screens opened from taps are built with
 * StartJobsTest.open from the intent the tap started. tearDown closes those screens before
 * stopping the server.
 */
package com.ixvodor.live.ui.myaccount;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.click;
import static com.ixvodor.live.ui.activity.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.jasonutil.util.MySharedPreferences;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.MainEntries;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.ui.activity.StartJobsTest;
import com.ixvodor.live.ui.home.HomeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

/**
 * A withdraw takes its diamonds from the wallet and is recorded; and the withdraw limits:
 * not more diamonds than the wallet holds, not less than the lowest amount. A partner deposit sent
 * for exchange (its amount at most two decimals) and listed in the records; red diamonds moved into
 * the voice-room wallet and back, and its record. Diamonds exchanged into red diamonds; the red and
 * gold diamond balances and their records.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private AccountTestSupport support;
    /**
     * The user row, read after each action as the server changes it.
     */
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
        // rl_site must be hidden as well as the balance shown before any test taps.
        await(() -> "5000".contentEquals(coin.getText()) && draw.findViewById(R.id.rl_site).getVisibility() == View.GONE);
    }

    @After
    public void tearDown() {
        // Screens opened by the tests are closed before the server they call is stopped.
        StartJobsTest.closeAll();
        support.stop();
    }

    @Test
    public void withdrawTakesTheDiamonds() {
        withdraw("2000");
        // 5000 − 2000 leaves 3000, and one withdraw row records it.
        await(() -> "3000".contentEquals(coin.getText()));
        assertEquals(3000L, ((Number) me.get("coin")).longValue());
        assertEquals(1, support.store.findAll("withdraws", "uid", me.get("id")).size());
    }

    @Test
    public void theFiveHundredPresetWithdrawsTheDiamondsItsAmountIsFor() {
        me.put("coin", 2500000);
        // Reloads the screen so it shows the balance just set on the row.
        draw.onRefresh();
        await(() -> "2500000".contentEquals(coin.getText()));
        click(draw, R.id.tv_diamond_500);
        // The preset's cash is 2,500,000 diamonds / 100 = 25000.00.
        assertEquals("25000.00", ((TextView) draw.findViewById(R.id.tv_cash)).getText().toString());
        click(draw, R.id.tv_ok);
        // The whole balance was withdrawn, so 0 remains.
        await(() -> "0".contentEquals(coin.getText()));
        assertEquals(2500000L, ((Number) support.store.find("withdraws", "uid", me.get("id")).get("withdrawDiamond")).longValue());
    }

    /** Last year's month picked, then this month at once: this month's list has only its own withdraw. */
    @Test
    public void theWithdrawRecordsOfAMonthPickedRightAfterAnotherAreOnlyItsOwn() {
        MySharedPreferences.getInstance().setInteger("IsAnchor", 1); // as the wallet keeps it for an anchor
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        support.store.insert("withdraws", AccountTestSupport.map("uid", me.get("id"), "withdrawDiamond", 3000, "withdrawValue", 30,
                "withdrawStatus", 1, "remark", "", "withdrawTimestamp", lastYear.getTimeInMillis()));
        support.store.insert("withdraws", AccountTestSupport.map("uid", me.get("id"), "withdrawDiamond", 2000, "withdrawValue", 20,
                "withdrawStatus", 1, "remark", "", "withdrawTimestamp", System.currentTimeMillis()));
        // Opens the withdraw records screen from the withdraw screen.
        draw.findViewById(R.id.tv_go_draw_money).performClick();
        MyAccountInfoActivity records = StartJobsTest.open(StartJobsTest.await(draw), MyAccountInfoActivity.class);
        DrawMoneyRecordsFragment withdraws = (DrawMoneyRecordsFragment) records.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DrawMoneyRecordsFragment).findFirst().get();
        // Only this month's withdraw of 2000 is listed at first.
        await(() -> withdraws.itemList.size() == 1);

        // No looper runs between the two picks, so the first pick's answer comes in after the second.
        pickYear(withdraws.getView(), -1);
        pickYear(withdraws.getView(), 1);
        await(() -> withdraws.itemList.stream().anyMatch(w -> w.getWithdrawDiamond() == 2000));
        // Only this month's row, so the late answer for last year neither replaced nor joined it.
        assertEquals(1, withdraws.itemList.size());
    }

    @Test
    public void withdrawKeepsToTheWalletAndTheLowestAmount() {
        // This preset asks for more diamonds than the 5000 held, so it is refused before any call.
        click(draw, R.id.tv_diamond_100);
        click(draw, R.id.tv_ok);
        assertEquals("提现钻石超出剩余总数，提现失败  ！", ShadowToast.getTextOfLatestToast());

        // 500 diamonds make 5.00, below the lowest amount of 10.
        withdraw("500");
        assertEquals("最低提现金额不能小于10", ShadowToast.getTextOfLatestToast());
        // Neither refusal took diamonds or left a withdraw row.
        assertEquals(5000L, ((Number) me.get("coin")).longValue());
        assertEquals(0, support.store.findAll("withdraws", "uid", me.get("id")).size());
    }

    @Test
    public void aPartnerDepositIsSentForExchange() {
        support.store.insert("partners", AccountTestSupport.map("partnerName", "合作平台"));
        ExchangeCenterActivity exchange = Robolectric.buildActivity(ExchangeCenterActivity.class).setup().get();
        await(() -> exchange.findViewById(R.id.rl_site).getVisibility() == View.GONE);
        // The partners come in a call of their own: tap until their picker shows.
        await(() -> {
            click(exchange, R.id.et_1);
            return ShadowDialog.getLatestDialog() != null // none before the partners come
                    && ShadowDialog.getLatestDialog().findViewById(com.lormetro.bear.R.id.tvPickerSubmit) != null;
        });
        // Submitting the picker takes the only partner.
        ShadowDialog.getLatestDialog().findViewById(com.lormetro.bear.R.id.tvPickerSubmit).performClick();
        assertEquals("合作平台", ((TextView) exchange.findViewById(R.id.et_1)).getText().toString());
        type(exchange, R.id.et_2, "acc-01");
        // Three decimals are refused; the amount may have at most two.
        type(exchange, R.id.et_3, "1.234");
        click(exchange, R.id.tv_ok);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("兑换金额格式错误"));

        type(exchange, R.id.et_3, "100.5");
        click(exchange, R.id.tv_ok);
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmMyaccountDialog);
        // The amount field is cleared once the deposit is sent.
        assertEquals("", ((TextView) exchange.findViewById(R.id.et_3)).getText().toString());
        Map<String, Object> sent = support.store.find("exchanges", "uid", me.get("id"));
        assertEquals("acc-01", sent.get("partnerAccount"));
        // The amount times 100 is what is sent: 100.5 × 100 = 10050 diamonds.
        assertEquals(10050L, ((Number) sent.get("exchangeDiamond")).longValue());

        // The page's records list it, under review.
        exchange.findViewById(com.lormetro.bear.R.id.llBarRight).performClick();
        MyAccountInfoActivity records = StartJobsTest.open(StartJobsTest.await(exchange), MyAccountInfoActivity.class);
        // The records show the deposit with 审核中 beside it.
        await(() -> AccountTestSupport.shows(records.findViewById(R.id.vp_content), "10050")
                && AccountTestSupport.shows(records.findViewById(R.id.vp_content), "审核中"));
    }

    @Test
    public void redDiamondsMoveIntoTheVoiceRoomWalletAndBack() {
        me.put("redDiamond", 300);
        VoiceRoomWalletActivity wallet = StartJobsTest.launch(VoiceRoomWalletActivity.class).get();
        TextView voice = wallet.findViewById(R.id.voiceNumber);
        TextView red = wallet.findViewById(R.id.accountNumber);
        // The red balance must have loaded before moving, or the amounts below would be checked
        // against nothing.
        await(() -> "300".contentEquals(red.getText()));
        voiceExchange(wallet, 0, "120");
        // Moving 120 in: voice 0 + 120 = 120, red 300 − 120 = 180.
        await(() -> "120".contentEquals(voice.getText()) && "180".contentEquals(red.getText()));
        voiceExchange(wallet, 1, "20");
        // Moving 20 out: voice 120 − 20 = 100, red 180 + 20 = 200.
        await(() -> "100".contentEquals(voice.getText()) && "200".contentEquals(red.getText()));

        // Its record lists both moves with the voice wallet's balance after each.
        click(wallet, R.id.recordBtn);
        View record = StartJobsTest.open(StartJobsTest.await(wallet), VoiceWalletRecordActivity.class).findViewById(R.id.mRecyclerView);
        await(() -> AccountTestSupport.shows(record, "+120红钻") && AccountTestSupport.shows(record, "-20红钻")
                && AccountTestSupport.shows(record, "账号余额：100红钻"));
    }

    @Test
    public void diamondsExchangedIntoRedDiamondsAndEachBalanceWithItsRecords() {
        me.put("redDiamond", 300);
        me.put("gold_diamond", 40);
        // A 10-diamond guess stake for the gold record; inserted directly, it leaves gold_diamond
        // at 40.
        support.store.insert("guess_bets", AccountTestSupport.map("uid", me.get("id"), "guessId", 1, "diamond", 10,
                "time", System.currentTimeMillis()));
        MyAccountActivity wallet = StartJobsTest.launch(MyAccountActivity.class).get();
        await(() -> "300".contentEquals(((TextView) wallet.findViewById(R.id.tvHong)).getText())
                && "40".contentEquals(((TextView) wallet.findViewById(R.id.tv_king)).getText()));

        // 2 diamonds at the wallet's rate of 100 make 200 red diamonds.
        wallet.findViewById(R.id.tv_rw).performClick();
        com.ixvodor.live.ui.activity.ExchangeOkActivity exchange = StartJobsTest.open(StartJobsTest.await(wallet),
                com.ixvodor.live.ui.activity.ExchangeOkActivity.class);
        // The rate label shows the rate has loaded before an amount is typed.
        await(() -> "当前兑换比例：1:100".contentEquals(((TextView) exchange.findViewById(R.id.tvBili)).getText()));
        type(exchange, R.id.et_9, "2");
        click(exchange, R.id.tv_ok);
        await(() -> ((Number) me.get("redDiamond")).longValue() == 500);
        // Red diamonds 300 + 200 = 500; diamonds 5000 − 2 = 4998.
        assertEquals(4998L, ((Number) me.get("coin")).longValue());
        // After the exchange, 全部 fills the amount again, the cursor at its end.
        await(() -> "4998".contentEquals(((TextView) exchange.findViewById(R.id.tv_demon)).getText()));
        click(exchange, R.id.tvAll);
        TextView amount = exchange.findViewById(R.id.et_9);
        assertFalse(amount.getText().toString().isEmpty());
        // Selection end equals the text's length, so the cursor sits after the amount.
        assertEquals(amount.length(), amount.getSelectionEnd());
        // The bar's right button opens the exchange history.
        exchange.findViewById(com.lormetro.bear.R.id.llBarRight).performClick();
        View log = StartJobsTest.open(StartJobsTest.await(exchange), com.ixvodor.live.ui.activity.ExchangeHistoryActivity.class)
                .findViewById(R.id.recyclerView);
        await(() -> AccountTestSupport.shows(log, "兑换2钻石") && AccountTestSupport.shows(log, "+200红钻")
                && AccountTestSupport.shows(log, "余额：500红钻"));

        wallet.findViewById(R.id.llHongUse).performClick();
        View red = StartJobsTest.open(StartJobsTest.await(wallet), com.ixvodor.live.ui.activity.ExchangeHistoryActivity.class)
                .findViewById(R.id.recyclerView);
        // The red diamond page lists the exchange as coming from diamonds.
        await(() -> AccountTestSupport.shows(red, "钻石兑换红钻") && AccountTestSupport.shows(red, "+200红钻"));

        // The gold diamonds' record: the stake, with the balance after it.
        wallet.findViewById(R.id.llKingUse).performClick();
        View gold = StartJobsTest.open(StartJobsTest.await(wallet), KingDiamondRecordActivity.class).findViewById(android.R.id.content);
        // The stake is shown with the balance 40, which the direct insert never changed.
        await(() -> AccountTestSupport.shows(gold, "竞猜投注") && AccountTestSupport.shows(gold, "-10金钻")
                && AccountTestSupport.shows(gold, "账户余额：40金钻"));
    }

    /** An anchor's 收礼记录, from the mine tab's wallet: this month's gifts sent in its room, at their price. */
    @Test
    public void anAnchorsGiftIncomeListsThisMonthsGiftsInItsRoom() {
        // The mine tab shows the wallet's anchor entries only for an anchor.
        me.put("isanchor", 1);
        Map<String, Object> fan = support.user("球迷小王", 0);
        support.store.insert("gifts", AccountTestSupport.map("giftId", 11, "giftName", "火箭", "giftValue", 200));
        // As the room's Live.sendGift keeps them: one this month, one 40 days before.
        support.store.insert("gift_records", AccountTestSupport.map("uid", fan.get("id"), "liveuid", String.valueOf(me.get("id")),
                "giftId", 11, "count", 3, "time", System.currentTimeMillis() - 40L * 24 * 3600 * 1000));
        // Forty days back is always before this month's first day, as no month is longer than 31
        // days; only this count of 2 belongs to this month.
        support.store.insert("gift_records", AccountTestSupport.map("uid", fan.get("id"), "liveuid", String.valueOf(me.get("id")),
                "giftId", 11, "count", 2, "time", System.currentTimeMillis()));
        MainActivity main = MainEntries.tab(4);
        // The mine tab saves IsAnchor once it has loaded the user, so the tap waits for it.
        MainEntries.awaitTrue(() -> MySharedPreferences.getInstance().getInteger("IsAnchor") == 1, "the anchor's mine tab");
        MyAccountActivity wallet = MainEntries.tap(main, MainEntries.view(main, R.id.myAccountLayout), MyAccountActivity.class);
        MyAccountInfoActivity records = MainEntries.tap(wallet, wallet.findViewById(R.id.ll_sl), MyAccountInfoActivity.class);
        View gifts = records.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GiftFragment).findFirst().get().getView();
        // Two rockets at 200 each make 400.
        await(() -> AccountTestSupport.shows(gifts, "球迷小王") && AccountTestSupport.shows(gifts, "火箭X2")
                && AccountTestSupport.shows(gifts, "400"));
        assertFalse(AccountTestSupport.shows(gifts, "火箭X3"));
    }

    /** Opens the page's month picker, moves its year wheel by the given years and submits. */
    private static void pickYear(View page, int by) {
        page.findViewById(R.id.fdm_time).performClick();
        NumberPicker year = firstWheel(page);
        // NumberPicker.setValue does not call the change listener, so the listener is called by
        // hand with the old and new year.
        Shadows.shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() + by);
        // The submit button is found by its text, from the app's string resource.
        HomeTestSupport.find(page, page.getContext().getString(R.string.stubs_picker_submit)).performClick();
    }

    private static NumberPicker firstWheel(View view) {
        // Depth-first in child order, so the first NumberPicker found is the year wheel; null if
        // there is none.
        if (view instanceof NumberPicker) return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker wheel = firstWheel(((ViewGroup) view).getChildAt(i));
            if (wheel != null) return wheel;
        }
        return null;
    }

    /** Moves count on the wallet's page (0: in, 1: out). */
    private static void voiceExchange(VoiceRoomWalletActivity wallet, int page, String count) {
        // Relies on the fragments' order: the first is the move in, the second the move out.
        View form = wallet.getSupportFragmentManager().getFragments().get(page).getView();
        ((TextView) form.findViewById(R.id.et_exchange_count)).setText(count);
        form.findViewById(R.id.tv_exchange_ok).performClick();
    }

    private void withdraw(String diamonds) {
        click(draw, R.id.tv_diamond_other);
        type(draw, R.id.ex_1, diamonds);
        // The screen shows diamonds / 100 with two decimals, e.g. 2000 as 20.00.
        assertEquals(String.format("%.2f", Long.parseLong(diamonds) / 100.0), ((TextView) draw.findViewById(R.id.tv_cash)).getText().toString());
        // A second tap within 1.5 s (of the wall clock) counts as a repeat, so each withdraw waits it out.
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The tap goes through only after the wait above.
        click(draw, R.id.tv_ok);
    }
}
