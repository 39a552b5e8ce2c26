package app.dorleno;

import android.view.View;
import android.widget.AdapterView;

import com.briterix.ps_gorizont.ui.settings_wise_light.FragmentDorleNo;

/**
 * Listener on the zone spinner of one row (0 to 7). The selection itself is read when the Wl
 * message is built (ClickAction), so a change needs no further action here.
 */
public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    public final FragmentDorleNo fragment;
    public final int row;

    public SpinnerItemListener(FragmentDorleNo fragment, int row) {
        this.row = row;
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
