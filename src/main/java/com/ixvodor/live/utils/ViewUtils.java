/*
 * Rounds only the top corners of a view by clipping it to a rounded outline that is taller than
 * the view.
 */
package com.ixvodor.live.utils;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.blankj.utilcode.util.SizeUtils;

public class ViewUtils {


    /**
     * 顶部圆角
     *
     * @param view
     * @param cornerRadiu
     */
    public static void clipTop(View view,int cornerRadiu){
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int curveRadius = SizeUtils.dp2px(cornerRadiu);
                // The rectangle reaches curveRadius pixels below the view, so the rounded bottom
                // corners fall outside and the view's bottom stays square; e.g. a 100 px tall view
                // with a 48 px radius gets an outline down to 148 px. The radius is converted from
                // dp on each outline query.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + curveRadius , curveRadius);
            }
        });

        view.setClipToOutline(true);
    }
}
