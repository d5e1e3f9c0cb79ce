/*
 * Caches color ints by resource id in a static SparseArray, so each id is resolved through the
 * application context only once.
 */
package com.ixvodor.live.utils;

import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.ixvodor.live.base.MyApp;

public class ColorUtil {
    private static SparseArray<Integer> colors = new SparseArray<>();

    public static int getColor(int resId) {
        Integer color = colors.get(resId);
        if (color == null) {
            color = ContextCompat.getColor(MyApp.getInstance(), resId);
            colors.put(resId, color);
        }
        return color;
    }
}
