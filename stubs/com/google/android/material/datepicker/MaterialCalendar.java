// Stand-in for Material's date-picker calendar, its day/year selector (unreachable library code).
package com.google.android.material.datepicker;

public class MaterialCalendar {
    public int selector;

    public void setSelector(int selector) {
    }
}
