package app.dorleno;

import android.view.View;
import android.widget.Toast;

import com.briterix.ps_gorizont.R;
import com.briterix.ps_gorizont.ui.settings_wise_light.FragmentDorleNo;

/**
 * Слушатель клика на кнопку Зоны; для прочих номеров выводит подсказку удерживать кнопку для записи
 */
public final class HoldHintClickListener implements View.OnClickListener {
	//number зона
	public final int number;
	/**
	 * Zone buttons are read from the fragment at click time, so they must be bound before the
	 * first click arrives.
	 */
	public final FragmentDorleNo fragment;
	public HoldHintClickListener(FragmentDorleNo fragment, int number) {
		this.number = number;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Zones 0 to 9 form two groups of five, and each zone number matches its field. Zones 0
		// and 5 are the fallbacks. Zones 1 to 4 and 6 to 9 toggle independently within their
		// group.
		switch (number) {
			// Clicking zone 0 always leaves it selected and zones 1 to 4 cleared, whatever their
			// state was before.
			case 0:
				fragment.zone0.setBackgroundResource(R.drawable.mark_on);
				fragment.zone0.setSelected(true);
				fragment.zone0.setBackgroundResource(R.drawable.mark_on);
				fragment.zone1.setSelected(false);
				fragment.zone1.setBackgroundResource(0);
				fragment.zone2.setSelected(false);
				fragment.zone2.setBackgroundResource(0);
				fragment.zone3.setSelected(false);
				fragment.zone3.setBackgroundResource(0);
				fragment.zone4.setSelected(false);
				fragment.zone4.setBackgroundResource(0);
				return;

			case 1:
				if (fragment.zone1.isSelected()) {
					fragment.zone1.setSelected(false);
					fragment.zone1.setBackgroundResource(0);
					// The clicked zone was just cleared, so only the other three are checked.
					// Example: with only zone 1 on, clicking it turns it off and reselects zone 0.
					if (!fragment.zone2.isSelected() && !fragment.zone3.isSelected() && !fragment.zone4.isSelected()) {
						fragment.zone0.setSelected(true);
						fragment.zone0.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.zone1.setSelected(true);
					fragment.zone1.setBackgroundResource(R.drawable.mark_on);
					// Turning a zone on removes only zone 0's mark.
					fragment.zone0.setBackgroundResource(0);
				}
				return;

			case 2:
				if (fragment.zone2.isSelected()) {
					fragment.zone2.setSelected(false);
					fragment.zone2.setBackgroundResource(0);
					if (!fragment.zone1.isSelected() && !fragment.zone3.isSelected() && !fragment.zone4.isSelected()) {
						fragment.zone0.setSelected(true);
						fragment.zone0.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.zone2.setSelected(true);
					fragment.zone2.setBackgroundResource(R.drawable.mark_on);
					fragment.zone0.setBackgroundResource(0);
				}
				return;

			case 3:
				if (fragment.zone3.isSelected()) {
					fragment.zone3.setSelected(false);
					fragment.zone3.setBackgroundResource(0);
					if (!fragment.zone1.isSelected() && !fragment.zone2.isSelected() && !fragment.zone4.isSelected()) {
						fragment.zone0.setSelected(true);
						fragment.zone0.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.zone3.setSelected(true);
					fragment.zone3.setBackgroundResource(R.drawable.mark_on);
					fragment.zone0.setBackgroundResource(0);
				}
				return;

			case 4:
				if (fragment.zone4.isSelected()) {
					fragment.zone4.setSelected(false);
					fragment.zone4.setBackgroundResource(0);
					if (!fragment.zone1.isSelected() && !fragment.zone2.isSelected() && !fragment.zone3.isSelected()) {
						fragment.zone0.setSelected(true);
						fragment.zone0.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.zone4.setSelected(true);
					fragment.zone4.setBackgroundResource(R.drawable.mark_on);
					fragment.zone0.setBackgroundResource(0);
				}
				return;

			// Zone 5 plays the fallback role for zones 6 to 9, with the same rules as zone 0.
			case 5:
				fragment.zone5.setBackgroundResource(R.drawable.mark_on);
				fragment.zone5.setSelected(true);
				fragment.zone5.setBackgroundResource(R.drawable.mark_on);
				fragment.zone6.setSelected(false);
				fragment.zone6.setBackgroundResource(0);
				fragment.zone7.setSelected(false);
				fragment.zone7.setBackgroundResource(0);
				fragment.zone8.setSelected(false);
				fragment.zone8.setBackgroundResource(0);
				fragment.zone9.setSelected(false);
				fragment.zone9.setBackgroundResource(0);
				return;

			case 6:
				if (fragment.zone6.isSelected()) {
					fragment.zone6.setSelected(false);
					fragment.zone6.setBackgroundResource(0);
					if (!fragment.zone7.isSelected() && !fragment.zone8.isSelected() && !fragment.zone9.isSelected()) {
						fragment.zone5.setSelected(true);
						fragment.zone5.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.zone6.setSelected(true);
					fragment.zone6.setBackgroundResource(R.drawable.mark_on);
					fragment.zone5.setBackgroundResource(0);
				}
				return;

			case 7:
				if (fragment.zone7.isSelected()) {
					fragment.zone7.setSelected(false);
					fragment.zone7.setBackgroundResource(0);
					if (!fragment.zone6.isSelected() && !fragment.zone8.isSelected() && !fragment.zone9.isSelected()) {
						fragment.zone5.setSelected(true);
						fragment.zone5.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.zone7.setSelected(true);
					fragment.zone7.setBackgroundResource(R.drawable.mark_on);
					fragment.zone5.setBackgroundResource(0);
				}
				return;

			case 8:
				if (fragment.zone8.isSelected()) {
					fragment.zone8.setSelected(false);
					fragment.zone8.setBackgroundResource(0);
					if (!fragment.zone6.isSelected() && !fragment.zone7.isSelected() && !fragment.zone9.isSelected()) {
						fragment.zone5.setSelected(true);
						fragment.zone5.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.zone8.setSelected(true);
					fragment.zone8.setBackgroundResource(R.drawable.mark_on);
					fragment.zone5.setBackgroundResource(0);
				}
				return;

			case 9:
				if (fragment.zone9.isSelected()) {
					fragment.zone9.setSelected(false);
					fragment.zone9.setBackgroundResource(0);
					if (!fragment.zone6.isSelected() && !fragment.zone7.isSelected() && !fragment.zone8.isSelected()) {
						fragment.zone5.setSelected(true);
						fragment.zone5.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.zone9.setSelected(true);
					fragment.zone9.setBackgroundResource(R.drawable.mark_on);
					fragment.zone5.setBackgroundResource(0);
				}
				return;

			// Any number outside 0 to 9 changes no selection and only shows the hint. The context
			// is taken from the fragment when the click happens.
			default:
				Toast.makeText(fragment.getContext(), "Удерживайте кнопку для записи", Toast.LENGTH_LONG).show();
		}
	}

}
