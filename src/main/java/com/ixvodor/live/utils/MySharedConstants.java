/*
 * Gathers the preference key strings for search histories, the floating window and the video
 * playback switches; the stored values live under these keys.
 */
package com.ixvodor.live.utils;

/**
 * Keys of MySharedPreferences.
 */
public class MySharedConstants {
    public static final String SEARCH_DATA = "search_data";//搜索历史
    public static final String MALL_SEARCH_DATA = "mall_search_data";//商城搜索历史
    public static final String ON_OFF_SHOW_WINDOW = "on_off_show_window";//悬浮窗
    public static final String ON_OFF_FOUR_VIDEO = "on_off_four_video";//移动网络播放视频
    public static final String ON_OFF_BACKSTAGE_PLAY = "on_off_backstage_play";//后台播放
}
