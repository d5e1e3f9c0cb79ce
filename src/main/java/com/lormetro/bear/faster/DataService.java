package com.lormetro.bear.faster;

import android.text.TextUtils;

import okhttp3.HttpUrl;

public class DataService {

    private static final DataService INSTANCE = new DataService();

    public static DataService getInstance() {
        return INSTANCE;
    }

    /**
     * The value as text, or def when it is null or empty. defaultEmpty(null, "0") gives "0",
     * defaultEmpty(12, "0") gives "12".
     */
    public String defaultEmpty(Object value, String def) {
        if (value == null) return def;
        String text = String.valueOf(value);
        return TextUtils.isEmpty(text) ? def : text;
    }

    /**
     * Only a well-formed http or https address is handed on as available.
     */
    public void reUrlAvailable(String url, AvailableListener listener) {
        if (!TextUtils.isEmpty(url) && HttpUrl.parse(url.trim()) != null) {
            listener.available(url.trim());
        } else {
            listener.unAvailable(url);
        }
    }

    public interface AvailableListener {
        void available(String url);

        void unAvailable(String url);
    }
}
