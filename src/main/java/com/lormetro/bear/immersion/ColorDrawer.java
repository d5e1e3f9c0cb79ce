package com.lormetro.bear.immersion;

import android.graphics.Color;

public class ColorDrawer {

    /**
     * "#RRGGBB" or "#AARRGGBB" to a colour int; throws on a malformed string.
     */
    public static int string2Int(String color) {
        return Color.parseColor(color);
    }
}
