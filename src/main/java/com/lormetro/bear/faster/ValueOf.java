package com.lormetro.bear.faster;

public class ValueOf {

    /**
     * Marks a log line as coming from the library, e.g. "[livery] UI_MODE_NIGHT_UNDEFINED".
     */
    public static String logLivery(String msg) {
        return "[livery] " + msg;
    }
}
