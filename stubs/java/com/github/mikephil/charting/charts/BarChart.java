// Stand-in for the charting library's BarChart: plain View keeping its data and axes, drawing simple gradient bars with values and x labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Fill;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {

    private BarData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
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

    public BarData getData() {
        return mData;
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    /**
     * The library recomputes bounds, axes and legend here; this stub only redraws.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Looks only: shadows, zooming and the grid background are not part of the stand-in. */
    public void setDrawBarShadow(boolean enabled) {
    }

    /**
     * Ignored in this stub, which always draws values above the bars; the library can draw them
     * inside.
     */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getDataSetCount() == 0 || mData.getDataSetByIndex(0).getEntryCount() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Only the first data set is drawn, unlike the library, which draws every set.
        IBarDataSet set = mData.getDataSetByIndex(0);
        int count = set.getEntryCount();
        float slot = getWidth() / (float) count;
        float valueSize = mData.getValueTextSize() * density;
        float top = valueSize * 1.5f;
        // This is 0 unless set, whereas the library derives the minimum from the data.
        float min = mAxisLeft.getAxisMinimum();
        float range = Math.max(mData.getYMax() - min, 1f);
        for (int i = 0; i < count; i++) {
            BarEntry entry = set.getEntryForIndex(i);
            float center = (entry.getX() + 0.5f) * slot;
            float half = slot * mData.getBarWidth() / 2f;
            float barTop = getHeight() - (entry.getY() - min) / range * (getHeight() - top);
            mPaint.setShader(null);
            mPaint.setColor(Color.GRAY);
            if (!set.getFills().isEmpty()) {
                Fill fill = set.getFills().get(i % set.getFills().size());
                mPaint.setShader(new LinearGradient(0, barTop, 0, getHeight(),
                        fill.getStartColor(), fill.getEndColor(), Shader.TileMode.CLAMP));
            }
            canvas.drawRect(center - half, barTop, center + half, getHeight(), mPaint);
            mPaint.setShader(null);

            String value = set.getValueFormatter() != null
                    ? set.getValueFormatter().getFormattedValue(entry.getY(), entry, 0, mViewPortHandler)
                    : String.valueOf(entry.getY());
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextSize(valueSize);
            mPaint.setTypeface(mData.getValueTypeface());
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(value, center, barTop - valueSize / 3f, mPaint);

            if (mXAxis.isEnabled() && mXAxis.getValueFormatter() != null) {
                mPaint.setColor(mXAxis.getTextColor());
                mPaint.setTextSize(mXAxis.getTextSize() * density);
                mPaint.setTypeface(mXAxis.getTypeface());
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.save();
                canvas.translate(center, getHeight() - 4 * density);
                canvas.rotate(-mXAxis.getLabelRotationAngle());
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(entry.getX(), mXAxis), 0, 0, mPaint);
                canvas.restore();
            }
        }
    }
}
