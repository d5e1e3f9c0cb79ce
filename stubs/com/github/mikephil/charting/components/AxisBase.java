// Stand-in for MPAndroidChart's AxisBase: the stand-in charts draw no axis lines, grid or labels.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }
}
