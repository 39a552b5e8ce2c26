/*
 * Answers button presses in dialogs shown by MainLoginPwd, with the action chosen by the mode
 * given at construction. Modes 0 and 1 first store an engineerBinding of 1 under
 * "Ingeneer_binding". On the positive button they then send the trimmed login and dialog text to
 * the bound service as one request. Mode 0 also requires the ConnectionManager socket and shows a
 * toast when it or the service is missing. Any other mode opens one of two web pages for the
 * positive or negative button and then dismisses and removes dialog 25.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import network.ConnectionManager;

import com.briterix.ps_gorizont.MainLoginPwd;

import java.net.Socket;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainLoginPwd activity;

    public DialogClickListener(MainLoginPwd activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // The flag is written only while it is still 0, so later presses of any button
                // skip the preference write; commit writes synchronously.
                if (this.activity.engineerBinding == 0) {
                    this.activity.engineerBinding = 1;
                    SharedPreferences.Editor ed = this.activity.prefs.edit();
                    ed.putInt("Ingeneer_binding", this.activity.engineerBinding);
                    ed.commit();
                }
                // -1 is DialogInterface.BUTTON_POSITIVE. For example, login "user" and dialog text
                // "note" give the message "S:SendRequest:user:note:END".
                if (which == -1) {
                    // getInstance runs before the static socket is read; a null socket, like an
                    // unbound service, shows the toast instead of sending.
                    ConnectionManager.getInstance();
                    Socket localSocket = ConnectionManager.socket;
                    if (this.activity.service.bound && localSocket != null) {
                        String str2 = this.activity.loginField.getText().toString().trim() + ":" + this.activity.dialogEditText.getText().toString().trim();
                        this.activity.service.sendMessage("S:SendRequest:" + str2 + ":END");
                    } else {
                        Toast.makeText(MainLoginPwd.appContext, "Сначала получите доступ! Соединение с сервером отсутствует.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1:
                if (this.activity.engineerBinding == 0) {
                    this.activity.engineerBinding = 1;
                    SharedPreferences.Editor ed = this.activity.prefs.edit();
                    ed.putInt("Ingeneer_binding", this.activity.engineerBinding);
                    ed.commit();
                }
                if (which == -1) {
                    // Unlike mode 0, this branch does not check the socket and shows nothing when
                    // the service is unbound.
                    if (this.activity.service.bound) {
                        String str2 = this.activity.loginField.getText().toString().trim() + ":" + this.activity.dialogEditText.getText().toString().trim();
                        this.activity.service.sendMessage("S:SendRequest:" + str2 + ":END");
                    }
                }
                break;
            default:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String url = "";
                // Only the positive and negative buttons act; any other button returns before an
                // activity starts or the dialog is removed.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE: {
                        // The store address is built from this app's own package name, so it names
                        // the installed app's listing.
                        url = "http://play.google.com/store/apps/details?id=" + DialogClickListener.this.activity.getApplicationContext().getPackageName();
                        break;
                    }
                    case DialogInterface.BUTTON_NEGATIVE: {
                        url = "https://vendor.example/installing-app-if-google-play-store-not-access-on-your-android-phone/";
                        break;
                    }
                    default:
                        return;
                }
                intent.setData(Uri.parse(url));
                DialogClickListener.this.activity.startActivity(intent);
                // Dismissing and then removing makes the activity drop its managed dialog, so the
                // dialog is created afresh the next time it is shown.
                DialogClickListener.this.activity.dismissDialog(25);
                DialogClickListener.this.activity.removeDialog(25);
                break;
        }
    }
}
