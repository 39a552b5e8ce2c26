/*
 * Turns status broadcasts into updates of the login screen. onReceive reads the "task" string
 * extra and checks it by substring against an ordered chain of markers, and the first marker found
 * wins. Each branch changes fields and static members of the MainLoginPwd screen it was built
 * with: it hides the progress bar, re-enables and recolors the action button, shows toasts or
 * status text, plays sounds, restarts or stops the poll timer, writes the registeredUser and
 * TypeUser preferences, or opens ListingObjects. The flags pendingClose, isBusy, retryCount,
 * actionType and pollCounter carry state between broadcasts, so the reaction to one message
 * depends on the messages before it.
 */
package app.alarm.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.briterix.ps_gorizont.MainLoginPwd;
import com.briterix.ps_gorizont.R;

import Commands.Logger;
import network.ConnectionManager;

import java.net.Socket;
import java.util.Timer;

public final class LoginStatusReceiver extends BroadcastReceiver {
	/**
	 * Every branch dereferences this screen without a null check, so it must be non-null for as
	 * long as the receiver can fire.
	 */
	public final MainLoginPwd activity;
	/**
	 * Button text color used when MainLoginPwd.nightMode equals UI_MODE_NIGHT_NO.
	 */
	public final int colorOn;
	/**
	 * Button text color used for every other night-mode value, including undefined.
	 */
	public final int colorOff;

	/**
	 * Stores the references as given. The colors are already resolved color ints and go straight
	 * to setTextColor.
	 */
	public LoginStatusReceiver(MainLoginPwd activity, int colorOn, int colorOff) {
		this.activity = activity;
		this.colorOn = colorOn;
		this.colorOff = colorOff;
	}

