package com.ixvodor.live.ui.liveplayer;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.idle;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.ui.chatroom.ChatRoomService;
import com.ixvodor.live.utils.IntentStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The live room tests' setting: a stand-in backend with a logged-in fan on Wi-Fi, rooms as the
 * backend keeps them, and rooms opened as a live list item opens them (the system's part, binding
 * the room's chat service, done here); close() ends the screens and services it opened.
 */
public final class LiveRooms {

    public final AccountTestSupport support;
    public final Map<String, Object> fan;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();

    public LiveRooms(long coin) throws Exception {
        support = new AccountTestSupport();
        fan = support.user("fan01", coin);
        support.login(fan);
        // On Wi-Fi: on mobile data the player asks before it plays.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    public void close() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        for (ServiceController<?> service : services) service.destroy();
        support.stop();
    }

    /** A live room as the backend keeps it (the anchor id its uid), with this many fan club members. */
    public Map<String, Object> room(String id, String inputType, int fans) {
        Map<String, Object> room = support.store.insert("rooms", map("uid", id, "username", "主播" + id, "title", "今晚英超",
                "pullUrl", "rtmp://127.0.0.1/live/" + id, "liveInputType", inputType, "isLive", 1, "pageView", 99, "heat", "99"));
        for (int i = 0; i < fans; i++) support.store.insert("fans", map("anchorId", id, "uid", 100 + i, "name", "球迷" + i));
        return room;
    }

    /** As a live list item does: IntentStart picks the screen by the room's input type. */
    public Activity open(String inputType, String roomId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentStart.jumpLiveRoom(host, inputType, 1, "今晚英超", "rtmp://127.0.0.1/live/" + roomId, roomId, "");
        return start(shadowOf(host).getNextStartedActivity());
    }

    /** Starts the screen the intent names, as the system would. */
    public Activity start(Intent intent) {
        Intent service = new Intent(RuntimeEnvironment.getApplication(), ChatRoomService.class).putExtras(intent);
        services.add(Robolectric.buildService(ChatRoomService.class, service).create());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service.getComponent(),
                services.get(services.size() - 1).get().onBind(service));
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.add(Robolectric.buildActivity(screen, intent).setup());
            idle();
            return screens.get(screens.size() - 1).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Turns the phone the room is watched on (qualifiers "+land" or "+port"), as Android tells the room. */
    public void turn(Activity room, String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        for (ActivityController<?> screen : screens) if (screen.get() == room) screen.configurationChange();
        idle();
    }

    /** Waits until the room's chat connected: its "connecting" bar hides. */
    public static void chatConnected(Activity room) {
        await(() -> room.findViewById(R.id.rl_site).getVisibility() == View.INVISIBLE);
    }

    /** An operator's form post to the stand-in backend (admin/...), as its admin pages make it; gives the answer. */
    public String operator(String path, String... namesAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                form.append(form.length() == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                        .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(support.backend.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown text views under the view, one a line. */
    public static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }
}
