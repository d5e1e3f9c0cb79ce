package com.ixvodor.live.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title that, when selected, takes the selected colour, grows by a fifth (unless the sizes
 * are kept the same with setSameTS) and turns bold (with setBold).
 */
public class MySimplePagerTitleView extends SimplePagerTitleView {
    private boolean bold;
    private boolean sameTS;
    private float normalSize = -1;

    public MySimplePagerTitleView(Context context) {
        super(context);
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setSameTS(boolean sameTS) {
        this.sameTS = sameTS;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (normalSize < 0) {
            normalSize = getTextSize();
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, sameTS ? normalSize : normalSize * 1.2f);
        setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (normalSize >= 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
        }
        setTypeface(Typeface.DEFAULT);
    }
}
