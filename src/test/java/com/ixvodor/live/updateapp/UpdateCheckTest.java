/*
 * Runs MainActivity against a local backend that StandIns.start() opens once for the whole class,
 * and follows the update flow end to end. A release is posted to the backend's admin form, and the
 * main screen shows an UpdateDialog for it. A tap then downloads the APK through FileDownloader
 * and ends in an ACTION_VIEW install intent. A failed download closes its DownloadDialog and
 * offers the forced update again. Two more tests cover the up-to-date toast from About and the
 * daily sign-in gift that appears when no update is offered. The backend's config store is shared
 * across tests, so each test first writes the config it needs.
 */
package com.ixvodor.live.updateapp;

import static com.ixvodor.live.ui.activity.StartJobsTest.closeAll;
import static com.ixvodor.live.ui.activity.StartJobsTest.launch;
import static com.ixvodor.live.ui.activity.StartJobsTest.run;
import static com.ixvodor.live.ui.activity.StartJobsTest.within;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.jasonutil.util.UtilTool;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.HongDialog;
import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.utils.PathConfig;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import start.ShadowFlipperAsAndroid;
import standin.StandIns;
import standin.server.Backend;

/**
 * The update check (UpdateAppUtils) against the version that the server's config offers, and what
 * the main screen does when there is none (MainActivity.showDailySignInGift: the daily sign-in gift).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFlipperAsAndroid.class)
public class UpdateCheckTest {

    private static Backend backend;

    @BeforeClass
    public static void startStandIns() throws Exception {
        backend = StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        backend.stop();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void aNewReleaseIsOfferedWhenTheMainScreenOpensAndDownloadedForInstalling() throws Exception {
        // The description is URL-encoded because the body is sent as a form. The apk value is
        // plain text that the last assertion reads back from the downloaded file.
        publish("version_name=9.9.9&apk_des=" + URLEncoder.encode("修复直播间卡顿", "UTF-8") + "&apk=APK-9.9.9");
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the screen launches, so the flow finds the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Android would bind FileDownloader's download service (the manifest's, in its own process).
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Robolectric starts no real service on bindService. Registering this binder makes a bind
        // to that component connect to a created FileDownloadService.
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service));

        MainActivity main = launch(MainActivity.class).get();
        // The update check does not finish at once, so the test waits up to the given time for the
        // dialog and asserts the result, making a timeout fail the test.
        assertTrue(within(1000, () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title joins a fixed prefix with the published version_name, here 9.9.9.
        assertEquals("发现新版本9.9.9", ((TextView) dialog.findViewById(R.id.updatedVersion)).getText().toString());
        assertEquals("修复直播间卡顿", ((TextView) dialog.findViewById(R.id.updatedContent)).getText().toString());

        dialog.findViewById(R.id.btn_updated).performClick();
        // The download may start several activities, so the loop drains every started intent and
        // keeps the ACTION_VIEW one, which is the installer.
        Intent[] started = new Intent[1];
        // The result is not asserted here: if no ACTION_VIEW arrives, started[0] stays null and
        // install.getType() below fails.
        within(10_000, () -> {
            for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) {
                    started[0] = i;
                }
            }
            return started[0] != null;
        });
        Intent install = started[0];

        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name ends in an underscore plus the version, the same path the next assertion
        // builds from PathConfig.getFilePath(main, "wzzb").
        assertTrue(install.getData().getPath().endsWith("_9.9.9.apk"));
        // Reading the file back shows that its bytes are the apk value posted by publish.
        assertEquals("APK-9.9.9", new String(Files.readAllBytes(
                new File(PathConfig.getFilePath(main, "wzzb") + "_9.9.9.apk").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailedDownloadClosesItsDialogAndAForcedUpdateIsOfferedAgain() throws Exception {
        // apk_is_force_update=1 makes the update forced, which is why the offer comes back after
        // the failure.
        publish("version_name=9.9.8&apk_is_force_update=1");
        // The file is gone from the server.
        backend.store().config.put("apk_url", backend.url() + "download/app.apk?version=none");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // On a device the service has a process of its own; here it shares FileDownloader's message flow with the
        // app, and after an earlier download in this JVM it would take the flow over: the app's side keeps it.
        MessageSnapshotFlow.MessageReceiver appSide = ReflectionHelpers.getField(MessageSnapshotFlow.getImpl(), "receiver");
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service));
        // This must come after the service is created on the line above; restored any earlier, the
        // new service would take the flow over again.
        MessageSnapshotFlow.getImpl().setReceiver(appSide);

        // The activity itself is not needed; only the dialogs and the toast are checked.
        launch(MainActivity.class);
        assertTrue(within(1000, () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btn_updated).performClick();
        // Tapping the offer's button makes a DownloadDialog the latest dialog.
        assertTrue(within(1000, () -> ShadowDialog.getLatestDialog() instanceof DownloadDialog));
        Dialog download = ShadowDialog.getLatestDialog();

        // Waits up to ten seconds for the failed download to close its dialog. After that come the
        // toast, and the UpdateDialog is again the latest dialog and still showing.
        assertTrue(within(10_000, () -> !download.isShowing()));
        assertEquals("下载出问题了,请从官网重新下载", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A release put up on the stand-in, as the server's admin does. */
    private static void publish(String form) throws Exception {
        // Posts the form to the backend's admin route. The 200 check makes a rejected release fail
        // here, not later at a dialog wait.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "admin/app/release").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    @Test
    public void checkingFromAboutSaysTheAppIsUpToDate() {
        // With version_name equal to the installed app's own version, the check finds nothing
        // newer.
        backend.store().config.put("version_name", UtilTool.getVersionName(RuntimeEnvironment.getApplication()));
        MainActivity main = launch(MainActivity.class).get();
        // Gives the screen's start-up 500 of run time before the check is made by hand.
        run(500);

        // isAbout(true) takes the About-page path, where the test expects a toast when there is no
        // update.
        UpdateAppUtils.from(main).isAbout(true).checkUpdate(false);
        assertTrue(within(1000, () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast())));

        // Finding no newer version must not open an UpdateDialog.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof UpdateDialog));
    }

    @Test
    public void withNoUpdateALoggedInUserGetsTheDailySignInGift() {
        // An empty version_name leaves no release to offer, so the main screen goes on to the
        // sign-in gift.
        backend.store().config.put("version_name", "");
        // A single reward row for day 1 worth 5 diamonds; the dialog below must show day 1 and the
        // count 5.
        backend.store().insert("sign_in_rewards", new HashMap<>(Map.of("day", 1, "points", 10, "diamonds", 5)));
        // Wrapped in a mutable HashMap, as Map.of gives an immutable map.
        Map<String, Object> user = backend.store().insert("users", new HashMap<>(Map.of(
                "user_login", "13800000002", "user_pass", "secret1", "user_nicename", "fan", "coin", 0)));
        UserInfo info = new UserInfo();
        info.setUserId(String.valueOf(user.get("id")));
        // Signs in with the backend's login result for this user, so the screen opens logged in.
        // The finally block signs out again even if an assertion fails.
        SignOutUtil.signIn(info, backend.store().login("users", user.get("id")));
        try {
            launch(MainActivity.class);
            assertTrue(within(1500, () -> ShadowDialog.getLatestDialog() instanceof HongDialog));

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("连续签到第1天！", ((TextView) dialog.findViewById(R.id.tvContinueSign)).getText().toString());
            assertEquals("5钻石", ((TextView) dialog.findViewById(R.id.tvZuanShi)).getText().toString());
        } finally {
            SignOutUtil.signOut();
        }
    }
}
