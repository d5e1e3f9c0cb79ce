package com.beltavo.voicesdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.voicebase.VoiceTestSupport;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.ixvodor.live.utils.ImageLoadEngineImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import standin.server.Store;

/**
 * The voice rooms' tests: the SDK started as MyApp starts it (with the app's image engine), a
 * logged-in host user, rooms opened through the stand-in backend, and the other members of a room
 * played by RTM clients of this process.
 */
final class RoomsTestSupport {

    private RoomsTestSupport() {
    }

    static Store store() {
        try {
            return VoiceTestSupport.backend().store();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SDK started and the host user logged in; returns the voice user's id. */
    static String start(String platformUserId, String name) throws Exception {
        VoiceTestSupport.startSdk();
        // Each test starts from a server without rooms (the backend lives as long as the class loader).
        for (String table : new String[]{"voice_rooms", "voice_room_users", "voice_follows", "voice_gift_records",
                "voice_room_music", "voice_managers", "voice_blacks", "voice_invites"}) {
            store().table(table).clear();
        }
        VoiceConfig.getInstance().setImageLoadEngine(new ImageLoadEngineImpl());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VoiceTestSupport.login(platformUserId, name);
        return LoginManager.getInstance().getVoiceUserInfo().getId();
    }

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** A screen of the module, started; finish() closes every one of them. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(c);
        return c.get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Leaves the room and closes the screens, so the next test's bus hears none of them. */
    static void finish() {
        if (VoiceRoomManage.getInstance().getRoomInfo() != null) {
            String roomId = VoiceRoomManage.getInstance().getRoomId();
            String me = LoginManager.getInstance().getVoiceUserInfo().getId();
            VoiceRoomManage.getInstance().exitVoiceRoom(null, false);
            // The server's answer to the exit (and what it tells the room) lands in this test.
            VoiceTestSupport.await(() -> store().findAll("voice_room_users", "roomId", roomId).stream()
                    .noneMatch(m -> me.equals(String.valueOf(m.get("userId")))));
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : OPEN) {
            try {
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            } catch (IllegalStateException e) {
                // a dialog still dismissing as its screen goes; the screen is gone either way
            }
        }
        OPEN.clear();
    }

    /** Another voice user, as the backend keeps it. */
    static Map<String, Object> user(String name) throws Exception {
        return store().insert("voice_users", VoiceTestSupport.map("platformId", "kingSports", "platformUserId", "p-" + name,
                "userName", name, "guest", false));
    }

    /** A chat room another user opened: eight empty seats, that user in it. */
    static Map<String, Object> room(String title, Map<String, Object> owner) throws Exception {
        Map<String, Object> room = store().insert("voice_rooms", VoiceTestSupport.map("type", 2, "title", title,
                "content", "欢迎", "createUserId", owner.get("id"), "backGroundImgId", 1, "backGroundImgUrl", "bg/stars"));
        room.put("channelId", "voice-" + room.get("id"));
        List<Map<String, Object>> seats = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            seats.add(VoiceTestSupport.map("micNum", i, "micLocationStatus", 2, "micStatus", 1));
        }
        room.put("micInfo", seats);
        store().insert("voice_room_users", VoiceTestSupport.map("roomId", room.get("id"), "userId", owner.get("id"), "heartbeats", 0));
        return room;
    }

    /** Joins the room from the app as the list does, and returns the room screen once it is in. */
    static VoiceRoomActivity enter(Activity from, Map<String, Object> room) {
        VoiceRoomManage.getInstance().joinVoiceRoom(from, 2, (Integer) room.get("id"));
        VoiceRoomActivity screen = roomScreen(from);
        VoiceTestSupport.await(() -> VoiceRoomManage.getInstance().getRoomInfo() != null
                && !VoiceRoomManage.getInstance().getMicList().isEmpty() && shows(screen, String.valueOf(room.get("title"))));
        return screen;
    }

    /** An RTM client of another member, in the room's channel; what it hears goes to heard (a list safe to read while RTM adds to it). */
    static RtmChannel member(String userId, String channelId, List<String> heard) throws Exception {
        RtmClient client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "app", quiet(RtmClientListener.class, heard));
        client.login("", userId, null);
        RtmChannel channel = client.createChannel(channelId, quiet(RtmChannelListener.class, heard));
        channel.join(null);
        return channel;
    }

    static io.agora.rtm.RtmMessage message(String text) throws Exception {
        return RtmClient.createInstance(RuntimeEnvironment.getApplication(), "app", quiet(RtmClientListener.class, new ArrayList<>()))
                .createMessage(text);
    }

    private static <T> T quiet(Class<T> type, List<String> heard) {
        return type.cast(java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            if (m.getName().equals("onMessageReceived")) {
                heard.add(((io.agora.rtm.RtmMessage) args[0]).getText());
            }
            return null;
        }));
    }

    /** Every text the view shows, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the list's row as a finger would. */
    static void tap(RecyclerView list, int position) {
        VoiceTestSupport.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /** The room screen the last call to the SDK started (the create and join flows start it). */
    static VoiceRoomActivity roomScreen(Activity from) {
        return open(VoiceRoomActivity.class, shadowOf(from).getNextStartedActivity());
    }

    static String seatName(VoiceRoomActivity room, int position) {
        RecyclerView seats = room.findViewById(R.id.rv_grid);
        VoiceTestSupport.await(() -> seats.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) seats.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.userName)).getText().toString();
    }

    /** The room's gift animation queue (chat rows use the same id for their gift text). */
    static ViewGroup giftQueue(VoiceRoomActivity room) {
        ViewGroup screen = (ViewGroup) ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.giftContent) return (ViewGroup) screen.getChildAt(i);
        }
        throw new AssertionError("no gift queue");
    }

    static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }
}
