package com.ixvodor.live.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.ui.home.HomeTestSupport;
import com.ixvodor.live.utils.SignOutUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

import standin.StandIns;
import standin.server.Backend;
import standin.server.Store;

/**
 * The account area's tests: a fresh stand-in backend a test, users as the server keeps them,
 * logged in as the app stores a login, and waiting for the server's answers on the main looper.
 */
public final class AccountTestSupport {

    public final Backend backend;
    public final Store store;

    public AccountTestSupport() throws IOException {
        backend = StandIns.start();
        store = backend.store();
        // MyApp set the network layer up before this backend ran: point it here.
        com.ixvodor.live.modle.RetrofitHelper.getInstance().init();
        com.lormetro.livery.Livery.instance().initialze(com.ixvodor.live.utils.Constants.getBaseUrlJava());
        SignOutUtil.signOut();
    }

    public void stop() {
        SignOutUtil.signOut();
        String url = backend.url();
        backend.stop();
        // The next test's MyApp starts before its backend: keep it on this machine meanwhile.
        System.setProperty(Backend.URL_PROPERTY, url);
    }

    /** A registered user with the password "secret1" and some diamonds. */
    public Map<String, Object> user(String name, long coin) {
        return store.insert("users", map("user_login", name, "user_pass", "secret1", "user_nicename", name,
                "avatar", "", "signature", "", "level", "1", "isanchor", 0, "coin", coin));
    }

    /** Logs the user in as LoginActivity stores a login. */
    public void login(Map<String, Object> user) {
        UserInfo info = new UserInfo();
        info.setUserId(String.valueOf(user.get("id")));
        info.setNickName(String.valueOf(user.get("user_nicename")));
        info.setJson("{\"userinfo\":{\"status\":\"\"}}");
        SignOutUtil.signIn(info, store.login("users", user.get("id")));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void idle() {
        HomeTestSupport.idle();
    }

    public static void await(BooleanSupplier condition) {
        HomeTestSupport.await(condition);
    }

    /** Asks with the call and waits for its answer or fault: answers asked before it have come on the main looper by then. */
    public static void awaitALaterAnswer(Consumer<OnSuccess> call) {
        AtomicBoolean later = new AtomicBoolean();
        call.accept(new OnSuccess(RuntimeEnvironment.getApplication(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                later.set(true);
            }

            @Override
            public void onFault(String errorMsg) {
                later.set(true);
            }
        }));
        await(later::get);
    }

    /** Whether a shown text view under the view has this text. */
    public static boolean shows(View view, String text) {
        return HomeTestSupport.shows(view, text);
    }

    /** Taps the shown view under root whose text is text. */
    public static void clickText(View root, String text) {
        if (!shows(root, text)) throw new AssertionError("no " + text);
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            idle();
            return;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (shows(group.getChildAt(i), text)) {
                clickText(group.getChildAt(i), text);
                return;
            }
        }
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return m;
    }
}
