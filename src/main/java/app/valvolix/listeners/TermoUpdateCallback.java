/*
 * Routes values from androidx lifecycle observers into the widgets of a FragmentValvoLix screen.
 * Each instance is built with a kind number, and onChanged uses that number to decide whether the
 * incoming object is a sensor text, a switch state, a save acknowledgement or a full status
 * string. Status strings go to parseStatus, which looks for tagged groups such as :HU:, :TR1: and
 * :Tg:, cuts out the colon-delimited fields after each tag, and maps them onto picker positions
 * and checkboxes. The save acknowledgement sets control.ignoreStatus so that the next status
 * string is passed over, and parseStatus clears that flag when it finishes.
 */
package app.valvolix.listeners;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briterix.ps_gorizont.Settings;
import com.briterix.ps_gorizont.ui.settings_termo_control.FragmentValvoLix;

import java.util.Arrays;

import Commands.Logger;
import com.briterix.ps_gorizont.R;

/**
 * One class serves every observed value on the screen. Its behaviour depends only on kind, and all
 * the state it touches lives in control or in the static Settings fields.
 */
public final class TermoUpdateCallback implements Observer<Object> {

    /**
     * Selects the branch taken in onChanged: 0 to 7 are sensor texts, 8 is status strings, 9 to 15
     * are specific switches and texts, and any other number falls through to the extra switch. It
     * is fixed at construction.
     */
    public final int kind;
    /**
     * Fragment whose public widgets and ignoreStatus flag are read and written directly. This
     * class keeps no state of its own besides kind.
     */
    public final FragmentValvoLix control;

    /**
     * Arguments come fragment first, then kind. One fragment can be shared by many instances with
     * different kinds.
     */
    public TermoUpdateCallback(FragmentValvoLix fragmentValvoLix, int i) {
        this.kind = i;
        this.control = fragmentValvoLix;
    }

