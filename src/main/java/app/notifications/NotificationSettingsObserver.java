/*
 * Fills the notification settings screen from observed string values, with kind choosing which
 * controls a value updates. Kind 0 writes the text into objectField, kind 1 selects one of three
 * period radio buttons, and any other kind enables the ten event switches and checkboxes, parses a
 * JSON payload and checks each control whose flag is positive. pendingRefresh on the fragment is
 * set only after every flag is applied, so SoundChoiceListener, which tests that flag, still sees
 * it false while these controls are being checked.
 */
package app.notifications;

import androidx.lifecycle.Observer;

import com.briterix.ps_gorizont.ui.settings_notifications.FragmentNotifications;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationSettingsObserver implements Observer {
    /**
     * Selects the branch of onChanged: 0 for the text field, 1 for the period, any other value for
     * the event settings.
     */
    public final int kind;
    public final FragmentNotifications notifications;

    public NotificationSettingsObserver(FragmentNotifications fragmentNotifications, int kind) {
        this.kind = kind;
        this.notifications = fragmentNotifications;
    }

    @Override // Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        // Each observed value must be a non-null String: other types fail this cast, and null
        // throws when first used.
        String str = (String) obj;
        switch (i) {
            case 0:
                // An empty value leaves objectField blank.
                if (str.length() > 0) {
                    notifications.objectField.setText(str);
                } else {
                    notifications.objectField.setText("");
                }
                return;
            case 1:
                // Seven days is the default. "1" then moves the choice to all and "30" to thirty,
                // while any other value, such as "7", keeps seven.
                notifications.periodRadioSeven.setChecked(true);
                if (str.equals("1")) {
                    notifications.periodRadioAll.setChecked(true);
                }
                if (str.equals("30")) {
                    notifications.periodRadioThirty.setChecked(true);
                    return;
                }
                return;
            default:
                // An empty value returns before anything is enabled, so the controls keep their
                // earlier state.
                if (str.length() <= 0) {
                    return;
                }
                notifications.eventSwitchG.setEnabled(true);
                notifications.eventSwitchH.setEnabled(true);
                notifications.eventSwitchI.setEnabled(true);
                notifications.eventSwitchJ.setEnabled(true);
                notifications.eventSwitchK.setEnabled(true);
                notifications.eventCheckM.setEnabled(true);
                notifications.eventCheckN.setEnabled(true);
                notifications.eventCheckO.setEnabled(true);
                notifications.eventCheckL.setEnabled(true);
                notifications.eventCheckP.setEnabled(true);
                // getInt throws JSONException if a key is missing or not numeric. The catch then
                // stops applying the remaining flags and leaves pendingRefresh unset, though the
                // controls stay enabled.
                try {
                    // The settings JSON follows a two-character prefix.
                    JSONObject settings = new JSONObject(str.substring(2));
                    // Flags only ever check a control. A zero leaves its current state unchanged,
                    // so pushAlarm 0 does not uncheck eventCheckM.
                    if (settings.getInt("pushAlarm") > 0) {
                        notifications.eventCheckM.setChecked(true);
                    }
                    if (settings.getInt("pushDamage") > 0) {
                        notifications.eventCheckN.setChecked(true);
                    }
                    if (settings.getInt("pushArming") > 0) {
                        notifications.eventCheckO.setChecked(true);
                    }
                    if (settings.getInt("pushBinding") > 0) {
                        notifications.eventCheckL.setChecked(true);
                    }
                    if (settings.getInt("pushBell") > 0) {
                        notifications.eventCheckP.setChecked(true);
                    }
                    if (settings.getInt("pushSoundAlarm") > 0) {
                        notifications.eventSwitchG.setChecked(true);
                    }
                    if (settings.getInt("pushSoundDamage") > 0) {
                        notifications.eventSwitchH.setChecked(true);
                    }
                    if (settings.getInt("pushSoundArming") > 0) {
                        notifications.eventSwitchI.setChecked(true);
                    }
                    if (settings.getInt("pushSoundBinding") > 0) {
                        notifications.eventSwitchJ.setChecked(true);
                    }
                    if (settings.getInt("pushSoundBell") > 0) {
                        notifications.eventSwitchK.setChecked(true);
                    }
                    notifications.pendingRefresh = true;
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
