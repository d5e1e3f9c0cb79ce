package com.ixvodor.live.ui.liveplayer.view;

import android.content.Context;

import app.ui.timer.DensityUtil;

/**
 * dp 与 sp 转像素：dip2px 同 DensityUtil，另有 sp2px
 */
public class DensityUtils extends DensityUtil {

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
