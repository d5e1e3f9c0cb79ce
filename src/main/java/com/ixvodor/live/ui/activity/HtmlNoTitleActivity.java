/*
 * Reuses the web page of HtmlCYJActivity. Once the parent has built the screen, it hides the title
 * bar and then calls setBar(false).
 */
package com.ixvodor.live.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.ixvodor.live.R;

/**
 * 没有标题栏的网页(商城):网页自己画标题,状态栏高度在url里传给它。
 */
public class HtmlNoTitleActivity extends HtmlCYJActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.htmlTitleBar).setVisibility(View.GONE);
        setBar(false);
    }
}
