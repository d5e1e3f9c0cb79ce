/*
 * WebView subclass configured for game pages: every constructor runs initSettings, which turns on
 * JavaScript, DOM storage, mixed content, zoom and wide viewport and turns off caching. A JsBridge
 * exposed to page script as "app" forwards its close call to one static OnWebClickListener, so
 * every page reaches whichever listener was set last. loadUrlWithParams builds the address from a
 * UrlParams holder as a query string. The token, anchor id, role and URL fields are plain storage
 * that is read back only through their getters.
 */
package com.lk.games.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GamesWebview extends WebView {

    public String token;
    public String webUrl;
    public String anchorid;
    public int role;
    public Context context;
    /**
     * Static, so every instance shares it and it outlives them; JsBridge reads it through
     * getWebClickListener.
     */
    public static OnWebClickListener webClickListener;

    public interface OnWebClickListener {
        void onWebClick();
    }

    public static class JsBridge {
        public JsBridge(Context context) {
        }

        /**
         * Methods marked JavascriptInterface can be called from page script as app.close(msg);
         * WebView runs such calls on its own bridge thread, not the UI thread.
         */
        @JavascriptInterface
        public void close(String msg) {
            GamesWebview.getWebClickListener().onWebClick();
        }
    }

    public GamesWebview(@NonNull Context context) {
        super(context);
        this.context = context;
        initSettings();
    }

    public GamesWebview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public GamesWebview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    /**
     * Called from each constructor, so every instance has the same settings before any page loads.
     */
    public final void initSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);//设置支持客户端JS交互
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);//开启JS的DOM存储功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from Lollipop onward; ALWAYS_ALLOW lets an https page
            // load http resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Wide viewport together with overview mode honours the page's viewport meta tag and zooms
        // out to fit the content width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);//设置支持丰富页面的缩放方式
        webSettings.setBuiltInZoomControls(true);//设置显示缩放按钮
        // Built-in zoom keeps pinch gestures working while the on-screen zoom buttons stay hidden.
        webSettings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE fetches every resource from the network on each load.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        addJavascriptInterface(new GamesWebview.JsBridge(context), "app");//原生交互宿主
        //设置WebView的Client
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

    }

    public static OnWebClickListener getWebClickListener() {
        return webClickListener;
    }
    public void setTransparent() {
        setBackgroundColor(Color.TRANSPARENT);
        // setBackgroundColor installs the background drawable that getBackground returns here, so
        // the order matters; alpha runs from 0 to 255.
        getBackground().setAlpha(0); // 0~255透明度值
    }
    /**
     * Writes the static field, so it replaces the listener for every instance.
     */
    public void setOnWebClickLister(OnWebClickListener listener) {
        this.webClickListener = listener;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAnchorid() {
        return anchorid;
    }

    public void setAnchorid(String anchorid) {
        this.anchorid = anchorid;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public void loadUrl(@NonNull String url) {
        super.loadUrl(url);
    }

    /**
     * Example: url u, token t, anchorid a, role 2, activityId 5 and activityItemId i give
     * u?token=t&anchorid=a&role=2&activityid=5&activityitemid=i; values are joined as given, and
     * an unset String appears as null.
     */
    public void loadUrlWithParams(UrlParams params) {
        loadUrl(UrlParams.getUrl(params) + "?token=" + UrlParams.getToken(params) + "&anchorid=" + UrlParams.getAnchorid(params) + "&role=" + UrlParams.getRole(params) + "&activityid=" +
                UrlParams.getActivityId(params) + "&activityitemid=" + UrlParams.getActivityItemId(params));
    }

    public void setActivityid(int activityid) {
    }

    /**
     * Plain holder for the query values: setters return this for chaining, and the static getters
     * take the instance as their argument.
     */
    public static class UrlParams {
        public int role;
        public int activityId;
        public String url;
        public String token;
        public String anchorid;
        public String activityItemId;

        public static String getUrl(UrlParams urlParams) {
            return urlParams.url;
        }

        public static String getToken(UrlParams urlParams) {
            return urlParams.token;
        }

        public static String getAnchorid(UrlParams urlParams) {
            return urlParams.anchorid;
        }

        public static int getRole(UrlParams urlParams) {
            return urlParams.role;
        }


        public static int getActivityId(UrlParams urlParams) {
            return urlParams.activityId;
        }

        public static String getActivityItemId(UrlParams urlParams) {
            return urlParams.activityItemId;
        }

        public UrlParams setUrl(String url) {
            this.url = url;
            return this;
        }

        public UrlParams setAnchorid(String anchorid) {
            this.anchorid = anchorid;
            return this;
        }

        public UrlParams setToken(String token) {
            this.token = token;
            return this;
        }

        public UrlParams setRole(int role) {
            this.role = role;
            return this;
        }

        public UrlParams setActivityId(int activityId) {
            this.activityId = activityId;
            return this;
        }

        public UrlParams setActivityItemId(String activityItemId) {
            this.activityItemId = activityItemId;
            return this;
        }


    }


}
