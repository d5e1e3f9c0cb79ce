package com.lormetro.bear.faster;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The library's preference store: one private preferences file of the application, written with
 * apply(). Missing keys give "" for strings, false for booleans and 0 for numbers.
 */
public class SPUtils {

    private static final String FILE_NAME = "bear_sp";
    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call through the current application; the system caches the file.
     */
    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public float getFloat(String key, float def) {
        return sp().getFloat(key, def);
    }

    /**
     * Reads the key with the type of def, e.g. get("k", false) reads a boolean.
     */
    public Object get(String key, Object def) {
        if (def instanceof Boolean) return sp().getBoolean(key, (Boolean) def);
        if (def instanceof Integer) return sp().getInt(key, (Integer) def);
        if (def instanceof Long) return sp().getLong(key, (Long) def);
        if (def instanceof Float) return sp().getFloat(key, (Float) def);
        return sp().getString(key, def == null ? null : def.toString());
    }
}
