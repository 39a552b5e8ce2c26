/*
 * Builds and saves a per-object settings screen. onCreateView inflates the layout, binds a
 * checkbox, eight text fields and many buttons and spinners, and fills the spinners from the label
 * arrays held in fields. It then gives each control a listener from the app.dorleno package,
 * tagged with an index. Stored values reach the screen through DorleNoViewModel LiveData, which is
 * loaded from Settings.prefs only while a field is still null and is then handed to
 * DorleNoSettingsUpdater observers. onStop takes the opposite path, writing the checkbox and text
 * fields back under the same keys, and joinCharPair is a static helper that turns two byte codes
 * into a short label.
 */
package com.briterix.ps_gorizont.ui.settings_wise_light;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.briterix.ps_gorizont.R;
import com.briterix.ps_gorizont.Settings;

import app.alarm.status.SpinnerArrayAdapter;
import app.alarm.ui.ClickAction;
import app.alarm.ui.PrefUtils;
import app.dorleno.HoldHintClickListener;
import app.dorleno.SelectionClickListener;
import app.dorleno.SpinnerItemListener;
import app.dorleno.DorleNoSettingsUpdater;
import app.dorleno.DorleNoViewModel;

/**
 * Settings screen for one object's DorleNo options. Every preference key it reads or writes is a
 * fixed prefix followed by Settings.objectId, so each object keeps its own values in the shared
 * Settings.prefs.
 */
public class FragmentDorleNo extends Fragment {
	/**
	 * Scoped to this fragment by ViewModelProvider in onCreateView, so its LiveData outlives a
	 * recreated view and each preference is read only the first time its field is null.
	 */
	public DorleNoViewModel mViewModel;
	/**
	 * Mirrors the enabled flag, which onStop saves under "DorleNo_" plus objectId as 1 or 0.
	 */
	public CheckBox mEnableCheckbox;
	/**
	 * With the next line, these are the eight text fields that onStop saves under DorleNoSwitch1_
	 * to DorleNoSwitch8_; field n pairs with switchnData in the view model, and mSwitchValueField
	 * is the eighth.
	 */
	public EditText  mSwitchField1, mSwitchField2, mSwitchField3, mSwitchField4, mSwitchField5; 
	public EditText  mSwitchField6, mSwitchField7, mSwitchValueField;
	
	/**
	 * Thirty preset buttons across this line and the next two. The number in a field name does not
	 * always match its layout id: each button's SelectionClickListener index equals the number in
	 * its R.id.preset id, so presetButton72 sends 7 and presetButton7 sends 9. Go by the id when
	 * tracing a click.
	 */
	public Button presetButton0, presetButton1, presetButton2, presetButton3, presetButton4, presetButton5, presetButton6, presetButton72, presetButton8, presetButton7;
	public Button presetButton13, presetButton11, presetButton9, presetButton10, presetButton12, presetButton18, presetButton16, presetButton14, presetButton15, presetButton17;
	public Button presetButton23, presetButton21, presetButton19, presetButton20,presetButton22,presetButton28,presetButton26, presetButton24, presetButton25, presetButton27;
	/**
	 * Bound to R.id.zone_0 to zone_9, each sending its own digit as the HoldHintClickListener
	 * index; index 10 of that listener is taken by mHiddenActionBtn.
	 */
	public Button zoneButton0, zoneButton1, zoneButton2, zoneButton3, zoneButton4, zoneButton5, zoneButton6, zoneButton7, zoneButton8, zoneButton9;
	/**
	 * wiseSpinner1 to 8 are four hour and minute pairs for dawn, day, evening and night, all
	 * disabled and invisible once onCreateView finishes.
	 */
	public Spinner wiseSpinner1, wiseSpinner2, wiseSpinner3, wiseSpinner4, wiseSpinner5, wiseSpinner6, wiseSpinner7, wiseSpinner8;
	/**
	 * wiseSpinner9 to 24 alternate: each odd number picks a zone from zones and the even number
	 * after it picks a period from durationLabels. Only the odd ones get a SpinnerItemListener.
	 */
	public Spinner wiseSpinner9, wiseSpinner10, wiseSpinner11, wiseSpinner12, wiseSpinner13, wiseSpinner14, wiseSpinner15, wiseSpinner16, wiseSpinner17, wiseSpinner18;
	public Spinner wiseSpinner19, wiseSpinner20, wiseSpinner21, wiseSpinner22, wiseSpinner23, wiseSpinner24;
	/**
	 * One level spinner per zone, filled from levels and starting on its first entry.
	 */
	public Spinner level1spin, level2spin, level3spin, level4spin, level5spin, level6spin, level7spin, level8spin;
	/**
	 * Set to GONE in onCreateView but still given both a click and a long-click listener.
	 */
	public Button mHiddenActionBtn;
	/**
	 * Hidden when the view is built; nothing in this class shows it again.
	 */
	public ProgressBar loadingBar;
	
