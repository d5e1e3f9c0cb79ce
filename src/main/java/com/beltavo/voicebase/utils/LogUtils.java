/*
 * Wraps the Logger library. initLog registers one pretty-format adapter with thread info, and the
 * helpers forward messages to it.
 */
package com.beltavo.voicebase.utils;

import com.beltavo.voicebase.config.VoiceConfig;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LogUtils {
    public static final String VOICE_TAG = "#voice#";

    public static void initLog(){

        PrettyFormatStrategy format = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .tag("VOICE_SDK")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(format){
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Checked on every log call, so turning logging on or off in VoiceConfig takes
                // effect at once without calling initLog again.
                return VoiceConfig.getInstance().isLogEnable();
            }
        });
    }

    public static void voice_i(String s){
        // Puts VOICE_TAG on its own line ahead of the message, so these entries can be picked out
        // from other logs.
        Logger.i(VOICE_TAG + "\n" + s);
    }

    public static void voice_e(String s){
        Logger.e(VOICE_TAG + "\n" + s);
    }

    public static void i(String s){
        Logger.i(s);
    }

    public static void i(String s, Object... args){
        // args are format arguments for s and are handed to Logger unchanged.
        Logger.i(s, args);
    }

    public static void e(String s){
        Logger.e(s);
    }

    public static void e(String s, Object... args){
        Logger.e(s, args);
    }

    public static void json(String json) {
        // Logger pretty-prints the JSON text.
        Logger.json(json);
    }
}
