/*
 * Shares to Weibo through AppShare.send with no target screen. init stores the activity that later
 * shares use as their context.
 */
package com.ixvodor.live.thirdparty;

import android.app.Activity;
import android.content.Context;

/**
 * Sharing to Weibo from the screen given to init.
 */
public class WeiBoShare {
    private static final String PACKAGE = "com.sina.weibo";
    private Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public boolean shareImage(Context context, String imagePath) {
        // Falls back to the passed context when init has not run or was given null.
        return AppShare.send(activity != null ? activity : context, "微博", PACKAGE, null, null, imagePath);
    }

    public boolean shareWeb(String url, String title, String desc) {
        // There is no fallback here, so before init the activity handed on is null.
        return AppShare.send(activity, "微博", PACKAGE, null, AppShare.pageText(url, title, desc), null);
    }
}
