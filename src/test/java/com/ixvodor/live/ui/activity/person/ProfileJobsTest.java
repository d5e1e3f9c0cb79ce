package com.ixvodor.live.ui.activity.person;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.click;
import static com.ixvodor.live.ui.activity.AccountTestSupport.idle;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.utils.SignOutUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Job 2: the profile: nickname and signature saved to the server and the local record, and a
 * system avatar chosen.
 */
@RunWith(RobolectricTestRunner.class)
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
}
