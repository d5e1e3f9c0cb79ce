package com.ixvodor.live.ui.liveplayer;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.awaitALaterAnswer;
import static com.ixvodor.live.ui.activity.AccountTestSupport.idle;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static com.ixvodor.live.ui.home.HomeTestSupport.find;
import static com.ixvodor.live.ui.liveplayer.LiveRooms.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.jasonutil.util.MySharedPreferences;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ChatRoomGiftInputDialog;
import com.ixvodor.live.dialog.ChatRoomInputDialog;
import com.ixvodor.live.dialog.RoomGiftDialog;
import com.ixvodor.live.dialog.UserInfoDialog;
import com.ixvodor.live.modle.HongMode;
import com.ixvodor.live.modle.OnLineAudience;
import com.ixvodor.live.modle.adapter.PeterTimeCountRefreshMore;
import com.ixvodor.live.modle.adapter.RecyclerViewAdapter;
import com.ixvodor.live.newtwork.ChatRoomImpl;
import com.ixvodor.live.ui.MainEntries;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.StartJobsTest;
import com.ixvodor.live.ui.activity.live.NewLiveQLRootFragment;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.chatroom.Message;
import com.ixvodor.live.ui.fansclub.FansClubDialog;
import com.ixvodor.live.ui.guessing.GuessingListView;
import com.ixvodor.live.ui.live.LiveProjectActivity;
import com.ixvodor.live.ui.liveplayer.choice.HelpDialog;
import com.ixvodor.live.ui.liveplayer.choice.LiveGuessDialog;
import com.ixvodor.live.ui.liveplayer.choice.OpenFanGroupDialog;
import com.ixvodor.live.ui.liveplayer.view.AliyunVodPlayerView;
import com.ixvodor.live.ui.liveplayer.view.PlayParameter;
import com.ixvodor.live.updateapp.DownloadHelperDialog;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lormetro.bear.faster.LADateTime;
import com.lzf.easyfloat.EasyFloat;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import start.ShadowFlipperAsAndroid;

