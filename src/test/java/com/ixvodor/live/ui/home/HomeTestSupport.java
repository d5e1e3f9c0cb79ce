package com.ixvodor.live.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.utils.SignOutUtil;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandIns;
import standin.server.Backend;
import standin.server.Store;

/**
 * The home area's tests: a fresh stand-in backend a test, users logged in as the app stores a
 * login, screens hosted as the main screen hosts them, and waiting for answers.
 */
public final class HomeTestSupport {

    public final Backend backend;
    public final Store store;

    public HomeTestSupport() throws IOException {
        backend = StandIns.start();
        store = backend.store();
        // A jump posted by an earlier test (a sticky position event) would open another tab.
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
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

    /** A user of the app with some gold diamonds. */
    public Map<String, Object> user(String name, long goldDiamond) {
        return store.insert("users", map("user_login", name, "user_pass", "pw", "user_nicename", name, "avatar", "",
                "level", "1", "gold_diamond", goldDiamond));
    }

    /** Logs the user in: the server's session token and the user's record, as a login stores them. */
    public void login(Map<String, Object> user) {
        UserInfo info = new UserInfo();
        info.setUserId(String.valueOf(user.get("id")));
        info.setNickName(String.valueOf(user.get("user_nicename")));
        SignOutUtil.signIn(info, store.login("users", user.get("id")));
    }

    /** Shows the fragment as a main-screen tab: alone in an activity's content. */
    public static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Time moves on too, so animations (pull to refresh) and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether a shown text view under the view has this text. */
    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    public static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return m;
    }
}
