/*
 * Handles broadcasts in one of two modes, fixed by which constructor built the receiver. With an
 * f1_2 target it reacts only to intents whose data names the Google Play services package. With an
 * ActiveVirtualMode target it reads the "task" string extra and drives that activity. Closing
 * messages and rejected logins finish the activity with result -1 and a "name" extra. Status
 * messages update its progress bar, status text and arm switch.
 */
package auth.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.briterix.ps_gorizont.ActiveVirtualMode;
import com.google.android.gms.internal.measurement.f1_2;

import java.util.Timer;

import Commands.Logger;
import dispatch.UiTaskRunner;

public final class ServerMessageReceiver extends BroadcastReceiver {

  /**
   * Selects the onReceive branch: 0 from the f1_2 constructor, 1 from the activity constructor;
   * any non-zero value takes the status-message branch.
   */
  public final int type;
  public final Object target;
  /**
   * Set only by the activity constructor; the PWD:OK branch casts it to String and calls equals on
   * it, so it must be non-null there.
   */
  public Object state;

  public ServerMessageReceiver(f1_2 helper) {
    this.type = 0;
    this.target = helper;
  }

  public ServerMessageReceiver(ActiveVirtualMode mode, String state) {
    this.type = 1;
    this.target = mode;
    this.state = state;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    switch (type) {
      case 0: {
        // Package change broadcast for Google Play services
        Uri data = intent.getData();
        String packageName = null;
        if (data != null) {
           // For a package URI the scheme-specific part is the package name; with no data it stays
           // null and the check below fails.
           packageName = data.getSchemeSpecificPart();
        }

        if ("com.google.android.gms".equals(packageName)) {
            ((UiTaskRunner)((f1_2)this.target).m).getClass();
            throw null;
        }
        return;
      }
      default: {
        // Status messages from the connection service
        String message = intent.getStringExtra("task");
        if (message != null) {
            // END must match exactly, while every other check uses substring search, so one
            // message can match several checks below and each matching one acts in turn.
            boolean ended = message.equals("END");
            ActiveVirtualMode activity = (ActiveVirtualMode) this.target;
            if (ended || message.indexOf("REFUSED") != -1 || message.indexOf("CLOSE SOCKET") != -1) {
                Toast.makeText(activity.getBaseContext(),
                        "\u0421\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0435 \u0437\u0430\u043a\u0440\u044b\u0442\u043e \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u043c!",
                        1).show();
                intent.putExtra("name", "CLOSE SOCKET");
                activity.setResult(-1, intent);
                activity.finish();
            }
            // Only an exact "Disconnected" skips the remaining checks; after a close above, the
            // rest still runs against the finishing activity.
            if (!message.equals("Disconnected")) {
                if (message.indexOf("ANDROID_PWD:NOT") != -1) {
                    Timer timer = activity.iTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    intent.putExtra("name", "PWD NOT CORRECT");
                    activity.setResult(-1, intent);
                    activity.finish();
                }
                if (message.indexOf("ANDROID:NOT") != -1) {
                    Timer timer = activity.iTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    intent.putExtra("name", "NOT CONNECT");
                    activity.setResult(-1, intent);
                    activity.finish();
                }
                // These status checks are exclusive and tried in order, so a message containing
                // S:Connecting is never treated as PWD:OK.
                if (message.indexOf("S:Connecting") != -1) {
                    activity.isCreated = true;
                } else if (message.indexOf("S:ButtonAccept") != -1) {
                    activity.progressBar.setVisibility(4);
                    activity.TextView_StatusVirtualMode.setText("\u0422\u0440\u0435\u0432\u043e\u0433\u0430 \u0434\u043e\u0441\u0442\u0430\u0432\u043b\u0435\u043d\u0430 \u043d\u0430 \u041f\u0426\u041d");
                    activity.damageZoneCounter = 0;
                    activity.alarmZoneCounter = 10;
                    activity.buttonCard.setEnabled(false);
                } else if (message.indexOf("PWD:OK") != -1) {
                    activity.isReceiverRegistered = false;
                    activity.progressBar.setVisibility(4);
                    // Status value follows "OK:" and ends at the next ':'
                    int okIndex = message.indexOf("OK:");
                    int start = okIndex + 3;
                    // For "PWD:OK:5:", okIndex is 4, start 7 and end 8, so state becomes 5; with
                    // no colon after the value, state stays 0.
                    int end = message.indexOf(":", start);
                    activity.state = 0;
                    if (okIndex != -1 && end != -1) {
                        try {
                            activity.state = Integer.parseInt(message.substring(start, end));
                        } catch (NumberFormatException e) {
                            // A non-numeric value is logged and the method returns, leaving state
                            // at 0 and the switch untouched.
                            Logger.printError("Could not parse Status", e, System.out);
                            return;
                        }
                    }
                    // Bit 0 of state chooses the armed or disarmed label and checked state; state
                    // 5 shows the armed form.
                    if ((activity.state & 1) > 0) {
                        activity.armSwitch.setText("\u0421\u043d\u044f\u0442\u044c\u0441\u044f \u0441 \u041f\u041e\u0421\u0422\u0430 \u043e\u0445\u0440\u0430\u043d\u044b  ");
                        // The listener is removed before setChecked and restored afterwards, so
                        // this programmatic change does not reach switchLogAdapter.
                        activity.armSwitch.setOnCheckedChangeListener(null);
                        activity.armSwitch.setChecked(true);
                    } else {
                        activity.armSwitch.setText("\u0417\u0430\u0441\u0442\u0443\u043f\u0438\u0442\u044c \u043d\u0430 \u041f\u041e\u0421\u0422 \u043e\u0445\u0440\u0430\u043d\u044b  ");
                        activity.armSwitch.setOnCheckedChangeListener(null);
                        activity.armSwitch.setChecked(false);
                    }
                    activity.armSwitch.setOnCheckedChangeListener(activity.switchLogAdapter);
                    // The switch is enabled only when the constructor's state string is not "0";
                    // otherwise it keeps its previous enabled state.
                    if (!((String) state).equals("0")) {
                        activity.armSwitch.setEnabled(true);
                    }
                } else {
                    if (message.indexOf("CLIENT:ARM") != -1) {
                        activity.armSwitch.setText("\u0421\u043d\u044f\u0442\u044c\u0441\u044f \u0441 \u041f\u041e\u0421\u0422\u0430 \u043e\u0445\u0440\u0430\u043d\u044b  ");
                        activity.soundPool.play(activity.armSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                        activity.armSwitch.setOnCheckedChangeListener(null);
                        activity.armSwitch.setChecked(true);
                        activity.armSwitch.setOnCheckedChangeListener(activity.switchLogAdapter);
                    } else {
                        // A message with neither CLIENT:ARM nor CLIENT:DISARM is only logged, and
                        // the progress bar is left as it is.
                        if (message.indexOf("CLIENT:DISARM") == -1) {
                            Log.d("Logs_ActiveVirtualMode", "BR_Active_Mode_S: ".concat(message));
                            return;
                        }
                        activity.soundPool.play(activity.disarmSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                        activity.armSwitch.setText("\u0417\u0430\u0441\u0442\u0443\u043f\u0438\u0442\u044c \u043d\u0430 \u041f\u041e\u0421\u0422 \u043e\u0445\u0440\u0430\u043d\u044b  ");
                        activity.armSwitch.setOnCheckedChangeListener(null);
                        activity.armSwitch.setChecked(false);
                        activity.armSwitch.setOnCheckedChangeListener(activity.switchLogAdapter);
                    }
                    // Reached after either an ARM or DISARM update; 4 hides the progress bar.
                    activity.progressBar.setVisibility(4);
                }
            }
        }
        return;
      }
    }
  }
}
