/*
 * Checks RetrofitHelper, the singleton, set up by init after the locale and the sign-in state are
 * in place. The first test sends a bare request through getOkHttpClient to a JDK HttpServer on a
 * free port and records the Accept-Language and token headers it receives. The second test creates
 * a user in the Backend's store, signs in with a token from the store's login, and calls
 * updatePass through getService. It then checks the stored password. The Backend is started once
 * per class and stopped afterwards.
 */
package com.ixvodor.live.modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvodor.live.newtwork.MyService;
import com.ixvodor.live.utils.SignOutUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;
import standin.server.Backend;

/** RetrofitHelper as MyApp sets it up: its headers, and a round trip to the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitHelperTest {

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
    public void everyRequestCarriesTheLanguageAndTheUsersToken() throws Exception {
        // Signed out, the token header is still sent, with the value "".
        SignOutUtil.signOut();
        // With Locale.CHINA as the default, the header becomes "zh-CN,zh;q=0.9".
        Locale.setDefault(Locale.CHINA);
        RetrofitHelper.getInstance().init();
        AtomicReference<String> language = new AtomicReference<>();
        AtomicReference<String> token = new AtomicReference<>();
        // Port 0 makes the system choose a free port; getAddress().getPort() reads it back for the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            language.set(exchange.getRequestHeaders().getFirst("Accept-Language"));
            token.set(exchange.getRequestHeaders().getFirst("token"));
            // A 204 with a length of -1 sends no body, so the call finishes as soon as the headers
            // arrive.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            // The call uses the helper's OkHttp client directly, so only that client's
            // interceptors can add the headers checked below.
            RetrofitHelper.getInstance().getOkHttpClient().newCall(new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/x").build()).execute().close();
        } finally {
            // stop(0) runs in finally so the server never outlives the test, even when the call
            // throws.
            server.stop(0);
        }
        assertEquals("zh-CN,zh;q=0.9", language.get());
        assertEquals("", token.get());
    }

    @Test
    public void theLoggedInUsersSessionGoesWithACallThroughRetrofitHelper() throws Exception {
        // Map.of is immutable, so its entries are copied into a HashMap before insert; the
        // returned row carries the generated id.
        Map<String, Object> user = backend.store().insert("users", new java.util.HashMap<>(Map.of(
                "user_login", "13800000001", "user_pass", "secret1", "user_nicename", "fan", "coin", 0)));
        UserInfo info = new UserInfo();
        info.setUserId(String.valueOf(user.get("id")));
        // The token returned by the store's login is what signIn keeps for later requests.
        SignOutUtil.signIn(info, backend.store().login("users", user.get("id")));
        RetrofitHelper.getInstance().init();
        MyService service = RetrofitHelper.getInstance().getService(MyService.class);

        // The old password matches the stored one, and the new password is given twice.
        String answer = service.updatePass("secret1", "secret2", "secret2").blockingFirst().string();

        assertTrue(BaseMapInfo.getSuccess(BaseMapInfo.getBaseMap(answer)));
        // The change is read straight from the store, proving the call reached the backend as the
        // signed-in user.
        assertEquals("secret2", backend.store().find("users", "id", user.get("id")).get("user_pass"));
    }
}
