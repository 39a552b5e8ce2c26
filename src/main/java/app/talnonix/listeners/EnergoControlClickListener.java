/*
 * Handles short taps on the energy-control screen's counter inputs and submit actions, choosing
 * the behaviour by the integer mode passed at construction. For the four input modes it only shows
 * a hint toast while the field is not yet editable, because editing is unlocked by a long press in
 * EnergoControlLongClickListener. For the two submit modes it shows a hint and makes both inputs
 * of that counter non-editable by touch.
 */
package app.talnonix.listeners;

import android.view.View;
import android.widget.Toast;

import com.briterix.ps_gorizont.ui.settings_energo_control.FragmentEnergoControl;

public final class EnergoControlClickListener implements View.OnClickListener {
    public final FragmentEnergoControl fragment;

    /**
     * Selects the target: 0 and 1 are the first counter's day and night inputs, 2 its submit
     * action, 3 and 4 the second counter's inputs, and any other value the second counter's submit
     * action.
     */
    public final int mode;

    public EnergoControlClickListener(FragmentEnergoControl fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (mode){
            case 0:
                if (!fragment.dayCounter1Input.isFocusableInTouchMode()) {
                    Toast.makeText(fragment.getContext(), "Удерживайте для изменения показаний", Toast.LENGTH_SHORT).show();
                }
                break;

            case 1:
                if (!fragment.nightCounter1Input.isFocusableInTouchMode()) {
                    Toast.makeText(fragment.getContext(), "Удерживайте для изменения показаний", Toast.LENGTH_SHORT).show();
                }
                break;

            // A tap on the submit action never sends anything; it only locks both first-counter
            // inputs, so editing must be unlocked again by a long press.
            case 2:
                Toast.makeText(fragment.getContext(), "Удерживайте кнопку для записи показаний", Toast.LENGTH_SHORT).show();
                fragment.dayCounter1Input.setFocusableInTouchMode(false);
                fragment.nightCounter1Input.setFocusableInTouchMode(false);
                break;

            case 3:
                if (!fragment.dayCounter2Input.isFocusableInTouchMode()) {
                    Toast.makeText(fragment.getContext(), "Удерживайте для изменения показаний", Toast.LENGTH_SHORT).show();
                }
                break;

            case 4:
                if (!fragment.nightCounter2Input.isFocusableInTouchMode()) {
                    Toast.makeText(fragment.getContext(), "Удерживайте для изменения показаний", Toast.LENGTH_SHORT).show();
                }
                break;

            // Every mode other than 0 to 4 lands here and is handled as the second counter's
            // submit action.
            default:
                Toast.makeText(fragment.getContext(), "Удерживайте кнопку для записи показаний", Toast.LENGTH_SHORT).show();
                fragment.dayCounter2Input.setFocusableInTouchMode(false);
                fragment.nightCounter2Input.setFocusableInTouchMode(false);
        }
    }
}
