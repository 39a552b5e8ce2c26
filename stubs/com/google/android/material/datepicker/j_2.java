package com.google.android.material.datepicker;

/**
 * Stand-in for Material's MaterialCalendar as ClickListener case 1 uses it under R8's name j_2:
 * j0 is the visible selector (1 day, 2 year), V(int) sets it; both are non-public in the real
 * class.
 */
public abstract class j_2 {
    public int j0;

    public abstract void V(int selector);
}
