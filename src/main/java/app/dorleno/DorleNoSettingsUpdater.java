package app.dorleno;

import Commands.Logger;

import android.view.View;

import androidx.lifecycle.Observer;

import com.briterix.ps_gorizont.Settings;
import com.briterix.ps_gorizont.ui.settings_wise_light.FragmentDorleNo;

/**
 * Observer whose kind, fixed at construction, picks which view of the fragment receives each
 * value. It implements the raw Observer type, so onChanged takes Object and casts it to the type
 * that kind expects.
 */
public final class DorleNoSettingsUpdater implements Observer
{
	public final FragmentDorleNo fragment;
	public final int kind;


	/**
	 * Both fields are final, so one instance always writes to the same fragment and the same
	 * target for its whole life.
	 */
	public DorleNoSettingsUpdater(FragmentDorleNo paramDorleNoBuilder, int kind)
	{
		super();
		this.kind = kind;
		fragment = paramDorleNoBuilder;
	}

	@Override
	public final void onChanged(Object obj) 
	{
		// The value type must match kind: Integer for 0 and String for every other kind. A
		// mismatched type throws ClassCastException from the cast.
		switch (kind) {
			case 0:
				Integer value = (Integer)obj;
				FragmentDorleNo fragment1 = fragment;
				// The box is cleared first and checked again only when the value is exactly 1, so
				// any other number leaves it unchecked. A null value fails when it is unboxed for
				// the comparison.
				fragment1.mEnableCheckbox.setChecked(false);
				if (value == 1) 
					fragment1.mEnableCheckbox.setChecked(true);
				break;
			case 1:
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
				applySettings((String)obj);
				break;
			default:
				String aoString = (String)obj;
				// Only a message containing "SetFunc" hides the loading bar and sets
				// Settings.defaultFlag. Other strings change nothing, and the flag is never
				// cleared here.
				if (aoString.indexOf("SetFunc") != -1) {
					fragment.loadingBar.setVisibility(View.GONE);
					Settings.defaultFlag = true;
				}
				break;
		}
	}

