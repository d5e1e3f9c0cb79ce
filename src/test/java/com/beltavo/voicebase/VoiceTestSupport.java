package com.beltavo.voicebase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.beltavo.voicebase.callback.OnLoginStatusListener;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.UrlManager;
import com.beltavo.voicebase.model.UserInfo;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.RetrofitConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import rx.Subscription;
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
        restartBusDelivery();
        pointTheSdkAtTheBackend();
        VoiceConfig.getInstance().setLogEnable(true).setPlatformId("kingSports");
        UrlManager.setNetworkType(UrlManager.TEST);
        VoiceApplication.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * MyApp starts the SDK too (in the other tests of this class loader), and the SDK's HTTP client
     * takes the server of that moment for good: when it is not this backend, build it anew here.
     */
    private static void pointTheSdkAtTheBackend() throws IOException {
        String url = backend().url();
        if (!url.equals(HttpRequest.getRetrofitConfig().getRetrofit().baseUrl().toString())) {
            System.setProperty(Backend.URL_PROPERTY, url);
            try {
                field(HttpRequest.class, "retrofitConfig").set(null, new RetrofitConfig());
                ((Map<?, ?>) field(HttpRequest.class, "impls").get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The bus hands background posts to the main thread through one handler message at a time; when
     * an earlier test ended with that message queued, the looper reset dropped it and the bus would
     * wait for it for good. Dropping what that test left and clearing the flag restarts delivery.
     * Views and screens an earlier test built but never attached or closed (which unregisters them)
     * would still hear this test's events: they leave the bus too.
     */
    private static void restartBusDelivery() {
        try {
            Object bus = field(VoiceEventBus.class, "eventBus").get(null);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) field(EventBus.class, "typesBySubscriber").get(bus)).keySet())) {
                if (subscriber instanceof View || subscriber instanceof Fragment || subscriber instanceof Activity) {
                    VoiceEventBus.unregister(subscriber);
                }
            }
            Object poster = field(EventBus.class, "mainThreadPoster").get(bus);
            Object queue = field(poster.getClass(), "queue").get(poster);
            Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            synchronized (poster) {
                while (poll.invoke(queue) != null) {
                }
                field(poster.getClass(), "handlerActive").setBoolean(poster, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Logs the host app's user in as MyApp does and waits for the answer to this login: until then
     * getVoiceUserInfo() gives the user an earlier test cached (SPUtils keeps its preferences).
     */
    public static void login(String platformUserId, String userName) {
        // A login cancels an earlier login, not an earlier screen's user refresh (updateUserInfo) or
        // upload (uploadInfo): their answers, coming after this login's, would put that user back.
        // An earlier test's answer may never come (the looper reset drops it): cancel them here.
        cancel("getUserInfoSubscribe");
        cancel("uploadInfoSubscription");
        String[] answer = new String[1];
        LoginManager.getInstance().login(new UserInfo(userName, "", platformUserId, 3, "", 0), new OnLoginStatusListener() {
            @Override
            public void onSuccess() {
                answer[0] = "ok";
            }

            @Override
            public void onError(ApiHttpException error) {
                answer[0] = "login failed: " + error.getMessage();
            }
        });
        await(() -> answer[0] != null);
        if (!"ok".equals(answer[0])) throw new AssertionError(answer[0]);
    }

    private static void cancel(String request) {
        try {
            Subscription s = (Subscription) field(LoginManager.class, request).get(LoginManager.getInstance());
            if (s != null) s.unsubscribe();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /**
     * Runs the main looper until the condition holds; requests answer on other threads, and the
     * wait outlasts the SDK's own 20 s timeouts, so a request that stalls fails with its cause.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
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
