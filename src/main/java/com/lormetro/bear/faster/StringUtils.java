package com.lormetro.bear.faster;

import com.blankj.utilcode.util.Utils;

public class StringUtils {

    /**
     * A string resource read through the application, for code that holds no context.
     */
    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }
}
