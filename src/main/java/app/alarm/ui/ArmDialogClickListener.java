/*
 * Handles the two buttons of the confirmation dialog that ZoneArmSwitchListener builds for its
 * non-zero kind, with the behaviour picked by the kind code given at construction. Codes 0 and 2
 * are cancel buttons: they close the dialog and put the disarm switch back to the state it had
 * before the user toggled it. Code 1 confirms arming and any other code confirms disarming. Both
 * confirm paths lock the switches, show progress, and store a request string and command state on
 * the ActiveMode. Unless the login is "google", they also post a line through
 * MainLoginPwd.addBullet that names the object.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.view.View;

import com.briterix.ps_gorizont.ActiveMode;
import com.briterix.ps_gorizont.MainLoginPwd;

import Commands.Logger;

public final class ArmDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    /**
     * Listener that opened the dialog. Only its activity is used, as the ActiveMode whose switches
     * and state fields this class changes.
     */
    public final ZoneArmSwitchListener switchListener;

    /**
     * Button code: 0 and 2 cancel, 1 confirms arming, and any other value confirms disarming.
     */
    public final int kind;

    public ArmDialogClickListener(ZoneArmSwitchListener defaultSwitchListener, Dialog dialog, int id) {
        this.kind = id;
        this.switchListener = defaultSwitchListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ZoneArmSwitchListener defaultSwitchListener;
        ActiveMode activeMode;
        StringBuilder builder;
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                activeMode = this.switchListener.activity;
                // The listener is detached while the switch is reset, so setChecked does not fire
                // disarmSwitchListener again and open another dialog. It is reattached right
                // after. Cancelling an arm leaves the switch unchecked.
                activeMode.disarmSwitch.setOnCheckedChangeListener(null);
                activeMode.disarmSwitch.setChecked(false);
                activeMode.disarmSwitch.setOnCheckedChangeListener(activeMode.disarmSwitchListener);
                return;
            case 1:
                this.dialog.dismiss();
                defaultSwitchListener = this.switchListener;
                activeMode = defaultSwitchListener.activity;
                // 0 is View.VISIBLE. From here both switches stay disabled, and nothing in this
                // class enables them again.
                activeMode.progressBar.setVisibility(0);
                activeMode.alarmPlayer.start();
                activeMode.vibrator.vibrate(20);
                activeMode.armSwitch.setEnabled(false);
                activeMode.disarmSwitch.setEnabled(false);
                activeMode.modeValue = 4;
                // The info code comes from the action button's caption: "ByPass101" when the
                // caption contains that marker text, otherwise "101".
                String infoCode = activeMode.actionButton.getText()
                        .toString()
                        .indexOf("Включен обход зон") != -1 ? "ByPass101" : "101";
                builder = new StringBuilder("S:CLIENT:ARM:NUM:");
                Logger.appendNumberAndSuffix(activeMode.objectNumber, builder, ":USER:");
                // The request text is stored in statusText and is not sent from here. It ends with
                // the user value, the info code and ":END".
                activeMode.statusText = builder.append(activeMode.loginUser).append(":INFO:").append(infoCode).append(":END").toString();
                // This listener only sets commandState 2 and modeValue 4, together with
                // statusText.
                activeMode.commandState = 2;
                // The switch is checked to match the confirmed arm state, again with its listener
                // detached.
                activeMode.disarmSwitch.setOnCheckedChangeListener(null);
                activeMode.disarmSwitch.setChecked(true);
                activeMode.disarmSwitch.setOnCheckedChangeListener(activeMode.disarmSwitchListener);
                // The login is lower-cased before the comparison, so "Google" also skips the
                // notice.
                if (!activeMode.loginUser.toLowerCase()
                        .equals("google")) {
                    activeMode.prefs = activeMode.getApplicationContext().getSharedPreferences("PS_Settings", 0);
                    // Object names are stored under "Obj:" plus the object number, for example
                    // "Obj:7". infoCode is reused here to hold that name.
                    infoCode = activeMode.prefs.getString("Obj:" + Integer.toString(activeMode.objectNumber), "");
                    if (infoCode.length() > 0) {
                        // The second argument to addBullet is 2 while ActiveMode.brightness is
                        // below 255, and 0 otherwise. Example: object 7 with no stored name at
                        // brightness 100 posts "Поставить 7" with 2.
                        if (ActiveMode.brightness < 255) {
                            MainLoginPwd.addBullet("Поставить " + infoCode, 2);
                            return;
                        } else {
                            MainLoginPwd.addBullet("Поставить " + infoCode, 0);
                            return;
                        }
                    } else if (ActiveMode.brightness < 255) {
                        MainLoginPwd.addBullet("Поставить " + Integer.toString(activeMode.objectNumber), 2);
                        return;
                    } else {
                        MainLoginPwd.addBullet("Поставить " + Integer.toString(activeMode.objectNumber), 0);
                        return;
                    }
                }
                return;
            case 2:
                this.dialog.dismiss();
                activeMode = this.switchListener.activity;
                activeMode.disarmSwitch.setOnCheckedChangeListener(null);
                // Cancelling a disarm puts the switch back to checked, which was its state before
                // the toggle.
                activeMode.disarmSwitch.setChecked(true);
                activeMode.disarmSwitch.setOnCheckedChangeListener(activeMode.disarmSwitchListener);
                return;
            default:
                this.dialog.dismiss();
                defaultSwitchListener = this.switchListener;
                activeMode = defaultSwitchListener.activity;
                activeMode.progressBar.setVisibility(0);
                activeMode.vibrator.vibrate(20);
                activeMode.alarmPlayer.start();
                activeMode.armSwitch.setEnabled(false);
                activeMode.disarmSwitch.setEnabled(false);
                activeMode.modeValue = 4;
                builder = new StringBuilder("S:CLIENT:DISARM:NUM:");
                Logger.appendNumberAndSuffix(activeMode.objectNumber, builder, ":USER:");
                // Unlike arming, the info code here is always 101, with no bypass variant.
                activeMode.statusText = PrefUtils.appendTwo(builder, activeMode.loginUser, ":INFO:101:END");
                activeMode.commandState = 2;
                activeMode.disarmSwitch.setOnCheckedChangeListener(null);
                activeMode.disarmSwitch.setChecked(false);
                activeMode.disarmSwitch.setOnCheckedChangeListener(activeMode.disarmSwitchListener);
                if (!activeMode.loginUser.toLowerCase()
                        .equals("google")) {
                    activeMode.prefs = activeMode.getApplicationContext().getSharedPreferences("PS_Settings", 0);
                    // infoCode is the variable declared in case 1. Java switch cases share one
                    // scope, and it is assigned here before it is read.
                    infoCode = activeMode.prefs.getString("Obj:" + Integer.toString(activeMode.objectNumber), "");
                    // Same choice as arming with the branches swapped: an empty stored name falls
                    // back to the object number.
                    if (infoCode.length() <= 0) {
                        if (ActiveMode.brightness < 255) {
                            MainLoginPwd.addBullet("Снять " + Integer.toString(activeMode.objectNumber), 2);
                            return;
                        } else {
                            MainLoginPwd.addBullet("Снять " + Integer.toString(activeMode.objectNumber), 0);
                            return;
                        }
                    } else if (ActiveMode.brightness < 255) {
                        MainLoginPwd.addBullet("Снять " + infoCode, 2);
                        return;
                    } else {
                        MainLoginPwd.addBullet("Снять " + infoCode, 0);
                        return;
                    }
                }
                return;
        }
    }
}
