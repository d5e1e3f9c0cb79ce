// Stands in for Geetest's GT3GeetestUtils (custom flow).
package com.geetest.sdk;

import android.content.Context;

/**
 * The stand-in has no captcha page to show, so no check is ever solved: after the app's API1 request
 * the listener hears onFailed (API1 gave nothing, or the captcha cannot be shown), never a result or
 * success.
 */
public class GT3GeetestUtils {

    private GT3ConfigBean mConfig;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        mConfig = config;
    }

    /** Starts a check: the app is asked to make the API1 request. */
    public void startCustomFlow() {
        mConfig.listener.onButtonClick();
    }

    /** Called by the app with the API1 answer set on the config. */
    public void getGeetest() {
        if (mConfig.api1Json == null) {
            mConfig.listener.onFailed(new GT3ErrorBean("api1", "no captcha parameters from the server"));
        } else {
            mConfig.listener.onFailed(new GT3ErrorBean("view", "the captcha page cannot be shown"));
        }
    }

    // The result dialogs close the captcha window; the stand-in opens none.

    public void showSuccessDialog() {
    }

    public void showFailedDialog() {
    }
}
