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
    public final FragmentEnergoControl fragment;
    public final int checkKind;

    public EnergoControlCheckListener(FragmentEnergoControl fragment, int kind) {
        checkKind = kind;
        this.fragment = fragment;
    }

    /**
     * Acts only when a button becomes checked, so the unchecked event from the previously selected
     * button does nothing. checkKind 0-2 set the second counter to water, electric or gas. 3, 4
     * and any other value set the first counter.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FragmentEnergoControl fragment = this.fragment;
        switch (checkKind) {

            case 0:
                if (isChecked) {
                    // The stored kind must match the values the observer expects: 1 water, 2
                    // electric, 3 gas.
                    fragment.counter2Type = 1;
                    fragment.counter2Checkbox.setText(String.valueOf(Character.toChars(0x1F4A6)) + " 2-ой Энергосчётчик");
                    // The picker is reset to 0 before the table lookup, so the total uses the
                    // first water entry and never an index left over from the electric range of
                    // 0-7.
                    fragment.counter2ImpulsePicker.setValue(0);
                    float impulseInWh = MainLoginPwd.weightValues[fragment.counter2ImpulsePicker.getValue()];
                    // Computed from the stored raw counts, so the reading changes at once without
                    // waiting for new data.
                    fragment.counter2StartDate.setText(String.format("%.1f", fragment.counter2LastClick/impulseInWh + fragment.counter2Timestamp/impulseInWh));
                    fragment.counter2EndDate.setVisibility(View.GONE);
                    fragment.counter2Label1.setText(" ㎥ ");
                    fragment.counter1Label6.setVisibility(View.GONE);
                    fragment.counter1Label7.setVisibility(View.GONE);
                    fragment.counter2Label2.setVisibility(View.GONE);
                    fragment.counter2Label3.setText("Тип счётчика воды");

                    fragment.counter2ImpulsePicker.setMaxValue(4);
                    fragment.counter2ImpulsePicker.setDisplayedValues(MainLoginPwd.modelNames);
                }
                break;
            case 1:
                if (isChecked) {
                    // Kind 2 has no case of its own in the observer and falls into its electric
                    // default branch.
                    fragment.counter2Type = 2;
                    float impulseInWh;
                    if (Settings.objectType.equals("4")) {
                        fragment.counter2Checkbox.setText("\uD83D\uDD0C Электросчётчик заряда");
                        impulseInWh = MainLoginPwd.currentValues[fragment.counter2ImpulsePicker.getValue()];
                    } else {
                        fragment.counter2Checkbox.setText("\uD83D\uDD0C 2-ой Энергосчётчик");
                        impulseInWh = MainLoginPwd.frequencyValues[fragment.counter2ImpulsePicker.getValue()];
                    }
                    fragment.counter2ImpulsePicker.setValue(0);
                    fragment.counter2StartDate.setText(String.format("%.1f",fragment.counter2LastClick/impulseInWh));
                    fragment.counter2EndDate.setText(String.format("%.1f",fragment.counter2Timestamp/impulseInWh));
                    fragment.counter2EndDate.setVisibility(View.VISIBLE);
                    fragment.counter2Label2.setVisibility(View.VISIBLE);
                    // Both unit labels are rewritten because water and gas set the day label to ㎥.
                    fragment.counter2Label1.setText(" кВт");
                    fragment.counter2Label2.setText(" кВт");
                    fragment.counter1Label6.setVisibility(View.VISIBLE);
                    fragment.counter1Label7.setVisibility(View.VISIBLE);
                    // The day and night icons are set again because water and gas hide them.
                    fragment.counter1Label6.setText(String.valueOf(Character.toChars(0x1F31E)));
                    fragment.counter1Label7.setText(String.valueOf(Character.toChars(0x1F31C)));
                    fragment.counter2Label3.setText("Импульсов = 1 кВт потребления, мощность счётчика");
                    // With objectType "4" the picker runs 0-1 over the charge labels. Otherwise it
                    // runs 0-7 over the electric labels.
                    if (Settings.objectType.equals("4")) {
                        fragment.counter2ImpulsePicker.setDisplayedValues(MainLoginPwd.currentLabels);
                        fragment.counter2ImpulsePicker.setMaxValue(1);
                    } else {
                        fragment.counter2ImpulsePicker.setDisplayedValues(MainLoginPwd.frequencyLabels);
                        fragment.counter2ImpulsePicker.setMaxValue(7);
                    }
                }
                break;

            case 2:
                if (isChecked) {
                    // Gas uses the same 0-4 range as water and also shows a single summed total.
                    fragment.counter2Type = 3;
                    fragment.counter2Checkbox.setText(String.valueOf(Character.toChars(0x1F525)) + " 2-ой Энергосчётчик");
                    fragment.counter2ImpulsePicker.setValue(0);
                    float impulseInWh = MainLoginPwd.modelLimits[fragment.counter2ImpulsePicker.getValue()];
                    fragment.counter2StartDate.setText(String.format("%.1f",fragment.counter2LastClick/impulseInWh + fragment.counter2Timestamp/impulseInWh));
                    fragment.counter2EndDate.setVisibility(View.GONE);
                    fragment.counter2Label2.setVisibility(View.GONE);
                    fragment.counter2Label1.setText(" ㎥ ");
                    fragment.counter2Label3.setText("Тип счётчика газа");
                    fragment.counter1Label6.setVisibility(View.GONE);
                    fragment.counter1Label7.setVisibility(View.GONE);
                    fragment.counter2ImpulsePicker.setMaxValue(4);
                    fragment.counter2ImpulsePicker.setDisplayedValues(MainLoginPwd.modelLabels);
                }
                break;
            case 3:
                if (isChecked) {
                    fragment.counter1Type = 1;
                    fragment.counter1Checkbox.setText(String.valueOf(Character.toChars(0x1F4A6)) + " 1-ый Энергосчётчик");
                    // The range and labels are set before the picker is reset to 0 and used as a
                    // table index.
                    fragment.counter1ImpulsePicker.setMaxValue(4);
                    fragment.counter1ImpulsePicker.setDisplayedValues(MainLoginPwd.modelNames);
                    fragment.counter1ImpulsePicker.setValue(0);
                    float impulseInWh = MainLoginPwd.weightValues[fragment.counter1ImpulsePicker.getValue()];
                    fragment.counter1StartDate.setText(String.format("%.1f",fragment.counter1LastClick/impulseInWh + fragment.counter1Timestamp/impulseInWh));
                    fragment.counter1EndDate.setVisibility(View.GONE);
                    fragment.counter1Label3.setText(" ㎥ ");
                    fragment.counter1Label4.setVisibility(View.GONE);
                    fragment.counter1Label1.setVisibility(View.GONE);
                    fragment.counter1Label2.setVisibility(View.GONE);
                    fragment.counter1Label5.setText("Тип счётчика воды");
                } // Тут подстраивается текстовка под выбранный счётчик и возможные диапазоны значений
                break;

            // With objectType "4" the first counter is labelled for discharge, while the second
            // counter (case 1) is labelled for charge.
            case 4 :
                if (isChecked) {
                    fragment.counter1Type = 2;
                    if (Settings.objectType.equals("4")) {
                        fragment.counter1Checkbox.setText("\uD83D\uDEFA Электросчётчик разряда");
                        fragment.counter1ImpulsePicker.setMaxValue(1);
                        fragment.counter1ImpulsePicker.setDisplayedValues(MainLoginPwd.currentLabels);
                    } else {
                        fragment.counter1Checkbox.setText("\uD83D\uDD0C 1-ый Энергосчётчик");
                        fragment.counter1ImpulsePicker.setDisplayedValues(MainLoginPwd.frequencyLabels);
                        fragment.counter1ImpulsePicker.setMaxValue(7);
                    }
                    fragment.counter1ImpulsePicker.setValue(0);
                    float impulseInWh = MainLoginPwd.frequencyValues[fragment.counter1ImpulsePicker.getValue()];
                    fragment.counter1StartDate.setText(String.format("%.1f",fragment.counter1LastClick/impulseInWh));
                    fragment.counter1EndDate.setText(String.format("%.1f",fragment.counter1Timestamp/impulseInWh));
                    fragment.counter1EndDate.setVisibility(View.VISIBLE);
                    fragment.counter1Label4.setVisibility(View.VISIBLE);
                    fragment.counter1Label3.setText(" кВт");
                    fragment.counter1Label1.setVisibility(View.VISIBLE);
                    fragment.counter1Label2.setVisibility(View.VISIBLE);
                    fragment.counter1Label1.setText(String.valueOf(Character.toChars(0x1F31E)));
                    fragment.counter1Label2.setText(String.valueOf(Character.toChars(0x1F31C)));
                    fragment.counter1Label4.setText(" кВт");
                    fragment.counter1Label5.setText("Импульсов = 1 кВт потребления, мощность счётчика");
                }
                break;

            // Any checkKind above 4 selects gas for the first counter.
            default:
                if (isChecked) {
                    fragment.counter1Type = 3;
                    fragment.counter1Checkbox.setText(String.valueOf(Character.toChars(0x1F525)) + " 1-ый Энергосчётчик");
                    fragment.counter1ImpulsePicker.setMaxValue(4);
                    fragment.counter1ImpulsePicker.setDisplayedValues(MainLoginPwd.modelLabels);
                    fragment.counter1ImpulsePicker.setValue(0);
                    float impulseInWh = MainLoginPwd.modelLimits[fragment.counter1ImpulsePicker.getValue()];
                    fragment.counter1StartDate.setText(String.format("%.1f",fragment.counter1LastClick/impulseInWh + fragment.counter1Timestamp/impulseInWh));
                    fragment.counter1EndDate.setVisibility(View.GONE);
                    fragment.counter1Label3.setText(" ㎥ ");
                    fragment.counter1Label4.setVisibility(View.GONE);
                    fragment.counter1Label1.setVisibility(View.GONE);
                    fragment.counter1Label2.setVisibility(View.GONE);
                    fragment.counter1Label5.setText("Тип счётчика газа");
                }
                break;

        }
    }
}
