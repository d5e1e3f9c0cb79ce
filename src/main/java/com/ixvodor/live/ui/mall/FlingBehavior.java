/*
 * Attaches to a view inside a CoordinatorLayout as an AppBarLayout scrolling behavior. On every
 * dependency change it only logs the parent, child and dependency heights. It does not call the
 * superclass handler.
 */
package com.ixvodor.live.ui.mall;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FlingBehavior extends AppBarLayout.ScrollingViewBehavior {

    public FlingBehavior()
    {
        super();
    }

    /**
     * Used when the behavior is declared in layout XML; the attributes are passed unchanged to the
     * superclass.
     */
    public FlingBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        Log.i("aaccc","CoordinatorLayout measuredHeight>>"+parent.getMeasuredHeight());
        offsetChildAsNeeded(child, dependency);
        // Returning false tells CoordinatorLayout that the child's size or position was not
        // changed.
        return false;
    }

    private void offsetChildAsNeeded(View child, View dependency) {


        Log.i("aaccc","childMeasuredWidth>>"+child.getMeasuredHeight()+"  measuredHeight>>"+dependency.getMeasuredHeight());

    }


}
