// Stand-in for a material date-picker internal (unreachable library code).
package com.google.android.material.datepicker;

public class j_2 {
    public int j0;

    public void G(int mode) {
    }
}
