/*
 * Copies observed values into the counter screen. The kind given to the constructor selects one of
 * twelve numbered branches or the default. Each branch casts the incoming object to the type it
 * expects, Integer or String, and writes the fragment's views and fields. Kinds 0-4 mirror the
 * second counter's switch state, type, radio button, picker range and three picker positions, and
 * kinds 7-11 do the same for the first counter. Kind 6 parses one reading string for both counters
 * and converts impulse counts with the same tables the check listener uses. Kind 5 and the default
 * react to "SetFunc" in a string.
 */
package app.talnonix.listeners;

import Commands.Logger;

import android.view.View;

import androidx.lifecycle.Observer;

import com.briterix.ps_gorizont.MainLoginPwd;
import com.briterix.ps_gorizont.Settings;
import com.briterix.ps_gorizont.ui.settings_energo_control.FragmentEnergoControl;

/**
 * Обновляет экран счётчиков при изменении данных; вид наблюдателя задаёт, что именно обновляется.
 */

public final class EnergoControlObserver implements Observer {
    /**
     * Fragment whose public views and fields are written directly by every branch.
     */
    public final FragmentEnergoControl fragment;
    /**
     * Fixed for the instance, so one observer handles exactly one kind of data.
     */
    public final int observerKind;

    public EnergoControlObserver(FragmentEnergoControl fragment, int kind) {
        observerKind = kind;
        this.fragment = fragment;
    }

