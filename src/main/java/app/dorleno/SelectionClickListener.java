package app.dorleno;

import android.view.View;

import com.briterix.ps_gorizont.R;
import com.briterix.ps_gorizont.ui.settings_wise_light.FragmentDorleNo;

/**
 * Слушатель клика на кнопку Пресета
 */
public final class SelectionClickListener implements View.OnClickListener {

	/**
	 * Position of the button in the preset grid, in six groups of five. The first index of each
	 * group (0, 5, 10, 15, 20, 25) is that group's fallback button, and the other four are
	 * independent toggles. Any value outside 0 to 28 is handled as the last toggle of the sixth
	 * group.
	 */
	public final int index;
	/**
	 * The fragment's button fields are read on every click, not captured here, so they only have
	 * to be bound by the time the first click arrives. A button still null at that point makes the
	 * click throw.
	 */
	public final FragmentDorleNo fragment;

	public SelectionClickListener(FragmentDorleNo fragment, int index) {
		this.index = index;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Each case ends with return, so one click touches exactly one group. Selection is held in
		// the View's selected flag, and the mark_on background mirrors it. Passing 0 to
		// setBackgroundResource removes the background.
		switch (index) {
			// Clicking a fallback button always selects it and clears all four toggles of its
			// group, so this click can never turn the fallback off.
			case 0:
				fragment.preset0.setSelected(true);
				fragment.preset0.setBackgroundResource(R.drawable.mark_on);
				fragment.preset1.setSelected(false);
				fragment.preset1.setBackgroundResource(0);
				fragment.preset2.setSelected(false);
				fragment.preset2.setBackgroundResource(0);
				fragment.preset3.setSelected(false);
				fragment.preset3.setBackgroundResource(0);
				fragment.preset4.setSelected(false);
				fragment.preset4.setBackgroundResource(0);
				return;

			// Cases 1 to 4 flip their own button. Example: with 1 and 3 on, clicking 1 turns it
			// off and leaves 3 on. Clicking 3 next turns it off too, and since 1, 2 and 4 are now
			// all off, button 0 is selected again.
			case 1:
				if (fragment.preset1.isSelected()) {
					fragment.preset1.setSelected(false);
					fragment.preset1.setBackgroundResource(0);
					// Only the other three toggles are checked, because the clicked one was just
					// cleared. The fallback comes back only when the group would otherwise show no
					// mark at all.
					if (!fragment.preset2.isSelected() && !fragment.preset3.isSelected() && !fragment.preset4.isSelected()) {
						fragment.preset0.setSelected(true);
						fragment.preset0.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset1.setSelected(true);
					fragment.preset1.setBackgroundResource(R.drawable.mark_on);
					// Turning a toggle on removes only the fallback's mark.
					fragment.preset0.setBackgroundResource(0);
				}
				return;

			case 2:
				if (fragment.preset2.isSelected()) {
					fragment.preset2.setSelected(false);
					fragment.preset2.setBackgroundResource(0);
					if (!fragment.preset1.isSelected() && !fragment.preset3.isSelected() && !fragment.preset4.isSelected()) {
						fragment.preset0.setSelected(true);
						fragment.preset0.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset2.setSelected(true);
					fragment.preset2.setBackgroundResource(R.drawable.mark_on);
					fragment.preset0.setBackgroundResource(0);
				}
				return;

			case 3:
				if (fragment.preset3.isSelected()) {
					fragment.preset3.setSelected(false);
					fragment.preset3.setBackgroundResource(0);
					if (!fragment.preset1.isSelected() && !fragment.preset2.isSelected() && !fragment.preset4.isSelected()) {
						fragment.preset0.setSelected(true);
						fragment.preset0.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset3.setSelected(true);
					fragment.preset3.setBackgroundResource(R.drawable.mark_on);
					fragment.preset0.setBackgroundResource(0);
				}
				return;

			case 4:
				if (fragment.preset4.isSelected()) {
					fragment.preset4.setSelected(false);
					fragment.preset4.setBackgroundResource(0);
					if (!fragment.preset1.isSelected() && !fragment.preset2.isSelected() && !fragment.preset3.isSelected()) {
						fragment.preset0.setSelected(true);
						fragment.preset0.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset4.setSelected(true);
					fragment.preset4.setBackgroundResource(R.drawable.mark_on);
					fragment.preset0.setBackgroundResource(0);
				}
				return;

			// Second group. Index 5 is the fallback preset5, and indices 6, 7, 8 and 9 act
			// on preset6, preset7, preset8 and preset9 in that order.
			// From here on, field numbers no longer follow the index.
			case 5:
				fragment.preset5.setBackgroundResource(R.drawable.mark_on);
				fragment.preset5.setSelected(true);
				fragment.preset5.setBackgroundResource(R.drawable.mark_on);
				fragment.preset6.setSelected(false);
				fragment.preset6.setBackgroundResource(0);
				// preset7 belongs to index 7, and preset9 below belongs to index 9.
				fragment.preset7.setSelected(false);
				fragment.preset7.setBackgroundResource(0);
				fragment.preset8.setSelected(false);
				fragment.preset8.setBackgroundResource(0);
				fragment.preset9.setSelected(false);
				fragment.preset9.setBackgroundResource(0);
				return;

			case 6:
				if (fragment.preset6.isSelected()) {
					fragment.preset6.setSelected(false);
					fragment.preset6.setBackgroundResource(0);
					if (!fragment.preset7.isSelected() && !fragment.preset8.isSelected() && !fragment.preset9.isSelected()) {
						fragment.preset5.setSelected(true);
						fragment.preset5.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset6.setSelected(true);
					fragment.preset6.setBackgroundResource(R.drawable.mark_on);
					fragment.preset5.setBackgroundResource(0);
				}
				return;

			// Index 7 toggles preset7, not preset9.
			case 7:
				if (fragment.preset7.isSelected()) {
					fragment.preset7.setSelected(false);
					fragment.preset7.setBackgroundResource(0);
					if (!fragment.preset6.isSelected() && !fragment.preset8.isSelected() && !fragment.preset9.isSelected()) {
						fragment.preset5.setSelected(true);
						fragment.preset5.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset7.setSelected(true);
					fragment.preset7.setBackgroundResource(R.drawable.mark_on);
					fragment.preset5.setBackgroundResource(0);
				}
				return;

			case 8:
				if (fragment.preset8.isSelected()) {
					fragment.preset8.setSelected(false);
					fragment.preset8.setBackgroundResource(0);
					if (!fragment.preset6.isSelected() && !fragment.preset7.isSelected() && !fragment.preset9.isSelected()) {
						fragment.preset5.setSelected(true);
						fragment.preset5.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset8.setSelected(true);
					fragment.preset8.setBackgroundResource(R.drawable.mark_on);
					fragment.preset5.setBackgroundResource(0);
				}
				return;

			// Index 9 toggles preset9.
			case 9:
				if (fragment.preset9.isSelected()) {
					fragment.preset9.setSelected(false);
					fragment.preset9.setBackgroundResource(0);
					if (!fragment.preset6.isSelected() && !fragment.preset7.isSelected() && !fragment.preset8.isSelected()) {
						fragment.preset5.setSelected(true);
						fragment.preset5.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset9.setSelected(true);
					fragment.preset9.setBackgroundResource(R.drawable.mark_on);
					fragment.preset5.setBackgroundResource(0);
				}
				return;

			// Third group. Index 10 is the fallback preset10, and indices 11, 12, 13 and 14
			// toggle preset11, preset12, preset13 and preset14.
			case 10:
				fragment.preset10.setBackgroundResource(R.drawable.mark_on);
				fragment.preset10.setSelected(true);
				fragment.preset10.setBackgroundResource(R.drawable.mark_on);
				fragment.preset11.setSelected(false);
				fragment.preset11.setBackgroundResource(0);
				fragment.preset12.setSelected(false);
				fragment.preset12.setBackgroundResource(0);
				fragment.preset13.setSelected(false);
				fragment.preset13.setBackgroundResource(0);
				fragment.preset14.setSelected(false);
				fragment.preset14.setBackgroundResource(0);
				return;

			case 11:
				if (fragment.preset11.isSelected()) {
					fragment.preset11.setSelected(false);
					fragment.preset11.setBackgroundResource(0);
					if (!fragment.preset12.isSelected() && !fragment.preset13.isSelected() && !fragment.preset14.isSelected()) {
						fragment.preset10.setSelected(true);
						fragment.preset10.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset11.setSelected(true);
					fragment.preset11.setBackgroundResource(R.drawable.mark_on);
					fragment.preset10.setBackgroundResource(0);
				}
				return;

			// Index 12 toggles preset12.
			case 12:
				if (fragment.preset12.isSelected()) {
					fragment.preset12.setSelected(false);
					fragment.preset12.setBackgroundResource(0);
					if (!fragment.preset11.isSelected() && !fragment.preset13.isSelected() && !fragment.preset14.isSelected()) {
						fragment.preset10.setSelected(true);
						fragment.preset10.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset12.setSelected(true);
					fragment.preset12.setBackgroundResource(R.drawable.mark_on);
					fragment.preset10.setBackgroundResource(0);
				}
				return;

			// Index 13 toggles preset13.
			case 13:
				if (fragment.preset13.isSelected()) {
					fragment.preset13.setSelected(false);
					fragment.preset13.setBackgroundResource(0);
					if (!fragment.preset11.isSelected() && !fragment.preset12.isSelected() && !fragment.preset14.isSelected()) {
						fragment.preset10.setSelected(true);
						fragment.preset10.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset13.setSelected(true);
					fragment.preset13.setBackgroundResource(R.drawable.mark_on);
					fragment.preset10.setBackgroundResource(0);
				}
				return;

			case 14:
				if (fragment.preset14.isSelected()) {
					fragment.preset14.setSelected(false);
					fragment.preset14.setBackgroundResource(0);
					if (!fragment.preset11.isSelected() && !fragment.preset12.isSelected() && !fragment.preset13.isSelected()) {
						fragment.preset10.setSelected(true);
						fragment.preset10.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset14.setSelected(true);
					fragment.preset14.setBackgroundResource(R.drawable.mark_on);
					fragment.preset10.setBackgroundResource(0);
				}
				return;

			// Fourth group. Index 15 is the fallback preset15, and indices 16 to 19 toggle
			// preset16, preset17, preset18 and preset19.
			case 15:
				fragment.preset15.setBackgroundResource(R.drawable.mark_on);
				fragment.preset15.setSelected(true);
				fragment.preset15.setBackgroundResource(R.drawable.mark_on);
				fragment.preset16.setSelected(false);
				fragment.preset16.setBackgroundResource(0);
				fragment.preset17.setSelected(false);
				fragment.preset17.setBackgroundResource(0);
				fragment.preset18.setSelected(false);
				fragment.preset18.setBackgroundResource(0);
				fragment.preset19.setSelected(false);
				fragment.preset19.setBackgroundResource(0);
				return;

			case 16:
				if (fragment.preset16.isSelected()) {
					fragment.preset16.setSelected(false);
					fragment.preset16.setBackgroundResource(0);
					if (!fragment.preset17.isSelected() && !fragment.preset18.isSelected() && !fragment.preset19.isSelected()) {
						fragment.preset15.setSelected(true);
						fragment.preset15.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset16.setSelected(true);
					fragment.preset16.setBackgroundResource(R.drawable.mark_on);
					fragment.preset15.setBackgroundResource(0);
				}
				return;

			// Index 17 toggles preset17.
			case 17:
				if (fragment.preset17.isSelected()) {
					fragment.preset17.setSelected(false);
					fragment.preset17.setBackgroundResource(0);
					if (!fragment.preset16.isSelected() && !fragment.preset18.isSelected() && !fragment.preset19.isSelected()) {
						fragment.preset15.setSelected(true);
						fragment.preset15.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset17.setSelected(true);
					fragment.preset17.setBackgroundResource(R.drawable.mark_on);
					fragment.preset15.setBackgroundResource(0);
				}
				return;

			case 18:
				if (fragment.preset18.isSelected()) {
					fragment.preset18.setSelected(false);
					fragment.preset18.setBackgroundResource(0);
					if (!fragment.preset16.isSelected() && !fragment.preset17.isSelected() && !fragment.preset19.isSelected()) {
						fragment.preset15.setSelected(true);
						fragment.preset15.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset18.setSelected(true);
					fragment.preset18.setBackgroundResource(R.drawable.mark_on);
					fragment.preset15.setBackgroundResource(0);
				}
				return;

			case 19:
				if (fragment.preset19.isSelected()) {
					fragment.preset19.setSelected(false);
					fragment.preset19.setBackgroundResource(0);
					if (!fragment.preset16.isSelected() && !fragment.preset17.isSelected() && !fragment.preset18.isSelected()) {
						fragment.preset15.setSelected(true);
						fragment.preset15.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset19.setSelected(true);
					fragment.preset19.setBackgroundResource(R.drawable.mark_on);
					fragment.preset15.setBackgroundResource(0);
				}
				return;

			// Fifth group. Index 20 is the fallback preset20, and indices 21 to 24 toggle
			// preset21, preset22, preset23 and preset24.
			case 20:
				fragment.preset20.setBackgroundResource(R.drawable.mark_on);
				fragment.preset20.setSelected(true);
				fragment.preset20.setBackgroundResource(R.drawable.mark_on);
				fragment.preset21.setSelected(false);
				fragment.preset21.setBackgroundResource(0);
				fragment.preset22.setSelected(false);
				fragment.preset22.setBackgroundResource(0);
				fragment.preset23.setSelected(false);
				fragment.preset23.setBackgroundResource(0);
				fragment.preset24.setSelected(false);
				fragment.preset24.setBackgroundResource(0);
				return;

			case 21:
				if (fragment.preset21.isSelected()) {
					fragment.preset21.setSelected(false);
					fragment.preset21.setBackgroundResource(0);
					if (!fragment.preset22.isSelected() && !fragment.preset23.isSelected() && !fragment.preset24.isSelected()) {
						fragment.preset20.setSelected(true);
						fragment.preset20.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset21.setSelected(true);
					fragment.preset21.setBackgroundResource(R.drawable.mark_on);
					fragment.preset20.setBackgroundResource(0);
				}
				return;

			// Index 22 toggles preset22.
			case 22:
				if (fragment.preset22.isSelected()) {
					fragment.preset22.setSelected(false);
					fragment.preset22.setBackgroundResource(0);
					if (!fragment.preset21.isSelected() && !fragment.preset23.isSelected() && !fragment.preset24.isSelected()) {
						fragment.preset20.setSelected(true);
						fragment.preset20.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset22.setSelected(true);
					fragment.preset22.setBackgroundResource(R.drawable.mark_on);
					fragment.preset20.setBackgroundResource(0);
				}
				return;

			case 23:
				if (fragment.preset23.isSelected()) {
					fragment.preset23.setSelected(false);
					fragment.preset23.setBackgroundResource(0);
					if (!fragment.preset21.isSelected() && !fragment.preset22.isSelected() && !fragment.preset24.isSelected()) {
						fragment.preset20.setSelected(true);
						fragment.preset20.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset23.setSelected(true);
					fragment.preset23.setBackgroundResource(R.drawable.mark_on);
					fragment.preset20.setBackgroundResource(0);
				}
				return;

			case 24:
				if (fragment.preset24.isSelected()) {
					fragment.preset24.setSelected(false);
					fragment.preset24.setBackgroundResource(0);
					if (!fragment.preset21.isSelected() && !fragment.preset22.isSelected() && !fragment.preset23.isSelected()) {
						fragment.preset20.setSelected(true);
						fragment.preset20.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset24.setSelected(true);
					fragment.preset24.setBackgroundResource(R.drawable.mark_on);
					fragment.preset20.setBackgroundResource(0);
				}
				return;

			// Sixth group. Index 25 is the fallback preset25, and indices 26, 27, 28 and the
			// default branch toggle preset26, preset27, preset28 and
			// preset29.
			case 25:
				fragment.preset25.setBackgroundResource(R.drawable.mark_on);
				fragment.preset25.setSelected(true);
				fragment.preset25.setBackgroundResource(R.drawable.mark_on);
				fragment.preset26.setSelected(false);
				fragment.preset26.setBackgroundResource(0);
				fragment.preset27.setSelected(false);
				fragment.preset27.setBackgroundResource(0);
				fragment.preset28.setSelected(false);
				fragment.preset28.setBackgroundResource(0);
				fragment.preset29.setSelected(false);
				fragment.preset29.setBackgroundResource(0);
				return;

			case 26:
				if (fragment.preset26.isSelected()) {
					fragment.preset26.setSelected(false);
					fragment.preset26.setBackgroundResource(0);
					if (!fragment.preset27.isSelected() && !fragment.preset28.isSelected() && !fragment.preset29.isSelected()) {
						fragment.preset25.setSelected(true);
						fragment.preset25.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset26.setSelected(true);
					fragment.preset26.setBackgroundResource(R.drawable.mark_on);
					fragment.preset25.setBackgroundResource(0);
				}
				return;

			// Index 27 toggles preset27.
			case 27:
				if (fragment.preset27.isSelected()) {
					fragment.preset27.setSelected(false);
					fragment.preset27.setBackgroundResource(0);
					if (!fragment.preset26.isSelected() && !fragment.preset28.isSelected() && !fragment.preset29.isSelected()) {
						fragment.preset25.setSelected(true);
						fragment.preset25.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset27.setSelected(true);
					fragment.preset27.setBackgroundResource(R.drawable.mark_on);
					fragment.preset25.setBackgroundResource(0);
				}
				return;

			case 28:
				if (fragment.preset28.isSelected()) {
					fragment.preset28.setSelected(false);
					fragment.preset28.setBackgroundResource(0);
					if (!fragment.preset26.isSelected() && !fragment.preset27.isSelected() && !fragment.preset29.isSelected()) {
						fragment.preset25.setSelected(true);
						fragment.preset25.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset28.setSelected(true);
					fragment.preset28.setBackgroundResource(R.drawable.mark_on);
					fragment.preset25.setBackgroundResource(0);
				}
				return;

			// Index 29 lands here, and so does any index outside 0 to 28, which then also toggles
			// preset29.
			default:
				if (fragment.preset29.isSelected()) {
					fragment.preset29.setSelected(false);
					fragment.preset29.setBackgroundResource(0);
					if (!fragment.preset26.isSelected() && !fragment.preset27.isSelected() && !fragment.preset28.isSelected()) {
						fragment.preset25.setSelected(true);
						fragment.preset25.setBackgroundResource(R.drawable.mark_on);
					}
				} else {
					fragment.preset29.setSelected(true);
					fragment.preset29.setBackgroundResource(R.drawable.mark_on);
					fragment.preset25.setBackgroundResource(0);
				}
		}
	}
}
