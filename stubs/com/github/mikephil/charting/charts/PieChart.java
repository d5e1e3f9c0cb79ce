// Stand-in for MPAndroidChart's PieChart: slices by share of the total, around a hole.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues;
    private boolean mDrawEntryLabels = true;
    private float mHoleRadiusPercent = 50f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /** The stand-in chart takes no gestures, so it neither turns nor highlights on a tap. */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** Nothing is ever highlighted here (taps take no effect), so there is nothing to set or undo. */
    public void highlightValues(Object[] highs) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) return;
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (PieEntry e : set.getEntries()) total += e.getValue();
        if (total <= 0f) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - dp(2);
        float hole = radius * mHoleRadiusPercent / 100f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntries().size(); i++) {
            float sweep = set.getEntries().get(i).getValue() / total * 360f * mPhaseY;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        // Only the solid hole is drawn; by default the library also draws a half-transparent ring
        // just outside the hole, at 55% of the radius, which this stub leaves out.
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, hole, mPaint);
        if (!set.isDrawValuesEnabled()) return;
        mPaint.setTextSize(dp(13));
        mPaint.setTextAlign(Paint.Align.CENTER);
        angle = 270f;
        for (PieEntry e : set.getEntries()) {
            float sweep = e.getValue() / total * 360f * mPhaseY;
            double middle = Math.toRadians(angle + sweep / 2f);
            float r = (radius + hole) / 2f;
            float x = cx + (float) (r * Math.cos(middle)), y = cy + (float) (r * Math.sin(middle));
            mPaint.setColor(Color.WHITE);
            canvas.drawText(mData.format(mUsePercentValues ? e.getValue() / total * 100f : e.getValue()), x, y, mPaint);
            if (mDrawEntryLabels && e.getLabel() != null) canvas.drawText(e.getLabel(), x, y + mPaint.getTextSize(), mPaint);
            angle += sweep;
        }
    }
}
