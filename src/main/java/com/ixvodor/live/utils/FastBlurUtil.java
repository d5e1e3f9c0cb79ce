package com.ixvodor.live.utils;

import android.graphics.Bitmap;

/**
 * A box blur done in Java, for backgrounds made from a cover image.
 */
public class FastBlurUtil {

    /**
     * A blurred copy of bitmap: each pixel becomes the mean of its square of 2 * radius + 1 pixels
     * (edges repeat). The copy is shrunk by radius first, which keeps it quick; the view scales it.
     */
    public static Bitmap toBlur(Bitmap bitmap, int radius) {
        int scale = Math.max(1, radius);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / scale),
                Math.max(1, bitmap.getHeight() / scale), true);
        int w = small.getWidth();
        int h = small.getHeight();
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.max(1, radius / scale + 1);
        int[] pass = blur(pixels, w, h, r, true);
        int[] out = blur(pass, w, h, r, false);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    // One direction of the box blur: along rows when horizontal, else along columns.
    private static int[] blur(int[] in, int w, int h, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0;
                for (int k = -r; k <= r; k++) {
                    int j = Math.min(length - 1, Math.max(0, i + k));
                    int p = horizontal ? in[line * w + j] : in[j * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                }
                int n = 2 * r + 1;
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
            }
        }
        return out;
    }
}
