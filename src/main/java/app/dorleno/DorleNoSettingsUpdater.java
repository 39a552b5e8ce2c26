/*
 * Pushes values from an androidx Observer into the controls of a FragmentDorleNo settings screen.
 * Each instance is bound to one slot number, kind, when it is built, and onChanged uses that
 * number to pick the target: a checkbox, one of eight text fields, a bulk settings string, or a
 * completion marker that hides the loading bar and updates static state in Settings. The bulk
 * string goes to applySettings, which scans it for colon-delimited tags and sets hour spinners,
 * preset and zone button groups, zone spinners, level spinners and a status label to match. The
 * fragment's views must already exist when a value arrives, because the branches write to them
 * without null checks.
 */
package app.dorleno;

import Commands.Logger;

import android.view.View;

import androidx.lifecycle.Observer;

import com.briterix.ps_gorizont.Settings;
import com.briterix.ps_gorizont.ui.settings_wise_light.FragmentDorleNo;
import com.briterix.ps_gorizont.R;

/**
 * Implements the raw Observer type, so the value arrives as Object and is cast inside onChanged
 * according to kind rather than checked by the compiler.
 */
public final class DorleNoSettingsUpdater implements Observer
{
	/**
	 * Target screen whose public view fields are written directly; the updater keeps no view state
	 * of its own.
	 */
	public final FragmentDorleNo fragment;
	/**
	 * Fixed routing key: 0 for the checkbox, 1 to 8 for text fields, 9 for the bulk settings
	 * string, and any other number for the completion marker check.
	 */
	public final int kind;


	/**
	 * Stores the target fragment and slot number; nothing else is set up, so one updater is needed
	 * per observed value that must reach a different control.
	 */
	public DorleNoSettingsUpdater(FragmentDorleNo paramDorleNoBuilder, int kind)
	{
		super();
		this.kind = kind;
		fragment = paramDorleNoBuilder;
	}

	/**
	 * Routes one observed value to the control chosen by kind. The value must be an Integer for
	 * kind 0 and a String for every other kind, otherwise the cast throws ClassCastException.
	 */
	@Override
	public final void onChanged(Object obj) 
	{
		switch (kind) {
			case 0:
				Integer value = (Integer)obj;
				FragmentDorleNo fragment1 = fragment;
				// The checkbox is cleared first and ticked only when the value equals 1. Any other
				// number, such as 0 or 2, leaves it unchecked, so the control never keeps a stale
				// tick from an earlier value.
				fragment1.mEnableCheckbox.setChecked(false);
				if (value == 1) 
					fragment1.mEnableCheckbox.setChecked(true);
				break;
			case 1:
				// Kinds 1 to 7 copy the string unchanged into mSwitchField1 to mSwitchField7 in
				// order, and kind 8 goes to mSwitchValueField.
				String aoString1 = (String)obj;
				fragment.mSwitchField1.setText(aoString1);
				break;
			case 2:
				String aoString2 = (String)obj;
				fragment.mSwitchField2.setText(aoString2);
				break;
			case 3:
				String aoString3 = (String)obj;
				fragment.mSwitchField3.setText(aoString3);
				break;
			case 4:
				String aoString4 = (String)obj;
				fragment.mSwitchField4.setText(aoString4);
				break; 
			case 5:
				String aoString5 = (String)obj;
				fragment.mSwitchField5.setText(aoString5);
				break; 
			case 6:
				String aoString6 = (String)obj;
				fragment.mSwitchField6.setText(aoString6);
				break; 
			case 7:
				String aoString7 = (String)obj;
				fragment.mSwitchField7.setText(aoString7);
				break; 
			case 8:
				String aoString8 = (String)obj;
				fragment.mSwitchValueField.setText(aoString8);
				break; 
			case 9:
				// The whole settings string is parsed in one call; a tag missing from it leaves
				// its controls as they were.
				applySettings((String)obj);
				break;
			// Catches kind values outside 0 to 9, including negative ones. Its value is treated as
			// a status string that only matters when it contains the marker text.
			default:
				String aoString = (String)obj;
				// The marker may appear anywhere in the string. When it is found, the loading bar
				// is removed from layout with GONE, and the shared static flag and last message in
				// Settings are reset. Without the marker, nothing changes.
				if (aoString.indexOf("SetFunc") != -1) {
					fragment.loadingBar.setVisibility(View.GONE);
					Settings.defaultFlag = true;
					Settings.lastMessage = "";
				}
				break;
		}
	}

