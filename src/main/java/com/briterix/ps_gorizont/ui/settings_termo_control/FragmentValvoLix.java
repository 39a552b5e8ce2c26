/*
 * Builds the climate settings screen and ties it to stored and device values. onCreateView looks
 * up every view, hides the sections, and gives each NumberPicker a range that starts at 10 with an
 * offset to the real value. It then attaches the scroll, hint and long-press listeners, fills the
 * ViewModel's LiveData from Settings.prefs the first time, and registers a TermoUpdateCallback on
 * each of them and on Settings.titleData and Settings.pendingData. onStop writes the switches and
 * names back under the same keys. The static helpers turn values into the device's character codes
 * and give the listener classes the private views. Settings.prefs, Settings.objectId and
 * Settings.statusView must be set before the view is created.
 */
package com.briterix.ps_gorizont.ui.settings_termo_control;

import Commands.Logger;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.briterix.ps_gorizont.R;
import com.briterix.ps_gorizont.Settings;

import app.alarm.ui.PrefUtils;
import app.valvolix.listeners.ButtonHintClickListener;
import app.valvolix.listeners.ClampingScrollListener;
import app.valvolix.listeners.FieldRangeScrollListener;
import app.valvolix.listeners.SettingsLongClickListener;
import app.valvolix.listeners.TermoUpdateCallback;
import app.valvolix.listeners.ValueRangeScrollListener;
import app.valvolix.listeners.ValvoLixViewModel;

/**
 * Climate settings for one object: humidity and gas set points, four thermostats, eight alarm
 * temperature rows and the day and night hours. The device's values arrive through
 * Settings.titleData; a long press on a save button puts the set command into
 * Settings.lastMessage, which the Settings timer sends. Every stored value is keyed by name plus
 * Settings.objectId.
 */
public class FragmentValvoLix extends Fragment {
    /**
     * Scoped to this fragment by ViewModelProvider, so it outlives a view rebuild, and its
     * LiveData fields stay null until the first onCreateView fills them.
     */
    public ValvoLixViewModel viewModel;
    //CheckBox
    public CheckBox humiditySwitch, co2Switch, coSwitch, extraSwitch;
    //LinearLayout
    public LinearLayout humidityLayout, gasLayout;
    /**
     * One layout per thermostat; all four start gone in onCreateView.
     */
    public LinearLayout thermostatLayout1, thermostatLayout2, thermostatLayout3, thermostatLayout4;
    //NumberPicker
    public NumberPicker humidityPicker, humidityRelayPicker, ppmPicker, ppmRelayPicker;
    /**
     * Day and night, eco and comfort pickers of thermostats 1 to 4; each picker value is a
     * temperatureValues index plus 10.
     */
    public NumberPicker dayEcoPicker1, dayEcoPicker2, dayEcoPicker3, dayEcoPicker4;
    public NumberPicker dayComfortPicker1, dayComfortPicker2, dayComfortPicker3, dayComfortPicker4;
    public NumberPicker nightEcoPicker1, nightEcoPicker2, nightEcoPicker3, nightEcoPicker4;
    public NumberPicker nightComfortPicker1, nightComfortPicker2, nightComfortPicker3, nightComfortPicker4;
    /**
     * Thermostat modes, shown as nibble + 10 in the range 10 to 25.
     */
    public NumberPicker settingsPicker1, settingsPicker2, settingsPicker3, settingsPicker4;
    /**
     * Upper and lower alarm limits of the eight temperature rows; each limit is the picker value -
     * 65.
     */
    public NumberPicker alarmUpPicker1, alarmUpPicker2, alarmUpPicker3, alarmUpPicker4, alarmUpPicker5, alarmUpPicker6, alarmUpPicker7, alarmUpPicker8;
    public NumberPicker alarmDownPicker1, alarmDownPicker2, alarmDownPicker3, alarmDownPicker4, alarmDownPicker5, alarmDownPicker6, alarmDownPicker7, alarmDownPicker8;
    /**
     * Its offsets are set in onCreateView: day hour + 7, night hour - 8.
     */
    public NumberPicker dayHourPicker, nightHourPicker;
    //CheckBox, bits 4 to 7 of each thermostat's settings
    public CheckBox bit4Check1, bit4Check2, bit4Check3, bit4Check4;
    public CheckBox bit5Check1, bit5Check2, bit5Check3, bit5Check4;
    public CheckBox bit6Check1, bit6Check2, bit6Check3, bit6Check4;
    public CheckBox bit7Check1, bit7Check2, bit7Check3, bit7Check4;
    //TextView
    public TextView dayLabel, nightLabel;
    //EditText
    public EditText sensorText1, sensorText2, sensorText3, sensorText4, sensorText5, sensorText6, sensorText7, sensorText8;
    /**
     * Names of the CO2, CO and humidity sensors, written to the prefs in onStop together with the
     * eight sensor names.
     */
    public EditText co2Text, coText, humidityText;
    //View
    public View savingPanel, savingText, savingProgress;
    /**
     * Change marks; all three start gone in onCreateView.
     */
    public View temperatureChangedMark, gasChangedMark, humidityChangedMark;
    /**
     * Private, so the listener classes reach these and the rows below through the static getters
     * at the end of the class.
     */
    private TextView humidityUpperLabel, humidityLowerLabel, thermostatTitle4;
    private View dayComfortLabel4, nightComfortLabel4;
    private View alarmRow1, alarmRow2, alarmRow3, alarmRow4, alarmRow5, alarmRow6, alarmRow7, alarmRow8;
    /**
     * The row of the day and night hour pickers; it starts gone like the alarm rows.
     */
    private View hoursRow;
    //boolean
    public boolean ignoreStatus = false;

