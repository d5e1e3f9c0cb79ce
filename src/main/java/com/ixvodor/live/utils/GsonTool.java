package com.ixvodor.live.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON to objects with Gson. Text that does not fit the type throws Gson's JsonSyntaxException.
 */
public class GsonTool {
    private static final Gson GSON = new Gson();

    public static <T> T json2Bean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /** For generic types: json2Bean(json, new TypeToken&lt;NetJsonBean&lt;X&gt;&gt;() {}.getType()). */
    public static <T> T json2Bean(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> List<T> json2List(String json, TypeToken<List<T>> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }
}
