/*
 * An EditText that draws its hint itself, right-aligned and vertically centred, while the text is
 * empty. init moves the hint into mHint and clears the real one, and onDraw paints mHint with
 * mHintPaint in the current hint colour.
 */
package com.beltavo.voicebase.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Des: 默认hint居左, 此处改成hint展示在居右.
 */
public class FixedCursorEditText extends AppCompatEditText {
    private CharSequence mHint;
    private Paint mHintPaint;
    private int mCurHintTextColor;

    public FixedCursorEditText(Context context) {
        this(context, null);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mHint = getHint();
        // Clearing the real hint stops the base class from also drawing it on the left.
        setHint("");
        mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mHintPaint.setTextSize(getTextSize());
        mHintPaint.setTextAlign(Paint.Align.RIGHT);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //没有输入文字的时候重新绘制hint
        if (!TextUtils.isEmpty(mHint) && TextUtils.isEmpty(getText())) {
            canvas.save();


            ColorStateList hintColors = getHintTextColors();
            if (hintColors != null) {
                // Follows state changes such as focus; 0 is used when no colour matches the state.
                int curHint = hintColors.getColorForState(getDrawableState(), 0);
                if (curHint != mCurHintTextColor) {
                    mCurHintTextColor = curHint;
                    mHintPaint.setColor(curHint);
                }
            }
            Paint.FontMetricsInt fontMetrics = mHintPaint.getFontMetricsInt();
            // Centres the text box vertically, with top negative; e.g. height 100, top -30, bottom
            // 8 gives (100 - 8 - 30) / 2 + 30 = 61.
            int  baseline = (getHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            // With right alignment x is the hint's right edge; adding scrollX offsets the canvas
            // scroll so the hint stays at the right padding.
            canvas.drawText(mHint, 0, mHint.length(), getWidth() - getPaddingRight() + getScrollX(), baseline, mHintPaint);
            canvas.restore();
        }
    }
}
