/*
 * Reads and writes strings in the module's private "voice_sdk" preferences file through one shared
 * instance.
 */
package com.beltavo.voicebase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltavo.voicebase.VoiceApplication;

/**
 * 语音房自己的 SharedPreferences（voice_sdk），用于缓存用户、配置、图标等
 */
public class SPUtils {

    private static final SPUtils spUtils = new SPUtils();

    public static SPUtils getInstance() {
        return spUtils;
    }

    /**
     * Looked up on each call from the application held by VoiceApplication, which therefore has to
     * be set before first use.
     */
    private SharedPreferences sp() {
        return VoiceApplication.getInstance().getApplication().getSharedPreferences("voice_sdk", Context.MODE_PRIVATE);
    }

    /**
     * 没有时返回 ""
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void put(String key, String value) {
        // apply writes to disk in the background; the new value can be read back at once.
        sp().edit().putString(key, value).apply();
    }
}