	/**
	 * Because matching uses indexOf, a message that contains several markers is handled only by
	 * the earliest matching branch, so reordering the branches changes behavior. The CLIENT OK
	 * branch also tests pendingClose, and when that flag blocks it, the message falls through to
	 * the later checks.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		// A broadcast without a task string returns before logging, so a null extra never reaches
		// the indexOf checks.
		String strIntent = intent.getStringExtra("task");
		if (strIntent == null) return;
		Log.d("Logs_MainLoginPwd", "MainLoginPwd: " + strIntent);
		// Confirms that a request was sent. It resets the button with the red holo resource colors
		// rather than colorOn or colorOff. It also clears pendingClose, so a later CLIENT OK or
		// Connect message can open the object list again.
		if (strIntent.indexOf("SendRequest:OK") != -1) {
			// 8 is View.GONE, so the spinner also stops taking layout space; every branch uses the
			// same literal.
			activity.progressBar.setVisibility(8);
			MainLoginPwd.actionButton.setEnabled(true);
			if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO)
				MainLoginPwd.actionButton.setTextColor(activity.getResources().getColor(R.color.holo_red_light));
			else MainLoginPwd.actionButton.setTextColor(activity.getResources().getColor(R.color.holo_red_dark));
			activity.pendingClose = false;
			Toast toast = Toast.makeText(MainLoginPwd.appContext,
					"Сообщение успешно отправлено", Toast.LENGTH_SHORT);
			toast.show();
		} else if (strIntent.indexOf("sendConsultationPush") != -1) {
			activity.progressBar.setVisibility(8);
			MainLoginPwd.actionButton.setEnabled(true);
			if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO) {
				MainLoginPwd.actionButton.setTextColor(colorOn);
			} else {
				MainLoginPwd.actionButton.setTextColor(colorOff);
			}
			// Reads the socket from the ConnectionManager singleton. Dialog 11 opens only when the
			// screen's service is bound and a socket exists; otherwise a toast asks the user to
			// get access first.
			final Socket socket = ConnectionManager.getInstance().socket;
			if (activity.service.bound && socket != null) {
				activity.showDialog(11);
			} else {
				Toast toast = Toast.makeText(MainLoginPwd.appContext,
						"С начала получите доступ! Соединение с сервером отсутствует.", Toast.LENGTH_SHORT);
				toast.show();
			}
		} else if (strIntent.indexOf("PWD_NOT_FOUND") != -1) {
			activity.progressBar.setVisibility(8);
			MainLoginPwd.actionButton.setEnabled(true);
			if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO)
				MainLoginPwd.actionButton.setTextColor(colorOn);
			else MainLoginPwd.actionButton.setTextColor(colorOff);
			activity.pendingClose = false;
			activity.progressBar.setVisibility(8);
			// A cancelled java.util.Timer cannot schedule again, and a TimerTask cannot be
			// scheduled twice, so each restart builds a fresh Timer and UiTimerTask. The task
			// first runs at once and then every 2000 ms.
			if (activity.pollTimer != null) activity.pollTimer.cancel();
			activity.pollTimer = new Timer();
			activity.pollTask = new UiTimerTask(activity, 5);
			activity.pollTimer.schedule(activity.pollTask, 0, 2000);
			// Setting pollCounter to 0 keeps the CLIENT:ONLINE checks from announcing a result,
			// because their final messages require a positive counter.
			activity.pollCounter = 0;
			MainLoginPwd.actionButton.setEnabled(true);
			if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO)
				MainLoginPwd.actionButton.setTextColor(colorOn);
			else MainLoginPwd.actionButton.setTextColor(colorOff);
			// Plays soundId at full volume on both channels, with priority 0, no loop and normal
			// rate.
			activity.soundPool.play(activity.soundId, 1, 1, 0, 0, 1);
			Toast toast = Toast.makeText(MainLoginPwd.appContext,
					"Логин или Пароль\nНЕ НАЙДЕН!", Toast.LENGTH_SHORT);
			toast.show();
			// commit writes synchronously, so the false flag is stored before the registration
			// views appear. A later CLIENT OK sets it back to true.
			MainLoginPwd.isRegistered = false;
			SharedPreferences.Editor edit = activity.prefs.edit();
			edit.putBoolean("registeredUser", false);
			edit.commit();
			activity.registerRowOne.setVisibility(View.VISIBLE);
			activity.registerRowTwo.setVisibility(View.VISIBLE);
			activity.patronSwitch.setVisibility(View.VISIBLE);
			activity.mainPanel.setVisibility(View.INVISIBLE);
		} else if (strIntent.indexOf("PWD_NOT_CORRECT") != -1) {
			activity.progressBar.setVisibility(8);
			MainLoginPwd.actionButton.setEnabled(true);
			if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO)
				MainLoginPwd.actionButton.setTextColor(colorOn);
			else MainLoginPwd.actionButton.setTextColor(colorOff);
			activity.pendingClose = false;
			activity.progressBar.setVisibility(8);
			if (activity.pollTimer != null) activity.pollTimer.cancel();
			activity.pollTimer = new Timer();
			activity.pollTask = new UiTimerTask(activity, 5);
			activity.pollTimer.schedule(activity.pollTask, 0, 2000);
			activity.pollCounter = 0;
			MainLoginPwd.actionButton.setEnabled(true);
			if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO)
				MainLoginPwd.actionButton.setTextColor(colorOn);
			else MainLoginPwd.actionButton.setTextColor(colorOff);
			Toast toast = Toast.makeText(MainLoginPwd.appContext,
					"Логин или Пароль\nОШИБОЧНЫЙ!", Toast.LENGTH_SHORT);
			toast.show();
			MainLoginPwd.isRegistered = false;
			SharedPreferences.Editor edit = activity.prefs.edit();
			edit.putBoolean("registeredUser", false);
			edit.commit();
			activity.registerRowOne.setVisibility(View.VISIBLE);
			activity.registerRowTwo.setVisibility(View.VISIBLE);
			activity.patronSwitch.setVisibility(View.VISIBLE);
			activity.mainPanel.setVisibility(View.INVISIBLE);
			activity.soundPool.play(activity.soundId, 1, 1, 0, 0, 1);
		} else if (strIntent.indexOf("USER_DENIED") != -1) {
			activity.progressBar.setVisibility(8);
			MainLoginPwd.actionButton.setEnabled(true);
			if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO) {
				MainLoginPwd.actionButton.setTextColor(colorOn);
			} else {
				MainLoginPwd.actionButton.setTextColor(colorOff);
			}
			activity.pendingClose = false;
			activity.progressBar.setVisibility(8);
			if (activity.pollTimer != null) activity.pollTimer.cancel();
			activity.pollTimer = new Timer();
			activity.pollTask = new UiTimerTask(activity, 5);
			activity.pollTimer.schedule(activity.pollTask, 0, 2000);
			activity.pollCounter = 0;
			MainLoginPwd.actionButton.setEnabled(true);
			if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO) {
				MainLoginPwd.actionButton.setTextColor(colorOn);
			} else {
				MainLoginPwd.actionButton.setTextColor(colorOff);
			}
			Toast toast = Toast.makeText(MainLoginPwd.appContext,
					"Вы заблокированы!\nЖдем оплату за услуги охраны", Toast.LENGTH_SHORT);
			toast.show();
			activity.soundPool.play(activity.soundId, 1, 1, 0, 0, 1);
		} else if (strIntent.indexOf("USER_LOC_DENIED") != -1 || strIntent.indexOf("USER_LOC2_DENIED") != -1) {
			MainLoginPwd.getProgressBar(activity).setVisibility(8);
			MainLoginPwd.actionButton.setEnabled(true);
			if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO) {
				MainLoginPwd.actionButton.setTextColor(colorOn);
			} else {
				MainLoginPwd.actionButton.setTextColor(colorOff);
			}
			activity.isRecognizing = false;
			activity.pendingClose = false;
			MainLoginPwd.getProgressBar(activity).setVisibility(8);
			if (MainLoginPwd.getPollTimer(activity) != null) MainLoginPwd.getPollTimer(activity).cancel();
			MainLoginPwd.setPollTimer(activity, new Timer());
			MainLoginPwd.setPollTask(activity, new UiTimerTask(activity, 5));
			MainLoginPwd.getPollTimer(activity).schedule(MainLoginPwd.getPollTask(activity), 0, 2000);
			MainLoginPwd.setPollCounter(activity, 0);
			MainLoginPwd.actionButton.setEnabled(true);
			if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO) {
				MainLoginPwd.actionButton.setTextColor(colorOn);
			} else {
				MainLoginPwd.actionButton.setTextColor(colorOff);
			}
			if (strIntent.indexOf("USER_LOC_DENIED") != -1) {
				activity.statusText.setText("Геолакация отключена!\nРабота с объектами невозможна");
				activity.soundPool.play(activity.soundId, 1, 1, 0, 0, 1);
			} else {
				activity.statusText.setText("Вы находитесь далеко от объекта!\nРабота с данным объектом невозможна");
				activity.playRawSound("locblockig");
			}
		} else if (strIntent.indexOf("USER_BLOCKED") != -1) {
			activity.progressBar.setVisibility(8);
			MainLoginPwd.actionButton.setEnabled(true);
			if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO) {
				MainLoginPwd.actionButton.setTextColor(colorOn);
			} else {
				MainLoginPwd.actionButton.setTextColor(colorOff);
			}
			activity.pendingClose = false;
			activity.progressBar.setVisibility(8);
			if (activity.pollTimer != null) activity.pollTimer.cancel();
			activity.pollTimer = new Timer();
			activity.pollTask = new UiTimerTask(activity, 5);
			activity.pollTimer.schedule(activity.pollTask, 0, 2000);
			activity.pollCounter = 0;
			MainLoginPwd.actionButton.setEnabled(true);
			if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO) {
				MainLoginPwd.actionButton.setTextColor(colorOn);
			} else {
				MainLoginPwd.actionButton.setTextColor(colorOff);
			}
			Toast toast = Toast.makeText(MainLoginPwd.appContext,
					"Вы заблокированы!\nЖдем оплату за услуги связи", Toast.LENGTH_SHORT);
			toast.show();
			activity.soundPool.play(activity.soundId, 1, 1, 0, 0, 1);
		} else if (strIntent.indexOf("ID_NOT_CORRECT") != -1) {
			activity.progressBar.setVisibility(8);
			MainLoginPwd.actionButton.setEnabled(true);
			if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO) {
				MainLoginPwd.actionButton.setTextColor(colorOn);
			} else {
				MainLoginPwd.actionButton.setTextColor(colorOff);
			}
			activity.pendingClose = false;
			activity.progressBar.setVisibility(8);
			if (activity.pollTimer != null) activity.pollTimer.cancel();
			MainLoginPwd.actionButton.setEnabled(true);
			if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO) {
				MainLoginPwd.actionButton.setTextColor(colorOn);
			} else {
				MainLoginPwd.actionButton.setTextColor(colorOff);
			}
			Toast toast = Toast.makeText(MainLoginPwd.appContext,
					"Этот Логин уже используется на другом смартфоне!", Toast.LENGTH_SHORT);
			toast.show();
			MainLoginPwd.isRegistered = false;
			SharedPreferences.Editor edit = activity.prefs.edit();
			edit.putBoolean("registeredUser", false);
			edit.commit();
			activity.registerRowOne.setVisibility(View.VISIBLE);
			activity.registerRowTwo.setVisibility(View.VISIBLE);
			activity.patronSwitch.setVisibility(View.VISIBLE);
			activity.mainPanel.setVisibility(View.INVISIBLE);
			activity.soundPool.play(activity.soundId, 1, 1, 0, 0, 1);
		} else if (strIntent.indexOf("VersionCode_Less") != -1) {
			MainLoginPwd.getProgressBar(activity).setVisibility(8);
			MainLoginPwd.actionButton.setEnabled(true);
			if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO) {
				MainLoginPwd.actionButton.setTextColor(colorOn);
			} else {
				MainLoginPwd.actionButton.setTextColor(colorOff);
			}
			activity.pendingClose = false;
			MainLoginPwd.getProgressBar(activity).setVisibility(8);
			if (MainLoginPwd.getPollTimer(activity) != null) MainLoginPwd.getPollTimer(activity).cancel();
			MainLoginPwd.setPollTimer(activity, new Timer());
			MainLoginPwd.setPollTask(activity, new UiTimerTask(activity, 5));
			MainLoginPwd.getPollTimer(activity).schedule(MainLoginPwd.getPollTask(activity), 0, 2000);
			MainLoginPwd.setPollCounter(activity, 0);
			MainLoginPwd.actionButton.setEnabled(true);
			activity.showDialog(25);
		} else if (activity.pendingClose != true && strIntent.indexOf("CLIENT OK:") != -1) {
			activity.pendingClose = true;
			// The user type lies between the OK: colon and the next colon. For example, CLIENT
			// OK:abc:1 gives okIndex 7, beginIndex 10 and endIndex 13, and stores abc. Without a
			// second colon nothing is stored, but the login still counts as registered.
			int okIndex = strIntent.indexOf("OK:");
			int beginIndex = okIndex + 3;
			int endIndex = strIntent.indexOf(":", beginIndex);
			if (okIndex != -1 && endIndex != -1) {
				SharedPreferences.Editor edit = activity.prefs.edit();
				edit.putString("TypeUser", strIntent.substring(beginIndex, endIndex));
				edit.commit();
			}
			MainLoginPwd.isRegistered = true;
			SharedPreferences.Editor edit = activity.prefs.edit();
			edit.putBoolean("registeredUser", true);
			edit.commit();
			// If isBusy is false, polling stops and ListingObjects opens with request code 1. If
			// busy, pollCounter 1 and a retryCount of at least 1 arm the CLIENT:ONLINE checks
			// instead of leaving the screen.
			if (activity.isBusy == false) {
				MainLoginPwd.setPollCounter(activity, 0);
				MainLoginPwd.getProgressBar(activity).setVisibility(8);
				if (MainLoginPwd.getPollTimer(activity) != null) MainLoginPwd.getPollTimer(activity).cancel();
				Intent intentAction = new Intent("Intent.ACTION_MAIN");
				// The target class is resolved as the app package name plus .ListingObjects; the
				// result comes back to the screen under request code 1.
				intentAction.setComponent(new ComponentName(activity.getPackageName(), activity.getPackageName() + ".ListingObjects"));
				activity.startActivityForResult(intentAction, 1);
				MainLoginPwd.getProgressBar(activity).setVisibility(8);
			} else {
				// Only raises retryCount from 0 to 1, so an arm or disarm sequence already under
				// way keeps its stage.
				MainLoginPwd.setPollCounter(activity, 1);
				if (activity.retryCount == 0) activity.retryCount = 1;
			}
		} else if (strIntent.indexOf("CLIENT:ARM:END") != -1 || strIntent.indexOf("CLIENT:ARMED:END") != -1) {
			String vText;
			String infoObject = "ПОСТ: " + activity.lastObjectName;
			if (strIntent.indexOf("CLIENT:ARMED:END") != -1)
				vText = "\nуже пришёл на объект";
			else vText = "\nпришёл на объект";
			String finalText = Logger.concat(infoObject, vText);
			SpannableString stopwatchText = new SpannableString(finalText);
			stopwatchText.length();
			// The size and color spans run from infoObject.length() to that plus vText.length(),
			// which is the suffix alone as long as Logger.concat puts infoObject first. For
			// example, a 10-character infoObject with a 17-character suffix gets spans over 10 to
			// 27.
			stopwatchText.setSpan(new RelativeSizeSpan(2.0f), infoObject.length(),
					infoObject.length() + vText.length(), 0);
			if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO)
				stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_light)), infoObject.length(),
						infoObject.length() + vText.length(), 0);
			else stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_dark)), infoObject.length(),
					infoObject.length() + vText.length(), 0);
			activity.statusText.setText(stopwatchText);
			if (strIntent.indexOf("CLIENT:ARMED:END") != -1) {
				activity.playRawSound("wasarmed2");
			} else {
				activity.playRawSound("armed2");
			}
			// pollCounter 0 ends the announcement, so a later CLIENT:ONLINE will not repeat a
			// result.
			MainLoginPwd.setPollCounter(activity, 0);
		} else if (strIntent.indexOf("CLIENT:DISARM:END") != -1 || strIntent.indexOf("CLIENT:DISARMED:END") != -1) {
			String vText;
			String infoObject = "ПОСТ: " + activity.lastObjectName;
			if (strIntent.indexOf("CLIENT:DISARMED:END") != -1)
				vText = "\nуже ушёл с объекта";
			else vText = "\nушёл с объекта";
			String finalText = Logger.concat(infoObject, vText);
			SpannableString stopwatchText = new SpannableString(finalText);
			stopwatchText.length();
			stopwatchText.setSpan(new RelativeSizeSpan(2.0f), infoObject.length(),
					infoObject.length() + vText.length(), 0);
			if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO)
				stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_light)), infoObject.length(),
						infoObject.length() + vText.length(), 0);
			else stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_dark)), infoObject.length(),
					infoObject.length() + vText.length(), 0);
			activity.statusText.setText(stopwatchText);
			if (strIntent.indexOf("CLIENT:DISARMED:END") != -1) {
				activity.playRawSound("wasdisarmed2");
			} else {
				activity.playRawSound("disarmed2");
			}
			MainLoginPwd.setPollCounter(activity, 0);
		} else if (strIntent.indexOf("Disconnected") != -1) {
			// a disconnect needs no handling here
		} else {
			// Lost internet. Vibrates for 300 ms, resets the button to the red holo colors, shows
			// a long toast and cancels polling without restarting it. The same message is still
			// tested against Connect and CLIENT:ONLINE below.
			if (strIntent.indexOf("InternetIsLost") != -1) {
				activity.vibrator.vibrate(300);
				MainLoginPwd.setPollCounter(activity, 0);
				MainLoginPwd.actionButton.setEnabled(true);
				if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO)
					MainLoginPwd.actionButton.setTextColor(activity.getResources().getColor(R.color.holo_red_light));
				else MainLoginPwd.actionButton.setTextColor(activity.getResources().getColor(R.color.holo_red_dark));
				MainLoginPwd.getProgressBar(activity).setVisibility(8);
				Toast toast = Toast.makeText(MainLoginPwd.appContext,
						"Отсутствует Интернет!", Toast.LENGTH_LONG);
				toast.show();
				if (MainLoginPwd.getPollTimer(activity) != null) MainLoginPwd.getPollTimer(activity).cancel();
			}
			// Acts only while pendingClose is false. The match is case-sensitive on Connect, and
			// Disconnected was already caught above.
			if (false == activity.pendingClose && strIntent.indexOf("Connect") != -1) {
				// Not busy: hides the spinner, sets pendingClose so this runs once, stops polling
				// and opens ListingObjects with request code 1.
				if (activity.isBusy == false) {
					MainLoginPwd.getProgressBar(activity).setVisibility(8);
					activity.pendingClose = true;
					if (MainLoginPwd.getPollTimer(activity) != null) MainLoginPwd.getPollTimer(activity).cancel();
					MainLoginPwd.setPollCounter(activity, 0);
					Intent intentAction = new Intent("Intent.ACTION_MAIN");
					intentAction.setComponent(new ComponentName(activity.getPackageName(),
							activity.getPackageName() + ".ListingObjects"));
					activity.startActivityForResult(intentAction, 1);
				} else {
					// Busy: pollCounter 1 enables the CLIENT:ONLINE announcements. If retryCount
					// is still 0, it becomes 2 when isSpeaking was set (which also clears
					// isSpeaking), or 1 otherwise.
					MainLoginPwd.setPollCounter(activity, 1);
					if (activity.retryCount == 0) {
						if (activity.isSpeaking) {
							activity.retryCount = 2;
							activity.isSpeaking = false;
						} else activity.retryCount = 1;
					}
				}
			} else if (strIntent.indexOf("CLIENT:ONLINE") != -1) {
				if (activity.isBusy == true) {
					int status = 0;
					String stStr;
					// The status number sits after st: up to the next colon, so ...st:5:... gives
					// 5. A non-numeric value is logged and the rest of the broadcast is dropped.
					int startIndex = strIntent.indexOf("st:", 0);
					startIndex += 3;
					int endIndex = strIntent.indexOf(":", startIndex);
					stStr = strIntent.substring(startIndex, endIndex);
					try {
						status = Integer.parseInt(stStr);
					} catch (NumberFormatException e) {
						Logger.printError("Could not parse status ", e, System.out);
						return;
					}
					// objectIndex selects which bits are read. For any value other than 2, bit
					// 0x01 chooses the branch and bit 0x02 is the readiness test; for 2, those
					// roles move to 0x08 and 0x10. With status 5, bit 0x01 is set and 0x08 is
					// clear, so the two layouts take opposite branches.
					if (activity.objectIndex != 2) {
						// The ifs below run in order, each seeing the fields as earlier ifs left
						// them. actionType 0 leads to the arming texts and 1 to the disarming
						// ones. Every final announcement needs pollCounter above 0 and resets it
						// to 0, so it is shown once.
						if ((status & 1) != 0) {
							// Disarming was requested while the bit is set: retryCount moves from
							// 1 to 3, the in-progress text appears, and pollCounter 1 keeps the
							// later result announceable.
							if (activity.retryCount == 1 && activity.actionType == 1) {
								activity.retryCount = 3;
								activity.statusText.setText("Объект " + activity.lastObjectName +
										"\ncнимаем с охраны...");
								MainLoginPwd.setPollCounter(activity, 1);
							}
							// This receiver never assigns retryCount 10. Reaching it with
							// actionType 0 while the bit is set gives the armed-success message.
							if (activity.retryCount == 10 && activity.actionType == 0 && MainLoginPwd.getPollCounter(activity) > 0) {
								String infoObject = "Объект " + activity.lastObjectName;
								String finalText = Logger.concat(infoObject, "\nпоставился на охрану");
								SpannableString stopwatchText = new SpannableString(finalText);
								stopwatchText.length();
								stopwatchText.setSpan(new RelativeSizeSpan(2.0f), infoObject.length(),
										infoObject.length() + 21, 0);
								if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO)
									stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_light)), infoObject.length(),
											infoObject.length() + 21, 0);
								else stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_dark)), infoObject.length(),
										infoObject.length() + 21, 0);
								activity.statusText.setText(stopwatchText);
								activity.playRawSound("armed");
								MainLoginPwd.setPollCounter(activity, 0);
							}
							// A retryCount still at 1 with actionType 0 means arming was asked
							// while the bit was already set. That gives the already-armed text at
							// 1.5x size and the wasarm sound.
							if (activity.retryCount == 1 && activity.actionType == 0 && MainLoginPwd.getPollCounter(activity) > 0) {
								String infoObject = "Объект " + activity.lastObjectName;
								String vText = "\nуже был поставлен на охрану!";
								String finalText = Logger.concat(infoObject, vText);
								SpannableString stopwatchText = new SpannableString(finalText);
								stopwatchText.length();
								stopwatchText.setSpan(new RelativeSizeSpan(1.5f), infoObject.length(),
										infoObject.length() + vText.length(), 0);
								if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO)
									stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_light)), infoObject.length(),
											infoObject.length() + vText.length(), 0);
								else stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_dark)), infoObject.length(),
										infoObject.length() + vText.length(), 0);
								activity.statusText.setText(stopwatchText);
								activity.playRawSound("wasarm");
								MainLoginPwd.setPollCounter(activity, 0);
							}
						} else {
							// Bit clear and arming requested. If bit 0x02 is also clear,
							// retryCount goes to 2 with the in-progress text; if 0x02 is set, the
							// next check reports not ready instead, so the two cases exclude each
							// other.
							if (activity.retryCount == 1 && activity.actionType == 0 && (status & 2) == 0) {
								activity.retryCount = 2;
								activity.statusText.setText("Объект " + activity.lastObjectName +
										"\ncтавим на охрану...");
								MainLoginPwd.setPollCounter(activity, 1);
							}
							// The not-ready text uses 0.9x size and the black_holo color
							// regardless of night mode.
							if (activity.retryCount == 1 && activity.actionType == 0 && (status & 2) != 0 && MainLoginPwd.getPollCounter(activity) > 0) {
								String infoObject = "Объект " + activity.lastObjectName;
								String vText = "\nНЕ ГОТОВ поставиться на охрану!";
								String finalText = Logger.concat(infoObject, vText);
								SpannableString stopwatchText = new SpannableString(finalText);
								stopwatchText.length();
								stopwatchText.setSpan(new RelativeSizeSpan(0.9f), infoObject.length(),
										infoObject.length() + vText.length(), 0);
								stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.black_holo)), infoObject.length(),
										infoObject.length() + vText.length(), 0);
								activity.statusText.setText(stopwatchText);
								activity.playRawSound("zonesdamage");
								MainLoginPwd.setPollCounter(activity, 0);
							}
							// Disarm success mirrors the armed-success case but uses the full
							// vText length for the spans.
							if (activity.retryCount == 10 && activity.actionType == 1 && MainLoginPwd.getPollCounter(activity) > 0) {
								String infoObject = "Объект " + activity.lastObjectName;
								String vText = "\nснялся с охраны";
								String finalText = Logger.concat(infoObject, vText);
								SpannableString stopwatchText = new SpannableString(finalText);
								stopwatchText.length();
								stopwatchText.setSpan(new RelativeSizeSpan(2.0f), infoObject.length(),
										infoObject.length() + vText.length(), 0);
								if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO)
									stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_light)), infoObject.length(),
											infoObject.length() + vText.length(), 0);
								else stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_dark)), infoObject.length(),
										infoObject.length() + vText.length(), 0);
								activity.statusText.setText(stopwatchText);
								activity.playRawSound("disarmed");
								MainLoginPwd.setPollCounter(activity, 0);
							}
							// Disarming was asked while the bit was already clear, which gives the
							// already-disarmed text and the wasdisarm sound.
							if (activity.retryCount == 1 && activity.actionType == 1 && MainLoginPwd.getPollCounter(activity) > 0) {
								String infoObject = "Объект " + activity.lastObjectName;
								String vText = "\nуже был снят с охраны!";
								String finalText = Logger.concat(infoObject, vText);
								SpannableString stopwatchText = new SpannableString(finalText);
								stopwatchText.length();
								stopwatchText.setSpan(new RelativeSizeSpan(1.5f), infoObject.length(),
										infoObject.length() + vText.length(), 0);
								if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO)
									stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_light)), infoObject.length(),
											infoObject.length() + vText.length(), 0);
								else stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_dark)), infoObject.length(),
										infoObject.length() + vText.length(), 0);
								activity.statusText.setText(stopwatchText);
								activity.playRawSound("wasdisarm");
								MainLoginPwd.setPollCounter(activity, 0);
							}
						}
					} else {
						// Same sequence as above, with bit 0x08 in place of 0x01 and 0x10 in place
						// of 0x02. A change to one copy must be repeated in the other.
						if ((status & 0x08) != 0) {
							if (activity.retryCount == 1 && activity.actionType == 1) {
								activity.retryCount = 3;
								activity.statusText.setText("Объект " + activity.lastObjectName +
										"\ncнимаем с охраны...");
								MainLoginPwd.setPollCounter(activity, 1);
							}
							if (activity.retryCount == 10 && activity.actionType == 0 && MainLoginPwd.getPollCounter(activity) > 0) {
								String infoObject = "Объект " + activity.lastObjectName;
								String finalText = Logger.concat(infoObject, "\nпоставился на охрану");
								SpannableString stopwatchText = new SpannableString(finalText);
								stopwatchText.length();
								// 21 again equals the length of the armed-success suffix passed to
								// concat.
								stopwatchText.setSpan(new RelativeSizeSpan(2.0f), infoObject.length(),
										infoObject.length() + 21, 0);
								if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO)
									stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_light)), infoObject.length(),
											infoObject.length() + 21, 0);
								else stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_dark)), infoObject.length(),
										infoObject.length() + 21, 0);
								activity.statusText.setText(stopwatchText);
								activity.playRawSound("armed");
								MainLoginPwd.setPollCounter(activity, 0);
							}
							if (activity.retryCount == 1 && activity.actionType == 0 && MainLoginPwd.getPollCounter(activity) > 0) {
								String infoObject = "Объект " + activity.lastObjectName;
								String vText = "\nуже был поставлен на охрану!";
								String finalText = Logger.concat(infoObject, vText);
								SpannableString stopwatchText = new SpannableString(finalText);
								stopwatchText.length();
								stopwatchText.setSpan(new RelativeSizeSpan(1.5f), infoObject.length(),
										infoObject.length() + vText.length(), 0);
								if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO)
									stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_light)), infoObject.length(),
											infoObject.length() + vText.length(), 0);
								else stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_dark)), infoObject.length(),
										infoObject.length() + vText.length(), 0);
								activity.statusText.setText(stopwatchText);
								activity.playRawSound("wasarm");
								MainLoginPwd.setPollCounter(activity, 0);
							}
						} else {
							// With 0x10 clear, arming moves retryCount from 1 to 2; with 0x10 set,
							// the following check shows the not-ready text instead.
							if (activity.retryCount == 1 && activity.actionType == 0 && (status & 0x10) == 0) {
								activity.retryCount = 2;
								activity.statusText.setText("Объект " + activity.lastObjectName +
										"\ncтавим на охрану...");
								MainLoginPwd.setPollCounter(activity, 1);
							}
							if (activity.retryCount == 1 && activity.actionType == 0 && (status & 0x10) != 0 && MainLoginPwd.getPollCounter(activity) > 0) {
								String infoObject = "Объект " + activity.lastObjectName;
								String vText = "\nНЕ ГОТОВ поставиться на охрану!";
								String finalText = Logger.concat(infoObject, vText);
								SpannableString stopwatchText = new SpannableString(finalText);
								stopwatchText.length();
								stopwatchText.setSpan(new RelativeSizeSpan(0.9f), infoObject.length(),
										infoObject.length() + vText.length(), 0);
								stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.black_holo)), infoObject.length(),
										infoObject.length() + vText.length(), 0);
								activity.statusText.setText(stopwatchText);
								activity.playRawSound("zonesdamage");
								MainLoginPwd.setPollCounter(activity, 0);
							}
							// Disarm success for this layout still requires the retryCount 10
							// stage and a positive pollCounter.
							if (activity.retryCount == 10 && activity.actionType == 1 && MainLoginPwd.getPollCounter(activity) > 0) {
								String infoObject = "Объект " + activity.lastObjectName;
								String vText = "\nснялся с охраны";
								String finalText = Logger.concat(infoObject, vText);
								SpannableString stopwatchText = new SpannableString(finalText);
								stopwatchText.length();
								stopwatchText.setSpan(new RelativeSizeSpan(2.0f), infoObject.length(),
										infoObject.length() + vText.length(), 0);
								if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO)
									stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_light)), infoObject.length(),
											infoObject.length() + vText.length(), 0);
								else stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_dark)), infoObject.length(),
										infoObject.length() + vText.length(), 0);
								activity.statusText.setText(stopwatchText);
								activity.playRawSound("disarmed");
								MainLoginPwd.setPollCounter(activity, 0);
							}
							// Already-disarmed case for this layout; it resets pollCounter like
							// every other final message.
							if (activity.retryCount == 1 && activity.actionType == 1 && MainLoginPwd.getPollCounter(activity) > 0) {
								String infoObject = "Объект " + activity.lastObjectName;
								String vText = "\nуже был снят с охраны!";
								String finalText = Logger.concat(infoObject, vText);
								SpannableString stopwatchText = new SpannableString(finalText);
								stopwatchText.length();
								stopwatchText.setSpan(new RelativeSizeSpan(1.5f), infoObject.length(),
										infoObject.length() + vText.length(), 0);
								if (MainLoginPwd.nightMode == Configuration.UI_MODE_NIGHT_NO)
									stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_light)), infoObject.length(),
											infoObject.length() + vText.length(), 0);
								else stopwatchText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red_dark)), infoObject.length(),
										infoObject.length() + vText.length(), 0);
								activity.statusText.setText(stopwatchText);
								activity.playRawSound("wasdisarm");
								MainLoginPwd.setPollCounter(activity, 0);
							}
						}
					}
				}
			}
		}
	}
}
