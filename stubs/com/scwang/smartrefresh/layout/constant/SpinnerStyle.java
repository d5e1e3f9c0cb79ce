// Stand-in for SmartRefreshLayout 1.x SpinnerStyle: 2.x styles under their 1.x name (the layout maps them by ordinal).
package com.scwang.smartrefresh.layout.constant;

public class SpinnerStyle extends com.scwang.smart.refresh.layout.constant.SpinnerStyle {
    public static final SpinnerStyle Translate = new SpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Translate);

    private SpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle style) {
        super(style.ordinal, style.front, style.scale);
    }
}
