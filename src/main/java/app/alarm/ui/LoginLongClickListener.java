/*
 * Handles long presses on the login screen, with the mode chosen at construction. Mode 0 opens a
 * contact web page. Mode 1 opens the dialer with the number from R.string.dial_number. Mode 2
 * unlocks the login field for editing, and any other mode unlocks the password field.
 */
package app.alarm.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.briterix.ps_gorizont.MainLoginPwd;
import com.briterix.ps_gorizont.R;

public final class LoginLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final MainLoginPwd activity;

    public LoginLongClickListener(MainLoginPwd activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {

        switch (mode) {
            case 0:
                Intent intent;
                Uri uri = Uri.parse("https://max.ru/u/example_contact");
                // If no app can view the https address, the same address over http is tried
                // instead.
                try {
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    this.activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Uri uri2 = Uri.parse("http://max.ru/u/example_contact");
                    intent = new Intent(Intent.ACTION_VIEW, uri2);
                    this.activity.startActivity(intent);
                }
                return true;
            case 1:
                Uri numberUri = Uri.parse(this.activity.getString(R.string.dial_number));
                this.activity.startActivity(new Intent(Intent.ACTION_DIAL, numberUri));
                break;
            case 2:
                this.activity.loginField.setFocusableInTouchMode(true);
                break;
            default:
                this.activity.passwordField.setFocusableInTouchMode(true);
                break;
        }

        // Every mode reports the long press as consumed, so no ordinary click follows it.
        return true;
    }
}
