// Stand-in for SmartRefreshLayout 1.x DensityUtil: hands on to the 2.x SmartUtil.
package com.scwang.smartrefresh.layout.util;

import com.scwang.smart.refresh.layout.util.SmartUtil;

public class DensityUtil {
    public static int dp2px(float dpValue) {
        return SmartUtil.dp2px(dpValue);
    }

    public static float px2dp(int pxValue) {
        return SmartUtil.px2dp(pxValue);
    }
}
