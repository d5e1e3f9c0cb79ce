package com.ixvodor.live.ui.home;

import android.content.Context;

import com.ixvodor.live.utils.MySimplePagerTitleView;

/**
 * The data centre's tab (and the king centre's): the selected one is bold, at the same size.
 */
public class DataPagerTitleView extends MySimplePagerTitleView {

    public DataPagerTitleView(Context context) {
        super(context);
        setBold(true);
        setSameTS(true);
    }
}
