// Stand-in for MPAndroidChart's DataSet: entries with their colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected final List<T> mValues;
    protected final String mLabel;
    protected List<Integer> mColors = new ArrayList<>(Collections.singletonList(0xFF8CEAFF));
    protected boolean mDrawValues = true;

    /**
     * Unlike the library's DataSet, whose constructor works out the entries' x and y ranges, this
     * one computes no ranges.
     */
    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<>() : values;
        mLabel = label;
    }

    public List<T> getEntries() {
        return mValues;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setColor(int color) {
        mColors = new ArrayList<>(Collections.singletonList(color));
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    /** The entries here carry no icons, so there are none to draw. */
    public void setDrawIcons(boolean enabled) {
    }
}
