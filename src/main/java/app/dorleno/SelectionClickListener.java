/*
 * Drives preset buttons on the fragment in six groups of indices: 0–4, 5–9, 10–14, 15–19, 20–24,
 * and 25 and up. In each group the first index is a reset that selects one button and clears the
 * other four, and the remaining indices toggle their own button. When a toggle is switched off
 * while its group's other toggles are unselected, the reset button is selected again. From index 5
 * on, the button a case drives does not always share the index's number, so read the field from
 * each case.
 */
package app.dorleno;

import android.view.View;

import com.briterix.ps_gorizont.R;
import com.briterix.ps_gorizont.ui.settings_wise_light.FragmentDorleNo;

/**
 * Слушатель клика на кнопку Пресета
 */
public final class SelectionClickListener implements View.OnClickListener {

	/**
	 * Fixed at construction and switched on at every click. Values 0–28 match a case, and any
	 * other value, negatives included, takes the default branch.
	 */
	public final int index;
	/**
	 * Holds all preset button views; every case touches several of them, so they must be assigned
	 * before the first click.
	 */
	public final FragmentDorleNo fragment;

	public SelectionClickListener(FragmentDorleNo fragment, int index) {
		this.index = index;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Only index and the current selected flags matter, not the view argument. Each case
		// returns after its changes, so there is no fall-through.
		switch (index) {
			// Reset of the first group: presetButton0 is selected and marked, and 1–4 are
			// deselected with their backgrounds cleared through resource 0. For example, with 1
			// and 3 selected, a click here leaves only 0 marked.
			case 0:
				fragment.presetButton0.setSelected(true);
				fragment.presetButton0.setBackgroundResource(R.drawable.mark_on);
				fragment.presetButton1.setSelected(false);
				fragment.presetButton1.setBackgroundResource(0);
				fragment.presetButton2.setSelected(false);
				fragment.presetButton2.setBackgroundResource(0);
				fragment.presetButton3.setSelected(false);
				fragment.presetButton3.setBackgroundResource(0);
				fragment.presetButton4.setSelected(false);
				fragment.presetButton4.setBackgroundResource(0);
				return;

			case 1:
				// Toggle rule: a selected presetButton1 is switched off, and an unselected one is
				// switched on.
				if (fragment.presetButton1.isSelected()) {
					fragment.presetButton1.setSelected(false);
					fragment.presetButton1.setBackgroundResource(0);
					// The fallback to presetButton0 happens only if 2, 3 and 4 are unselected as
					// well. If 3 is still selected, switching 1 off leaves just 3 marked.
					if (!fragment.presetButton2.isSelected() && !fragment.presetButton3.isSelected() && !fragment.presetButton4.isSelected()) {
						fragment.presetButton0.setSelected(true);
						fragment.presetButton0.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton1.setSelected(true);
					fragment.presetButton1.setBackgroundResource(R.drawable.mark_on);
					// Switching a toggle on clears only the reset button's background; its
					// selected flag keeps whatever value it had.
					fragment.presetButton0.setBackgroundResource(0);
				}
				return;

			// Cases 2–4 apply the case 1 rule to presetButton2–4, each checking the other three
			// toggles of its group before falling back to presetButton0.
			case 2:
				if (fragment.presetButton2.isSelected()) {
					fragment.presetButton2.setSelected(false);
					fragment.presetButton2.setBackgroundResource(0);
					if (!fragment.presetButton1.isSelected() && !fragment.presetButton3.isSelected() && !fragment.presetButton4.isSelected()) {
						fragment.presetButton0.setSelected(true);
						fragment.presetButton0.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton2.setSelected(true);
					fragment.presetButton2.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton0.setBackgroundResource(0);
				}
				return;

			case 3:
				if (fragment.presetButton3.isSelected()) {
					fragment.presetButton3.setSelected(false);
					fragment.presetButton3.setBackgroundResource(0);
					if (!fragment.presetButton1.isSelected() && !fragment.presetButton2.isSelected() && !fragment.presetButton4.isSelected()) {
						fragment.presetButton0.setSelected(true);
						fragment.presetButton0.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton3.setSelected(true);
					fragment.presetButton3.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton0.setBackgroundResource(0);
				}
				return;

			case 4:
				if (fragment.presetButton4.isSelected()) {
					fragment.presetButton4.setSelected(false);
					fragment.presetButton4.setBackgroundResource(0);
					if (!fragment.presetButton1.isSelected() && !fragment.presetButton2.isSelected() && !fragment.presetButton3.isSelected()) {
						fragment.presetButton0.setSelected(true);
						fragment.presetButton0.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton4.setSelected(true);
					fragment.presetButton4.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton0.setBackgroundResource(0);
				}
				return;

			// Second group reset: index 5 selects presetButton5 and clears presetButton6,
			// presetButton72, presetButton8 and presetButton7. These are the buttons toggled by
			// indices 6, 7, 8 and 9.
			case 5:
				fragment.presetButton5.setBackgroundResource(R.drawable.mark_on);
				fragment.presetButton5.setSelected(true);
				fragment.presetButton5.setBackgroundResource(R.drawable.mark_on);
				fragment.presetButton6.setSelected(false);
				fragment.presetButton6.setBackgroundResource(0);
				fragment.presetButton72.setSelected(false);
				fragment.presetButton72.setBackgroundResource(0);
				fragment.presetButton8.setSelected(false);
				fragment.presetButton8.setBackgroundResource(0);
				fragment.presetButton7.setSelected(false);
				fragment.presetButton7.setBackgroundResource(0);
				return;

			case 6:
				// Index 6 toggles presetButton6. Its fallback to presetButton5 checks
				// presetButton72, presetButton8 and presetButton7.
				if (fragment.presetButton6.isSelected()) {
					fragment.presetButton6.setSelected(false);
					fragment.presetButton6.setBackgroundResource(0);
					if (!fragment.presetButton72.isSelected() && !fragment.presetButton8.isSelected() && !fragment.presetButton7.isSelected()) {
						fragment.presetButton5.setSelected(true);
						fragment.presetButton5.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton6.setSelected(true);
					fragment.presetButton6.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton5.setBackgroundResource(0);
				}
				return;

			case 7:
				// Index 7 drives presetButton72, not presetButton7. Switching it off with 6, 8 and
				// 7 all unselected marks presetButton5 again.
				if (fragment.presetButton72.isSelected()) {
					fragment.presetButton72.setSelected(false);
					fragment.presetButton72.setBackgroundResource(0);
					if (!fragment.presetButton6.isSelected() && !fragment.presetButton8.isSelected() && !fragment.presetButton7.isSelected()) {
						fragment.presetButton5.setSelected(true);
						fragment.presetButton5.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton72.setSelected(true);
					fragment.presetButton72.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton5.setBackgroundResource(0);
				}
				return;

			case 8:
				// Index 8 toggles presetButton8 and falls back to presetButton5 when
				// presetButton6, presetButton72 and presetButton7 are all unselected.
				if (fragment.presetButton8.isSelected()) {
					fragment.presetButton8.setSelected(false);
					fragment.presetButton8.setBackgroundResource(0);
					if (!fragment.presetButton6.isSelected() && !fragment.presetButton72.isSelected() && !fragment.presetButton7.isSelected()) {
						fragment.presetButton5.setSelected(true);
						fragment.presetButton5.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton8.setSelected(true);
					fragment.presetButton8.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton5.setBackgroundResource(0);
				}
				return;

			case 9:
				// Index 9 drives presetButton7, so that field is the last toggle of this group
				// rather than of index 7.
				if (fragment.presetButton7.isSelected()) {
					fragment.presetButton7.setSelected(false);
					fragment.presetButton7.setBackgroundResource(0);
					if (!fragment.presetButton6.isSelected() && !fragment.presetButton72.isSelected() && !fragment.presetButton8.isSelected()) {
						fragment.presetButton5.setSelected(true);
						fragment.presetButton5.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton7.setSelected(true);
					fragment.presetButton7.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton5.setBackgroundResource(0);
				}
				return;

			// Third group: index 10 resets to presetButton13 and clears presetButton11, 9, 10 and
			// 12. Indices 11, 12, 13 and 14 toggle those four in that order.
			case 10:
				fragment.presetButton13.setBackgroundResource(R.drawable.mark_on);
				fragment.presetButton13.setSelected(true);
				fragment.presetButton13.setBackgroundResource(R.drawable.mark_on);
				fragment.presetButton11.setSelected(false);
				fragment.presetButton11.setBackgroundResource(0);
				fragment.presetButton9.setSelected(false);
				fragment.presetButton9.setBackgroundResource(0);
				fragment.presetButton10.setSelected(false);
				fragment.presetButton10.setBackgroundResource(0);
				fragment.presetButton12.setSelected(false);
				fragment.presetButton12.setBackgroundResource(0);
				return;

			case 11:
				// Index 11 toggles presetButton11. For example, with only 11 selected, a click
				// switches it off and marks presetButton13 again.
				if (fragment.presetButton11.isSelected()) {
					fragment.presetButton11.setSelected(false);
					fragment.presetButton11.setBackgroundResource(0);
					if (!fragment.presetButton9.isSelected() && !fragment.presetButton10.isSelected() && !fragment.presetButton12.isSelected()) {
						fragment.presetButton13.setSelected(true);
						fragment.presetButton13.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton11.setSelected(true);
					fragment.presetButton11.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton13.setBackgroundResource(0);
				}
				return;

			case 12:
				// Index 12 drives presetButton9, checking presetButton11, 10 and 12 before falling
				// back to presetButton13.
				if (fragment.presetButton9.isSelected()) {
					fragment.presetButton9.setSelected(false);
					fragment.presetButton9.setBackgroundResource(0);
					if (!fragment.presetButton11.isSelected() && !fragment.presetButton10.isSelected() && !fragment.presetButton12.isSelected()) {
						fragment.presetButton13.setSelected(true);
						fragment.presetButton13.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton9.setSelected(true);
					fragment.presetButton9.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton13.setBackgroundResource(0);
				}
				return;

			case 13:
				// Index 13 drives presetButton10, with presetButton11, 9 and 12 as the other
				// toggles checked for the fallback.
				if (fragment.presetButton10.isSelected()) {
					fragment.presetButton10.setSelected(false);
					fragment.presetButton10.setBackgroundResource(0);
					if (!fragment.presetButton11.isSelected() && !fragment.presetButton9.isSelected() && !fragment.presetButton12.isSelected()) {
						fragment.presetButton13.setSelected(true);
						fragment.presetButton13.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton10.setSelected(true);
					fragment.presetButton10.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton13.setBackgroundResource(0);
				}
				return;

			case 14:
				// Index 14 drives presetButton12, the last toggle of the third group.
				if (fragment.presetButton12.isSelected()) {
					fragment.presetButton12.setSelected(false);
					fragment.presetButton12.setBackgroundResource(0);
					if (!fragment.presetButton11.isSelected() && !fragment.presetButton9.isSelected() && !fragment.presetButton10.isSelected()) {
						fragment.presetButton13.setSelected(true);
						fragment.presetButton13.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton12.setSelected(true);
					fragment.presetButton12.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton13.setBackgroundResource(0);
				}
				return;

			// Fourth group: index 15 resets to presetButton18 and clears presetButton16, 14, 15
			// and 17. Indices 16, 17, 18 and 19 toggle those four in that order.
			case 15:
				fragment.presetButton18.setBackgroundResource(R.drawable.mark_on);
				fragment.presetButton18.setSelected(true);
				fragment.presetButton18.setBackgroundResource(R.drawable.mark_on);
				fragment.presetButton16.setSelected(false);
				fragment.presetButton16.setBackgroundResource(0);
				fragment.presetButton14.setSelected(false);
				fragment.presetButton14.setBackgroundResource(0);
				fragment.presetButton15.setSelected(false);
				fragment.presetButton15.setBackgroundResource(0);
				fragment.presetButton17.setSelected(false);
				fragment.presetButton17.setBackgroundResource(0);
				return;

			case 16:
				// Index 16 toggles presetButton16. Switching it off with 14, 15 and 17 unselected
				// restores presetButton18.
				if (fragment.presetButton16.isSelected()) {
					fragment.presetButton16.setSelected(false);
					fragment.presetButton16.setBackgroundResource(0);
					if (!fragment.presetButton14.isSelected() && !fragment.presetButton15.isSelected() && !fragment.presetButton17.isSelected()) {
						fragment.presetButton18.setSelected(true);
						fragment.presetButton18.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton16.setSelected(true);
					fragment.presetButton16.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton18.setBackgroundResource(0);
				}
				return;

			case 17:
				// Index 17 drives presetButton14.
				if (fragment.presetButton14.isSelected()) {
					fragment.presetButton14.setSelected(false);
					fragment.presetButton14.setBackgroundResource(0);
					if (!fragment.presetButton16.isSelected() && !fragment.presetButton15.isSelected() && !fragment.presetButton17.isSelected()) {
						fragment.presetButton18.setSelected(true);
						fragment.presetButton18.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton14.setSelected(true);
					fragment.presetButton14.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton18.setBackgroundResource(0);
				}
				return;

			case 18:
				// Index 18 drives presetButton15.
				if (fragment.presetButton15.isSelected()) {
					fragment.presetButton15.setSelected(false);
					fragment.presetButton15.setBackgroundResource(0);
					if (!fragment.presetButton16.isSelected() && !fragment.presetButton14.isSelected() && !fragment.presetButton17.isSelected()) {
						fragment.presetButton18.setSelected(true);
						fragment.presetButton18.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton15.setSelected(true);
					fragment.presetButton15.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton18.setBackgroundResource(0);
				}
				return;

			case 19:
				// Index 19 drives presetButton17, the last toggle of the fourth group.
				if (fragment.presetButton17.isSelected()) {
					fragment.presetButton17.setSelected(false);
					fragment.presetButton17.setBackgroundResource(0);
					if (!fragment.presetButton16.isSelected() && !fragment.presetButton14.isSelected() && !fragment.presetButton15.isSelected()) {
						fragment.presetButton18.setSelected(true);
						fragment.presetButton18.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton17.setSelected(true);
					fragment.presetButton17.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton18.setBackgroundResource(0);
				}
				return;

			// Fifth group: index 20 resets to presetButton23 and clears presetButton21, 19, 20 and
			// 22. Indices 21, 22, 23 and 24 toggle those four in that order.
			case 20:
				fragment.presetButton23.setBackgroundResource(R.drawable.mark_on);
				fragment.presetButton23.setSelected(true);
				fragment.presetButton23.setBackgroundResource(R.drawable.mark_on);
				fragment.presetButton21.setSelected(false);
				fragment.presetButton21.setBackgroundResource(0);
				fragment.presetButton19.setSelected(false);
				fragment.presetButton19.setBackgroundResource(0);
				fragment.presetButton20.setSelected(false);
				fragment.presetButton20.setBackgroundResource(0);
				fragment.presetButton22.setSelected(false);
				fragment.presetButton22.setBackgroundResource(0);
				return;

			case 21:
				// Index 21 toggles presetButton21. Switching it off with 19, 20 and 22 unselected
				// restores presetButton23.
				if (fragment.presetButton21.isSelected()) {
					fragment.presetButton21.setSelected(false);
					fragment.presetButton21.setBackgroundResource(0);
					if (!fragment.presetButton19.isSelected() && !fragment.presetButton20.isSelected() && !fragment.presetButton22.isSelected()) {
						fragment.presetButton23.setSelected(true);
						fragment.presetButton23.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton21.setSelected(true);
					fragment.presetButton21.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton23.setBackgroundResource(0);
				}
				return;

			case 22:
				// Index 22 drives presetButton19.
				if (fragment.presetButton19.isSelected()) {
					fragment.presetButton19.setSelected(false);
					fragment.presetButton19.setBackgroundResource(0);
					if (!fragment.presetButton21.isSelected() && !fragment.presetButton20.isSelected() && !fragment.presetButton22.isSelected()) {
						fragment.presetButton23.setSelected(true);
						fragment.presetButton23.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton19.setSelected(true);
					fragment.presetButton19.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton23.setBackgroundResource(0);
				}
				return;

			case 23:
				// Index 23 drives presetButton20.
				if (fragment.presetButton20.isSelected()) {
					fragment.presetButton20.setSelected(false);
					fragment.presetButton20.setBackgroundResource(0);
					if (!fragment.presetButton21.isSelected() && !fragment.presetButton19.isSelected() && !fragment.presetButton22.isSelected()) {
						fragment.presetButton23.setSelected(true);
						fragment.presetButton23.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton20.setSelected(true);
					fragment.presetButton20.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton23.setBackgroundResource(0);
				}
				return;

			case 24:
				// Index 24 drives presetButton22, the last toggle of the fifth group.
				if (fragment.presetButton22.isSelected()) {
					fragment.presetButton22.setSelected(false);
					fragment.presetButton22.setBackgroundResource(0);
					if (!fragment.presetButton21.isSelected() && !fragment.presetButton19.isSelected() && !fragment.presetButton20.isSelected()) {
						fragment.presetButton23.setSelected(true);
						fragment.presetButton23.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton22.setSelected(true);
					fragment.presetButton22.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton23.setBackgroundResource(0);
				}
				return;

			// Sixth group: index 25 resets to presetButton28 and clears presetButton26, 24, 25 and
			// 27. Indices 26, 27 and 28 toggle the first three, and the default branch toggles
			// presetButton27.
			case 25:
				fragment.presetButton28.setBackgroundResource(R.drawable.mark_on);
				fragment.presetButton28.setSelected(true);
				fragment.presetButton28.setBackgroundResource(R.drawable.mark_on);
				fragment.presetButton26.setSelected(false);
				fragment.presetButton26.setBackgroundResource(0);
				fragment.presetButton24.setSelected(false);
				fragment.presetButton24.setBackgroundResource(0);
				fragment.presetButton25.setSelected(false);
				fragment.presetButton25.setBackgroundResource(0);
				fragment.presetButton27.setSelected(false);
				fragment.presetButton27.setBackgroundResource(0);
				return;

			case 26:
				// Index 26 toggles presetButton26. Switching it off with 24, 25 and 27 unselected
				// restores presetButton28.
				if (fragment.presetButton26.isSelected()) {
					fragment.presetButton26.setSelected(false);
					fragment.presetButton26.setBackgroundResource(0);
					if (!fragment.presetButton24.isSelected() && !fragment.presetButton25.isSelected() && !fragment.presetButton27.isSelected()) {
						fragment.presetButton28.setSelected(true);
						fragment.presetButton28.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton26.setSelected(true);
					fragment.presetButton26.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton28.setBackgroundResource(0);
				}
				return;

			case 27:
				// Index 27 drives presetButton24.
				if (fragment.presetButton24.isSelected()) {
					fragment.presetButton24.setSelected(false);
					fragment.presetButton24.setBackgroundResource(0);
					if (!fragment.presetButton26.isSelected() && !fragment.presetButton25.isSelected() && !fragment.presetButton27.isSelected()) {
						fragment.presetButton28.setSelected(true);
						fragment.presetButton28.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton24.setSelected(true);
					fragment.presetButton24.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton28.setBackgroundResource(0);
				}
				return;

			case 28:
				// Index 28 drives presetButton25.
				if (fragment.presetButton25.isSelected()) {
					fragment.presetButton25.setSelected(false);
					fragment.presetButton25.setBackgroundResource(0);
					if (!fragment.presetButton26.isSelected() && !fragment.presetButton24.isSelected() && !fragment.presetButton27.isSelected()) {
						fragment.presetButton28.setSelected(true);
						fragment.presetButton28.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.presetButton25.setSelected(true);
					fragment.presetButton25.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton28.setBackgroundResource(0);
				}
				return;

			default:
				// The default branch toggles presetButton27. Because it catches every index not
				// listed above, an index of 29 or -1 lands here too.
				if (fragment.presetButton27.isSelected()) {
					fragment.presetButton27.setSelected(false);
					fragment.presetButton27.setBackgroundResource(0);
					// If presetButton26, 24 and 25 are all unselected after presetButton27 is
					// switched off, presetButton28 is selected and marked again.
					if (!fragment.presetButton26.isSelected() && !fragment.presetButton24.isSelected() && !fragment.presetButton25.isSelected()) {
						fragment.presetButton28.setSelected(true);
						fragment.presetButton28.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					// Switching presetButton27 on clears only presetButton28's background, as in
					// the other toggle cases.
					fragment.presetButton27.setSelected(true);
					fragment.presetButton27.setBackgroundResource(R.drawable.mark_on);
					fragment.presetButton28.setBackgroundResource(0);
				}
		}
	}
}
