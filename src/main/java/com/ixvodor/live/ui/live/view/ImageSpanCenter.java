/*
 * Draws an ImageSpan's drawable centred vertically within its line instead of on the baseline,
 * using the line's top and bottom.
 */
package com.ixvodor.live.ui.live.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ImageSpanCenter extends ImageSpan {
    public ImageSpanCenter(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        try {
            Drawable b = getDrawable();
            canvas.save();
            // Centres within top to bottom. Example: top 0, bottom 60 and a 40-pixel drawable give
            // transY = 10.
            int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        } catch (Exception e) {

        }
    }
}