    // Blocks are skipped while ignoreStatus is set; the flag is cleared at the end
    public void parseStatus(String rawMessage) {

        // Мониторинг влажности и поддержка уставки ------------------------------------------
        int HU_index0 = rawMessage.indexOf(":HU:", 0);
        // Each block searches for its tag from the start of the whole message, so groups may
        // arrive in any order, and an absent tag leaves its widgets untouched. If a closing colon
        // is missing, indexOf returns -1 and the following substring throws
        // IndexOutOfBoundsException. That exception escapes parseStatus and is caught in
        // onChanged, and widgets already set by earlier blocks keep their new values.
        if (HU_index0 != -1 && !control.ignoreStatus) {
            // The caption is rewritten and the humidity section revealed on every status that has
            // this tag. This method never hides the section again.
            control.humiditySwitch.setText(" 💧 Мониторинг влажности\nи поддержка уст.уровня");
            control.humidityLayout.setVisibility(View.VISIBLE);
            // The value runs from just after the four-character tag to the next colon; for
            // ":HU:45:" that is "45".
            int HU_index1 = rawMessage.indexOf(":", (HU_index0 + 4));
            Integer HU;
            try {
                HU = Integer.valueOf(rawMessage.substring((HU_index0 + 4), HU_index1));
                // Valid humidity is 1 to 100 and maps to picker position value + 9, so 45 becomes
                // 54. Zero, negatives, 101 and above, and unparsable text all fall back to 59, the
                // position that 50 would have produced.
                if (HU < 101 && HU > 0)
                    control.humidityPicker.setValue(HU + 9);
                else
                    control.humidityPicker.setValue(59);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_HU", e, System.out);
                control.humidityPicker.setValue(59);
            }
        }

        // Релейный режим управления вентиляцией ---------------------------------------------
        int RH_index0 = rawMessage.indexOf(":RH:", 0);
        if (RH_index0 != -1 && !control.ignoreStatus) {
            // This block reveals the same humidity section but does not rewrite the switch
            // caption, so the caption is set only when :HU: is also present.
            control.humidityLayout.setVisibility(View.VISIBLE);
            int RH_index1 = rawMessage.indexOf(":", (RH_index0 + 4));
            Integer RH;
            try {
                RH = Integer.valueOf(rawMessage.substring((RH_index0 + 4), RH_index1));
                // Values above 128 carry a flag: 128 is subtracted and the two threshold labels
                // get alternative wording. For example, 170 becomes 42, the labels change and the
                // picker goes to 51. Exactly 128 is not reduced and so falls outside the range
                // below. The labels are changed only in this branch, so a later message without
                // the flag does not restore the earlier text.
                if (RH > 128) {
                    RH -= 128;
                    FragmentValvoLix.getHumidityUpperLabel(control).setText("Верхний Аварийный порог");
                    FragmentValvoLix.getHumidityLowerLabel(control).setText("Нижний уровень Включения вентиляции");
                }
                // After any reduction, 1 to 100 maps to value + 9. Everything else, including a
                // parse failure, uses 29, the position for 20.
                if (RH < 101 && RH > 0)
                    control.humidityRelayPicker.setValue(RH + 9);
                else
                    control.humidityRelayPicker.setValue(29);

            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_relay_HU", e, System.out);
                control.humidityRelayPicker.setValue(29);
            }
        }

        // Мониторинг угл.газа и поддержка уставки --------------------------------------------
        int CO_index0 = rawMessage.indexOf(":CO:", 0);
        if (CO_index0 != -1 && !control.ignoreStatus) {
            // Both gas switch captions are set here although only one value is read. The :RC:
            // block below does not set them.
            control.co2Switch.setText(" 💤 Мониторинг углекислого ГАЗа\nи поддержка уст.уровня");
            control.coSwitch.setText(" 🔥 Мониторинг угарного ГАЗа\nи поддержка уст.уровня");
            control.gasLayout.setVisibility(View.VISIBLE);
            int CO_index1 = rawMessage.indexOf(":", CO_index0 + 4);
            Integer CO = null;
            try {
                CO = Integer.valueOf(rawMessage.substring((CO_index0 + 4), CO_index1));
                // Gas level accepts 1 to 250, a wider range than humidity. For example, 100 maps
                // to 109, and anything else resets to 59, the position for 50.
                if (CO < 251 && CO > 0)
                    control.ppmPicker.setValue(CO + 9);
                else
                    control.ppmPicker.setValue(59);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_PPM", e, System.out);
                control.ppmPicker.setValue(59);
            }
        }

        // Релейный режим по газу ------------------------------------------------------
        int RC_index0 = rawMessage.indexOf(":RC:", 0);
        if (RC_index0 != -1 && !control.ignoreStatus) {
            // Revealing the gas layout here too means a message carrying only :RC: still shows the
            // relay picker.
            control.gasLayout.setVisibility(View.VISIBLE);
            Integer RC;
            int RC_index1 = rawMessage.indexOf(":", (RC_index0 + 4));
            try {
                RC = Integer.valueOf(rawMessage.substring((RC_index0 + 4), RC_index1));
                // Same range and offset as :CO:, applied to the relay picker; 250 becomes 259.
                if (RC < 251 && RC > 0)
                    control.ppmRelayPicker.setValue(RC + 9);
                else
                    control.ppmRelayPicker.setValue(59);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_relay_PPM", e, System.out);
                control.ppmRelayPicker.setValue(59);
            }
        }

        // Режим нагрева TR1 -----------------------------------------------------------------
        int TR1_index0 = rawMessage.indexOf(":TR1:", 0);
        // A thermostat group holds five fields after the tag, each ended by a colon: day eco, day
        // comfort, night eco, night comfort and a settings integer. Each field's end index becomes
        // the start of the next search, so one missing colon shifts or aborts every later field in
        // the group.
        if (TR1_index0 != -1 && !control.ignoreStatus) {
            control.thermostatLayout1.setVisibility(View.VISIBLE);
            // The offset is 5 because these tags have five characters, one more than the
            // two-letter tags above.
            int DayEco_TR0 = rawMessage.indexOf(":", (TR1_index0 + 5));
            int index = 0;
            try {
                // Temperatures are not parsed as numbers. The raw text is matched by equality
                // against control.temperatureValues, and its position there plus 10 becomes the
                // picker value. If the array held "18" at index 4, "18" would set 14. Text that is
                // not found gives 11, the position for index 1.
                index = Arrays.asList(control.temperatureValues).indexOf(rawMessage.substring((TR1_index0 + 5), DayEco_TR0));
                if (index > -1) control.dayEcoPicker1.setValue(index + 10);
                else
                    control.dayEcoPicker1.setValue(11);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_DayEco_TR1", e, System.out);
                control.dayEcoPicker1.setValue(10);
            }

            // Searching from one past the previous colon skips that colon, which isolates the next
            // field.
            int DayComfort_TR1 = rawMessage.indexOf(":", (DayEco_TR0 + 1));

            try {
                // Day comfort uses the same lookup, and its end colon becomes the start for night
                // eco.
                index = Arrays.asList(control.temperatureValues).indexOf(rawMessage.substring((DayEco_TR0 + 1), DayComfort_TR1));
                if (index > -1) control.dayComfortPicker1.setValue(index + 10);
                else
                    control.dayComfortPicker1.setValue(11);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_DayComfort_TR1", e, System.out);
                control.dayComfortPicker1.setValue(10);
            }
            // Night eco follows day comfort. The local names describe the field each colon ends,
            // not the field that starts after it.
            int NightEco_TR1 = rawMessage.indexOf(":", (DayComfort_TR1 + 1));

            try {
                index = Arrays.asList(control.temperatureValues).indexOf(rawMessage.substring((DayComfort_TR1 + 1), NightEco_TR1));
                if (index > -1) control.nightEcoPicker1.setValue(index + 10);
                else
                    control.nightEcoPicker1.setValue(11);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_NightEco_TR1", e, System.out);
                control.nightEcoPicker1.setValue(10);
            }
            // This colon ends night comfort, the last temperature field; the settings integer
            // follows it.
            int NightComfort_TR = rawMessage.indexOf(":", (NightEco_TR1 + 1));

            try {
                index = Arrays.asList(control.temperatureValues).indexOf(rawMessage.substring((NightEco_TR1 + 1), NightComfort_TR));
                if (index > -1) control.nightComfortPicker1.setValue(index + 10);
                else
                    control.nightComfortPicker1.setValue(11);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_NightComfort_TR1", e, System.out);
                control.nightComfortPicker1.setValue(10);
            }
            // The fifth field is a decimal integer used as a bit set.
            int Temp_control_settings = rawMessage.indexOf(":", (NightComfort_TR + 1));
            Integer RCT;
            try {
                RCT = Integer.valueOf(rawMessage.substring((NightComfort_TR + 1), Temp_control_settings));
                // The low four bits (0 to 15) become picker position 10 to 25, and bits 4 to 7
                // drive the four checkboxes. For example, 165 is binary 10100101, so the picker
                // gets 5 + 10 = 15, bit5 and bit7 are checked, and bit4 and bit6 are cleared. Bits
                // above 7 are ignored.
                control.settingsPicker1.setValue((RCT & 0x0000000000F) + 10);
                // Each checkbox is cleared before its test, so a bit that was set in an earlier
                // message does not stay checked.
                control.bit4Check1.setChecked(false);
                if ((RCT & 0x0000000000010) != 0) control.bit4Check1.setChecked(true);
                control.bit5Check1.setChecked(false);
                if ((RCT & 0x0000000000020) != 0) control.bit5Check1.setChecked(true);
                control.bit6Check1.setChecked(false);
                if ((RCT & 0x0000000000040) != 0) control.bit6Check1.setChecked(true);
                control.bit7Check1.setChecked(false);
                if ((RCT & 0x0000000000080) != 0) control.bit7Check1.setChecked(true);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_NightComfort_TR1", e, System.out);
                // On a parse failure only the picker is reset; the checkboxes keep whatever state
                // they had.
                control.settingsPicker1.setValue(10);
            }
        }

        // Режим нагрева TR2 -------------------------------------------------------------------
        int TR2_index0 = rawMessage.indexOf(":TR2:", 0);
        if (TR2_index0 != -1 && !control.ignoreStatus) {
            // Same field layout and offsets as the TR1 group, applied to the second set of pickers
            // and checkboxes.
            control.thermostatLayout2.setVisibility(View.VISIBLE);
            int index;
            int DayEco_TR0 = rawMessage.indexOf(":", (TR2_index0 + 5));
            try {
                // As in TR1, a temperature string missing from control.temperatureValues selects
                // position 11.
                index = Arrays.asList(control.temperatureValues).indexOf(rawMessage.substring((TR2_index0 + 5), DayEco_TR0));
                if (index > -1) control.dayEcoPicker2.setValue(index + 10);
                else
                    control.dayEcoPicker2.setValue(11);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_DayEco_TR2", e, System.out);
                control.dayEcoPicker2.setValue(10);
            }
            int DayComfort_TR2 = rawMessage.indexOf(":", (DayEco_TR0 + 1));

            try {
                index = Arrays.asList(control.temperatureValues).indexOf(rawMessage.substring((DayEco_TR0 + 1), DayComfort_TR2));
                if (index > -1) control.dayComfortPicker2.setValue(index + 10);
                else
                    control.dayComfortPicker2.setValue(11);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_DayComfort_TR2", e, System.out);
                control.dayComfortPicker2.setValue(10);
            }
            int NightEco_TR2 = rawMessage.indexOf(":", (DayComfort_TR2 + 1));

            try {
                index = Arrays.asList(control.temperatureValues).indexOf(rawMessage.substring((DayComfort_TR2 + 1), NightEco_TR2));
                if (index > -1) control.nightEcoPicker2.setValue(index + 10);
                else
                    control.nightEcoPicker2.setValue(11);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_NightEco_TR2", e, System.out);
                control.nightEcoPicker2.setValue(10);
            }
            int NightComfort_TR2 = rawMessage.indexOf(":", (NightEco_TR2 + 1));

            try {
                index = Arrays.asList(control.temperatureValues).indexOf(rawMessage.substring((NightEco_TR2 + 1), NightComfort_TR2));
                if (index > -1) control.nightComfortPicker2.setValue(index + 10);
                else
                    control.nightComfortPicker2.setValue(11);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_NightComfort_TR2", e, System.out);
                control.nightComfortPicker2.setValue(10);
            }
            int Temp_control_settings = rawMessage.indexOf(":", (NightComfort_TR2 + 1));
            Integer FCT;
            try {
                FCT = Integer.valueOf(rawMessage.substring((NightComfort_TR2 + 1), Temp_control_settings));
                // Low nibble plus 10 as in TR1, so 7 gives 17 and 0 gives 10.
                control.settingsPicker2.setValue((FCT & 0x0000000000F) + 10);
                control.bit4Check2.setChecked(false);
                if ((FCT & 0x0000000000010) != 0) control.bit4Check2.setChecked(true);
                control.bit5Check2.setChecked(false);
                if ((FCT & 0x0000000000020) != 0) control.bit5Check2.setChecked(true);
                control.bit6Check2.setChecked(false);
                if ((FCT & 0x0000000000040) != 0) control.bit6Check2.setChecked(true);
                control.bit7Check2.setChecked(false);
                if ((FCT & 0x0000000000080) != 0) control.bit7Check2.setChecked(true);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_NightComfort_TR2", e, System.out);
                control.settingsPicker2.setValue(10);
            }
        }

        // Режим нагрева TR3 -------------------------------------------------------------------
        int TR3_index0 = rawMessage.indexOf(":TR3:", 0);
        if (TR3_index0 != -1 && !control.ignoreStatus) {
            // Third thermostat group, parsed in the same way as TR1 and TR2.
            control.thermostatLayout3.setVisibility(View.VISIBLE);
            int index;
            int DayEco_TR0 = rawMessage.indexOf(":", (TR3_index0 + 5));
            try {
                index = Arrays.asList(control.temperatureValues).indexOf(rawMessage.substring((TR3_index0 + 5), DayEco_TR0));
                if (index > -1) control.dayEcoPicker3.setValue(index + 10);
                else
                    control.dayEcoPicker3.setValue(11);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_DayEco_TR3", e, System.out);
                control.dayEcoPicker3.setValue(10);
            }
            int DayComfort_TR3 = rawMessage.indexOf(":", (DayEco_TR0 + 1));

            try {
                index = Arrays.asList(control.temperatureValues).indexOf(rawMessage.substring((DayEco_TR0 + 1), DayComfort_TR3));
                if (index > -1) control.dayComfortPicker3.setValue(index + 10);
                else
                    control.dayComfortPicker3.setValue(11);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_DayComfort_TR3", e, System.out);
                control.dayComfortPicker3.setValue(10);
            }
            int NightEco_TR3 = rawMessage.indexOf(":", (DayComfort_TR3 + 1));

            try {
                index = Arrays.asList(control.temperatureValues).indexOf(rawMessage.substring((DayComfort_TR3 + 1), NightEco_TR3));
                if (index > -1) control.nightEcoPicker3.setValue(index + 10);
                else
                    control.nightEcoPicker3.setValue(11);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_NightEco_TR3", e, System.out);
                control.nightEcoPicker3.setValue(10);
            }
            int NightComfort_TR3 = rawMessage.indexOf(":", (NightEco_TR3 + 1));

            try {
                index = Arrays.asList(control.temperatureValues).indexOf(rawMessage.substring((NightEco_TR3 + 1), NightComfort_TR3));
                if (index > -1) control.nightComfortPicker3.setValue(index + 10);
                else
                    control.nightComfortPicker3.setValue(11);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_NightComfort_TR3", e, System.out);
                control.nightComfortPicker3.setValue(10);
            }
            int Temp_control_settings = rawMessage.indexOf(":", (NightComfort_TR3 + 1));
            Integer FWT;
            try {
                FWT = Integer.valueOf(rawMessage.substring((NightComfort_TR3 + 1), Temp_control_settings));
                // For example, 48 (binary 00110000) gives picker 10 with bit4 and bit5 checked and
                // bit6 and bit7 cleared.
                control.settingsPicker3.setValue((FWT & 0x0000000000F) + 10);
                control.bit4Check3.setChecked(false);
                if ((FWT & 0x0000000000010) != 0) control.bit4Check3.setChecked(true);
                control.bit5Check3.setChecked(false);
                if ((FWT & 0x0000000000020) != 0) control.bit5Check3.setChecked(true);
                control.bit6Check3.setChecked(false);
                if ((FWT & 0x0000000000040) != 0) control.bit6Check3.setChecked(true);
                control.bit7Check3.setChecked(false);
                if ((FWT & 0x0000000000080) != 0) control.bit7Check3.setChecked(true);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_NightComfort_TR3", e, System.out);
                control.settingsPicker3.setValue(10);
            }
        }

        // Режим нагрева TR4 -------------------------------------------------------------------
        int TR4_index0 = rawMessage.indexOf(":TR4:", 0);
        // Fourth thermostat group. After its values are filled, it also adapts its layout when the
        // configured object type is "6".
        if (TR4_index0 != -1 && !control.ignoreStatus) {
            control.thermostatLayout4.setVisibility(View.VISIBLE);
            int index;
            int DayEco_TR0 = rawMessage.indexOf(":", (TR4_index0 + 5));
            try {
                index = Arrays.asList(control.temperatureValues).indexOf(rawMessage.substring((TR4_index0 + 5), DayEco_TR0));
                if (index > -1)
                    control.dayEcoPicker4.setValue(index + 10);
                else
                    control.dayEcoPicker4.setValue(11);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_DayEco_TR4", e, System.out);
                control.dayEcoPicker4.setValue(10);
            }
            int DayComfort_TR4 = rawMessage.indexOf(":", (DayEco_TR0 + 1));

            try {
                index = Arrays.asList(control.temperatureValues).indexOf(rawMessage.substring((DayEco_TR0 + 1), DayComfort_TR4));
                if (index > -1) control.dayComfortPicker4.setValue(index + 10);
                else
                    control.dayComfortPicker4.setValue(11);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_DayComfort_TR4", e, System.out);
                control.dayComfortPicker4.setValue(10);
            }
            int NightEco_TR4 = rawMessage.indexOf(":", (DayComfort_TR4 + 1));

            try {
                index = Arrays.asList(control.temperatureValues).indexOf(rawMessage.substring((DayComfort_TR4 + 1), NightEco_TR4));
                if (index > -1) control.nightEcoPicker4.setValue(index + 10);
                else
                    control.nightEcoPicker4.setValue(11);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_NightEco_TR4", e, System.out);
                control.nightEcoPicker4.setValue(10);
            }
            int NightComfort_TR4 = rawMessage.indexOf(":", (NightEco_TR4 + 1));

            try {
                index = Arrays.asList(control.temperatureValues).indexOf(rawMessage.substring((NightEco_TR4 + 1), NightComfort_TR4));
                if (index > -1) control.nightComfortPicker4.setValue(index + 10);
                else
                    control.nightComfortPicker4.setValue(11);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_NightComfort_TR4", e, System.out);
                control.nightComfortPicker4.setValue(10);
            }
            int Temp_control_settings = rawMessage.indexOf(":", (NightComfort_TR4 + 1));
            Integer WT;
            try {
                WT = Integer.valueOf(rawMessage.substring((NightComfort_TR4 + 1), Temp_control_settings));
                // Same bit split as the other groups: low nibble to the picker, bits 4 to 7 to the
                // four checkboxes.
                control.settingsPicker4.setValue((WT & 0x0000000000F) + 10);
                control.bit4Check4.setChecked(false);
                if ((WT & 0x0000000000010) != 0) control.bit4Check4.setChecked(true);
                control.bit5Check4.setChecked(false);
                if ((WT & 0x0000000000020) != 0) control.bit5Check4.setChecked(true);
                control.bit6Check4.setChecked(false);
                if ((WT & 0x0000000000040) != 0) control.bit6Check4.setChecked(true);
                control.bit7Check4.setChecked(false);
                if ((WT & 0x0000000000080) != 0) control.bit7Check4.setChecked(true);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read NumberPicker_NightComfort_TR4", e, System.out);
                control.settingsPicker4.setValue(10);
            }

            // For object type "6" this group shows only its eco pickers. The comfort pickers and
            // the bit4 and bit6 boxes are removed from layout, and their labels are made invisible
            // while still taking space. This runs after parsing, so the hidden widgets still
            // receive parsed values. Nothing here undoes these changes when a later message
            // arrives with a different type.
            if (Settings.objectType.equals("6")) {
                control.dayComfortPicker4.setVisibility(View.GONE);
                control.nightComfortPicker4.setVisibility(View.GONE);
                control.bit4Check4.setVisibility(View.GONE);
                control.bit6Check4.setVisibility(View.GONE);
                FragmentValvoLix.getDayComfortLabel4(control).setVisibility(View.INVISIBLE);
                FragmentValvoLix.getNightComfortLabel4(control).setVisibility(View.INVISIBLE);
                control.dayLabel.setText("☀️ День");
                // setTextSize with a single argument uses scaled-pixel units, so 20 follows the
                // user's font scale.
                control.dayLabel.setTextSize(20);
                control.nightLabel.setText("🌙 Ночь");
                // The night caption colour comes from the app's colour resources, looked up
                // through the fragment's context.
                control.nightLabel.setTextColor(control.getContext().getResources().getColor(R.color.range_good));
                control.nightLabel.setTextSize(20);
                // The day eco picker's own params object is edited and then handed to both eco
                // pickers, so the two pickers share one instance. setMargins takes pixels, so the
                // left margin of 250 is not adjusted for screen density.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) control.dayEcoPicker4.getLayoutParams();
                layoutParams.setMargins(250, 0, 0, 0);
                control.dayEcoPicker4.setLayoutParams(layoutParams);
                control.nightEcoPicker4.setLayoutParams(layoutParams);

                // Replacing the fourth thermostat's title is the last step of the type-specific
                // layout.
                FragmentValvoLix.getThermostatTitle4(control).setText("Термостат отключения заряда АКБ");
            }

        }

        // Зона аварийного контроля ---------------------------------------------------------------
        int Tg_index0 = rawMessage.indexOf(":Tg:", 0);
        // The alarm group carries 18 colon-separated fields after the tag: an upper and a lower
        // limit for each of eight rows, then two hour values. Each row is made visible just before
        // its pair is read. A missing colon part way through therefore throws before later rows
        // are shown, while an unparsable number is caught and parsing continues.
        if (Tg_index0 != -1 && !control.ignoreStatus) {
            FragmentValvoLix.getAlarmRow1(control).setVisibility(View.VISIBLE);
            int Tg_index1 = rawMessage.indexOf(":", (Tg_index0 + 4));
            Integer AlarmTemp_Up_T1;
            try {
                AlarmTemp_Up_T1 = Integer.valueOf(rawMessage.substring((Tg_index0 + 4), Tg_index1));
                // Alarm limits are stored with an offset of 65 and no range check: 30 gives 95 and
                // -20 gives 45. An unreadable upper limit falls back to 185, the position for 120.
                control.alarmUpPicker1.setValue(AlarmTemp_Up_T1 + 65);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read AlarmTemp_Up_T1", e, System.out);
                control.alarmUpPicker1.setValue(185);
            }
            int Tg_index2 = rawMessage.indexOf(":", (Tg_index1 + 1));
            Integer AlarmTemp_Down_T1;
            try {
                AlarmTemp_Down_T1 = Integer.valueOf(rawMessage.substring((Tg_index1 + 1), Tg_index2));
                control.alarmDownPicker1.setValue(AlarmTemp_Down_T1 + 65);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read AlarmTemp_Down_T1", e, System.out);
                // The lower limit falls back to 10, which under the same offset stands for -55.
                control.alarmDownPicker1.setValue(10);
            }
            // Fields three and four feed row 2. The pattern repeats for rows 3 to 8, each pair
            // continuing from the previous colon index.
            FragmentValvoLix.getAlarmRow2(control).setVisibility(View.VISIBLE);
            int Tg_index3 = rawMessage.indexOf(":", (Tg_index2 + 1));
            Integer AlarmTemp_Up_T2;
            try {
                AlarmTemp_Up_T2 = Integer.valueOf(rawMessage.substring((Tg_index2 + 1), Tg_index3));
                control.alarmUpPicker2.setValue(AlarmTemp_Up_T2 + 65);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read AlarmTemp_Up_T2", e, System.out);
                control.alarmUpPicker2.setValue(185);
            }
            int Tg_index4 = rawMessage.indexOf(":", (Tg_index3 + 1));
            Integer AlarmTemp_Down_T2;
            try {
                AlarmTemp_Down_T2 = Integer.valueOf(rawMessage.substring((Tg_index3 + 1), Tg_index4));
                control.alarmDownPicker2.setValue(AlarmTemp_Down_T2 + 65);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read AlarmTemp_Down_T2", e, System.out);
                control.alarmDownPicker2.setValue(10);
            }
            FragmentValvoLix.getAlarmRow3(control).setVisibility(View.VISIBLE);
            int Tg_index5 = rawMessage.indexOf(":", (Tg_index4 + 1));
            Integer AlarmTemp_Up_T3;
            try {
                AlarmTemp_Up_T3 = Integer.valueOf(rawMessage.substring((Tg_index4 + 1), Tg_index5));
                control.alarmUpPicker3.setValue(AlarmTemp_Up_T3 + 65);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read AlarmTemp_Up_T3", e, System.out);
                control.alarmUpPicker3.setValue(185);
            }
            int Tg_index6 = rawMessage.indexOf(":", (Tg_index5 + 1));
            Integer AlarmTemp_Down_T3;
            try {
                AlarmTemp_Down_T3 = Integer.valueOf(rawMessage.substring((Tg_index5 + 1), Tg_index6));
                control.alarmDownPicker3.setValue(AlarmTemp_Down_T3 + 65);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read AlarmTemp_Down_T3", e, System.out);
                control.alarmDownPicker3.setValue(10);
            }
            // Row 4 uses fields seven and eight, with the same offset and the same fallbacks of
            // 185 and 10.
            FragmentValvoLix.getAlarmRow4(control).setVisibility(View.VISIBLE);
            int Tg_index7 = rawMessage.indexOf(":", (Tg_index6 + 1));
            Integer AlarmTemp_Up_T4;
            try {
                AlarmTemp_Up_T4 = Integer.valueOf(rawMessage.substring((Tg_index6 + 1), Tg_index7));
                control.alarmUpPicker4.setValue(AlarmTemp_Up_T4 + 65);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read AlarmTemp_Up_T4", e, System.out);
                control.alarmUpPicker4.setValue(185);
            }
            int Tg_index8 = rawMessage.indexOf(":", (Tg_index7 + 1));
            Integer AlarmTemp_Down_T4;
            try {
                AlarmTemp_Down_T4 = Integer.valueOf(rawMessage.substring((Tg_index7 + 1), Tg_index8));
                control.alarmDownPicker4.setValue(AlarmTemp_Down_T4 + 65);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read AlarmTemp_Down_T4", e, System.out);
                control.alarmDownPicker4.setValue(10);
            }
            // Row 5 uses fields nine and ten; a missing colon here leaves rows 5 to 8 and the
            // hours untouched.
            FragmentValvoLix.getAlarmRow5(control).setVisibility(View.VISIBLE);
            int Tg_index9 = rawMessage.indexOf(":", (Tg_index8 + 1));
            Integer AlarmTemp_Up_T5;
            try {
                AlarmTemp_Up_T5 = Integer.valueOf(rawMessage.substring((Tg_index8 + 1), Tg_index9));
                control.alarmUpPicker5.setValue(AlarmTemp_Up_T5 + 65);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read AlarmTemp_Up_T5", e, System.out);
                control.alarmUpPicker5.setValue(185);
            }
            int Tg_index10 = rawMessage.indexOf(":", (Tg_index9 + 1));
            Integer AlarmTemp_Down_T5;
            try {
                AlarmTemp_Down_T5 = Integer.valueOf(rawMessage.substring((Tg_index9 + 1), Tg_index10));
                control.alarmDownPicker5.setValue(AlarmTemp_Down_T5 + 65);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read AlarmTemp_Down_T5", e, System.out);
                control.alarmDownPicker5.setValue(10);
            }
            FragmentValvoLix.getAlarmRow6(control).setVisibility(View.VISIBLE);
            int Tg_index11 = rawMessage.indexOf(":", (Tg_index10 + 1));
            Integer AlarmTemp_Up_T6;
            try {
                AlarmTemp_Up_T6 = Integer.valueOf(rawMessage.substring((Tg_index10 + 1), Tg_index11));
                control.alarmUpPicker6.setValue(AlarmTemp_Up_T6 + 65);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read AlarmTemp_Up_T6", e, System.out);
                control.alarmUpPicker6.setValue(185);
            }
            int Tg_index12 = rawMessage.indexOf(":", (Tg_index11 + 1));
            Integer AlarmTemp_Down_T6;
            try {
                AlarmTemp_Down_T6 = Integer.valueOf(rawMessage.substring((Tg_index11 + 1), Tg_index12));
                control.alarmDownPicker6.setValue(AlarmTemp_Down_T6 + 65);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read AlarmTemp_Down_T6", e, System.out);
                control.alarmDownPicker6.setValue(10);
            }
            FragmentValvoLix.getAlarmRow7(control).setVisibility(View.VISIBLE);
            int Tg_index13 = rawMessage.indexOf(":", (Tg_index12 + 1));
            Integer AlarmTemp_Up_T7;
            try {
                AlarmTemp_Up_T7 = Integer.valueOf(rawMessage.substring((Tg_index12 + 1), Tg_index13));
                control.alarmUpPicker7.setValue(AlarmTemp_Up_T7 + 65);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read AlarmTemp_Up_T7", e, System.out);
                control.alarmUpPicker7.setValue(185);
            }
            int Tg_index14 = rawMessage.indexOf(":", (Tg_index13 + 1));
            Integer AlarmTemp_Down_T7;
            try {
                AlarmTemp_Down_T7 = Integer.valueOf(rawMessage.substring((Tg_index13 + 1), Tg_index14));
                control.alarmDownPicker7.setValue(AlarmTemp_Down_T7 + 65);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read AlarmTemp_Down_T7", e, System.out);
                control.alarmDownPicker7.setValue(10);
            }
            // The last alarm row uses fields fifteen and sixteen.
            FragmentValvoLix.getAlarmRow8(control).setVisibility(View.VISIBLE);
            int Tg_index15 = rawMessage.indexOf(":", (Tg_index14 + 1));
            Integer AlarmTemp_Up_T8;
            try {
                AlarmTemp_Up_T8 = Integer.valueOf(rawMessage.substring((Tg_index14 + 1), Tg_index15));
                control.alarmUpPicker8.setValue(AlarmTemp_Up_T8 + 65);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read AlarmTemp_Up_T8", e, System.out);
                control.alarmUpPicker8.setValue(185);
            }
            int Tg_index16 = rawMessage.indexOf(":", (Tg_index15 + 1));
            Integer AlarmTemp_Down_T8;
            try {
                AlarmTemp_Down_T8 = Integer.valueOf(rawMessage.substring((Tg_index15 + 1), Tg_index16));
                control.alarmDownPicker8.setValue(AlarmTemp_Down_T8 + 65);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read AlarmTemp_Down_T8", e, System.out);
                control.alarmDownPicker8.setValue(10);
            }

            // The two hour values follow the sixteen limits and share one row, revealed before
            // either is read.
            FragmentValvoLix.getHoursRow(control).setVisibility(View.VISIBLE);
            int Tg_index17 = rawMessage.indexOf(":", (Tg_index16 + 1));
            Integer Hour_day;
            try {
                Hour_day = Integer.valueOf(rawMessage.substring((Tg_index16 + 1), Tg_index17));
                // Day hours 3 to 12 map to value + 7, so 3 gives 10 and 12 gives 19. Anything
                // else, including unparsable text, gives 15, the position for 8.
                if (Hour_day > 2 && Hour_day < 13)
                    control.dayHourPicker.setValue(Hour_day + 7);
                else
                    control.dayHourPicker.setValue(15);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to Hour Day", e, System.out);
                control.dayHourPicker.setValue(15);
            }
            int Tg_index18 = rawMessage.indexOf(":", (Tg_index17 + 1));
            Integer Hour_night;
            try {
                Hour_night = Integer.valueOf(rawMessage.substring((Tg_index17 + 1), Tg_index18));
                // Night hours 18 to 23 map to value - 8, so 18 gives 10 and 23 gives 15. Midnight
                // (0) is special-cased to 16, one past 23, and every other value gives 15, the
                // same as 23.
                if (Hour_night > 17 && Hour_night < 24)
                    control.nightHourPicker.setValue(Hour_night - 8);
                else if (Hour_night == 0) control.nightHourPicker.setValue(16);
                else
                    control.nightHourPicker.setValue(15);
            } catch (NumberFormatException e) {
                Logger.printError("Could not to read Hour Night", e, System.out);
                control.nightHourPicker.setValue(15);
            }
        }
        // The flag is cleared after all blocks whether or not any ran, so a flag raised by the
        // save acknowledgement suppresses exactly one status string. An exception thrown above
        // skips this line, which is why onChanged clears the flag as well.
        control.ignoreStatus = false;
    }

