/*
 * Reads the display size from a context's resources and sizes views from dimension resources. The
 * width and height methods all go through metrics, so they report the current display metrics in
 * pixels; getScreenWidth gives the same value as getDeviceWidth.
 */
package com.lormetro.bear.faster;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class ScreenUtils {

    public static int getDeviceWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getDeviceWidth(context);
    }

    /**
     * Makes the view as wide as its parent and as high as the dimension resource.
     */
    public static void setLayoutParamsHeightMatch(View view, int dimenRes) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = view.getResources().getDimensionPixelSize(dimenRes);
        // A view not yet added to a parent can have no layout params, so fresh ones are made with
        // the same width and height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
