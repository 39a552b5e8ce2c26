package app.alarm.status;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner adapter over a fixed label array, one list item per label.
 */
public final class SpinnerArrayAdapter extends ArrayAdapter<String> {
    public final int kind;

    public SpinnerArrayAdapter(Context context, String[] labels, int kind) {
        super(context, android.R.layout.simple_spinner_item, labels);
        this.kind = kind;
    }
}
