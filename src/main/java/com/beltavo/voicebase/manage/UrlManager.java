/*
 * Chooses the API base URL from a process-wide network type, which defaults to TEST and can be
 * changed with setNetworkType. getBaseUrl returns the live.server system property when it is set,
 * and otherwise maps the type to one of four fixed URLs.
 */
package com.beltavo.voicebase.manage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UrlManager {

    public static final int DEV = 0;
    public static final int TEST = 1;
    public static final int PRE = 2;
    public static final int RELEASE = 3;


    public static final String DEV_URL = "https://dev.api.example/";

    public static final String TEST_URL = "https://test.api.example/";
    public static final String PRE_URL = "https://pre.api.example/";

    public static final String RELEASE_URL = "https://api.example/";

    private static int NETWORK_TYPE = TEST;

    /**
     * The annotation has source retention only and no members, so it marks parameters without
     * limiting which ints are accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkEnv {

    }


    public static int getNetWork() {
        return NETWORK_TYPE;
    }

    public static void setNetworkType(@NetworkEnv int type) {
        UrlManager.NETWORK_TYPE = type;
    }


    public static String getBaseUrl() {
        // The "live.server" setting (a system property) points every network type at one server.
        String server = System.getProperty("live.server");
        if (server != null) {
            return server;
        }
        switch (getNetWork()) {
            case DEV:
                return UrlManager.DEV_URL;
            case TEST:
                return UrlManager.TEST_URL;
            case PRE:
                return UrlManager.PRE_URL;
            case RELEASE:
                return UrlManager.RELEASE_URL;
            // Any value outside 0 to 3, for example 7, falls back to DEV_URL.
            default:
                return UrlManager.DEV_URL;
        }

    }

}
