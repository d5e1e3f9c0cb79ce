// Stand-in for MPAndroidChart's Legend: the stand-in charts draw no legend (the app shows its own).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
