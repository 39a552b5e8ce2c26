/*
 * Handles long presses on the same energy-control inputs and submit actions, using the same mode
 * numbering as EnergoControlClickListener. A long press on an input unlocks only that field for
 * touch editing, clears it and flags it as edited, while locking its paired field. A long press on
 * a counter's submit action locks both fields, hides the keyboard and shows a progress view. It
 * then turns the edited or stored readings into scaled long values and, only when
 * Settings.dataLoaded is set, sends them through Settings.service as a colon-separated command.
 * The edited flags set by the input modes decide whether typed text or the fragment's stored value
 * is used.
 */
package app.talnonix.listeners;

import Commands.Logger;

import android.view.View;

import com.briterix.ps_gorizont.MainLoginPwd;
import com.briterix.ps_gorizont.Settings;
import com.briterix.ps_gorizont.ui.settings_energo_control.FragmentEnergoControl;

public final class EnergoControlLongClickListener implements View.OnLongClickListener {
    /**
     * 0 and 1 unlock the first counter's day and night inputs, 3 and 4 the second counter's, 2
     * submits the first counter, and every other value submits the second.
     */
    public final int mode;

    public final FragmentEnergoControl fragment;

    public EnergoControlLongClickListener(FragmentEnergoControl fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Returns true on every path, so the long press is always reported as consumed and no short
     * tap follows from it.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (mode) {
            // Setting dayCounter1Edited makes the submit branch read this field instead of the
            // stored dayValue1. Locking the night field keeps one input editable at a time.
            case 0:
                fragment.nightCounter1Input.setFocusableInTouchMode(false);
                fragment.dayCounter1Input.setFocusableInTouchMode(true);
                fragment.dayCounter1Input.setText("");
                fragment.dayCounter1Edited = true;
                return true;

            case 1:
                fragment.dayCounter1Input.setFocusableInTouchMode(false);
                fragment.nightCounter1Input.setFocusableInTouchMode(true);
                fragment.nightCounter1Input.setText("");
                fragment.nightCounter1Edited = true;
                return true;

            // Submitting the first counter: both fields lose touch focus and focusability, so
            // neither stays editable after submission.
            case 2:
                Settings.mediaPlayer.start();
                fragment.dayCounter1Input.setFocusableInTouchMode(false);
                fragment.nightCounter1Input.setFocusableInTouchMode(false);
                FragmentEnergoControl.hideKeyboard(fragment.getActivity());
                fragment.dayCounter1Input.setFocusable(false);
                fragment.nightCounter1Input.setFocusable(false);
                fragment.counter2Progress.setVisibility(View.VISIBLE);
                // Both values start at 0. When an edited field is empty or fails to parse, the
                // value stays 0 and the field is rewritten to "0" to match.
                long d1 = 0, n1 = 0;
                // The counter kind picks the scale table, each indexed by the picker's current
                // position. Kind 1 multiplies by weightValues and kind 3 by modelLimits. Any other
                // kind uses currentValues when Settings.objectType is "4", otherwise
                // frequencyValues. Only the default branch computes a night value; in kinds 1 and
                // 3, n1 stays 0.
                switch (fragment.firstCounterKind) {
                    case 1:
                        if (!fragment.dayCounter1Edited) {
                            d1 = fragment.dayValue1;
                        } else if (fragment.dayCounter1Input.getText().length() > 0) {
                            try {
                                // The cast widens the parsed int before multiplying, so the
                                // product is computed in long arithmetic. For example, text "12"
                                // with a table entry of 10 gives d1 = 120. Non-digit text or text
                                // beyond int range throws NumberFormatException, which the catch
                                // below handles.
                                d1 = (long) Integer.parseInt(fragment.dayCounter1Input.getText().toString()) * MainLoginPwd.weightValues[fragment.firstCounterPicker.getValue()];
                            } catch (NumberFormatException e) {
                                Logger.printError("Could not to parse DayCounter1", e, System.out);
                                fragment.dayCounter1Input.setText("0");
                            }
                        } else {
                            fragment.dayCounter1Input.setText("0");
                        }
                        break;

                    case 3:
                        if (!fragment.dayCounter1Edited) {
                            d1 = fragment.dayValue1;
                        } else if (fragment.dayCounter1Input.getText().length() > 0) {
                            try {
                                d1 = (long) Integer.parseInt(fragment.dayCounter1Input.getText().toString()) * MainLoginPwd.modelLimits[fragment.firstCounterPicker.getValue()];
                            } catch (NumberFormatException e) {
                                Logger.printError("Could not to parse DayCounter1", e, System.out);
                                fragment.dayCounter1Input.setText("0");
                            }
                        } else {
                            fragment.dayCounter1Input.setText("0");
                        }
                        break;

                    default:
                        if (fragment.dayCounter1Edited) {
                            if (fragment.dayCounter1Input.getText().length() > 0) {
                                try {
                                    d1 = (long) Integer.parseInt(fragment.dayCounter1Input.getText().toString()) * (Settings.objectType.equals("4")? MainLoginPwd.currentValues[fragment.firstCounterPicker.getValue()] : MainLoginPwd.frequencyValues[fragment.firstCounterPicker.getValue()]);
                                } catch (NumberFormatException e) {
                                    Logger.printError("Could not to parse DayCounter1", e, System.out);
                                    fragment.dayCounter1Input.setText("0");
                                }
                            } else {
                                fragment.dayCounter1Input.setText("0");
                            }
                        } else {
                            d1 = fragment.dayValue1;
                        }
                        if(fragment.nightCounter1Edited){
                            if (fragment.nightCounter1Input.getText().length() > 0) {
                                try {
                                    n1 = (long) Integer.parseInt(fragment.nightCounter1Input.getText().toString()) * (Settings.objectType.equals("4")? MainLoginPwd.currentValues[fragment.firstCounterPicker.getValue()] : MainLoginPwd.frequencyValues[fragment.firstCounterPicker.getValue()]);
                                } catch (NumberFormatException e) {
                                    Logger.printError("Could not to parse NightCounter1", e, System.out);
                                    fragment.nightCounter1Input.setText("0");
                                }
                            } else {
                                fragment.nightCounter1Input.setText("0");
                            }
                        }else{
                            // When the night field was not edited, the fragment's
                            // counter1Timestamp is used as the night value.
                            n1 = fragment.counter1Timestamp;
                        }
                }

                // Nothing is sent until Settings.dataLoaded is true. Either way, the fields stay
                // locked and the progress view stays visible.
                if (Settings.dataLoaded) {
                    // Both values are sent plus one. With d1 = 120 and n1 = 0, the command carries
                    // CD:121 and CN:1. The user, the object id and the values are joined by colons
                    // and closed with END.
                    String msg = "S:SET_PermissionFunc:USER:" + Settings.loginUser + ":NUM:" + Settings.objectId + ":CD:" + String.valueOf(d1 + 1) + ":CN:" + String.valueOf(n1 + 1) + ":END";
                    Settings.service.sendMessage(msg);
                }
                return true;

            // Same as mode 0, but for the second counter's day input, setting dayCounter2Edited.
            case 3:
                fragment.nightCounter2Input.setFocusableInTouchMode(false);
                fragment.dayCounter2Input.setFocusableInTouchMode(true);
                fragment.dayCounter2Input.setText("");
                fragment.dayCounter2Edited = true;
                return true;

            // Same as mode 1, but for the second counter's night input, setting
            // nightCounter2Edited.
            case 4:
                fragment.dayCounter2Input.setFocusableInTouchMode(false);
                fragment.nightCounter2Input.setFocusableInTouchMode(true);
                fragment.nightCounter2Input.setText("");
                fragment.nightCounter2Edited = true;
                return true;

            // Submitting the second counter follows mode 2 step by step, using the second
            // counter's fields, picker, kind and stored values.
            default:
                Settings.mediaPlayer.start();
                fragment.dayCounter2Input.setFocusableInTouchMode(false);
                fragment.nightCounter2Input.setFocusableInTouchMode(false);
                FragmentEnergoControl.hideKeyboard(fragment.getActivity());
                fragment.dayCounter2Input.setFocusable(false);
                fragment.nightCounter2Input.setFocusable(false);
                fragment.counter1Progress.setVisibility(View.VISIBLE);
                long d2 = 0, n2 = 0;
                // The kind-to-table mapping matches the first counter's, with secondCounterPicker
                // supplying the index. Here too, n2 stays 0 for kinds 1 and 3.
                switch (fragment.secondCounterKind) {
                    case 1:
                        if (!fragment.dayCounter2Edited) {
                            d2 = fragment.dayValue2;
                        } else if (fragment.dayCounter2Input.getText().length() > 0) {
                            try {
                                d2 = (long) Integer.parseInt(fragment.dayCounter2Input.getText().toString()) * MainLoginPwd.weightValues[fragment.secondCounterPicker.getValue()];
                            } catch (NumberFormatException e) {
                                Logger.printError("Could not to parse DayCounter2", e, System.out);
                                fragment.dayCounter2Input.setText("0");
                            }
                        } else {
                            fragment.dayCounter2Input.setText("0");
                        }
                        break;

                    case 3:
                        if (!fragment.dayCounter2Edited) {
                            d2 = fragment.dayValue2;
                        } else if (fragment.dayCounter2Input.getText().length() > 0) {
                            try {
                                d2 = (long) Integer.parseInt(fragment.dayCounter2Input.getText().toString()) * MainLoginPwd.modelLimits[fragment.secondCounterPicker.getValue()];
                            } catch (NumberFormatException e) {
                                Logger.printError("Could not to parse DayCounter2", e, System.out);
                                fragment.dayCounter2Input.setText("0");
                            }
                        } else {
                            fragment.dayCounter2Input.setText("0");
                        }
                        break;

                    default:
                        if (fragment.dayCounter2Edited) {
                            if (fragment.dayCounter2Input.getText().length() > 0) {
                                try {
                                    d2 = (long) Integer.parseInt(fragment.dayCounter2Input.getText().toString()) * (Settings.objectType.equals("4")? MainLoginPwd.currentValues[fragment.secondCounterPicker.getValue()] : MainLoginPwd.frequencyValues[fragment.secondCounterPicker.getValue()]);
                                } catch (NumberFormatException e) {
                                    Logger.printError("Could not to parse DayCounter2", e, System.out);
                                    fragment.dayCounter2Input.setText("0");
                                }
                            } else {
                                fragment.dayCounter2Input.setText("0");
                            }
                        } else {
                            d2 = fragment.dayValue2;
                        }
                        if(fragment.nightCounter2Edited){
                            if (fragment.nightCounter2Input.getText().length() > 0) {
                                try {
                                    n2 = (long) Integer.parseInt(fragment.nightCounter2Input.getText().toString()) * (Settings.objectType.equals("4")? MainLoginPwd.currentValues[fragment.secondCounterPicker.getValue()] : MainLoginPwd.frequencyValues[fragment.secondCounterPicker.getValue()]);
                                } catch (NumberFormatException e) {
                                    Logger.printError("Could not to parse NightCounter2", e, System.out);
                                    fragment.nightCounter2Input.setText("0");
                                }
                            } else {
                                fragment.nightCounter2Input.setText("0");
                            }
                        }else{
                            // An unedited night field falls back to counter2Timestamp.
                            n2 = fragment.counter2Timestamp;
                        }
                }

                // The keys CD2 and CN2 carry the second counter's values, again sent plus one,
                // under the same dataLoaded condition as the first counter.
                if (Settings.dataLoaded) {
                    String msg2 = "S:SET_PermissionFunc:USER:" + Settings.loginUser + ":NUM:" + Settings.objectId + ":CD2:" + String.valueOf(d2 + 1) + ":CN2:" + String.valueOf(n2 + 1) + ":END";
                    Settings.service.sendMessage(msg2);
                }
                return true;
        }
    }
}
