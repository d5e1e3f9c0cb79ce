/*
 * Robolectric tests that walk the app's account screens the way a user reaches them, mostly from
 * the main screen's mine tab, and check that each tap lands on the expected activity with the
 * expected data. One Backend is started per class by StandIns.start(), and its store is shared by
 * every test. Tests insert users, follows, option-grid rows or notices before opening a tab, so
 * the screen loads those rows. setUp signs out and empties the option grid table, and tearDown
 * closes every activity, so each test starts signed out from a fresh screen. The MainEntries
 * helpers open tabs, find views and rows by their text, tap them and wait for text or conditions,
 * while served() fetches from the backend the page a url given to the app points at.
 */
package com.ixvodor.live.ui;

import static com.ixvodor.live.ui.MainEntries.awaitText;
import static com.ixvodor.live.ui.MainEntries.awaitTrue;
import static com.ixvodor.live.ui.MainEntries.login;
import static com.ixvodor.live.ui.MainEntries.row;
import static com.ixvodor.live.ui.MainEntries.tab;
import static com.ixvodor.live.ui.MainEntries.tap;
import static com.ixvodor.live.ui.MainEntries.tapFor;
import static com.ixvodor.live.ui.MainEntries.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.server.Envelope.map;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.activity.HtmlNoTitleActivity;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.MedalWallActivity;
import com.ixvodor.live.ui.activity.MyLevelActivity;
import com.ixvodor.live.ui.activity.PackageCardActivity;
import com.ixvodor.live.ui.activity.search.SearchHistoryActivity;
import com.ixvodor.live.ui.activity.StartJobsTest;
import com.ixvodor.live.ui.activity.RelationListMainActivity;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.activity.login.RegisteredActivity;
import com.ixvodor.live.ui.activity.luckdraw.MyPrizeActivity;
import com.ixvodor.live.ui.activity.login.ChangePasswordActivity;
import com.ixvodor.live.ui.activity.person.AboutActivity;
import com.ixvodor.live.ui.activity.person.AccountSettingsActivity;
import com.ixvodor.live.ui.activity.person.ContactUsActivity;
import com.ixvodor.live.ui.activity.person.MyRecommendActivity;
import com.ixvodor.live.ui.activity.person.BecomeAnchorActivity;
import com.ixvodor.live.ui.activity.person.SettingsActivity;
import com.ixvodor.live.ui.activity.person.TaskCenterActivity;
import com.ixvodor.live.ui.circle.center.KingCenterActivity;
import com.ixvodor.live.ui.message.MessageListActivity;
import com.ixvodor.live.ui.message.MessageSettingActivity;
import com.ixvodor.live.ui.activity.UserHomePageActivity;
import com.ixvodor.live.ui.myaccount.DrawMoneyActivity;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.ui.myaccount.MyAccountActivity;
import com.ixvodor.live.ui.myaccount.VoiceRoomWalletActivity;
import com.ixvodor.live.ui.qrcode.android.CaptureActivity;
import com.ixvodor.live.utils.SignOutUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.ShadowFlipperAsAndroid;
import standin.StandIns;
import standin.server.Backend;

