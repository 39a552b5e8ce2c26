/*
 * Forces a NumberPicker back into 11 to 120 at each scroll state change: 130 becomes 120, 5
 * becomes 11, and 60 is left alone.
 */
package app.valvolix.listeners;

import android.widget.NumberPicker;

public final class ClampingScrollListener implements NumberPicker.OnScrollListener {
    @Override
    public final void onScrollStateChange(NumberPicker picker, int scrollState) {
        if (picker.getValue() > 120) {
            picker.setValue(120);
        }

        if (picker.getValue() < 11) {
            picker.setValue(11);
        }
    }
}
