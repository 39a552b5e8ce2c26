/*
 * Keeps two groups of zone buttons on the fragment in a consistent highlight state when one of
 * them is clicked. Numbers 0–4 form one group and 5–9 the other. In each group the first button (0
 * or 5) is a reset that selects itself and clears the other four, and the other four toggle on
 * their own. When a toggle is switched off and none of its group's four remains selected, the
 * reset button is selected again. Any other number shows a long toast instead. All state lives in
 * the selected flags and backgrounds of the fragment's button views.
 */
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
	 * Fragment whose public zone button fields are read and changed on every click; those fields
	 * must already hold views, or the first click throws a NullPointerException.
	 */
	public final FragmentDorleNo fragment;
	/**
	 * The number is fixed here and alone decides which branch runs on every click, whatever view
	 * is later passed to onClick.
	 */
	public HoldHintClickListener(FragmentDorleNo fragment, int number) {
		this.number = number;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// The clicked view is not consulted; each handled case returns after its changes, so only
		// one branch runs per click.
		switch (number) {
			// Reset of the first group: button 0 is selected and given the mark_on background, and
			// 1–4 are deselected with their background removed by resource 0. For example, with 2
			// and 4 selected, a click here leaves only 0 marked.
			case 0:
				fragment.zoneButton0.setBackgroundResource(R.drawable.mark_on);
				fragment.zoneButton0.setSelected(true);
				fragment.zoneButton0.setBackgroundResource(R.drawable.mark_on);
				fragment.zoneButton1.setSelected(false);
				fragment.zoneButton1.setBackgroundResource(0);
				fragment.zoneButton2.setSelected(false);
				fragment.zoneButton2.setBackgroundResource(0);
				fragment.zoneButton3.setSelected(false);
				fragment.zoneButton3.setBackgroundResource(0);
				fragment.zoneButton4.setSelected(false);
				fragment.zoneButton4.setBackgroundResource(0);
				return;

			case 1:
				// Toggle rule: a selected button 1 is switched off, and an unselected one is
				// switched on.
				if (fragment.zoneButton1.isSelected()) {
					fragment.zoneButton1.setSelected(false);
					fragment.zoneButton1.setBackgroundResource(0);
					// Only when 2, 3 and 4 are also unselected does the group fall back to button
					// 0. For example, with only 1 selected, clicking 1 brings back 0.
					if (!fragment.zoneButton2.isSelected() && !fragment.zoneButton3.isSelected() && !fragment.zoneButton4.isSelected()) {
						fragment.zoneButton0.setSelected(true);
						fragment.zoneButton0.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.zoneButton1.setSelected(true);
					fragment.zoneButton1.setBackgroundResource(R.drawable.mark_on);
					// Selecting a toggle clears only button 0's background; its selected flag is
					// left as it was.
					fragment.zoneButton0.setBackgroundResource(0);
				}
				return;

			// Cases 2–4 apply case 1's rule to their own button, each checking the other three of
			// 1–4 before falling back to button 0.
			case 2:
				if (fragment.zoneButton2.isSelected()) {
					fragment.zoneButton2.setSelected(false);
					fragment.zoneButton2.setBackgroundResource(0);
					if (!fragment.zoneButton1.isSelected() && !fragment.zoneButton3.isSelected() && !fragment.zoneButton4.isSelected()) {
						fragment.zoneButton0.setSelected(true);
						fragment.zoneButton0.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.zoneButton2.setSelected(true);
					fragment.zoneButton2.setBackgroundResource(R.drawable.mark_on);
					fragment.zoneButton0.setBackgroundResource(0);
				}
				return;

			case 3:
				if (fragment.zoneButton3.isSelected()) {
					fragment.zoneButton3.setSelected(false);
					fragment.zoneButton3.setBackgroundResource(0);
					if (!fragment.zoneButton1.isSelected() && !fragment.zoneButton2.isSelected() && !fragment.zoneButton4.isSelected()) {
						fragment.zoneButton0.setSelected(true);
						fragment.zoneButton0.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.zoneButton3.setSelected(true);
					fragment.zoneButton3.setBackgroundResource(R.drawable.mark_on);
					fragment.zoneButton0.setBackgroundResource(0);
				}
				return;

			case 4:
				if (fragment.zoneButton4.isSelected()) {
					fragment.zoneButton4.setSelected(false);
					fragment.zoneButton4.setBackgroundResource(0);
					if (!fragment.zoneButton1.isSelected() && !fragment.zoneButton2.isSelected() && !fragment.zoneButton3.isSelected()) {
						fragment.zoneButton0.setSelected(true);
						fragment.zoneButton0.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.zoneButton4.setSelected(true);
					fragment.zoneButton4.setBackgroundResource(R.drawable.mark_on);
					fragment.zoneButton0.setBackgroundResource(0);
				}
				return;

			// Cases 5–9 mirror 0–4 for the second group, with button 5 as the reset and 6–9 as the
			// toggles.
			case 5:
				fragment.zoneButton5.setBackgroundResource(R.drawable.mark_on);
				fragment.zoneButton5.setSelected(true);
				fragment.zoneButton5.setBackgroundResource(R.drawable.mark_on);
				fragment.zoneButton6.setSelected(false);
				fragment.zoneButton6.setBackgroundResource(0);
				fragment.zoneButton7.setSelected(false);
				fragment.zoneButton7.setBackgroundResource(0);
				fragment.zoneButton8.setSelected(false);
				fragment.zoneButton8.setBackgroundResource(0);
				fragment.zoneButton9.setSelected(false);
				fragment.zoneButton9.setBackgroundResource(0);
				return;

			case 6:
				if (fragment.zoneButton6.isSelected()) {
					fragment.zoneButton6.setSelected(false);
					fragment.zoneButton6.setBackgroundResource(0);
					if (!fragment.zoneButton7.isSelected() && !fragment.zoneButton8.isSelected() && !fragment.zoneButton9.isSelected()) {
						fragment.zoneButton5.setSelected(true);
						fragment.zoneButton5.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.zoneButton6.setSelected(true);
					fragment.zoneButton6.setBackgroundResource(R.drawable.mark_on);
					fragment.zoneButton5.setBackgroundResource(0);
				}
				return;

			case 7:
				if (fragment.zoneButton7.isSelected()) {
					fragment.zoneButton7.setSelected(false);
					fragment.zoneButton7.setBackgroundResource(0);
					if (!fragment.zoneButton6.isSelected() && !fragment.zoneButton8.isSelected() && !fragment.zoneButton9.isSelected()) {
						fragment.zoneButton5.setSelected(true);
						fragment.zoneButton5.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.zoneButton7.setSelected(true);
					fragment.zoneButton7.setBackgroundResource(R.drawable.mark_on);
					fragment.zoneButton5.setBackgroundResource(0);
				}
				return;

			case 8:
				if (fragment.zoneButton8.isSelected()) {
					fragment.zoneButton8.setSelected(false);
					fragment.zoneButton8.setBackgroundResource(0);
					if (!fragment.zoneButton6.isSelected() && !fragment.zoneButton7.isSelected() && !fragment.zoneButton9.isSelected()) {
						fragment.zoneButton5.setSelected(true);
						fragment.zoneButton5.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.zoneButton8.setSelected(true);
					fragment.zoneButton8.setBackgroundResource(R.drawable.mark_on);
					fragment.zoneButton5.setBackgroundResource(0);
				}
				return;

			case 9:
				if (fragment.zoneButton9.isSelected()) {
					fragment.zoneButton9.setSelected(false);
					fragment.zoneButton9.setBackgroundResource(0);
					if (!fragment.zoneButton6.isSelected() && !fragment.zoneButton7.isSelected() && !fragment.zoneButton8.isSelected()) {
						fragment.zoneButton5.setSelected(true);
						fragment.zoneButton5.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.zoneButton9.setSelected(true);
					fragment.zoneButton9.setBackgroundResource(R.drawable.mark_on);
					fragment.zoneButton5.setBackgroundResource(0);
				}
				return;

			// A number outside 0–9, such as 10 or -1, changes no button and only shows a long
			// toast asking the user to hold the button to record.
			default:
				Toast.makeText(fragment.getContext(), "Удерживайте кнопку для записи", Toast.LENGTH_LONG).show();
		}
	}

}
