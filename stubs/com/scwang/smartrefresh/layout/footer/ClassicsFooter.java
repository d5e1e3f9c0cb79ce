// Stand-in for SmartRefreshLayout 1.x ClassicsFooter: the 2.x ClassicsFooter under its 1.x name.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
    }

    @Override
    public ClassicsFooter setFinishDuration(int delay) {
        super.setFinishDuration(delay);
        return this;
    }

    @Override
    public ClassicsFooter setDrawableSize(float dp) {
        super.setDrawableSize(dp);
        return this;
    }

    @Override
    public ClassicsFooter setTextSizeTitle(float size) {
        super.setTextSizeTitle(size);
        return this;
    }
}