    /**
     * Casts the value according to kind. A value of the wrong type throws ClassCastException, and
     * a null value in an Integer branch throws NullPointerException at intValue.
     */
    @Override
    public final void onChanged(Object it) {
        // Every branch returns straight after its update, and kinds outside 0 to 15 all reach the
        // default branch.
        switch (this.kind) {
            case 0:
                // Kinds 0 to 7 each copy the string unchanged into one of eight sensor text views.
                String object = (String) it;
                this.control.sensorText1.setText(object);
                return;
            case 1:
                String object2 = (String) it;
                this.control.sensorText2.setText(object2);
                return;
            case 2:
                String object3 = (String) it;
                this.control.sensorText3.setText(object3);
                return;
            case 3:
                String object4 = (String) it;
                this.control.sensorText4.setText(object4);
                return;
            case 4:
                String object5 = (String) it;
                this.control.sensorText5.setText(object5);
                return;
            case 5:
                String object6 = (String) it;
                this.control.sensorText6.setText(object6);
                return;
            case 6:
                String object7 = (String) it;
                this.control.sensorText7.setText(object7);
                return;
            case 7:
                String object8 = (String) it;
                this.control.sensorText8.setText(object8);
                return;
            case 8:
                // Only IndexOutOfBoundsException is caught, which covers substring calls on
                // missing colons. Clearing ignoreStatus here takes the place of the reset that
                // parseStatus skips when it throws. Other exceptions, such as a
                // NullPointerException from a null message, are not caught.
                String tmpstr = (String) it;
                try {
                    parseStatus(tmpstr);
                } catch (IndexOutOfBoundsException e) {
                    Logger.printError("Could not to read status message", e, System.out);
                    this.control.ignoreStatus = false;
                }
                return;
            case 9:
                // Value 1 checks the CO2 switch and unchecks the CO switch, so at most one of the
                // two is on. Any other value only unchecks the CO2 switch and leaves the CO switch
                // as it was.
                Integer connect_state = (Integer) it;
                FragmentValvoLix fragmentValvoLix = this.control;
                fragmentValvoLix.co2Switch.setChecked(false);
                if (connect_state.intValue() == 1) {
                    fragmentValvoLix.co2Switch.setChecked(true);
                    fragmentValvoLix.coSwitch.setChecked(false);
                    return;
                }
                return;
            case 10:
                String tmpstr2 = (String) it;
                // The save acknowledgement is detected by substring, so any message containing
                // "SetFunc" counts. It hides the saving panel, text and progress, sets
                // Settings.defaultFlag, empties Settings.lastMessage and raises ignoreStatus so
                // that parseStatus skips the next status string. Other messages are ignored.
                if (tmpstr2.indexOf("SetFunc") != -1) {
                    FragmentValvoLix fragmentValvoLix2 = this.control;
                    fragmentValvoLix2.savingPanel.setVisibility(View.GONE);
                    fragmentValvoLix2.savingText.setVisibility(View.GONE);
                    fragmentValvoLix2.savingProgress.setVisibility(View.GONE);
                    Settings.defaultFlag = true;
                    Settings.lastMessage = "";
                    fragmentValvoLix2.ignoreStatus = true;
                    return;
                }
                return;
            case 11:
                // Mirror of kind 9: value 1 turns the CO switch on and the CO2 switch off.
                Integer connect_state2 = (Integer) it;
                FragmentValvoLix fragmentValvoLix3 = this.control;
                fragmentValvoLix3.coSwitch.setChecked(false);
                if (connect_state2.intValue() == 1) {
                    fragmentValvoLix3.coSwitch.setChecked(true);
                    fragmentValvoLix3.co2Switch.setChecked(false);
                    return;
                }
                return;
            case 12:
                Integer connect_state3 = (Integer) it;
                FragmentValvoLix fragmentValvoLix4 = this.control;
                // The humidity switch has no counterpart to clear; it is on for 1 and off for any
                // other value.
                fragmentValvoLix4.humiditySwitch.setChecked(false);
                if (connect_state3.intValue() == 1) {
                    fragmentValvoLix4.humiditySwitch.setChecked(true);
                    return;
                }
                return;
            case 13:
                // Kinds 13 to 15 show the gas and humidity readings as received, without parsing.
                String object14 = (String) it;
                this.control.co2Text.setText(object14);
                return;
            case 14:
                String object15 = (String) it;
                this.control.coText.setText(object15);
                return;
            case 15:
                String object16 = (String) it;
                this.control.humidityText.setText(object16);
                return;
            default:
                // Any kind not listed above, such as 16, is treated as an Integer state for the
                // extra switch, which is on only for 1.
                Integer connect_state4 = (Integer) it;
                FragmentValvoLix fragmentValvoLix5 = this.control;
                fragmentValvoLix5.extraSwitch.setChecked(false);
                if (connect_state4.intValue() == 1) {
                    fragmentValvoLix5.extraSwitch.setChecked(true);
                    return;
                }
                return;
        }
    }
}
