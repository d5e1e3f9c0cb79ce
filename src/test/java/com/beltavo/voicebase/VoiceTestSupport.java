package com.beltavo.voicebase;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.UrlManager;
import com.beltavo.voicebase.model.UserInfo;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.StandIns;
import standin.server.Backend;

/**
 * The voice SDK's tests share one stand-in backend per class loader: the SDK builds its HTTP client
 * once, from the live.server setting that starting the backend sets.
 */
public final class VoiceTestSupport {

    private static Backend backend;

    private VoiceTestSupport() {
    }

    public static Backend backend() throws IOException {
        if (backend == null) {
            backend = StandIns.start();
        }
        return backend;
    }

    /** The chain MyApp.initVoiceSdk runs, without its login. */
    public static void startSdk() throws IOException {
        backend();
        VoiceConfig.getInstance().setLogEnable(true).setPlatformId("kingSports");
        UrlManager.setNetworkType(UrlManager.TEST);
        VoiceApplication.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Logs the host app's user in as MyApp does and waits for the voice user. */
    public static void login(String platformUserId, String userName) {
        LoginManager.getInstance().login(new UserInfo(userName, "", platformUserId, 3, "", 0));
        await(() -> LoginManager.getInstance().getVoiceUserInfo() != null);
    }

    /** A room another voice user created, as the backend keeps it. */
    public static Map<String, Object> seedRoom(String channelId) throws IOException {
        Map<String, Object> owner = backend().store().insert("voice_users",
                map("platformId", "kingSports", "platformUserId", "owner-" + channelId, "userName", "房主", "guest", false));
        return backend().store().insert("voice_rooms",
                map("channelId", channelId, "type", 2, "title", "聊天室", "createUserId", owner.get("id")));
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        return standin.server.Envelope.map(keysAndValues);
    }

    /** Runs the main looper until the condition holds; requests answer on other threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Records what the module posts on its bus; register it, unregister when done. */
    public static class Events {
        public final List<MessageEvent> received = new CopyOnWriteArrayList<>();

        public Events() {
            VoiceEventBus.register(this);
        }

        @Subscribe
        public void onEvent(MessageEvent event) {
            received.add(event);
        }

        public MessageEvent find(int type) {
            for (MessageEvent event : received) {
                if (event.getEventType() == type) {
                    return event;
                }
            }
            return null;
        }

        public void unregister() {
            VoiceEventBus.unregister(this);
        }
    }
}