	/**
	 * Each label array runs parallel to its *_val array: position i of one pairs with position i
	 * of the other, so both must change together. Here there are ten entries, for hours 3 to 12.
	 */
	public final String[] morning_hours = { "3 утра", "4 утра", "5 утра", "6 утра","7 утра","8 утра","9 утра", "10 утра", "11 утра", "12 утра",};
	public final Integer[] morning_hours_val = { 3, 4, 5, 6, 7, 8, 9, 10,11, 12,} ;
	/**
	 * Seven entries, hours 9 to 15, each value equal to the hour in its label.
	 */
	public final String[] day_hours = { "9 дня", "10 дня", "11 дня", "12 дня","13 дня","14 дня","15 дня", };

	public final Integer[] day_hours_val = { 9, 10, 11, 12, 13,14,15,} ;

	/**
	 * Seven entries, hours 16 to 22, paired by position with evening_hours_val.
	 */
	public final String[] evening_hours = { "16 вечера", "17 вечера", "18 вечера", "19 вечера","20 вечера","21 вечера","22 вечера",}; 

	public final Integer[] evening_hours_val = { 16,17,18,19,20,21,22,} ;

	/**
	 * Runs across midnight: after 23 the values restart at 0, so position 3 holds 0 and position 6
	 * holds 3. Code comparing these values cannot assume they rise with position.
	 */
	public final String[] night_hours = { "21 ночи", "22 ночи", "23 ночи", "0 ночи","1 ночи","2 ночи","3 ночи"}; 

	public final Integer[] night_hours_val = { 21,22,23,0,1,2,3,} ;

	/**
	 * The values count tens of minutes, not minutes: the "30" label at position 3 maps to 3, and 3
	 * times 10 gives the minute.
	 */
	public final String[] minutes = { "0 ", "10", "20", "30","40","50",}; 
	public final Integer[] minutes_val = { 0,1,2,3,4,5,} ;

	/**
	 * Nine entries: position 0 is the off entry that every zone spinner starts on, and position n,
	 * from 1 to 8, names zone n.
	 */
	public final String[] zones = { "Отключить", " 1 зона", " 2 зона", " 3 Зона"," 4 Зона"," 5 Зона"," 6 Зона"," 7 Зона"," 8 Зона"}; 
	/**
	 * 37 labels whose step grows: by 1 from 2 to 10, by 5 up to 60, then by 10 up to 240. The
	 * labels are padded with spaces, so reading one back as a number needs a trim first.
	 */
	public final String[] durationLabels = { "  2  ", "  3  ", "  4  ", "  5  ","  6  ", "  7  ", "  8  ", 
			"  9  ", " 10 ", " 15 ", " 20 ", " 25 ", " 30 ", " 35 ", " 40 ", " 45 ", " 50 ", " 55 ",
			" 60 ", " 70 ", " 80 ", " 90 ", "100", "110", "120", "130", "140", "150", "160", "170", 
			"180", "190", "200", "210", "220", "230", "240"}; 

	/**
	 * 256 entries: position 0 is the off entry and position n, from 1 to 255, is 16 times n. For
	 * example, position 3 is "48" and position 255 is "4080", so a position fits in one unsigned
	 * byte.
	 */
	public final String[] levels = { "Отключить", "16", "32", "48","64","80","96","112","128", "144","160","176","192","208",
			"224","240","256","272","288","304","320","336","352","368","384","400","416","432","448","464","480","496","512",
			"528","544","560","576","592","608","624","640","656","672","688","704","720","736","752","768","784","800","816",
			"832","848","864","880","896","912","928","944","960","976","992","1008","1024","1040","1056","1072","1088","1104",
			"1120","1136","1152", "1168","1184","1200","1216","1232","1248","1264","1280","1296","1312","1328","1344","1360",
			"1376","1392","1408","1424","1440","1456","1472","1488","1504","1520","1536","1552","1568","1584","1600","1616",
			"1632","1648","1664","1680","1696","1712","1728","1744","1760","1776","1792","1808","1824","1840","1856","1872",
			"1888","1904","1920","1936","1952","1968","1984","2000","2016","2032","2048","2064","2080","2096","2112","2128",
			"2144","2160","2176","2192","2208","2224","2240","2256","2272","2288","2304","2320","2336","2352","2368","2384",
			"2400","2416","2432","2448","2464","2480","2496","2512","2528","2544","2560","2576","2592","2608","2624","2640",
			"2656","2672","2688","2704","2720","2736","2752","2768","2784","2800","2816","2832","2848","2864","2880","2896",
			"2912","2928","2944","2960","2976","2992","3008","3024","3040","3056","3072","3088","3104", "3120","3136","3152",
			"3168","3184","3200","3216","3232","3248","3264","3280","3296","3312","3328","3344","3360","3376","3392","3408",
			"3424","3440","3456","3472","3488","3504","3520","3536","3552","3568","3584","3600","3616","3632","3648","3664",
			"3680","3696","3712","3728","3744","3760","3776","3792","3808","3824","3840","3856","3872","3888","3904","3920",
			"3936","3952","3968","3984","4000","4016","4032","4048","4064","4080",} ; 

