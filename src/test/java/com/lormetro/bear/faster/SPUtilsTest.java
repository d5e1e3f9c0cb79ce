/*
 * Checks SPUtils, reached through getInstance, for each value type and for missing keys. setUp
 * first calls Utils.init with the application before any SPUtils call.
 */
package com.lormetro.bear.faster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPUtilsTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keepsEachTypeInTheApplicationsPreferences() {
        // Writes go through this reference while reads call getInstance again, so the values must
        // come back through a later lookup too.
        SPUtils sp = SPUtils.getInstance();
        sp.putString("USER_REDDIAMOND", "120");
        sp.putBoolean("KEY_FULL_GIFT", true);
        sp.putLong("fixServerTime", 1500L);
        sp.putFloat("hongX", 12.5f);
        sp.putInt("modifyBirthdayTimes", 2);

        assertEquals("120", SPUtils.getInstance().getString("USER_REDDIAMOND"));
        assertTrue(SPUtils.getInstance().getBoolean("KEY_FULL_GIFT"));
        assertEquals(1500L, SPUtils.getInstance().getLong("fixServerTime", 0));
        assertEquals(12.5f, SPUtils.getInstance().getFloat("hongX", 0), 0f);
        // The generic get is read with a Boolean default and must give back the stored true.
        assertEquals(true, SPUtils.getInstance().get("KEY_FULL_GIFT", false));
        // Reading the preferences file named bear_sp directly pins where SPUtils stores its
        // values; a different file name would fail here.
        assertEquals(2, RuntimeEnvironment.getApplication()
                .getSharedPreferences("bear_sp", Context.MODE_PRIVATE).getInt("modifyBirthdayTimes", 0));
    }

    @Test
    public void missingKeysGiveTheDefaults() {
        SPUtils sp = SPUtils.getInstance();
        // Robolectric starts each test with empty preferences, so these keys are unset. Without a
        // default, a string reads as empty and a boolean as false; with one, the default comes
        // back.
        assertEquals("", sp.getString("xuserName"));
        assertEquals("SYSTEM", sp.getString("daynight_mode", "SYSTEM"));
        assertFalse(sp.getBoolean("key_danmu_open"));
        assertTrue(sp.getBoolean("key_game", true));
        assertEquals(240f, sp.getFloat("hongY", 240), 0f);
        assertEquals(false, sp.get("key_danmu_open", false));
    }
}
