package com.ixvodor.live.updateapp;

import static com.ixvodor.live.ui.activity.StartJobsTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.jasonutil.util.UtilTool;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;
import standin.server.Backend;

/** The update check (UpdateAppUtils) against the version that the server's config offers. */
@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void aNewerVersionIsOfferedWhenTheMainScreenOpens() {
        backend.store().config.put("version_name", "9.9.9");
        backend.store().config.put("apk_des", "修复直播间卡顿");
        backend.store().config.put("apk_is_force_update", "0");

        Robolectric.buildActivity(MainActivity.class).setup();
        run(1000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertEquals("发现新版本9.9.9", ((TextView) dialog.findViewById(R.id.updatedVersion)).getText().toString());
        assertEquals("修复直播间卡顿", ((TextView) dialog.findViewById(R.id.updatedContent)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.nextRemind).getVisibility());
    }

    @Test
    public void checkingFromAboutSaysTheAppIsUpToDate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        backend.store().config.put("version_name", UtilTool.getVersionName(main));

        UpdateAppUtils.from(main).isAbout(true).checkUpdate(false);
        run(1000);

        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof UpdateDialog));
    }
}
