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
    public final FragmentEnergoControl fragment;
    public final int observerKind;

    public EnergoControlObserver(FragmentEnergoControl fragment, int kind) {
        observerKind = kind;
        this.fragment = fragment;
    }

    /**
     * Handles a changed value. observerKind decides what t holds and what it updates: kinds 0-4
     * and 7-11 carry an Integer for the second and first counter, 6 carries the readings string,
     * and 5 or any other kind carries a SetFunc string. A t of the wrong type throws
     * ClassCastException.
     */
    @Override
    public final void onChanged(Object t) {
        FragmentEnergoControl fragment = this.fragment;
        switch (observerKind) {

            // The switch is cleared first, so any value other than 1 leaves it off. A null value
            // fails on unboxing.
            case 0:
                Integer secondKind = (Integer) t;
                fragment.counter2Checkbox.setChecked(false);
                if (secondKind == 1) {
                    fragment.counter2Checkbox.setChecked(true);
                }
                break;

            // Kind 1 is water, 3 is gas and anything else is electric. The kind is kept on the
            // fragment because kind 6 later uses it to pick the impulse table.
            case 1:
                fragment.counter2Type = (int) t;
                switch (fragment.counter2Type) {
                    case 1:
                        fragment.counter2Radio1.setChecked(true);
                        fragment.counter2Checkbox.setText(String.valueOf(Character.toChars(0x1F4A6)) + " 2-ой Энергосчётчик");
                        fragment.counter2ImpulsePicker.setDisplayedValues(MainLoginPwd.modelNames);
                        fragment.counter2ImpulsePicker.setMaxValue(4);
                        break;
                    case 3:
                        fragment.counter2Radio3.setChecked(true);
                        fragment.counter2Checkbox.setText(String.valueOf(Character.toChars(0x1F525)) + " 2-ой Энергосчётчик");
                        fragment.counter2ImpulsePicker.setDisplayedValues(MainLoginPwd.modelLabels);
                        fragment.counter2ImpulsePicker.setMaxValue(4);
                        break;
                    default:
                        fragment.counter2Radio2.setChecked(true);
                        // With objectType "4" the electric counter uses the charge labels and
                        // tables, and the picker runs 0-1. Otherwise it runs 0-7.
                        if (Settings.objectType.equals("4")) {
                            fragment.counter2Checkbox.setText("\uD83D\uDD0C Электросчётчик заряда");
                            fragment.counter2ImpulsePicker.setMaxValue(1);
                            fragment.counter2ImpulsePicker.setDisplayedValues(MainLoginPwd.currentLabels);
                        } else {
                            fragment.counter2Checkbox.setText("\uD83D\uDD0C 2-ой Энергосчётчик");
                            fragment.counter2ImpulsePicker.setMaxValue(7);
                            fragment.counter2ImpulsePicker.setDisplayedValues(MainLoginPwd.frequencyLabels);
                        }
                        break;
                }
                break;

            case 2:
                Integer tariff = (Integer) t;
                fragment.counter2MonthPicker.setValue(tariff);
                break;

            case 3:
                Integer rate = (Integer) t;
                fragment.counter2ArchivePicker.setValue(rate);
                break;

            // This picker value is later used as an index into the impulse tables. It has to stay
            // inside the range set for the current kind.
            case 4:
                Integer power = (Integer) t;
                fragment.counter2ImpulsePicker.setValue(power);
                break;

            // Only the presence of "SetFunc" matters. It hides the first counter's SetFunc view
            // and sets the shared Settings.setFuncFound flag, which nothing here clears.
            case 5:
                String data1 = (String) t;
                if (data1.indexOf("SetFunc") != -1) {
                    fragment.counter2Progress.setVisibility(View.GONE);
                    Settings.setFuncFound = true;
                }
                break;
            case 6:
                // Показания приходят в строке по меткам :CD:/:CN: (первый счётчик) и :CD2:/:CN2: (второй)
                String data = (String) t;
                // ":CD:" cannot match ":CD2:" because a colon must follow CD, so the two counters
                // never read each other's fields. For example, "…:CD:12345:CN:678:…" gives day
                // 12345 and night 678.
                int nd = data.indexOf(":CD:",0);
                if (nd != -1) {
                    fragment.counter1Container.setVisibility(View.VISIBLE);
                    nd = nd+4;
                    // The value runs to the next colon, so every value must be followed by one.
                    String cd = data.substring(nd,data.indexOf(":",nd));
                    try {
                        fragment.counter1LastClick = Long.valueOf(cd);

                    } catch (NumberFormatException d) {
                        Logger.printError("Could not to read DayCounter", d, System.out);
                        fragment.counter1StartDate.setText("Ошибка чтения");
                    }
                    // The night marker is searched from the start of the string, not from after
                    // the day value.
                    nd = data.indexOf(":CN:",0);
                    nd = nd+4;
                    cd = data.substring(nd,data.indexOf(":",nd));
                    try {
                        fragment.counter1Timestamp = Long.valueOf(cd);
                        float impulseInWh;
                        // Water and gas show one total in the day field, (day + night) / impulses,
                        // and hide the night views. For example, 12345 and 678 impulses at 1000
                        // per unit show "13.0". The separator follows the default locale.
                        switch (fragment.counter1Type) {
                            case 1:
                                impulseInWh = MainLoginPwd.weightValues[fragment.counter1ImpulsePicker.getValue()];
                                fragment.counter1StartDate.setText(String.format("%.1f",fragment.counter1LastClick/impulseInWh + fragment.counter1Timestamp/impulseInWh));
                                fragment.counter1EndDate.setVisibility(View.GONE);
                                fragment.counter1Label4.setVisibility(View.GONE);
                                fragment.counter1Label1.setVisibility(View.GONE);
                                fragment.counter1Label2.setVisibility(View.GONE);
                                break;
                            case 3:
                                impulseInWh = MainLoginPwd.modelLimits[fragment.counter1ImpulsePicker.getValue()];
                                fragment.counter1StartDate.setText(String.format("%.1f",fragment.counter1LastClick/impulseInWh + fragment.counter1Timestamp/impulseInWh));
                                fragment.counter1EndDate.setVisibility(View.GONE);
                                fragment.counter1Label4.setVisibility(View.GONE);
                                fragment.counter1Label1.setVisibility(View.GONE);
                                fragment.counter1Label2.setVisibility(View.GONE);
                                break;
                            // Electric shows day and night separately, each divided by the same
                            // impulse count. It turns the night views back on because water or gas
                            // may have hidden them.
                            default:
                                if (Settings.objectType.equals("4")) {
                                    impulseInWh = MainLoginPwd.currentValues[fragment.counter1ImpulsePicker.getValue()];
                                } else {
                                    impulseInWh = MainLoginPwd.frequencyValues[fragment.counter1ImpulsePicker.getValue()];
                                }
                                fragment.counter1StartDate.setText(String.format("%.1f",fragment.counter1LastClick/impulseInWh));
                                fragment.counter1EndDate.setText(String.format("%.1f",fragment.counter1Timestamp/impulseInWh));
                                fragment.counter1EndDate.setVisibility(View.VISIBLE);
                                fragment.counter1Label4.setVisibility(View.VISIBLE);
                                fragment.counter1Label1.setVisibility(View.VISIBLE);
                                fragment.counter1Label2.setVisibility(View.VISIBLE);
                                break;
                        }
                        // Keeps the computed readings from taking focus on touch.
                        fragment.counter1StartDate.setFocusableInTouchMode(false);
                        fragment.counter1EndDate.setFocusableInTouchMode(false);
                    } catch (NumberFormatException n) {
                        Logger.printError("Could not to read NightCounter", n, System.out);
                        fragment.counter1EndDate.setText("Ошибка чтения");
                    }
                }

                // Same parsing for the second counter. Its markers are one character longer, hence
                // the offset of 5.
                nd = data.indexOf(":CD2:",0);
                if (nd != -1) {
                    fragment.counter2Container.setVisibility(View.VISIBLE);
                    nd = nd+5;
                    String cd = data.substring(nd,data.indexOf(":",nd));
                    try {
                        fragment.counter2LastClick = Long.valueOf(cd);
                    } catch (NumberFormatException d) {
                        Logger.printError("Could not to read DayCounter", d, System.out);
                        fragment.counter2StartDate.setText("Ошибка чтения");
                    }
                    nd = data.indexOf(":CN2:",0);
                    nd = nd + 5;
                    cd = data.substring(nd,data.indexOf(":",nd));
                    try {
                        fragment.counter2Timestamp = Long.valueOf(cd);
                        float impulseInWh;
                        // The table follows the kind and picker value already stored on the
                        // fragment, which kinds 1 and 4 set.
                        switch (fragment.counter2Type) {
                            case 1:

                                impulseInWh = MainLoginPwd.weightValues[fragment.counter2ImpulsePicker.getValue()];
                                fragment.counter2StartDate.setText(String.format("%.1f",fragment.counter2LastClick/impulseInWh + fragment.counter2Timestamp/impulseInWh));
                                fragment.counter2EndDate.setVisibility(View.GONE);
                                fragment.counter2Label2.setVisibility(View.GONE);
                                fragment.counter1Label6.setVisibility(View.GONE);
                                fragment.counter1Label7.setVisibility(View.GONE);
                                break;
                            case 3:
                                impulseInWh = MainLoginPwd.modelLimits[fragment.counter2ImpulsePicker.getValue()];
                                fragment.counter2StartDate.setText(String.format("%.1f",fragment.counter2LastClick/impulseInWh + fragment.counter2Timestamp/impulseInWh));
                                fragment.counter2EndDate.setVisibility(View.GONE);
                                fragment.counter2Label2.setVisibility(View.GONE);
                                fragment.counter1Label6.setVisibility(View.GONE);
                                fragment.counter1Label7.setVisibility(View.GONE);
                                break;
                            default:
                                if (Settings.objectType.equals("4")) {
                                    impulseInWh = MainLoginPwd.currentValues[fragment.counter2ImpulsePicker.getValue()];
                                } else {
                                    impulseInWh = MainLoginPwd.frequencyValues[fragment.counter2ImpulsePicker.getValue()];
                                }
                                fragment.counter2StartDate.setText(String.format("%.1f",fragment.counter2LastClick/impulseInWh));
                                fragment.counter2EndDate.setText(String.format("%.1f",fragment.counter2Timestamp/impulseInWh));
                                fragment.counter2EndDate.setVisibility(View.VISIBLE);
                                fragment.counter2Label2.setVisibility(View.VISIBLE);
                                fragment.counter1Label6.setVisibility(View.VISIBLE);
                                fragment.counter1Label7.setVisibility(View.VISIBLE);
                                break;
                        }
                        fragment.counter2StartDate.setFocusableInTouchMode(false);
                        fragment.counter2EndDate.setFocusableInTouchMode(false);
                    } catch (NumberFormatException n) {
                        Logger.printError("Could not to read NightCounter", n, System.out);
                        fragment.counter2EndDate.setText("Ошибка чтения");
                    }
                }
                break;
            // As for kind 0: only a value of exactly 1 turns the first counter's switch on.
            case 7:
                Integer fst = (Integer) t;
                fragment.counter1Checkbox.setChecked(false);
                if (fst == 1) {
                    fragment.counter1Checkbox.setChecked(true);
                }
                break;

            // Same mapping as kind 1, applied to the first counter.
            case 8:
                fragment.counter1Type = (int) t;
                switch (fragment.counter1Type) {
                    case 1:
                        fragment.counter1Radio3.setChecked(true);
                        fragment.counter1Checkbox.setText(String.valueOf(Character.toChars(0x1F4A6)) + " 1-ый Энергосчётчик");
                        // Range and labels go together: 0-4 for water and gas, 0-1 for charge and
                        // 0-7 for electric. The same picker value indexes the matching impulse
                        // table.
                        fragment.counter1ImpulsePicker.setMaxValue(4);
                        fragment.counter1ImpulsePicker.setDisplayedValues(MainLoginPwd.modelNames);
                        break;
                    case 3:
                        fragment.counter1Radio1.setChecked(true);
                        fragment.counter1Checkbox.setText(String.valueOf(Character.toChars(0x1F525)) + " 1-ый Энергосчётчик");
                        fragment.counter1ImpulsePicker.setMaxValue(4);
                        fragment.counter1ImpulsePicker.setDisplayedValues(MainLoginPwd.modelLabels);
                        break;
                    default:
                        fragment.counter1Radio2.setChecked(true);
                        if (Settings.objectType.equals("4")) {
                            fragment.counter1Checkbox.setText("\u26A1\uFE0E Электросчётчик разряда");
                            fragment.counter1ImpulsePicker.setMaxValue(1);
                            fragment.counter1ImpulsePicker.setDisplayedValues(MainLoginPwd.currentLabels);
                        } else {
                            fragment.counter1Checkbox.setText("\uD83D\uDD0C 1-ый Энергосчётчик");
                            fragment.counter1ImpulsePicker.setMaxValue(7);
                            fragment.counter1ImpulsePicker.setDisplayedValues(MainLoginPwd.frequencyLabels);
                        }
                        break;
                }
                break;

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
                fragment.counter1ImpulsePicker.setValue(fstPower);
                break;

            // Any kind above 11 is treated as a SetFunc string and hides the second counter's
            // SetFunc view. Kind 5 does the same for the first.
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
