/*
 * Click handler tied to one FragmentValvoLix view, where a fixed position picks the action:
 * positions 0 to 2 show a long hint toast, and position 3 or any other value acts on a CheckBox.
 */
package app.valvolix.listeners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.briterix.ps_gorizont.ui.settings_termo_control.FragmentValvoLix;

public final class ButtonHintClickListener implements View.OnClickListener {
    public final int position;
    public final FragmentValvoLix fragment;

    public ButtonHintClickListener(FragmentValvoLix fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any position other than 0 to 3, negatives included, lands in the default case. Case 3
        // and the default both cast the view, so the view must be a CheckBox or a
        // ClassCastException is thrown.
        switch (this.position) {
            case 0:
                Toast.makeText(this.fragment.getContext(), "Удерживайте кнопку для записи данных ТЕМПЕРАТУР", 1).show();
                return;
            case 1:
                Toast.makeText(this.fragment.getContext(), "Удерживайте кнопку для записи данных ВЛАЖНОСТИ", 1).show();
                return;
            case 2:
                Toast.makeText(this.fragment.getContext(), "Удерживайте кнопку для записи данных ГАЗа", 1).show();
                return;
            case 3:
                // Unchecking this box leaves coSwitch alone, and the default case treats co2Switch
                // the same way.
                if (((CheckBox) view).isChecked()) {
                    this.fragment.coSwitch.setChecked(false);
                }
                return;
            default:
                if (((CheckBox) view).isChecked()) {
                    this.fragment.co2Switch.setChecked(false);
                }
                return;
        }
    }
}
