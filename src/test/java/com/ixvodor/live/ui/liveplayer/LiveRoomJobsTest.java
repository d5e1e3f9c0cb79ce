package com.ixvodor.live.ui.liveplayer;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.idle;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.ui.chatroom.ChatRoomService;
import com.ixvodor.live.ui.liveplayer.view.AliyunVodPlayerView;
import com.ixvodor.live.ui.liveplayer.view.PlayParameter;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.SignOutUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 1: a live list item opens the room; its data loads and the player plays the pull URL. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {

    private AccountTestSupport support;
    private Map<String, Object> fan;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        fan = support.user("fan01", 500);
        support.login(fan);
        // On Wi-Fi: on mobile data the player asks before it plays.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        for (ServiceController<?> service : services) service.destroy();
        support.stop();
    }

    @Test
    public void theRoomLoadsAndPlays() {
        room("8001", "1", 3);
        Activity live = open("1", "8001");
        assertTrue(live instanceof LivePlayerActivity);
        await(() -> shows(live.findViewById(R.id.fanGroupBtn), "粉丝团3人"));
        assertEquals("rtmp://127.0.0.1/live/8001", PlayParameter.PLAY_PARAM_URL);
        AliyunVodPlayerView player = live.findViewById(R.id.playerView);
        await(player::isPlaying);
    }

    @Test
    public void aFullScreenRoomOpensFullScreen() {
        room("8002", "2", 0);
        Activity live = open("2", "8002");
        assertTrue(live instanceof FullScreenLiveActivity);
        idle();
        assertEquals("rtmp://127.0.0.1/live/8002", PlayParameter.PLAY_PARAM_URL);
    }

    /** Job 3: pick a gift and send it; it flies, the chat says so and the balance falls; too few coins says so. */
    @Test
    public void aGiftIsSentAndTooFewCoinsSaysSo() {
        room("8005", "1", 0);
        support.store.insert("gifts", map("giftId", 11, "giftName", "火箭", "giftValue", 200, "type", "0",
                "giftImgUrl", "http://127.0.0.1/gift11.png"));
        LivePlayerActivity live = (LivePlayerActivity) open("1", "8005");
        send(gifts(live));
        View chat = live.findViewById(R.id.container);
        await(() -> shows(chat.findViewById(R.id.layout_gift_1), "送出 火箭"));
        assertTrue(texts(chat.findViewById(R.id.messages)).contains("fan01: 送出 火箭 [icon] X1"));
        assertEquals(300, ((Number) fan.get("coin")).intValue());
        View panel = gifts(live);
        assertEquals("300", ((TextView) panel.findViewById(R.id.tv_zs)).getText().toString());

        fan.put("coin", 100);
        send(panel);
        await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title), "钻石不足，是否去充值？"));
        assertEquals(100, ((Number) fan.get("coin")).intValue());
    }

    /** The texts of the shown text views under the view, one a line. */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    /** Opens the gift panel; gives it once its gifts show. */
    private static View gifts(LivePlayerActivity live) {
        live.findViewById(R.id.sendGiftBtn).performClick();
        idle();
        View panel = ((DialogFragment) live.getSupportFragmentManager().findFragmentByTag("tag")).getView();
        ViewGroup pages = panel.findViewById(R.id.vp_emoticon_2_v);
        await(() -> pages.getChildCount() > 0 && ((ViewGroup) pages.getChildAt(0)).getChildCount() > 0);
        return panel;
    }

    /** Picks the first gift and sends it. */
    private static void send(View panel) {
        ViewGroup pages = panel.findViewById(R.id.vp_emoticon_2_v);
        ((ViewGroup) pages.getChildAt(0)).getChildAt(0).performClick();
        idle();
        panel.findViewById(R.id.rl_send_gifts).performClick();
        idle();
    }

    /** The room state: a paid room asks its price until paid; a members-only room sends a guest to log in. */
    @Test
    public void aPaidRoomAsksItsPriceOnce() {
        room("8003", "1", 0).put("payCoin", 200);
        Activity live = open("1", "8003");
        await(() -> live.findViewById(R.id.rl_pay_room).getVisibility() == View.VISIBLE);
        assertEquals("该房间为付费房间,是否支付200钻石?", ((TextView) live.findViewById(R.id.tv_pay_room_content)).getText().toString());
        live.findViewById(R.id.btn_pay_room_confirm).performClick();
        await(() -> live.findViewById(R.id.rl_pay_room).getVisibility() == View.GONE);
        assertEquals(300, ((Number) fan.get("coin")).intValue());
        Activity again = open("1", "8003");
        idle();
        assertEquals(View.GONE, again.findViewById(R.id.rl_pay_room).getVisibility());
    }

    @Test
    public void aMembersOnlyRoomSendsAGuestToLogIn() {
        SignOutUtil.signOut();
        room("8004", "1", 0).put("loginOnly", true);
        Activity live = open("1", "8004");
        await(live::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    private Map<String, Object> room(String id, String inputType, int fans) {
        Map<String, Object> room = support.store.insert("live_rooms", map("roomId", id, "anchorUserName", "主播" + id, "title", "今晚英超",
                "liveSourcePullAddress", "rtmp://127.0.0.1/live/" + id, "liveInputType", inputType, "heat", "99"));
        for (int i = 0; i < fans; i++) support.store.insert("fans", map("anchorId", id, "uid", 100 + i));
        return room;
    }

    /** As a live list item does: IntentStart picks the screen by the room's input type. */
    private Activity open(String inputType, String roomId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentStart.jumpLiveRoom(host, inputType, 1, "今晚英超", "rtmp://127.0.0.1/live/" + roomId, roomId, "");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The system's part: the room's chat service binds with the room's extras.
        Intent service = new Intent(host, ChatRoomService.class).putExtras(intent);
        services.add(Robolectric.buildService(ChatRoomService.class, service).create());
        shadowOf(host.getApplication()).setComponentNameAndServiceForBindService(service.getComponent(),
                services.get(services.size() - 1).get().onBind(service));
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.add(Robolectric.buildActivity(screen, intent).setup());
            idle();
            return screens.get(screens.size() - 1).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
