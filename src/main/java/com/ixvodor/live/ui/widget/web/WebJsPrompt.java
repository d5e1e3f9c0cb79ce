package com.ixvodor.live.ui.widget.web;

import android.app.Activity;
import android.webkit.JsPromptResult;

import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.SignOutUtil;

import org.json.JSONObject;

/**
 * The bridge pages reach through window.prompt: the prompt message is a JSON object whose
 * "method" names what the app should do. getToken and getUserId answer the logged-in user's
 * token and id (empty when logged out), login opens the login screen and close finishes the
 * page's activity. Any other message is left to the web view.
 */
public class WebJsPrompt {

    private final Activity mActivity;

    public WebJsPrompt(Activity activity) {
        mActivity = activity;
    }

    /**
     * @return true when the message was one of the bridge's, and result has been answered.
     */
    public boolean handleJsInterface(String message, JsPromptResult result) {
        String method;
        try {
            method = new JSONObject(message).optString("method");
        } catch (Exception e) {
            return false;
        }
        switch (method) {
            case "getToken":
                result.confirm(SignOutUtil.getIsLogin() ? SignOutUtil.getToken() : "");
                return true;
            case "getUserId":
                result.confirm(SignOutUtil.getIsLogin() ? SignOutUtil.getUserId() : "");
                return true;
            case "login":
                result.confirm();
                if (mActivity != null) {
                    IntentStart.starLogin(mActivity);
                }
                return true;
            case "close":
                result.confirm();
                if (mActivity != null) {
                    mActivity.finish();
                }
                return true;
            default:
                return false;
        }
    }

}
