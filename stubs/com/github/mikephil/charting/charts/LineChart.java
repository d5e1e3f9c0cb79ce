// Stand-in for MPAndroidChart's LineChart: each data set as a line through its entries with a dot on each.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    // The stand-in chart takes no gestures and draws no grid background.
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) return;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        float pad = 0f;
        for (ILineDataSet s : mData.getDataSets()) {
            LineDataSet set = (LineDataSet) s;
            pad = Math.max(pad, dp(set.getCircleRadius() + set.getLineWidth()));
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) return;
        yMin = mAxisLeft.getAxisMinimum(yMin);
        yMax = mAxisLeft.getAxisMaximum(yMax);
        float width = getWidth() - 2 * pad, height = getHeight() - 2 * pad;
        float xSpan = xMax > xMin ? xMax - xMin : 1f, ySpan = yMax > yMin ? yMax - yMin : 1f;
        float shownMax = xMin + (xMax - xMin) * mPhaseX;
        for (ILineDataSet s : mData.getDataSets()) {
            LineDataSet set = (LineDataSet) s;
            List<Entry> entries = set.getEntries();
            Path line = new Path();
            int shown = 0;
            float lastX = 0f;
            for (Entry e : entries) {
                if (e.getX() > shownMax) break;
                lastX = pad + (e.getX() - xMin) / xSpan * width;
                float y = pad + (yMax - e.getY()) / ySpan * height;
                if (shown++ == 0) line.moveTo(lastX, y);
                else line.lineTo(lastX, y);
            }
            if (shown == 0) continue;
            mPaint.setColor(set.getColor(0));
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(lastX, pad + height);
                fill.lineTo(pad + (entries.get(0).getX() - xMin) / xSpan * width, pad + height);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(dp(9));
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < shown; i++) {
                Entry e = entries.get(i);
                float x = pad + (e.getX() - xMin) / xSpan * width, y = pad + (yMax - e.getY()) / ySpan * height;
                mPaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(set.getColor(0));
                    // Values print through String.valueOf, so 12 shows as "12.0"; the library
                    // formats them through the data set's value formatter.
                    canvas.drawText(String.valueOf(e.getY()), x, y - dp(set.getCircleRadius() + 2), mPaint);
                }
            }
        }
    }
}
