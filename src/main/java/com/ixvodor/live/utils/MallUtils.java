package com.ixvodor.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.lormetro.bear.immersion.StatusBarUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mall is an H5 site. It is opened with the user's session in its "uir" parameter: the token,
 * the project and the status bar's height (dp), as JSON XOR-ed with the mall's key (XORUtils) and
 * Base64-encoded, the way the mall screens build it.
 */
public class MallUtils {
    private static final String KEY = "YOUR_MALL_XOR_KEY";
    private static final String HTML_NO_TITLE = "com.ixvodor.live.ui.activity.HtmlNoTitleActivity";

    /** The mall's address. */
    public static String getUIRNoID() {
        return Constants.getBaseUrl() + "mall/index.html";
    }

    /** The mall's address up to the session parameter, which the caller appends. */
    public static String getUIR() {
        return getUIRNoID() + "?uir=";
    }

    /** Opens mallUrl (in a page without title bar) with the session for projectId. */
    public static void gotoMall(Context context, String mallUrl, int projectId) {
        JSONObject session = new JSONObject();
        try {
            session.put("token", SignOutUtil.getToken());
            session.put("projectId", projectId);
            float density = context.getResources().getDisplayMetrics().density;
            session.put("height", (int) (StatusBarUtils.getStatusBarHeight(context) / density + 0.5f));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String uir = Base64.encodeToString(XORUtils.encrypt(session.toString().getBytes(), KEY.getBytes()), Base64.NO_WRAP);
        String url = mallUrl.endsWith("uir=") ? mallUrl + uir
                : mallUrl + (mallUrl.contains("?") ? "&" : "?") + "uir=" + uir;
        Bundle bundle = new Bundle();
        bundle.putString("source_page", "商城");
        bundle.putString("title", "商城");
        bundle.putString("url", url);
        bundle.putInt("projectId", projectId);
        Intent intent = new Intent().setClassName(context, HTML_NO_TITLE).putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
