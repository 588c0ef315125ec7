// Stand-in for the charting library's AxisBase: plain holder of an axis' label formatter and minimum.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase extends ComponentBase {

    private IAxisValueFormatter mValueFormatter;
    private float mAxisMinimum;

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        mValueFormatter = valueFormatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setAxisMinimum(float axisMinimum) {
        mAxisMinimum = axisMinimum;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** Looks only: the stand-in chart draws one label per bar and no axis or grid lines. */
    public void setLabelCount(int labelCount) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGranularity(float granularity) {
    }
}
