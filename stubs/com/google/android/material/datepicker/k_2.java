package com.google.android.material.datepicker;

import android.widget.Button;

/**
 * Stand-in for Material's MaterialDatePicker as ClickListener case 2 uses it under R8's name k_2:
 * M0 is the confirm button, Y() the date selector; both are private in the real class.
 */
public abstract class k_2 {
    public Button M0;

    public abstract Object Y();
}