	/**
	 * Reads a string of tags such as :HM:71: and updates the matching controls in a fixed order:
	 * hour spinners, preset buttons, zone buttons, zone mask, zone spinners, level spinners and
	 * the light counter. Each tag is looked up from index 0, so only its first occurrence counts,
	 * and sections do not depend on each other's position. The only ordering rule is that :ZM: is
	 * read before the zone tags that test its bits, and each :ZnR: is read before the :ZnT: of the
	 * same zone.
	 */
	public void applySettings(String str) {
		FragmentDorleNo ws = fragment;
		int start11;
		int end11;  
		//Чтение параметров утра
		start11 = str.indexOf(":HM:", 0);
		String mMData;
		// A tag that is absent is skipped silently, and the controls it would drive keep their
		// current state.
		if ( start11 != -1 )  {
			// The value runs from just after the tag to the next colon, and it must be followed by
			// one. That closing colon may also begin the next tag, so :HM:71:HD:42: gives 71 for
			// HM and 42 for HD.
			end11 = str.indexOf(":", start11+4);
			try {
				mMData = str.substring(start11+4, end11);            
				int mData = Integer.valueOf(mMData);

				// The spinner pair is enabled and shown only after the number parses. A malformed
				// value jumps to the catch and leaves the pair as it was.
				ws.wiseSpinner1.setEnabled(true);
				ws.wiseSpinner2.setEnabled(true);
				ws.wiseSpinner1.setVisibility(View.VISIBLE);
				ws.wiseSpinner2.setVisibility(View.VISIBLE);
				// The low 5 bits hold an hour from 0 to 31. Morning hours 3 to 12 map to spinner
				// positions 0 to 9, and any other hour falls back to position 4. For example, 71 =
				// 2*32+7 gives hour 7 and position 4.
				int timerData = mData&0x1f;
				if ((timerData>=3)&&(timerData<=12)) ws.wiseSpinner1.setSelection(timerData-3);
				else ws.wiseSpinner1.setSelection(4);
				// The bits above the low five choose the second spinner's position, and anything
				// over 5 resets it to 0. Continuing the example, 71>>5 = 2 selects position 2,
				// while 200>>5 = 6 selects position 0.
				mData = mData>>5;
				if (mData>5) ws.wiseSpinner2.setSelection(0);
				else ws.wiseSpinner2.setSelection(mData);
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Morning Hour",e,System.out);
			}
		}
		//Чтение параметров дня
		start11 = str.indexOf(":HD:", 0);
		// Same bit layout as the morning value, but the first spinner accepts hours 9 to 15 and
		// falls back to position 3.
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+4);
			try {
				mMData = str.substring(start11+4, end11); 
				int mData = Integer.valueOf(mMData);
				ws.wiseSpinner3.setEnabled(true);
				ws.wiseSpinner4.setEnabled(true);
				ws.wiseSpinner3.setVisibility(View.VISIBLE);
				ws.wiseSpinner4.setVisibility(View.VISIBLE);                       
				int timerData = mData&0x1f;
				// Positions 0 to 6 stand for hours 9 to 15. For example, 45 = 32+13 gives hour 13,
				// so position 4, and the upper part 1 gives position 1 on wiseSpinner4.
				if ((timerData>=9)&&(timerData<=15)) ws.wiseSpinner3.setSelection(timerData-9);
				else ws.wiseSpinner3.setSelection(3);
				mData = mData>>5;
				if (mData>5) ws.wiseSpinner4.setSelection(0);
				else ws.wiseSpinner4.setSelection(mData);
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Day Hour",e,System.out);
			}
		}
		//Чтение параметров вечера
		start11 = str.indexOf(":HE:", 0);
		// Evening uses the same layout, with hours 16 to 22 mapped to positions 0 to 6 and
		// position 3 as the fallback.
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+4);
			try {
				mMData = str.substring(start11+4, end11); 
				int mData = Integer.valueOf(mMData);
				ws.wiseSpinner5.setEnabled(true);
				ws.wiseSpinner6.setEnabled(true);
				ws.wiseSpinner5.setVisibility(View.VISIBLE);
				ws.wiseSpinner6.setVisibility(View.VISIBLE);
				int timerData = mData&0x1f;
				// For example, 82 = 2*32+18 gives hour 18, so position 2 on wiseSpinner5 and
				// position 2 on wiseSpinner6.
				if ((timerData>=16)&&(timerData<=22)) ws.wiseSpinner5.setSelection(timerData-16);
				else ws.wiseSpinner5.setSelection(3);
				mData = mData>>5;
				if (mData>5) ws.wiseSpinner6.setSelection(0);
				else ws.wiseSpinner6.setSelection(mData);
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Evening Hour",e,System.out);
			}
		} 
		//Чтение параметров ночи
		start11 = str.indexOf(":HN:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+4);
			try {
				mMData = str.substring(start11+4, end11); 
				int mData = Integer.valueOf(mMData);
				ws.wiseSpinner7.setEnabled(true);
				ws.wiseSpinner8.setEnabled(true);
				ws.wiseSpinner7.setVisibility(View.VISIBLE);
				ws.wiseSpinner8.setVisibility(View.VISIBLE);                       
				int timerData = mData&0x1f;
				// The night range wraps past midnight: hours 21 to 23 map to positions 0 to 2, and
				// hours 0 to 3 map to positions 3 to 6. Hours 4 to 20 and 24 to 31 fall back to
				// position 2. For example, 33 = 32+1 gives hour 1, so position 4, with
				// wiseSpinner8 at position 1.
				if (timerData>3) {
					if ((timerData<=23)&&(timerData>=21)) ws.wiseSpinner7.setSelection(timerData-21);
					else ws.wiseSpinner7.setSelection(2);
				} else ws.wiseSpinner7.setSelection(timerData+3);
				mData = mData>>5;
				// The upper bits follow the same rule as the other periods: 0 to 5 are used as the
				// position, and larger values give 0.
				if (mData>5) ws.wiseSpinner8.setSelection(0);
				else ws.wiseSpinner8.setSelection(mData);
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Night Hour",e,System.out);
			}
		}

		//Младшие 4 бита и старшие 4 бита выбирают кнопки; 0 выбирает первую кнопку группы
		start11 = str.indexOf(":H12:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);            
				int mData = Integer.valueOf(mMData);
				// Only the low 8 bits of the H12 value are used, split into two 4-bit groups.
				// Higher bits are ignored, so 256 behaves like 0.
				int tmp = mData&0xf;

				// A zero nibble marks only presetButton0 and clears the other four buttons in the
				// group.
				if (tmp==0) 
				{
					ws.presetButton0.setSelected(true);
					ws.presetButton0.setBackgroundResource(R.drawable.mark_on);
					ws.presetButton1.setSelected(false);
					ws.presetButton1.setBackgroundResource(0);
					ws.presetButton2.setSelected(false);
					ws.presetButton2.setBackgroundResource(0);
					ws.presetButton3.setSelected(false);
					ws.presetButton3.setBackgroundResource(0);
					ws.presetButton4.setSelected(false);
					ws.presetButton4.setBackgroundResource(0);
				} else
				{
					// Every button in the group is cleared before the bits are applied, so a
					// button that was set by an earlier call does not stay marked when its bit is
					// now 0.
					ws.presetButton0.setSelected(false);
					ws.presetButton0.setBackgroundResource(0);
					ws.presetButton1.setSelected(false);
					ws.presetButton1.setBackgroundResource(0);
					ws.presetButton2.setSelected(false);
					ws.presetButton2.setBackgroundResource(0);
					ws.presetButton3.setSelected(false);
					ws.presetButton3.setBackgroundResource(0);
					ws.presetButton4.setSelected(false);
					ws.presetButton4.setBackgroundResource(0);

					// Bits 0x01, 0x02, 0x04 and 0x08 select presetButton1 to presetButton4
					// independently, so several can be marked at once. For example, a nibble of 5
					// marks buttons 1 and 3.
					if ( (tmp&0x01)>0 )
					{
						ws.presetButton1.setSelected(true);
						ws.presetButton1.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x02)>0 )
					{
						ws.presetButton2.setSelected(true);
						ws.presetButton2.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x04)>0 )
					{
						ws.presetButton3.setSelected(true);
						ws.presetButton3.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x08)>0 )
					{
						ws.presetButton4.setSelected(true);
						ws.presetButton4.setBackgroundResource(R.drawable.mark_on);
					}
				}

				// The upper nibble drives the second group. For example, H12 = 0x25 (37) gives a
				// low nibble of 5 for buttons 1 and 3, and an upper nibble of 2 here.
				tmp = (mData&0xf0)>>4;
				if (tmp==0) 
				{
					// A zero upper nibble marks presetButton5 alone.
					ws.presetButton5.setSelected(true);
					ws.presetButton5.setBackgroundResource(R.drawable.mark_on);
					ws.presetButton6.setSelected(false);
					ws.presetButton6.setBackgroundResource(0);
					ws.presetButton72.setSelected(false);
					ws.presetButton72.setBackgroundResource(0);
					ws.presetButton8.setSelected(false);
					ws.presetButton8.setBackgroundResource(0);
					ws.presetButton7.setSelected(false);
					ws.presetButton7.setBackgroundResource(0);
				} else
				{
					ws.presetButton5.setSelected(false);
					ws.presetButton5.setBackgroundResource(0);
					ws.presetButton6.setSelected(false);
					ws.presetButton6.setBackgroundResource(0);
					ws.presetButton72.setSelected(false);
					ws.presetButton72.setBackgroundResource(0);
					ws.presetButton8.setSelected(false);
					ws.presetButton8.setBackgroundResource(0);
					ws.presetButton7.setSelected(false);
					ws.presetButton7.setBackgroundResource(0);

					// Bits 0x01, 0x02, 0x04 and 0x08 map to presetButton6, presetButton72,
					// presetButton8 and presetButton7 in that order, so the 0x25 example marks
					// presetButton72.
					if ( (tmp&0x01)>0 )
					{
						ws.presetButton6.setSelected(true);
						ws.presetButton6.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x02)>0 )
					{
						ws.presetButton72.setSelected(true);
						ws.presetButton72.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x04)>0 )
					{
						ws.presetButton8.setSelected(true);
						ws.presetButton8.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x08)>0 )
					{
						ws.presetButton7.setSelected(true);
						ws.presetButton7.setBackgroundResource(R.drawable.mark_on);
					}
				}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Night Hour",e,System.out);
			}
		}

		start11 = str.indexOf(":H34:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);            
				int mData = Integer.valueOf(mMData);
				// H34 uses the same two-nibble scheme. A zero low nibble marks presetButton13, and
				// bits 0x01 to 0x08 mark presetButton11, 9, 10 and 12 in that order.
				int tmp = mData&0xf;
				if (tmp==0) 
				{
					ws.presetButton13.setSelected(true);
					ws.presetButton13.setBackgroundResource(R.drawable.mark_on);
					ws.presetButton11.setSelected(false);
					ws.presetButton11.setBackgroundResource(0);
					ws.presetButton9.setSelected(false);
					ws.presetButton9.setBackgroundResource(0);
					ws.presetButton10.setSelected(false);
					ws.presetButton10.setBackgroundResource(0);
					ws.presetButton12.setSelected(false);
					ws.presetButton12.setBackgroundResource(0);
				} else
				{
					ws.presetButton13.setSelected(false);
					ws.presetButton13.setBackgroundResource(0);
					ws.presetButton11.setSelected(false);
					ws.presetButton11.setBackgroundResource(0);
					ws.presetButton9.setSelected(false);
					ws.presetButton9.setBackgroundResource(0);
					ws.presetButton10.setSelected(false);
					ws.presetButton10.setBackgroundResource(0);
					ws.presetButton12.setSelected(false);
					ws.presetButton12.setBackgroundResource(0);

					if ( (tmp&0x01)>0 )
					{
						ws.presetButton11.setSelected(true);
						ws.presetButton11.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x02)>0 )
					{
						ws.presetButton9.setSelected(true);
						ws.presetButton9.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x04)>0 )
					{
						ws.presetButton10.setSelected(true);
						ws.presetButton10.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x08)>0 )
					{
						ws.presetButton12.setSelected(true);
						ws.presetButton12.setBackgroundResource(R.drawable.mark_on);
					}
				}
				// A zero upper nibble marks presetButton18, and bits 0x01 to 0x08 mark
				// presetButton16, 14, 15 and 17 in that order.
				tmp = (mData&0xf0)>>4;
				if (tmp==0) 
				{
					ws.presetButton18.setSelected(true);
					ws.presetButton18.setBackgroundResource(R.drawable.mark_on);
					ws.presetButton16.setSelected(false);
					ws.presetButton16.setBackgroundResource(0);
					ws.presetButton14.setSelected(false);
					ws.presetButton14.setBackgroundResource(0);
					ws.presetButton15.setSelected(false);
					ws.presetButton15.setBackgroundResource(0);
					ws.presetButton17.setSelected(false);
					ws.presetButton17.setBackgroundResource(0);
				} else
				{
					ws.presetButton18.setSelected(false);
					ws.presetButton18.setBackgroundResource(0);
					ws.presetButton16.setSelected(false);
					ws.presetButton16.setBackgroundResource(0);
					ws.presetButton14.setSelected(false);
					ws.presetButton14.setBackgroundResource(0);
					ws.presetButton15.setSelected(false);
					ws.presetButton15.setBackgroundResource(0);
					ws.presetButton17.setSelected(false);
					ws.presetButton17.setBackgroundResource(0);

					if ( (tmp&0x01)>0 )
					{
						ws.presetButton16.setSelected(true);
						ws.presetButton16.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x02)>0 )
					{
						ws.presetButton14.setSelected(true);
						ws.presetButton14.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x04)>0 )
					{
						ws.presetButton15.setSelected(true);
						ws.presetButton15.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x08)>0 )
					{
						ws.presetButton17.setSelected(true);
						ws.presetButton17.setBackgroundResource(R.drawable.mark_on);
					}
				}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Night Hour",e,System.out);
			}
		}

		start11 = str.indexOf(":H56:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);            
				int mData = Integer.valueOf(mMData);
				// H56 follows the same scheme. A zero low nibble marks presetButton23, and bits
				// 0x01 to 0x08 mark presetButton21, 19, 20 and 22.
				int tmp = mData&0xf;
				if (tmp==0) 
				{
					ws.presetButton23.setSelected(true);
					ws.presetButton23.setBackgroundResource(R.drawable.mark_on);
					ws.presetButton21.setSelected(false);
					ws.presetButton21.setBackgroundResource(0);
					ws.presetButton19.setSelected(false);
					ws.presetButton19.setBackgroundResource(0);
					ws.presetButton20.setSelected(false);
					ws.presetButton20.setBackgroundResource(0);
					ws.presetButton22.setSelected(false);
					ws.presetButton22.setBackgroundResource(0);
				} else
				{
					ws.presetButton23.setSelected(false);
					ws.presetButton23.setBackgroundResource(0);
					ws.presetButton21.setSelected(false);
					ws.presetButton21.setBackgroundResource(0);
					ws.presetButton19.setSelected(false);
					ws.presetButton19.setBackgroundResource(0);
					ws.presetButton20.setSelected(false);
					ws.presetButton20.setBackgroundResource(0);
					ws.presetButton22.setSelected(false);
					ws.presetButton22.setBackgroundResource(0);

					if ( (tmp&0x01)>0 )
					{
						ws.presetButton21.setSelected(true);
						ws.presetButton21.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x02)>0 )
					{
						ws.presetButton19.setSelected(true);
						ws.presetButton19.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x04)>0 )
					{
						ws.presetButton20.setSelected(true);
						ws.presetButton20.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x08)>0 )
					{
						ws.presetButton22.setSelected(true);
						ws.presetButton22.setBackgroundResource(R.drawable.mark_on);
					}
				}
				// A zero upper nibble marks presetButton28, and bits 0x01 to 0x08 mark
				// presetButton26, 24, 25 and 27.
				tmp = (mData&0xf0)>>4;
				if (tmp==0) 
				{
					ws.presetButton28.setSelected(true);
					ws.presetButton28.setBackgroundResource(R.drawable.mark_on);
					ws.presetButton26.setSelected(false);
					ws.presetButton26.setBackgroundResource(0);
					ws.presetButton24.setSelected(false);
					ws.presetButton24.setBackgroundResource(0);
					ws.presetButton25.setSelected(false);
					ws.presetButton25.setBackgroundResource(0);
					ws.presetButton27.setSelected(false);
					ws.presetButton27.setBackgroundResource(0);
				} else
				{
					ws.presetButton28.setSelected(false);
					ws.presetButton28.setBackgroundResource(0);
					ws.presetButton26.setSelected(false);
					ws.presetButton26.setBackgroundResource(0);
					ws.presetButton24.setSelected(false);
					ws.presetButton24.setBackgroundResource(0);
					ws.presetButton25.setSelected(false);
					ws.presetButton25.setBackgroundResource(0);
					ws.presetButton27.setSelected(false);
					ws.presetButton27.setBackgroundResource(0);

					if ( (tmp&0x01)>0 )
					{
						ws.presetButton26.setSelected(true);
						ws.presetButton26.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x02)>0 )
					{
						ws.presetButton24.setSelected(true);
						ws.presetButton24.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x04)>0 )
					{
						ws.presetButton25.setSelected(true);
						ws.presetButton25.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x08)>0 )
					{
						ws.presetButton27.setSelected(true);
						ws.presetButton27.setBackgroundResource(R.drawable.mark_on);
					}
				}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Night Hour",e,System.out);
			}
		}

		start11 = str.indexOf(":H78:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);            
				int mData = Integer.valueOf(mMData);
				// H78 drives the zone buttons. A zero low nibble marks zoneButton0, and bits 0x01
				// to 0x08 mark zoneButton1 to zoneButton4 in order.
				int tmp = mData&0xf;
				if (tmp==0) 
				{
					ws.zoneButton0.setSelected(true);
					ws.zoneButton0.setBackgroundResource(R.drawable.mark_on);
					ws.zoneButton1.setSelected(false);
					ws.zoneButton1.setBackgroundResource(0);
					ws.zoneButton2.setSelected(false);
					ws.zoneButton2.setBackgroundResource(0);
					ws.zoneButton3.setSelected(false);
					ws.zoneButton3.setBackgroundResource(0);
					ws.zoneButton4.setSelected(false);
					ws.zoneButton4.setBackgroundResource(0);
				} else
				{
					ws.zoneButton0.setSelected(false);
					ws.zoneButton0.setBackgroundResource(0);
					ws.zoneButton1.setSelected(false);
					ws.zoneButton1.setBackgroundResource(0);
					ws.zoneButton2.setSelected(false);
					ws.zoneButton2.setBackgroundResource(0);
					ws.zoneButton3.setSelected(false);
					ws.zoneButton3.setBackgroundResource(0);
					ws.zoneButton4.setSelected(false);
					ws.zoneButton4.setBackgroundResource(0);

					if ( (tmp&0x01)>0 )
					{
						ws.zoneButton1.setSelected(true);
						ws.zoneButton1.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x02)>0 )
					{
						ws.zoneButton2.setSelected(true);
						ws.zoneButton2.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x04)>0 )
					{
						ws.zoneButton3.setSelected(true);
						ws.zoneButton3.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x08)>0 )
					{
						ws.zoneButton4.setSelected(true);
						ws.zoneButton4.setBackgroundResource(R.drawable.mark_on);
					}
				}
				// A zero upper nibble marks zoneButton5, and bits 0x01 to 0x08 mark zoneButton6 to
				// zoneButton9 in order.
				tmp = (mData&0xf0)>>4;
				if (tmp==0) 
				{
					ws.zoneButton5.setSelected(true);
					ws.zoneButton5.setBackgroundResource(R.drawable.mark_on);
					ws.zoneButton6.setSelected(false);
					ws.zoneButton6.setBackgroundResource(0);
					ws.zoneButton7.setSelected(false);
					ws.zoneButton7.setBackgroundResource(0);
					ws.zoneButton8.setSelected(false);
					ws.zoneButton8.setBackgroundResource(0);
					ws.zoneButton9.setSelected(false);
					ws.zoneButton9.setBackgroundResource(0);
				} else
				{
					ws.zoneButton5.setSelected(false);
					ws.zoneButton5.setBackgroundResource(0);
					ws.zoneButton6.setSelected(false);
					ws.zoneButton6.setBackgroundResource(0);
					ws.zoneButton7.setSelected(false);
					ws.zoneButton7.setBackgroundResource(0);
					ws.zoneButton8.setSelected(false);
					ws.zoneButton8.setBackgroundResource(0);
					ws.zoneButton9.setSelected(false);
					ws.zoneButton9.setBackgroundResource(0);

					if ( (tmp&0x01)>0 )
					{
						ws.zoneButton6.setSelected(true);
						ws.zoneButton6.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x02)>0 )
					{
						ws.zoneButton7.setSelected(true);
						ws.zoneButton7.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x04)>0 )
					{
						ws.zoneButton8.setSelected(true);
						ws.zoneButton8.setBackgroundResource(R.drawable.mark_on);
					}
					if ( (tmp&0x08)>0 )
					{
						ws.zoneButton9.setSelected(true);
						ws.zoneButton9.setBackgroundResource(R.drawable.mark_on);
					}
				}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Night Hour",e,System.out);
			}
		}
		//Чтение зон
		int maskZone = 0;
		//Чтение маски зон 
		start11 = str.indexOf(":ZM:", 0);
		// The mask stays 0 when :ZM: is missing or malformed, and then no zone below changes any
		// spinner. Zone n is enabled by bit 1<<(n-1), for example 0x04 for zone 3.
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+4);
			try {
				mMData = str.substring(start11+4, end11);  
				maskZone = Integer.valueOf(mMData);
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read maskZone",e,System.out);
			}
		}
		//Чтение зоны 1
		int mData = 0;
		// mData is reset to 0 before each zone, so a zone without a parsable R value makes its T
		// value go to wiseSpinner10.
		start11 = str.indexOf(":Z1R:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				mData = Integer.valueOf(mMData);
				// The R value, from 0 to 7, chooses one of the odd spinners wiseSpinner9 to
				// wiseSpinner23, and that spinner is set to the zone's number. Values outside 0 to
				// 7 and zones whose mask bit is clear change nothing.
				if ( (maskZone&0x01)>0 )
					switch (mData) {
						case 0:
							ws.wiseSpinner9.setSelection(1);
							break;
						case 1:
							ws.wiseSpinner11.setSelection(1);
							break;
						case 2:
							ws.wiseSpinner13.setSelection(1);
							break;
						case 3:
							ws.wiseSpinner15.setSelection(1);
							break;
						case 4:
							ws.wiseSpinner17.setSelection(1);
							break;
						case 5:
							ws.wiseSpinner19.setSelection(1);
							break;
						case 6:
							ws.wiseSpinner21.setSelection(1);
							break;
						case 7:
							ws.wiseSpinner23.setSelection(1);
							break;
					}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z1R",e,System.out);
			}
		}
		// The T value pairs with the R value just parsed. It is applied to the even spinner next
		// to the one R chose, wiseSpinner10 to wiseSpinner24.
		start11 = str.indexOf(":Z1T:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				//Поиск индекса подписи; если не найдена, остаётся 8
				int ttt=0; 
				int tmtRes=8;
				// Each label is trimmed before comparing, but the value taken from the string is
				// not, so a value with extra spaces around it matches no label.
				while (ttt<ws.durationLabels.length) {
					if (ws.durationLabels[ttt].trim().equals(mMData)) {
						tmtRes = ttt;
						// Setting the index to the array length ends the loop at the first match,
						// so a duplicated label resolves to its lowest index.
						ttt = ws.durationLabels.length;
					}
					ttt++;
				}
				
				// The label is looked up even when the mask bit is clear, but only an enabled zone
				// applies it. For example, R = 5 with label index 2 sets wiseSpinner20 to position
				// 2.
				if ( (maskZone&0x01)>0 )
					switch (mData) {
						case 0:
							ws.wiseSpinner10.setSelection(tmtRes);
							break;
						case 1:
							ws.wiseSpinner12.setSelection(tmtRes);
							break;
						case 2:
							ws.wiseSpinner14.setSelection(tmtRes);
							break;
						case 3:
							ws.wiseSpinner16.setSelection(tmtRes);
							break;
						case 4:
							ws.wiseSpinner18.setSelection(tmtRes);
							break;
						case 5:
							ws.wiseSpinner20.setSelection(tmtRes);
							break;
						case 6:
							ws.wiseSpinner22.setSelection(tmtRes);
							break;
						case 7:
							ws.wiseSpinner24.setSelection(tmtRes);
							break;
					}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z1T",e,System.out);
			}
		}
		//Чтение зоны 2
		mData = 0;
		// Zone 2 repeats the zone 1 steps with mask bit 0x02 and spinner position 2.
		start11 = str.indexOf(":Z2R:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				mData = Integer.valueOf(mMData);
				if ( (maskZone&0x02)>0 ) 
				switch (mData) {
					case 0:
						ws.wiseSpinner9.setSelection(2);
						break;
					case 1:
						ws.wiseSpinner11.setSelection(2);
						break;
					case 2:  
						ws.wiseSpinner13.setSelection(2);
						break;
					case 3: 
						ws.wiseSpinner15.setSelection(2);
						break;
					case 4: 
						ws.wiseSpinner17.setSelection(2);
						break;
					case 5: 
						ws.wiseSpinner19.setSelection(2);
						break;
					case 6: 
						ws.wiseSpinner21.setSelection(2);
						break;
					case 7: 
						ws.wiseSpinner23.setSelection(2);
						break;
				}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z2R",e,System.out);
			}
		}
		// Uses the zone 2 R value still held in mData to pick the duration spinner.
		start11 = str.indexOf(":Z2T:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				int ttt=0; 
				int tmtRes=8;
				while (ttt<ws.durationLabels.length) {
					if (ws.durationLabels[ttt].trim().equals(mMData)) {
						tmtRes = ttt;
						ttt = ws.durationLabels.length;
					}
					ttt++;
				}
				if ( (maskZone&0x02)>0 )
					switch (mData) {
						case 0:
							ws.wiseSpinner10.setSelection(tmtRes);
							break;
						case 1:
							ws.wiseSpinner12.setSelection(tmtRes);
							break;
						case 2:
							ws.wiseSpinner14.setSelection(tmtRes);
							break;
						case 3:
							ws.wiseSpinner16.setSelection(tmtRes);
							break;
						case 4:
							ws.wiseSpinner18.setSelection(tmtRes);
							break;
						case 5:
							ws.wiseSpinner20.setSelection(tmtRes);
							break;
						case 6:
							ws.wiseSpinner22.setSelection(tmtRes);
							break;
						case 7:
							ws.wiseSpinner24.setSelection(tmtRes);
							break;
					}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z2T",e,System.out);
			}
		}
		//Чтение зоны 3
		mData = 0;
		// Zone 3 uses mask bit 0x04 and position 3. For example, ZM = 4 with :Z3R:1: sets
		// wiseSpinner11 to position 3.
		start11 = str.indexOf(":Z3R:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);  
				mData = Integer.valueOf(mMData); 
				if ( (maskZone&0x04)>0 ) 
				switch (mData) {
					case 0:
						ws.wiseSpinner9.setSelection(3);
						break;
					case 1:
						ws.wiseSpinner11.setSelection(3);
						break;
					case 2:  
						ws.wiseSpinner13.setSelection(3);
						break;
					case 3: 
						ws.wiseSpinner15.setSelection(3);
						break;
					case 4: 
						ws.wiseSpinner17.setSelection(3);
						break;
					case 5: 
						ws.wiseSpinner19.setSelection(3);
						break;
					case 6: 
						ws.wiseSpinner21.setSelection(3);
						break;
					case 7: 
						ws.wiseSpinner23.setSelection(3);
						break;
				}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z3R",e,System.out);
			}
		}
		start11 = str.indexOf(":Z3T:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				int ttt=0; 
				int tmtRes=8;
				while (ttt<ws.durationLabels.length) {
					if (ws.durationLabels[ttt].trim().equals(mMData)) {
						tmtRes = ttt;
						ttt = ws.durationLabels.length;
					}
					ttt++;
				}
				if ( (maskZone&0x04)>0 ) 
					switch (mData) {
						case 0:
							ws.wiseSpinner10.setSelection(tmtRes);
							break;
						case 1:
							ws.wiseSpinner12.setSelection(tmtRes);
							break;
						case 2:
							ws.wiseSpinner14.setSelection(tmtRes);
							break;
						case 3:
							ws.wiseSpinner16.setSelection(tmtRes);
							break;
						case 4:
							ws.wiseSpinner18.setSelection(tmtRes);
							break;
						case 5:
							ws.wiseSpinner20.setSelection(tmtRes);
							break;
						case 6:
							ws.wiseSpinner22.setSelection(tmtRes);
							break;
						case 7:
							ws.wiseSpinner24.setSelection(tmtRes);
							break;
					}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z3T",e,System.out);
			}
		}
		//Чтение зоны 4
		mData = 0;
		// Zone 4 uses mask bit 0x08 and position 4, following the same R-then-T order.
		start11 = str.indexOf(":Z4R:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11); 
				mData = Integer.valueOf(mMData);
				if ( (maskZone&0x08)>0 ) 
				switch (mData) {
					case 0:
						ws.wiseSpinner9.setSelection(4);
						break;
					case 1:
						ws.wiseSpinner11.setSelection(4);
						break;
					case 2:  
						ws.wiseSpinner13.setSelection(4);
						break;
					case 3: 
						ws.wiseSpinner15.setSelection(4);
						break;
					case 4: 
						ws.wiseSpinner17.setSelection(4);
						break;
					case 5: 
						ws.wiseSpinner19.setSelection(4);
						break;
					case 6: 
						ws.wiseSpinner21.setSelection(4);
						break;
					case 7: 
						ws.wiseSpinner23.setSelection(4);
						break;
				}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z4R",e,System.out);
			}
		}
		start11 = str.indexOf(":Z4T:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				int ttt=0; 
				int tmtRes=8;
				while (ttt<ws.durationLabels.length) {
					if (ws.durationLabels[ttt].trim().equals(mMData)) {
						tmtRes = ttt;
						ttt = ws.durationLabels.length;
					}
					ttt++;
				}
				if ( (maskZone&0x08)>0 )
					switch (mData) {
						case 0:
							ws.wiseSpinner10.setSelection(tmtRes);
							break;
						case 1:
							ws.wiseSpinner12.setSelection(tmtRes);
							break;
						case 2:
							ws.wiseSpinner14.setSelection(tmtRes);
							break;
						case 3:
							ws.wiseSpinner16.setSelection(tmtRes);
							break;
						case 4:
							ws.wiseSpinner18.setSelection(tmtRes);
							break;
						case 5:
							ws.wiseSpinner20.setSelection(tmtRes);
							break;
						case 6:
							ws.wiseSpinner22.setSelection(tmtRes);
							break;
						case 7:
							ws.wiseSpinner24.setSelection(tmtRes);
							break;
					}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z4T",e,System.out);
			}
		}
		//Чтение зоны 5
		mData = 0;
		// Zone 5 uses mask bit 0x10 and position 5.
		start11 = str.indexOf(":Z5R:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				mData = Integer.valueOf(mMData); 
				if ( (maskZone&0x10)>0 ) 
				switch (mData) {
					case 0:
						ws.wiseSpinner9.setSelection(5);
						break;
					case 1:
						ws.wiseSpinner11.setSelection(5);
						break;
					case 2:  
						ws.wiseSpinner13.setSelection(5);
						break;
					case 3: 
						ws.wiseSpinner15.setSelection(5);
						break;
					case 4: 
						ws.wiseSpinner17.setSelection(5);
						break;
					case 5: 
						ws.wiseSpinner19.setSelection(5);
						break;
					case 6: 
						ws.wiseSpinner21.setSelection(5);
						break;
					case 7: 
						ws.wiseSpinner23.setSelection(5);
						break;
				}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z5R",e,System.out);
			}
		}
		start11 = str.indexOf(":Z5T:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				int ttt=0; 
				int tmtRes=8;
				while (ttt<ws.durationLabels.length) {
					if (ws.durationLabels[ttt].trim().equals(mMData)) {
						tmtRes = ttt;
						ttt = ws.durationLabels.length;
					}
					ttt++;
				}
				if ( (maskZone&0x10)>0 )
					switch (mData) {
						case 0:
							ws.wiseSpinner10.setSelection(tmtRes);
							break;
						case 1:
							ws.wiseSpinner12.setSelection(tmtRes);
							break;
						case 2:
							ws.wiseSpinner14.setSelection(tmtRes);
							break;
						case 3:
							ws.wiseSpinner16.setSelection(tmtRes);
							break;
						case 4:
							ws.wiseSpinner18.setSelection(tmtRes);
							break;
						case 5:
							ws.wiseSpinner20.setSelection(tmtRes);
							break;
						case 6:
							ws.wiseSpinner22.setSelection(tmtRes);
							break;
						case 7:
							ws.wiseSpinner24.setSelection(tmtRes);
							break;
					}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z5T",e,System.out);
			}
		}
		//Чтение зоны 6
		mData = 0;
		// Zone 6 uses mask bit 0x20 and position 6.
		start11 = str.indexOf(":Z6R:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				mData = Integer.valueOf(mMData); 
				if ( (maskZone&0x20)>0 ) 
				switch (mData) {
					case 0:
						ws.wiseSpinner9.setSelection(6);
						break;
					case 1:
						ws.wiseSpinner11.setSelection(6);
						break;
					case 2:  
						ws.wiseSpinner13.setSelection(6);
						break;
					case 3: 
						ws.wiseSpinner15.setSelection(6);
						break;
					case 4: 
						ws.wiseSpinner17.setSelection(6);
						break;
					case 5: 
						ws.wiseSpinner19.setSelection(6);
						break;
					case 6: 
						ws.wiseSpinner21.setSelection(6);
						break;
					case 7: 
						ws.wiseSpinner23.setSelection(6);
						break;
				}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z6R",e,System.out);
			}
		}
		start11 = str.indexOf(":Z6T:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				int ttt=0; 
				int tmtRes=8;
				while (ttt<ws.durationLabels.length) {
					if (ws.durationLabels[ttt].trim().equals(mMData)) {
						tmtRes = ttt;
						ttt = ws.durationLabels.length;
					}
					ttt++;
				}
				if ( (maskZone&0x20)>0 )
					switch (mData) {
						case 0:
							ws.wiseSpinner10.setSelection(tmtRes);
							break;
						case 1:
							ws.wiseSpinner12.setSelection(tmtRes);
							break;
						case 2:
							ws.wiseSpinner14.setSelection(tmtRes);
							break;
						case 3:
							ws.wiseSpinner16.setSelection(tmtRes);
							break;
						case 4:
							ws.wiseSpinner18.setSelection(tmtRes);
							break;
						case 5:
							ws.wiseSpinner20.setSelection(tmtRes);
							break;
						case 6:
							ws.wiseSpinner22.setSelection(tmtRes);
							break;
						case 7:
							ws.wiseSpinner24.setSelection(tmtRes);
							break;
					}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z6T",e,System.out);
			}
		}
		//Чтение зоны 7
		mData = 0;
		// Zone 7 uses mask bit 0x40 and position 7.
		start11 = str.indexOf(":Z7R:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);            
				mData = Integer.valueOf(mMData);
				if ( (maskZone&0x40)>0 ) 
				switch (mData) {
					case 0:
						ws.wiseSpinner9.setSelection(7);
						break;
					case 1:
						ws.wiseSpinner11.setSelection(7);
						break;
					case 2:  
						ws.wiseSpinner13.setSelection(7);
						break;
					case 3: 
						ws.wiseSpinner15.setSelection(7);
						break;
					case 4: 
						ws.wiseSpinner17.setSelection(7);
						break;
					case 5: 
						ws.wiseSpinner19.setSelection(7);
						break;
					case 6: 
						ws.wiseSpinner21.setSelection(7);
						break;
					case 7: 
						ws.wiseSpinner23.setSelection(7);
						break;
				}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z7R",e,System.out);
			}
		}
		start11 = str.indexOf(":Z7T:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				int ttt=0; 
				int tmtRes=8;
				while (ttt<ws.durationLabels.length) {
					if (ws.durationLabels[ttt].trim().equals(mMData)) {
						tmtRes = ttt;
						ttt = ws.durationLabels.length;
					}
					ttt++;
				}
				if ( (maskZone&0x40)>0 )
					switch (mData) {
						case 0:
							ws.wiseSpinner10.setSelection(tmtRes);
							break;
						case 1:
							ws.wiseSpinner12.setSelection(tmtRes);
							break;
						case 2:
							ws.wiseSpinner14.setSelection(tmtRes);
							break;
						case 3:
							ws.wiseSpinner16.setSelection(tmtRes);
							break;
						case 4:
							ws.wiseSpinner18.setSelection(tmtRes);
							break;
						case 5:
							ws.wiseSpinner20.setSelection(tmtRes);
							break;
						case 6:
							ws.wiseSpinner22.setSelection(tmtRes);
							break;
						case 7:
							ws.wiseSpinner24.setSelection(tmtRes);
							break;
					}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z8T",e,System.out);
			}
		}
		//Чтение зоны 8
		mData = 0;
		// Zone 8 uses mask bit 0x80 and position 8, the last zone the mask covers.
		start11 = str.indexOf(":Z8R:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);            
				mData = Integer.valueOf(mMData);
				if ( (maskZone&0x80)>0 ) 
				switch (mData) {
					case 0:
						ws.wiseSpinner9.setSelection(8);
						break;
					case 1:
						ws.wiseSpinner11.setSelection(8);
						break;
					case 2:  
						ws.wiseSpinner13.setSelection(8);
						break;
					case 3: 
						ws.wiseSpinner15.setSelection(8);
						break;
					case 4: 
						ws.wiseSpinner17.setSelection(8);
						break;
					case 5: 
						ws.wiseSpinner19.setSelection(8);
						break;
					case 6: 
						ws.wiseSpinner21.setSelection(8);
						break;
					case 7: 
						ws.wiseSpinner23.setSelection(8);
						break;
				}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z8R",e,System.out);
			}
		}
		start11 = str.indexOf(":Z8T:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				int tmtRes=8;
				int ttt=0;
				while (ttt<ws.durationLabels.length) {
					if (ws.durationLabels[ttt].trim().equals(mMData)) {
						tmtRes = ttt;
						ttt = ws.durationLabels.length;
					}
					ttt++;
				}
				if ( (maskZone&0x80)>0 )
					switch (mData) {
						case 0:
							ws.wiseSpinner10.setSelection(tmtRes);
							break;
						case 1:
							ws.wiseSpinner12.setSelection(tmtRes);
							break;
						case 2:
							ws.wiseSpinner14.setSelection(tmtRes);
							break;
						case 3:
							ws.wiseSpinner16.setSelection(tmtRes);
							break;
						case 4:
							ws.wiseSpinner18.setSelection(tmtRes);
							break;
						case 5:
							ws.wiseSpinner20.setSelection(tmtRes);
							break;
						case 6:
							ws.wiseSpinner22.setSelection(tmtRes);
							break;
						case 7:
							ws.wiseSpinner24.setSelection(tmtRes);
							break;
					}
				// The hidden action button is shown once a :Z8T: tag is present, whether or not
				// zone 8 is enabled in the mask.
				ws.mHiddenActionBtn.setVisibility(View.VISIBLE);
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z8T",e,System.out);
			}
		}
		// The level tags reuse mData only as a scratch value, since no zone reads it after this
		// point.
		start11 = str.indexOf(":L1:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+4);
			try {
				mMData = str.substring(start11+4, end11);            
				mData = Integer.valueOf(mMData);
				// The value is passed straight through as the spinner position. ":L2:" to ":L8:"
				// feed level2spin to level8spin the same way.
				ws.level1spin.setSelection(mData);
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read L1",e,System.out);
			}
		}
		start11 = str.indexOf(":L2:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+4);
			try {
				mMData = str.substring(start11+4, end11);            
				mData = Integer.valueOf(mMData);
				ws.level2spin.setSelection(mData);
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read L2",e,System.out);
			}
		}
		start11 = str.indexOf(":L3:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+4);
			try {
				mMData = str.substring(start11+4, end11);            
				mData = Integer.valueOf(mMData);
				ws.level3spin.setSelection(mData);
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read L3",e,System.out);
			}
		}
		start11 = str.indexOf(":L4:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+4);
			try {
				mMData = str.substring(start11+4, end11);            
				mData = Integer.valueOf(mMData);
				ws.level4spin.setSelection(mData);
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read L4",e,System.out);
			}
		}
		start11 = str.indexOf(":L5:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+4);
			try {
				mMData = str.substring(start11+4, end11);            
				mData = Integer.valueOf(mMData);
				ws.level5spin.setSelection(mData);
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read L5",e,System.out);
			}
		}
		start11 = str.indexOf(":L6:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+4);
			try {
				mMData = str.substring(start11+4, end11);            
				mData = Integer.valueOf(mMData);
				ws.level6spin.setSelection(mData);
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read L6",e,System.out);
			}
		}
		start11 = str.indexOf(":L7:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+4);
			try {
				mMData = str.substring(start11+4, end11);            
				mData = Integer.valueOf(mMData);
				ws.level7spin.setSelection(mData);
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read L7",e,System.out);
			}
		}
		start11 = str.indexOf(":L8:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+4);
			try {
				mMData = str.substring(start11+4, end11);            
				mData = Integer.valueOf(mMData);
				ws.level8spin.setSelection(mData);
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read L8",e,System.out);
			}
		}
		// The LL value is stored in the shared static Settings.counter before the label is
		// updated, so other code that reads the counter sees the new reading even if setting the
		// text fails.
		start11 = str.indexOf(":LL:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+4);
			try {
				Settings.counter = Integer.valueOf(str.substring(start11+4, end11));            
				// The label's text size is set to 15 each time a reading arrives, whichever
				// message follows.
				Settings.statusView.setTextSize(15);

				// Readings below 120 show the sensor-off message. Otherwise the label shows 4095
				// minus the reading, so a reading of 1000 displays 3095 and a reading of 120
				// displays 3975.
				if (Settings.counter<120) 
					Settings.statusView.setText("Датчик света отключён");
				else 
					Settings.statusView.setText("Уличное освещение "+String.valueOf(4095-Settings.counter)+" ед.");

			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read LL",e,System.out);
			}
		}
	}
}
