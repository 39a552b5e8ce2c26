/*
 * Runs the actions behind the arm/disarm confirmation dialog, with each button getting its own
 * instance and the type choosing the action. Every action first dismisses the dialog and then
 * works on the ActiveMode activity reached through the owner's activity field. Types 0 and 2 only
 * put the arm switch back to off or on. Type 1 and any other value prepare an arm or disarm
 * command, update the switches and add a bullet to MainLoginPwd. The switch state is always set
 * with its change listener detached and then reattached.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.briterix.ps_gorizont.ActiveMode;
import com.briterix.ps_gorizont.MainLoginPwd;

/**
 * Dialog click listener for arm/disarm confirmation.
 */
public final class ArmModeClickListener implements View.OnClickListener {
    /**
     * Selects the action: 0 resets the switch to off, 1 confirms arming, 2 resets the switch to
     * on, and any other value confirms disarming.
     */
    public final int type;
    public final ZoneArmSwitchListener owner;
    public final Dialog dialog;

    public ArmModeClickListener(ZoneArmSwitchListener owner, Dialog dialog, int type) {
        this.type = type;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                // Cancel dialog and restore arm switch state
                dialog.dismiss();
                ActiveMode activeMode = owner.activity;
                // With the listener detached, the setChecked call below does not reach
                // armSwitchListener as a user toggle would. It is reattached straight after so
                // later user toggles still reach it.
                activeMode.armSwitch.setOnCheckedChangeListener(null);
                activeMode.armSwitch.setChecked(false);
                activeMode.armSwitch.setOnCheckedChangeListener(activeMode.armSwitchListener);
                break;
            case 1:
                // Confirm arm command from dialog
                dialog.dismiss();
                activeMode = owner.activity;
                // A progress bar, a sound and a 20 ms vibration signal the pending command, and
                // both switches are disabled so neither can be toggled while it waits.
                activeMode.progressBar.setVisibility(View.VISIBLE);
                activeMode.alarmPlayer.start();
                activeMode.vibrator.vibrate(20L);
                activeMode.armSwitch.setEnabled(false);
                activeMode.disarmSwitch.setEnabled(false);
                activeMode.modeValue = 4;
                String code = "100";
                // The bypass code is chosen only when the action button's text contains this
                // phrase somewhere; otherwise INFO stays "100".
                if (activeMode.actionButton.getText().toString().indexOf("Включен обход зон") != -1) {
                    code = "ByPass100";
                }
                // The command is stored in statusText, not sent here. Example: object 12, user "u",
                // no bypass gives "S:CLIENT:ARM:NUM:12:USER:u:INFO:100:END".
                activeMode.statusText = "S:CLIENT:ARM:NUM:" + activeMode.objectNumber +
                        ":USER:" + activeMode.loginUser + ":INFO:" + code + ":END";
                activeMode.commandState = 2;
                activeMode.armSwitch.setOnCheckedChangeListener(null);
                activeMode.armSwitch.setChecked(true);
                activeMode.armSwitch.setOnCheckedChangeListener(activeMode.armSwitchListener);
                // The bullet is skipped for the login "google" in any letter case; loginUser must
                // be non-null here.
                if (!activeMode.loginUser.toLowerCase().equals("google")) {
                    activeMode.prefs = activeMode.getApplicationContext()
                            .getSharedPreferences("PS_Settings", Context.MODE_PRIVATE);
                    // The label is read from PS_Settings under a key such as "Obj:12". An empty or
                    // missing entry falls back to the number itself, giving "Поставить 12".
                    String eventName = activeMode.prefs.getString(
                            "Obj:" + Integer.toString(activeMode.objectNumber), "");
                    if (eventName.length() > 0) {
                        // The second addBullet argument is 1 while the static brightness is below
                        // 255 and 0 at 255 or above.
                        if (ActiveMode.brightness < 255) {
                            MainLoginPwd.addBullet("Поставить " + eventName, 1);
                        } else {
                            MainLoginPwd.addBullet("Поставить " + eventName, 0);
                        }
                    } else {
                        if (ActiveMode.brightness < 255) {
                            MainLoginPwd.addBullet("Поставить " + Integer.toString(activeMode.objectNumber), 1);
                        } else {
                            MainLoginPwd.addBullet("Поставить " + Integer.toString(activeMode.objectNumber), 0);
                        }
                    }
                }
                break;
            case 2:
                // Cancel dialog and keep the arm switch checked
                dialog.dismiss();
                activeMode = owner.activity;
                activeMode.armSwitch.setOnCheckedChangeListener(null);
                activeMode.armSwitch.setChecked(true);
                activeMode.armSwitch.setOnCheckedChangeListener(activeMode.armSwitchListener);
                break;
            default:
                // Confirm disarm command from dialog
                dialog.dismiss();
                activeMode = owner.activity;
                activeMode.progressBar.setVisibility(View.VISIBLE);
                activeMode.vibrator.vibrate(20L);
                activeMode.alarmPlayer.start();
                activeMode.armSwitch.setEnabled(false);
                activeMode.disarmSwitch.setEnabled(false);
                activeMode.modeValue = 4;
                // Unlike arming, there is no bypass check, so INFO is always 100. Example: object
                // 12, user "u" gives "S:CLIENT:DISARM:NUM:12:USER:u:INFO:100:END".
                activeMode.statusText = "S:CLIENT:DISARM:NUM:" + activeMode.objectNumber +
                        ":USER:" + activeMode.loginUser + ":INFO:100:END";
                activeMode.commandState = 2;
                activeMode.armSwitch.setOnCheckedChangeListener(null);
                // After a disarm the switch ends unchecked, the opposite of the arm branch.
                activeMode.armSwitch.setChecked(false);
                activeMode.armSwitch.setOnCheckedChangeListener(activeMode.armSwitchListener);
                if (!activeMode.loginUser.toLowerCase().equals("google")) {
                    activeMode.prefs = activeMode.getApplicationContext()
                            .getSharedPreferences("PS_Settings", Context.MODE_PRIVATE);
                    String eventName = activeMode.prefs.getString(
                            "Obj:" + Integer.toString(activeMode.objectNumber), "");
                    // Same lookup and brightness rule as the arm branch, with the prefix "Снять"
                    // instead of "Поставить".
                    if (eventName.length() > 0) {
                        if (ActiveMode.brightness < 255) {
                            MainLoginPwd.addBullet("Снять " + eventName, 1);
                        } else {
                            MainLoginPwd.addBullet("Снять " + eventName, 0);
                        }
                    } else {
                        if (ActiveMode.brightness < 255) {
                            MainLoginPwd.addBullet("Снять " + Integer.toString(activeMode.objectNumber), 1);
                        } else {
                            MainLoginPwd.addBullet("Снять " + Integer.toString(activeMode.objectNumber), 0);
                        }
                    }
                }
                break;
        }
    }
}
