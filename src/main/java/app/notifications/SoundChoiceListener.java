/*
 * Reacts to a compound button being checked by playing a bundled raw sound and checking a related
 * event checkbox, with kind choosing the pair: 0 alarm and eventCheckM, 1 off220v and eventCheckN,
 * 2 arming and eventCheckO, 3 bell and eventCheckP, and any higher kind alarm and eventCheckL.
 * Unchecking a button does nothing, and nothing happens until the fragment's pendingRefresh flag
 * is true.
 */
package app.notifications;

import android.net.Uri;
import android.widget.CompoundButton;

import com.briterix.ps_gorizont.ui.settings_notifications.FragmentNotifications;

public final class SoundChoiceListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the sound resource and the event checkbox. Every value above 3 shares the default
     * branch.
     */
    public final int kind;
    public final FragmentNotifications notifications;

    public SoundChoiceListener(FragmentNotifications fragmentNotifications, int kind) {
        this.kind = kind;
        this.notifications = fragmentNotifications;
    }

    // Sounds are only played once the saved settings have been loaded.
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                // Both conditions are required, so an uncheck, or a check that arrives while
                // pendingRefresh is false, returns without a sound.
                if (!isChecked || !notifications.pendingRefresh) {
                    return;
                }
                // The URI is built from the current context's package name on each call and names
                // a raw resource.
                FragmentNotifications.playSound(notifications,
                        Uri.parse("android.resource://" + notifications.getContext().getPackageName() + "/raw/alarm"));
                // Turning on a sound also checks the matching event checkbox.
                notifications.eventCheckM.setChecked(true);
                return;
            case 1:
                if (isChecked && notifications.pendingRefresh) {
                    FragmentNotifications.playSound(notifications,
                            Uri.parse("android.resource://" + notifications.getContext().getPackageName() + "/raw/off220v"));
                    notifications.eventCheckN.setChecked(true);
                    return;
                }
                return;
            case 2:
                if (isChecked && notifications.pendingRefresh) {
                    FragmentNotifications.playSound(notifications,
                            Uri.parse("android.resource://" + notifications.getContext().getPackageName() + "/raw/arming"));
                    notifications.eventCheckO.setChecked(true);
                    return;
                }
                return;
            case 3:
                if (isChecked && notifications.pendingRefresh) {
                    FragmentNotifications.playSound(notifications,
                            Uri.parse("android.resource://" + notifications.getContext().getPackageName() + "/raw/bell"));
                    notifications.eventCheckP.setChecked(true);
                    return;
                }
                return;
            default:
                if (isChecked && notifications.pendingRefresh) {
                    FragmentNotifications.playSound(notifications,
                            Uri.parse("android.resource://" + notifications.getContext().getPackageName() + "/raw/alarm"));
                    notifications.eventCheckL.setChecked(true);
                    return;
                }
                return;
        }
    }
}
