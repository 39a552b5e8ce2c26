/*
 * Timer task that, each time it fires, posts a runnable chosen by kind to an activity's UI thread.
 * The activity must be of the type that kind expects, or the cast throws ClassCastException.
 */
package app.alarm.ui;

import android.app.Activity;

import com.briterix.ps_gorizont.AccessToObjects;
import com.briterix.ps_gorizont.ActiveVirtualMode;
import com.briterix.ps_gorizont.GoogleMaps;
import com.briterix.ps_gorizont.ListingEvents;
import com.briterix.ps_gorizont.ListingObjects;
import com.briterix.ps_gorizont.MainLoginPwd;
import com.briterix.ps_gorizont.Settings;
import com.briterix.ps_gorizont.Settings2;

import java.util.TimerTask;

import dispatch.UiTaskRunner;

public final class UiTimerTask extends TimerTask {
	public final int kind;
	public final Activity activity;
	public UiTimerTask(Activity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}
	@Override
	public final void run() {

		// Kinds 0 to 5 post UiTaskRunner codes 22 and 25 to 29; kind 6 posts TaskRunnable 0 for
		// Settings, and any other kind posts TaskRunnable 1 for Settings2.
		switch(kind) {
		case 0:
			((AccessToObjects) activity).runOnUiThread(new UiTaskRunner(22, this));
			return;
		case 1:
			((ActiveVirtualMode) activity).runOnUiThread(new UiTaskRunner(25, this));
			return;
		case 2:
			((GoogleMaps) activity).runOnUiThread(new UiTaskRunner(26, this));
			return;
		case 3:
			((ListingEvents) activity).runOnUiThread(new UiTaskRunner(27, this));
			return;
		case 4:
			((ListingObjects) activity).runOnUiThread(new UiTaskRunner(28, this));
			return;
		case 5:
			((MainLoginPwd) activity).runOnUiThread(new UiTaskRunner(29, this));
			return;
		case 6:
			((Settings) activity).runOnUiThread(new TaskRunnable(0, this));
			return;
		default:
			((Settings2) activity).runOnUiThread(new TaskRunnable(1, this));
		}
	}

}
