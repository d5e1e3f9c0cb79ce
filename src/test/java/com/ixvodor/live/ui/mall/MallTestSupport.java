package com.ixvodor.live.ui.mall;

import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.utils.SignOutUtil;

import java.io.IOException;
import java.util.Map;

import standin.StandIns;
import standin.server.Backend;
import standin.server.Store;

/**
 * The mall's and the plans' tests run in MyApp, which points its clients at the stand-in backend
 * when it starts: so the backend starts before a class's first application (@BeforeClass), each
 * test gets fresh tables, and it stops after the class (@AfterClass).
 */
public final class MallTestSupport {

    private static Backend backend;

    private MallTestSupport() {
    }

    public static synchronized Store store() throws IOException {
        if (backend == null) backend = StandIns.start();
        // Another test class may have pointed the setting at its own backend and cleared it.
        System.setProperty(Backend.URL_PROPERTY, backend.url());
        return backend.store();
    }

    public static synchronized void stop() {
        if (backend != null) backend.stop();
        backend = null;
    }

    public static String url() {
        return backend.url();
    }

    /** Empties the tables the tests fill and logs out. */
    public static void reset() throws IOException {
        SignOutUtil.signOut();
        Store store = store();
        synchronized (store) {
            for (String t : new String[]{"users", "goods", "goods_categories", "mall_keywords", "orders", "addresses",
                    "plans", "plan_pays", "rewards", "follow", "plan_menus", "talent_menus", "comments", "likes", "events", "competition_lotteries",
                    "play_types", "market_odds"}) {
                store.table(t).clear();
            }
        }
    }

    /** A user with some diamonds, logged in as LoginActivity stores a login. */
    public static Map<String, Object> loggedIn(String name, long coin) throws IOException {
        Map<String, Object> user = user(name, coin);
        UserInfo info = new UserInfo();
        info.setUserId(String.valueOf(user.get("id")));
        info.setNickName(name);
        info.setJson("{\"userinfo\":{\"status\":\"\"}}");
        SignOutUtil.signIn(info, store().login("users", user.get("id")));
        return user;
    }

    public static Map<String, Object> user(String name, long coin) throws IOException {
        return store().insert("users", AccountTestSupport.map("user_login", name, "user_pass", "secret1", "user_nicename", name,
                "avatar", "", "signature", "", "level", "1", "isanchor", 0, "coin", coin));
    }
}
