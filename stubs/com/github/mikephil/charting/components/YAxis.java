// Stand-in for MPAndroidChart's YAxis: its range, when set, scales the chart's values.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private Float mAxisMinimum, mAxisMaximum;

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    /** Labels are not drawn by the stand-in charts. */
    public void setLabelCount(int count) {
    }

    public float getAxisMinimum(float dataMin) {
        return mAxisMinimum != null ? mAxisMinimum : dataMin;
    }

    public float getAxisMaximum(float dataMax) {
        return mAxisMaximum != null ? mAxisMaximum : dataMax;
    }
}
