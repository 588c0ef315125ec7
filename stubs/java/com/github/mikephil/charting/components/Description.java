// Stand-in for the charting library's Description: plain component (only its enabled flag is used).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
