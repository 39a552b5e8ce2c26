/*
 * Sends a relay command when its switch is clicked. Turning the switch on sends the item's
 * commandCode. Turning it off sends commandCode + 1, but only for codes below 100: code 20 sends
 * 20 on and 21 off, while code 120 sends 120 on and nothing off.
 */
package app.alarm.ui;

import android.view.View;
import android.widget.Switch;

import com.briterix.ps_gorizont.ListingObjects;

public final class RelaySwitchClickListener implements View.OnClickListener
{
    public final RelayListAdapter adapter;
    public final Switch toggle;
    public final int groupIndex;
    public final int childIndex;

    public RelaySwitchClickListener(RelayListAdapter adapter, Switch switch1, int i, int j)
    {
        this.adapter = adapter;
        toggle = switch1;
        groupIndex = i;
        childIndex = j;
    }

    @Override
    public final void onClick(View view)
    {
        // A Switch toggles before its OnClickListener runs, so isChecked already reports the new
        // state.
        if( toggle.isChecked() ) {
            ((ListingObjects) adapter.context).sendCommand(((RelayItem)((MenuSection)adapter.groups.get(groupIndex)).items.get(childIndex)).commandCode);
            return;
        }
        if( ((RelayItem)((MenuSection)adapter.groups.get(groupIndex)).items.get(childIndex)).commandCode.intValue() < 100) {
            ListingObjects listingObjects = (ListingObjects) adapter.context;
            RelayItem item = (RelayItem)((MenuSection)adapter.groups.get(groupIndex)).items.get(childIndex);
            int command = item.commandCode.intValue() + 1;
            listingObjects.sendCommand(command);
        }
    }
}
