package com.ixvodor.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.blankj.utilcode.util.SizeUtils;

/**
 * The draggable short-video button layer. On the home page the bottom tab bar lies over its
 * lower edge, so the button stays above the bar's height.
 */
public class ShortVideoDraggbleGroup extends DraggbleGroup {

    private static final float TAB_BAR_HEIGHT_DP = 50f;

    public ShortVideoDraggbleGroup(Context context) {
        super(context);
    }

    public ShortVideoDraggbleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void isHomePage(boolean homePage) {
        bottomSpace = homePage ? SizeUtils.dp2px(TAB_BAR_HEIGHT_DP) : 0;
    }
}
