/*
 * Converts dp to pixels, caching the screen density in a static field on the first call.
 */
package app.ui.timer;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {
    public static float density;

    public static int dip2px(Context ctx, float dp) {
        if (density == 0) {
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            density = dm.density;
        }
        // Adding 0.5 rounds positive results, so 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }
}
