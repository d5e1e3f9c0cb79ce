/*
 * Singleton of thin wrappers over AppShare.send, each aimed at one of two fixed packages with
 * either an image path or page text from AppShare.pageText. A false return means the package is
 * not installed and nothing was sent.
 */
package com.ixvodor.live.thirdparty;

import android.app.Activity;

/**
 * Sharing to QQ (a chat) and to QQ space.
 */
public class QqShare {
    private static final String QQ = "com.tencent.mobileqq";
    private static final String QZONE = "com.qzone";
    private static final QqShare INSTANCE = new QqShare();

    public static QqShare getInstance() {
        return INSTANCE;
    }

    public boolean shareImage(Activity activity, String imagePath) {
        // A null activityClass lets the target app pick its own share screen.
        return AppShare.send(activity, "QQ", QQ, null, null, imagePath);
    }

    public boolean shareQzoneImage(Activity activity, String imagePath) {
        return AppShare.send(activity, "QQ空间", QZONE, null, null, imagePath);
    }

    public boolean shareWeb(Activity activity, String url, String title, String desc) {
        // A null imagePath makes send share the text as plain text.
        return AppShare.send(activity, "QQ", QQ, null, AppShare.pageText(url, title, desc), null);
    }

    public boolean shareQzoneWeb(Activity activity, String url, String title, String desc) {
        return AppShare.send(activity, "QQ空间", QZONE, null, AppShare.pageText(url, title, desc), null);
    }
}
