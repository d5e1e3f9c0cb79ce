package com.ixvodor.live.utils;

import android.content.Context;

/**
 * The match calendar's day tab: the selected day is larger and bold.
 */
public class EventPagerTitleView extends MySimplePagerTitleView {

    public EventPagerTitleView(Context context) {
        super(context);
        setBold(true);
    }
}
