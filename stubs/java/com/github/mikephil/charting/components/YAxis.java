// Stand-in for the charting library's YAxis: plain value axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
