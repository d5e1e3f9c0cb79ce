package com.ixvodor.live.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.ixvodor.live.constant.SpCons;

/**
 * The servers the app talks to and the H5 pages it opens.
 * <p>
 * Which server: the system property {@value #SERVER_PROPERTY} (and {@value #IO_SERVER_PROPERTY}
 * for the chat server) when set; else the URLs the test tool stored (BASE_URL, BASE_URL_JAVA,
 * IO_SERVER_URL); else the ones of {@link #NETWORK_TYPE}, where the release servers have two
 * domains and the stored DOMAIN_NAME (1 or 2) picks one.
 */
public class Constants {
    public static final String SERVER_PROPERTY = "live.server";
    public static final String IO_SERVER_PROPERTY = "live.io.server";

    // Numbered as voicebase's UrlManager, which MyApp hands NETWORK_TYPE to.
    public static final int DEV = 0;
    public static final int TEST = 1;
    public static final int PRE = 2;
    public static final int RELEASE = 3;

    /** The server environment of this build. */
    public static int NETWORK_TYPE = RELEASE;

    public static String getBaseUrl() {
        return pick("BASE_URL");
    }

    /** The Java API's root; the same servers as getBaseUrl. */
    public static String getBaseUrlJava() {
        return pick("BASE_URL_JAVA");
    }

    /**
     * The chat (socket.io) server. The release servers have a second one, which the chat services
     * switch to when the first fails: first is false then.
     */
    public static String getIoServerUrl(boolean first) {
        String url = System.getProperty(IO_SERVER_PROPERTY, System.getProperty(SERVER_PROPERTY));
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        url = SpCons.getString(Utils.getApp(), "IO_SERVER_URL");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        switch (NETWORK_TYPE) {
            case DEV:
                return "https://im.dev.example:4443";
            case TEST:
                return "https://im.test.example:4443";
            case PRE:
                return "https://im.pre.example:4443";
            default:
                return first ? "https://im.live.example:4443" : "https://im2.live.example:4443";
        }
    }

    private static String pick(String storedKey) {
        String url = System.getProperty(SERVER_PROPERTY);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        url = SpCons.getString(Utils.getApp(), storedKey);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        switch (NETWORK_TYPE) {
            case DEV:
                return "https://web.dev.example/";
            case TEST:
                return "https://web.test.example/";
            case PRE:
                return "https://web.pre.example/";
            default:
                return SpCons.getInt(Utils.getApp(), "DOMAIN_NAME", 1) == 2
                        ? "https://www2.live.example/" : "https://www.live.example/";
        }
    }

    // H5 pages, fixed when the class loads (as ConstantsURL's); the ones ending in "=" take an id.
    private static final String H5 = getBaseUrl() + "coor/docs/index.html#/h5/";
    public static final String LUCK_DRAW_URL = H5 + "topic/luckDraw";//抽奖
    public static final String REWARD_LIST = H5 + "topic/rewardList";//打赏榜
    public static final String HOT_POINT_ID = H5 + "topic/hotPoint?hotId=";//热点
    public static final String LS_URL_VERSUS = H5 + "live/versus?roomId=";//对阵
    public static final String LS_URL_DATA = H5 + "live/data?roomId=";//数据
    public static final String LS_URL_SITUATION = H5 + "live/situation?roomId=";//赛况
    public static final String LS_URL_EXPONENT = H5 + "live/exponent?roomId=";//指数
}
