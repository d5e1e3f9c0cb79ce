package com.ixvodor.live.ui.activity.person;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.click;
import static com.ixvodor.live.ui.activity.AccountTestSupport.clickText;
import static com.ixvodor.live.ui.activity.AccountTestSupport.idle;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.type;
import static com.ixvodor.live.ui.activity.StartJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.ui.MainEntries;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.ui.activity.StartJobsTest;
import com.ixvodor.live.utils.SignOutUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import start.ShadowFlipperAsAndroid;

/**
 * Job 2: the profile: nickname and signature saved to the server and the local record, and a
 * system avatar chosen; becoming an anchor, its questionnaire filled in and shown again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFlipperAsAndroid.class)
public class ProfileJobsTest {

    private AccountTestSupport support;
    private Map<String, Object> me;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        me = support.user("fan01", 0);
        support.login(me);
        support.store.insert("head_images", map("avatar", "http://img.example/head1.png"));
    }

    @After
    public void tearDown() {
        StartJobsTest.closeAll();
        support.stop();
    }

    @Test
    public void nicknameSignatureAndAvatarAreSaved() {
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        type(settings, R.id.et_nickname, "球迷小王");
        type(settings, R.id.et_signature, "逢赛必看");
        click(settings, R.id.tv_save);
        await(() -> "球迷小王".equals(me.get("user_nicename")));
        assertEquals("逢赛必看", me.get("signature"));
        await(() -> "球迷小王".equals(UserInfoDao.queryUserInfo(SignOutUtil.getUserId()).getNickName()));

        click(settings, R.id.rl_avatar);
        Dialog heads = ShadowDialog.getLatestDialog();
        RecyclerView list = heads.findViewById(R.id.rv_head_list);
        await(() -> {
            idle();
            return list.getChildCount() > 1;
        });
        list.getChildAt(0).performClick();
        await(() -> "http://img.example/head1.png".equals(me.get("avatar")));
    }

    @Test
    public void anchorQuestionnaireIsSubmittedAndShownAgain() {
        // From the mine tab's "申请主播" entry, as the server lists it.
        support.store.insert("user_options_images", map("optionType", "1", "optionName", "申请主播", "optionImagesUrl", ""));
        // (The main screen asks for these at its start.)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = MainEntries.tab(4);
        BecomeAnchorActivity person = MainEntries.tap(main, MainEntries.row(MainEntries.view(main, R.id.recyclerView), "申请主播"),
                BecomeAnchorActivity.class);
        type(person, R.id.et_ChineseName, "王小明");
        type(person, R.id.et_bank_card, "6222020200112233");
        type(person, R.id.et_wechat_number, "wx_fan01");
        type(person, R.id.et_telephone, "13800000000");
        click(person, R.id.tv_submit);
        BecomeAnchorFaqActivity faq = next(person, BecomeAnchorFaqActivity.class);
        type(faq, R.id.et_answer, "朋友推荐");
        click(faq, R.id.tv_submit);
        QuestionnaireSurveyActivity survey = next(faq, QuestionnaireSurveyActivity.class);

        tick(survey, R.id.rv_recycler_sporting_events, "足球");
        tick(survey, R.id.rv_recycler_sporting_events, "篮球");
        tick(survey, R.id.rv_recycler_live_type, "各类赛事现场直播");
        tick(survey, R.id.rv_recycler_live_device, "手机");
        click(survey, R.id.tv_answer4);
        clickText(survey.findViewById(android.R.id.content), "确定");
        String day = ((TextView) survey.findViewById(R.id.tv_answer4)).getText().toString();
        type(survey, R.id.et_answer5, "每晚两小时");
        click(survey, R.id.tv_submit);
        assertEquals(UploadDataActivity.class.getName(), StartJobsTest.await(survey).getComponent().getClassName());

        // Opened again, the questionnaire shows the answers the server kept.
        QuestionnaireSurveyActivity again = StartJobsTest.launch(QuestionnaireSurveyActivity.class).get();
        await(() -> "每晚两小时".equals(((TextView) again.findViewById(R.id.et_answer5)).getText().toString()));
        StartJobsTest.run(100);
        assertEquals(day, ((TextView) again.findViewById(R.id.tv_answer4)).getText().toString());
        View events = again.findViewById(R.id.rv_recycler_sporting_events);
        assertTrue(MainEntries.find(events, "足球").isSelected() && MainEntries.find(events, "篮球").isSelected());
        assertFalse(MainEntries.find(events, "网球").isSelected());
        assertTrue(MainEntries.find(again.findViewById(R.id.rv_recycler_live_device), "手机").isSelected());
    }

    @Test
    public void aBankCardOfTooFewDigitsIsRefused() {
        BecomeAnchorActivity person = StartJobsTest.launch(BecomeAnchorActivity.class).get();
        type(person, R.id.et_bank_card, "62220202");
        click(person, R.id.tv_submit);
        StartJobsTest.run(300);
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        assertNull(AccountTestSupport.nextStarted(person));
        assertNull(support.store.find("anchor_applies", "uid", me.get("id")));
    }

    /** Taps the list row that shows the text. */
    private static void tick(Activity screen, int list, String text) {
        MainEntries.row(screen.findViewById(list), text).performClick();
        StartJobsTest.run(100);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(StartJobsTest.await(from), type);
    }
}
