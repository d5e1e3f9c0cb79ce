/*
 * Reads the default display's pixel size through the application context's WindowManager and tells
 * which half of the screen an x coordinate falls in.
 */
package com.ixvodor.live.ui.liveplayer.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

	public static int getWidth(Context context) {
		int width;
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		return width;
	}

	public static int getHeight(Context context) {
		int height;
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
		return height;
	}

	public static boolean isInRight(Context context, int xInScreen) {
		// Halving uses integer division. With a width of 1080, x = 540 counts as neither right nor
		// left, because both checks are strict.
		return xInScreen > getWidth(context) / 2;
	}

	public static boolean isInLeft(Context context, int xInScreen) {
		return xInScreen < getWidth(context) / 2;
	}
}
