package com.beltavo.voicebase.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The module's own event bus, apart from the host app's default one. Registering twice or
 * unregistering an unknown subscriber does nothing.
 */
public class VoiceEventBus {

    private static final EventBus eventBus = EventBus.builder().build();

    public static void register(Object subscriber) {
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

    public static void post(Object event) {
        eventBus.post(event);
    }
}
