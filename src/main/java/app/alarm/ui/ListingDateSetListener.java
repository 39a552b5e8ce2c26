/*
 * Takes the date picked in a DatePickerDialog and stores it on the ListingObjects activity. Mode 0
 * stores it as the start date and any other mode as the end date; both then reopen dialog 2.
 */
package app.alarm.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.briterix.ps_gorizont.ListingObjects;

public final class ListingDateSetListener implements DatePickerDialog.OnDateSetListener
{
    public final int mode;
    public final ListingObjects target;

    public ListingDateSetListener(ListingObjects target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        switch (mode) {
            case 0: {
                target.startYear = year;
                // DatePicker months are zero-based, so adding 1 keeps the stored month in 1 to 12;
                // March arrives as 2 and is saved as 3.
                target.startMonth = monthOfYear + 1;
                target.startDay = dayOfMonth;
                target.showDialog(2);
                break;
            }
            default: {
                target.endYear = year;
                target.endMonth = monthOfYear + 1;
                target.endDay = dayOfMonth;
                target.showDialog(2);
                break;
            }
        }
    }
}
