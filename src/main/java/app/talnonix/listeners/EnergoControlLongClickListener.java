package app.talnonix.listeners;

import Commands.Logger;

import android.view.View;

import com.briterix.ps_gorizont.MainLoginPwd;
import com.briterix.ps_gorizont.Settings;
import com.briterix.ps_gorizont.ui.settings_energo_control.FragmentEnergoControl;

/**
 * Long-press actions paired by mode with EnergoControlClickListener. Modes 0/1 and 3/4 unlock the
 * day or night field of counter 1 or 2. Mode 2 and any other value read the fields and send them.
 */
public final class EnergoControlLongClickListener implements View.OnLongClickListener {
    public final int mode;

    public final FragmentEnergoControl fragment;

    public EnergoControlLongClickListener(FragmentEnergoControl fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (mode) {
            case 0:
                // Only one field of a pair is editable at a time, so the other is relocked.
                // Clearing the text and setting the edited flag makes the save step parse this
                // field instead of reusing the stored value.
                fragment.counter1EndDate.setFocusableInTouchMode(false);
                fragment.counter1StartDate.setFocusableInTouchMode(true);
                fragment.counter1StartDate.setText("");
                fragment.counter1Busy = true;
                // Returning true consumes the long press, so Android does not also deliver the
                // short click and its hint.
                return true;

            case 1:
                fragment.counter1StartDate.setFocusableInTouchMode(false);
                fragment.counter1EndDate.setFocusableInTouchMode(true);
                fragment.counter1EndDate.setText("");
                fragment.counter1Pending = true;
                return true;

            case 2:
                Settings.mediaPlayer.start();
                fragment.counter1StartDate.setFocusableInTouchMode(false);
                fragment.counter1EndDate.setFocusableInTouchMode(false);
                FragmentEnergoControl.hideKeyboard(fragment.getActivity());
                // The fields are made unfocusable after the keyboard is hidden, so no further
                // typing reaches them while the progress view is shown.
                fragment.counter1StartDate.setFocusable(false);
                fragment.counter1EndDate.setFocusable(false);
                fragment.counter2Progress.setVisibility(View.VISIBLE);
                // A value stays 0 when its field is empty or fails to parse, and that field's text
                // is rewritten to "0".
                long d1 = 0, n1 = 0;
                // Types 1 and 3 read only the day field, so n1 stays 0 and goes out as 1.
                switch (fragment.counter1Type) {
                    case 1:
                        if (!fragment.counter1Busy) {
                            d1 = fragment.counter1LastClick;
                        } else if (fragment.counter1StartDate.getText().length() > 0) {
                            try {
                                // The cast widens the parsed value before multiplying, so the
                                // product is computed in long. For example, "12" with a table
                                // entry of 10 gives 120. Input outside int range throws and falls
                                // back to 0. The picker value indexes the table directly, so it
                                // must stay within the table's bounds.
                                d1 = (long) Integer.parseInt(fragment.counter1StartDate.getText().toString()) * MainLoginPwd.weightValues[fragment.counter1ImpulsePicker.getValue()];
                            } catch (NumberFormatException e) {
                                Logger.printError("Could not to parse DayCounter1", e, System.out);
                                fragment.counter1StartDate.setText("0");
                            }
                        } else {
                            fragment.counter1StartDate.setText("0");
                        }
                        break;

                    case 3:
                        if (!fragment.counter1Busy) {
                            d1 = fragment.counter1LastClick;
                        } else if (fragment.counter1StartDate.getText().length() > 0) {
                            try {
                                d1 = (long) Integer.parseInt(fragment.counter1StartDate.getText().toString()) * MainLoginPwd.modelLimits[fragment.counter1ImpulsePicker.getValue()];
                            } catch (NumberFormatException e) {
                                Logger.printError("Could not to parse DayCounter1", e, System.out);
                                fragment.counter1StartDate.setText("0");
                            }
                        } else {
                            fragment.counter1StartDate.setText("0");
                        }
                        break;

                    default:
                        if (fragment.counter1Busy) {
                            if (fragment.counter1StartDate.getText().length() > 0) {
                                try {
                                    // Settings.objectType "4" selects currentValues and any other
                                    // type selects frequencyValues. The night value below uses the
                                    // same picker as the day value.
                                    d1 = (long) Integer.parseInt(fragment.counter1StartDate.getText().toString()) * (Settings.objectType.equals("4")? MainLoginPwd.currentValues[fragment.counter1ImpulsePicker.getValue()] : MainLoginPwd.frequencyValues[fragment.counter1ImpulsePicker.getValue()]);
                                } catch (NumberFormatException e) {
                                    Logger.printError("Could not to parse DayCounter1", e, System.out);
                                    fragment.counter1StartDate.setText("0");
                                }
                            } else {
                                fragment.counter1StartDate.setText("0");
                            }
                        } else {
                            // Without a long press the field was never cleared, so the held
                            // counter1LastClick is resent unchanged.
                            d1 = fragment.counter1LastClick;
                        }
                        if(fragment.counter1Pending){
                            if (fragment.counter1EndDate.getText().length() > 0) {
                                try {
                                    n1 = (long) Integer.parseInt(fragment.counter1EndDate.getText().toString()) * (Settings.objectType.equals("4")? MainLoginPwd.currentValues[fragment.counter1ImpulsePicker.getValue()] : MainLoginPwd.frequencyValues[fragment.counter1ImpulsePicker.getValue()]);
                                } catch (NumberFormatException e) {
                                    Logger.printError("Could not to parse NightCounter1", e, System.out);
                                    fragment.counter1EndDate.setText("0");
                                }
                            } else {
                                fragment.counter1EndDate.setText("0");
                            }
                        }else{
                            n1 = fragment.counter1Timestamp;
                        }
                }

                // Each value is sent plus one, so a reading of 120 goes out as "CD:121" and an
                // empty field as "CD:1". Nothing is sent unless Settings.dataLoaded is set. Either
                // way, the fields stay locked and the progress view stays visible.
                if (Settings.dataLoaded) {
                    String msg = "S:SET_PermissionFunc:USER:" + Settings.loginUser + ":NUM:" + Settings.objectId + ":CD:" + String.valueOf(d1 + 1) + ":CN:" + String.valueOf(n1 + 1) + ":END";
                    Settings.service.sendMessage(msg);
                }
                return true;

            case 3:
                fragment.counter2EndDate.setFocusableInTouchMode(false);
                fragment.counter2StartDate.setFocusableInTouchMode(true);
                fragment.counter2StartDate.setText("");
                fragment.counter2Busy = true;
                return true;

            case 4:
                fragment.counter2StartDate.setFocusableInTouchMode(false);
                fragment.counter2EndDate.setFocusableInTouchMode(true);
                fragment.counter2EndDate.setText("");
                fragment.counter2Pending = true;
                return true;

            // Same steps as mode 2 for counter 2, sent under the CD2/CN2 keys. Any mode other than
            // 0–4 lands here.
            default:
                Settings.mediaPlayer.start();
                fragment.counter2StartDate.setFocusableInTouchMode(false);
                fragment.counter2EndDate.setFocusableInTouchMode(false);
                FragmentEnergoControl.hideKeyboard(fragment.getActivity());
                fragment.counter2StartDate.setFocusable(false);
                fragment.counter2EndDate.setFocusable(false);
                fragment.counter1Progress.setVisibility(View.VISIBLE);
                long d2 = 0, n2 = 0;
                switch (fragment.counter2Type) {
                    case 1:
                        if (!fragment.counter2Busy) {
                            d2 = fragment.counter2LastClick;
                        } else if (fragment.counter2StartDate.getText().length() > 0) {
                            try {
                                d2 = (long) Integer.parseInt(fragment.counter2StartDate.getText().toString()) * MainLoginPwd.weightValues[fragment.counter2ImpulsePicker.getValue()];
                            } catch (NumberFormatException e) {
                                Logger.printError("Could not to parse DayCounter2", e, System.out);
                                fragment.counter2StartDate.setText("0");
                            }
                        } else {
                            fragment.counter2StartDate.setText("0");
                        }
                        break;

                    case 3:
                        if (!fragment.counter2Busy) {
                            d2 = fragment.counter2LastClick;
                        } else if (fragment.counter2StartDate.getText().length() > 0) {
                            try {
                                d2 = (long) Integer.parseInt(fragment.counter2StartDate.getText().toString()) * MainLoginPwd.modelLimits[fragment.counter2ImpulsePicker.getValue()];
                            } catch (NumberFormatException e) {
                                Logger.printError("Could not to parse DayCounter2", e, System.out);
                                fragment.counter2StartDate.setText("0");
                            }
                        } else {
                            fragment.counter2StartDate.setText("0");
                        }
                        break;

                    default:
                        if (fragment.counter2Busy) {
                            if (fragment.counter2StartDate.getText().length() > 0) {
                                try {
                                    d2 = (long) Integer.parseInt(fragment.counter2StartDate.getText().toString()) * (Settings.objectType.equals("4")? MainLoginPwd.currentValues[fragment.counter2ImpulsePicker.getValue()] : MainLoginPwd.frequencyValues[fragment.counter2ImpulsePicker.getValue()]);
                                } catch (NumberFormatException e) {
                                    Logger.printError("Could not to parse DayCounter2", e, System.out);
                                    fragment.counter2StartDate.setText("0");
                                }
                            } else {
                                fragment.counter2StartDate.setText("0");
                            }
                        } else {
                            d2 = fragment.counter2LastClick;
                        }
                        if(fragment.counter2Pending){
                            if (fragment.counter2EndDate.getText().length() > 0) {
                                try {
                                    n2 = (long) Integer.parseInt(fragment.counter2EndDate.getText().toString()) * (Settings.objectType.equals("4")? MainLoginPwd.currentValues[fragment.counter2ImpulsePicker.getValue()] : MainLoginPwd.frequencyValues[fragment.counter2ImpulsePicker.getValue()]);
                                } catch (NumberFormatException e) {
                                    Logger.printError("Could not to parse NightCounter2", e, System.out);
                                    fragment.counter2EndDate.setText("0");
                                }
                            } else {
                                fragment.counter2EndDate.setText("0");
                            }
                        }else{
                            n2 = fragment.counter2Timestamp;
                        }
                }

                if (Settings.dataLoaded) {
                    String msg2 = "S:SET_PermissionFunc:USER:" + Settings.loginUser + ":NUM:" + Settings.objectId + ":CD2:" + String.valueOf(d2 + 1) + ":CN2:" + String.valueOf(n2 + 1) + ":END";
                    Settings.service.sendMessage(msg2);
                }
                return true;
        }
    }
}
