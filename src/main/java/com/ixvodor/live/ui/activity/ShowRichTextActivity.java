/*
 * Renders HTML passed in the intent inside a WebView, with an optional screen title. init first
 * reads the extras, then rewrites the markup, then loads it. onDestroy releases the WebView.
 */
package com.ixvodor.live.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.StateUtils;

public class ShowRichTextActivity extends BaseActivity {
    /**
     * Shown when no non-empty rich_text extra is supplied.
     */
    private String mContent = "暂无数据！";
    private WebView htmlWebView;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateUtils.setLightStatusBar(this,true);
        StateUtils.setStatusBarColor(this,R.color.white);
        setBar(true);
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        if (!TextUtils.isEmpty(bundle.getString("rich_text"))) {
            mContent = bundle.getString("rich_text");
            // Every src=" gets the base URL prepended, so src="/a.png" becomes the base URL
            // followed by /a.png. This is needed because the page is loaded with a null base URL.
            mContent = mContent.replace("src=\"", "src=\"" + Constants.getBaseUrl());
        }
        // May be null; init sets the title only when it is non-empty.
        title = bundle.getString("title");
        Log.e("mContentmContent", "" + mContent);
        Log.e("mContent", title + "---");
    }

    @Override
    protected void init() {
        initIntent();
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        htmlWebView = (WebView) findViewById(R.id.htmlWebView);
        // The inline style caps each image at the WebView width while keeping its aspect ratio.
        String content = mContent.replace("<img", "<img style='max-width:100%;height:auto;'");
        htmlWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        htmlWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        htmlWebView.getSettings().setJavaScriptEnabled(true);
        // 0 is a fully transparent ARGB color, so whatever is behind the WebView shows through.
        htmlWebView.setBackgroundColor(0);
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the field is nulled so it is not
        // reused afterwards.
        if (htmlWebView != null) {
            htmlWebView.destroy();
            htmlWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_rich_text;
    }
}
