/*
 * Drives the profile and become-an-anchor screens under Robolectric against a backend whose tables
 * the test reads and seeds through support.store, with one user logged in before each test and
 * every started screen closed after it. Screens are built directly, launched, or reached through
 * the main screen's mine tab, and each step that starts another screen is followed through its
 * started intent by next. Upload media are temporary files handed back through the picture
 * picker's result intent by pick. Outcomes are checked on the screens, in toasts, on the logged-in
 * user's record and in the store's tables.
 */
package com.ixvodor.live.ui.activity.person;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.click;
import static com.ixvodor.live.ui.activity.AccountTestSupport.clickText;
import static com.ixvodor.live.ui.activity.AccountTestSupport.idle;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static com.ixvodor.live.ui.activity.AccountTestSupport.type;
import static com.ixvodor.live.ui.activity.StartJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.ui.MainEntries;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.ui.activity.StartJobsTest;
import com.ixvodor.live.utils.SignOutUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import start.ShadowFlipperAsAndroid;

/**
 * The profile: nickname and signature saved to the server and the local record, and a
 * system avatar chosen; becoming an anchor: the questionnaire filled in and shown again, the ID card, a photo and
 * a video uploaded and the application submitted; an anchor's info as a room's anchor tab shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFlipperAsAndroid.class)
public class ProfileJobsTest {

    /**
     * Holds the files pick writes; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * A fresh support per test, made in setUp and stopped in tearDown.
     */
    private AccountTestSupport support;
    /**
     * The logged-in user's record; assertions read fields such as user_nicename, signature, avatar
     * and status from it after the screens' requests.
     */
    private Map<String, Object> me;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        me = support.user("fan01", 0);
        support.login(me);
        // Gives the avatar dialog a head image to list; its URL is the avatar expected after the
        // first row is tapped.
        support.store.insert("head_images", map("avatar", "http://img.example/head1.png"));
    }

    @After
    public void tearDown() {
        // Screens are closed before the support is stopped.
        StartJobsTest.closeAll();
        support.stop();
    }

    @Test
    public void nicknameSignatureAndAvatarAreSaved() {
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        type(settings, R.id.et_nickname, "球迷小王");
        type(settings, R.id.et_signature, "逢赛必看");
        click(settings, R.id.tv_save);
        // The server sets the fields one after another: both are awaited.
        await(() -> "球迷小王".equals(me.get("user_nicename")) && "逢赛必看".equals(me.get("signature")));
        // The local database copy is checked on its own, keyed by the logged-in user's id, and is
        // awaited because it can lag the server record.
        await(() -> "球迷小王".equals(UserInfoDao.queryUserInfo(SignOutUtil.getUserId()).getNickName()));

        click(settings, R.id.rl_avatar);
        // The avatar dialog is taken as the latest dialog shown after the tap.
        Dialog heads = ShadowDialog.getLatestDialog();
        RecyclerView list = heads.findViewById(R.id.rv_head_list);
        // The head list fills only after its request, so the main looper is idled on each check
        // until at least two rows are laid out.
        await(() -> {
            idle();
            return list.getChildCount() > 1;
        });
        list.getChildAt(0).performClick();
        // Tapping the first row should make the seeded head image the user's avatar.
        await(() -> "http://img.example/head1.png".equals(me.get("avatar")));
    }

    @Test
    public void anchorQuestionnaireIsSubmittedAndShownAgain() throws Exception {
        // From the mine tab's "申请主播" entry, as the server lists it.
        support.store.insert("user_options_images", map("optionType", "1", "optionName", "申请主播", "optionImagesUrl", ""));
        // (The main screen asks for these at its start.)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Tab index 4 is the mine tab that lists the "申请主播" option inserted above.
        MainActivity main = MainEntries.tab(4);
        BecomeAnchorActivity person = MainEntries.tap(main, MainEntries.row(MainEntries.view(main, R.id.recyclerView), "申请主播"),
                BecomeAnchorActivity.class);
        type(person, R.id.et_ChineseName, "王小明");
        // Sixteen digits pass, while the shorter card in aBankCardOfTooFewDigitsIsRefused is
        // refused.
        type(person, R.id.et_bank_card, "6222020200112233");
        type(person, R.id.et_wechat_number, "wx_fan01");
        type(person, R.id.et_telephone, "13800000000");
        click(person, R.id.tv_submit);
        // Each submit starts the next screen, and next opens it from that started intent.
        BecomeAnchorFaqActivity faq = next(person, BecomeAnchorFaqActivity.class);
        type(faq, R.id.et_answer, "朋友推荐");
        click(faq, R.id.tv_submit);
        QuestionnaireSurveyActivity survey = next(faq, QuestionnaireSurveyActivity.class);

        tick(survey, R.id.rv_recycler_sporting_events, "足球");
        // Two sports are ticked so the reopened survey can be checked for more than one kept
        // selection.
        tick(survey, R.id.rv_recycler_sporting_events, "篮球");
        tick(survey, R.id.rv_recycler_live_type, "各类赛事现场直播");
        tick(survey, R.id.rv_recycler_live_device, "手机");
        // tv_answer4 opens a picker whose "确定" confirms it; the text it leaves is saved in day and
        // compared after reopening, so the test needs no fixed value.
        click(survey, R.id.tv_answer4);
        clickText(survey.findViewById(android.R.id.content), "确定");
        String day = ((TextView) survey.findViewById(R.id.tv_answer4)).getText().toString();
        type(survey, R.id.et_answer5, "每晚两小时");
        click(survey, R.id.tv_submit);
        UploadDataActivity upload = next(survey, UploadDataActivity.class);

        // The ID card's two sides, a photo and a video of over 3 minutes, handed back as the picker would.
        pick(upload, upload.findViewById(R.id.iv_id_card_1), "front.jpg", 0);
        pick(upload, upload.findViewById(R.id.iv_id_card_3), "back.jpg", 0);
        pick(upload, upload.findViewById(R.id.ivAdd), "photo.jpg", 0);
        // 200_000 ms is over the 3-minute (180_000 ms) minimum; 179_000 ms is refused in the last
        // test.
        pick(upload, upload.findViewById(R.id.ll_anchor_video), "anchor.mp4", 200_000);
        // Submit is awaited to turn on once the uploads are in; with only one ID side it stays
        // off.
        await(() -> upload.findViewById(R.id.tv_submit).isEnabled());
        click(upload, R.id.tv_submit);
        // The submit must start MainActivity.
        assertEquals(MainActivity.class.getName(), StartJobsTest.await(upload).getComponent().getClassName());
        assertEquals("提交成功，请等待客服审核", ShadowToast.getTextOfLatestToast());
        // The stored application for this user holds the four upload URLs under "four".
        Map<?, ?> four = (Map<?, ?>) support.store.find("anchor_applies", "uid", me.get("id")).get("four");
        List<Object> urls = Arrays.asList(four.get("identityCardFrontView"), four.get("identityCardReverse"), four.get("img0"), four.get("video"));
        // Four distinct URLs show each file was uploaded separately rather than one URL being
        // reused.
        assertEquals(4, new HashSet<>(urls).size());
        // Each URL must also be a path recorded in the uploads table.
        for (Object url : urls) assertNotNull(support.store.find("uploads", "path", url));
        assertEquals("0", me.get("status"));

        // Opened again, the questionnaire shows the answers the server kept.
        QuestionnaireSurveyActivity again = StartJobsTest.launch(QuestionnaireSurveyActivity.class).get();
        // Answers come back by request, so the text field is awaited; run(100) then lets the date
        // and list selections bind before they are compared.
        await(() -> "每晚两小时".equals(((TextView) again.findViewById(R.id.et_answer5)).getText().toString()));
        StartJobsTest.run(100);
        assertEquals(day, ((TextView) again.findViewById(R.id.tv_answer4)).getText().toString());
        View events = again.findViewById(R.id.rv_recycler_sporting_events);
        assertTrue(MainEntries.find(events, "足球").isSelected() && MainEntries.find(events, "篮球").isSelected());
        // An unticked sport stays unselected, so the restored state follows the saved answers
        // rather than selecting every row.
        assertFalse(MainEntries.find(events, "网球").isSelected());
        assertTrue(MainEntries.find(again.findViewById(R.id.rv_recycler_live_device), "手机").isSelected());
    }

    @Test
    public void aBankCardOfTooFewDigitsIsRefused() {
        // Launched directly, without the mine tab or the main screen.
        BecomeAnchorActivity person = StartJobsTest.launch(BecomeAnchorActivity.class).get();
        type(person, R.id.et_bank_card, "62220202");
        click(person, R.id.tv_submit);
        // Lets the validation toast be posted before it is read.
        StartJobsTest.run(300);
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        // A refused card starts no next screen and stores no application.
        assertNull(AccountTestSupport.nextStarted(person));
        assertNull(support.store.find("anchor_applies", "uid", me.get("id")));
    }

    @Test
    public void oneIdSideLeavesSubmitOffAndAShortVideoIsRefused() throws Exception {
        UploadDataActivity upload = StartJobsTest.launch(UploadDataActivity.class).get();
        pick(upload, upload.findViewById(R.id.iv_id_card_1), "front.jpg", 0);
        // The label turning to "重新上传" marks that the front side's upload finished.
        await(() -> "重新上传".contentEquals(((TextView) upload.findViewById(R.id.tv_id_card_1)).getText()));
        // One ID side alone leaves submit disabled.
        assertFalse(upload.findViewById(R.id.tv_submit).isEnabled());
        // 179_000 ms is just below 180_000 ms, so the video is refused.
        pick(upload, upload.findViewById(R.id.ll_anchor_video), "short.mp4", 179_000);
        assertEquals("视频长度小于3分钟", ShadowToast.getTextOfLatestToast());
        // No refused video is kept, so its remove button stays hidden.
        assertEquals(View.GONE, upload.findViewById(R.id.iv_close).getVisibility());
    }

    /** Taps the view, which opens the picker, and hands back a file of the test's as the chosen one. */
    private void pick(Activity screen, View view, String name, long duration) throws Exception {
        Thread.sleep(800); // the picker ignores a second opening within 800 ms
        view.performClick();
        // The tap must start the picker; its intent is taken so the result answers that same
        // request.
        Intent picker = StartJobsTest.await(screen);
        File file = temp.newFile(name);
        // Each file holds its own name, so the files are non-empty and differ from one another.
        Files.write(file.toPath(), name.getBytes());
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Duration is in milliseconds; images pass 0.
        media.setDuration(duration);
        // putIntentResult packs the one-item list as the picker returns it, and receiveResult
        // delivers it to the screen with RESULT_OK.
        Shadows.shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Lets the screen handle the result and start its upload before the caller goes on.
        StartJobsTest.run(300);
    }

    /** Taps the list row that shows the text. */
    private static void tick(Activity screen, int list, String text) {
        // The row is found by the text it shows; run(100) lets its selection update before the
        // next tick.
        MainEntries.row(screen.findViewById(list), text).performClick();
        StartJobsTest.run(100);
    }

    /**
     * Waits for the intent that from starts and opens that screen as type, returning it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(StartJobsTest.await(from), type);
    }
}
