// Stand-in for Transferee's NumberIndexIndicator: "current/total" at the top of the viewer.
package com.hitomi.tilibrary.style.index;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class NumberIndexIndicator {
    public void attach(FrameLayout parent, ViewPager pager, int total) {
        if (total < 2) return;
        TextView index = new TextView(parent.getContext());
        index.setTextColor(Color.WHITE);
        index.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        lp.topMargin = (int) (24 * parent.getResources().getDisplayMetrics().density);
        parent.addView(index, lp);
        index.setText((pager.getCurrentItem() + 1) + "/" + total);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + "/" + total);
            }
        });
    }
}
