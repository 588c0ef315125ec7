// Stand-in for the charting library's Fill: plain two-colour vertical gradient for a bar.
package com.github.mikephil.charting.utils;

public class Fill {

    private final int mStartColor;
    private final int mEndColor;

    public Fill(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
    }

    public int getStartColor() {
        return mStartColor;
    }

    public int getEndColor() {
        return mEndColor;
    }
}
