/*
 * Fills a parallelogram path behind the text in onDraw, then lets the TextView draw its own
 * content, using a paint that starts transparent.
 */
package com.ixvodor.live.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn on a parallelogram: the top edge is shifted right by the offset, the bottom edge
 * left by it. setBgColor fills the shape.
 */
public class ParallelogramTextView extends AppCompatTextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mOffset;

    public ParallelogramTextView(Context context) {
        this(context, null);
    }

    public ParallelogramTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Transparent by default, so no shape shows behind the text until setBgColor is called.
        mPaint.setColor(Color.TRANSPARENT);
    }

    public void setOffset(int offset) {
        mOffset = offset;
        invalidate();
    }

    public void setBgColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mPath.reset();
        // With width 100, height 40 and offset 10, the corners are (10,0), (100,0), (90,40) and
        // (0,40).
        mPath.moveTo(mOffset, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(w - mOffset, h);
        mPath.lineTo(0, h);
        mPath.close();
        // The path is drawn before super.onDraw so the text lands on top of the shape.
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
