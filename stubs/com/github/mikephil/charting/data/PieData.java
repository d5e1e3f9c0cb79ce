// Stand-in for MPAndroidChart's PieData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {
    private final PieDataSet mDataSet;
    private PercentFormatter mFormatter;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        mFormatter = formatter;
    }

    /**
     * Not in the library's PieData; without a formatter it gives the raw float.
     */
    public String format(float value) {
        return mFormatter != null ? mFormatter.getFormattedValue(value) : String.valueOf(value);
    }

    public void setDrawValues(boolean enabled) {
        mDataSet.setDrawValues(enabled);
    }
}
