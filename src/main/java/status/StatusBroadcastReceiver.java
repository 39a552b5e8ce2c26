package status;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import com.briterix.ps_gorizont.ActiveMode;
import com.briterix.ps_gorizont.PS_Service;
import com.briterix.ps_gorizont.R;
import Commands.Logger;

// Broadcast receiver for the active mode screen: reads the status and task messages
// and updates the zone, alarm and sensor views.
public final class StatusBroadcastReceiver extends BroadcastReceiver {
	public final int kind;
    public Object activity;

	/**
	 * Stores the receiver kind and the target screen. Every branch casts activity to ActiveMode,
	 * so any other object throws ClassCastException on the first matching message.
	 */
	public StatusBroadcastReceiver(int kind, Object activity) {
		super();
		this.kind = kind;
		this.activity = activity;	
	}

    /**
     * Applies one broadcast to the active mode screen. The text comes from the "task" extra. Apart
     * from the early returns, the checks are not exclusive, so one message can hit several blocks
     * in the order written. Fields are read by key search up to the next ':'. Keys not tested
     * against -1 must be present with a value followed by ':'. Only NumberFormatException is
     * caught, and each failed number falls back to the value set in its catch.
     */
    private final void handleStatus(Context context, Intent intent) {

        String status = intent.getStringExtra("task");
        // A broadcast without the extra changes nothing and is not logged.
        if(status==null) return;

        // END, a refused connection and a closed socket all set zoneIndexA to 3 and stop. The rest
        // of the text is not parsed and the final debug log is skipped.
        if(status.equals("END")) {
            ((ActiveMode) activity).zoneIndexA = 3;
            return;
        }

        if (( status.indexOf("REFUSED")!=-1 ) || (status.indexOf("CLOSE SOCKET")!=-1)) {
            ((ActiveMode) activity).zoneIndexA = 3;
            return;
        }

        // This is an exact match only. A longer text containing "Disconnected" goes on to the
        // checks below.
        if (status.equals("Disconnected")) {
            return;
        }

        // Neither login failure check returns, so the remaining checks still run on the same text.
        // The refresh timer is cancelled before the screen finishes.
        if (status.indexOf("ANDROID_PWD:NOT")!=-1) {
            if (((ActiveMode) activity).refreshTimer != null) ((ActiveMode) activity).refreshTimer.cancel();
            // The received intent itself is returned as the result data, with "name" carrying the
            // reason.
            intent.putExtra("name","PWD NOT CORRECT");
            ((ActiveMode) activity).setResult(Activity.RESULT_OK, intent);
            ((ActiveMode) activity).finish();
        }

        // "ANDROID_PWD:NOT" does not contain "ANDROID:NOT", so a password failure does not also
        // enter this branch.
        if (status.indexOf("ANDROID:NOT")!=-1) {
            if (((ActiveMode) activity).refreshTimer != null) ((ActiveMode) activity).refreshTimer.cancel();
            intent.putExtra("name","NOT CONNECT");
            ((ActiveMode) activity).setResult(Activity.RESULT_OK, intent);
            ((ActiveMode) activity).finish();
        }

        if (status.indexOf("S:Connecting")!=-1) {
            ((ActiveMode) activity).isFirstLoad=true;
            // The request is sent only while isArmed is false. It is set to true here, so repeated
            // Connecting messages do not resend it.
            if (!((ActiveMode) activity).isArmed) {
                ((ActiveMode) activity).isArmed=true;
                PS_Service service = ((ActiveMode) activity).service;
                // The request starts with "S:GetStatusTime:NUM:". Then objectNumber goes through
                // Logger.appendNumber with the ":USER:" separator. The user id and ":INFO:1:END"
                // are appended last.
                StringBuilder builder = new StringBuilder("S:GetStatusTime:NUM:");
                Logger.appendNumberAndSuffix(((ActiveMode) activity).objectNumber, builder, ":USER:");
                service.sendMessage(builder.append(((ActiveMode) activity).userId).append(":INFO:1:END").toString());
            }
        }

        if (status.indexOf("StatusLastTime")!=-1) {
            int index = status.indexOf("Time:", 0) + "Time:".length();
            String timeAlarm = status.substring(index, status.indexOf(":", index));

            index = status.indexOf("Flag:", 0) + "Flag:".length();
            String flagAlarm = status.substring(index, status.indexOf(":", index));
            try {
                int timeAlarmNum = Integer.parseInt(timeAlarm);
            } catch (NumberFormatException e) {
                Logger.printError("Could not parse minutes", e, System.out);
            }
            try {
                int flagAlarmNum = Integer.parseInt(flagAlarm);
            } catch (NumberFormatException e) {
                Logger.printError("Could not parse flags", e, System.out);
            }
        }

        // The two-switch layout applies when ActiveMode.brightness, taken from "r1:" of the most
        // recent ONLINE message, is below 255. INFO:100 addresses the first switch and INFO:101
        // the second.
        if (status.indexOf("CLIENT:ARM")!=-1) {
            int alphaIcon=255;
            if((ActiveMode.brightness)<alphaIcon) {
                if (status.indexOf("INFO:100")!=-1) {
                    // The listener is removed while the checked state is set from the reported
                    // status, so armSwitchListener does not run for this change. It is then
                    // attached again.
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(true);
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("1 - Снять с охраны ");
                }
                if (status.indexOf("INFO:101")!=-1) {
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setChecked(true);
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).disarmSwitchListener);
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setText("2 - Снять с охраны ");
                }
            }
            else {
                ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("Снять с охраны ");
            }
        }

        if (status.indexOf("CLIENT:DISARM")!=-1) {
            int alphaIcon=255;
            if((ActiveMode.brightness)<alphaIcon) {
                if (status.indexOf("INFO:100")!=-1) {
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(false);
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("1 - Поставить на охрану ");
                }
                if (status.indexOf("INFO:101")!=-1) {
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setChecked(false);
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).disarmSwitchListener);
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setText("2 - Поставить на охрану ");
                }
            }
            else {
                // In single-switch mode, a disarm also resets the action button caption and
                // background to the bypass offer.
                ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("Поставить на охрану ");
                ActiveMode.getActionButton(((ActiveMode) activity)).setText("Обойти нарушенные зоны");
                switch(((ActiveMode) activity).uiMode) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_red_r);
                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_grey_r);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_grey_r);
                        break;
                }
            }
        }

        // Full status refresh, applied only while zoneIndexB is 0.
        if (status.indexOf("CLIENT:ONLINE")!=-1 && ((ActiveMode) activity).zoneIndexB==0) {
                ((ActiveMode) activity).isPaused = true;
                // With no countdown running, stateValue 255 means nothing has been shown yet. The
                // redraw checks below treat it as a forced redraw, and the arm and disarm sounds
                // stay silent for it.
                if (ActiveMode.getModeValue(((ActiveMode) activity)) == 0) {
                    ActiveMode.getProgressBar(((ActiveMode) activity)).setVisibility(View.GONE);
                    ((ActiveMode) activity).stateValue=255;
                }
                ((ActiveMode) activity).bannerView.setBackgroundColor(Color.rgb(31, 141, 193));

                int index;
                // "r1:" is mandatory. Its value goes into the static ActiveMode.brightness, which
                // the CLIENT:ARM and CLIENT:DISARM branches also read. Its bits also select the
                // icon variant for zones 1–16. An unparsable value gives 255, which selects the
                // single-switch layout.
                index = status.indexOf("r1:", 0) + "r1:".length();
                String partition_1_8 = status.substring(index, status.indexOf(":", index));
                try {
                    ActiveMode.brightness=Integer.parseInt(partition_1_8);
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse partion_1_8", e, System.out);
                    ActiveMode.brightness=255;
                }
                // "r2:", "m3:", "m4:" and "z3:" are optional and are checked against -1 before
                // reading.
                index = status.indexOf("r2:", 0);
                if (index!= -1) {
                    String partition_9_16 = status.substring(index + "r2:".length(), status.indexOf(":", (index + "r2:".length())));
                    try {
                        int parition_9_16 = Integer.parseInt(partition_9_16);
                    } catch (NumberFormatException e) {
                        Logger.printError("Could not parse partion_9_16", e, System.out);
                        boolean running = ActiveMode.activeModeRunning;
                    }
                }
                // Zone masks: bit n of alphaA..alphaD lets zone icon n+1 of its group of eight be
                // redrawn. A bad value gives 255, which enables all eight. When "m3:" or "m4:" is
                // absent, alphaC or alphaD keeps the previous message's value.
                index = status.indexOf("m1:", 0) + "m1:".length();
                String mask_zones_1_8 = status.substring(index, status.indexOf(":", index));
                try {
                    ((ActiveMode) activity).alphaA=Integer.parseInt(mask_zones_1_8);
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse mask_zones_1_8", e, System.out);
                    ((ActiveMode) activity).alphaA=255;
                }
                index = status.indexOf("m2:", 0) + "m2:".length();
                String mask_zones_9_16 = status.substring(index, status.indexOf(":", index));
                try {
                    ((ActiveMode) activity).alphaB=Integer.parseInt(mask_zones_9_16);
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse mask_zones_9_16", e, System.out);
                    ((ActiveMode) activity).alphaB=255;
                }
                index = status.indexOf("m3:", 0);
                if(index!=-1) {
                    String mask_zones_17_24 = status.substring(index + "m3:".length(), status.indexOf(":", (index + "m3:".length())));
                    try {
                        ((ActiveMode) activity).alphaC = Integer.parseInt(mask_zones_17_24);
                    } catch (NumberFormatException e) {
                        Logger.printError("Could not parse mask_zones_17_24", e, System.out);
                        ((ActiveMode) activity).alphaC = 255;
                    }
                }
                index = status.indexOf("m4:", 0);
                if(index!=-1) {
                    String mask_zones_25_32 = status.substring(index + "m4:".length(), status.indexOf(":", (index + "m4:".length())));
                    try {
                        ((ActiveMode) activity).alphaD = Integer.parseInt(mask_zones_25_32);
                    } catch (NumberFormatException e) {
                        Logger.printError("Could not parse mask_zones_25_32", e, System.out);
                        ((ActiveMode) activity).alphaD = 255;
                    }
                }
                // These start empty. Without "z3:", the zone 17–32 strings stay empty and parse to
                // 0.
                String zone_1_8 = "", zone_9_16 = "", zone_17_24 = "", zone_25_32 = "";

                index = status.indexOf("z1:", 0) + "z1:".length();
                zone_1_8 = status.substring(index, status.indexOf(":", index));
                index = status.indexOf("z2:", 0) + "z2:".length();
                zone_9_16 = status.substring(index, status.indexOf(":", index));
                // The presence of "z3:" switches to 32-zone mode. This method only ever sets
                // isSwitchBusy to true, so the mode stays once seen. "z4:" is read without a check
                // and must accompany "z3:".
                index = status.indexOf("z3:", 0);
                if(index!=-1) {
                    (((ActiveMode) activity).isSwitchBusy) = true;
                    zone_17_24 = status.substring(index + "z3:".length(), status.indexOf(":", (index + "z3:".length())));
                    zone_25_32 = status.substring(status.indexOf("z4:", 0) + "z4:".length(), status.indexOf(":", (status.indexOf("z4:", 0) + "z4:".length())));
                }
                // One-time setup per screen. isReceiverOn is set on the first ONLINE message, so
                // the grid and the 32 names depend on whether that first message carried "z3:". A
                // later "z3:" still sets isSwitchBusy but does not rerun this block.
                if(!((ActiveMode) activity).isReceiverOn) {
                    ActiveMode.getZoneListView(((ActiveMode) activity)).setVisibility(View.VISIBLE);
                    ((ActiveMode) activity).isReceiverOn=true;

                    if(((ActiveMode) activity).isSwitchBusy) {
                        ((ActiveMode) activity).disarmGrid.setVisibility(View.VISIBLE);
                        ((ActiveMode) activity).zoneNames.clear();
                        // Names are built as keys. For example, objectNumber 15 and zone 3 give
                        // "Obj:15:Zone:3:".
                        for (int i = 1; i <= 32; i++) {
                            ((ActiveMode) activity).zoneNames.add("Obj:" + Integer.toString(((ActiveMode) activity).objectNumber) + ":Zone:" + Integer.toString(i) + ":");
                        }
                        ((ActiveMode) activity).zoneAdapter.notifyDataSetInvalidated();
                    }
                    else {
                        ((ActiveMode) activity).disarmGrid.setVisibility(View.GONE);
                    }
                }
                // "st:", "tp:", "Wt:", "In:", "Tc:", "Lv:" and "st2:" are all read without a
                // check. "st:" does not match inside "st2:" because the '2' breaks the key.
                index = status.indexOf("st:", 0) + "st:".length();
                String st = status.substring(index, status.indexOf(":", index));

                index = status.indexOf("tp:", 0) + "tp:".length();
                String tp = status.substring(index, status.indexOf(":", index));
                index = status.indexOf("Wt:", 0) + "Wt:".length();
                String Wt = status.substring(index, status.indexOf(":", index));
                index = status.indexOf("In:", 0) + "In:".length();
                String In = status.substring(index, status.indexOf(":", index));
                index = status.indexOf("Tc:", 0) + "Tc:".length();
                String Tc = status.substring(index, status.indexOf(":", index));
                index = status.indexOf("Lv:", 0) + "Lv:".length();
                String lv = status.substring(index, status.indexOf(":", index));
                index = status.indexOf("st2:", 0) + "st2:".length();
                String st2 = status.substring(index, status.indexOf(":", index));
                // Every value defaults to 0 on a parse failure. For the zone words, that means no
                // zone is reported as violated.
                int id1=0, id2=0, id3=0, id4=0, status_=0, st2_=0, In_=0, Tc_=0, Lv_=0;
                try {
                    id1 = Integer.parseInt(zone_1_8);
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone 1 - 8", e, System.out);
                    id1 = 0;
                }
                try {
                    id2 = Integer.parseInt(zone_9_16);
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone 8 - 16", e, System.out);
                    id2 = 0;
                }
                // These are parsed only in 32-zone mode. Once that mode is on, a message without
                // "z3:" leaves both strings empty. That logs a parse error and shows zones 17–32
                // as 0.
                if (((ActiveMode) activity).isSwitchBusy) {
                    try {
                        id3 = Integer.parseInt(zone_17_24);
                    } catch (NumberFormatException e) {
                        Logger.printError("Could not parse zone 1 - 8", e, System.out);
                        id3 = 0;
                    }
                    try {
                        id4 = Integer.parseInt(zone_25_32);
                    } catch (NumberFormatException e) {
                        Logger.printError("Could not parse zone 8 - 16", e, System.out);
                        id4 = 0;
                    }
                }
                try {
                    status_ = Integer.parseInt(st);
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse status ", e, System.out);
                    status_ = 0;
                }
                try {
                    st2_ = Integer.parseInt(st2);
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse status2 ", e, System.out);
                    st2_ = 0;
                }
                try {
                    In_ = Integer.parseInt(In);
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse input ", e, System.out);
                    In_ = 0;
                }
                // An In_ of 0 or below, including an unparsable one, skips the supply, temperature
                // and antenna readouts entirely. Their views keep their last text.
                if (In_ > 0) {
                    float In_float = 0;
                    // Readings up to 179 show the supply as off. Above that, the raw value is
                    // scaled by object type. Type "4" with st2 bit 0 clear divides by 37.05 (741 →
                    // 20.00). Type "6" divides by 204 and adds 0.4 (2652 → 13.40). Anything else,
                    // including type "4" with st2 bit 0 set, divides by 181 (2353 → 13.00).
                    if (In_ > 179) {
                        if ((((((ActiveMode) activity).objectTypeText).equals("4")) && ((st2_ & 1) == 0))) {
                            double dIn_float = (float) In_;
                            dIn_float = dIn_float / 37.05;

                            In_float = (new Float(dIn_float)).floatValue();
                        } else if ((((((ActiveMode) activity).objectTypeText).equals("6")))) {
                            double dIn_float = (float) In_ / 204f;
                            dIn_float = dIn_float + 0.4;
                            In_float = (float) dIn_float;
                        } else
                            In_float = In_ / 181f;
                        // Bit 4 of the status word means mains power is off. The voltage is still
                        // shown, but always in red.
                        if ((status_ & 4) == 0) {
                            // String.format uses the default locale, so the decimal separator may
                            // be a comma.
                            ActiveMode.getDateView(((ActiveMode) activity)).setText("БП: " + String.format("%.2f", In_float) + "в");
                            // For type "4" the colour check compares the raw In_, not the scaled
                            // voltage. The window depends on the stored pulse count setting for
                            // this objectId. Setting 1 gives 1400–2600, and 0 (also the default
                            // when unset) gives 2200–3800. Any other value is always green. For
                            // example, In_ 2000 is green with setting 1 and red with setting 0.
                            if (((ActiveMode) activity).objectTypeText.equals("4")) {
                                int numberImpuls = ((ActiveMode) activity).prefs.getInt("Counter1_NumberImpuls_" + ((ActiveMode) activity).objectId, 0);
                                if (numberImpuls == 1) {
                                    if ((In_ < 1400) || (In_ > 2600))
                                        ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorRed));
                                    else
                                        ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorGreen));

                                } else if (numberImpuls == 0) {
                                    if ((In_ < 2200) || (In_ > 3800))
                                        ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorRed));
                                    else
                                        ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorGreen));
                                } else {
                                    ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorGreen));
                                }
                            } else {
                                // Other types are judged on the scaled value, and 11–15 V
                                // inclusive is green.
                                if ((In_float < 11) || (In_float > 15))
                                    ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorRed));
                                else
                                    ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorGreen));


                            }
                        } else {
                            ActiveMode.getDateView(((ActiveMode) activity)).setText("Отключено 220в \nБП: " + String.format("%.2f", In_float) + "в");
                            ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorRed));
                        }
                    } else {
                        ActiveMode.getDateView(((ActiveMode) activity)).setText("БП отключен!");
                        ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorRed));
                    }
                    try {
                        Tc_ = Integer.parseInt(Tc);
                    } catch (NumberFormatException e) {
                        Logger.printError("Could not parse input ", e, System.out);
                        Tc_ = 0;
                    }

                    if (Tc_ > 0) {
                        float Tc_Voltage;

                        // Tc is treated as a 12-bit count against 3.3 V. For example, 1600 gives
                        // about 1.289 V, which the next line turns into about 43.2 C. Lower counts
                        // mean a higher temperature. Only positive counts update the view.
                        Tc_Voltage = (float) ((float) Tc_ * 3.3 / 4096);
                        // CPU temperature from the sensor voltage
                        Tc_Voltage = (float) (((1.372 - Tc_Voltage) / 4.55) * 1000 + 25);
                        ActiveMode.getTimeView(((ActiveMode) activity)).setText("CPU: " + String.format("%.2f", Tc_Voltage) + " C");
                    }
                    try {
                        Lv_ = Integer.parseInt(lv);
                    } catch (NumberFormatException e) {
                        Logger.printError("Could not parse input ", e, System.out);
                        Lv_ = 0;
                    }
                    if (Lv_ > 0) {
                        // Signal level is scaled to 0–10 by integer division: 20 → 6, and 45 → 15,
                        // capped at 10. The > 0 test comes before the division, so 1 or 2 shows "0
                        // из 10" in red. Only levels above 3 are green.
                        Lv_ = Lv_ / 3;
                        if (Lv_ > 10) Lv_ = 10;
                        ((ActiveMode) activity).infoView.setText("Антенна: " + String.valueOf(Lv_) + " из 10");
                        if (Lv_ > 3)
                            ((ActiveMode) activity).infoView.setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorGreen));
                        else
                            ((ActiveMode) activity).infoView.setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorRed));
                    } else
                        ((ActiveMode) activity).infoView.setText("Антенна: запрос...");
                }
                // Two-partition layout, used when r1 is below 255.
                if (ActiveMode.brightness < 255) {
                    ActiveMode.getStatusLabel(((ActiveMode) activity)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).colorNormal);
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).colorAlert);
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setTypeface(null, Typeface.BOLD);
                    if (ActiveMode.getModeValue(((ActiveMode) activity)) > 0) {
                        ((ActiveMode) activity).modeValue = ActiveMode.getModeValue(((ActiveMode) activity)) - 1;
                        if (ActiveMode.getModeValue(((ActiveMode) activity)) == 0)
                            ActiveMode.getProgressBar(((ActiveMode) activity)).setVisibility(View.GONE);
                    }
                    ActiveMode.getBottomPanel(((ActiveMode) activity)).setVisibility(View.VISIBLE);

                    // The content area height is fixed at 50 dp using the system display density,
                    // so density 2.0 gives 100 px. The holder is filled from contentLayout's
                    // current params before the height is changed.
                    ActiveMode.setLayoutParamsHolder(((ActiveMode) activity), ((ActiveMode) activity).contentLayout.getLayoutParams());
                    final float scale = Resources.getSystem().getDisplayMetrics().density;
                    int heightInPixels = (int) (50 * scale);
                    ((ActiveMode) activity).layoutParamsHolder.height = heightInPixels;
                    ((ActiveMode) activity).contentLayout.setLayoutParams(((ActiveMode) activity).layoutParamsHolder);

                    // Redraw only on the first state (stateValue 255) or when one of bits 1, 2, 8
                    // or 16 changes. 27 is 0b11011, so a change in the mains bit 4 alone does not
                    // redraw. In this layout bit 1 marks partition 1 armed and bit 8 partition 2
                    // armed. Bits 2 and 16 mark the matching partition as having violated zones.
                    // stateValue is updated only after a redraw, so the next message is compared
                    // with what is on screen.
                    if (ActiveMode.getStateValue(((ActiveMode) activity)) == 255 || (ActiveMode.getStateValue(((ActiveMode) activity)) & 27) != (status_ & 27)) {
                        ActiveMode.getProgressBar(((ActiveMode) activity)).setVisibility(View.GONE);
                        if (((status_ & 1) != 0) && ((status_ & 8) != 0)) {
                            ActiveMode.getActionButton(((ActiveMode) activity)).setVisibility(View.GONE);
                            ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                            ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setEnabled(true);
                            if (!ActiveMode.getArmSwitch(((ActiveMode) activity)).isChecked()) {
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(true);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                            }
                            if (!ActiveMode.getDisarmSwitch(((ActiveMode) activity)).isChecked()) {
                                ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setChecked(true);
                                ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).disarmSwitchListener);
                            }
                            ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("1 - Снять с охраны ");
                            ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setText("2 - Снять с охраны ");

                            SpannableString str = new SpannableString("1 Рубеж - Под охраной\n" +
                                    "2 Рубеж - Под охраной");
                            // These offsets are tied to these exact texts. 0–7 is "1 Рубеж", and
                            // 8–22 is the rest of line one with its newline. 22–29 is "2 Рубеж",
                            // and 30–43 is the rest of line two. Any change to the wording means
                            // recomputing all eight numbers.
                            str.setSpan(new RelativeSizeSpan(1.1f), 0, 7, 0);
                            str.setSpan(new ForegroundColorSpan(((ActiveMode) activity).getResources().getColor(R.color.colorGreenOl)), 0, 7, 0);
                            str.setSpan(new RelativeSizeSpan(1.1f), 8, 22, 0);
                            str.setSpan(new ForegroundColorSpan(((ActiveMode) activity).getResources().getColor(R.color.colorRed)), 8, 22, 0);
                            str.setSpan(new RelativeSizeSpan(1.1f), 22, 29, 0);
                            str.setSpan(new ForegroundColorSpan(((ActiveMode) activity).getResources().getColor(R.color.colorBlue)), 22, 29, 0);
                            str.setSpan(new RelativeSizeSpan(1.1f), 30, 43, 0);
                            str.setSpan(new ForegroundColorSpan(((ActiveMode) activity).getResources().getColor(R.color.colorRed)), 30, 43, 0);
                            ActiveMode.getStatusLabel(((ActiveMode) activity)).setText(str);
                        } else {
                            // colors of the first and the second line of the status text
                            int line1Color = R.color.colorRed;
                            int line2Color = R.color.colorGreen;
                            int ColorGrey;
                            // In any UI mode other than day, the grey slot is green. In day mode
                            // the grey slot and line two use light grey.
                            if (((ActiveMode) activity).uiMode != Configuration.UI_MODE_NIGHT_NO) {
                                ColorGrey = R.color.colorGreen;
                            } else {
                                ColorGrey = R.color.colorGreyLight;
                                line2Color = R.color.colorGreyLight;
                            }
                            String str1 = "1 Рубеж - Готов встать на охрану\n", str2 = "2 Рубеж - Готов встать на охрану";
                            if (((status_ & 1) == 0) && ((status_ & 8) != 0)) {
                                ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setEnabled(true);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                                if (!ActiveMode.getDisarmSwitch(((ActiveMode) activity)).isChecked()) {
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setChecked(true);
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).disarmSwitchListener);
                                }
                                ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setText("2 - Снять с охраны ");
                                if (ActiveMode.getArmSwitch(((ActiveMode) activity)).isChecked()) {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(false);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                                }
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("1 - Поставить на охрану ");
                                line2Color = R.color.colorRed;
                                if ((status_ & 2) != 0) {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(false);
                                    str1 = "1 Рубеж - НЕ Готов, нарушены зоны!\n";
                                } else {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                                }
                                str2 = "2 Рубеж - Под охраной";
                            }
                            // Only partition 1 armed. The else below belongs to this test alone.
                            // Line one therefore turns ColorGrey in every other case, including
                            // the partition-2-only case above and both disarmed, even when its
                            // text says "НЕ Готов".
                            if (((status_ & 1) != 0) && ((status_ & 8) == 0)) {
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                                if (!ActiveMode.getArmSwitch(((ActiveMode) activity)).isChecked()) {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(true);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                                }
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("1 - Снять с охраны ");
                                if (ActiveMode.getDisarmSwitch(((ActiveMode) activity)).isChecked()) {
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setChecked(false);
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).disarmSwitchListener);
                                }
                                ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setText("2 - Поставить на охрану ");
                                View temp = ActiveMode.getDisarmSwitch(((ActiveMode) activity));
                                if ((status_ & 16) != 0) {
                                    temp.setEnabled(false);
                                    str2 = "2 Рубеж - НЕ Готов, нарушены зоны!";
                                } else {
                                    temp.setEnabled(true);
                                }
                                str1 = "1 Рубеж - Под охраной\n";
                            } else {
                                line1Color = ColorGrey;
                            }
                            // Both partitions disarmed. Each switch is unchecked and is enabled
                            // only if its partition has no violated zones.
                            if (((status_ & 1) == 0) && ((status_ & 8) == 0)) {
                                if (ActiveMode.getArmSwitch(((ActiveMode) activity)).isChecked()) {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(false);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                                }
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("1 - Поставить на охрану ");
                                if (ActiveMode.getDisarmSwitch(((ActiveMode) activity)).isChecked()) {
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setChecked(false);
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).disarmSwitchListener);
                                }
                                ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setText("2 - Поставить на охрану ");
                                if ((status_ & 2) != 0) {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(false);
                                    str1 = "1 Рубеж - НЕ Готов, нарушены зоны!\n";
                                } else {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                                }
                                if ((status_ & 16) != 0) {
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setEnabled(false);
                                    str2 = "2 Рубеж - НЕ Готов, нарушены зоны!";
                                } else {
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setEnabled(true);
                                }
                            }
                            // The prefix spans assume "N Рубеж" is 7 characters followed by one
                            // space. The remaining spans end at each line's end. str1 must keep
                            // its trailing newline so line two starts exactly at str1.length().
                            SpannableString str = new SpannableString(str1 + str2);
                            str.setSpan(new RelativeSizeSpan(1f), 0, 7, 0);
                            str.setSpan(new ForegroundColorSpan(((ActiveMode) activity).getResources().getColor(R.color.colorGreenOl)), 0, 7, 0);
                            str.setSpan(new RelativeSizeSpan(1f), 8, (str1).length(), 0);
                            str.setSpan(new ForegroundColorSpan(((ActiveMode) activity).getResources().getColor(line1Color)), 8, (str1).length(), 0);
                            str.setSpan(new RelativeSizeSpan(1f), (str1).length(), (str1).length() + 7, 0);
                            str.setSpan(new ForegroundColorSpan(((ActiveMode) activity).getResources().getColor(R.color.colorBlue)), (str1).length(), (str1).length() + 7, 0);
                            str.setSpan(new RelativeSizeSpan(1f), (str1).length() + 8, (str1).length() + (str2).length(), 0);
                            str.setSpan(new ForegroundColorSpan(((ActiveMode) activity).getResources().getColor(line2Color)), (str1).length() + 8, (str1).length() + (str2).length(), 0);
                            ActiveMode.getStatusLabel(((ActiveMode) activity)).setText(str);
                            // The action button appears when either partition has violated zones.
                            // Its own caption holds the bypass state. If it contains "Включен
                            // обход зон", the button gets the green style and both switches are
                            // re-enabled unless the progress bar is showing.
                            if (((status_ & 2) != 0) || ((status_ & 16) != 0)) {
                                ActiveMode.getActionButton(((ActiveMode) activity)).setVisibility(View.VISIBLE);
                                String st3 = (ActiveMode.getActionButton(((ActiveMode) activity)).getText()).toString();
                                if (st3.indexOf("Включен обход зон") != -1) {
                                    if (ActiveMode.getProgressBar(((ActiveMode) activity)).getVisibility() == View.VISIBLE) {

                                    } else {
                                        ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                                        ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setEnabled(true);
                                    }
                                    switch(((ActiveMode) activity).uiMode) {
                                        case Configuration.UI_MODE_NIGHT_NO:
                                            ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_green_r);
                                            ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_green_up);
                                            break;
                                        case Configuration.UI_MODE_NIGHT_YES:
                                            ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_green_up);
                                            break;
                                    }
                                } else {
                                    switch(((ActiveMode) activity).uiMode) {
                                        case Configuration.UI_MODE_NIGHT_NO:
                                            ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_red_r);
                                            ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_grey_r);
                                            break;
                                        case Configuration.UI_MODE_NIGHT_YES:
                                            ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_grey_r);
                                            break;
                                    }
                                    // Without bypass, each disarmed partition's switch is
                                    // unchecked. It is enabled only when that partition's
                                    // not-ready bit (2 or 16) is clear.
                                    if ((status_ & 1) == 0) {
                                        // Rubej1_Switch
                                        if (ActiveMode.getArmSwitch(((ActiveMode) activity)).isChecked()) {
                                            ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                            ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(false);
                                            ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                                        }
                                        View temp = ActiveMode.getArmSwitch(((ActiveMode) activity));
                                        if ((status_ & 2) != 0) temp.setEnabled(false);
                                        else temp.setEnabled(true);
                                    }
                                    if ((status_ & 8) == 0) {
                                        // Rubej2_Switch
                                        if (ActiveMode.getDisarmSwitch(((ActiveMode) activity)).isChecked()) {
                                            ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                            ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setChecked(false);
                                            ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).disarmSwitchListener);
                                        }
                                        if ((status_ & 16) == 0)
                                            ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setEnabled(true);
                                        else ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setEnabled(false);
                                    }
                                }
                            } else ActiveMode.getActionButton(((ActiveMode) activity)).setVisibility(View.GONE);
                        }
                        ((ActiveMode) activity).stateValue=status_;
                    }
                }
                else {
                    // Single-partition layout. For object type "6" only the arm switch is
                    // disabled, and the label, countdown and sounds below are skipped.
                    if (((ActiveMode) activity).objectTypeText.equals("6")) ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(false);
                    else {
                        ActiveMode.getStatusLabel(((ActiveMode) activity)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        // modeValue counts down by one per ONLINE message. At 0 the progress bar
                        // is hidden and the switch is set from bit 1. For example, a value of 3
                        // clears on the third message.
                        if (ActiveMode.getModeValue(((ActiveMode) activity)) > 0) {
                            ((ActiveMode) activity).modeValue = ActiveMode.getModeValue(((ActiveMode) activity)) - 1;
                            if (ActiveMode.getModeValue(((ActiveMode) activity)) == 0) {
                                ActiveMode.getProgressBar(((ActiveMode) activity)).setVisibility(View.GONE);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                                if ((status_ & 1) == 0) {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(false);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                                }
                                else {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(true);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                                }
                            }
                        }
                        // Here only bit 1 (armed) is compared. Sounds play only on a real change,
                        // never for the first state after 255. modeValue is zeroed so any running
                        // countdown ends.
                        if(ActiveMode.getStateValue(((ActiveMode) activity))==255 || (ActiveMode.getStateValue(((ActiveMode) activity)) & 1)!=(status_ & 1)) {
                            ActiveMode.getProgressBar(((ActiveMode) activity)).setVisibility(View.GONE);
                            ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                            ((ActiveMode) activity).modeValue=0;
                            if((status_ & 1)==0) {
                                if(ActiveMode.getStateValue(((ActiveMode) activity))!=255 ) ((ActiveMode) activity).soundPool.play(((ActiveMode) activity).disarmSoundId, 1, 1, 0, 0, 1);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(false);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("Поставить на охрану ");
                            }
                            else {
                                ActiveMode.getStatusLabel(((ActiveMode) activity)).setText("Под охраной");
                                if(ActiveMode.getStateValue(((ActiveMode) activity))!=255) ((ActiveMode) activity).soundPool.play(((ActiveMode) activity).armSoundId, 1, 1, 0, 0, 1);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(true);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("Снять с охраны ");
                            }
                            ((ActiveMode) activity).stateValue=status_;
                        }
                        // Bit 2 set means zones are violated. While the progress bar shows, the
                        // switch's enabled state is left as is.
                        if((status_ & 2)==0) {
                            ActiveMode.getActionButton(((ActiveMode) activity)).setVisibility(View.GONE);
                            if (ActiveMode.getProgressBar(((ActiveMode) activity)).getVisibility() == View.VISIBLE) {
                            } else {
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                                if ((status_ & 1) == 0)
                                    ActiveMode.getStatusLabel(((ActiveMode) activity)).setText("Готов поставиться на охрану");
                            }
                        }
                        else {
                            ActiveMode.getActionButton(((ActiveMode) activity)).setVisibility(View.VISIBLE);
                            String st3 = (ActiveMode.getActionButton(((ActiveMode) activity)).getText()).toString();
                            // The caption decides here as in the two-partition case. With bypass
                            // on, the screen keeps the ready text and the green button. Otherwise
                            // it shows the not-ready text and the grey button, and disables the
                            // switch if disarmed.
                            if (st3.indexOf("Включен обход зон") != -1) {
                                ActiveMode.getStatusLabel(((ActiveMode) activity)).setText("Готов поставиться на охрану");
                                if (ActiveMode.getProgressBar(((ActiveMode) activity)).getVisibility() == View.VISIBLE) {

                                } else {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                                }
                                switch(((ActiveMode) activity).uiMode) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_green_r);
                                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_green_up);
                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_green_up);
                                        break;
                                }
                            } else {
                                switch(((ActiveMode) activity).uiMode) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_red_r);
                                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_grey_r);
                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_grey_r);
                                        break;
                                }
                                ActiveMode.getStatusLabel(((ActiveMode) activity)).setText("НЕ Готов поставиться, нарушены зоны!");
                                if((status_ & 1)==0) ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(false);
                            }
                        }
                    }
                }
                // Each zone is skipped when its mask bit is clear, so the icon keeps its previous
                // background. Otherwise the icon is red when the zone's bit in id1 is set, and
                // green when it is clear. The "_w" green is used when the same bit of brightness
                // is set. For example, alphaA 5 touches only zones 1 and 3.
                if ((((ActiveMode) activity).alphaA & 1) != 0) {
                    if ((id1 & 1) == 0) {
                        if ((ActiveMode.brightness & 1) == 0)
                            ((ActiveMode) activity).zone1Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone1Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone1Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaA & 2) != 0) {
                    if ((id1 & 2) == 0) {
                        if ((ActiveMode.brightness & 2) == 0)
                            ((ActiveMode) activity).zone2Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone2Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone2Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaA & 4) != 0) {
                    if ((id1 & 4) == 0) {
                        if ((ActiveMode.brightness & 4) == 0)
                            ((ActiveMode) activity).zone3Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone3Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone3Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaA & 8) != 0) {
                    if ((id1 & 8) == 0) {
                        if ((ActiveMode.brightness & 8) == 0)
                            ((ActiveMode) activity).zone4Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone4Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone4Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaA & 16) != 0) {
                    if ((id1 & 16) == 0) {
                        if ((ActiveMode.brightness & 16) == 0)
                            ((ActiveMode) activity).zone5Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone5Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone5Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaA & 32) != 0) {
                    if ((id1 & 32) == 0) {
                        if ((ActiveMode.brightness & 32) == 0)
                            ((ActiveMode) activity).zone6Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone6Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone6Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaA & 64) != 0) {
                    if ((id1 & 64) == 0) {
                        if ((ActiveMode.brightness & 64) == 0)
                            ((ActiveMode) activity).zone7Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone7Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone7Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaA & 128) != 0) {
                    if ((id1 & 128) == 0) {
                        if ((ActiveMode.brightness & 128) == 0)
                            ((ActiveMode) activity).zone8Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone8Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone8Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaB & 1) != 0) {
                    if ((id2 & 1) == 0) {
                        if ((ActiveMode.brightness & 1) == 0)
                            ((ActiveMode) activity).zone9Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone9Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone9Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaB & 2) != 0) {
                    if ((id2 & 2) == 0) {
                        if ((ActiveMode.brightness & 2) == 0)
                            ((ActiveMode) activity).zone10Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone10Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone10Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaB & 4) != 0) {
                    if ((id2 & 4) == 0) {
                        if ((ActiveMode.brightness & 4) == 0)
                            ((ActiveMode) activity).zone11Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone11Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone11Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaB & 8) != 0) {
                    if ((id2 & 8) == 0) {
                        if ((ActiveMode.brightness & 8) == 0)
                            ((ActiveMode) activity).zone12Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone12Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone12Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaB & 16) != 0) {
                    if ((id2 & 16) == 0) {
                        if ((ActiveMode.brightness & 16) == 0)
                            ((ActiveMode) activity).zone13Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone13Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone13Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaB & 32) != 0) {
                    if ((id2 & 32) == 0) {
                        if ((ActiveMode.brightness & 32) == 0)
                            ((ActiveMode) activity).zone14Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone14Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone14Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaB & 64) != 0) {
                    if ((id2 & 64) == 0) {
                        if ((ActiveMode.brightness & 64) == 0)
                            ((ActiveMode) activity).zone15Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone15Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone15Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaB & 128) != 0) {
                    if ((id2 & 128) == 0) {
                        if ((ActiveMode.brightness & 128) == 0)
                            ((ActiveMode) activity).zone16Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone16Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else
                        ((ActiveMode) activity).zone16Icon.setBackgroundResource(R.drawable.circle_red_0);
                }

                // Zones 17–32 exist only in 32-zone mode and always use the "_w" green.
                if(((ActiveMode) activity).isSwitchBusy) {
                    if ((((ActiveMode) activity).alphaC & 1) != 0) {
                        if ((id3 & 1) == 0) {
                            ((ActiveMode) activity).zoneIcon17.setBackgroundResource(R.drawable.circle_green_4_w);
                        } else
                            ((ActiveMode) activity).zoneIcon17.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaC & 2) != 0) {
                        if ((id3 & 2) == 0)
                            ((ActiveMode) activity).zoneIcon18.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon18.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaC & 4) != 0) {
                        if ((id3 & 4) == 0)
                            ((ActiveMode) activity).zoneIcon19.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon19.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaC & 8) != 0) {
                        if ((id3 & 8) == 0)
                            ((ActiveMode) activity).zoneIcon20.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon20.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaC & 16) != 0) {
                        if ((id3 & 16) == 0)
                            ((ActiveMode) activity).zoneIcon21.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon21.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaC & 32) != 0) {
                        if ((id3 & 32) == 0)
                            ((ActiveMode) activity).zoneIcon22.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon22.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaC & 64) != 0) {
                        if ((id3 & 64) == 0)
                            ((ActiveMode) activity).zoneIcon23.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon23.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaC & 128) != 0) {
                        if ((id3 & 128) == 0)
                            ((ActiveMode) activity).zoneIcon24.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon24.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaD & 1) != 0) {
                        if ((id4 & 1) == 0)
                            ((ActiveMode) activity).zoneIcon25.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon25.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaD & 2) != 0) {
                        if ((id4 & 2) == 0)
                            ((ActiveMode) activity).zoneIcon26.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon26.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaD & 4) != 0) {
                        if ((id4 & 4) == 0)
                            ((ActiveMode) activity).zoneIcon27.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon27.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaD & 8) != 0) {
                        if ((id4 & 8) == 0)
                            ((ActiveMode) activity).zoneIcon28.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon28.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaD & 16) != 0) {
                        if ((id4 & 16) == 0)
                            ((ActiveMode) activity).zoneIcon29.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon29.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaD & 32) != 0) {
                        if ((id4 & 32) == 0)
                            ((ActiveMode) activity).zoneIcon30.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon30.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaD & 64) != 0) {
                        if ((id4 & 64) == 0)
                            ((ActiveMode) activity).zoneIcon31.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon31.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaD & 128) != 0) {
                        if ((id4 & 128) == 0)
                            ((ActiveMode) activity).zoneIcon32.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon32.setBackgroundResource(R.drawable.circle_red_0);
                    }
                }

                int zoneA1 = 0, zoneA2 = 0, zoneA3 = 0, zoneA4 = 0, zoneA5 = 0, zoneA6 = 0, zoneA7 = 0, zoneA8 = 0, zoneA9 = 0, zoneA10 = 0,
                        zoneA11 = 0, zoneA12 = 0, zoneA13 = 0, zoneA14 = 0, zoneA15 = 0, zoneA16 = 0;

                // The leading ':' keeps each key on a field boundary, and ":A1:" cannot match
                // inside ":A10:" because a '0' follows "A1". Unlike the optional keys, these are
                // not checked against -1.
                index = status.indexOf(":A1:", 0) + ":A1:".length();
                try {
                    zoneA1 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A1", e, System.out);
                    zoneA1 = 0;
                }
                index = status.indexOf(":A2:", 0) + ":A2:".length();
                try {
                    zoneA2 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A2", e, System.out);
                    zoneA2 = 0;
                }
                index = status.indexOf(":A3:", 0) + ":A3:".length();
                try {
                    zoneA3 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A3", e, System.out);
                    zoneA3 = 0;
                }
                index = status.indexOf(":A4:", 0) + ":A4:".length();
                try {
                    zoneA4 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A4", e, System.out);
                    zoneA4 = 0;
                }
                index = status.indexOf(":A5:", 0) + ":A5:".length();
                try {
                    zoneA5 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A5", e, System.out);
                    zoneA5 = 0;
                }
                index = status.indexOf(":A6:", 0) + ":A6:".length();
                try {
                    zoneA6 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A6", e, System.out);
                    zoneA6 = 0;
                }
                index = status.indexOf(":A7:", 0) + ":A7:".length();
                try {
                    zoneA7 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A7", e, System.out);
                    zoneA7 = 0;
                }
                index = status.indexOf(":A8:", 0) + ":A8:".length();
                try {
                    zoneA8 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A8", e, System.out);
                    zoneA8 = 0;
                }
                index = status.indexOf(":A9:", 0) + ":A9:".length();
                try {
                    zoneA9 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A9", e, System.out);
                    zoneA9 = 0;
                }
                index = status.indexOf(":A10:", 0) + ":A10:".length();
                try {
                    zoneA10 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A10", e, System.out);
                    zoneA10 = 0;
                }
                index = status.indexOf(":A11:", 0) + ":A11:".length();
                try {
                    zoneA11 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A11", e, System.out);
                    zoneA11 = 0;
                }
                index = status.indexOf(":A12:", 0) + ":A12:".length();
                try {
                    zoneA12 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A12", e, System.out);
                    zoneA12 = 0;
                }
                index = status.indexOf(":A13:", 0) + ":A13:".length();
                try {
                    zoneA13 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A13", e, System.out);
                    zoneA13 = 0;
                }
                index = status.indexOf(":A14:", 0) + ":A14:".length();
                try {
                    zoneA14 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A14", e, System.out);
                    zoneA14 = 0;
                }
                index = status.indexOf(":A15:", 0) + ":A15:".length();
                try {
                    zoneA15 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A15", e, System.out);
                    zoneA15 = 0;
                }
                index = status.indexOf(":A16:", 0) + ":A16:".length();
                try {
                    zoneA16 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A16", e, System.out);
                    zoneA16 = 0;
                }
                // A value of 0 hides the label with INVISIBLE, so its space is kept. Values above
                // 9999 are shown as "+9999".
                if (zoneA1 == 0) ((ActiveMode) activity).zone1Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone1Label.setVisibility(View.VISIBLE);
                    if (zoneA1 > 9999) ((ActiveMode) activity).zone1Label.setText("+9999");
                    else
                        ((ActiveMode) activity).zone1Label.setText(Integer.toString(zoneA1));
                }
                if (zoneA2 == 0) ((ActiveMode) activity).zone2Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone2Label.setVisibility(View.VISIBLE);
                    if (zoneA2 > 9999) ((ActiveMode) activity).zone2Label.setText("+9999");
                    else
                        ((ActiveMode) activity).zone2Label.setText(Integer.toString(zoneA2));
                }
                if (zoneA3 == 0) ((ActiveMode) activity).zone3Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone3Label.setVisibility(View.VISIBLE);
                    if (zoneA3 > 9999) ((ActiveMode) activity).zone3Label.setText("+9999");
                    else
                        ((ActiveMode) activity).zone3Label.setText(Integer.toString(zoneA3));
                }
                if (zoneA4 == 0) ((ActiveMode) activity).zone4Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone4Label.setVisibility(View.VISIBLE);
                    if (zoneA4 > 9999) ((ActiveMode) activity).zone4Label.setText("+9999");
                    else ((ActiveMode) activity).zone4Label.setText(Integer.toString(zoneA4));
                }
                // The counter-to-view pairing does not follow the numbers in the view names. A5
                // goes to zoneNameView, and A6–A8 go to zone5Label–zone7Label. A9 goes to
                // zone9LabelB, and A10–A12 go to zone9Label–zone11Label. A13–A16 go to
                // zone12LabelB–zone15LabelB. Keep this mapping when editing.
                if (zoneA5 == 0) ((ActiveMode) activity).zoneNameView.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zoneNameView.setVisibility(View.VISIBLE);
                    if (zoneA5 > 9999) ((ActiveMode) activity).zoneNameView.setText("+9999");
                    else
                        ((ActiveMode) activity).zoneNameView.setText(Integer.toString(zoneA5));
                }
                if (zoneA6 == 0) ((ActiveMode) activity).zone5Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone5Label.setVisibility(View.VISIBLE);
                    if (zoneA6 > 9999) ((ActiveMode) activity).zone5Label.setText("+9999");
                    else
                        ((ActiveMode) activity).zone5Label.setText(Integer.toString(zoneA6));
                }
                if (zoneA7 == 0) ((ActiveMode) activity).zone6Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone6Label.setVisibility(View.VISIBLE);
                    if (zoneA7 > 9999) ((ActiveMode) activity).zone6Label.setText("+9999");
                    else
                        ((ActiveMode) activity).zone6Label.setText(Integer.toString(zoneA7));
                }
                if (zoneA8 == 0) ((ActiveMode) activity).zone7Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone7Label.setVisibility(View.VISIBLE);
                    if (zoneA8 > 9999) ((ActiveMode) activity).zone7Label.setText("+9999");
                    else ((ActiveMode) activity).zone7Label.setText(Integer.toString(zoneA8));
                }
                if (zoneA9 == 0) ((ActiveMode) activity).zone9LabelB.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone9LabelB.setVisibility(View.VISIBLE);
                    if (zoneA9 > 9999) ((ActiveMode) activity).zone9LabelB.setText("+9999");
                    else
                        ((ActiveMode) activity).zone9LabelB.setText(Integer.toString(zoneA9));
                }
                if (zoneA10 == 0) ((ActiveMode) activity).zone9Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone9Label.setVisibility(View.VISIBLE);
                    if (zoneA10 > 9999) ((ActiveMode) activity).zone9Label.setText("+9999");
                    else
                        ((ActiveMode) activity).zone9Label.setText(Integer.toString(zoneA10));
                }
                if (zoneA11 == 0) ((ActiveMode) activity).zone10Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone10Label.setVisibility(View.VISIBLE);
                    if (zoneA11 > 9999) ((ActiveMode) activity).zone10Label.setText("+9999");
                    else
                        ((ActiveMode) activity).zone10Label.setText(Integer.toString(zoneA11));
                }
                if (zoneA12 == 0) ((ActiveMode) activity).zone11Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone11Label.setVisibility(View.VISIBLE);
                    if (zoneA12 > 9999) ((ActiveMode) activity).zone11Label.setText("+9999");
                    else
                        ((ActiveMode) activity).zone11Label.setText(Integer.toString(zoneA12));
                }
                if (zoneA13 == 0) ((ActiveMode) activity).zone12LabelB.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone12LabelB.setVisibility(View.VISIBLE);
                    if (zoneA13 > 9999) ((ActiveMode) activity).zone12LabelB.setText("+9999");
                    else
                        ((ActiveMode) activity).zone12LabelB.setText(Integer.toString(zoneA13));
                }
                if (zoneA14 == 0) ((ActiveMode) activity).zone13LabelB.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone13LabelB.setVisibility(View.VISIBLE);
                    if (zoneA14 > 9999) ((ActiveMode) activity).zone13LabelB.setText("+9999");
                    else
                        ((ActiveMode) activity).zone13LabelB.setText(Integer.toString(zoneA14));
                }
                if (zoneA15 == 0) ((ActiveMode) activity).zone14LabelB.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone14LabelB.setVisibility(View.VISIBLE);
                    if (zoneA15 > 9999) ((ActiveMode) activity).zone14LabelB.setText("+9999");
                    else
                        ((ActiveMode) activity).zone14LabelB.setText(Integer.toString(zoneA15));
                }
                if (zoneA16 == 0) ((ActiveMode) activity).zone15LabelB.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone15LabelB.setVisibility(View.VISIBLE);
                    if (zoneA16 > 9999) ((ActiveMode) activity).zone15LabelB.setText("+9999");
                    else
                        ((ActiveMode) activity).zone15LabelB.setText(Integer.toString(zoneA16));
                }
        }
        // Reached for every message except those stopped by the null, END, refused or closed
        // socket, and "Disconnected" returns.
        Log.d("Logs_ActiveMode", "BR_Active_Mode_S: "+status);
    }


}
