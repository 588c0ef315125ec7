// Stand-in for the charting library's AxisBase: plain holder of an axis' label formatter, label count and minimum.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase extends ComponentBase {

    private IAxisValueFormatter mValueFormatter;
    private int mLabelCount;
    private float mAxisMinimum;

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        mValueFormatter = valueFormatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setLabelCount(int labelCount) {
        mLabelCount = labelCount;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setAxisMinimum(float axisMinimum) {
        mAxisMinimum = axisMinimum;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** Looks only: lines and label spacing are not drawn by the stand-in chart. */
    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGranularity(float granularity) {
    }
}
