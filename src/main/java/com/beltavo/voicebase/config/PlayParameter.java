/*
 * Public, non-final static defaults for a video player's source: URL, vid, source type, region,
 * access key id, secret and token. Any code may overwrite them at runtime, and later readers see
 * the new value.
 */
package com.beltavo.voicebase.config;

public class PlayParameter {

    public static String PLAY_PARAM_URL = "http://player.alicdn.com/video/aliyunmedia.mp4";
    public static String PLAY_PARAM_VID = "";
    public static String PLAY_PARAM_TYPE = "vidsts";
    public static String PLAY_PARAM_REGION = "cn-shanghai";
    public static String PLAY_PARAM_AK_ID = "";
    public static String PLAY_PARAM_AK_SECRE = "";
    public static String PLAY_PARAM_SCU_TOKEN = "";

    private static final String PLAY_PARAM_VID_DEFAULT = "9fb028c29acb421cb634c77cf4ebe078";
}
