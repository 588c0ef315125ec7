// Stand-in for the charting library's ViewPortHandler: plain handle on the chart's drawing area, passed to value formatters.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
