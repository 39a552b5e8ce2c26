/*
 * Edits the settings of two energy counters, with preference keys built from Settings.objectId.
 * onCreateView inflates the layout, binds the widgets, sets picker ranges and seeds the
 * viewModel's LiveData fields from Settings.prefs. It attaches EnergoControlObserver (codes 0 to
 * 12), EnergoControlCheckListener and click and long-click listeners, each given this fragment and
 * a code. onStop writes the checkbox, type and picker values back under the same object id. The
 * code depends on static state in Settings: statusView, prefs, objectId, objectType, pendingData
 * and titleData must exist before the view is created.
 */
package com.briterix.ps_gorizont.ui.settings_energo_control;

import Commands.Logger;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.briterix.ps_gorizont.R;
import com.briterix.ps_gorizont.Settings;

import app.talnonix.listeners.EnergoControlViewModel;
import app.talnonix.listeners.EnergoControlObserver;
import app.talnonix.listeners.EnergoControlCheckListener;
import app.talnonix.listeners.EnergoControlClickListener;
import app.talnonix.listeners.EnergoControlLongClickListener;

public class FragmentEnergoControl extends Fragment {
    public EnergoControlViewModel viewModel;
    //TextView
    public TextView firstDayIcon, firstNightIcon, firstUnitLabel, firstNightUnit, firstInfoText, secondDayIcon, secondNightIcon;
    public TextView secondUnitLabel, secondNightUnit, secondInfoText;
    //EditText
    public EditText dayCounter1Input, nightCounter1Input;
    public EditText dayCounter2Input, nightCounter2Input;
    //LinearLayout
    public LinearLayout counter1Container, counter2Container;
    //Button
    public Button counter1Button, counter2Button;
    //ProgressBar
    public ProgressBar counter1Progress, counter2Progress;
    //CheckBox
    public CheckBox firstCounterSwitch, secondCounterSwitch;
    //RadioButton
    public RadioButton counter1Radio1, counter1Radio2, counter1Radio3;
    public RadioButton counter2Radio1, counter2Radio2, counter2Radio3;
    //NumberPicker
    public NumberPicker counter1MonthPicker, counter1ArchivePicker, firstCounterPicker;
    public NumberPicker counter2MonthPicker, counter2ArchivePicker, secondCounterPicker;
    //boolean
    public boolean dayCounter1Edited = false, dayCounter2Edited = false;
    public boolean nightCounter1Edited = false, nightCounter2Edited = false;
    //Integer
    public Integer firstCounterKind, secondCounterKind;
    //long
    public long dayValue1 = 0;
    public long dayValue2 = 0;
    public long counter1Timestamp = 0;
    public long counter2Timestamp = 0;

