// Stands in for Geetest's GT3Listener: the steps of a captcha check, as the SDK reports them.
package com.geetest.sdk;

public interface GT3Listener {

    void onApi1Result(String result);

    void onDialogReady(String url);

    void onDialogResult(String result);

    void onApi2Result(String result);

    void onStatistics(String result);

    /** 1: the close button, 2: a tap outside the captcha. */
    void onClosed(int num);

    void onSuccess(String result);

    void onFailed(GT3ErrorBean errorBean);

    /** Custom flow: the app makes the first (API1) request itself. */
    void onButtonClick();
}
