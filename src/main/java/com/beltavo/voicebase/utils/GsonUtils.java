/*
 * Deep-copies an object by serializing it to JSON with the shared Gson and parsing that back into
 * the requested class.
 */
package com.beltavo.voicebase.utils;

import com.beltavo.voicebase.network.GsonAdapter;
import com.google.gson.internal.Primitives;

public class GsonUtils {

    public static <T> T copyObj(Object originObj ,Class<T> clazz) {
        Object copiedObj = GsonAdapter.getGson().fromJson(GsonAdapter.getGson().toJson(originObj), clazz);
        // wrap turns a primitive class such as int.class into Integer, so that cast accepts the
        // boxed value that fromJson returns.
        return Primitives.wrap(clazz).cast(copiedObj);
    }
}