	/**
	 * Reads a colon-separated settings string and copies each value into the fragment's views.
	 * Every tag is optional, and a missing tag leaves its views as they were. A value that is not
	 * a number is logged and skipped, and the rest of the string is still read.
	 */
	public void applySettings(String str) {
		FragmentDorleNo ws = fragment;
		int start11;
		int end11;  
		//Чтение параметров утра
		start11 = str.indexOf(":HM:", 0);
		String mMData;
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+4);
			try {
				mMData = str.substring(start11+4, end11);            
				int mData = Integer.valueOf(mMData);

				// The spinners are enabled and shown only after the number has parsed, so a bad
				// number leaves them in their previous state.
				ws.hour1.setEnabled(true);
				ws.minute1.setEnabled(true);
				ws.hour1.setVisibility(View.VISIBLE);
				ws.minute1.setVisibility(View.VISIBLE);
				// The low 5 bits hold the hour and the bits above hold the second setting. For 70,
				// 70&0x1f is 6, which gives position 3 in hour1, and 70>>5 is 2, which
				// gives position 2 in minute1.
				int timerData = mData&0x1f;
				// Hours 3 to 12 map to positions 0 to 9. Any other hour falls back to position 4.
				if ((timerData>=3)&&(timerData<=12)) ws.hour1.setSelection(timerData-3);
				else ws.hour1.setSelection(4);
				mData = mData>>5;
				// Only 0 to 5 are taken as given. Anything above 5 falls back to position 0.
				if (mData>5) ws.minute1.setSelection(0);
				else ws.minute1.setSelection(mData);
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Morning Hour",e,System.out);
			}
		}
		//Чтение параметров дня
		start11 = str.indexOf(":HD:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+4);
			try {
				mMData = str.substring(start11+4, end11); 
				int mData = Integer.valueOf(mMData);
				ws.hour2.setEnabled(true);
				ws.minute2.setEnabled(true);
				ws.hour2.setVisibility(View.VISIBLE);
				ws.minute2.setVisibility(View.VISIBLE);                       
				int timerData = mData&0x1f;
				// Hours 9 to 15 map to positions 0 to 6. Any other hour falls back to position 3.
				if ((timerData>=9)&&(timerData<=15)) ws.hour2.setSelection(timerData-9);
				else ws.hour2.setSelection(3);
				mData = mData>>5;
				if (mData>5) ws.minute2.setSelection(0);
				else ws.minute2.setSelection(mData);
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Day Hour",e,System.out);
			}
		}
		//Чтение параметров вечера
		start11 = str.indexOf(":HE:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+4);
			try {
				mMData = str.substring(start11+4, end11); 
				int mData = Integer.valueOf(mMData);
				ws.hour3.setEnabled(true);
				ws.minute3.setEnabled(true);
				ws.hour3.setVisibility(View.VISIBLE);
				ws.minute3.setVisibility(View.VISIBLE);
				int timerData = mData&0x1f;
				// Hours 16 to 22 map to positions 0 to 6. Any other hour falls back to position 3.
				if ((timerData>=16)&&(timerData<=22)) ws.hour3.setSelection(timerData-16);
				else ws.hour3.setSelection(3);
				mData = mData>>5;
				if (mData>5) ws.minute3.setSelection(0);
				else ws.minute3.setSelection(mData);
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
				ws.hour4.setEnabled(true);
				ws.minute4.setEnabled(true);
				ws.hour4.setVisibility(View.VISIBLE);
				ws.minute4.setVisibility(View.VISIBLE);                       
				int timerData = mData&0x1f;
				// The night range wraps past midnight. Hours 21 to 23 take positions 0 to 2, and
				// hours 0 to 3 take positions 3 to 6, so hour 1 gives position 4. Hours 4 to 20
				// fall back to position 2.
				if (timerData>3) {
					if ((timerData<=23)&&(timerData>=21)) ws.hour4.setSelection(timerData-21);
					else ws.hour4.setSelection(2);
				} else ws.hour4.setSelection(timerData+3);
				mData = mData>>5;
				if (mData>5) ws.minute4.setSelection(0);
				else ws.minute4.setSelection(mData);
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
				// The low nibble selects buttons of the first group. Bits 0x01, 0x02, 0x04 and
				// 0x08 select preset1 to preset4, and several can be selected at once.
				// Zero selects preset0 alone. For 37 (0x25), the low nibble 5 selects
				// preset1 and preset3, and the high nibble 2 selects preset7.
				int tmp = mData&0xf;

				if (tmp==0) 
				{
					ws.preset0.setSelected(true);
					ws.preset0.setBackgroundResource(2131165393);
					ws.preset1.setSelected(false);
					ws.preset1.setBackgroundResource(0);
					ws.preset2.setSelected(false);
					ws.preset2.setBackgroundResource(0);
					ws.preset3.setSelected(false);
					ws.preset3.setBackgroundResource(0);
					ws.preset4.setSelected(false);
					ws.preset4.setBackgroundResource(0);
				} else
				{
					// All five buttons are cleared before the bits are applied. Without this, a
					// button selected by an earlier message would stay selected.
					ws.preset0.setSelected(false);
					ws.preset0.setBackgroundResource(0);
					ws.preset1.setSelected(false);
					ws.preset1.setBackgroundResource(0);
					ws.preset2.setSelected(false);
					ws.preset2.setBackgroundResource(0);
					ws.preset3.setSelected(false);
					ws.preset3.setBackgroundResource(0);
					ws.preset4.setSelected(false);
					ws.preset4.setBackgroundResource(0);

					if ( (tmp&0x01)>0 )
					{
						ws.preset1.setSelected(true);
						ws.preset1.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x02)>0 )
					{
						ws.preset2.setSelected(true);
						ws.preset2.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x04)>0 )
					{
						ws.preset3.setSelected(true);
						ws.preset3.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x08)>0 )
					{
						ws.preset4.setSelected(true);
						ws.preset4.setBackgroundResource(2131165393);
					}
				}

				// The high nibble drives the second group, and bits above 0xff are ignored. Zero
				// selects preset5 alone. Bits 0x01, 0x02, 0x04 and 0x08 select
				// preset6, preset7, preset8 and preset9, in that order.
				tmp = (mData&0xf0)>>4;
				if (tmp==0) 
				{
					ws.preset5.setSelected(true);
					ws.preset5.setBackgroundResource(2131165393);
					ws.preset6.setSelected(false);
					ws.preset6.setBackgroundResource(0);
					ws.preset7.setSelected(false);
					ws.preset7.setBackgroundResource(0);
					ws.preset8.setSelected(false);
					ws.preset8.setBackgroundResource(0);
					ws.preset9.setSelected(false);
					ws.preset9.setBackgroundResource(0);
				} else
				{
					ws.preset5.setSelected(false);
					ws.preset5.setBackgroundResource(0);
					ws.preset6.setSelected(false);
					ws.preset6.setBackgroundResource(0);
					ws.preset7.setSelected(false);
					ws.preset7.setBackgroundResource(0);
					ws.preset8.setSelected(false);
					ws.preset8.setBackgroundResource(0);
					ws.preset9.setSelected(false);
					ws.preset9.setBackgroundResource(0);

					if ( (tmp&0x01)>0 )
					{
						ws.preset6.setSelected(true);
						ws.preset6.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x02)>0 )
					{
						ws.preset7.setSelected(true);
						ws.preset7.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x04)>0 )
					{
						ws.preset8.setSelected(true);
						ws.preset8.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x08)>0 )
					{
						ws.preset9.setSelected(true);
						ws.preset9.setBackgroundResource(2131165393);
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
				int tmp = mData&0xf;
				// Zero selects preset10 alone. Bits 0x01, 0x02, 0x04 and 0x08 select preset11,
				// 12, 13 and 14.
				if (tmp==0) 
				{
					ws.preset10.setSelected(true);
					ws.preset10.setBackgroundResource(2131165393);
					ws.preset11.setSelected(false);
					ws.preset11.setBackgroundResource(0);
					ws.preset12.setSelected(false);
					ws.preset12.setBackgroundResource(0);
					ws.preset13.setSelected(false);
					ws.preset13.setBackgroundResource(0);
					ws.preset14.setSelected(false);
					ws.preset14.setBackgroundResource(0);
				} else
				{
					ws.preset10.setSelected(false);
					ws.preset10.setBackgroundResource(0);
					ws.preset11.setSelected(false);
					ws.preset11.setBackgroundResource(0);
					ws.preset12.setSelected(false);
					ws.preset12.setBackgroundResource(0);
					ws.preset13.setSelected(false);
					ws.preset13.setBackgroundResource(0);
					ws.preset14.setSelected(false);
					ws.preset14.setBackgroundResource(0);

					if ( (tmp&0x01)>0 )
					{
						ws.preset11.setSelected(true);
						ws.preset11.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x02)>0 )
					{
						ws.preset12.setSelected(true);
						ws.preset12.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x04)>0 )
					{
						ws.preset13.setSelected(true);
						ws.preset13.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x08)>0 )
					{
						ws.preset14.setSelected(true);
						ws.preset14.setBackgroundResource(2131165393);
					}
				}
				// Zero selects preset15 alone. Bits 0x01, 0x02, 0x04 and 0x08 select
				// preset16, 17, 18 and 19.
				tmp = (mData&0xf0)>>4;
				if (tmp==0) 
				{
					ws.preset15.setSelected(true);
					ws.preset15.setBackgroundResource(2131165393);
					ws.preset16.setSelected(false);
					ws.preset16.setBackgroundResource(0);
					ws.preset17.setSelected(false);
					ws.preset17.setBackgroundResource(0);
					ws.preset18.setSelected(false);
					ws.preset18.setBackgroundResource(0);
					ws.preset19.setSelected(false);
					ws.preset19.setBackgroundResource(0);
				} else
				{
					ws.preset15.setSelected(false);
					ws.preset15.setBackgroundResource(0);
					ws.preset16.setSelected(false);
					ws.preset16.setBackgroundResource(0);
					ws.preset17.setSelected(false);
					ws.preset17.setBackgroundResource(0);
					ws.preset18.setSelected(false);
					ws.preset18.setBackgroundResource(0);
					ws.preset19.setSelected(false);
					ws.preset19.setBackgroundResource(0);

					if ( (tmp&0x01)>0 )
					{
						ws.preset16.setSelected(true);
						ws.preset16.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x02)>0 )
					{
						ws.preset17.setSelected(true);
						ws.preset17.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x04)>0 )
					{
						ws.preset18.setSelected(true);
						ws.preset18.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x08)>0 )
					{
						ws.preset19.setSelected(true);
						ws.preset19.setBackgroundResource(2131165393);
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
				int tmp = mData&0xf;
				// Zero selects preset20 alone. Bits 0x01, 0x02, 0x04 and 0x08 select
				// preset21, 22, 23 and 24.
				if (tmp==0) 
				{
					ws.preset20.setSelected(true);
					ws.preset20.setBackgroundResource(2131165393);
					ws.preset21.setSelected(false);
					ws.preset21.setBackgroundResource(0);
					ws.preset22.setSelected(false);
					ws.preset22.setBackgroundResource(0);
					ws.preset23.setSelected(false);
					ws.preset23.setBackgroundResource(0);
					ws.preset24.setSelected(false);
					ws.preset24.setBackgroundResource(0);
				} else
				{
					ws.preset20.setSelected(false);
					ws.preset20.setBackgroundResource(0);
					ws.preset21.setSelected(false);
					ws.preset21.setBackgroundResource(0);
					ws.preset22.setSelected(false);
					ws.preset22.setBackgroundResource(0);
					ws.preset23.setSelected(false);
					ws.preset23.setBackgroundResource(0);
					ws.preset24.setSelected(false);
					ws.preset24.setBackgroundResource(0);

					if ( (tmp&0x01)>0 )
					{
						ws.preset21.setSelected(true);
						ws.preset21.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x02)>0 )
					{
						ws.preset22.setSelected(true);
						ws.preset22.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x04)>0 )
					{
						ws.preset23.setSelected(true);
						ws.preset23.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x08)>0 )
					{
						ws.preset24.setSelected(true);
						ws.preset24.setBackgroundResource(2131165393);
					}
				}
				tmp = (mData&0xf0)>>4;
				// Zero selects preset25 alone. Bits 0x01, 0x02, 0x04 and 0x08 select
				// preset26, 27, 28 and 29.
				if (tmp==0) 
				{
					ws.preset25.setSelected(true);
					ws.preset25.setBackgroundResource(2131165393);
					ws.preset26.setSelected(false);
					ws.preset26.setBackgroundResource(0);
					ws.preset27.setSelected(false);
					ws.preset27.setBackgroundResource(0);
					ws.preset28.setSelected(false);
					ws.preset28.setBackgroundResource(0);
					ws.preset29.setSelected(false);
					ws.preset29.setBackgroundResource(0);
				} else
				{
					ws.preset25.setSelected(false);
					ws.preset25.setBackgroundResource(0);
					ws.preset26.setSelected(false);
					ws.preset26.setBackgroundResource(0);
					ws.preset27.setSelected(false);
					ws.preset27.setBackgroundResource(0);
					ws.preset28.setSelected(false);
					ws.preset28.setBackgroundResource(0);
					ws.preset29.setSelected(false);
					ws.preset29.setBackgroundResource(0);

					if ( (tmp&0x01)>0 )
					{
						ws.preset26.setSelected(true);
						ws.preset26.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x02)>0 )
					{
						ws.preset27.setSelected(true);
						ws.preset27.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x04)>0 )
					{
						ws.preset28.setSelected(true);
						ws.preset28.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x08)>0 )
					{
						ws.preset29.setSelected(true);
						ws.preset29.setBackgroundResource(2131165393);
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
				int tmp = mData&0xf;
				// Zero selects zone0 alone, and bits 0x01 to 0x08 select zone1 to
				// zone4. In the high nibble, zero selects zone5 and the bits select
				// zone6 to zone9.
				if (tmp==0) 
				{
					ws.zone0.setSelected(true);
					ws.zone0.setBackgroundResource(2131165393);
					ws.zone1.setSelected(false);
					ws.zone1.setBackgroundResource(0);
					ws.zone2.setSelected(false);
					ws.zone2.setBackgroundResource(0);
					ws.zone3.setSelected(false);
					ws.zone3.setBackgroundResource(0);
					ws.zone4.setSelected(false);
					ws.zone4.setBackgroundResource(0);
				} else
				{
					ws.zone0.setSelected(false);
					ws.zone0.setBackgroundResource(0);
					ws.zone1.setSelected(false);
					ws.zone1.setBackgroundResource(0);
					ws.zone2.setSelected(false);
					ws.zone2.setBackgroundResource(0);
					ws.zone3.setSelected(false);
					ws.zone3.setBackgroundResource(0);
					ws.zone4.setSelected(false);
					ws.zone4.setBackgroundResource(0);

					if ( (tmp&0x01)>0 )
					{
						ws.zone1.setSelected(true);
						ws.zone1.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x02)>0 )
					{
						ws.zone2.setSelected(true);
						ws.zone2.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x04)>0 )
					{
						ws.zone3.setSelected(true);
						ws.zone3.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x08)>0 )
					{
						ws.zone4.setSelected(true);
						ws.zone4.setBackgroundResource(2131165393);
					}
				}
				tmp = (mData&0xf0)>>4;
				if (tmp==0) 
				{
					ws.zone5.setSelected(true);
					ws.zone5.setBackgroundResource(2131165393);
					ws.zone6.setSelected(false);
					ws.zone6.setBackgroundResource(0);
					ws.zone7.setSelected(false);
					ws.zone7.setBackgroundResource(0);
					ws.zone8.setSelected(false);
					ws.zone8.setBackgroundResource(0);
					ws.zone9.setSelected(false);
					ws.zone9.setBackgroundResource(0);
				} else
				{
					ws.zone5.setSelected(false);
					ws.zone5.setBackgroundResource(0);
					ws.zone6.setSelected(false);
					ws.zone6.setBackgroundResource(0);
					ws.zone7.setSelected(false);
					ws.zone7.setBackgroundResource(0);
					ws.zone8.setSelected(false);
					ws.zone8.setBackgroundResource(0);
					ws.zone9.setSelected(false);
					ws.zone9.setBackgroundResource(0);

					if ( (tmp&0x01)>0 )
					{
						ws.zone6.setSelected(true);
						ws.zone6.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x02)>0 )
					{
						ws.zone7.setSelected(true);
						ws.zone7.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x04)>0 )
					{
						ws.zone8.setSelected(true);
						ws.zone8.setBackgroundResource(2131165393);
					}
					if ( (tmp&0x08)>0 )
					{
						ws.zone9.setSelected(true);
						ws.zone9.setBackgroundResource(2131165393);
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
		start11 = str.indexOf(":Z1R:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				mData = Integer.valueOf(mMData);
				// The R value, 0 to 7, picks one of the odd spinners 9 to 23, and the zone number
				// becomes that spinner's position. Zone 1 sets position 1 and zone 8 sets position
				// 8. Values outside 0 to 7 change nothing. Zones are read in order, so when two
				// zones name the same spinner, the later zone wins.
				if ( (maskZone&0x01)>0 )
					switch (mData) {
						case 0:
							ws.zone1spin.setSelection(1);
							break;
						case 1:
							ws.zone2spin.setSelection(1);
							break;
						case 2:
							ws.zone3spin.setSelection(1);
							break;
						case 3:
							ws.zone4spin.setSelection(1);
							break;
						case 4:
							ws.zone5spin.setSelection(1);
							break;
						case 5:
							ws.zone6spin.setSelection(1);
							break;
						case 6:
							ws.zone7spin.setSelection(1);
							break;
						case 7:
							ws.zone8spin.setSelection(1);
							break;
					}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z1R",e,System.out);
			}
		}
		start11 = str.indexOf(":Z1T:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				//Поиск индекса подписи; если не найдена, остаётся 8
				int ttt=0; 
				int tmtRes=8;
				while (ttt<ws.periods.length) {
					// Labels are trimmed but the received text is not, so a value padded with
					// spaces never matches. Setting ttt to the array length ends the loop, so the
					// first matching label wins.
					if (ws.periods[ttt].trim().equals(mMData)) {
						tmtRes = ttt;
						ttt = ws.periods.length;
					}
					ttt++;
				}
				
				if ( (maskZone&0x01)>0 )
					switch (mData) {
						case 0:
							ws.period1spin.setSelection(tmtRes);
							break;
						case 1:
							ws.period2spin.setSelection(tmtRes);
							break;
						case 2:
							ws.period3spin.setSelection(tmtRes);
							break;
						case 3:
							ws.period4spin.setSelection(tmtRes);
							break;
						case 4:
							ws.period5spin.setSelection(tmtRes);
							break;
						case 5:
							ws.period6spin.setSelection(tmtRes);
							break;
						case 6:
							ws.period7spin.setSelection(tmtRes);
							break;
						case 7:
							ws.period8spin.setSelection(tmtRes);
							break;
					}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z1T",e,System.out);
			}
		}
		//Чтение зоны 2
		mData = 0;
		start11 = str.indexOf(":Z2R:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				mData = Integer.valueOf(mMData);
				if ( (maskZone&0x02)>0 ) 
				switch (mData) {
					case 0:
						ws.zone1spin.setSelection(2);
						break;
					case 1:
						ws.zone2spin.setSelection(2);
						break;
					case 2:  
						ws.zone3spin.setSelection(2);
						break;
					case 3: 
						ws.zone4spin.setSelection(2);
						break;
					case 4: 
						ws.zone5spin.setSelection(2);
						break;
					case 5: 
						ws.zone6spin.setSelection(2);
						break;
					case 6: 
						ws.zone7spin.setSelection(2);
						break;
					case 7: 
						ws.zone8spin.setSelection(2);
						break;
				}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z2R",e,System.out);
			}
		}
		start11 = str.indexOf(":Z2T:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				int ttt=0; 
				int tmtRes=8;
				while (ttt<ws.periods.length) {
					if (ws.periods[ttt].trim().equals(mMData)) {
						tmtRes = ttt;
						ttt = ws.periods.length;
					}
					ttt++;
				}
				if ( (maskZone&0x02)>0 )
					switch (mData) {
						case 0:
							ws.period1spin.setSelection(tmtRes);
							break;
						case 1:
							ws.period2spin.setSelection(tmtRes);
							break;
						case 2:
							ws.period3spin.setSelection(tmtRes);
							break;
						case 3:
							ws.period4spin.setSelection(tmtRes);
							break;
						case 4:
							ws.period5spin.setSelection(tmtRes);
							break;
						case 5:
							ws.period6spin.setSelection(tmtRes);
							break;
						case 6:
							ws.period7spin.setSelection(tmtRes);
							break;
						case 7:
							ws.period8spin.setSelection(tmtRes);
							break;
					}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z2T",e,System.out);
			}
		}
		//Чтение зоны 3
		mData = 0;
		start11 = str.indexOf(":Z3R:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);  
				mData = Integer.valueOf(mMData); 
				if ( (maskZone&0x04)>0 ) 
				switch (mData) {
					case 0:
						ws.zone1spin.setSelection(3);
						break;
					case 1:
						ws.zone2spin.setSelection(3);
						break;
					case 2:  
						ws.zone3spin.setSelection(3);
						break;
					case 3: 
						ws.zone4spin.setSelection(3);
						break;
					case 4: 
						ws.zone5spin.setSelection(3);
						break;
					case 5: 
						ws.zone6spin.setSelection(3);
						break;
					case 6: 
						ws.zone7spin.setSelection(3);
						break;
					case 7: 
						ws.zone8spin.setSelection(3);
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
				while (ttt<ws.periods.length) {
					if (ws.periods[ttt].trim().equals(mMData)) {
						tmtRes = ttt;
						ttt = ws.periods.length;
					}
					ttt++;
				}
				if ( (maskZone&0x04)>0 ) 
					switch (mData) {
						case 0:
							ws.period1spin.setSelection(tmtRes);
							break;
						case 1:
							ws.period2spin.setSelection(tmtRes);
							break;
						case 2:
							ws.period3spin.setSelection(tmtRes);
							break;
						case 3:
							ws.period4spin.setSelection(tmtRes);
							break;
						case 4:
							ws.period5spin.setSelection(tmtRes);
							break;
						case 5:
							ws.period6spin.setSelection(tmtRes);
							break;
						case 6:
							ws.period7spin.setSelection(tmtRes);
							break;
						case 7:
							ws.period8spin.setSelection(tmtRes);
							break;
					}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z3T",e,System.out);
			}
		}
		//Чтение зоны 4
		mData = 0;
		start11 = str.indexOf(":Z4R:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11); 
				mData = Integer.valueOf(mMData);
				if ( (maskZone&0x08)>0 ) 
				switch (mData) {
					case 0:
						ws.zone1spin.setSelection(4);
						break;
					case 1:
						ws.zone2spin.setSelection(4);
						break;
					case 2:  
						ws.zone3spin.setSelection(4);
						break;
					case 3: 
						ws.zone4spin.setSelection(4);
						break;
					case 4: 
						ws.zone5spin.setSelection(4);
						break;
					case 5: 
						ws.zone6spin.setSelection(4);
						break;
					case 6: 
						ws.zone7spin.setSelection(4);
						break;
					case 7: 
						ws.zone8spin.setSelection(4);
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
				while (ttt<ws.periods.length) {
					if (ws.periods[ttt].trim().equals(mMData)) {
						tmtRes = ttt;
						ttt = ws.periods.length;
					}
					ttt++;
				}
				if ( (maskZone&0x08)>0 )
					switch (mData) {
						case 0:
							ws.period1spin.setSelection(tmtRes);
							break;
						case 1:
							ws.period2spin.setSelection(tmtRes);
							break;
						case 2:
							ws.period3spin.setSelection(tmtRes);
							break;
						case 3:
							ws.period4spin.setSelection(tmtRes);
							break;
						case 4:
							ws.period5spin.setSelection(tmtRes);
							break;
						case 5:
							ws.period6spin.setSelection(tmtRes);
							break;
						case 6:
							ws.period7spin.setSelection(tmtRes);
							break;
						case 7:
							ws.period8spin.setSelection(tmtRes);
							break;
					}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z4T",e,System.out);
			}
		}
		//Чтение зоны 5
		mData = 0;
		start11 = str.indexOf(":Z5R:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				mData = Integer.valueOf(mMData); 
				if ( (maskZone&0x10)>0 ) 
				switch (mData) {
					case 0:
						ws.zone1spin.setSelection(5);
						break;
					case 1:
						ws.zone2spin.setSelection(5);
						break;
					case 2:  
						ws.zone3spin.setSelection(5);
						break;
					case 3: 
						ws.zone4spin.setSelection(5);
						break;
					case 4: 
						ws.zone5spin.setSelection(5);
						break;
					case 5: 
						ws.zone6spin.setSelection(5);
						break;
					case 6: 
						ws.zone7spin.setSelection(5);
						break;
					case 7: 
						ws.zone8spin.setSelection(5);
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
				while (ttt<ws.periods.length) {
					if (ws.periods[ttt].trim().equals(mMData)) {
						tmtRes = ttt;
						ttt = ws.periods.length;
					}
					ttt++;
				}
				if ( (maskZone&0x10)>0 )
					switch (mData) {
						case 0:
							ws.period1spin.setSelection(tmtRes);
							break;
						case 1:
							ws.period2spin.setSelection(tmtRes);
							break;
						case 2:
							ws.period3spin.setSelection(tmtRes);
							break;
						case 3:
							ws.period4spin.setSelection(tmtRes);
							break;
						case 4:
							ws.period5spin.setSelection(tmtRes);
							break;
						case 5:
							ws.period6spin.setSelection(tmtRes);
							break;
						case 6:
							ws.period7spin.setSelection(tmtRes);
							break;
						case 7:
							ws.period8spin.setSelection(tmtRes);
							break;
					}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z5T",e,System.out);
			}
		}
		//Чтение зоны 6
		mData = 0;
		start11 = str.indexOf(":Z6R:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);
				mData = Integer.valueOf(mMData); 
				if ( (maskZone&0x20)>0 ) 
				switch (mData) {
					case 0:
						ws.zone1spin.setSelection(6);
						break;
					case 1:
						ws.zone2spin.setSelection(6);
						break;
					case 2:  
						ws.zone3spin.setSelection(6);
						break;
					case 3: 
						ws.zone4spin.setSelection(6);
						break;
					case 4: 
						ws.zone5spin.setSelection(6);
						break;
					case 5: 
						ws.zone6spin.setSelection(6);
						break;
					case 6: 
						ws.zone7spin.setSelection(6);
						break;
					case 7: 
						ws.zone8spin.setSelection(6);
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
				while (ttt<ws.periods.length) {
					if (ws.periods[ttt].trim().equals(mMData)) {
						tmtRes = ttt;
						ttt = ws.periods.length;
					}
					ttt++;
				}
				if ( (maskZone&0x20)>0 )
					switch (mData) {
						case 0:
							ws.period1spin.setSelection(tmtRes);
							break;
						case 1:
							ws.period2spin.setSelection(tmtRes);
							break;
						case 2:
							ws.period3spin.setSelection(tmtRes);
							break;
						case 3:
							ws.period4spin.setSelection(tmtRes);
							break;
						case 4:
							ws.period5spin.setSelection(tmtRes);
							break;
						case 5:
							ws.period6spin.setSelection(tmtRes);
							break;
						case 6:
							ws.period7spin.setSelection(tmtRes);
							break;
						case 7:
							ws.period8spin.setSelection(tmtRes);
							break;
					}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z6T",e,System.out);
			}
		}
		//Чтение зоны 7
		mData = 0;
		start11 = str.indexOf(":Z7R:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);            
				mData = Integer.valueOf(mMData);
				if ( (maskZone&0x40)>0 ) 
				switch (mData) {
					case 0:
						ws.zone1spin.setSelection(7);
						break;
					case 1:
						ws.zone2spin.setSelection(7);
						break;
					case 2:  
						ws.zone3spin.setSelection(7);
						break;
					case 3: 
						ws.zone4spin.setSelection(7);
						break;
					case 4: 
						ws.zone5spin.setSelection(7);
						break;
					case 5: 
						ws.zone6spin.setSelection(7);
						break;
					case 6: 
						ws.zone7spin.setSelection(7);
						break;
					case 7: 
						ws.zone8spin.setSelection(7);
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
				while (ttt<ws.periods.length) {
					if (ws.periods[ttt].trim().equals(mMData)) {
						tmtRes = ttt;
						ttt = ws.periods.length;
					}
					ttt++;
				}
				if ( (maskZone&0x40)>0 )
					switch (mData) {
						case 0:
							ws.period1spin.setSelection(tmtRes);
							break;
						case 1:
							ws.period2spin.setSelection(tmtRes);
							break;
						case 2:
							ws.period3spin.setSelection(tmtRes);
							break;
						case 3:
							ws.period4spin.setSelection(tmtRes);
							break;
						case 4:
							ws.period5spin.setSelection(tmtRes);
							break;
						case 5:
							ws.period6spin.setSelection(tmtRes);
							break;
						case 6:
							ws.period7spin.setSelection(tmtRes);
							break;
						case 7:
							ws.period8spin.setSelection(tmtRes);
							break;
					}
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z8T",e,System.out);
			}
		}
		//Чтение зоны 8
		mData = 0;
		start11 = str.indexOf(":Z8R:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+5);
			try {
				mMData = str.substring(start11+5, end11);            
				mData = Integer.valueOf(mMData);
				if ( (maskZone&0x80)>0 ) 
				switch (mData) {
					case 0:
						ws.zone1spin.setSelection(8);
						break;
					case 1:
						ws.zone2spin.setSelection(8);
						break;
					case 2:  
						ws.zone3spin.setSelection(8);
						break;
					case 3: 
						ws.zone4spin.setSelection(8);
						break;
					case 4: 
						ws.zone5spin.setSelection(8);
						break;
					case 5: 
						ws.zone6spin.setSelection(8);
						break;
					case 6: 
						ws.zone7spin.setSelection(8);
						break;
					case 7: 
						ws.zone8spin.setSelection(8);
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
				while (ttt<ws.periods.length) {
					if (ws.periods[ttt].trim().equals(mMData)) {
						tmtRes = ttt;
						ttt = ws.periods.length;
					}
					ttt++;
				}
				if ( (maskZone&0x80)>0 )
					switch (mData) {
						case 0:
							ws.period1spin.setSelection(tmtRes);
							break;
						case 1:
							ws.period2spin.setSelection(tmtRes);
							break;
						case 2:
							ws.period3spin.setSelection(tmtRes);
							break;
						case 3:
							ws.period4spin.setSelection(tmtRes);
							break;
						case 4:
							ws.period5spin.setSelection(tmtRes);
							break;
						case 5:
							ws.period6spin.setSelection(tmtRes);
							break;
						case 6:
							ws.period7spin.setSelection(tmtRes);
							break;
						case 7:
							ws.period8spin.setSelection(tmtRes);
							break;
					}
				// This is the only place here that shows the button. It is shown whenever ":Z8T:"
				// is present, whatever the mask holds.
				ws.mHiddenActionBtn.setVisibility(View.VISIBLE);
			} catch (NumberFormatException e) { 
				Logger.printError("Could not to read Z8T",e,System.out);
			}
		}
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
		start11 = str.indexOf(":LL:", 0);
		if ( start11 != -1 )  {
			end11 = str.indexOf(":", start11+4);
			try {
				// Settings.counter is shared static state and keeps the last LL value. The parse
				// happens before the assignment, so a bad number leaves the old value in place.
				Settings.counter = Integer.valueOf(str.substring(start11+4, end11));            
				Settings.statusView.setTextSize(15);

				// Values below 120 show only the disabled text. Otherwise the figure shown is 4095
				// minus the value, so 1000 shows 3095.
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