/**
 * A live list item opens the room (full-screen rooms full screen); its data loads and the
 * player plays the pull URL; a guest's room and a match channel's room. A gift sent. The
 * room state: paid and members-only rooms. The room's lists, the anchor's plans and the mine tab's links;
 * what the room's server tells it (ranking, heat, guard, quiz, the anchor off, the input type).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFlipperAsAndroid.class)
public class LiveRoomJobsTest {

    private LiveRooms rooms;
    private Map<String, Object> fan;

    @Before
    public void setUp() throws Exception {
        rooms = new LiveRooms(500);
        fan = rooms.fan;
    }

    @After
    public void tearDown() {
        StartJobsTest.closeAll();
        rooms.close();
    }

    @Test
    public void theRoomLoadsAndPlays() {
        rooms.room("8001", "1", 3);
        Activity live = rooms.open("1", "8001");
        assertTrue(live instanceof LivePlayerActivity);
        View fanGroup = live.findViewById(R.id.headInfoLayout).findViewById(R.id.fanGroupBtn);
        await(() -> shows(fanGroup, "粉丝团3人"));
        assertEquals("rtmp://127.0.0.1/live/8001", PlayParameter.PLAY_PARAM_URL);
        AliyunVodPlayerView player = live.findViewById(R.id.playerView);
        await(player::isPlaying);
        tap(live, fanGroup);
        assertNotNull(((LivePlayerActivity) live).getSupportFragmentManager().findFragmentByTag(FansClubDialog.class.getName()));
    }

    /** The room's help shows its one service desk; the desk has no link yet, so a tap on it stays in the menu. */
    @Test
    public void aHelpDeskWithoutALinkStaysInTheMenu() {
        rooms.room("8041", "1", 0);
        rooms.support.store.insert("call_center", map("serviceType", "800", "serviceImgUrl", ""));
        LivePlayerActivity live = (LivePlayerActivity) rooms.open("1", "8041");
        live.findViewById(R.id.helperBtn).performClick();
        idle();
        View help = ((DialogFragment) live.getSupportFragmentManager().findFragmentByTag(HelpDialog.class.getName())).requireView();
        await(() -> help.findViewById(R.id.ll_call_center_main_1).getVisibility() == View.VISIBLE);
        help.findViewById(R.id.iv_1_1).performClick();
        idle();
        assertEquals(View.VISIBLE, help.findViewById(R.id.menuNs).getVisibility());
    }

    @Test
    public void aFullScreenRoomOpensFullScreen() {
        rooms.room("8002", "2", 0);
        Activity live = rooms.open("2", "8002");
        assertTrue(live instanceof FullScreenLiveActivity);
        await(() -> shows(live.findViewById(R.id.name), "主播8002"));
        assertEquals("rtmp://127.0.0.1/live/8002", PlayParameter.PLAY_PARAM_URL);
    }

    /** A room's float, tapped after a full-screen room's float, opens that room again, not full screen. */
    @Test
    public void aRoomsFloatOpensTheRoomAfterAFullScreenRoomsFloat() {
        ShadowSettings.setCanDrawOverlays(true);
        rooms.room("8019", "2", 0);
        rooms.room("8020", "1", 0);
        rooms.open("2", "8019").onBackPressed();
        Activity live = rooms.open("1", "8020");
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        EasyFloat.getAppFloatView().findViewById(R.id.playControl_fl).performClick();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("8020", back.getStringExtra("roomid"));
    }

    /** A room's float tapped while another room's screen is still open brings that screen to the room, its chat too. */
    @Test
    public void aRoomsFloatBroughtToAnOpenRoomsScreenMovesItsChatThere() {
        rooms.room("8022", "1", 0);
        rooms.room("8023", "1", 0);
        Activity live = rooms.open("1", "8022");
        LiveRooms.chatConnected(live);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentStart.windowjumpLivePlayer(host, 1, "今晚英超", "rtmp://127.0.0.1/live/8023", "8023");
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(live, shadowOf(host).getNextStartedActivity());
        await(() -> rooms.operator("admin/live/push", "roomId", "8023", "event", "room-heat").contains("\"clients\":1"));
    }

    /**
     * Pick a gift and send it (the sender's level kept as "LV.3"); it flies, the chat says so, the balance falls and the level bar
     * moves on (up a level); too few coins says so.
     */
    @Test
    public void aGiftIsSentAndTooFewCoinsSaysSo() {
        rooms.room("8005", "1", 0);
        rooms.support.store.insert("gifts", map("giftId", 11, "giftName", "火箭", "giftValue", 200, "type", "0",
                "giftImgUrl", "http://127.0.0.1/gift11.png"));
        for (int[] l : new int[][]{{1, 0}, {2, 100}, {3, 1000}}) {
            rooms.support.store.insert("user_levels", map("level", l[0], "experience", l[1]));
        }
        fan.put("level", "LV.3"); // as a login keeps it: the chat login gives the number the gift line carries
        LivePlayerActivity live = (LivePlayerActivity) rooms.open("1", "8005");
        LiveRooms.chatConnected(live); // a gift goes out with the chat's login (ChatRoomService, event 54)
        View first = gifts(live);
        await(() -> shows(first.findViewById(R.id.tv_next_level), "距升级：100钻石"));
        assertEquals("LV2", ((TextView) first.findViewById(R.id.tv_level)).getText().toString());
        send(first);
        View chat = live.findViewById(R.id.container);
        await(() -> shows(chat.findViewById(R.id.layout_gift_1), "送出 火箭"));
        assertTrue(texts(chat.findViewById(R.id.messages)).contains("fan01: 送出 火箭 [icon] X1"));
        assertEquals(300, ((Number) fan.get("coin")).intValue());
        View panel = gifts(live);
        assertEquals("300", ((TextView) panel.findViewById(R.id.tv_zs)).getText().toString());
        await(() -> shows(panel.findViewById(R.id.tv_next_level), "距升级：800钻石"));
        ProgressBar bar = panel.findViewById(R.id.pb_level);
        assertEquals("LV3 200/1000", ((TextView) panel.findViewById(R.id.tv_level)).getText() + " " + bar.getProgress() + "/" + bar.getMax());
        assertEquals(R.mipmap.new_level2, shadowOf(((ImageView) panel.findViewById(R.id.user_level)).getDrawable()).getCreatedFromResId());

        fan.put("coin", 100);
        send(panel);
        await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title), "钻石不足，是否去充值？"));
        assertEquals(100, ((Number) fan.get("coin")).intValue());
    }

    /** The gift panel, open when its screen is recreated (the app brought back, say), shows its gifts and the fans' gifts again. */
    @Test
    public void theGiftPanelShowsItsGiftsAgainWhenItsScreenIsRecreated() {
        rooms.support.store.insert("gifts", map("giftId", 11, "giftName", "火箭", "giftValue", 200, "type", "0", "giftImgUrl", ""));
        rooms.support.store.insert("gifts", map("giftId", 12, "giftName", "灯牌", "giftValue", 10, "type", "0", "giftImgUrl", "", "fansGrade", 1));
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        RoomGiftDialog.showDialog(screen.get().getSupportFragmentManager(), "8009");
        await(() -> texts(panel(screen)).contains("火箭") && texts(panel(screen)).contains("灯牌"));

        screen.recreate();
        await(() -> texts(panel(screen)).contains("火箭") && texts(panel(screen)).contains("灯牌"));
        screen.pause().stop().destroy();
    }

    /** The gift panel closed before its gifts come: the gifts, when they come, are taken as gifts, not as a broken answer. */
    @Test
    public void theGiftPanelClosedBeforeItsGiftsComeTakesThemWhenTheyCome() throws Exception {
        CountDownLatch hold = new CountDownLatch(1);
        AtomicInteger asked = new AtomicInteger();
        AtomicInteger answered = new AtomicInteger();
        Map<String, Object> gift = map("id", 11, "type", "0", "giftname", "火箭", "needcoin", 200, "gifticon", "", "fans_grade", 1, "need_grade", 1);
        rooms.support.backend.route("*", "api/public/?service=Live.getGiftList&anchor_id=8053", req -> {
            asked.incrementAndGet();
            hold.await(10, TimeUnit.SECONDS);
            answered.incrementAndGet();
            return map("ret", 200, "msg", "", "data", map("coin", "500", "sen_num", new String[]{"1"},
                    "giftlist", List.of(gift), "fansgiftlist", List.of(gift), "privilegegiftlist", List.of(gift)));
        });
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        RoomGiftDialog.showDialog(screen.get().getSupportFragmentManager(), "8053");
        await(() -> asked.get() == 3); // the gifts, the privilege gifts and the fans' gifts
        panel(screen).findViewById(R.id.tv_1_1).performClick();
        idle();
        hold.countDown();
        await(() -> answered.get() == 3);
        awaitALaterAnswer(answer -> new ChatRoomImpl().getAnchorLiveInfo("8053", answer));
        assertEquals(List.of(), ShadowLog.getLogsForTag("setNodeInfo"));
        screen.pause().stop().destroy();
    }

    private static View panel(ActivityController<AppCompatActivity> screen) {
        idle();
        return ((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("tag")).getView();
    }

    /** The room state: a paid room asks its price until paid. */
    @Test
    public void aPaidRoomAsksItsPriceOnce() {
        rooms.room("8003", "1", 0).put("payCoin", 200);
        Activity live = rooms.open("1", "8003");
        await(() -> live.findViewById(R.id.rl_pay_room).getVisibility() == View.VISIBLE);
        assertEquals("该房间为付费房间,是否支付200钻石?", ((TextView) live.findViewById(R.id.tv_pay_room_content)).getText().toString());
        live.findViewById(R.id.btn_pay_room_confirm).performClick();
        await(() -> live.findViewById(R.id.rl_pay_room).getVisibility() == View.GONE);
        assertEquals(300, ((Number) fan.get("coin")).intValue());
        Activity again = rooms.open("1", "8003");
        idle();
        assertEquals(View.GONE, again.findViewById(R.id.rl_pay_room).getVisibility());
    }

    /** The room state: a members-only room sends a guest to log in. */
    @Test
    public void aMembersOnlyRoomSendsAGuestToLogIn() {
        SignOutUtil.signOut();
        rooms.room("8004", "1", 0).put("loginOnly", true);
        Activity live = rooms.open("1", "8004");
        await(live::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * What the room's server works out shows: the givers' ranking (most spent first) in the audience
     * strip, the heat (the room's viewers) and the guard the server names.
     */
    @Test
    public void theRoomsRankingHeatAndGuardShow() {
        Map<String, Object> bob = rooms.support.user("bob", 0);
        rooms.room("8006", "1", 0);
        rooms.support.store.insert("gifts", map("giftId", 11, "giftName", "火箭", "giftValue", 200, "type", "0"));
        rooms.support.store.insert("gift_records", map("uid", fan.get("id"), "liveuid", "8006", "giftId", 11, "count", 1));
        rooms.support.store.insert("gift_records", map("uid", bob.get("id"), "liveuid", "8006", "giftId", 11, "count", 2));
        LivePlayerActivity live = (LivePlayerActivity) rooms.open("1", "8006");
        LiveRooms.chatConnected(live);

        rooms.operator("admin/live/push", "roomId", "8006", "event", "room_contribution_ranking");
        RecyclerView audience = live.findViewById(R.id.onLineAudienceRv);
        await(() -> audience.getAdapter().getItemCount() == 2);
        List<OnLineAudience> ranked = ((BaseQuickAdapter<OnLineAudience, ?>) audience.getAdapter()).getData();
        assertEquals(List.of(bob.get("id"), fan.get("id")), List.of(ranked.get(0).getUid(), ranked.get(1).getUid()));
        rooms.operator("admin/live/push", "roomId", "8006", "event", "room-heat");
        await(() -> "1".contentEquals(((TextView) live.findViewById(R.id.heatText)).getText()));
        rooms.operator("admin/live/push", "roomId", "8006", "event", "room_guardian",
                "payload", "{\"username\":\"bob\",\"avatar\":\"http://127.0.0.1/bob.png\",\"giftname\":\"超跑车\"}");
        await(() -> live.findViewById(R.id.rlGuard).getVisibility() == View.VISIBLE && "bob".equals(live.getGuardName()));
    }

    /** A guard notice flying over the room after a linked notice: tapped, it opens nothing (not the other's link). */
    @Test
    public void aTappedGuardNoticeOpensNotAnotherNoticesLink() {
        rooms.room("8021", "1", 0);
        Activity live = rooms.open("1", "8021");
        LiveRooms.chatConnected(live);
        ShadowChoreographer.setPaused(true); // the barrages fly as the clock moves
        rooms.operator("admin/live/push", "roomId", "8021", "event", "room-announcement",
                "payload", "{\"type\":\"1\",\"message\":\"今晚八点英超直播\",\"is_show\":\"1\",\"app_link\":\"http://127.0.0.1/news\"}");
        rooms.operator("admin/live/push", "roomId", "8021", "event", "room-announcement",
                "payload", "{\"type\":\"5\",\"extend\":{\"user_nicename\":\"bob\",\"liveuser_nicename\":\"主播8021\",\"giftname\":\"超跑车\"}}");
        View barrages = live.findViewById(R.id.inaBarrageView);
        String guard = "bob赠送超跑车守护主播主播8021中";
        await(() -> shows(barrages, guard));
        ((View) find(barrages, guard).getParent()).performClick();
        idle();
        assertNull(shadowOf(live).getNextStartedActivity());
    }

    /** A room notice with two qq and two wechat numbers shows each number whole, in the room's chat, its sheet's 主播 tab and a full-screen room's notice. */
    @Test
    public void aRoomNoticeShowsEachOfItsNumbers() {
        String notice = "QQ@qq{111}或@qq{222}，微信@wechat{aaa}或@wechat{bbb}完";
        String shown = "QQ111(点击复制)或222(点击复制)，微信aaa(点击复制)或bbb(点击复制)完";
        rooms.room("8051", "1", 0).put("notice", notice);
        LivePlayerActivity live = (LivePlayerActivity) rooms.open("1", "8051");
        await(() -> texts(live.findViewById(R.id.room_nv_notice)).contains("房间公告:" + shown + "\n"));
        await(() -> shows(live.findViewById(R.id.liveToolView), "主播"));
        MainEntries.row(live.findViewById(R.id.liveToolView), "主播").performClick();
        idle();
        View sheet = ((DialogFragment) live.getSupportFragmentManager().findFragmentByTag("DialogFragment")).getView();
        await(() -> texts(sheet.findViewById(R.id.nv_notice)).contains("房间公告:" + shown + "\n"));
        rooms.room("8052", "2", 0).put("notice", notice);
        rooms.open("2", "8052").findViewById(R.id.noticeBtn).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("房间公告：" + shown, ((TextView) popup.findViewById(R.id.noticeText)).getText().toString());
    }

    /** A viewer's card from the audience strip: 关注 tapped before the card's profile is back does nothing, then follows. */
    @Test
    public void aViewersCardFollowsOnceItsProfileIsBack() {
        Map<String, Object> bob = rooms.support.user("bob", 0);
        rooms.room("8016", "1", 0);
        rooms.support.store.insert("gifts", map("giftId", 11, "giftName", "火箭", "giftValue", 200, "type", "0"));
        rooms.support.store.insert("gift_records", map("uid", bob.get("id"), "liveuid", "8016", "giftId", 11, "count", 1));
        LivePlayerActivity live = (LivePlayerActivity) rooms.open("1", "8016");
        LiveRooms.chatConnected(live);
        rooms.operator("admin/live/push", "roomId", "8016", "event", "room_contribution_ranking");
        RecyclerView audience = live.findViewById(R.id.onLineAudienceRv);
        await(() -> audience.getAdapter().getItemCount() == 1);

        audience.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof UserInfoDialog && card.isShowing());
        card.findViewById(R.id.careLL).performClick();
        await(() -> shows(card.findViewById(R.id.nickName), "bob"));
        assertTrue(rooms.support.store.findAll("follow", "touid", bob.get("id")).isEmpty());
        card.findViewById(R.id.careLL).performClick();
        await(() -> shows(card.findViewById(R.id.careLL), "已关注"));
        assertEquals(1, rooms.support.store.findAll("follow", "touid", bob.get("id")).size());
    }

    /** The full-screen room's 弹幕 input: a tap on the input brings the keyboard up, and a second tap keeps it up. */
    @Test
    public void theBarrageInputKeepsTheKeyboardUpWhenTappedAgain() {
        rooms.room("8018", "2", 0);
        Activity full = rooms.open("2", "8018");
        await(() -> shows(full.findViewById(R.id.name), "主播8018"));
        full.findViewById(R.id.barragelayout).performClick();
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof ChatRoomInputDialog && input.isShowing());

        ShadowInputMethodManager keyboard = shadowOf((InputMethodManager) full.getSystemService(Context.INPUT_METHOD_SERVICE));
        View field = input.findViewById(R.id.etCommentInput);
        field.performClick();
        assertTrue(keyboard.isSoftInputVisible());
        field.performClick();
        assertTrue(keyboard.isSoftInputVisible());
    }

    /** A room's guess as the server updates it: another fan's stake shows, the fan stakes, the guess closes. */
    @Test
    public void aRoomsQuizIsUpdatedAndStakedOn() {
        Map<String, Object> bob = rooms.support.user("bob", 0);
        fan.put("gold_diamond", 100);
        rooms.room("8007", "1", 0);
        rooms.support.store.insert("quick_entry_balls", map("roomId", "8007", "ballRuleType", 1, "ballImgUrl", "", "ballLinkAddress", ""));
        Map<String, Object> guess = rooms.support.store.insert("guesses", map("uid", "8007", "title", "今晚谁赢？", "status", 1,
                "options", List.of(map("optionId", 1, "labelName", "主胜"), map("optionId", 2, "labelName", "客胜"))));
        String guessId = String.valueOf(guess.get("id"));
        LivePlayerActivity live = (LivePlayerActivity) rooms.open("1", "8007");
        LiveRooms.chatConnected(live);
        await(() -> live.findViewById(R.id.menuImage1).getVisibility() == View.VISIBLE);
        live.findViewById(R.id.menuImage1).performClick();
        idle();
        GuessingListView list = ((DialogFragment) live.getSupportFragmentManager().findFragmentByTag(LiveGuessDialog.class.getName()))
                .getDialog().findViewById(R.id.guessingListView);
        await(() -> shows(list, "（本局已有0人参与）"));

        rooms.support.store.insert("guess_bets", map("guessId", guess.get("id"), "optionId", 2, "uid", bob.get("id"), "diamond", 50,
                "time", System.currentTimeMillis()));
        rooms.operator("admin/live/push", "roomId", "8007", "event", "quiz-update", "guessId", guessId);
        await(() -> shows(list, "（本局已有1人参与）") && shows(list, "累计奖池50金钻") && shows(list, "100%"));

        View row = list.getRecyclerView().getChildAt(0);
        row.findViewById(R.id.labelName1).performClick();
        idle();
        ((TextView) row.findViewById(R.id.wagerSize)).setText("30");
        row.findViewById(R.id.wagerBtn).performClick();
        // The stake's answer (its row) has come before the guess closes: a late one would reopen the row.
        await(() -> ((Number) fan.get("gold_diamond")).intValue() == 70 && shows(list, "（本局已有2人参与）"));
        guess.put("status", 2);
        // The quiz goes to every client (the guessing hall's too).
        rooms.operator("admin/live/push", "event", "quiz", "guessId", guessId);
        await(() -> shows(list, "封盘中") && shows(list, "（本局已有2人参与）"));
    }

    /**
     * The anchor goes off: the player stops and gifts go; a switch to full-screen input moves the room
     * there, where the anchor going off shows the end view with rooms to watch.
     */
    @Test
    public void theAnchorGoingOffEndsTheRoomAndFullScreenInputMovesIt() {
        rooms.room("8008", "1", 0);
        LivePlayerActivity live = (LivePlayerActivity) rooms.open("1", "8008");
        LiveRooms.chatConnected(live);
        AliyunVodPlayerView player = live.findViewById(R.id.playerView);
        await(player::isPlaying);
        rooms.operator("admin/live/push", "roomId", "8008", "event", "room-live-status-app", "payload", "false");
        await(() -> !player.isPlaying() && live.findViewById(R.id.sendGiftBtn).getVisibility() == View.GONE);

        rooms.operator("admin/live/push", "roomId", "8008", "event", "room-live-input-type-app", "payload", "2");
        await(live::isFinishing);
        Intent moved = shadowOf(live).getNextStartedActivity();
        assertEquals(FullScreenLiveActivity.class.getName(), moved.getComponent().getClassName());

        // There the anchor going off shows the end view with the rooms still live.
        rooms.room("8009", "1", 0).put("title", "西甲之夜");
        Activity full = rooms.start(moved);
        LiveRooms.chatConnected(full);
        rooms.operator("admin/live/push", "roomId", "8008", "event", "room-live-status-app", "payload", "false");
        View end = full.findViewById(R.id.endLiveView);
        await(() -> end.isShown() && end.getHeight() > 0 && texts(end).contains("西甲之夜"));
    }

    /**
     * A guest opens a room from the live tab (a room stored once, in the lists' rooms): the anchor's
     * room loads, the chat connects with what was said before, and the guests' watch limit that the
     * main screen fetched stops the room when the guest's time is up; its login button leads to the
     * login screen.
     */
    @Test
    public void aGuestSeesTheRoomItsChatHistoryAndTheWatchLimit() {
        rooms.room("8006", "1", 2);
        rooms.support.store.insert("gifts", map("giftId", 12, "giftName", "鲜花", "giftValue", 10, "type", "0", "giftImgUrl", ""));
        LivePlayerActivity before = (LivePlayerActivity) rooms.open("1", "8006");
        LiveRooms.chatConnected(before);
        send(gifts(before));
        await(() -> texts(before.findViewById(R.id.messages)).contains("fan01: 送出 鲜花"));
        SignOutUtil.signOut();
        rooms.support.store.insert("room_texts", map("showType", 1, "showTime", 0, "title", "登录后继续观看", "content", "<p>今日游客时长已用完</p>"));

        MainActivity main = MainEntries.tab(2);
        MainEntries.awaitText(main, "今晚英超");
        MainEntries.awaitTrue(() -> !MySharedPreferences.getInstance().getString("room_text").isEmpty(), "the watch limit");
        LivePlayerActivity live = (LivePlayerActivity) rooms.start(MainEntries.tapFor(main,
                MainEntries.row(StartJobsTest.shown(main).getView(), "今晚英超"), LivePlayerActivity.class));
        await(() -> shows(live.findViewById(R.id.headInfoLayout).findViewById(R.id.fanGroupBtn), "粉丝团2人"));
        await(() -> texts(live.findViewById(R.id.messages)).contains("fan01: 送出 鲜花"));
        await(() -> live.getSupportFragmentManager().findFragmentByTag(OpenFanGroupDialog.class.getName()) != null);
        View limit = ((DialogFragment) live.getSupportFragmentManager().findFragmentByTag(OpenFanGroupDialog.class.getName())).getView();
        await(() -> shows(limit, "登录后继续观看"));
        assertNotEquals("数据解析错误", ShadowToast.getTextOfLatestToast());
        View login = limit.findViewById(R.id.loginBtn);
        assertTrue(shows(limit, "登录") && login.isShown() && login.getWidth() > 0 && login.getHeight() > 0);
        login.performClick();
        Intent next;
        do {
            next = shadowOf(live).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
    }

    /**
     * A channel of a match on the live tab's 清流 page opens the match's room: its room info loads, its
     * channels and anchors stand side by side on screen, and a tap on the second anchor switches to its room.
     */
    @Test
    public void aMatchChannelOpensItsRoom() {
        rooms.room("8007", "1", 0).put("eventId", 21);
        rooms.room("8017", "1", 0).put("eventId", 21);
        rooms.support.store.insert("events", map("eventId", 21, "eventName", "英超", "homeTeam", "阿森纳", "awayTeam", "切尔西",
                "startTime", System.currentTimeMillis() + 60_000, "sportType", 1));
        MainActivity main = MainEntries.tab(2);
        MainEntries.row(StartJobsTest.shown(main).getView(), "清流直播").performClick();
        Fragment ql = StartJobsTest.shown(main).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewLiveQLRootFragment).findFirst().get();
        MainEntries.awaitTrue(() -> MainEntries.find(ql.getView(), "主播8007") != null, "the match's channel");
        Activity live = rooms.start(MainEntries.tapFor(main, MainEntries.row(ql.getView(), "主播8007"), LivePlayerActivity.class));
        await(() -> "99".contentEquals(((TextView) live.findViewById(R.id.heatText)).getText()));
        assertNotEquals("直播间不存在", ShadowToast.getTextOfLatestToast());
        for (int list : new int[]{R.id.channelRv, R.id.anchorRv}) {
            View rv = live.findViewById(list);
            Rect first = new Rect(), second = new Rect();
            assertTrue(MainEntries.row(rv, "主播8007").getGlobalVisibleRect(first) && MainEntries.row(rv, "主播8017").getGlobalVisibleRect(second));
            assertTrue(first + " " + second, second.left >= first.right && second.top == first.top);
        }
        MainEntries.row(live.findViewById(R.id.anchorRv), "主播8017").performClick();
        await(() -> shows(live.findViewById(R.id.headInfoLayout), "主播8017"));
    }

    /**
     * The room's lists: the anchor, this week's givers (the fan's gift), the anchor's plans, the rooms
     * recommended and, from the anchor's name, the other live rooms to switch to; a tap on one switches the room.
     */
    @Test
    public void theRoomsListsShowItsGiversPlansAndOtherRooms() {
        rooms.room("8010", "1", 0);
        rooms.room("8011", "1", 0).put("title", "西甲之夜");
        rooms.support.store.insert("quick_entry_balls", map("roomId", "8010", "ballRuleType", 4, "ballImgUrl", "", "anchorName", "解说甲"));
        rooms.support.store.insert("gifts", map("giftId", 11, "giftName", "火箭", "giftValue", 200, "type", "0", "giftImgUrl", ""));
        rooms.support.store.insert("plans", map("uid", "8010", "planContent", "主胜", "leagueMatch", "英超", "homeTeam", "阿森纳",
                "awayTeam", "切尔西", "planStatus", "win", "payDiamond", 0, "createTime", System.currentTimeMillis()));
        LivePlayerActivity live = (LivePlayerActivity) rooms.open("1", "8010");
        LiveRooms.chatConnected(live);
        send(gifts(live));
        // The tool strip comes with the room's info, an answer of its own.
        await(() -> texts(live.findViewById(R.id.messages)).contains("fan01: 送出 火箭") && shows(live.findViewById(R.id.liveToolView), "主播"));

        // The tool strip's first entry opens the room's sheet; its tabs: 主播, 推单, 排行, ..., 推荐.
        MainEntries.row(live.findViewById(R.id.liveToolView), "主播").performClick();
        idle();
        View sheet = ((DialogFragment) live.getSupportFragmentManager().findFragmentByTag("DialogFragment")).getView();
        ViewPager tabs = sheet.findViewById(R.id.vp_view_pager_12);
        // 主播: the anchor, the room's title and its page views.
        await(() -> sheet.findViewById(R.id.ll_anchor_info).getVisibility() == View.VISIBLE);
        assertTrue(shows(sheet.findViewById(R.id.tv_name), "主播8010") && shows(sheet.findViewById(R.id.tv_browse_number), "99"));
        tabs.setCurrentItem(2);
        await(() -> texts(sheet).contains("fan01\n") && texts(sheet).contains("贡献 200"));
        tabs.setCurrentItem(1);
        await(() -> texts(sheet).contains("阿森纳 VS 切尔西"));
        tabs.setCurrentItem(7);
        await(() -> texts(sheet).contains("西甲之夜"));
        ((DialogFragment) live.getSupportFragmentManager().findFragmentByTag("DialogFragment")).dismiss();
        idle();

        View anchorSwitch = live.findViewById(R.id.changeAnchorLayout).findViewById(R.id.currentAnchorLayout);
        await(() -> shows(anchorSwitch, "解说甲"));
        tap(live, anchorSwitch);
        await(() -> texts(live.findViewById(R.id.changeAnchor)).contains("主播8011"));
        tap(live, MainEntries.find(live.findViewById(R.id.changeAnchor), "主播8011"));
        await(() -> "8011".equals(live.getRoomId()) && shows(live.findViewById(R.id.name), "主播8011"));
        assertEquals("rtmp://127.0.0.1/live/8011", PlayParameter.PLAY_PARAM_URL);
    }

    /**
     * The room's red packets, as the server sends its list once the chat has connected (a connect
     * clears the room's packets): of two packets whose time has run out, sent a while ago, and one
     * sent now that opens later, the two run-out ones leave the room's packet list and the later
     * one stays, on screen too.
     */
    @Test
    public void runOutRedPacketsLeaveTheListAndTheLaterOneStays() {
        rooms.room("8050", "1", 0);
        LivePlayerActivity live = (LivePlayerActivity) rooms.open("1", "8050");
        LiveRooms.chatConnected(live);
        long now = LADateTime.getInstance().getCurrentTimeStamp();
        MessageEvent packets = new MessageEvent(65);
        packets.setMsgList(Arrays.asList(packet("1", now - 10_000, -2, 3), packet("2", now - 10_000, -2, 4),
                packet("3", now, 60, 120)));
        EventBus.getDefault().post(packets);
        RecyclerView list = live.findViewById(R.id.recyclerview);
        List<HongMode> rows = ((RecyclerViewAdapter) list.getAdapter()).getItemList();
        await(() -> rows.size() == 1 && list.getChildCount() == 1);
        assertEquals("3", rows.get(0).getHongId());
    }

    /** A started row of two packets: its timer's end takes one packet, the next end the row; the row after it stays. */
    @Test
    public void aStartedRowsTimerEndsItsPacketsOneByOneAndLeavesTheNextRow() {
        rooms.room("8051", "1", 0);
        LivePlayerActivity live = (LivePlayerActivity) rooms.open("1", "8051");
        LiveRooms.chatConnected(live);
        long now = LADateTime.getInstance().getCurrentTimeStamp();
        MessageEvent packets = new MessageEvent(65);
        packets.setMsgList(Arrays.asList(packet("1", now, -10, 100), packet("1", now, -10, 100), packet("2", now, -10, 120)));
        EventBus.getDefault().post(packets);
        RecyclerView list = live.findViewById(R.id.recyclerview);
        RecyclerViewAdapter adapter = (RecyclerViewAdapter) list.getAdapter();
        await(() -> adapter.getItemList().size() == 2 && list.getChildCount() == 2);
        HongMode two = adapter.getItemList().get(0);
        // The row's start hands over to this timer (PeterTimeCountRefresh).
        two.setPeterTimeCountRefreshMore(new PeterTimeCountRefreshMore(two, adapter, LivePlayerActivity.time30Stamp, 1000));
        two.getPeterTimeCountRefreshMore().start();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertTrue(adapter.getItemList().contains(two));
        assertEquals(1, two.getHongNumber());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        await(() -> adapter.getItemList().size() == 1 && list.getChildCount() == 1);
        assertEquals("2", adapter.getItemList().get(0).getHongId());
    }

    /** A red packet as the room's list brings it: sent at this time, open from start to end seconds after it. */
    private static Message packet(String uid, long sent, int start, int end) {
        Message packet = new Message();
        packet.setUid(uid);
        packet.setRelation_id("r" + uid);
        packet.setSend_time(sent);
        packet.setTimestamp_start_time(sent / 1000 + start);
        packet.setTimestamp_end_time(sent / 1000 + end);
        return packet;
    }

    /** The room's sheet, 主播: the anchor's recorded videos show there. */
    @Test
    public void theAnchorsSheetShowsTheirRecordedVideos() {
        rooms.room("8012", "1", 0);
        rooms.support.store.insert("anchor_videos", map("uid", "8012", "videoId", 1, "title", "周六德比",
                "videoFileUrl", "http://127.0.0.1/v/1.mp4", "videoPlayedCount", "12"));
        LivePlayerActivity live = (LivePlayerActivity) rooms.open("1", "8012");
        await(() -> shows(live.findViewById(R.id.liveToolView), "主播"));
        MainEntries.row(live.findViewById(R.id.liveToolView), "主播").performClick();
        idle();
        View sheet = ((DialogFragment) live.getSupportFragmentManager().findFragmentByTag("DialogFragment")).getView();
        await(() -> texts(sheet.findViewById(R.id.ll_anchor_video)).contains("周六德比\n"));
    }

    /**
     * The phone turned: in landscape the player fills the screen with its bars (title, chat input,
     * gifts, 更多, 分享, 投屏, the call centre); a chat line typed there reaches the room and a gift
     * sent there is charged; turned back, the portrait room shows.
     */
    @Test
    public void theRoomTurnedToLandscapeShowsItsBars() {
        rooms.room("8013", "1", 0);
        rooms.support.store.insert("gifts", map("giftId", 11, "giftName", "火箭", "giftValue", 200, "type", "0", "giftImgUrl", ""));
        LivePlayerActivity live = (LivePlayerActivity) rooms.open("1", "8013");
        LiveRooms.chatConnected(live);
        rooms.turn(live, "+land");
        View title = live.findViewById(R.id.titleBarLayout);
        assertTrue(title.isShown() && shows(title, "今晚英超"));
        for (int bar : new int[]{R.id.settingBtn, R.id.shareBtn, R.id.projectionBtn, R.id.giftBtn, R.id.iv_call_center_icon}) {
            assertNotNull(((ImageView) live.findViewById(bar)).getDrawable());
        }
        landscapeTap(live, R.id.tvChat);
        android.app.Dialog chat = ShadowDialog.getLatestDialog();
        ((EditText) chat.findViewById(R.id.etCommentInput)).setText("横屏来了");
        chat.findViewById(R.id.sendBtn).performClick();
        await(() -> texts(live.findViewById(R.id.rv_horizontal_messages)).contains("横屏来了"));
        landscapeTap(live, R.id.giftBtn);
        View gifts = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        await(() -> shows(gifts, "火箭"));
        ((ViewGroup) ((ViewGroup) gifts.findViewById(R.id.vp_emoticon_2_v)).getChildAt(0)).getChildAt(0).performClick();
        gifts.findViewById(R.id.send_gifts).performClick();
        await(() -> ((Number) fan.get("coin")).intValue() == 300);

        rooms.turn(live, "+port");
        assertTrue(live.findViewById(R.id.headInfoLayout).isShown() && !live.findViewById(R.id.titleBarLayout).isShown());
    }

    /**
     * Turned to landscape, the anchor switch at the bars' bottom right stays uncovered once the
     * envelope refresh has run: a tap lists the match's other anchor, a second tap closes the list,
     * and a tap on the anchor switches the room, still without the luck draw; the bars' 粉丝团 opens
     * the fan club; turned back, the luck draw shows again.
     */
    @Test
    public void theLandscapeAnchorSwitchSwitchesTheRoom() throws InterruptedException {
        rooms.room("8014", "1", 0);
        rooms.room("8015", "1", 0);
        LivePlayerActivity live = (LivePlayerActivity) rooms.open("1", "8014");
        LiveRooms.chatConnected(live);
        rooms.turn(live, "+land");
        int[] refreshes = {0};
        ((RecyclerView) live.findViewById(R.id.recyclerview)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        await(() -> refreshes[0] > 0);
        View bars = ((AliyunVodPlayerView) live.findViewById(R.id.playerView)).getmHorizontalControlView();
        ViewGroup list = bars.findViewById(R.id.switchAnchorLayout);
        for (int open = 0; open < 2; open++) {
            landscapeTap(live, bars.findViewById(R.id.currentAnchorLayout));
            // The bars hide (and empty the list) 5 s after they showed, so the list's answer is
            // awaited without moving the clock on.
            for (long end = System.currentTimeMillis() + 20_000; !shows(list, "主播8015"); Thread.sleep(10)) {
                assertTrue("the anchor list", System.currentTimeMillis() < end);
                idle();
            }
            if (open == 0) {
                landscapeTap(live, bars.findViewById(R.id.currentAnchorLayout));
                assertEquals("a second tap closes the list", 0, list.getChildCount());
                Thread.sleep(1050); // the room asks for the list at most once a second
            }
        }
        landscapeTap(live, MainEntries.find(list, "主播8015"));
        await(() -> "8015".equals(live.getRoomId()) && !live.findViewById(R.id.luckDrawLayout).isShown());
        landscapeTap(live, bars.findViewById(R.id.fanGroupBtn));
        await(() -> live.getSupportFragmentManager().findFragmentByTag(FansClubDialog.class.getName()) != null);

        rooms.turn(live, "+port");
        assertTrue(live.findViewById(R.id.luckDrawLayout).isShown());
    }

    /** Taps a landscape bar's view, first tapping the player to bring the bars back if they hid. */
    private static void landscapeTap(Activity live, int id) {
        landscapeTap(live, live.findViewById(id));
    }

    private static void landscapeTap(Activity live, View view) {
        if (!view.isShown()) {
            tap(live, live.findViewById(R.id.playerView));
            await(view::isShown);
        }
        tap(live, view);
    }

    /** The full-screen room's gift button, where its bottom bar shows it, opens the gift panel with the room's gifts. */
    @Test
    public void theFullScreenRoomsGiftButtonOpensTheGiftPanel() {
        rooms.room("8012", "2", 0);
        rooms.support.store.insert("gifts", map("giftId", 11, "giftName", "火箭", "giftValue", 200, "type", "0", "giftImgUrl", ""));
        Activity live = rooms.open("2", "8012");
        await(() -> shows(live.findViewById(R.id.name), "主播8012"));
        tap(live, live.findViewById(R.id.sendGiftBtn));
        await(() -> ShadowDialog.getLatestDialog() instanceof ChatRoomGiftInputDialog && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("火箭"));
    }

    /**
     * The anchor publishes a plan from the plan ball of their room, on the match the room shows; their
     * plans page (mine tab, 直播项目) shows it with their record.
     */
    @Test
    public void theAnchorPublishesAPlanAndFindsItOnTheirPlansPage() {
        String me = String.valueOf(fan.get("id"));
        rooms.room(me, "1", 0).put("eventId", 31);
        rooms.support.store.insert("events", map("eventId", 31, "eventName", "英超", "homeTeam", "阿森纳", "awayTeam", "切尔西",
                "startTime", System.currentTimeMillis() + 3_600_000, "sportType", 1));
        rooms.support.store.insert("quick_entry_balls", map("roomId", me, "ballRuleType", 3, "ballImgUrl", ""));
        rooms.support.store.insert("plans", map("uid", me, "eventName", "西甲", "planContent", "客胜", "planStatus", "win",
                "createTime", System.currentTimeMillis() - 86_400_000L));
        LivePlayerActivity live = (LivePlayerActivity) rooms.open("1", me);
        // The ball asks for the room's info (its match), which arrives apart from the balls.
        await(() -> live.findViewById(R.id.menuImage1).getVisibility() == View.VISIBLE
                && ((TextView) live.findViewById(R.id.heatText)).length() > 0);
        live.findViewById(R.id.menuImage1).performClick();
        idle();
        android.app.Dialog plan = ShadowDialog.getLatestDialog();
        ((EditText) plan.findViewById(R.id.et_project)).setText("阿森纳让球胜");
        plan.findViewById(R.id.btn_confirm).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> "推单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("切尔西", rooms.support.store.find("plans", "planContent", "阿森纳让球胜").get("awayTeam"));

        rooms.support.store.insert("user_options_images", map("optionType", "3", "optionName", "直播项目", "optionImagesUrl", ""));
        MainActivity main = MainEntries.tab(4);
        MainEntries.awaitText(main, "直播项目");
        LiveProjectActivity page = MainEntries.tap(main, MainEntries.row(MainEntries.view(main, R.id.recyclerView), "直播项目"), LiveProjectActivity.class);
        // The plans and the record (get_anchor_plan_count_info) come in two answers.
        await(() -> texts(page.getWindow().getDecorView()).contains("阿森纳让球胜\n") && texts(page.getWindow().getDecorView()).contains("客胜\n")
                && texts(page.getWindow().getDecorView()).contains("100%\n") && texts(page.getWindow().getDecorView()).contains("近1中1\n"));
    }

    /** On the anchor's plans page a tap on their avatar opens their page; the plans page stays. */
    @Test
    public void theAvatarOnThePlansPageOpensTheAnchorsPage() {
        rooms.room(String.valueOf(fan.get("id")), "1", 0);
        LiveProjectActivity page = StartJobsTest.launch(LiveProjectActivity.class).get();
        await(() -> ((TextView) page.findViewById(R.id.tv_name)).length() > 0);
        page.findViewById(R.id.iv_head).performClick();
        idle();
        assertFalse(page.isFinishing());
        Intent next;
        do {
            next = shadowOf(page).getNextStartedActivity();
        } while (next != null && !HtmlActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
    }

    /** The anchor's plans page, its load-more failed once, asks for the same page again on the next try. */
    @Test
    public void thePlansPageAsksTheSamePageAgainAfterAFailedLoadMore() {
        for (int i = 0; i < 41; i++) {
            rooms.support.store.insert("plans", map("uid", fan.get("id"), "eventName", "英超", "planContent", "主胜" + i, "planStatus", "win"));
        }
        List<String> asked = new CopyOnWriteArrayList<>();
        for (String page : new String[]{"2", "3"}) {
            rooms.support.backend.route("POST", "live/api/play/plan/query_anchor_plan_list?pageNo=" + page, req -> {
                asked.add(page);
                throw new java.io.IOException("网络异常");
            });
        }
        LiveProjectActivity page = StartJobsTest.launch(LiveProjectActivity.class).get();
        RecyclerView list = page.findViewById(R.id.rv_anchor_project_history);
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        await(() -> list.getAdapter().getItemCount() == 20 && refresh.getState() == RefreshState.None);
        for (int tries = 1; tries <= 2; tries++) {
            int tried = tries;
            refresh.autoLoadMore();
            await(() -> asked.size() == tried && refresh.getState() == RefreshState.None);
        }
        assertEquals(Arrays.asList("2", "2"), asked);
    }

    /** The mine tab's links from the backend: the anchor's push address copied, the VIP page, the live helper's download. */
    @Test
    public void theMineTabsLinksComeFromTheBackend() {
        String me = String.valueOf(fan.get("id"));
        rooms.room(me, "1", 0).put("pushUrl", "rtmp://127.0.0.1/push/" + me);
        fan.put("vip", 1);
        rooms.support.store.config.put("vipUrl", rooms.support.backend.url() + "vip");
        rooms.support.store.config.put("assistant_android", rooms.support.backend.url() + "helper.apk");
        for (String[] o : new String[][]{{"10", "推流专用地址"}, {"11", "颜值认证"}, {"13", "直播小助手"}}) {
            rooms.support.store.insert("user_options_images", map("optionType", o[0], "optionName", o[1], "optionImagesUrl", ""));
        }
        // The main screen asks for these at start; granted, it does not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = MainEntries.tab(4);
        MainEntries.awaitText(main, "直播小助手");
        View options = MainEntries.view(main, R.id.recyclerView);
        MainEntries.row(options, "推流专用地址").performClick();
        await(() -> "复制成功！！".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clips = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("rtmp://127.0.0.1/push/" + me, clips.getPrimaryClip().getItemAt(0).getText().toString());
        Intent vip = MainEntries.tapFor(main, MainEntries.row(options, "颜值认证"), HtmlActivity.class);
        assertEquals(rooms.support.backend.url() + "vip", vip.getStringExtra("url"));
        // Android would bind FileDownloader's download service (the manifest's, in its own process).
        Intent service = new Intent(main, FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service));
        MainEntries.row(options, "直播小助手").performClick();
        // The download's dialog shows; the stand-in serves no helper.apk, and the failed download closes it.
        await(() -> ShadowDialog.getLatestDialog() instanceof DownloadHelperDialog);
    }

    /** Taps the view as a finger does: down and up at its centre on the screen, which must show it. */
    private static void tap(Activity screen, View view) {
        View window = screen.getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue("not on the screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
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
}