    /**
     * ViewModelProvider(this) scopes the model to this fragment, so it outlives view re-creation
     * and configuration changes. The null checks below therefore read preferences only when a
     * LiveData field has not been made yet, and later views reuse the in-memory values.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Инициализация viewModel
        viewModel = new ViewModelProvider(this).get(EnergoControlViewModel.class);
        View view = inflater.inflate(R.layout.activity_energo_control, container, false);

        // statusView is a static view belonging to Settings. It must already be set when this view
        // is built, and this screen overwrites its text size and text.
        Settings.statusView.setTextSize(24);
        Settings.statusView.setText("⚙ Настройки");

        counter2Container = view.findViewById(R.id.counter2_container);
        // Both counter containers and both progress bars start hidden, and nothing in this method
        // makes them visible again.
        counter2Container.setVisibility(View.GONE);
        counter2Button = view.findViewById(R.id.start_counter);
        counter2Progress = view.findViewById(R.id.progress_counter);
        counter2Progress.setVisibility(View.GONE);

        firstDayIcon = view.findViewById(R.id.counter1_label1);
        firstNightIcon = view.findViewById(R.id.counter1_label2);
        firstUnitLabel = view.findViewById(R.id.counter1_label3);
        firstNightUnit = view.findViewById(R.id.counter1_label4);
        firstInfoText = view.findViewById(R.id.counter1_label5);
        secondDayIcon = view.findViewById(R.id.counter1_label6);
        secondNightIcon = view.findViewById(R.id.counter1_label7);

        firstCounterSwitch = view.findViewById(R.id.checkbox_counter1);
        counter1Radio3 = view.findViewById(R.id.radio_counter1_li);
        counter1Radio2 = view.findViewById(R.id.radio_counter1_arhiv);
        counter1Radio1 = view.findViewById(R.id.radio_counter1_immulse);

        counter1MonthPicker = view.findViewById(R.id.counter1_NumberPicker_Mounth);
        // Month pickers accept 1 to 28 and archive pickers accept 0 to 5, so the stored defaults
        // of 1 read below fall inside both ranges. The third picker of each counter gets only a
        // minimum of 0 here.
        counter1MonthPicker.setMinValue(1);
        counter1MonthPicker.setMaxValue(28);
        counter1ArchivePicker = view.findViewById(R.id.counter1_NumberPickerArhivMonth);
        counter1ArchivePicker.setMinValue(0);
        counter1ArchivePicker.setMaxValue(5);
        firstCounterPicker = view.findViewById(R.id.counter1_NumberPickerImpul);
        firstCounterPicker.setMinValue(0);

        dayCounter1Input = view.findViewById(R.id.counter1_start_date);
        nightCounter1Input = view.findViewById(R.id.counter1_end_date);
        // With focus in touch mode turned off, a tap does not first move focus to the field and
        // open the keyboard. The first tap goes straight to the click listeners attached below.
        dayCounter1Input.setFocusableInTouchMode(false);
        nightCounter1Input.setFocusableInTouchMode(false);

        counter1Container = view.findViewById(R.id.counter1_container);
        counter1Container.setVisibility(View.GONE);
        counter1Button = view.findViewById(R.id.get_counter_status);
        counter1Progress = view.findViewById(R.id.progress_counter2);
        counter1Progress.setVisibility(View.GONE);

        secondUnitLabel = view.findViewById(R.id.counter2_label1);
        secondNightUnit = view.findViewById(R.id.counter2_label2);
        secondInfoText = view.findViewById(R.id.counter2_label3);

        //Включение счетчика
        secondCounterSwitch = view.findViewById(R.id.checkbox_counter2);

        counter2Radio1 = view.findViewById(R.id.radio_counter2_tarif1);
        counter2Radio2 = view.findViewById(R.id.radio_counter2_tarif2);
        counter2Radio3 = view.findViewById(R.id.radio_counter2_tarif3);

        counter2MonthPicker = view.findViewById(R.id.counter2_NumberPickerZone0);
        counter2MonthPicker.setMinValue(1);
        counter2MonthPicker.setMaxValue(28);
        counter2ArchivePicker = view.findViewById(R.id.counter2_NumberPickerZone1);
        counter2ArchivePicker.setMinValue(0);
        counter2ArchivePicker.setMaxValue(5);
        secondCounterPicker = view.findViewById(R.id.counter2_NumberPickerZone2);
        secondCounterPicker.setMinValue(0);

        dayCounter2Input = view.findViewById(R.id.counter2_start_date);
        nightCounter2Input = view.findViewById(R.id.counter2_end_date);
        dayCounter2Input.setFocusableInTouchMode(false);
        nightCounter2Input.setFocusableInTouchMode(false);

        LinearLayout llTermoSensor1 = view.findViewById(R.id.llTermoSensor1);
        LinearLayout llTermoSensor2 = view.findViewById(R.id.llTermoSensor2);
        // The temperature sensor rows are hidden only when Settings.objectType is the string "4";
        // any other type keeps them.
        if(Settings.objectType.equals("4")) {
            llTermoSensor1.setVisibility(View.GONE);
            llTermoSensor2.setVisibility(View.GONE);
        }

        //Значения первого счётчика из настроек
        if(viewModel.firstCounterKind==null) {
            viewModel.firstCounterKind = new MutableLiveData();
            // Keys are a counter prefix, an optional field name and the object id, so objectId
            // "15" gives Counter1_Type_15. The enable flag and the type default to -1 when never
            // saved, while the month, archive and impulse fields default to 1, 1 and 3.
            viewModel.firstCounterKind.setValue(Settings.prefs.getInt("Counter1_"+Settings.objectId, -1));
        }
        // Observers are tied to the view lifecycle owner, so they are dropped when the view is
        // destroyed. A new view adds fresh observers instead of stacking duplicates on the same
        // LiveData.
        viewModel.firstCounterKind.observe(getViewLifecycleOwner(), new EnergoControlObserver(this, 7));

        if(viewModel.firstCounterValue==null) {
            viewModel.firstCounterValue = new MutableLiveData();
            viewModel.firstCounterValue.setValue(Settings.prefs.getInt("Counter1_Type_"+Settings.objectId, -1));
        }
        viewModel.firstCounterValue.observe(getViewLifecycleOwner(), new EnergoControlObserver(this, 8));
        // Counter 1's radios take check codes 3, 4 and 5 in reverse order of their field numbers,
        // so Radio3 gets 3 and Radio1 gets 5. Counter 2's radios below take 0, 1 and 2.
        counter1Radio3.setOnCheckedChangeListener(new EnergoControlCheckListener(this, 3));
        counter1Radio2.setOnCheckedChangeListener(new EnergoControlCheckListener(this, 4));
        counter1Radio1.setOnCheckedChangeListener(new EnergoControlCheckListener(this, 5));

        if(viewModel.secondCounterKind==null) {
            viewModel.secondCounterKind = new MutableLiveData();
            // Going by the keys, secondCounterKind, secondCounterValue and thirdCounterKind carry
            // counter 1's NumberMonth, NumberArhivMonth and NumberImpuls values, observed with
            // codes 9, 10 and 11.
            viewModel.secondCounterKind.setValue(Settings.prefs.getInt("Counter1_NumberMonth_"+Settings.objectId, 1));
        }
        viewModel.secondCounterKind.observe(getViewLifecycleOwner(), new EnergoControlObserver(this, 9));

        if(viewModel.secondCounterValue==null) {
            viewModel.secondCounterValue = new MutableLiveData();
            viewModel.secondCounterValue.setValue(Settings.prefs.getInt("Counter1_NumberArhivMonth_"+Settings.objectId, 1));
        }
        viewModel.secondCounterValue.observe(getViewLifecycleOwner(), new EnergoControlObserver(this, 10));

        if(viewModel.thirdCounterKind==null) {
            viewModel.thirdCounterKind = new MutableLiveData();
            viewModel.thirdCounterKind.setValue(Settings.prefs.getInt("Counter1_NumberImpuls_"+Settings.objectId, 3));
        }
        viewModel.thirdCounterKind.observe(getViewLifecycleOwner(), new EnergoControlObserver(this, 11));

        // pendingData is observed twice, with code 12 here for counter 1 and code 5 below for
        // counter 2.
        Settings.pendingData.observe(getViewLifecycleOwner(), new EnergoControlObserver(this, 12));

        //Значения второго счётчика из настроек
        if(viewModel.thirdCounterValue==null) {
            viewModel.thirdCounterValue = new MutableLiveData();
            // thirdCounterValue holds counter 2's enable flag from Counter2_ and is observed with
            // code 0. tariffValue, dayRate, nightRate and peakRate take counter 2's type and
            // picker values, with codes 1 to 4.
            viewModel.thirdCounterValue.setValue(Settings.prefs.getInt("Counter2_"+Settings.objectId, -1));
        }
        viewModel.thirdCounterValue.observe(getViewLifecycleOwner(), new EnergoControlObserver(this, 0));

        if(viewModel.tariffValue==null) {
            viewModel.tariffValue = new MutableLiveData();
            viewModel.tariffValue.setValue(Settings.prefs.getInt("Counter2_Type_"+Settings.objectId, -1));
        }
        viewModel.tariffValue.observe(getViewLifecycleOwner(), new EnergoControlObserver(this, 1));
        counter2Radio1.setOnCheckedChangeListener(new EnergoControlCheckListener(this, 0));
        counter2Radio2.setOnCheckedChangeListener(new EnergoControlCheckListener(this, 1));
        counter2Radio3.setOnCheckedChangeListener(new EnergoControlCheckListener(this, 2));

        if(viewModel.dayRate==null) {
            viewModel.dayRate = new MutableLiveData();
            viewModel.dayRate.setValue(Settings.prefs.getInt("Counter2_NumberMonth_"+Settings.objectId, 1));
        }
        viewModel.dayRate.observe(getViewLifecycleOwner(), new EnergoControlObserver(this, 2));

        if(viewModel.nightRate==null) {
            viewModel.nightRate = new MutableLiveData();
            viewModel.nightRate.setValue(Settings.prefs.getInt("Counter2_NumberArhivMonth_"+Settings.objectId, 1));
        }
        viewModel.nightRate.observe(getViewLifecycleOwner(), new EnergoControlObserver(this, 3));

        if(viewModel.peakRate==null) {
            viewModel.peakRate = new MutableLiveData();
            viewModel.peakRate.setValue(Settings.prefs.getInt("Counter2_NumberImpuls_"+Settings.objectId, 3));
        }
        viewModel.peakRate.observe(getViewLifecycleOwner(), new EnergoControlObserver(this, 4));

        Settings.pendingData.observe(getViewLifecycleOwner(), new EnergoControlObserver(this, 5));

        // titleData, a static LiveData on Settings like pendingData, gets observer code 6, so
        // Settings must have created both before this runs.
        Settings.titleData.observe(getViewLifecycleOwner(), new EnergoControlObserver(this, 6));

        //Нажатие на элементы
        //1 - выбор START даты
        EnergoControlClickListener startClickListenerCounter1 = new EnergoControlClickListener(this, 0);
        // Each input or button gets the same code for its click and its long-click listener. Codes
        // 0 and 1 go to counter 1's date inputs and 3 and 4 to counter 2's. Code 2 goes to the
        // start_counter button held in counter2Button, and code 5 to the get_counter_status button
        // held in counter1Button.
        dayCounter1Input.setOnClickListener(startClickListenerCounter1);

        EnergoControlLongClickListener startLongClickListenerCounter1 = new EnergoControlLongClickListener(this, 0);
        dayCounter1Input.setOnLongClickListener(startLongClickListenerCounter1);

        //2 - выбор END даты
        EnergoControlClickListener endClickListenerCounter1 = new EnergoControlClickListener(this, 1);
        nightCounter1Input.setOnClickListener(endClickListenerCounter1);

        EnergoControlLongClickListener endLongClickListenerCounter1 = new EnergoControlLongClickListener(this, 1);
        nightCounter1Input.setOnLongClickListener(endLongClickListenerCounter1);

        //3 - Нажатие на Кнопку счетчика 1
        EnergoControlClickListener buttonClickListenerCounter1 = new EnergoControlClickListener(this, 2);
        counter2Button.setOnClickListener(buttonClickListenerCounter1);

        EnergoControlLongClickListener buttonLongClickListenerCounter1 = new EnergoControlLongClickListener(this, 2);
        counter2Button.setOnLongClickListener(buttonLongClickListenerCounter1);

        //4 - выбор START даты счетчика 2
        EnergoControlClickListener startClickListenerCounter2 = new EnergoControlClickListener(this, 3);
        dayCounter2Input.setOnClickListener(startClickListenerCounter2);

        EnergoControlLongClickListener startLongClickListenerCounter2 = new EnergoControlLongClickListener(this, 3);
        dayCounter2Input.setOnLongClickListener(startLongClickListenerCounter2);

        //5 - выбор END даты второго счетчика
        EnergoControlClickListener endClickListenerCounter2 = new EnergoControlClickListener(this, 4);
        nightCounter2Input.setOnClickListener(endClickListenerCounter2);

        EnergoControlLongClickListener endLongClickListenerCounter2 = new EnergoControlLongClickListener(this, 4);
        nightCounter2Input.setOnLongClickListener(endLongClickListenerCounter2);

        //6 - Нажатие на Кнопку второго счетчика
        EnergoControlClickListener buttonClickListenerCounter2 = new EnergoControlClickListener(this, 5);
        counter1Button.setOnClickListener(buttonClickListenerCounter2);

        EnergoControlLongClickListener buttonLongClickListenerCounter2 = new EnergoControlLongClickListener(this, 5);
        counter1Button.setOnLongClickListener(buttonLongClickListenerCounter2);

        return view;
    }

    /**
     * Writes every field for both counters under the current objectId. firstCounterKind and
     * secondCounterKind must be set first, because putInt unboxes them and a null Integer throws.
     */
    @Override
    public final void onStop() {
        super.onStop();
        // One editor collects every write, and the single commit at the end stores them together,
        // synchronously, before onStop returns. Each enable flag goes through Logger.putKeyedInt
        // with its prefix, the object id and 1 for checked or 0 for unchecked. The read side falls
        // back to -1 when the Counter1_ or Counter2_ key is missing.
        SharedPreferences.Editor editor = Settings.prefs.edit();

        //Настройки первого счётчика
        if(firstCounterSwitch.isChecked()) Logger.putKeyedInt(new StringBuilder("Counter1_"), Settings.objectId, editor, 1);
        else Logger.putKeyedInt(new StringBuilder("Counter1_"), Settings.objectId, editor, 0);
        // The type comes from the fragment field, not from the viewModel LiveData seeded in
        // onCreateView, while the month, archive and impulse values are read straight from the
        // pickers.
        editor.putInt("Counter1_Type_"+Settings.objectId, firstCounterKind);
        editor.putInt("Counter1_NumberMonth_"+Settings.objectId, counter1MonthPicker.getValue());
        editor.putInt("Counter1_NumberArhivMonth_"+Settings.objectId, counter1ArchivePicker.getValue());
        editor.putInt("Counter1_NumberImpuls_"+Settings.objectId, firstCounterPicker.getValue());

        //Настройки второго счётчика
        if(secondCounterSwitch.isChecked()) Logger.putKeyedInt(new StringBuilder("Counter2_"), Settings.objectId, editor, 1);
        else Logger.putKeyedInt(new StringBuilder("Counter2_"), Settings.objectId, editor, 0);
        editor.putInt("Counter2_Type_"+Settings.objectId, secondCounterKind);
        editor.putInt("Counter2_NumberMonth_"+Settings.objectId, counter2MonthPicker.getValue());
        editor.putInt("Counter2_NumberArhivMonth_"+Settings.objectId, counter2ArchivePicker.getValue());
        editor.putInt("Counter2_NumberImpuls_"+Settings.objectId, secondCounterPicker.getValue());
        editor.commit();
    }

    /**
     * The EditText test uses isAssignableFrom, so subclasses of EditText count too. Only a
     * focused, attached EditText is hidden through InputMethodManager with its own window token;
     * in every other case the whole window's soft input mode is set to always hidden.
     */
    public static void hideKeyboard(FragmentActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null ||view.getWindowToken()==null||! (EditText.class.isAssignableFrom(view.getClass())) ) {
            //no focused EditText hide keyboard
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }else
            //contains focused EditText
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
