/*
 * Drives the guessing screens against a backend that each test seeds. setUp stores an anchor with
 * no gold diamonds, a player with 100 and one open guess with two options, then logs the player
 * in. Tests open the hall through openHall and stake through a row's views as a user does, then
 * wait with await for the server's answer. They check screens, toasts, dialogs and the player's
 * stored row, and tearDown stops the backend.
 */
package com.ixvodor.live.ui.guessing;

import static com.ixvodor.live.ui.home.HomeTestSupport.await;
import static com.ixvodor.live.ui.home.HomeTestSupport.idle;
import static com.ixvodor.live.ui.home.HomeTestSupport.map;
import static com.ixvodor.live.ui.home.HomeTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.home.HomeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/**
 * The guessing hall: a stake with gold diamonds, the record and the ranking; and the stake checks
 * (too few diamonds, a guess closed meanwhile).
 */
@RunWith(RobolectricTestRunner.class)
public class GuessingTest {

    private HomeTestSupport support;
    /**
     * The player's stored row; its gold_diamond is read to check the balance the server holds.
     */
    private Map<String, Object> player;
    /**
     * Kept so that a test can change the guess's status directly in the store.
     */
    private Map<String, Object> guess;

    @Before
    public void setUp() throws Exception {
        support = new HomeTestSupport();
        Map<String, Object> anchor = support.user("主播甲", 0);
        player = support.user("球迷乙", 100);
        // Status 1 is the open guess; the refusal test sets 2 on this same map.
        guess = support.store.insert("guesses", map("uid", anchor.get("id"), "title", "今晚谁赢？", "status", 1,
                "options", Arrays.asList(map("optionId", 1, "labelName", "主胜"), map("optionId", 2, "labelName", "客胜"))));
        support.login(player);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void stakeTakesTheDiamondsAndShowsInRecordAndRanking() {
        GuessingHallActivity hall = openHall();
        // Waits for the seeded 100 so that the later drop is known to come from the stake.
        await(() -> "100".contentEquals(hall.diamond.getText()));

        stake(hall, "30");

        // 100 minus the staked 30 gives 70 once the server has taken the stake.
        await(() -> "70".contentEquals(hall.diamond.getText()));
        // Staked, the guess shows as joined: no second stake.
        assertEquals(View.GONE, row(hall).findViewById(R.id.wagerLayout).getVisibility());
        // The record and ranking screens are built only after the stake, so they load the new bet.
        GuessingRecordActivity record = Robolectric.buildActivity(GuessingRecordActivity.class).setup().get();
        await(() -> "30".contentEquals(record.betDiamond.getText()) && shows(record.guessingListView, "今晚谁赢？"));
        GuessingRankingActivity ranking = Robolectric.buildActivity(GuessingRankingActivity.class).setup().get();
        await(() -> shows(ranking.recyclerView, "球迷乙") && shows(ranking.recyclerView, "30"));
    }

    @Test
    public void tooFewDiamondsOffersTheExchange() {
        GuessingHallActivity hall = openHall();

        // 150 is more than the player's 100, so the hall shows the exchange dialog and stakes
        // nothing.
        stake(hall, "150");

        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的金钻不足，是否立即去兑换"));
        assertEquals(100L, ((Number) player.get("gold_diamond")).longValue());
    }

    @Test
    public void aGuessClosedMeanwhileRefusesTheStake() {
        GuessingHallActivity hall = openHall();
        // The hall has already listed the guess as open; the store now closes it behind the hall's
        // back.
        guess.put("status", 2);

        stake(hall, "30");

        await(() -> "竞猜已封盘，不能投注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100L, ((Number) player.get("gold_diamond")).longValue());
        // Besides the unchanged balance, no bet row was stored.
        assertFalse(support.store.table("guess_bets").size() > 0);
    }

    @Test
    public void aTypedStakeStaysWithItsGuessWhenTheListScrolls() {
        // Eleven more open guesses, twelve in all, so the list must scroll and reuse its rows.
        for (int i = 2; i <= 12; i++) {
            support.store.insert("guesses", map("uid", guess.get("uid"), "title", "第" + i + "场谁赢？", "status", 1,
                    "options", Arrays.asList(map("optionId", 1, "labelName", "主胜"), map("optionId", 2, "labelName", "客胜"))));
        }
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app,
                com.ixvodor.live.ui.chatroom.JCService.class), Robolectric.setupService(com.ixvodor.live.ui.chatroom.JCService.class).onBind(null));
        GuessingHallActivity hall = Robolectric.buildActivity(GuessingHallActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = hall.guessingListView.getRecyclerView();
        // Waits for all twelve guesses and at least one laid-out row before the stake is typed.
        await(() -> list.getAdapter().getItemCount() == 12 && list.getChildCount() > 0);
        ((TextView) row(hall).findViewById(R.id.wagerSize)).setText("30");

        // Scrolls one position at a time to the end, idling after each step so that rows get
        // rebound to other guesses, then returns to the top.
        for (int i = 1; i < 12; i++) {
            list.scrollToPosition(i);
            idle();
        }
        list.scrollToPosition(0);
        idle();

        // The first guess's row, rebound after the scrolling, must still hold the 30 typed into
        // it.
        assertEquals("30", ((TextView) row(hall).findViewById(R.id.wagerSize)).getText().toString());
    }

    /**
     * Returns once the first guess is listed and the balance text is filled.
     */
    private GuessingHallActivity openHall() {
        // The hall binds the guess chat service, as the app runs it.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app,
                com.ixvodor.live.ui.chatroom.JCService.class), Robolectric.setupService(com.ixvodor.live.ui.chatroom.JCService.class).onBind(null));
        GuessingHallActivity hall = Robolectric.buildActivity(GuessingHallActivity.class).setup().get();
        await(() -> shows(hall.guessingListView, "今晚谁赢？") && hall.diamond.getText().length() > 0);
        return hall;
    }

    /** Picks the first option, types the stake and presses the wager button, as the user does. */
    private void stake(GuessingHallActivity hall, String diamonds) {
        row(hall).findViewById(R.id.labelName1).performClick();
        // idle lets the option click settle before the stake is typed.
        idle();
        ((TextView) row(hall).findViewById(R.id.wagerSize)).setText(diamonds);
        row(hall).findViewById(R.id.wagerBtn).performClick();
    }

    /**
     * Idles first so that pending layout runs, then returns the first child, which is the first
     * guess's row while the list is at its top.
     */
    private static View row(GuessingHallActivity hall) {
        idle();
        return hall.guessingListView.getRecyclerView().getChildAt(0);
    }
}