    /**
     * Thermostat pickers show these entries and index them at picker value - 10. Entry 0 is the
     * value a hidden channel sends.
     */
    public final String[] temperatureValues = {
            "0", "5", "5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10", "10.5", "11",
            "11.5", "12", "12.5", "13", "13.5", "14", "14.5", "15", "15.5", "16", "16.5", "17", "17.5", "18",
            "18.5", "19", "19.5", "20", "20.5", "21", "21.5", "22", "22.5", "23", "23.5", "24", "24.5", "25",
            "25.5", "26", "26.5", "27", "27.5", "28", "28.5", "29", "29.5", "30", "30.5", "31", "31.5", "32",
            "32.5", "33", "33.5", "34", "34.5", "35", "35.5", "36", "36.5", "37", "37.5", "38", "38.5", "39",
            "39.5", "40", "40.5", "41", "41.5", "42", "42.5", "43", "43.5", "44", "44.5", "45", "45.5", "46",
            "46.5", "47", "47.5", "48", "48.5", "49", "49.5", "50", "50.5", "51", "51.5", "52", "52.5", "53",
            "53.5", "54", "54.5", "55", "55.5", "56", "56.5", "57", "57.5", "58", "58.5", "59", "59.5"
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProvider hands this fragment the same ValvoLixViewModel on each call, which is
        // why each LiveData below is created only while it is still null.
        viewModel = new ViewModelProvider(this).get(ValvoLixViewModel.class);
        View view = inflater.inflate(R.layout.fragment_termo_control, container, false);

        Settings.statusView.setTextSize(24);
        Settings.statusView.setText("⚙ Настройки");
        // Clears the shared command, so the screen opens with no pending set command.
        Settings.lastMessage = "";

        // Their states are loaded from the prefs below and written back in onStop as 1 or 0.
        humiditySwitch = view.findViewById(R.id.humiditySwitch);
        co2Switch = view.findViewById(R.id.co2Switch);
        coSwitch = view.findViewById(R.id.coSwitch);
        extraSwitch = view.findViewById(R.id.extraSwitch);

        // Layouts, rows and marks start gone; the device's values make them visible.
        humidityLayout = view.findViewById(R.id.humidityLayout);
        humidityLayout.setVisibility(View.GONE);
        gasLayout = view.findViewById(R.id.gasLayout);
        gasLayout.setVisibility(View.GONE);
        thermostatLayout1 = view.findViewById(R.id.thermostatLayout1);
        thermostatLayout1.setVisibility(View.GONE);
        thermostatLayout2 = view.findViewById(R.id.thermostatLayout2);
        thermostatLayout2.setVisibility(View.GONE);
        thermostatLayout3 = view.findViewById(R.id.thermostatLayout3);
        thermostatLayout3.setVisibility(View.GONE);
        thermostatLayout4 = view.findViewById(R.id.thermostatLayout4);
        thermostatLayout4.setVisibility(View.GONE);
        alarmRow1 = view.findViewById(R.id.alarmRow1);
        alarmRow1.setVisibility(View.GONE);
        alarmRow2 = view.findViewById(R.id.alarmRow2);
        alarmRow2.setVisibility(View.GONE);
        alarmRow3 = view.findViewById(R.id.alarmRow3);
        alarmRow3.setVisibility(View.GONE);
        alarmRow4 = view.findViewById(R.id.alarmRow4);
        alarmRow4.setVisibility(View.GONE);
        alarmRow5 = view.findViewById(R.id.alarmRow5);
        alarmRow5.setVisibility(View.GONE);
        alarmRow6 = view.findViewById(R.id.alarmRow6);
        alarmRow6.setVisibility(View.GONE);
        alarmRow7 = view.findViewById(R.id.alarmRow7);
        alarmRow7.setVisibility(View.GONE);
        alarmRow8 = view.findViewById(R.id.alarmRow8);
        alarmRow8.setVisibility(View.GONE);
        hoursRow = view.findViewById(R.id.hoursRow);
        hoursRow.setVisibility(View.GONE);
        savingPanel = view.findViewById(R.id.savingPanel);
        savingPanel.setVisibility(View.GONE);
        savingText = view.findViewById(R.id.savingText);
        savingText.setVisibility(View.GONE);
        savingProgress = view.findViewById(R.id.savingProgress);
        savingProgress.setVisibility(View.GONE);
        temperatureChangedMark = view.findViewById(R.id.temperatureChangedMark);
        temperatureChangedMark.setVisibility(View.GONE);
        gasChangedMark = view.findViewById(R.id.gasChangedMark);
        gasChangedMark.setVisibility(View.GONE);
        humidityChangedMark = view.findViewById(R.id.humidityChangedMark);
        humidityChangedMark.setVisibility(View.GONE);

        // Views kept in private fields only for the static getters.
        humidityUpperLabel = view.findViewById(R.id.humidityUpperLabel);
        humidityLowerLabel = view.findViewById(R.id.humidityLowerLabel);
        thermostatTitle4 = view.findViewById(R.id.thermostatTitle4);
        dayComfortLabel4 = view.findViewById(R.id.dayComfortLabel4);
        nightComfortLabel4 = view.findViewById(R.id.nightComfortLabel4);
        dayLabel = view.findViewById(R.id.dayLabel);
        nightLabel = view.findViewById(R.id.nightLabel);

        // Eleven editable names: the sensor names load from the TermoSensor1_ to TermoSensor8_
        // keys, and the CO2, CO and humidity names from their own keys.
        sensorText1 = view.findViewById(R.id.sensorText1);
        sensorText2 = view.findViewById(R.id.sensorText2);
        sensorText3 = view.findViewById(R.id.sensorText3);
        sensorText4 = view.findViewById(R.id.sensorText4);
        sensorText5 = view.findViewById(R.id.sensorText5);
        sensorText6 = view.findViewById(R.id.sensorText6);
        sensorText7 = view.findViewById(R.id.sensorText7);
        sensorText8 = view.findViewById(R.id.sensorText8);
        co2Text = view.findViewById(R.id.co2Text);
        coText = view.findViewById(R.id.coText);
        humidityText = view.findViewById(R.id.humidityText);

        // Humidity 1 to 100 and gas 1 to 250 are shown as value + 9.
        humidityPicker = view.findViewById(R.id.humidityPicker);
        humidityRelayPicker = view.findViewById(R.id.humidityRelayPicker);
        ppmPicker = view.findViewById(R.id.ppmPicker);
        ppmRelayPicker = view.findViewById(R.id.ppmRelayPicker);
        // For example, humidity picker 10 stands for 1 and 109 for 100, and ppm picker 259 for
        // 250.
        humidityPicker.setMinValue(10);
        humidityPicker.setMaxValue(109);
        humidityRelayPicker.setMinValue(10);
        humidityRelayPicker.setMaxValue(109);
        ppmPicker.setMinValue(10);
        ppmPicker.setMaxValue(259);
        ppmRelayPicker.setMinValue(10);
        ppmRelayPicker.setMaxValue(259);

        dayEcoPicker1 = view.findViewById(R.id.dayEcoPicker1);
        dayComfortPicker1 = view.findViewById(R.id.dayComfortPicker1);
        nightEcoPicker1 = view.findViewById(R.id.nightEcoPicker1);
        nightComfortPicker1 = view.findViewById(R.id.nightComfortPicker1);
        settingsPicker1 = view.findViewById(R.id.settingsPicker1);
        bit4Check1 = view.findViewById(R.id.bit4Check1);
        bit5Check1 = view.findViewById(R.id.bit5Check1);
        bit6Check1 = view.findViewById(R.id.bit6Check1);
        bit7Check1 = view.findViewById(R.id.bit7Check1);

        dayEcoPicker2 = view.findViewById(R.id.dayEcoPicker2);
        dayComfortPicker2 = view.findViewById(R.id.dayComfortPicker2);
        nightEcoPicker2 = view.findViewById(R.id.nightEcoPicker2);
        nightComfortPicker2 = view.findViewById(R.id.nightComfortPicker2);
        settingsPicker2 = view.findViewById(R.id.settingsPicker2);
        bit4Check2 = view.findViewById(R.id.bit4Check2);
        bit5Check2 = view.findViewById(R.id.bit5Check2);
        bit6Check2 = view.findViewById(R.id.bit6Check2);
        bit7Check2 = view.findViewById(R.id.bit7Check2);

        dayEcoPicker3 = view.findViewById(R.id.dayEcoPicker3);
        dayComfortPicker3 = view.findViewById(R.id.dayComfortPicker3);
        nightEcoPicker3 = view.findViewById(R.id.nightEcoPicker3);
        nightComfortPicker3 = view.findViewById(R.id.nightComfortPicker3);
        settingsPicker3 = view.findViewById(R.id.settingsPicker3);
        bit4Check3 = view.findViewById(R.id.bit4Check3);
        bit5Check3 = view.findViewById(R.id.bit5Check3);
        bit6Check3 = view.findViewById(R.id.bit6Check3);
        bit7Check3 = view.findViewById(R.id.bit7Check3);

        dayEcoPicker4 = view.findViewById(R.id.dayEcoPicker4);
        dayComfortPicker4 = view.findViewById(R.id.dayComfortPicker4);
        nightEcoPicker4 = view.findViewById(R.id.nightEcoPicker4);
        nightComfortPicker4 = view.findViewById(R.id.nightComfortPicker4);
        settingsPicker4 = view.findViewById(R.id.settingsPicker4);
        bit4Check4 = view.findViewById(R.id.bit4Check4);
        bit5Check4 = view.findViewById(R.id.bit5Check4);
        bit6Check4 = view.findViewById(R.id.bit6Check4);
        bit7Check4 = view.findViewById(R.id.bit7Check4);

        // Sixteen temperature pickers, four per thermostat, all sharing the temperatureValues
        // labels.
        NumberPicker[] channelPickers = {dayEcoPicker1, dayComfortPicker1, nightEcoPicker1, nightComfortPicker1,
                dayEcoPicker2, dayComfortPicker2, nightEcoPicker2, nightComfortPicker2,
                dayEcoPicker3, dayComfortPicker3, nightEcoPicker3, nightComfortPicker3,
                dayEcoPicker4, dayComfortPicker4, nightEcoPicker4, nightComfortPicker4};
        for (NumberPicker picker : channelPickers) {
            picker.setMinValue(10);
            // The maximum follows the array: 111 entries give 10 to 120, and a value of 31 shows
            // entry 21, "15". NumberPicker needs one label for each of its max - min + 1 values,
            // so the array and the range have to change together.
            picker.setMaxValue(10 + temperatureValues.length - 1);
            picker.setDisplayedValues(temperatureValues);
        }
        // The mode is the low nibble of a thermostat's settings, shown as value + 10.
        NumberPicker[] modePickers = {settingsPicker1, settingsPicker2, settingsPicker3, settingsPicker4};
        for (NumberPicker picker : modePickers) {
            picker.setMinValue(10);
            // 16 values, one per nibble value: picker 10 is mode 0 and 25 is mode 15.
            picker.setMaxValue(25);
        }

        // Alarm limits -55 to 120 are shown as value + 65.
        alarmUpPicker1 = view.findViewById(R.id.alarmUpPicker1);
        alarmDownPicker1 = view.findViewById(R.id.alarmDownPicker1);
        alarmUpPicker2 = view.findViewById(R.id.alarmUpPicker2);
        alarmDownPicker2 = view.findViewById(R.id.alarmDownPicker2);
        alarmUpPicker3 = view.findViewById(R.id.alarmUpPicker3);
        alarmDownPicker3 = view.findViewById(R.id.alarmDownPicker3);
        alarmUpPicker4 = view.findViewById(R.id.alarmUpPicker4);
        alarmDownPicker4 = view.findViewById(R.id.alarmDownPicker4);
        alarmUpPicker5 = view.findViewById(R.id.alarmUpPicker5);
        alarmDownPicker5 = view.findViewById(R.id.alarmDownPicker5);
        alarmUpPicker6 = view.findViewById(R.id.alarmUpPicker6);
        alarmDownPicker6 = view.findViewById(R.id.alarmDownPicker6);
        alarmUpPicker7 = view.findViewById(R.id.alarmUpPicker7);
        alarmDownPicker7 = view.findViewById(R.id.alarmDownPicker7);
        alarmUpPicker8 = view.findViewById(R.id.alarmUpPicker8);
        alarmDownPicker8 = view.findViewById(R.id.alarmDownPicker8);
        // Up and down pickers alternate, so row r's up picker sits at index 2(r - 1) and its down
        // picker just after it; the scroll listener loops below rely on this order.
        NumberPicker[] alarmPickers = {alarmUpPicker1, alarmDownPicker1, alarmUpPicker2, alarmDownPicker2,
                alarmUpPicker3, alarmDownPicker3, alarmUpPicker4, alarmDownPicker4,
                alarmUpPicker5, alarmDownPicker5, alarmUpPicker6, alarmDownPicker6,
                alarmUpPicker7, alarmDownPicker7, alarmUpPicker8, alarmDownPicker8};
        // 176 labels for -55 through 120: entry 0 is "-55", entry 55 is "0" and entry 175 is
        // "120".
        String[] alarmValues = new String[176];
        for (int i = 0; i < alarmValues.length; i++) {
            alarmValues[i] = String.valueOf(i - 55);
        }
        for (NumberPicker picker : alarmPickers) {
            picker.setMinValue(10);
            // 10 to 185 is 176 values, one per label; picker 65 shows entry 55, "0".
            picker.setMaxValue(185);
            picker.setDisplayedValues(alarmValues);
        }

        // Day hours 3 to 12 are shown as hour + 7; night hours 18 to 23 as hour - 8, and 16 is
        // midnight.
        dayHourPicker = view.findViewById(R.id.dayHourPicker);
        // Day picker 10 is hour 3 and 19 is hour 12.
        dayHourPicker.setMinValue(10);
        dayHourPicker.setMaxValue(19);
        nightHourPicker = view.findViewById(R.id.nightHourPicker);
        // Night picker 10 is hour 18 and 15 is hour 23.
        nightHourPicker.setMinValue(10);
        nightHourPicker.setMaxValue(16);

        // The scroll listeners clamp each picker to its range and show the changed mark.
        dayEcoPicker1.setOnScrollListener(new ValueRangeScrollListener(this, 0));
        dayComfortPicker1.setOnScrollListener(new ValueRangeScrollListener(this, 1));
        nightEcoPicker1.setOnScrollListener(new ValueRangeScrollListener(this, 2));
        nightComfortPicker1.setOnScrollListener(new ValueRangeScrollListener(this, 3));
        settingsPicker1.setOnScrollListener(new ValueRangeScrollListener(this, 4));
        dayEcoPicker2.setOnScrollListener(new ValueRangeScrollListener(this, 5));
        dayComfortPicker2.setOnScrollListener(new ValueRangeScrollListener(this, 6));
        nightEcoPicker2.setOnScrollListener(new ValueRangeScrollListener(this, 7));
        nightComfortPicker2.setOnScrollListener(new ValueRangeScrollListener(this, 8));
        settingsPicker2.setOnScrollListener(new ValueRangeScrollListener(this, 9));
        dayEcoPicker3.setOnScrollListener(new ValueRangeScrollListener(this, 10));
        dayComfortPicker3.setOnScrollListener(new ValueRangeScrollListener(this, 11));
        nightEcoPicker3.setOnScrollListener(new ValueRangeScrollListener(this, 12));
        nightComfortPicker3.setOnScrollListener(new ClampingScrollListener());
        settingsPicker3.setOnScrollListener(new ValueRangeScrollListener(this, 13));
        dayEcoPicker4.setOnScrollListener(new ValueRangeScrollListener(this, 14));
        dayComfortPicker4.setOnScrollListener(new ValueRangeScrollListener(this, 15));
        nightEcoPicker4.setOnScrollListener(new ValueRangeScrollListener(this, 16));
        nightComfortPicker4.setOnScrollListener(new ValueRangeScrollListener(this, 17));
        settingsPicker4.setOnScrollListener(new ValueRangeScrollListener(this, 18));
        // Array entries 0 to 10 (up1 through up6) take ValueRangeScrollListener 19 to 29.
        for (int i = 0; i < 11; i++) {
            alarmPickers[i].setOnScrollListener(new ValueRangeScrollListener(this, 19 + i));
        }
        // Entries 11 to 15 (down6 through down8) take FieldRangeScrollListener 0 to 4; numbers 5
        // to 10 go to the gas, humidity and hour pickers below.
        for (int i = 11; i < 16; i++) {
            alarmPickers[i].setOnScrollListener(new FieldRangeScrollListener(this, i - 11));
        }
        ppmPicker.setOnScrollListener(new FieldRangeScrollListener(this, 5));
        ppmRelayPicker.setOnScrollListener(new FieldRangeScrollListener(this, 6));
        humidityPicker.setOnScrollListener(new FieldRangeScrollListener(this, 7));
        humidityRelayPicker.setOnScrollListener(new FieldRangeScrollListener(this, 8));
        dayHourPicker.setOnScrollListener(new FieldRangeScrollListener(this, 9));
        nightHourPicker.setOnScrollListener(new FieldRangeScrollListener(this, 10));

        // A tap shows the hint and a long press stores the set command: temperatures, humidity, gas.
        Button temperatureButton = view.findViewById(R.id.temperatureButton);
        // Hint kinds 0, 1 and 2 follow the button order; the long-press kinds are 2 for
        // temperature, 0 for humidity and 1 for gas.
        temperatureButton.setOnClickListener(new ButtonHintClickListener(this, 0));
        temperatureButton.setOnLongClickListener(new SettingsLongClickListener(this, 2));
        Button humidityButton = view.findViewById(R.id.humidityButton);
        humidityButton.setOnClickListener(new ButtonHintClickListener(this, 1));
        humidityButton.setOnLongClickListener(new SettingsLongClickListener(this, 0));
        Button gasButton = view.findViewById(R.id.gasButton);
        gasButton.setOnClickListener(new ButtonHintClickListener(this, 2));
        gasButton.setOnLongClickListener(new SettingsLongClickListener(this, 1));
        // Checking CO2 clears CO and the other way round.
        co2Switch.setOnClickListener(new ButtonHintClickListener(this, 3));
        coSwitch.setOnClickListener(new ButtonHintClickListener(this, 4));

        //Значения из настроек
        if (viewModel.humidityData == null) {
            viewModel.humidityData = new MutableLiveData();
            viewModel.humidityData.setValue(Settings.prefs.getInt("Humidity_" + Settings.objectId, -1));
        }
        // The view's lifecycle owner removes each observer when the view is destroyed, so a
        // rebuilt view registers fresh callbacks without piling them up. LiveData hands the
        // current value to a new observer once it is active.
        viewModel.humidityData.observe(getViewLifecycleOwner(), new TermoUpdateCallback(this, 12));

        if (viewModel.co2Data == null) {
            viewModel.co2Data = new MutableLiveData();
            viewModel.co2Data.setValue(Settings.prefs.getInt("CO2_" + Settings.objectId, -1));
        }
        viewModel.co2Data.observe(getViewLifecycleOwner(), new TermoUpdateCallback(this, 9));

        if (viewModel.coData == null) {
            viewModel.coData = new MutableLiveData();
            viewModel.coData.setValue(Settings.prefs.getInt("CO_" + Settings.objectId, -1));
        }
        viewModel.coData.observe(getViewLifecycleOwner(), new TermoUpdateCallback(this, 11));

        // The same key as the list screen's temperature charts box.
        if (viewModel.extraData == null) {
            viewModel.extraData = new MutableLiveData();
            viewModel.extraData.setValue(Settings.prefs.getInt("Termometers_" + Settings.objectId, -1));
        }
        // Switch observer kinds: humidity 12, CO2 9, CO 11, and the temperature charts box 16.
        viewModel.extraData.observe(getViewLifecycleOwner(), new TermoUpdateCallback(this, 16));

        // Observer kinds 0 to 7 fill sensorText1 to sensorText8, and 13 to 15 the CO2, CO and
        // humidity names.
        if (viewModel.sensor1Data == null) {
            // Read from the prefs only when the ViewModel is new; after a view rebuild the
            // retained value is shown instead.
            viewModel.sensor1Data = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("TermoSensor1_"), Settings.objectId, Settings.prefs, "", viewModel.sensor1Data);
        }
        viewModel.sensor1Data.observe(getViewLifecycleOwner(), new TermoUpdateCallback(this, 0));