    /**
     * Called with each new value. t is cast by the chosen branch, so it must be the type that
     * branch expects, and a null Integer throws when it is unboxed.
     */
    @Override
    public final void onChanged(Object t) {
        FragmentEnergoControl fragment = this.fragment;
        switch (observerKind) {

            // The switch is cleared first, so any value other than 1 leaves it unchecked, and 1
            // checks it again.
            case 0:
                Integer secondKind = (Integer) t;
                fragment.secondCounterSwitch.setChecked(false);
                if (secondKind == 1) {
                    fragment.secondCounterSwitch.setChecked(true);
                }
                break;

            // Stores the second counter's type and checks its radio button, picker range and
            // labels. Unlike the check listener, this branch leaves the picker position and the
            // readings unchanged.
            case 1:
                fragment.secondCounterKind = (int) t;
                switch (fragment.secondCounterKind) {
                    case 1:
                        fragment.counter2Radio1.setChecked(true);
                        fragment.secondCounterSwitch.setText(String.valueOf(Character.toChars(0x1F4A6)) + " 2-ой Энергосчётчик");
                        fragment.secondCounterPicker.setMaxValue(4);
                        fragment.secondCounterPicker.setDisplayedValues(MainLoginPwd.modelNames);
                        break;
                    case 3:
                        fragment.counter2Radio3.setChecked(true);
                        fragment.secondCounterSwitch.setText(String.valueOf(Character.toChars(0x1F525)) + " 2-ой Энергосчётчик");
                        fragment.secondCounterPicker.setMaxValue(4);
                        fragment.secondCounterPicker.setDisplayedValues(MainLoginPwd.modelLabels);
                        break;
                    // Every value besides 1 and 3, including 2, is treated as the electric type.
                    default:
                        fragment.counter2Radio2.setChecked(true);
                        // With objectType "4" the electric counter uses the charge labels and
                        // tables, and the picker runs 0-1. Otherwise it runs 0-7.
                        if (Settings.objectType.equals("4")) {
                            fragment.secondCounterSwitch.setText("\uD83D\uDD0C Электросчётчик заряда");
                            fragment.secondCounterPicker.setMaxValue(1);
                            fragment.secondCounterPicker.setDisplayedValues(MainLoginPwd.currentLabels);
                        } else {
                            fragment.secondCounterSwitch.setText("\uD83D\uDD0C 2-ой Энергосчётчик");
                            fragment.secondCounterPicker.setMaxValue(7);
                            fragment.secondCounterPicker.setDisplayedValues(MainLoginPwd.frequencyLabels);
                        }
                        break;
                }
                break;

            // Cases 2-4 only move pickers to the received index. In case 4 the index is applied
            // within the range that the type branch last set, for example 0-4, 0-1 or 0-7.
            case 2:
                Integer tariff = (Integer) t;
                fragment.counter2MonthPicker.setValue(tariff);
                break;

            case 3:
                Integer rate = (Integer) t;
                fragment.counter2ArchivePicker.setValue(rate);
                break;

            case 4:
                Integer power = (Integer) t;
                fragment.secondCounterPicker.setValue(power);
                break;

            // Only a string containing "SetFunc" has an effect: it hides the second counter's
            // progress view and sets the shared Settings.setFuncFound flag. Other strings leave
            // both unchanged.
            case 5:
                String data1 = (String) t;
                if (data1.indexOf("SetFunc") != -1) {
                    fragment.counter2Progress.setVisibility(View.GONE);
                    Settings.setFuncFound = true;
                }
                break;
            // Each counter block runs only if its day tag is present. ":CD:" cannot match inside
            // ":CD2:", because it needs a colon right after CD.
            case 6:
                // Показания приходят в строке по меткам :CD:/:CN: (первый счётчик) и :CD2:/:CN2: (второй)
                String data = (String) t;
                // Example: for "...:CD:1500:CN:500:CD2:...", nd+4 skips ":CD:" and the value runs
                // up to the next colon, giving "1500". Every value must therefore be followed by a
                // colon.
                int nd = data.indexOf(":CD:",0);
                if (nd != -1) {
                    fragment.counter1Container.setVisibility(View.VISIBLE);
                    nd = nd+4;
                    String cd = data.substring(nd,data.indexOf(":",nd));
                    // dayFailed remembers a bad day value, because the type switch below rewrites
                    // the day field from the old dayValue1. The flag puts the error text back
                    // afterwards.
                    boolean dayFailed = false;
                    try {
                        fragment.dayValue1 = Long.valueOf(cd);

                    } catch (NumberFormatException d) {
                        Logger.printError("Could not to read DayCounter", d, System.out);
                        fragment.dayCounter1Input.setText("Ошибка чтения");
                        dayFailed = true;
                    }
                    // ":CN:" is searched from the start of the string, and its index is used
                    // without a check, so it must be present whenever ":CD:" is.
                    nd = data.indexOf(":CN:",0);
                    nd = nd+4;
                    cd = data.substring(nd,data.indexOf(":",nd));
                    try {
                        fragment.counter1Timestamp = Long.valueOf(cd);
                        float impulseInWh;
                        // Types 1 and 3 combine day and night into one reading, using weightValues
                        // or modelLimits at the picker's current position. Any other type shows
                        // day and night separately, with currentValues or frequencyValues chosen
                        // by objectType. For example, 1500 and 500 impulses with a factor of 1000
                        // give 2.0 combined, or 1.5 and 0.5 separately.
                        switch (fragment.firstCounterKind) {
                            case 1:
                                impulseInWh = MainLoginPwd.weightValues[fragment.firstCounterPicker.getValue()];
                                fragment.dayCounter1Input.setText(String.format("%.1f",fragment.dayValue1/impulseInWh + fragment.counter1Timestamp/impulseInWh));
                                fragment.nightCounter1Input.setVisibility(View.GONE);
                                fragment.firstNightUnit.setVisibility(View.GONE);
                                fragment.firstDayIcon.setVisibility(View.GONE);
                                fragment.firstNightIcon.setVisibility(View.GONE);
                                break;
                            case 3:
                                impulseInWh = MainLoginPwd.modelLimits[fragment.firstCounterPicker.getValue()];
                                fragment.dayCounter1Input.setText(String.format("%.1f",fragment.dayValue1/impulseInWh + fragment.counter1Timestamp/impulseInWh));
                                fragment.nightCounter1Input.setVisibility(View.GONE);
                                fragment.firstNightUnit.setVisibility(View.GONE);
                                fragment.firstDayIcon.setVisibility(View.GONE);
                                fragment.firstNightIcon.setVisibility(View.GONE);
                                break;
                            default:
                                if (Settings.objectType.equals("4")) {
                                    impulseInWh = MainLoginPwd.currentValues[fragment.firstCounterPicker.getValue()];
                                } else {
                                    impulseInWh = MainLoginPwd.frequencyValues[fragment.firstCounterPicker.getValue()];
                                }
                                fragment.dayCounter1Input.setText(String.format("%.1f",fragment.dayValue1/impulseInWh));
                                fragment.nightCounter1Input.setText(String.format("%.1f",fragment.counter1Timestamp/impulseInWh));
                                fragment.nightCounter1Input.setVisibility(View.VISIBLE);
                                fragment.firstNightUnit.setVisibility(View.VISIBLE);
                                fragment.firstDayIcon.setVisibility(View.VISIBLE);
                                fragment.firstNightIcon.setVisibility(View.VISIBLE);
                                break;
                        }
                        if (dayFailed) {
                            fragment.dayCounter1Input.setText("Ошибка чтения");
                        }
                        // Both fields stop taking focus from touch once a reading is shown. This
                        // happens only when the night value parsed.
                        fragment.dayCounter1Input.setFocusableInTouchMode(false);
                        fragment.nightCounter1Input.setFocusableInTouchMode(false);
                    } catch (NumberFormatException n) {
                        Logger.printError("Could not to read NightCounter", n, System.out);
                        fragment.nightCounter1Input.setText("Ошибка чтения");
                    }
                }

                // The second counter repeats the same steps with ":CD2:" and ":CN2:", a
                // five-character skip, and the second counter's type, picker and fields.
                nd = data.indexOf(":CD2:",0);
                if (nd != -1) {
                    fragment.counter2Container.setVisibility(View.VISIBLE);
                    nd = nd+5;
                    String cd = data.substring(nd,data.indexOf(":",nd));
                    boolean dayFailed = false;
                    try {
                        fragment.dayValue2 = Long.valueOf(cd);
                    } catch (NumberFormatException d) {
                        Logger.printError("Could not to read DayCounter", d, System.out);
                        fragment.dayCounter2Input.setText("Ошибка чтения");
                        dayFailed = true;
                    }
                    nd = data.indexOf(":CN2:",0);
                    nd = nd + 5;
                    cd = data.substring(nd,data.indexOf(":",nd));
                    try {
                        fragment.counter2Timestamp = Long.valueOf(cd);
                        float impulseInWh;
                        switch (fragment.secondCounterKind) {
                            case 1:

                                impulseInWh = MainLoginPwd.weightValues[fragment.secondCounterPicker.getValue()];
                                fragment.dayCounter2Input.setText(String.format("%.1f",fragment.dayValue2/impulseInWh + fragment.counter2Timestamp/impulseInWh));
                                fragment.nightCounter2Input.setVisibility(View.GONE);
                                fragment.secondNightUnit.setVisibility(View.GONE);
                                fragment.secondDayIcon.setVisibility(View.GONE);
                                fragment.secondNightIcon.setVisibility(View.GONE);
                                break;
                            case 3:
                                impulseInWh = MainLoginPwd.modelLimits[fragment.secondCounterPicker.getValue()];
                                fragment.dayCounter2Input.setText(String.format("%.1f",fragment.dayValue2/impulseInWh + fragment.counter2Timestamp/impulseInWh));
                                fragment.nightCounter2Input.setVisibility(View.GONE);
                                fragment.secondNightUnit.setVisibility(View.GONE);
                                fragment.secondDayIcon.setVisibility(View.GONE);
                                fragment.secondNightIcon.setVisibility(View.GONE);
                                break;
                            default:
                                if (Settings.objectType.equals("4")) {
                                    impulseInWh = MainLoginPwd.currentValues[fragment.secondCounterPicker.getValue()];
                                } else {
                                    impulseInWh = MainLoginPwd.frequencyValues[fragment.secondCounterPicker.getValue()];
                                }
                                fragment.dayCounter2Input.setText(String.format("%.1f",fragment.dayValue2/impulseInWh));
                                fragment.nightCounter2Input.setText(String.format("%.1f",fragment.counter2Timestamp/impulseInWh));
                                fragment.nightCounter2Input.setVisibility(View.VISIBLE);
                                fragment.secondNightUnit.setVisibility(View.VISIBLE);
                                fragment.secondDayIcon.setVisibility(View.VISIBLE);
                                fragment.secondNightIcon.setVisibility(View.VISIBLE);
                                break;
                        }
                        if (dayFailed) {
                            fragment.dayCounter2Input.setText("Ошибка чтения");
                        }
                        fragment.dayCounter2Input.setFocusableInTouchMode(false);
                        fragment.nightCounter2Input.setFocusableInTouchMode(false);
                    } catch (NumberFormatException n) {
                        Logger.printError("Could not to read NightCounter", n, System.out);
                        fragment.nightCounter2Input.setText("Ошибка чтения");
                    }
                }
                break;
            // Same as case 0, for the first counter's switch.
            case 7:
                Integer fst = (Integer) t;
                fragment.firstCounterSwitch.setChecked(false);
                if (fst == 1) {
                    fragment.firstCounterSwitch.setChecked(true);
                }
                break;

            // Sets the first counter's type. The radio mapping is reversed compared with case 1:
            // type 1 checks counter1Radio3 and type 3 checks counter1Radio1. Any other value
            // selects the electric type.
            case 8:
                fragment.firstCounterKind = (int) t;
                switch (fragment.firstCounterKind) {
                    case 1:
                        fragment.counter1Radio3.setChecked(true);
                        fragment.firstCounterSwitch.setText(String.valueOf(Character.toChars(0x1F4A6)) + " 1-ый Энергосчётчик");
                        fragment.firstCounterPicker.setMaxValue(4);
                        fragment.firstCounterPicker.setDisplayedValues(MainLoginPwd.modelNames);
                        break;
                    case 3:
                        fragment.counter1Radio1.setChecked(true);
                        fragment.firstCounterSwitch.setText(String.valueOf(Character.toChars(0x1F525)) + " 1-ый Энергосчётчик");
                        fragment.firstCounterPicker.setMaxValue(4);
                        fragment.firstCounterPicker.setDisplayedValues(MainLoginPwd.modelLabels);
                        break;
                    default:
                        fragment.counter1Radio2.setChecked(true);
                        // With objectType "4" the picker runs 0-1 over currentLabels; otherwise it
                        // runs 0-7 over frequencyLabels.
                        if (Settings.objectType.equals("4")) {
                            fragment.firstCounterSwitch.setText("\u26A1\uFE0E Электросчётчик разряда");
                            fragment.firstCounterPicker.setMaxValue(1);
                            fragment.firstCounterPicker.setDisplayedValues(MainLoginPwd.currentLabels);
                        } else {
                            fragment.firstCounterSwitch.setText("\uD83D\uDD0C 1-ый Энергосчётчик");
                            fragment.firstCounterPicker.setMaxValue(7);
                            fragment.firstCounterPicker.setDisplayedValues(MainLoginPwd.frequencyLabels);
                        }
                        break;
                }
                break;

            // Cases 9-11 move the first counter's pickers. Case 11's index depends on the range
            // that case 8 set.
            case 9:
                Integer fstTariff = (Integer) t;
                fragment.counter1MonthPicker.setValue(fstTariff);
                break;

            case 10:
                Integer fstRate = (Integer) t;
                fragment.counter1ArchivePicker.setValue(fstRate);
                break;

            case 11:
                Integer fstPower = (Integer) t;
                fragment.firstCounterPicker.setValue(fstPower);
                break;

            // Handles kind 12 and any other kind not listed. It works like case 5, but hides the
            // first counter's progress view instead.
            default:
                String setData = (String) t;
                if (setData.indexOf("SetFunc") != -1) {
                    fragment.counter1Progress.setVisibility(View.GONE);
                    Settings.setFuncFound = true;
                }
                break;

        }
    }
}
