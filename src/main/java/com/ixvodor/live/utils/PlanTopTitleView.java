package com.ixvodor.live.utils;

import android.content.Context;

/**
 * The plans page's tab: the selected one is larger and bold.
 */
public class PlanTopTitleView extends MySimplePagerTitleView {

    public PlanTopTitleView(Context context) {
        super(context);
        setBold(true);
    }
}
