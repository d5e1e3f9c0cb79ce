// Stand-in for MPAndroidChart's Entry.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    /** {@code data} is a payload of the caller's that the charts here do not read. */
    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