	@Override
	public final void onStop() {
		// onStop runs before onDestroyView, so the views bound in onCreateView still exist when
		// their contents are read below.
		super.onStop();
		// Every write goes into this one editor, so the flag and all eight fields reach the
		// preferences together at the commit.
		SharedPreferences.Editor editor = Settings.prefs.edit();
		// Stored as 1 or 0. The reader in onCreateView treats -1 as nothing saved yet for this object.
		if (mEnableCheckbox.isChecked()) 
			editor.putInt("DorleNo_"+Settings.objectId,1);
		else
			editor.putInt("DorleNo_"+Settings.objectId,0);

		// Each saveText call is passed the key for the current field and the prefix for the next
		// one, and its returned builder plus objectId becomes the following key. Going by the
		// prefixes passed, field n lands under DorleNoSwitchn_ and mSwitchValueField under
		// DorleNoSwitch8_, the same prefixes the switch*Data loaders read in onCreateView. Reordering these
		// lines shifts every later field to another key.
		String switch1 = "DorleNoSwitch1_"+Settings.objectId;
		switch1 = PrefUtils.saveText(mSwitchField1,editor,switch1,"DorleNoSwitch2_").append(Settings.objectId).toString();
		switch1 = PrefUtils.saveText(mSwitchField2,editor,switch1,"DorleNoSwitch3_").append(Settings.objectId).toString();
		switch1 = PrefUtils.saveText(mSwitchField3,editor,switch1,"DorleNoSwitch4_").append(Settings.objectId).toString();
		switch1 = PrefUtils.saveText(mSwitchField4,editor,switch1,"DorleNoSwitch5_").append(Settings.objectId).toString();
		switch1 = PrefUtils.saveText(mSwitchField5,editor,switch1,"DorleNoSwitch6_").append(Settings.objectId).toString();
		switch1 = PrefUtils.saveText(mSwitchField6,editor,switch1,"DorleNoSwitch7_").append(Settings.objectId).toString();
		switch1 = PrefUtils.saveText(mSwitchField7,editor,switch1,"DorleNoSwitch8_").append(Settings.objectId).toString();
		// The last saveText call already returned the DorleNoSwitch8_ key, so the value field is
		// written with a plain putString instead of another chained call.
		editor.putString(switch1, mSwitchValueField.getText().toString());
        // commit blocks until the values are written to storage, so they are on disk before onStop
        // returns.
        editor.commit();

	}
    /**
     * Builds the view in a fixed order: look up every control, fill and preset the spinners, wire
     * the LiveData observers, then attach the click and selection listeners. The observers use
     * getViewLifecycleOwner, so they are dropped when the view is destroyed, and a recreated view
     * registers fresh ones against the same view model data.
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

		mViewModel = new ViewModelProvider(this).get(DorleNoViewModel.class);
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View root = inflater.inflate(R.layout.fragment_wise_light, container, false);
	

		Settings.lastMessage="";
		
        // Each lookup is cast without a null check, so every id must exist in fragment_wise_light
        // or the first use of that field throws.
        mEnableCheckbox = (CheckBox) root.findViewById(R.id.wise_enable_checkbox);
		mSwitchField1 = (EditText) root.findViewById(R.id.wise_switch_field1);
		mSwitchField2 = (EditText) root.findViewById(R.id.wise_switch_field2);
		mSwitchField3 = (EditText) root.findViewById(R.id.wise_switch_field3);
		mSwitchField4 = (EditText) root.findViewById(R.id.wise_switch_field4);
		mSwitchField5 = (EditText) root.findViewById(R.id.wise_switch_field5);
		mSwitchField6 = (EditText) root.findViewById(R.id.wise_switch_field6);
		mSwitchField7 = (EditText) root.findViewById(R.id.wise_switch_field7);
		mSwitchValueField = (EditText) root.findViewById(R.id.wise_switch_value);
		loadingBar = (ProgressBar) root.findViewById(R.id.wise_progress_bar);
		// Both start out of sight; later lines give mHiddenActionBtn listeners but never change
		// the visibility of either control.
		loadingBar.setVisibility(View.GONE);
		mHiddenActionBtn = (Button) root.findViewById(R.id.wise_hidden_button);
		mHiddenActionBtn.setVisibility(View.GONE);

		presetButton0 = (Button) root.findViewById(R.id.preset0);
		presetButton1 = (Button) root.findViewById(R.id.preset1);
		presetButton2 = (Button) root.findViewById(R.id.preset2);
		presetButton3 = (Button) root.findViewById(R.id.preset3);
		presetButton4 = (Button) root.findViewById(R.id.preset4);
		presetButton5 = (Button) root.findViewById(R.id.preset5);
		presetButton6 = (Button) root.findViewById(R.id.preset6);
		// Field and id numbers part ways here: presetButton72 takes id preset7 and presetButton7
		// takes preset9.
		presetButton72 = (Button) root.findViewById(R.id.preset7);
		presetButton8 = (Button) root.findViewById(R.id.preset8);
		presetButton7 = (Button) root.findViewById(R.id.preset9);

		// In this group and the next, field numbers are shuffled against ids; for example,
		// presetButton13 takes preset10 and presetButton23 takes preset20.
		presetButton13 = (Button) root.findViewById(R.id.preset10);
		presetButton11 = (Button) root.findViewById(R.id.preset11);
		presetButton9 = (Button) root.findViewById(R.id.preset12);
		presetButton10 = (Button) root.findViewById(R.id.preset13);
		presetButton12 = (Button) root.findViewById(R.id.preset14);
		presetButton18 = (Button) root.findViewById(R.id.preset15);
		presetButton16 = (Button) root.findViewById(R.id.preset16);
		presetButton14 = (Button) root.findViewById(R.id.preset17);
		presetButton15 = (Button) root.findViewById(R.id.preset18);
		presetButton17 = (Button) root.findViewById(R.id.preset19);

		presetButton23 = (Button) root.findViewById(R.id.preset20);
		presetButton21 = (Button) root.findViewById(R.id.preset21);
		presetButton19 = (Button) root.findViewById(R.id.preset22);
		presetButton20 = (Button) root.findViewById(R.id.preset23);
		presetButton22 = (Button) root.findViewById(R.id.preset24);
		presetButton28 = (Button) root.findViewById(R.id.preset25);
		presetButton26 = (Button) root.findViewById(R.id.preset26);
		presetButton24 = (Button) root.findViewById(R.id.preset27);
		presetButton25 = (Button) root.findViewById(R.id.preset28);
		presetButton27 = (Button) root.findViewById(R.id.preset29);
		
		zoneButton0 = (Button) root.findViewById(R.id.zone_0);
		zoneButton1 = (Button) root.findViewById(R.id.zone_1);
		zoneButton2 = (Button) root.findViewById(R.id.zone_2);
		zoneButton3 = (Button) root.findViewById(R.id.zone_3);
		zoneButton4 = (Button) root.findViewById(R.id.zone_4);
		zoneButton5 = (Button) root.findViewById(R.id.zone_5);
		zoneButton6 = (Button) root.findViewById(R.id.zone_6);
		zoneButton7 = (Button) root.findViewById(R.id.zone_7);
		zoneButton8 = (Button) root.findViewById(R.id.zone_8);
		zoneButton9 = (Button) root.findViewById(R.id.zone_9);
		
// DAWN - время на часы,минуты
		wiseSpinner1 = (Spinner) root.findViewById(R.id.wise_hour1);
		// Each spinner gets its own SpinnerArrayAdapter over a label array, with a third argument
		// that differs per spinner. The drop-down uses the platform single-choice row, so the open
		// list marks the current entry.
		SpinnerArrayAdapter hr1 = new SpinnerArrayAdapter(getContext(), morning_hours, 11);
		hr1.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner1.setAdapter(hr1);

		wiseSpinner2 = (Spinner) root.findViewById(R.id.wise_minute1);
		SpinnerArrayAdapter mnt1 = new SpinnerArrayAdapter(getContext(), minutes, 22);
		mnt1.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner2.setAdapter(mnt1);
		// The dawn pair is filled with labels but then disabled and made invisible. INVISIBLE,
		// unlike GONE, keeps the space in the layout. The day, evening and night pairs below are
		// handled the same way.
		wiseSpinner1.setEnabled(false);
		wiseSpinner2.setEnabled(false);
		wiseSpinner1.setVisibility(View.INVISIBLE);
		wiseSpinner2.setVisibility(View.INVISIBLE);

// DAY - время на часы,минуты
		wiseSpinner3 = (Spinner) root.findViewById(R.id.wise_hour2);
		// day_hours overlaps morning_hours at 9 to 12, but each spinner only sees its own array,
		// so a position means a different hour in each.
		SpinnerArrayAdapter hr2 = new SpinnerArrayAdapter(getContext(), day_hours, 26);
		hr2.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner3.setAdapter(hr2);

		wiseSpinner4 = (Spinner) root.findViewById(R.id.wise_minute2);
		SpinnerArrayAdapter mnt2 = new SpinnerArrayAdapter(getContext(), minutes, 27);
		mnt2.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner4.setAdapter(mnt2);
		wiseSpinner3.setEnabled(false);
		wiseSpinner4.setEnabled(false);
		wiseSpinner3.setVisibility(View.INVISIBLE);
		wiseSpinner4.setVisibility(View.INVISIBLE);

// EVENING - время на часы,минуты
		wiseSpinner5 = (Spinner) root.findViewById(R.id.wise_hour3);
		SpinnerArrayAdapter hr3 = new SpinnerArrayAdapter(getContext(), evening_hours, 28);
		hr3.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner5.setAdapter(hr3);

		wiseSpinner6 = (Spinner) root.findViewById(R.id.wise_minute3);

		SpinnerArrayAdapter mnt3 = new SpinnerArrayAdapter(getContext(), minutes, 29);
		mnt3.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner6.setAdapter(mnt3);
		wiseSpinner5.setEnabled(false);
		wiseSpinner6.setEnabled(false);
		wiseSpinner5.setVisibility(View.INVISIBLE);
		wiseSpinner6.setVisibility(View.INVISIBLE);		

// NIGHT - время на часы,минуты
		wiseSpinner7 = (Spinner) root.findViewById(R.id.wise_hour4);

		// The labels here cross midnight, so position order differs from hour order; see
		// night_hours_val.
		SpinnerArrayAdapter hr4 = new SpinnerArrayAdapter(getContext(), night_hours, 0);
		hr4.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner7.setAdapter(hr4);

		wiseSpinner8 = (Spinner) root.findViewById(R.id.wise_minute4);
        
		SpinnerArrayAdapter mnt4 = new SpinnerArrayAdapter(getContext(), minutes, 1);
		mnt4.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner8.setAdapter(mnt4);
		wiseSpinner7.setEnabled(false);
		wiseSpinner8.setEnabled(false);
		wiseSpinner7.setVisibility(View.INVISIBLE);
		wiseSpinner8.setVisibility(View.INVISIBLE);	
		
// Смена типа зоны		
		wiseSpinner9 = (Spinner) root.findViewById(R.id.wise_zone1);
		SpinnerArrayAdapter zn1 = new SpinnerArrayAdapter(getContext(), zones, 2);
		zn1.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner9.setAdapter(zn1);
		// Starts on position 0, the off entry of zones. The selection is set here, before the item
		// listener is attached near the end of onCreateView.
		wiseSpinner9.setSelection(0);

		wiseSpinner10 = (Spinner) root.findViewById(R.id.wise_zeon1_period);
		SpinnerArrayAdapter data1 = new SpinnerArrayAdapter(getContext(), durationLabels, 1);
		data1.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		// Same adapter pattern as the zone spinner, but over durationLabels, so its positions
		// index that array.
		wiseSpinner10.setAdapter(data1);
		// Index 8 of durationLabels is the label "10", which is the starting period for every zone.
		wiseSpinner10.setSelection(8);
	
		// Zones 2 to 8 repeat this pattern, with a zone spinner and a period spinner for each.
		wiseSpinner11 = (Spinner) root.findViewById(R.id.wise_zone2);
		SpinnerArrayAdapter zn2 = new SpinnerArrayAdapter(getContext(), zones, 2);
		zn2.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner11.setAdapter(zn2);
		wiseSpinner11.setSelection(0);

		wiseSpinner12 = (Spinner) root.findViewById(R.id.wise_zeon2_period);
		SpinnerArrayAdapter data2 = new SpinnerArrayAdapter(getContext(), durationLabels, 3);
		data2.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner12.setAdapter(data2);
		wiseSpinner12.setSelection(8);

		wiseSpinner13 = (Spinner) root.findViewById(R.id.wise_zone3);
		SpinnerArrayAdapter zn3 = new SpinnerArrayAdapter(getContext(), zones, 4);
		zn3.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner13.setAdapter(zn3);
		wiseSpinner13.setSelection(0);

		wiseSpinner14 = (Spinner) root.findViewById(R.id.wise_zeon3_period);
		SpinnerArrayAdapter data3 = new SpinnerArrayAdapter(getContext(), durationLabels, 5);
		data3.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner14.setAdapter(data3);
		wiseSpinner14.setSelection(8);

		wiseSpinner15 = (Spinner) root.findViewById(R.id.wise_zone4);
		SpinnerArrayAdapter zn4 = new SpinnerArrayAdapter(getContext(), zones, 6);
		zn4.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner15.setAdapter(zn4);
		wiseSpinner15.setSelection(0);

		wiseSpinner16 = (Spinner) root.findViewById(R.id.wise_zeon4_period);
		SpinnerArrayAdapter data4 = new SpinnerArrayAdapter(getContext(), durationLabels, 7);
		data4.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner16.setAdapter(data4);
		wiseSpinner16.setSelection(8);

		wiseSpinner17 = (Spinner) root.findViewById(R.id.wise_zone5);
		SpinnerArrayAdapter zn5 = new SpinnerArrayAdapter(getContext(), zones, 8);
		zn5.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner17.setAdapter(zn5);
		wiseSpinner17.setSelection(0);

		wiseSpinner18 = (Spinner) root.findViewById(R.id.wise_zeon5_period);
		SpinnerArrayAdapter data5 = new SpinnerArrayAdapter(getContext(), durationLabels, 9);
		data5.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner18.setAdapter(data5);
		wiseSpinner18.setSelection(8);

		wiseSpinner19 = (Spinner) root.findViewById(R.id.wise_zone6);
		SpinnerArrayAdapter zn6 = new SpinnerArrayAdapter(getContext(), zones, 10);
		zn6.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner19.setAdapter(zn6);
		wiseSpinner19.setSelection(0);

		wiseSpinner20 = (Spinner) root.findViewById(R.id.wise_zeon6_period);
		SpinnerArrayAdapter data6 = new SpinnerArrayAdapter(getContext(), durationLabels, 12);
		data6.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner20.setAdapter(data6);
		wiseSpinner20.setSelection(8);

		wiseSpinner21 = (Spinner) root.findViewById(R.id.wise_zone7);
		SpinnerArrayAdapter zn7 = new SpinnerArrayAdapter(getContext(), zones, 13);
		zn7.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner21.setAdapter(zn7);
		wiseSpinner21.setSelection(0);

		wiseSpinner22 = (Spinner) root.findViewById(R.id.wise_zeon7_period);
		SpinnerArrayAdapter data7 = new SpinnerArrayAdapter(getContext(), durationLabels, 14);
		data7.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner22.setAdapter(data7);
		wiseSpinner22.setSelection(8);

		wiseSpinner23 = (Spinner) root.findViewById(R.id.wise_zone8);
		SpinnerArrayAdapter zn8 = new SpinnerArrayAdapter(getContext(), zones, 15);
		zn8.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner23.setAdapter(zn8);
		wiseSpinner23.setSelection(0);

		wiseSpinner24 = (Spinner) root.findViewById(R.id.wise_zeon8_period);
		SpinnerArrayAdapter data8 = new SpinnerArrayAdapter(getContext(), durationLabels, 16);
		data8.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		wiseSpinner24.setAdapter(data8);
		wiseSpinner24.setSelection(8);

// уровень в зонах
		level1spin = (Spinner) root.findViewById(R.id.wise_level1);
		SpinnerArrayAdapter lv1 = new SpinnerArrayAdapter(getContext(), levels, 17);
		lv1.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		level1spin.setAdapter(lv1);
		level1spin.setSelection(0);

		level2spin = (Spinner) root.findViewById(R.id.wise_level2);
		SpinnerArrayAdapter lv2 = new SpinnerArrayAdapter(getContext(), levels, 18);
		lv2.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		level2spin.setAdapter(lv2);
		level2spin.setSelection(0);

		level3spin = (Spinner) root.findViewById(R.id.wise_level3);
		SpinnerArrayAdapter lv3 = new SpinnerArrayAdapter(getContext(), levels, 19);
		lv3.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		level3spin.setAdapter(lv3);
		level3spin.setSelection(0);

		level4spin = (Spinner) root.findViewById(R.id.wise_level4);
		SpinnerArrayAdapter lv4 = new SpinnerArrayAdapter(getContext(), levels, 20);
		lv4.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		level4spin.setAdapter(lv4);
		level4spin.setSelection(0);

		level5spin = (Spinner) root.findViewById(R.id.wise_level5);
		SpinnerArrayAdapter lv5 = new SpinnerArrayAdapter(getContext(), levels, 21);
		lv5.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		level5spin.setAdapter(lv5);
		level5spin.setSelection(0);

		level6spin = (Spinner) root.findViewById(R.id.wise_level6);
		SpinnerArrayAdapter lv6 = new SpinnerArrayAdapter(getContext(), levels, 23);
		lv6.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		level6spin.setAdapter(lv6);
		level6spin.setSelection(0);

		level7spin = (Spinner) root.findViewById(R.id.wise_level7);
		SpinnerArrayAdapter lv7 = new SpinnerArrayAdapter(getContext(), levels, 24);
		lv7.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		level7spin.setAdapter(lv7);
		level7spin.setSelection(0);

		level8spin = (Spinner) root.findViewById(R.id.wise_level8);
		SpinnerArrayAdapter lv8 = new SpinnerArrayAdapter(getContext(), levels, 25);
		lv8.setDropDownViewResource(android.R.layout.select_dialog_singlechoice); 
		level8spin.setAdapter(lv8);
		level8spin.setSelection(0);
// Обновление данных по состоянию переменных
		if (mViewModel.enabledData == null) {
			mViewModel.enabledData = new MutableLiveData();
			int v = Settings.prefs.getInt("DorleNo_"+Settings.objectId, -1);
			// onCreateView runs on the main thread, so setValue stores the value at once and the
			// observer below can receive it.
			mViewModel.enabledData.setValue(v);
		}
		// The number given to DorleNoSettingsUpdater tells it which value changed: 0 is enabled,
		// 1–8 are switch1Data to switch8Data, 9 is title and 10 is status. These numbers must stay
		// in step with the updater.
		mViewModel.enabledData.observe(getViewLifecycleOwner(), new DorleNoSettingsUpdater(this, 0));	

		if (mViewModel.switch1Data == null) {
			mViewModel.switch1Data = new MutableLiveData();
			// The key is the prefix plus objectId, the same key onStop writes for mSwitchField1;
			// the empty string is the default passed for a missing key.
			PrefUtils.loadString(new StringBuilder("DorleNoSwitch1_"), Settings.objectId, Settings.prefs, "", mViewModel.switch1Data);
		}
		mViewModel.switch1Data.observe(getViewLifecycleOwner(), new DorleNoSettingsUpdater(this, 1));

		if (mViewModel.switch2Data == null) {
			mViewModel.switch2Data = new MutableLiveData();
			PrefUtils.loadString(new StringBuilder("DorleNoSwitch2_"), Settings.objectId, Settings.prefs, "", mViewModel.switch2Data);
		}
		mViewModel.switch2Data.observe(getViewLifecycleOwner(), new DorleNoSettingsUpdater(this , 2));

		if (mViewModel.switch3Data == null) {
			mViewModel.switch3Data = new MutableLiveData();
			PrefUtils.loadString(new StringBuilder("DorleNoSwitch3_"), Settings.objectId, Settings.prefs, "", mViewModel.switch3Data);
		}
		mViewModel.switch3Data.observe(getViewLifecycleOwner(), new DorleNoSettingsUpdater(this, 3));

		if (mViewModel.switch4Data == null) {
			mViewModel.switch4Data = new MutableLiveData();
			PrefUtils.loadString(new StringBuilder("DorleNoSwitch4_"), Settings.objectId, Settings.prefs, "", mViewModel.switch4Data);
		}
		mViewModel.switch4Data.observe(getViewLifecycleOwner(), new DorleNoSettingsUpdater(this, 4));

		if (mViewModel.switch5Data == null) {
			mViewModel.switch5Data = new MutableLiveData();
			PrefUtils.loadString(new StringBuilder("DorleNoSwitch5_"), Settings.objectId, Settings.prefs, "", mViewModel.switch5Data);
		}
		mViewModel.switch5Data.observe(getViewLifecycleOwner(), new DorleNoSettingsUpdater(this, 5));

		if (mViewModel.switch6Data == null) {
			mViewModel.switch6Data = new MutableLiveData();
			PrefUtils.loadString(new StringBuilder("DorleNoSwitch6_"), Settings.objectId, Settings.prefs, "", mViewModel.switch6Data);
		}
		mViewModel.switch6Data.observe(getViewLifecycleOwner(), new DorleNoSettingsUpdater(this, 6));

		if (mViewModel.switch7Data == null) {
			mViewModel.switch7Data = new MutableLiveData();
			PrefUtils.loadString(new StringBuilder("DorleNoSwitch7_"), Settings.objectId, Settings.prefs, "", mViewModel.switch7Data);
		}
		mViewModel.switch7Data.observe(getViewLifecycleOwner(), new DorleNoSettingsUpdater(this, 7));

		if (mViewModel.switch8Data == null) {
			mViewModel.switch8Data = new MutableLiveData();
			PrefUtils.loadString(new StringBuilder("DorleNoSwitch8_"), Settings.objectId, Settings.prefs, "", mViewModel.switch8Data);
		}
		// The eighth value belongs to mSwitchValueField, not to an eighth switch field.
		mViewModel.switch8Data.observe(getViewLifecycleOwner(), new DorleNoSettingsUpdater(this, 8));

		// Each button gets its own listener carrying an index from 0 to 29, so the listener, not
		// the button, tells the presses apart.
		presetButton0.setOnClickListener(new SelectionClickListener(this, 0));
		presetButton1.setOnClickListener(new SelectionClickListener(this, 1));
		presetButton2.setOnClickListener(new SelectionClickListener(this, 2));
		presetButton3.setOnClickListener(new SelectionClickListener(this, 3));
		presetButton4.setOnClickListener(new SelectionClickListener(this, 4));
		presetButton5.setOnClickListener(new SelectionClickListener(this, 5));
		presetButton6.setOnClickListener(new SelectionClickListener(this, 6));
		presetButton72.setOnClickListener(new SelectionClickListener(this, 7));
		presetButton8.setOnClickListener(new SelectionClickListener(this , 8));
		presetButton7.setOnClickListener(new SelectionClickListener(this , 9));
		presetButton13.setOnClickListener(new SelectionClickListener(this , 10));
		presetButton11.setOnClickListener(new SelectionClickListener(this , 11));
		presetButton9.setOnClickListener(new SelectionClickListener(this , 12));
		presetButton10.setOnClickListener(new SelectionClickListener(this , 13));
		presetButton12.setOnClickListener(new SelectionClickListener(this, 14));
		presetButton18.setOnClickListener(new SelectionClickListener(this, 15));
		presetButton16.setOnClickListener(new SelectionClickListener(this, 16));
		presetButton14.setOnClickListener(new SelectionClickListener(this, 17));
		presetButton15.setOnClickListener(new SelectionClickListener(this, 18));
		presetButton17.setOnClickListener(new SelectionClickListener(this, 19));
		presetButton23.setOnClickListener(new SelectionClickListener(this, 20));
		presetButton21.setOnClickListener(new SelectionClickListener(this, 21));
		presetButton19.setOnClickListener(new SelectionClickListener(this, 22));
		presetButton20.setOnClickListener(new SelectionClickListener(this, 23));
		presetButton22.setOnClickListener(new SelectionClickListener(this, 24));
		presetButton28.setOnClickListener(new SelectionClickListener(this, 25));
		presetButton26.setOnClickListener(new SelectionClickListener(this, 26));
		presetButton24.setOnClickListener(new SelectionClickListener(this, 27));
		presetButton25.setOnClickListener(new SelectionClickListener(this, 28));
		presetButton27.setOnClickListener(new SelectionClickListener(this, 29));
		
		// Indices 0 to 9 are used here; 10 goes to mHiddenActionBtn below, so a new zone button
		// must not take it.
		zoneButton0.setOnClickListener(new HoldHintClickListener(this, 0));
		zoneButton1.setOnClickListener(new HoldHintClickListener(this, 1));
		zoneButton2.setOnClickListener(new HoldHintClickListener(this, 2));
		zoneButton3.setOnClickListener(new HoldHintClickListener(this, 3));
		zoneButton4.setOnClickListener(new HoldHintClickListener(this, 4));
		zoneButton5.setOnClickListener(new HoldHintClickListener(this, 5));
		zoneButton6.setOnClickListener(new HoldHintClickListener(this, 6));
		zoneButton7.setOnClickListener(new HoldHintClickListener(this, 7));
		zoneButton8.setOnClickListener(new HoldHintClickListener(this, 8));
		zoneButton9.setOnClickListener(new HoldHintClickListener(this, 9));

		// The listener index is one less than the zone number, so wiseSpinner9 reports 0 and
		// wiseSpinner23 reports 7. Only the zone spinners get a listener here; the period and level
		// spinners do not.
		wiseSpinner9.setOnItemSelectedListener(new SpinnerItemListener(this, 0));
		wiseSpinner11.setOnItemSelectedListener(new SpinnerItemListener(this, 1));
		wiseSpinner13.setOnItemSelectedListener(new SpinnerItemListener(this, 2));
		wiseSpinner15.setOnItemSelectedListener(new SpinnerItemListener(this, 3));
		wiseSpinner17.setOnItemSelectedListener(new SpinnerItemListener(this, 4));
		wiseSpinner19.setOnItemSelectedListener(new SpinnerItemListener(this, 5));
		wiseSpinner21.setOnItemSelectedListener(new SpinnerItemListener(this, 6));
		wiseSpinner23.setOnItemSelectedListener(new SpinnerItemListener(this, 7));
		// titleData and pendingData are static fields of Settings; bound to the view lifecycle,
		// this screen stops reacting to them once its view is destroyed.
		Settings.titleData.observe(getViewLifecycleOwner(), new DorleNoSettingsUpdater(this, 9));
	    Settings.pendingData.observe(getViewLifecycleOwner(), new DorleNoSettingsUpdater(this ,10));
        // The same button carries two listeners: a plain click goes to HoldHintClickListener with
        // index 10, and a long press goes to ClickAction with 1.
        HoldHintClickListener longListener = new HoldHintClickListener(this, 10);
        mHiddenActionBtn.setOnClickListener(longListener);
        ClickAction longHolder = new ClickAction(1, FragmentDorleNo.this);
        mHiddenActionBtn.setOnLongClickListener(longHolder);	
		return root;
    }
    
    // Builds a label from two byte codes: a set high bit adds "~", code 10 is shown as "Ф"
    public static String joinCharPair(FragmentDorleNo dat, int c1, int c2) {
		
		// Built by string concatenation. Each code adds one or two characters, so the result is
		// two to four characters long.
		String chars = "";
		
		// Masking with 0xff keeps only the low byte, so a sign-extended byte such as -63 is
		// handled the same as 193 (0xC1). Codes of 128 (0x80) and above get a "~".
		if((c1 & 0x0ff) >= 128)
			chars += "~";
		// Only the low seven bits are tested, so 10 and 138 (0x8A) both give "Ф", the latter after
		// a "~". Example: c1 = 0xC1 gives "~" and then (char) 0x41, "A"; with c2 = 10 the result
		// is "~AФ".
		if((c1 & 0x07f) == 10)
			chars += "Ф";
		else
		    chars  += (char) (c1 & 0x07f);

		// The same steps as for c1, appended after it, so c1's characters always come first.
		if((c2 & 0x0ff) >= 128)
			chars += "~";
	    if((c2 & 0x07f) == 10)
			chars += "Ф";
		else
		    chars  += (char) (c2 & 0x07f);
				
		// Codes below 32 other than 10 are cast straight to char and land in the label as control
		// characters.
		return chars;
	}

}
