/*
 * Holds the process-wide RetrofitConfig and a lazily filled cache with one API implementation
 * instance per class; getApiImpl is the shortcut for ApiImpl.
 */
package com.beltavo.voicebase.network;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    private HttpRequest() {
    }

    public static RetrofitConfig getRetrofitConfig() {
        return retrofitConfig;
    }

    private static RetrofitConfig retrofitConfig = new RetrofitConfig();

    private static Map<Class, Object> impls = new HashMap<>();

    public static <T> T getImpl(Class<T> clazz) {
        try {
            Object impl = impls.get(clazz);
            if (impl == null) {
                // The class needs an accessible no-argument constructor. On failure the trace is
                // printed, null is returned and nothing is cached, so the next call tries again.
                impl = clazz.newInstance();
                impls.put(clazz, impl);
            }
            return (T) impl;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ApiImpl getApiImpl() {
        return getImpl(ApiImpl.class);
    }

}
