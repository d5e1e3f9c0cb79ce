/*
 * Drives the app's share panel, casting dialog and sign-in store from a FragmentActivity, the way
 * screens start them, under Robolectric. setUp opens MySharedPreferences and DatabaseManager with
 * the application before the activity is built, so both stores are ready before any test uses
 * them. The share tests check which activity Intent goes out and what toast appears. The casting
 * test binds ClingUpnpService through Robolectric's bindService shadow and counts the bound
 * connections. The login test opens both stores a second time to act as an app restart, then signs
 * out.
 */
package com.ixvodor.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.voicebase.VoiceTestSupport;
import com.example.jasonutil.util.MySharedPreferences;
import com.ixvodor.live.clingdlna.ClingDialog;
import com.ixvodor.live.db.DatabaseManager;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.utils.SignOutUtil;
import com.nesp.android.cling.service.ClingUpnpService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The foundation's jobs, each from where a screen starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoundationJobsTest {
    private Application app;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MySharedPreferences.getInstance().init(app);
        DatabaseManager.initializeInstance(app);
        // The activity only needs to exist as a context and as the starter of intents; setup()
        // moves it to the resumed state.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void aPageIsSharedToWeChatFromTheSharePanel() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package with this name in the shadow package manager makes ShareDialog
        // treat the target app as installed.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ShareDialog dialog = new ShareDialog(activity, new ArrayList<>(), false);
        // The click listener forwards the clicked row's position to goShare along with the url,
        // title, text and an empty fourth string.
        dialog.initData().showAtLocation().setListOnClick(position ->
                dialog.goShare(activity, "https://live.example/room/7", "决赛直播", "快来看", "", position));
        // Idling lets the RecyclerView lay out its rows; without that,
        // findViewHolderForAdapterPosition below would return null.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView platforms = dialog.getContentView().findViewById(R.id.rv_share);
        platforms.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), sent.getComponent());
        // The shared text is the title, the text and the url in that order, joined by newlines,
        // for example "决赛直播" + "\n" + "快来看" + "\n" + the room url.
        assertEquals("决赛直播\n快来看\nhttps://live.example/room/7", sent.getStringExtra(Intent.EXTRA_TEXT));
        // A successful share also dismisses the panel.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sharingToAnAppThatIsNotInstalledOnlySaysSo() {
        ShareDialog dialog = new ShareDialog(activity, new ArrayList<>(), false);

        // Position 4 names an app that is not installed, so goShare returns false, starts no
        // activity and only shows a toast.
        assertFalse(dialog.goShare(activity, "https://live.example/room/7", "决赛直播", "", "", 4));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请先安装微博", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void castingFindsNoDeviceAndShowsAnEmptyList() {
        ClingUpnpService service = Robolectric.setupService(ClingUpnpService.class);
        // Binding is routed to the real service's binder, so when ClingDialog calls bindService it
        // gets a connected service without a device.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ClingUpnpService.class), service.onBind(null));
        ClingDialog dialog = new ClingDialog(activity, "https://live.example/hls/7.m3u8", false);
        dialog.show();
        // The service-connected callback is delivered on the main looper, so the looper must be
        // idled before the dialog's list is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView devices = dialog.findViewById(R.id.recyclerView);
        // No device is found in this environment, so the adapter stays empty while the text view
        // still shows the casting label.
        assertEquals(0, devices.getAdapter().getItemCount());
        assertTrue(((TextView) dialog.findViewById(R.id.mTextView)).getText().toString().contains("投屏"));
        // Exactly one connection is bound while the dialog is open.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        dialog.clearCling();
        // clearCling unbinds that connection, bringing the count back to zero.
        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void aLoginIsKeptOverARestartUntilSignOut() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserId("1024");
        user.setNickName("球迷小王");
        user.setLevel("3");
        // signIn stores both the user record and the token; the asserts after the re-init read
        // both back.
        SignOutUtil.signIn(user, "token-1024");

        // a new start of the app opens the same store again
        MySharedPreferences.getInstance().init(app);
        DatabaseManager.initializeInstance(app);
        assertTrue(SignOutUtil.getIsLogin());
        assertEquals("token-1024", SignOutUtil.getToken());
        assertEquals("球迷小王", UserInfoDao.queryUserInfo(SignOutUtil.getUserId()).getNickName());

        VoiceTestSupport.startSdk(); // as MyApp does: signing out logs the voice SDK out too
        // Signing out clears the login flag and deletes the user's row, so the query for "1024"
        // returns null.
        SignOutUtil.signOut();
        assertFalse(SignOutUtil.getIsLogin());
        assertNull(UserInfoDao.queryUserInfo("1024"));
    }
}
