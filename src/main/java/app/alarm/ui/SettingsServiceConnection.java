/*
 * Links the Settings screen to PS_Service: on connect it casts the binder to ServiceBinder, stores
 * the service in a static field and sets dataLoaded.
 */
package app.alarm.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.briterix.ps_gorizont.Settings;

public final class SettingsServiceConnection implements ServiceConnection {
	@Override
	public final void	onServiceConnected(ComponentName className,	IBinder service) {
		Log.d("Logs_Settings", "Settings onServiceConnected");
		Settings.service = ((ServiceBinder) service).service;
		Settings.dataLoaded = true;
	}

	@Override
	public final	void	onServiceDisconnected(ComponentName className){
		Log.d("Logs_Settings", "Settings onServiceDisconnected");
		// Only the flag is cleared; Settings.service keeps its last reference.
		Settings.dataLoaded = false;
	}
}
