/*
 * Checks the rules the app's jobs rest on: how Constants picks server addresses, how GsonTool
 * parses answers into NetJsonBean, and how UserInfoDao and TouristTimeDao store rows. Constants
 * has two inputs that outlive a single test: the SERVER_PROPERTY system property and the static
 * NETWORK_TYPE field. setUp clears the property and tearDown puts NETWORK_TYPE back to RELEASE, so
 * no test's choice leaks into the next. The tests show the order of precedence for getBaseUrl: the
 * system property first, then a stored BASE_URL, then NETWORK_TYPE.
 */
package com.ixvodor.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.constant.SpCons;
import com.ixvodor.live.db.DatabaseManager;
import com.ixvodor.live.db.TouristTimeDao;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.TouristTime;
import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.GsonTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The rules the foundation's jobs rest on: which server, JSON answers, the local store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoundationRulesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Utils.init hands the application to the blankj utility classes before any test code
        // runs.
        Utils.init(app);
        // The property is cleared before each test so the address depends only on what that test
        // sets.
        System.clearProperty(Constants.SERVER_PROPERTY);
        DatabaseManager.initializeInstance(app);
    }

    @After
    public void tearDown() {
        // NETWORK_TYPE is a mutable static field, so one test switching it to TEST would otherwise
        // change the addresses seen by later tests.
        Constants.NETWORK_TYPE = Constants.RELEASE;
    }

    @Test
    public void theBaseUrlFollowsTheNetworkTypeAndTheDomainNumber() {
        // With no domain number stored and the RELEASE type in force, the plain release host is
        // used.
        assertEquals("https://www.live.example/", Constants.getBaseUrl());
        // Storing DOMAIN_NAME 2 turns "www" into "www2" and "im" into "im2", but
        // getIoServerUrl(true) ignores the number and keeps "im".
        SpCons.setInt(app, "DOMAIN_NAME", 2);
        assertEquals("https://www2.live.example/", Constants.getBaseUrlJava());
        assertEquals("https://im2.live.example:4443", Constants.getIoServerUrl(false));
        assertEquals("https://im.live.example:4443", Constants.getIoServerUrl(true));

        // Under TEST the test hosts are used, and the stored domain number 2 has no effect on
        // them.
        Constants.NETWORK_TYPE = Constants.TEST;
        assertEquals("https://web.test.example/", Constants.getBaseUrl());
        assertEquals("https://im.test.example:4443", Constants.getIoServerUrl(false));
    }

    @Test
    public void aStoredChoiceAndThenTheServerSettingWinOverTheNetworkType() {
        // A stored BASE_URL replaces getBaseUrl's answer, while getBaseUrlJava still follows the
        // network type.
        SpCons.setString(app, "BASE_URL", "https://web.pre.example/");
        assertEquals("https://web.pre.example/", Constants.getBaseUrl());
        assertEquals("https://www.live.example/", Constants.getBaseUrlJava());

        // The system property wins over the stored BASE_URL, and it also replaces the IO server
        // address.
        System.setProperty(Constants.SERVER_PROPERTY, "http://127.0.0.1:8123/");
        try {
            assertEquals("http://127.0.0.1:8123/", Constants.getBaseUrl());
            assertEquals("http://127.0.0.1:8123/", Constants.getIoServerUrl(true));
        } finally {
            // Clearing in finally keeps the property from leaking into other tests even when an
            // assertion fails.
            System.clearProperty(Constants.SERVER_PROPERTY);
        }
    }

    @Test
    public void answersParseIntoTheirTypedEnvelope() {
        // An anonymous TypeToken subclass keeps the full generic type NetJsonBean<List<Integer>>,
        // so data parses as a list of Integers.
        NetJsonBean<List<Integer>> ok = GsonTool.json2Bean("{\"code\":\"success\",\"msg\":\"\",\"data\":[3,5]}",
                new TypeToken<NetJsonBean<List<Integer>>>() {
                }.getType());
        assertTrue(ok.isSuccess());
        assertEquals(Integer.valueOf(5), ok.getData().get(1));

        // A token_expire code is not success, and isLogin reports that a login is needed.
        NetJsonBean expired = GsonTool.json2Bean("{\"code\":\"token_expire\",\"msg\":\"请重新登录\"}", NetJsonBean.class);
        assertFalse(expired.isSuccess());
        assertTrue(expired.isLogin());

        // json2List takes the TypeToken itself, not its Type.
        List<String> names = GsonTool.json2List("[\"a\",\"b\"]", new TypeToken<List<String>>() {
        });
        assertEquals(2, names.size());
    }

    @Test(expected = JsonSyntaxException.class)
    public void anAnswerThatIsNotJsonThrows() {
        // A non-JSON body makes Gson throw instead of returning null, unlike
        // BaseMapInfo.getBaseMap.
        GsonTool.json2Bean("<html>502</html>", NetJsonBean.class);
    }

    @Test
    public void anUpdateChangesOnlyARecordThatIsStored() {
        UserInfo user = new UserInfo();
        // An id containing an apostrophe checks that the DAO's insert, update and query work with
        // such ids.
        user.setUserId("o'neil");
        user.setLevel("2");
        // Updating a row that was never inserted does not create it.
        UserInfoDao.updateUser(user);
        assertNull(UserInfoDao.queryUserInfo("o'neil"));

        UserInfoDao.insertUser(user);
        user.setLevel("5");
        UserInfoDao.updateUser(user);
        assertEquals("5", UserInfoDao.queryUserInfo("o'neil").getLevel());
    }

    @Test
    public void aVisitorsTimeIsKeptPerRoomUntilDropped() {
        // A room with no stored time returns an object with a null room id and a time of 0, not
        // null.
        assertNull(TouristTimeDao.queryRoomTouristTime("88").getRoom_id());
        TouristTime time = new TouristTime();
        time.setRoom_id("88");
        time.setTime(5000);
        TouristTimeDao.addRoomTouristTime(time);
        time.setTime(10000);
        // Adding the same room again replaces the stored time, so 5000 becomes 10000.
        TouristTimeDao.addRoomTouristTime(time);
        assertEquals(10000, TouristTimeDao.queryRoomTouristTime("88").getTime());
        assertEquals(0, TouristTimeDao.queryRoomTouristTime("89").getTime());

        // dropRoomTouristTime clears every room, after which the earlier room also reads 0.
        TouristTimeDao.dropRoomTouristTime();
        assertEquals(0, TouristTimeDao.queryRoomTouristTime("88").getTime());
    }
}
