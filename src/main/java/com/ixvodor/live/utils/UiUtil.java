package com.ixvodor.live.utils;

import com.lormetro.bear.layout.INABadLayout;

public class UiUtil {

    /** Shows the page's empty/error layer with this text over the content. */
    public static void showBadLayout(INABadLayout badLayout, String text) {
        badLayout.setLightContent(text).trigger(INABadLayout.ErrorState.ERROR);
    }
}
