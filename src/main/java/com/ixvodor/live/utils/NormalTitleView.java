package com.ixvodor.live.utils;

import android.content.Context;

/**
 * A tab that keeps its size; only the colour tells the selected one.
 */
public class NormalTitleView extends MySimplePagerTitleView {

    public NormalTitleView(Context context) {
        super(context);
        setSameTS(true);
    }
}
