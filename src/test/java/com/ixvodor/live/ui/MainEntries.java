package com.ixvodor.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.StartJobsTest;
import com.ixvodor.live.ui.fragment.HomeFragment;
import com.ixvodor.live.ui.homepage.HomeRecommendFragment;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.Map;
import java.util.function.Supplier;

import standin.server.Backend;

import static standin.server.Envelope.map;

/**
 * The entries of the main screen as a user takes them: the main screen started through MyApp
 * (StartJobsTest's helpers), a tab of its bottom menu, a tap, and the screen that opens.
 */
public final class MainEntries {

    private MainEntries() {
    }

    /** A user of the stand-in, logged in as a login stores it. */
    public static Map<String, Object> login(Backend backend, String name) {
        Map<String, Object> user = backend.store().insert("users", map("user_login", name, "user_pass", "secret1",
                "user_nicename", name, "avatar", "", "signature", "", "level", "LV.1", "isanchor", 0, "coin", 500));
        UserInfo info = new UserInfo();
        info.setUserId(String.valueOf(user.get("id")));
        info.setNickName(name);
        info.setJson("{\"userinfo\":{\"status\":\"\"}}");
        SignOutUtil.signIn(info, backend.store().login("users", user.get("id")));
        return user;
    }

    /** The main screen on the given tab of its bottom menu. */
    public static MainActivity tab(int index) {
        MainActivity main = StartJobsTest.main();
        ((ViewGroup) main.findViewById(R.id.main_bottom_menu)).getChildAt(index).performClick();
        StartJobsTest.run(500);
        return main;
    }

    /** Taps the view and opens the screen it starts, checking its class. */
    public static <T extends Activity> T tap(Activity from, View view, Class<T> type) {
        assertNotNull(view);
        view.performClick();
        return StartJobsTest.open(StartJobsTest.await(from), type);
    }

    /** Taps the view and returns the intent it starts (the screen is not opened). */
    public static Intent tapFor(Activity from, View view, Class<?> type) {
        assertNotNull(view);
        view.performClick();
        Intent next = StartJobsTest.await(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The clickable view that holds the shown text (a list row, a button). */
    public static View row(View root, String text) {
        // A list's rows come with its answer and the layout after it.
        awaitTrue(() -> find(root, text) != null, text + " in " + texts(root));
        TextView label = find(root, text);
        View v = label;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Types the text into the comment dialog shown last (ReplyMsgDialog) and sends it. */
    public static void reply(String text) {
        StartJobsTest.run(100);
        // Not merely the latest dialog: the main screen's start (the sign-in gift) may show one meanwhile.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof com.ixvodor.live.dialog.ReplyMsgDialog).reduce((a, b) -> b).get();
        ((android.widget.EditText) dialog.findViewById(R.id.etCommentInput)).setText(text);
        dialog.findViewById(R.id.sendBtn).performClick();
    }

    /** Waits (up to 10 s of main looper) until the text shows under the activity's window. */
    public static void awaitText(Activity activity, String text) {
        View root = activity instanceof MainActivity ? StartJobsTest.shown((MainActivity) activity).getView()
                : activity.getWindow().getDecorView();
        awaitTrue(() -> find(root, text) != null, text + " in " + texts(root));
    }

    /** The view of the home pager's page of the given kind, once it is the current one (its neighbours hold the same ids). */
    public static View awaitPage(HomeFragment home, Class<? extends Fragment> kind) {
        awaitTrue(() -> home.getChildFragmentManager().getFragments().stream().anyMatch(f -> kind.isInstance(f) && f.isResumed()), kind.getSimpleName());
        return home.getChildFragmentManager().getFragments().stream().filter(f -> kind.isInstance(f) && f.isResumed()).findFirst().get().getView();
    }

    /** The home page's recommended feed, once its first page replaced the skeleton (the follow page holds the same ids). */
    public static RecyclerView feed(MainActivity main) {
        View page = awaitPage((HomeFragment) StartJobsTest.shown(main), HomeRecommendFragment.class);
        awaitTrue(() -> page.findViewById(R.id.mRecyclerView) != null, "the recommended feed");
        return page.findViewById(R.id.mRecyclerView);
    }

    /** A view of the main screen's shown tab (the hidden tabs hold views of the same ids). */
    public static <V extends View> V view(MainActivity main, int id) {
        // A tab's inner pages (the home page's feeds, the live tab's lists) come a moment later.
        awaitTrue(() -> StartJobsTest.shown(main).getView().findViewById(id) != null, main.getResources().getResourceEntryName(id));
        return StartJobsTest.shown(main).getView().findViewById(id);
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Scrolls the feed down from its top by half its height (a longer step may pass a row by) until the
     * condition holds, from the top again at its end (rows may come late, above what was scrolled past).
     */
    public static void scrollUntil(RecyclerView feed, Supplier<Boolean> condition, String what) {
        feed.scrollToPosition(0);
        awaitTrue(() -> {
            int offset = feed.computeVerticalScrollOffset();
            feed.scrollBy(0, Math.max(1, feed.getHeight() / 2));
            if (feed.computeVerticalScrollOffset() == offset) feed.scrollToPosition(0);
            return condition.get();
        }, what);
    }

    /**
     * Pulls down from the top of the list by 600 px, as a finger does, through the page that holds it:
     * the touches go to the page in its own coordinates (a pager may not have scrolled it into view yet).
     */
    public static void pull(View page, View list) {
        int[] at = new int[2], from = new int[2];
        list.getLocationInWindow(at);
        page.getLocationInWindow(from);
        float x = at[0] - from[0] + list.getWidth() / 2f, y = at[1] - from[1] + 20;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) page.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 600, 0));
    }

    public static void awaitTrue(Supplier<Boolean> condition, String what) {
        if (!StartJobsTest.within(10_000, condition::get)) throw new AssertionError("not shown: " + what);
    }

    public static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
