/*
 * Builds OkHttp request bodies as UTF-8 JSON: the fluent builder collects key/value pairs into a
 * map, and the static helpers serialize a map, an object or a ready JSON string with the shared
 * Gson from GsonAdapter.
 */
package com.beltavo.voicebase.network;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BodyBuilder {

    private Map<String, Object> map = new HashMap<>();

    private BodyBuilder() {

    }

    public static BodyBuilder Builder() {
        return new BodyBuilder();
    }

    /**
     * Null values are skipped, so the key is left out of the JSON instead of being sent as null; a
     * repeated key keeps its last non-null value.
     */
    public BodyBuilder put(String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
        return this;
    }

    public RequestBody toBody() {
        return mapToRequestBody(map);
    }

    public static RequestBody objToRequestBody(Object object) {
        return jsonToRequestBody(GsonAdapter.getGson().toJson(object));
    }

    public static RequestBody jsonToRequestBody(String json) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
    }

    public static RequestBody mapToRequestBody(Map<String, Object> map) {
        return jsonToRequestBody(GsonAdapter.getGson().toJson(map));
    }
}
