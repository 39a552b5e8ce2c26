/*
 * Updates the counter screen when a counter-type radio button is selected. The kind passed to the
 * constructor names one button. When that button becomes checked, the listener writes the chosen
 * type into the fragment, resets the matching picker to index 0 and redraws that counter's
 * reading, units, icons and hint. Kinds 0, 1 and 2 give the second counter type 1, 2 or 3. Kinds
 * 3, 4 and any other kind give the first counter the same three types. Type 2 shows separate day
 * and night readings in кВт, while types 1 and 3 show one combined reading in ㎥. Events with
 * isChecked false are ignored.
 */
package app.talnonix.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.briterix.ps_gorizont.MainLoginPwd;
import com.briterix.ps_gorizont.Settings;
import com.briterix.ps_gorizont.ui.settings_energo_control.FragmentEnergoControl;

/**
 * Переключает тип первого и второго счётчика (вода, электроэнергия, газ) по выбранной радиокнопке.
 */

public final class EnergoControlCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Fragment whose public views and counter fields each branch reads and writes directly. The
     * listener keeps no state of its own beyond this and the kind.
     */
    public final FragmentEnergoControl fragment;
    /**
     * Chooses the branch of onCheckedChanged. 0-2 configure the second counter; 3, 4 and any other
     * value configure the first counter.
     */
    public final int checkKind;

    public EnergoControlCheckListener(FragmentEnergoControl fragment, int kind) {
        checkKind = kind;
        this.fragment = fragment;
    }

    /**
     * The switch runs on every checked-state change, but each branch acts only when isChecked is
     * true.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FragmentEnergoControl fragment = this.fragment;
        switch (checkKind) {

            // The second counter becomes type 1. The picker is set to index 0 before the factor is
            // read, so the reading is always converted with the first weightValues entry, whatever
            // position the picker had before.
            case 0:
                if (isChecked) {
                    fragment.secondCounterKind = 1;
                    fragment.secondCounterSwitch.setText(String.valueOf(Character.toChars(0x1F4A6)) + " 2-ой Энергосчётчик");
                    fragment.secondCounterPicker.setValue(0);
                    float impulseInWh = MainLoginPwd.weightValues[fragment.secondCounterPicker.getValue()];
                    // Day and night impulse counts are each divided by the same factor and summed
                    // into one figure. For example, with 1500 and 500 impulses and a factor of
                    // 1000, the field shows 2.0. The format uses the default locale, so the
                    // decimal separator may be a comma.
                    fragment.dayCounter2Input.setText(String.format("%.1f", fragment.dayValue2/impulseInWh + fragment.counter2Timestamp/impulseInWh));
                    // The night field is only hidden; its previous text stays in place.
                    fragment.nightCounter2Input.setVisibility(View.GONE);
                    fragment.secondUnitLabel.setText(" ㎥ ");
                    fragment.secondDayIcon.setVisibility(View.GONE);
                    fragment.secondNightIcon.setVisibility(View.GONE);
                    fragment.secondNightUnit.setVisibility(View.GONE);
                    fragment.secondInfoText.setText("Тип счётчика воды");

                    // Picker range becomes 0-4, labelled with modelNames.
                    fragment.secondCounterPicker.setMaxValue(4);
                    fragment.secondCounterPicker.setDisplayedValues(MainLoginPwd.modelNames);
                }
                break;
            // The second counter becomes type 2. Settings.objectType decides the switch title and
            // the factor table: "4" selects currentValues, and any other value selects
            // frequencyValues.
            case 1:
                if (isChecked) {
                    fragment.secondCounterKind = 2;
                    fragment.secondCounterPicker.setValue(0);
                    float impulseInWh;
                    if (Settings.objectType.equals("4")) {
                        fragment.secondCounterSwitch.setText("\uD83D\uDD0C Электросчётчик заряда");
                        impulseInWh = MainLoginPwd.currentValues[fragment.secondCounterPicker.getValue()];
                    } else {
                        fragment.secondCounterSwitch.setText("\uD83D\uDD0C 2-ой Энергосчётчик");
                        impulseInWh = MainLoginPwd.frequencyValues[fragment.secondCounterPicker.getValue()];
                    }
                    // Unlike types 1 and 3, day and night are converted separately and both are
                    // shown. For example, 1500 and 500 impulses with a factor of 1000 give 1.5 and
                    // 0.5.
                    fragment.dayCounter2Input.setText(String.format("%.1f",fragment.dayValue2/impulseInWh));
                    fragment.nightCounter2Input.setText(String.format("%.1f",fragment.counter2Timestamp/impulseInWh));
                    fragment.nightCounter2Input.setVisibility(View.VISIBLE);
                    fragment.secondNightUnit.setVisibility(View.VISIBLE);
                    fragment.secondUnitLabel.setText(" кВт");
                    fragment.secondNightUnit.setText(" кВт");
                    fragment.secondDayIcon.setVisibility(View.VISIBLE);
                    fragment.secondNightIcon.setVisibility(View.VISIBLE);
                    // The day and night icons get their characters here, because types 1 and 3
                    // only hide these views.
                    fragment.secondDayIcon.setText(String.valueOf(Character.toChars(0x1F31E)));
                    fragment.secondNightIcon.setText(String.valueOf(Character.toChars(0x1F31C)));
                    fragment.secondInfoText.setText("Импульсов = 1 кВт потребления, мощность счётчика");
                    // With objectType "4" the picker runs 0-1 over the charge labels. Otherwise it
                    // runs 0-7 over the electric labels.
                    if (Settings.objectType.equals("4")) {
                        fragment.secondCounterPicker.setMaxValue(1);
                        fragment.secondCounterPicker.setDisplayedValues(MainLoginPwd.currentLabels);
                    } else {
                        fragment.secondCounterPicker.setDisplayedValues(MainLoginPwd.frequencyLabels);
                        fragment.secondCounterPicker.setMaxValue(7);
                    }
                }
                break;

            // The second counter becomes type 3. This uses the same single-reading layout as type
            // 1, but with the modelLimits factors and modelLabels as the picker labels.
            case 2:
                if (isChecked) {
                    fragment.secondCounterKind = 3;
                    fragment.secondCounterSwitch.setText(String.valueOf(Character.toChars(0x1F525)) + " 2-ой Энергосчётчик");
                    fragment.secondCounterPicker.setValue(0);
                    float impulseInWh = MainLoginPwd.modelLimits[fragment.secondCounterPicker.getValue()];
                    fragment.dayCounter2Input.setText(String.format("%.1f",fragment.dayValue2/impulseInWh + fragment.counter2Timestamp/impulseInWh));
                    fragment.nightCounter2Input.setVisibility(View.GONE);
                    fragment.secondNightUnit.setVisibility(View.GONE);
                    fragment.secondUnitLabel.setText(" ㎥ ");
                    fragment.secondInfoText.setText("Тип счётчика газа");
                    fragment.secondDayIcon.setVisibility(View.GONE);
                    fragment.secondNightIcon.setVisibility(View.GONE);
                    fragment.secondCounterPicker.setMaxValue(4);
                    fragment.secondCounterPicker.setDisplayedValues(MainLoginPwd.modelLabels);
                }
                break;
            // The first counter becomes type 1. Here the range and labels are installed before the
            // picker is reset to 0 and read, so the factor always comes from weightValues index 0.
            case 3:
                if (isChecked) {
                    fragment.firstCounterKind = 1;
                    fragment.firstCounterSwitch.setText(String.valueOf(Character.toChars(0x1F4A6)) + " 1-ый Энергосчётчик");
                    fragment.firstCounterPicker.setMaxValue(4);
                    fragment.firstCounterPicker.setDisplayedValues(MainLoginPwd.modelNames);
                    fragment.firstCounterPicker.setValue(0);
                    float impulseInWh = MainLoginPwd.weightValues[fragment.firstCounterPicker.getValue()];
                    fragment.dayCounter1Input.setText(String.format("%.1f",fragment.dayValue1/impulseInWh + fragment.counter1Timestamp/impulseInWh));
                    fragment.nightCounter1Input.setVisibility(View.GONE);
                    fragment.firstUnitLabel.setText(" ㎥ ");
                    fragment.firstNightUnit.setVisibility(View.GONE);
                    fragment.firstDayIcon.setVisibility(View.GONE);
                    fragment.firstNightIcon.setVisibility(View.GONE);
                    fragment.firstInfoText.setText("Тип счётчика воды");
                } // Тут подстраивается текстовка под выбранный счётчик и возможные диапазоны значений
                break;

            // With objectType "4" the first counter is labelled for discharge, while the second
            // counter (case 1) is labelled for charge.
            case 4 :
                // The first counter becomes type 2. The picker is reset to 0 only after its range
                // is chosen. The same objectType test then picks the factor table, so labels and
                // factors come from the same current* or frequency* pair.
                if (isChecked) {
                    fragment.firstCounterKind = 2;
                    if (Settings.objectType.equals("4")) {
                        fragment.firstCounterSwitch.setText("\uD83D\uDEFA Электросчётчик разряда");
                        fragment.firstCounterPicker.setMaxValue(1);
                        fragment.firstCounterPicker.setDisplayedValues(MainLoginPwd.currentLabels);
                    } else {
                        fragment.firstCounterSwitch.setText("\uD83D\uDD0C 1-ый Энергосчётчик");
                        fragment.firstCounterPicker.setDisplayedValues(MainLoginPwd.frequencyLabels);
                        fragment.firstCounterPicker.setMaxValue(7);
                    }
                    fragment.firstCounterPicker.setValue(0);
                    float impulseInWh = Settings.objectType.equals("4")
                            ? MainLoginPwd.currentValues[fragment.firstCounterPicker.getValue()]
                            : MainLoginPwd.frequencyValues[fragment.firstCounterPicker.getValue()];
                    fragment.dayCounter1Input.setText(String.format("%.1f",fragment.dayValue1/impulseInWh));
                    fragment.nightCounter1Input.setText(String.format("%.1f",fragment.counter1Timestamp/impulseInWh));
                    fragment.nightCounter1Input.setVisibility(View.VISIBLE);
                    fragment.firstNightUnit.setVisibility(View.VISIBLE);
                    fragment.firstUnitLabel.setText(" кВт");
                    fragment.firstDayIcon.setVisibility(View.VISIBLE);
                    fragment.firstNightIcon.setVisibility(View.VISIBLE);
                    fragment.firstDayIcon.setText(String.valueOf(Character.toChars(0x1F31E)));
                    fragment.firstNightIcon.setText(String.valueOf(Character.toChars(0x1F31C)));
                    fragment.firstNightUnit.setText(" кВт");
                    fragment.firstInfoText.setText("Импульсов = 1 кВт потребления, мощность счётчика");
                }
                break;

            // Any kind other than 0-4 gives the first counter type 3: a single reading using
            // modelLimits factors and modelLabels as picker labels.
            default:
                if (isChecked) {
                    fragment.firstCounterKind = 3;
                    fragment.firstCounterSwitch.setText(String.valueOf(Character.toChars(0x1F525)) + " 1-ый Энергосчётчик");
                    fragment.firstCounterPicker.setMaxValue(4);
                    fragment.firstCounterPicker.setDisplayedValues(MainLoginPwd.modelLabels);
                    fragment.firstCounterPicker.setValue(0);
                    float impulseInWh = MainLoginPwd.modelLimits[fragment.firstCounterPicker.getValue()];
                    fragment.dayCounter1Input.setText(String.format("%.1f",fragment.dayValue1/impulseInWh + fragment.counter1Timestamp/impulseInWh));
                    fragment.nightCounter1Input.setVisibility(View.GONE);
                    fragment.firstUnitLabel.setText(" ㎥ ");
                    fragment.firstNightUnit.setVisibility(View.GONE);
                    fragment.firstDayIcon.setVisibility(View.GONE);
                    fragment.firstNightIcon.setVisibility(View.GONE);
                    fragment.firstInfoText.setText("Тип счётчика газа");
                }
                break;

        }
    }
}
