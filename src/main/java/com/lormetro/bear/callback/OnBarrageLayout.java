package com.lormetro.bear.callback;

import android.view.View;

import com.lormetro.bear.entity.Barrage;

/**
 * Fills a barrage's inflated view by hand instead of the adapter's default binding. The view
 * returned is the one that flies across the barrage view.
 */
public interface OnBarrageLayout {
    View barrageLayout(View barrageView, Barrage barrage);
}
