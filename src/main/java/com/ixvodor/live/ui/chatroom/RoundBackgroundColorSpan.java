/*
 * A ReplacementSpan that draws its text inside a filled rounded rectangle, widening the span so
 * the background has padding on both sides and restoring the paint colour afterwards.
 */
package com.ixvodor.live.ui.chatroom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.Log;

/**
 * <pre>
 *     desc  : 自定义圆角文字
 * </pre>
 */

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;
    private Context mYcontext;
    public RoundBackgroundColorSpan(Context context, int bgColor, int textColor) {
        super();
        mYcontext = context;
        this.bgColor = bgColor;
        this.textColor = textColor;
    }
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Extra width is px2Dp(16): at density 2, 16 / 2 + 0.5 = 8.5, truncated to 8 px.
        return (int) paint.measureText(text, start, end)+px2Dp(mYcontext, 16.0f);

    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(bgColor);
        Log.i("drawdraw",px2Dp(mYcontext, 13.0f)+"--"+bottom);
        // At density 2 the box runs from top + 2 to top + 32 with corner radius 5, since px2Dp(3)
        // = 2, dip2px(16) = 32 and px2Dp(10) = 5.
        canvas.drawRoundRect(new RectF(x, top+px2Dp(mYcontext, 3.0f), (int) paint.measureText(text, start, end)+px2Dp(mYcontext, 16.0f) + x, top+dip2px(mYcontext, 16.0f)), px2Dp(mYcontext, 10.0f), px2Dp(mYcontext, 10.0f), paint);        //画背景
        paint.setColor(textColor);
        // Text starts px2Dp(8) in, which is 4 px at density 2, half of the 8 px of extra width, so
        // the padding is equal on both sides.
        canvas.drawText(text, start, end, x+px2Dp(mYcontext, 8.0f), y, paint);        //画文本
        // The Paint is shared with the rest of the text line, so its original colour is put back.
        paint.setColor(color);
    }
    /**
     * 根据手机分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 16 dp at density 1.5
        // gives 24.5, then 24.
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2Dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Divides by density and rounds the same way, e.g. 10 at density 3 gives 3.33 + 0.5, then
        // 3.
        return (int) (pxValue / scale + 0.5f);
    }
}
