// Stand-in for the charting library's Legend: plain component (only its enabled flag is used).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
