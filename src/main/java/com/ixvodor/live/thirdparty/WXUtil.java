/*
 * Shares an image or a web page to WeChat by handing the app's package and a target screen to
 * AppShare.send. The scene number picks that screen, and all callers share the single instance
 * from getInstance.
 */
package com.ixvodor.live.thirdparty;

import android.content.Context;

/**
 * Sharing to WeChat: scene 0 is a chat, scene 1 the moments.
 */
public class WXUtil {
    private static final String PACKAGE = "com.tencent.mm";
    private static final WXUtil INSTANCE = new WXUtil();

    public static WXUtil getInstance() {
        return INSTANCE;
    }

    public boolean shareImage(Context context, int scene, String imagePath) {
        // An image share passes no page text, only the file path.
        return AppShare.send(context, "微信", PACKAGE, screen(scene), null, imagePath);
    }

    public boolean shareWeb(Context context, int scene, String url, String title, String desc) {
        return AppShare.send(context, "微信", PACKAGE, screen(scene), AppShare.pageText(url, title, desc), null);
    }

    /**
     * Any scene other than 1, not only 0, goes to the chat screen; for example, scene 2 also picks
     * ShareImgUI.
     */
    private static String screen(int scene) {
        return scene == 1 ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI";
    }
}
