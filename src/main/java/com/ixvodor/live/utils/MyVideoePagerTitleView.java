package com.ixvodor.live.utils;

import android.content.Context;

/**
 * The video page's tab: the selected one is larger.
 */
public class MyVideoePagerTitleView extends MySimplePagerTitleView {

    public MyVideoePagerTitleView(Context context) {
        super(context);
    }
}
