/*
 * Dispatches clicks on the login screen of MainLoginPwd, with the mode set at construction
 * choosing the action. The actions are opening the menu drawer, toggling the registration rows,
 * hiding the keyboard, showing hint toasts, saving credentials and starting the login poll,
 * prompting a long press on locked fields, or starting and stopping speech recognition. Most modes
 * write directly into the activity's fields, views and shared preferences. The menu and login
 * modes both replace pollTimer with a new Timer running a UiTimerTask of kind 5, cancelling any
 * old timer first so the old polling stops.
 */
package app.alarm.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Toast;

import com.briterix.ps_gorizont.MainLoginPwd;
import com.briterix.ps_gorizont.PS_Service;

import java.util.Timer;
import com.briterix.ps_gorizont.R;

public final class LoginClickListener implements View.OnClickListener {

    public final int mode;
    public final MainLoginPwd activity;

    public LoginClickListener(MainLoginPwd activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (mode) {
            case 0:
                // Mode 0 sets pendingClose and restarts polling every 2000 ms from now. It resets
                // pollCounter to 0 and re-enables the action button before checking the user type.
                this.activity.statusText.setVisibility(View.VISIBLE);
                this.activity.pendingClose = true;
                this.activity.progressBar.setVisibility(View.GONE);

                // Cancelling before replacing matters: a Timer that is only dropped keeps its
                // thread and its task running.
                if (this.activity.pollTimer != null)
                    this.activity.pollTimer.cancel();
                this.activity.pollTimer = new Timer();
                this.activity.pollTask = new UiTimerTask(this.activity, 5);
                this.activity.pollTimer.schedule(this.activity.pollTask, 0L, 2000L);
                this.activity.pollCounter = 0;
                MainLoginPwd.actionButton.setEnabled(true);
                // nightMode chooses black or light-green text for the re-enabled button; the
                // speech branch uses the same test to color its prompt.
                if (MainLoginPwd.nightMode == 16)
                    MainLoginPwd.actionButton.setTextColor(this.activity.getResources().getColor(R.color.black));
                else
                    MainLoginPwd.actionButton.setTextColor(this.activity.getResources().getColor(R.color.boolean_lightgreen));
                // Only stored user types "0", "2" and "3" open the menu. For example, "1", or a
                // missing value read as "", gets the not-available toast instead.
                String type_check = this.activity.prefs.getString("TypeUser", "");
                if (type_check.equals("0") || type_check.equals("2") || type_check.equals("3")) {
                    // currentScreen is set to 100 before the drawer opens, and the pager replaces
                    // the status text.
                    this.activity.currentScreen = 100;
                    this.activity.drawerLayout.openDrawer(3);
                    this.activity.viewPager.setVisibility(View.VISIBLE);
                    this.activity.statusText.setVisibility(View.INVISIBLE);
                } else {
                    Toast.makeText(MainLoginPwd.appContext, this.activity.getString(R.string.menu_not_available), 0).show();
                }
                break;
            case 1:
                // Mode 1 toggles on the first registration row. When that row is GONE, the two
                // rows and the switch are shown and the main panel is hidden; otherwise the
                // reverse happens. Each branch has its own break, so the case does not fall into
                // mode 2.
                if (this.activity.registerRowOne.getVisibility() == View.GONE) {
                    this.activity.registerRowOne.setVisibility(View.VISIBLE);
                    this.activity.registerRowTwo.setVisibility(View.VISIBLE);
                    this.activity.patronSwitch.setVisibility(View.VISIBLE);
                    this.activity.mainPanel.setVisibility(View.INVISIBLE);
                    break;
                } else {
                    this.activity.registerRowOne.setVisibility(View.GONE);
                    this.activity.registerRowTwo.setVisibility(View.GONE);
                    this.activity.patronSwitch.setVisibility(View.GONE);
                    this.activity.mainPanel.setVisibility(View.VISIBLE);
                    break;
                }
            case 2:
                // The drawer toggle's window token serves only to name the window, so the keyboard
                // is hidden whichever field has focus.
                this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.drawerToggle.getWindowToken(), 0);
                break;
            case 3:
                Toast.makeText(MainLoginPwd.appContext, this.activity.getString(R.string.help_hint), 0).show();
                break;
            case 4:
                Toast.makeText(MainLoginPwd.appContext, this.activity.getString(R.string.info_hint), 0).show();
                break;
            case 5:
                // Mode 5 is the login action; it clears pendingClose whatever the fields contain.
                this.activity.pendingClose = false;

                // With both fields empty, all stored preferences are cleared, including saved
                // credentials and the user type read by mode 0. The empty login then reaches the
                // enter-login toast below.
                if (this.activity.loginField.getText().toString().trim().length() == 0) {
                    if (this.activity.passwordField.getText().toString().trim().length() == 0)
                        this.activity.prefs.edit().clear().commit();
                }
                // Login is checked before password, so an empty login is reported first even when
                // both are empty.
                if (this.activity.loginField.getText().toString().trim().length() != 0) {
                    if (this.activity.passwordField.getText().toString().trim().length() != 0) {
                        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.loginField.getWindowToken(), 0);
                        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.passwordField.getWindowToken(), 0);

                        // The trimmed credentials, device id, version code and SAVE_PWD "1" are
                        // committed synchronously before the service is started.
                        SharedPreferences.Editor ed = this.activity.prefs.edit();
                        ed.putString("LoginUser", this.activity.loginField.getText().toString().trim());
                        ed.putString("PwdUser", this.activity.passwordField.getText().toString().trim());
                        ed.putString("AndroidID", this.activity.androidId.toString());
                        ed.putInt("VersionCode", this.activity.versionCode);
                        ed.putString("SAVE_PWD", "1");
                        ed.commit();
                        // A pollCounter of 1 and a disabled grey button mark a login in progress;
                        // mode 0 sets the counter back to 0 and re-enables the button.
                        this.activity.pollCounter = 1;
                        MainLoginPwd.actionButton.setEnabled(false);
                        MainLoginPwd.actionButton.setTextColor(Color.GRAY);
                        if (!this.activity.isBusy)
                            this.activity.progressBar.setVisibility(View.VISIBLE);
                        if (this.activity.pollTimer != null)
                            this.activity.pollTimer.cancel();
                        if (!this.activity.service.isConnected) {
                            this.activity.serviceIntent = new Intent(MainLoginPwd.appContext, PS_Service.class);
                            this.activity.startService(this.activity.serviceIntent);
                        }
                        this.activity.pollTimer = new Timer();
                        this.activity.pollTask = new UiTimerTask(this.activity, 5);
                        // Both isBusy branches schedule the same 1300 ms period, so isBusy only
                        // decides whether the progress bar appears. The service is started only
                        // when it reports no connection, and the poll starts either way.
                        if (!this.activity.isBusy)
                            this.activity.pollTimer.schedule(this.activity.pollTask, 0L, 1300L);
                        else
                            this.activity.pollTimer.schedule(this.activity.pollTask, 0L, 1300L);
                        this.activity.pollCounter = 1;
                    } else {
                        Toast.makeText(MainLoginPwd.appContext, "Введите пароль", 1).show();
                    }
                } else {
                    Toast.makeText(MainLoginPwd.appContext, "Введите логин", 1).show();
                }
                break;
            case 6:
                // Modes 6 and 7 hint at the long press only while the field is still locked.
                // LoginLongClickListener unlocks the login field in its mode 2 and the password
                // field in its default case by making them focusable in touch mode.
                if (!this.activity.loginField.isFocusableInTouchMode()) {
                    Toast.makeText(MainLoginPwd.appContext, "Удерживайте для изменения", Toast.LENGTH_LONG).show();
                }
                break;
            case 7:
                if (!this.activity.passwordField.isFocusableInTouchMode()) {
                    Toast.makeText(MainLoginPwd.appContext, "Удерживайте для изменения", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                // The default mode serves the microphone button and does nothing while the action
                // button is disabled, as it is after mode 5 starts a login.
                if (MainLoginPwd.actionButton.isEnabled()) {
                    // The enlarged microphone means recognition is running
                    if (this.activity.micButton.getScaleX() == 1.5f) {
                        // Stopping resets the button scale to 1.0, which is what the next click
                        // tests. The help text is then drawn at 0.8 size in black across its whole
                        // length.
                        this.activity.speechRecognizer.stopListening();
                        this.activity.micButton.setScaleX(1.0f);
                        this.activity.micButton.setScaleY(1.0f);
                        SpannableString text = new SpannableString("\nНажмите один раз на микрофон и произнесите команду" + "\n\n1.Поставить 'Название объекта'"
                                + "\n2.Снять 'Название объекта'" + "\n3.Пришёл на 'Локация объекта'" + "\n4.Ушёл с 'Локация объекта'");
                        int textLength = text.length();

                        text.setSpan(new RelativeSizeSpan(0.8f), 0, textLength, 0);
                        text.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.black)), 0, textLength, 0);
                        this.activity.statusText.setText(text);
                    } else {
                        // The activity is registered as recognition listener before listening
                        // starts, so results reach MainLoginPwd. Scaling the button to 1.5
                        // afterwards makes the next click take the stop branch.
                        this.activity.speechRecognizer.setRecognitionListener(this.activity);
                        this.activity.speechRecognizer.startListening(this.activity.recognizerIntent);
                        this.activity.playRawSound("go");
                        SpannableString text = new SpannableString("Cлушаю Вас..." + "\nдопустимые команды:" + "\n\n1.Поставить 'Название объекта'"
                                + "\n2.Снять 'Название объекта'" + "\n3.Пришёл на 'Локация объекта'" + "\n4.Ушёл с 'Локация объекта'");
                        int textLength = text.length();

                        // Only characters 13 to 149 get the smaller size and color, which leaves
                        // the first line in normal style. setSpan rejects an end beyond the text
                        // length, so changing the wording means revising these offsets.
                        text.setSpan(new RelativeSizeSpan(0.8f), 13, 149, 0);
                        if (MainLoginPwd.nightMode == 16)
                            text.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.black)), 13, 149, 0);
                        else
                            text.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.boolean_lightgreen)), 13, 149, 0);
                        this.activity.statusText.setText(text);
                        // The pager is hidden and the status text shown so that the listening
                        // prompt is visible.
                        this.activity.viewPager.setVisibility(View.INVISIBLE);
                        this.activity.statusText.setVisibility(View.VISIBLE);
                        this.activity.micButton.setScaleX(1.5f);
                        this.activity.micButton.setScaleY(1.5f);
                    }
                }
                break;
        }
    }
}
