package com.ixvodor.live.ui.widget.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ixvodor.live.utils.AndroidBug5497Workaround;

/**
 * The app's in-page browser: a WebView filling this layout with a thin progress bar on top.
 * Pages load with JavaScript and DOM storage on, prompts go through WebJsPrompt, and the
 * listener hears the page's title, history changes and file choosers.
 */
public class HtmlWebView extends FrameLayout {

    private final WebView mWebView;
    private final ProgressBar mProgressBar;
    private final WebJsPrompt mWebJsPrompt;
    private OnHtmlListener mOnHtmlListener;
    private String mHtml5Url;
    /** Whether the window is resized for the keyboard (AndroidBug5497Workaround); on by default. */
    private boolean mBug5497Workaround = true;

    public HtmlWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public HtmlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
        mWebJsPrompt = new WebJsPrompt(context instanceof Activity ? (Activity) context : null);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setTextZoom(100);
        settings.setUserAgentString(settings.getUserAgentString() + "kinglive/Android");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Web pages stay in this view; other schemes are not followed.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(GONE);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (mOnHtmlListener != null) {
                    mOnHtmlListener.goBack();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mOnHtmlListener != null && !TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    mOnHtmlListener.setTitle(title);
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if (mWebJsPrompt.handleJsInterface(message, result)) {
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mOnHtmlListener == null) {
                    return false;
                }
                mOnHtmlListener.onMyShowFileChooser(webView, filePathCallback, fileChooserParams);
                return true;
            }

            // Called by WebViews before Android 5.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                if (mOnHtmlListener != null) {
                    mOnHtmlListener.openMyFileChooser(uploadFile, acceptType, capture);
                }
            }
        });
    }

    public void setOnHtmlListener(OnHtmlListener listener) {
        mOnHtmlListener = listener;
    }

    public void isAndroidBug5497Workaround(boolean workaround) {
        mBug5497Workaround = workaround;
    }

    public void setHtml5Url(String url) {
        mHtml5Url = url;
        if (mBug5497Workaround && getContext() instanceof Activity) {
            AndroidBug5497Workaround.assistActivity((Activity) getContext());
            mBug5497Workaround = false;
        }
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /** Loads the page again: the current one, or the first url if none has loaded. */
    public void again() {
        if (!TextUtils.isEmpty(mWebView.getUrl())) {
            mWebView.reload();
        } else if (!TextUtils.isEmpty(mHtml5Url)) {
            mWebView.loadUrl(mHtml5Url);
        }
    }

    public boolean getCanGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    /** Asks the page to show its draw record (the lottery pages). */
    public void showDrawRecord() {
        callJs("showDrawRecord()");
    }

    /** Tells the quiz page that the quiz data changed, so it fetches it again. */
    public void changeQuizData() {
        callJs("changeQuizData()");
    }

    private void callJs(String call) {
        mWebView.evaluateJavascript("javascript:" + call, null);
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * What the hosting screen does for the page.
     */
    public interface OnHtmlListener {
        /** The page history changed; getCanGoBack tells whether there is a page to go back to. */
        void goBack();

        void setTitle(String title);

        void setShareView(boolean isShowShareView);

        void onMyShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams fileChooserParams);

        void openMyFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);

        /** The page asks for pull-to-refresh to be turned off. */
        void disableFresh();
    }
}
