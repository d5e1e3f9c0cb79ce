// Stand-in for logger2's Logger: hands on to the served logger's.
package com.orhanobut.logger2;

public final class Logger {
    public static void addLogAdapter(AndroidLogAdapter adapter) {
        com.orhanobut.logger.Logger.addLogAdapter(adapter);
    }

    public static void i(String message, Object... args) {
        com.orhanobut.logger.Logger.i(message, args);
    }

    public static void e(String message, Object... args) {
        com.orhanobut.logger.Logger.e(message, args);
    }

    public static void json(String json) {
        com.orhanobut.logger.Logger.json(json);
    }
}
