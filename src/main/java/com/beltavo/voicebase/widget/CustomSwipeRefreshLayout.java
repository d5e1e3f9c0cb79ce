/*
 * A SwipeRefreshLayout whose spinner uses the module's main colour.
 */
package com.beltavo.voicebase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltavo.voicebase.R;

/**
 * 下拉刷新，转圈用主题色
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(Context context) {
        // Delegates to the two-argument constructor, so the colour is set in both creation paths.
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.voice_sdk_main_color);
    }
}
