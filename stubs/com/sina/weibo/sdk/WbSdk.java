// Stands in for the Weibo SDK's WbSdk: installs the app's sign-in settings.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * No Weibo app or server is reachable here, so nothing else happens.
 */
public class WbSdk {

    private static AuthInfo sAuthInfo;

    public static void install(Context context, AuthInfo authInfo) {
        sAuthInfo = authInfo;
    }
}
