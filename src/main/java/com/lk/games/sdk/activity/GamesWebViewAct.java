/*
 * Full-screen activity that shows one web page in a GamesWebview, taking the address from the
 * "url" intent extra. onCreate lays the window out edge to edge with a transparent status bar,
 * inflates the layout and hands over to initViews. initViews loads the page and wires up the ways
 * to close: the page's JavaScript close call through the web view's listener, the back icon or
 * Back key once web history runs out, and a broadcast carrying the close action. onDestroy tears
 * the web view down and unregisters the receiver that initViews registered.
 */
package com.lk.games.sdk.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lk.games.sdk.R;
import com.lk.games.sdk.view.GamesWebview;

public class GamesWebViewAct extends AppCompatActivity {

    public String url;
    public GamesWebview webView;

    public ImageView closeButton;
    /**
     * Static accessor used by the back handlers to reach the given activity's web view; it returns
     * null once onDestroy has released it.
     */
    public static GamesWebview getWebView(GamesWebViewAct gamesWebViewAct) {
        return gamesWebViewAct.webView;

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, because requesting one after
        // content is set throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentFitsSystemWindows(this, false);
        setTransparentStatusBar(this);
        setContentView(R.layout.act_games_webview);
        // An intent with onClose set to true asks the activity to close at once; finish only
        // schedules the close, so initViews below still runs.
        if(getIntent() != null && getIntent().getBooleanExtra("onClose", false)){
            finish();
        }
        initViews();
    }

    /**
     * 全屏的时候，设置顶部空着
     *
     * @param activity
     * @param fitSystemWindows
     */
    public static void setContentFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Takes the first child of the framework content frame, which is the root of the
            // inflated layout; if there is no child yet, nothing changes.
            ViewGroup contentViews = activity.findViewById(android.R.id.content);
            if (contentViews.getChildCount() > 0) {
                ViewGroup contentView = (ViewGroup) contentViews.getChildAt(0);
                if (contentView != null) {
                    //注意不是设置 ContentView 的 FitsSystemWindows, 而是 ContentView 的第一个子 View . 预留出系统 View 的空间.
                    contentView.setFitsSystemWindows(fitSystemWindows);
                }
            }
        }
    }

    /**
     * 修改状态栏为全透明
     *
     * @param activity
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = activity.getWindow();
            final View decorView = window.getDecorView();
            // LAYOUT_FULLSCREEN lets content draw under the status bar and LAYOUT_STABLE keeps
            // insets steady; this value replaces the decor visibility set earlier.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            // The window must draw system bar backgrounds for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            final int statusBarFlag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= statusBarFlag;
            window.setAttributes(attributes);
        }
    }

    public final void initViews() {
        webView = findViewById(R.id.webview);
        if(getIntent() != null){
            url = getIntent().getStringExtra("url");
        }
        webView.loadUrl(url);
        // GamesWebview stores this listener statically and fires it when the page's script calls
        // close, which closes this activity.
        webView.setOnWebClickLister(new GamesWebview.OnWebClickListener() {
            @Override
            public void onWebClick() {
                GamesWebViewAct.this.finish();
            }
        });

        closeButton = findViewById(R.id.iv_back);
        // The back icon steps back through web history first and closes the activity only when
        // there is no page to return to.
        closeButton.setOnClickListener(v -> {

            if (getWebView(GamesWebViewAct.this).canGoBack()) {
                getWebView(GamesWebViewAct.this).goBack();
            } else {
               finish();
            }
        });
        // Registered here and unregistered in onDestroy; the action must match the one
        // CloseActivityReceiver checks.
        closeReceiver = new CloseActivityReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lk.games.close.activity"); // 自定义Action名称
        registerReceiver(closeReceiver, filter);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Loading is stopped and JavaScript switched off before destroy, so the page runs no
            // more script during teardown; the field is cleared only if destroy returns normally.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // closeReceiver is null only if initViews never reached the registration.
        if(closeReceiver != null){
            unregisterReceiver(closeReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With web history, Back navigates back and consumes the event; otherwise the activity
        // finishes and the key is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getWebView(GamesWebViewAct.this).canGoBack()) {
                getWebView(GamesWebViewAct.this).goBack();
                return true;
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    public CloseActivityReceiver closeReceiver;

    /**
     * It is an inner class, so finish acts on the enclosing activity; it re-checks the action that
     * the filter already limits it to.
     */
    public class CloseActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lk.games.close.activity")) {
                // 关闭当前Activity
                finish();
            }
        }
    }
}