        if (viewModel.sensor2Data == null) {
            viewModel.sensor2Data = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("TermoSensor2_"), Settings.objectId, Settings.prefs, "", viewModel.sensor2Data);
        }
        viewModel.sensor2Data.observe(getViewLifecycleOwner(), new TermoUpdateCallback(this, 1));

        if (viewModel.sensor3Data == null) {
            viewModel.sensor3Data = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("TermoSensor3_"), Settings.objectId, Settings.prefs, "", viewModel.sensor3Data);
        }
        viewModel.sensor3Data.observe(getViewLifecycleOwner(), new TermoUpdateCallback(this, 2));

        if (viewModel.sensor4Data == null) {
            viewModel.sensor4Data = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("TermoSensor4_"), Settings.objectId, Settings.prefs, "", viewModel.sensor4Data);
        }
        viewModel.sensor4Data.observe(getViewLifecycleOwner(), new TermoUpdateCallback(this, 3));

        if (viewModel.sensor5Data == null) {
            viewModel.sensor5Data = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("TermoSensor5_"), Settings.objectId, Settings.prefs, "", viewModel.sensor5Data);
        }
        viewModel.sensor5Data.observe(getViewLifecycleOwner(), new TermoUpdateCallback(this, 4));

        if (viewModel.sensor6Data == null) {
            viewModel.sensor6Data = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("TermoSensor6_"), Settings.objectId, Settings.prefs, "", viewModel.sensor6Data);
        }
        viewModel.sensor6Data.observe(getViewLifecycleOwner(), new TermoUpdateCallback(this, 5));

        if (viewModel.sensor7Data == null) {
            viewModel.sensor7Data = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("TermoSensor7_"), Settings.objectId, Settings.prefs, "", viewModel.sensor7Data);
        }
        viewModel.sensor7Data.observe(getViewLifecycleOwner(), new TermoUpdateCallback(this, 6));

        if (viewModel.sensor8Data == null) {
            viewModel.sensor8Data = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("TermoSensor8_"), Settings.objectId, Settings.prefs, "", viewModel.sensor8Data);
        }
        viewModel.sensor8Data.observe(getViewLifecycleOwner(), new TermoUpdateCallback(this, 7));

        if (viewModel.co2TextData == null) {
            viewModel.co2TextData = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("TermoCO2Name_"), Settings.objectId, Settings.prefs, "", viewModel.co2TextData);
        }
        viewModel.co2TextData.observe(getViewLifecycleOwner(), new TermoUpdateCallback(this, 13));

        if (viewModel.coTextData == null) {
            viewModel.coTextData = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("TermoCOName_"), Settings.objectId, Settings.prefs, "", viewModel.coTextData);
        }
        viewModel.coTextData.observe(getViewLifecycleOwner(), new TermoUpdateCallback(this, 14));

        if (viewModel.humidityTextData == null) {
            viewModel.humidityTextData = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("TermoHumidityName_"), Settings.objectId, Settings.prefs, "", viewModel.humidityTextData);
        }
        viewModel.humidityTextData.observe(getViewLifecycleOwner(), new TermoUpdateCallback(this, 15));

        // Device parameters (kind 8) and the SetFunc answer to a save (kind 10).
        Settings.titleData.observe(getViewLifecycleOwner(), new TermoUpdateCallback(this, 8));
        Settings.pendingData.observe(getViewLifecycleOwner(), new TermoUpdateCallback(this, 10));

        return view;
    }

    /**
     * Writes the four switches as 1 or 0 and the eleven names under the current objectId.
     */
    @Override
    public final void onStop() {
        super.onStop();
        // Runs on each stop, so leaving the screen and sending the app to the background both
        // store the current state under the current objectId.
        SharedPreferences.Editor editor = Settings.prefs.edit();

        // Logger.putKeyedInt appends the id, so objectId "7" gives the key "Humidity_7", the same
        // key onCreateView reads.
        if (humiditySwitch.isChecked()) Logger.putKeyedInt(new StringBuilder("Humidity_"), Settings.objectId, editor, 1);
        else Logger.putKeyedInt(new StringBuilder("Humidity_"), Settings.objectId, editor, 0);
        if (co2Switch.isChecked()) Logger.putKeyedInt(new StringBuilder("CO2_"), Settings.objectId, editor, 1);
        else Logger.putKeyedInt(new StringBuilder("CO2_"), Settings.objectId, editor, 0);
        if (coSwitch.isChecked()) Logger.putKeyedInt(new StringBuilder("CO_"), Settings.objectId, editor, 1);
        else Logger.putKeyedInt(new StringBuilder("CO_"), Settings.objectId, editor, 0);
        if (extraSwitch.isChecked()) Logger.putKeyedInt(new StringBuilder("Termometers_"), Settings.objectId, editor, 1);
        else Logger.putKeyedInt(new StringBuilder("Termometers_"), Settings.objectId, editor, 0);

        // Each saveText call stores one field and returns the next key's prefix.
        String key = "TermoSensor1_" + Settings.objectId;
        // With objectId "7", this stores sensorText1 under "TermoSensor1_7" and returns a builder
        // for "TermoSensor2_", to which the id is added for the next field.
        key = PrefUtils.saveText(sensorText1, editor, key, "TermoSensor2_").append(Settings.objectId).toString();
        key = PrefUtils.saveText(sensorText2, editor, key, "TermoSensor3_").append(Settings.objectId).toString();
        key = PrefUtils.saveText(sensorText3, editor, key, "TermoSensor4_").append(Settings.objectId).toString();
        key = PrefUtils.saveText(sensorText4, editor, key, "TermoSensor5_").append(Settings.objectId).toString();
        key = PrefUtils.saveText(sensorText5, editor, key, "TermoSensor6_").append(Settings.objectId).toString();
        key = PrefUtils.saveText(sensorText6, editor, key, "TermoSensor7_").append(Settings.objectId).toString();
        key = PrefUtils.saveText(sensorText7, editor, key, "TermoSensor8_").append(Settings.objectId).toString();
        key = PrefUtils.saveText(sensorText8, editor, key, "TermoCO2Name_").append(Settings.objectId).toString();
        key = PrefUtils.saveText(co2Text, editor, key, "TermoCOName_").append(Settings.objectId).toString();
        key = PrefUtils.saveText(coText, editor, key, "TermoHumidityName_").append(Settings.objectId).toString();
        // The last name has no next prefix, so it is put directly under "TermoHumidityName_" plus
        // the id.
        editor.putString(key, humidityText.getText().toString());
        // commit writes synchronously, so the values are stored before onStop returns.
        editor.commit();
    }

    // Wire code of one value, as FragmentDorleNo.joinCharPair writes each of its two: a value above
    // 127 gets "~", code 10 is sent as "Ф", any other code as the character of its low seven bits.
    public static String encodeValue(FragmentValvoLix control, int value) {
        String chars = "";
        // Bit 7 of the low byte adds "~" before the character; bits above the low byte are
        // dropped.
        if ((value & 0x0ff) >= 128)
            chars += "~";
        // For example, 138 gives "~Ф", 65 gives the single character with code 65, and -1 gives
        // "~" followed by code 127.
        if ((value & 0x07f) == 10)
            chars += "Ф";
        else
            chars += (char) (value & 0x07f);
        return chars;
    }

    // The mode in the low nibble with the flag bits 4 to 7 set over it.
    public static String encodeValueWithFlags(FragmentValvoLix control, int value, int flags) {
        // For example, mode 3 with flags 0x30 gives 0x33, one character of code 51; with bit 7
        // (0x80) set, 131 gives "~" followed by code 3.
        return encodeValue(control, value | flags);
    }

    // Whole temperatures are written without a fraction ("-20", "21.5"), as the device sends them.
    public static String formatTemperature(FragmentValvoLix control, float value) {
        // The int cast truncates, so the test holds only for whole values: 21.0 gives "21" and
        // 21.5 gives "21.5".
        if (value == (int) value)
            return String.valueOf((int) value);
        return String.valueOf(value);
    }

    /**
     * These static accessors let the listener classes reach the private views.
     */
    public static TextView getHumidityUpperLabel(FragmentValvoLix control) {
        return control.humidityUpperLabel;
    }

    public static TextView getHumidityLowerLabel(FragmentValvoLix control) {
        return control.humidityLowerLabel;
    }

    /**
     * The title and the two comfort labels of thermostat 4 are not hidden in onCreateView;
     * listeners change them through these getters.
     */
    public static TextView getThermostatTitle4(FragmentValvoLix control) {
        return control.thermostatTitle4;
    }

    public static View getDayComfortLabel4(FragmentValvoLix control) {
        return control.dayComfortLabel4;
    }

    public static View getNightComfortLabel4(FragmentValvoLix control) {
        return control.nightComfortLabel4;
    }

    /**
     * The alarm rows and the hours row start gone in onCreateView. These getters return null until
     * onCreateView has run.
     */
    public static View getAlarmRow1(FragmentValvoLix control) {
        return control.alarmRow1;
    }

    public static View getAlarmRow2(FragmentValvoLix control) {
        return control.alarmRow2;
    }

    public static View getAlarmRow3(FragmentValvoLix control) {
        return control.alarmRow3;
    }

    public static View getAlarmRow4(FragmentValvoLix control) {
        return control.alarmRow4;
    }

    public static View getAlarmRow5(FragmentValvoLix control) {
        return control.alarmRow5;
    }

    public static View getAlarmRow6(FragmentValvoLix control) {
        return control.alarmRow6;
    }

    public static View getAlarmRow7(FragmentValvoLix control) {
        return control.alarmRow7;
    }

    public static View getAlarmRow8(FragmentValvoLix control) {
        return control.alarmRow8;
    }

    public static View getHoursRow(FragmentValvoLix control) {
        return control.hoursRow;
    }
}
