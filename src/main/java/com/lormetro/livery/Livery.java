package com.lormetro.livery;

import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.presenter.net.InternetClient;

/**
 * Set-up of the library, run from Application.onCreate.
 */
public class Livery {

    private static final Livery INSTANCE = new Livery();

    public static Livery instance() {
        return INSTANCE;
    }

    public void enableLog(String tag, boolean enable) {
        LaLog.init(tag, enable);
    }

    /**
     * Points InternetClient's requests at baseUrl; callable again when the domain changes.
     */
    public void initialze(String baseUrl) {
        InternetClient.getInstance().setBaseUrl(baseUrl);
    }
}
