package com.beltavo.voicebase.network;

import com.google.gson.Gson;

/**
 * The one Gson the module uses for requests, responses, messages and caches.
 */
public class GsonAdapter {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
