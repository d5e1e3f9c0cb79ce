/*
 * Wraps one private SharedPreferences file behind a singleton. init stores the handle, and each
 * getter and setter then uses it. Getters return a fixed default for missing keys, and setters
 * write with apply.
 */
package com.example.jasonutil.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store (the logged-in user's data and settings) in one SharedPreferences
 * file. init(context) must run before any get or set; MyApp does it first thing.
 */
public class MySharedPreferences {
    private static final String NAME = "jason_shared_preferences";
    private static final MySharedPreferences INSTANCE = new MySharedPreferences();
    private SharedPreferences sp;

    private MySharedPreferences() {
    }

    public static MySharedPreferences getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** A missing key reads as "". */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void setString(String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void removeString(String key) {
        sp.edit().remove(key).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInteger(String key) {
        // A missing key reads as 0, which cannot be told apart from a stored 0.
        return sp.getInt(key, 0);
    }

    public void setInteger(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public void setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
