// Stand-in for the charting library's Entry: plain x/y point (its icon is not drawn).
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {

    private final float mX;
    private final float mY;

    public Entry(float x, float y, Drawable icon) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
