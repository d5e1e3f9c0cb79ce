/*
 * Robolectric tests drive both entry points, GamesOverlayManager from GamesBuilder and
 * FloatGameController from Builder, inside a plain AppCompatActivity, against a game server
 * started for each test. Tests that need a game register it with createGame, then call initGames
 * and check floats through EasyFloat.isShow, views by id and started intents, while every listener
 * call lands in events as "success code" or "error code". The server's clock is tied to
 * SystemClock, so tick() moves the app's looper and the game's countdown together; tearDown exits
 * both controllers, stops the server and restores wall time.
 */
package app.games.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lk.games.sdk.R;
import com.lk.games.sdk.activity.GamesWebViewAct;
import com.lk.games.sdk.help.Builder;
import com.lk.games.sdk.help.GamesBuilder;
import com.lk.games.sdk.interfaces.IGamesEventListener;
import com.lk.games.sdk.network.ApiGamesServer;
import com.lk.games.sdk.view.GamesWebview;
import com.lzf.easyfloat.EasyFloat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import app.net.config.ApiClient;
import app.net.config.ApiUrls;
import standin.StandIns;
import standin.server.Backend;
import standin.server.GamesArea;

/** The games overlay as the live rooms build it, against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GamesOverlayTest {
    /**
     * Tag of the web-game float; EasyFloat.isShow with it tells whether that window is up.
     */
    private static final String WEB = ShowFloatRunnable.FLOAT_VIEW_WEB_GAMES_TAG;
    /**
     * Listener calls may come from poll threads while the test reads the list, which the
     * copy-on-write list allows.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final IGamesEventListener listener = new IGamesEventListener() {
        @Override
        public void onError(int code, String msg) {
            events.add("error " + code);
        }

        @Override
        public void onSuccess(int code, String msg) {
            events.add("success " + code);
        }
    };
    private Backend server;
    private AppCompatActivity room;

    @Before
    public void setUp() throws Exception {
        // The server's clock follows the app's, so countdowns and polls agree with it.
        GamesArea.clock = () -> 1_700_000_000L + SystemClock.uptimeMillis() / 1000;
        server = StandIns.start();
        room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Only the float tests build a FloatGameController, so its instance may be null here.
        if (FloatGameController.instance != null) FloatGameController.instance.exitGame();
        GamesOverlayManager.getInstance(room).exitGame();
        server.stop();
        GamesArea.clock = () -> System.currentTimeMillis() / 1000;
    }

    @Test
    public void gameWindowShowsFromTheResultUrlThenHidesAndExits() throws Exception {
        // beginIn 0: the game is already running, and the test waits for the result listener's
        // status 4 to show the web float.
        createGame("room1", 0);
        GamesOverlayManager games = new GamesBuilder().setRole(1).setAnchorid("room1").setPlatformid("2")
                .setBuildEnvironmental(ApiGamesServer.HOST).setToken("t1").setGamesEventListener(listener).create(room);
        games.initGames();
        games.onResultListener((status, url, duration) -> {
            if (status == 4) games.onShowGamesWind(url);
        });
        // The supplier gives null while the float is hidden, so await keeps idling the looper
        // until it shows.
        await(() -> EasyFloat.isShow(room, WEB) ? true : null);
        GamesWebview web = room.findViewById(R.id.webview);
        assertEquals(ApiUrls.prodBaseUrl + "games?token=t1&anchorid=room1&role=1&activityid=1&activityitemid=1-1",
                shadowOf(web).getLastLoadedUrl());

        games.onHideGamesWind();
        assertFalse(EasyFloat.isShow(room, WEB));
        games.onShowGamesWind(shadowOf(web).getLastLoadedUrl());
        assertTrue(EasyFloat.isShow(room, WEB));
        games.exitGame();
        assertFalse(EasyFloat.isShow(room, WEB));
        assertNotSame(games, new GamesBuilder().create(room));
    }

    @Test
    public void pollShowsTheKnowledgeFloatWhoseCountdownFinishReachesTheListener() throws Exception {
        createGame("room2", 65);
        FloatGameController games = floatGames("room2");
        games.initGames();
        tick(games, 1);
        TextView title = room.findViewById(R.id.tv_game);
        assertEquals("00:59", title.getText().toString());

        tick(games, 59);
        // A different view means the float was rebuilt when the countdown ended, not just
        // retitled.
        assertNotSame(title, room.findViewById(R.id.tv_game));
        assertEquals(Arrays.asList("success 1", "success 1"), events);
        // 1 + 59 + 5 = 65 seconds after creation, matching beginIn, the web float takes the
        // knowledge float's place.
        tick(games, 5);
        assertTrue(EasyFloat.isShow(room, WEB));
        assertNull(room.findViewById(R.id.tv_game));
    }

    @Test
    public void joinFromTheFloatOpensTheGameAndTheNextAnswerRestartsTheCountdown() throws Exception {
        createGame("room3", 300);
        FloatGameController games = floatGames("room3");
        games.initGames();
        tick(games, 1);
        TextView title = room.findViewById(R.id.tv_game);
        title.performClick();

        // Robolectric records the started intent instead of launching it, so it is built into a
        // real GamesWebViewAct below to read its URL.
        Intent intent = shadowOf(room).getNextStartedActivity();
        GamesWebViewAct page = Robolectric.buildActivity(GamesWebViewAct.class, intent).setup().get();
        String pageUrl = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(pageUrl, pageUrl.startsWith(ApiUrls.prodBaseUrl + "games?token=t3&anchorid=room3&role=1&activityid=1"));
        // Fetching the page URL itself must answer with a count of one player.
        assertTrue(ApiClient.request(pageUrl, null, null).contains("1 players"));
        tick(games, 5);
        // After joining, later polls keep the same float and only switch the countdown's listener.
        assertSame(title, room.findViewById(R.id.tv_game));
        assertTrue(games.countDownTimer.listener instanceof CountdownRestartListener);
    }

    @Test
    public void gameFullScreenGoesBackThroughItsPagesThenCloses() throws Exception {
        createGame("room4", 300);
        GamesOverlayManager games = new GamesBuilder().setRole(0).setAnchorid("room4").setPlatformid("2")
                .setBuildEnvironmental(ApiGamesServer.HOST).setToken("t4").setGamesEventListener(listener).create(room);
        games.initGames();
        // The callback may run on a request thread, so it is moved to the UI thread where
        // activities start and floats show.
        games.onGetUrl((status, url, type) -> room.runOnUiThread(() -> {
            // The test expects role 0 with a game 300 s away to take the full-screen branch.
            if (status != 4) games.onJumpSettingAct(url);
            else games.onShowGamesWind(url);
        }));
        Intent intent = await(() -> shadowOf(room).getNextStartedActivity());
        GamesWebViewAct page = Robolectric.buildActivity(GamesWebViewAct.class, intent).setup().get();
        assertEquals(ApiUrls.prodBaseUrl + "games?token=t4&anchorid=room4&role=0&activityid=1&activityitemid=1-1",
                shadowOf(page.webView).getLastLoadedUrl());

        // The game page opens a second page of its own.
        shadowOf(page.webView).pushEntryToHistory(shadowOf(page.webView).getLastLoadedUrl());
        // Two history entries let back step to the first page instead of finishing.
        shadowOf(page.webView).pushEntryToHistory(ApiUrls.prodBaseUrl + "games?activityid=1");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyOrFailedAnswerLeavesTheOverlayAndReportsTheError() throws Exception {
        // No game exists for room5 yet, so the first poll reports 4004 and no float appears.
        FloatGameController games = floatGames("room5");
        games.initGames();
        tick(games, 1);
        assertEquals(Arrays.asList("error 4004"), events);
        assertNull(room.findViewById(R.id.tv_game));

        createGame("room5", 300);
        // Within one 5 s poll of creating the game, the float shows and success 1 is reported.
        tick(games, 5);
        TextView title = room.findViewById(R.id.tv_game);
        assertNotNull(title);
        // A stopped server also reports 4004, and the float already shown stays as it was.
        server.stop();
        tick(games, 5);
        assertSame(title, room.findViewById(R.id.tv_game));
        assertEquals(Arrays.asList("error 4004", "success 1", "error 4004"), events);
    }

    @Test
    public void floatsDismissedFromTheRequestThreadAfterTheRoomIsLeftDoNotCrash() throws Exception {
        FloatGameController games = floatGames("room6");
        // A poll that ends in 4008 cleans up from its request thread; the room is left before the UI thread runs it.
        Thread poll = new Thread(games::cleanup);
        // Joined before exitGame so the cleanup's UI work waits on the main looper and runs only
        // after the room is left.
        poll.start();
        poll.join();
        games.exitGame();
        shadowOf(Looper.getMainLooper()).idle();
        // Passing means the late UI work neither threw nor brought the instance back.
        assertNull(FloatGameController.instance);
    }

    private FloatGameController floatGames(String anchor) {
        // Token from the anchor's number, e.g. room3 gives t3, the token the page URLs are checked
        // for.
        return new Builder().setRole(1).setAnchorid(anchor).setPlatformid("2").setBuildEnvironmental(ApiGamesServer.HOST)
                .setToken("t" + anchor.substring(4)).setGamesEventListener(listener).create(room);
    }

    /** Registers a game of the anchor that begins in beginIn seconds, as the anchor's game settings would. */
    private void createGame(String anchor, int beginIn) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("anchorid", anchor);
        params.put("platformid", "2");
        params.put("name", "Quiz");
        params.put("startIn", "-10");
        params.put("beginIn", String.valueOf(beginIn));
        // Sent through ApiClient to the same base URL the game pages are checked against.
        ApiClient.request(ApiUrls.prodBaseUrl + "activitys/create", null, params);
    }

    /**
     * Lets the pending polls finish, then advances the app's clock a second at a time likewise. The 5 s
     * poll and a countdown's end may each start one in the same second, and games.thread holds the last.
     */
    private void tick(FloatGameController games, int seconds) throws InterruptedException {
        // i 0 only settles pending work; each later pass advances one second, so tick(games, 1) is
        // settle plus one second.
        for (int i = 0; i <= seconds; i++) {
            // Advancing the main looper moves SystemClock, and with it GamesArea.clock.
            if (i > 0) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            for (Thread poll : Thread.getAllStackTraces().keySet()) {
                // A thread whose stack is in FloatGameController is taken as a running poll and
                // joined, up to 20 s, so its answer is in before its posted UI work runs.
                if (Arrays.stream(poll.getStackTrace()).anyMatch(e -> e.getClassName().startsWith(FloatGameController.class.getName()))) {
                    poll.join(20_000);
                }
            }
            if (games.thread != null) games.thread.join(20_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private <T> T await(Supplier<T> result) throws InterruptedException {
        // 2000 rounds of 10 ms give about 20 s; each round idles the looper so UI work from
        // request threads can land.
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.get();
            if (value != null) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
