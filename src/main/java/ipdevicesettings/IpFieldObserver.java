/*
 * Copies observed LiveData values onto the views of one FragmentIPDevices. One instance is built
 * per value, and the kind fixed in the constructor picks the view it writes, so a single class
 * serves the flag and all eight texts.
 */
package ipdevicesettings;

import androidx.lifecycle.Observer;

import com.briterix.ps_gorizont.ui.settings_ip_devices.FragmentIPDevices;

/**
 * kind 0 sets the device checkbox from an Integer (checked only for 1); kinds 1 to 8 put a String
 * into ip1Field to ip8Field.
 */
public final class IpFieldObserver implements Observer {
    public final FragmentIPDevices fragment;
    public final int kind;

    public IpFieldObserver(FragmentIPDevices fragmentIPDevices, int kind) {
        this.kind = kind;
        this.fragment = fragmentIPDevices;
    }

    @Override // Observer
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                // A value that is not an Integer fails the cast, and a null value throws on
                // intValue instead of clearing the box.
                fragment.deviceCheckBox.setChecked(((Integer) obj).intValue() == 1);
                return;
            case 1:
                fragment.ip1Field.setText((String) obj);
                return;
            case 2:
                fragment.ip2Field.setText((String) obj);
                return;
            case 3:
                fragment.ip3Field.setText((String) obj);
                return;
            case 4:
                fragment.ip4Field.setText((String) obj);
                return;
            case 5:
                fragment.ip5Field.setText((String) obj);
                return;
            case 6:
                fragment.ip6Field.setText((String) obj);
                return;
            case 7:
                fragment.ip7Field.setText((String) obj);
                return;
            // Every kind outside 0 to 7 lands here, so 8 and any other number all write ip8Field.
            default:
                fragment.ip8Field.setText((String) obj);
                return;
        }
    }
}