/** The account jobs reached as a user reaches them: from the main screen and its "mine" tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFlipperAsAndroid.class)
public class AccountEntriesTest {

    /**
     * Index passed to tab() to open the main screen on the mine tab.
     */
    private static final int MINE = 4;
    private static Backend backend;

    @BeforeClass
    public static void startStandIns() throws Exception {
        // A single backend serves the whole class and is stopped once in stopStandIns.
        backend = StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        backend.stop();
    }

    @Before
    public void setUp() {
        // Every test starts signed out. Tests that need a user call login themselves, and
        // loginAndRegisterFromTheMineTab relies on the signed-out buttons.
        SignOutUtil.signOut();
        // Option-grid rows inserted by one test would otherwise still be listed in the next test's
        // mine tab, because the store lives as long as the class.
        backend.store().table("user_options_images").clear();
    }

    @After
    public void tearDown() {
        // Closing every activity after each test means tab() and StartJobsTest.main() in the next
        // test begin from a newly started main screen.
        StartJobsTest.closeAll();
    }

    @Test
    public void loginAndRegisterFromTheMineTab() {
        // setUp has signed out, so the mine tab shows the login and register buttons that are
        // tapped next.
        MainActivity main = tab(MINE);
        tap(main, view(main, R.id.loginBtn), LoginActivity.class);
        tap(main, view(main, R.id.registerBtn), RegisteredActivity.class);

        // A login from another device is confirmed by scanning its code, from the home page.
        StartJobsTest.closeAll();
        // Camera and storage permissions are granted before the home page is reopened, so the
        // code-scanning screen opens with both already held.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The previous main screen was closed just above, so a new one is started on its home
        // page, which has the iv_qrcode button.
        main = StartJobsTest.main();
        tap(main, view(main, R.id.iv_qrcode), CaptureActivity.class);
    }

    @Test
    public void profileAndSettingsFromTheMineTab() {
        login(backend, "amy");
        // The grid row has to be in the store before the tab is opened so that the grid the tab
        // loads contains it. The last step of this test finds the row by that name.
        option("1", "申请主播");
        MainActivity main = tab(MINE);
        // Waiting for the user's name to appear shows that the profile has loaded before anything
        // on the tab is tapped.
        awaitText(main, "amy");

        tap(main, view(main, R.id.rightBtn), UserHomePageActivity.class);
        AccountSettingsActivity account = tap(main, view(main, R.id.iv_avatar), AccountSettingsActivity.class);
        awaitText(account, "amy");
        // The settings rows are tapped on the returned SettingsActivity, and each tap is expected
        // to open the class passed with it.
        SettingsActivity settings = tap(main, view(main, R.id.setupBtn), SettingsActivity.class);
        tap(settings, settings.findViewById(R.id.rl_account_settings), AccountSettingsActivity.class);
        tap(settings, settings.findViewById(R.id.rl_change_password), ChangePasswordActivity.class);
        awaitText(tap(settings, settings.findViewById(R.id.rl_about), AboutActivity.class), "版本号：1.0");
        tap(settings, settings.findViewById(R.id.rl_contact_us), ContactUsActivity.class);
        tap(main, row(view(main, R.id.recyclerView), "申请主播"), BecomeAnchorActivity.class);
    }

    @Test
    public void searchFromTheHomePage() {
        MainActivity main = StartJobsTest.main();
        tap(main, view(main, R.id.searchLayout), SearchHistoryActivity.class);
    }

    @Test
    public void followsAndAnAnchorsPageFromTheMineTab() {
        Map<String, Object> me = login(backend, "amy");
        // The second user is written straight into the users table. insert returns the stored row,
        // and its id is used for the follow row and the intent check.
        Map<String, Object> bob = backend.store().insert("users", map("user_login", "bob", "user_nicename", "bob",
                "avatar", "", "level", "LV.2", "isanchor", 0));
        // uid is the logged-in user and touid is the second user, so the mine tab's followed list
        // shows the second user.
        backend.store().insert("follow", map("uid", me.get("id"), "touid", bob.get("id")));
        MainActivity main = tab(MINE);
        awaitText(main, "bob");

        // tapFor returns the Intent the tap fired instead of an activity. Both sides go through
        // String.valueOf so that an id stored as a number and one carried as a String still
        // compare, for example 2 and "2".
        Intent home = tapFor(main, row(view(main, R.id.attentionRecyclerView), "bob"), KingCenterActivity.class);
        assertEquals(String.valueOf(bob.get("id")), String.valueOf(home.getExtras().get("userId")));
        RelationListMainActivity relations = tap(main, view(main, R.id.myFollowLayout), RelationListMainActivity.class);
        awaitText(relations, "bob");
        awaitText(relations, "取消关注"); // bob's row shows him followed
    }

    @Test
    public void walletFromTheMineTab() {
        Map<String, Object> me = login(backend, "amy");
        // The balances are set on the map login returned, before the tab opens. The tab is then
        // expected to show 300 red and 40 gold diamonds.
        me.put("redDiamond", 300);
        me.put("gold_diamond", 40);
        option("17", "RTC钱包");
        MainActivity main = tab(MINE);
        // Both figures are checked in one condition because either one may be filled in before the
        // other. contentEquals compares the CharSequence that getText returns.
        awaitTrue(() -> "300".contentEquals(((TextView) view(main, R.id.red_diamonds)).getText())
                && "40".contentEquals(((TextView) view(main, R.id.gold_diamonds)).getText()), "the red and gold diamonds");
        MyAccountActivity wallet = tap(main, view(main, R.id.myAccountLayout), MyAccountActivity.class);
        // The wallet screen's figures are read as soon as it opens, without a wait.
        assertEquals("500", ((TextView) wallet.findViewById(R.id.tv_demon)).getText().toString());
        assertEquals("300", ((TextView) wallet.findViewById(R.id.tvHong)).getText().toString());
        tap(wallet, wallet.findViewById(R.id.ll_dh), ExchangeCenterActivity.class);
        tap(wallet, wallet.findViewById(R.id.ll_tx), DrawMoneyActivity.class);
        // This row comes from the option inserted at the start of the test with the same name.
        tap(main, row(view(main, R.id.recyclerView), "RTC钱包"), VoiceRoomWalletActivity.class);
    }

    @Test
    public void luckDrawPrizesAndTheMallFromTheMineTab() throws Exception {
        login(backend, "amy");
        option("7", "我的奖品");
        option("14", "官方商城");
        MainActivity main = tab(MINE);
        // The luck-draw button opens a generic HTML activity. Its title and url extras are what
        // tell which page it was given.
        HtmlActivity draw = tap(main, view(main, R.id.gradeLuckDraw), HtmlActivity.class);
        assertEquals("抽奖", draw.getIntent().getStringExtra("title"));
        // served() fetches the url's path and query from the backend, which shows that the page
        // the app was pointed at exists there and has this title.
        assertTrue(served(draw.getIntent().getStringExtra("url")).contains("<title>H5 页面</title>"));
        tap(main, row(view(main, R.id.recyclerView), "我的奖品"), MyPrizeActivity.class);
        HtmlNoTitleActivity mall = tap(main, row(view(main, R.id.recyclerView), "官方商城"), HtmlNoTitleActivity.class);
        assertTrue(served(mall.getIntent().getStringExtra("url")).contains("<title>商城</title>"));
    }

    /** 我的推荐: the code and link the user shows a friend; the friend registers with it and is listed. */
    @Test
    public void aFriendRegisteredWithMyRecommendCodeIsListed() throws Exception {
        login(backend, "amy");
        MainActivity main = tab(MINE);
        MyRecommendActivity page = tap(main, view(main, R.id.myRecommendLayout), MyRecommendActivity.class);
        TextView code = page.findViewById(R.id.tv_recommendcode);
        // The QR image is awaited so that the page has finished loading before the code text is
        // read for the registration below.
        awaitTrue(() -> ((ImageView) page.findViewById(R.id.iv_recommendimg)).getDrawable() != null, "the QR code");
        // The link leads to the H5 register page, whose form sends the code along.
        assertTrue(served(backend.url() + "coor/docs/index.html").contains("<title>H5 页面</title>"));
        // The new user registers directly with the backend's register endpoint, as the H5 page's
        // form would, and passes the code shown on the page as friendCode.
        HttpURLConnection register = (HttpURLConnection) new URL(backend.url() + "index.php?g=api&m=Login&a=register").openConnection();
        register.setRequestMethod("POST");
        register.setDoOutput(true);
        // The body is form-encoded by hand, and the code text is appended as it is shown, without
        // URL-encoding.
        register.getOutputStream().write(("user_login=ben&user_pass=secret1&user_pass2=secret1&friendCode=" + code.getText()).getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and reads the status. Only 200 passes.
        assertEquals(200, register.getResponseCode());

        ((com.google.android.material.tabs.TabLayout) page.findViewById(R.id.tab_recommend)).getTabAt(1).view.performClick();
        awaitText(page, "用户ben");
    }

    /** The web page at the url's path and query on this test's stand-in, as a browser gets it. */
    private static String served(String url) throws Exception {
        // The url is parsed only for its path and query. Its host is ignored, so whatever host the
        // app's url names, the page is fetched from the backend.
        URL at = new URL(url);
        // substring(1) drops the leading slash because backend.url() is joined straight to paths
        // elsewhere in this file. A path of /coor/docs/index.html with query a=1 becomes
        // backend.url() + "coor/docs/index.html?a=1".
        HttpURLConnection page = (HttpURLConnection) new URL(backend.url() + at.getPath().substring(1)
                + (at.getQuery() == null ? "" : "?" + at.getQuery())).openConnection();
        // The status and content type are checked before the body is read. startsWith allows a
        // charset suffix on the content type.
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        try (InputStream in = page.getInputStream()) {
            // The whole body is read and decoded as UTF-8, so that the callers' Chinese title
            // checks match.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void tasksMedalsLevelsAndCardsFromTheMineTab() {
        login(backend, "amy");
        // Only the card-pack grid row is seeded. The task, medal and level entries are fixed views
        // on the tab.
        option("12", "卡包");
        MainActivity main = tab(MINE);
        tap(main, view(main, R.id.signInBtn), TaskCenterActivity.class);
        tap(main, view(main, R.id.rl_xz), MedalWallActivity.class);
        tap(main, view(main, R.id.rl_tx), MyLevelActivity.class);
        tap(main, row(view(main, R.id.recyclerView), "卡包"), PackageCardActivity.class);
    }

    @Test
    public void messagesFromTheMineTab() {
        login(backend, "amy");
        // A single notice row is inserted, so the tab's unread badge is expected to read 1.
        backend.store().insert("system_notices", map("noticeTitle", "维护通知", "noticeContent", "今晚维护"));
        MainActivity main = tab(MINE);
        // The unread notice on the badge; read in the message list, it is gone on the next visit.
        awaitTrue(() -> "1".contentEquals(((TextView) view(main, R.id.messageCount)).getText()), "the badge");
        awaitText(tap(main, view(main, R.id.messageLayout), MessageListActivity.class), "维护通知");
        // Opening the mine tab again gives a new visit, and there the badge for the notice read in
        // the message list must be hidden.
        MainActivity again = tab(MINE);
        assertEquals(View.GONE, view(again, R.id.messageCount).getVisibility());
        // The settings button is tapped on the first main screen, which is still referenced after
        // the second visit.
        SettingsActivity settings = tap(main, view(main, R.id.setupBtn), SettingsActivity.class);
        tap(settings, settings.findViewById(R.id.rl_message_settings), MessageSettingActivity.class);
    }

    /** An entry of the mine tab's option grid, as the server lists it. */
    private static void option(String type, String name) {
        // The type is passed as a string, as callers give it, and the image url is left empty.
        backend.store().insert("user_options_images", map("optionType", type, "optionName", name, "optionImagesUrl", ""));
    }
}
