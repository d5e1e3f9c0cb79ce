/*
 * Draws a run of styled text on a rounded, filled background box with its own text color.
 */
package com.ixvodor.live.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;  //背景颜色
    private int textColor;  //文字颜色

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves the text width plus 20 px. The font metrics are left untouched, so the line
        // height does not change.
        return ((int) paint.measureText(text, start, end) + 20);
    }

    /*
     * @Description: 重写draw方法
     * @Params: [
     *          canvas 画布,
     *          text 文字,
     *          start 起始位置,
     *          end 结束位置,
     *          x x坐标,
     *          top 控件的上边缘y坐标,
     *          y 基线y坐标,
     *          bottom 控件的底部边缘y坐标,
     *          paint 画笔]
     * @Return: void
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        int color = paint.getColor();  //获取当前文本颜色

        paint.setColor(bgColor);
        // The box spans the text width plus 10 px, which leaves 5 px of padding on each side of
        // the text and 10 px of reserved width after the box. A 40 px word reserves 60 px and gets
        // a box from x to x + 50.
        canvas.drawRoundRect(new RectF(x, top + 1, (int) paint.measureText(text, start, end) + 10 + x, bottom - 1),
                5f, 5f, paint);

        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + 5, y, paint);

        // The paint is shared with the surrounding text, so its original color is restored.
        paint.setColor(color);
    }
}
