package receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.briterix.ps_gorizont.AccessToObjects;
import com.briterix.ps_gorizont.GoogleMaps;
import com.briterix.ps_gorizont.ListingEvents;
import com.briterix.ps_gorizont.Settings;
import com.briterix.ps_gorizont.Settings2;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.List;

import handlers.RetryHandler;
import maps.MarkerMap;
import markers.MarkerSpec;
import app.analytics.MessagingClient;

public final class StatusBroadcastReceiver extends BroadcastReceiver {
	public final int kind;
	public Object activity;

	public void registerConnectivityReceiver() {
		if (Log.isLoggable("FirebaseMessaging", Log.DEBUG) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.M &&
				Log.isLoggable("FirebaseMessaging", Log.DEBUG))) {
			Log.d("FirebaseMessaging", "Connectivity change received registered");
		}
		// The receiver stays registered until a connectivity change arrives while the client is
		// connected.
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		((FirebaseMessaging) ((MessagingClient) activity).firebaseMessaging).b.registerReceiver(this, intentFilter);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The type that activity is cast to depends on kind. Each kind must be paired with the
		// matching screen or client. The constructor shown sets kind 8, which falls to the default
		// branch.
		switch (kind) {
			case 0:
                ((RetryHandler) activity).retry();
				break;
			case 1:
                processTask1(intent);
                break;
			case 3:
                processTask3(intent);
                break;
			case 5:
				handleTask(context, intent);
				break;
			case 2:
				handleStatus(context, intent);
				break;
			case 6:
                processTask6(intent);
                break;
			case 7:
                processTask7(intent);
                break;
			case 4:
                processTask4(intent);
                break;
			default:
                processDefault();
                break;
		}
	}

	private void processTask1(Intent intent) {
		String strReceived = intent.getStringExtra("task");
		// A broadcast without a "task" extra is ignored.
		if (strReceived == null) {
			return;
		}
		// The checks below still run after finish(), so one message can trigger several of these
		// branches.
		if (strReceived.equals("END") || strReceived.equals("REFUSED") || strReceived.equals("CLOSE SOCKET")) {
			Toast.makeText(((AccessToObjects)activity).getBaseContext(),
					"\u0421\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0435 \u0437\u0430\u043a\u0440\u044b\u0442\u043e \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u043c!",
					Toast.LENGTH_LONG).show();
			// The caller receives "CLOSE SOCKET" under "name" as the result extra.
			intent.putExtra("name", "CLOSE SOCKET");
			((AccessToObjects)activity).setResult(Activity.RESULT_OK, intent);
			((AccessToObjects)activity).finish();
		}
		if (strReceived.indexOf("S:Connecting") != -1) {
			((AccessToObjects)activity).refreshPending = true;
			((AccessToObjects)activity).loadingEvents = true;
		}
		if (strReceived.indexOf("ANDROID_EVENT:") != -1) {
			((AccessToObjects)activity).refreshPending = true;
			if(strReceived.indexOf("ANDROID_EVENT:END") == -1) {
				// Each event runs from just after a ":Ev:" marker to the next ":Ev:", or to ":END"
				// for the last one. For example ":Ev:a:Ev:b:END" yields "a" and then "b". A final
				// event with no ":END" after it is dropped.
				int pos = strReceived.indexOf(":Ev:", 0);
				while(pos != -1) {
					int start = strReceived.indexOf(":Ev:", pos);
					start += 4;
					int end = strReceived.indexOf(":Ev:", start);
					if(end == -1)
						end = strReceived.indexOf(":END", start);
					if(start != -1 && end != -1) {
						((AccessToObjects)activity).eventItems.add(0, strReceived.substring(start, end));
					}
					pos = strReceived.indexOf(":Ev:", pos + 2);
				}
				((AccessToObjects)activity).eventAdapter.notifyDataSetInvalidated();

				// Update counters
				((AccessToObjects)activity).updateCounters();
			}
		}
		if (strReceived.indexOf("ANDROID_EVENTS:") != -1) {
			((AccessToObjects)activity).loadingBar.setVisibility(View.GONE);
			if(((AccessToObjects)activity).answerReceived) {
				((AccessToObjects)activity).answerReceived = false;
				((AccessToObjects)activity).loadingBar.setVisibility(View.VISIBLE);
			}
			((AccessToObjects)activity).listReady = true;
			((AccessToObjects)activity).refreshPending = true;
			((AccessToObjects)activity).lastServerAnswer = strReceived;
			// A full list replaces the current items and keeps server order, unlike the
			// single-event path above, which prepends.
			int pos = strReceived.indexOf(":Ev:", 0);
			((AccessToObjects)activity).eventItems.clear();
			while (pos != -1) {
				int start = strReceived.indexOf(":Ev:", pos);
				start += 4;
				int end = strReceived.indexOf(":Ev:", start);
				if(end == -1)
					end = strReceived.indexOf(":END", start);
				if(start != -1 && end != -1) {
					((AccessToObjects)activity).eventItems.add(strReceived.substring(start, end));
				}
	            pos = strReceived.indexOf(":Ev:", pos + 2);
			}
			((AccessToObjects)activity).eventAdapter.notifyDataSetInvalidated();
			// Update counters
			((AccessToObjects)activity).updateCounters();

			int PUSH_Count = ((AccessToObjects)activity).prefs.getInt ("PUSH_Count_" + ((AccessToObjects)activity).objectId, 0);
			int PUSH_Count_Badge = ((AccessToObjects)activity).prefs.getInt ("PUSH_Count_Badge_Notifications", 0);
			// This object's pending pushes are taken off the app-wide badge total and the result
			// is clamped at zero. For example, a badge of 7 with 3 for this object gives 4.
			PUSH_Count_Badge -= PUSH_Count;
			if(PUSH_Count_Badge < 0) PUSH_Count_Badge = 0;
			final Context thisContext = ((AccessToObjects)activity).appContext;
	        final PackageManager packageManager = thisContext.getPackageManager();
	        String intentClass = null;
	        final Intent mainIntent = new Intent(Intent.ACTION_MAIN);
	        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	        // The badge broadcast needs the launcher activity class of this package. If none
	        // resolves, no badge update is sent, but the counters below are still reset.
	        final List<ResolveInfo> appList = packageManager.queryIntentActivities(mainIntent, 0);
	        final int appListSize = appList.size();
	        for (int i = 0; i < appListSize; i++) {
	            final ResolveInfo resolveInfo = appList.get(i);
	            String packageName = resolveInfo.activityInfo.applicationInfo.packageName;
	            if (packageName.equalsIgnoreCase(thisContext.getPackageName())) {
	                intentClass = resolveInfo.activityInfo.name;
	                break;
	            }
	        }
	        if (intentClass != null) {
	            final Intent intent1 = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
	            intent1.putExtra("badge_count", PUSH_Count_Badge);
	            intent1.putExtra("badge_count_package_name", thisContext.getPackageName());
	            intent1.putExtra("badge_count_class_name", intentClass);
	            thisContext.sendBroadcast(intent1);
	        }
			// The per-object counters reset to zero here, once their count has been taken off the
			// badge. Doing it in this order keeps the stored badge total matching the remaining
			// objects.
			SharedPreferences.Editor editor = ((AccessToObjects)activity).prefs.edit();
	        editor.putInt ("PUSH_Count_" + ((AccessToObjects)activity).objectId, 0);
	        editor.putInt ("PUSH_Alarms_" + ((AccessToObjects)activity).objectId, 0);
	        editor.putInt ("PUSH_Damages_" + ((AccessToObjects)activity).objectId, 0);
	        editor.putInt ("PUSH_Armings_" + ((AccessToObjects)activity).objectId, 0);
	        editor.putInt ("PUSH_Bells_" + ((AccessToObjects)activity).objectId, 0);
	        editor.putInt("PUSH_Count_Badge_Notifications", PUSH_Count_Badge);
	        editor.commit();
		}
		// The refresh timer is cancelled before the screen finishes so it stops firing.
		if (strReceived.indexOf("ANDROID_PWD:OK") != -1) {
			if(((AccessToObjects)activity).refreshTimer != null) {
				((AccessToObjects)activity).refreshTimer.cancel();
			}
			intent.putExtra("name", strReceived);
			((AccessToObjects)activity).setResult(Activity.RESULT_OK, intent);
			((AccessToObjects)activity).finish();
		}
		Log.d("Logs_AccessToObjects", "BR_PWD2_S: " + strReceived);
	}

	private void processTask3(Intent intent) {
		String strReceived = intent.getStringExtra("task");
		if(strReceived.equals("END") || strReceived.equals("REFUSED") || strReceived.equals("CLOSE SOCKET")) {
			if(((GoogleMaps)activity).refreshTimer != null) {
				((GoogleMaps)activity).refreshTimer.cancel();
			}
			((GoogleMaps)activity).tracking = false;
			intent.putExtra("name", "CLOSE SOCKET");
			((GoogleMaps)activity).finish();
		}
		if(strReceived.indexOf("S:Connecting") != -1) {
			((GoogleMaps)activity).tracking = true;
		}
		if(strReceived.indexOf("Location") != -1) {
			((GoogleMaps)activity).tracking = true;
			int valFrom, valTo;
			// The expected layout is "Location:<lat>:Lng:<lng>:Time:<t>:". The offsets 9, 5 and 6
			// are the lengths of "Location:", ":Lng:" and ":Time:". A field that fails to parse
			// stays 0.
			int start = strReceived.indexOf("Location:", 0);
			int end = strReceived.indexOf(":Lng:", start);
			double latitude = 0.0f;
			try {
				latitude = Double.parseDouble(strReceived.substring(start + 9, end));
			} catch(NumberFormatException e) {
				System.out.println("Could not parse GPS Status" + e);
			}
			start = strReceived.indexOf(":Time:", 0);
			double longitude = 0.0f;
			try {
				longitude = Double.parseDouble(strReceived.substring(end + 5, start));
			} catch(NumberFormatException e) {
				System.out.println("Could not parse GPS Status" + e);
			}
			valFrom = start + 6;
			valTo = strReceived.indexOf(":", valFrom);
			int time = 0;
			try {
				time = Integer.parseInt(strReceived.substring(valFrom, valTo));
			} catch(NumberFormatException e) {
				System.out.println("Could not parse GPS Status" + e);
			}
			String text = " ";
			// A time of 0 or less takes the else branch. 65535 has its own text. Below 60 the
			// value is shown as is. From 60 up it is integer-divided by 60, so 125 shows 2.
			if(time > 0) {
				if(time == 65535)
					text = "\u0421\u0432\u044f\u0437\u044c \u043f\u043e\u0442\u0435\u0440\u044f\u043d\u0430!";
				else {
					if(time < 60) {
						text = "C\u0432\u044f\u0437\u044c \u0431\u044b\u043b\u0430 " + String.valueOf(time) + " \u043c\u0438\u043d \u043d\u0430\u0437\u0430\u0434";
					} else {
						text = "C\u0432\u044f\u0437\u044c \u0431\u044b\u043b\u0430 " + String.valueOf(time / 60) + " \u0447\u0430\u0441 \u043d\u0430\u0437\u0430\u0434";
					}
				}
			} else {
				text = "\u0421\u0435\u0439\u0447\u0430\u0441";
			}
			MarkerMap aMap = ((GoogleMaps)activity).map;
			MarkerSpec markerOptions = new MarkerSpec();
			markerOptions.position = new LatLng(latitude, longitude);
			markerOptions.title = ((GoogleMaps)activity).objectLabel;
			markerOptions.snippet = text;
			markerOptions.icon = android.support.v4.media.session.a_2.c(0.0F);
			((GoogleMaps)activity).currentMarker = aMap.addMarker(markerOptions);
			((GoogleMaps)activity).currentMarker.showInfoWindow();
			((GoogleMaps)activity).resetPending = false;

			// The point list is ":GPS:<n>:" followed by ":P<i>:<label>:<lat>:<lng>:" for each i.
			// The labels, latitudes and longitudes arrays must hold at least n entries.
			start = strReceived.indexOf(":GPS:", 0);
			end = strReceived.indexOf(":", start + 5);
			if(start > 0) {
				try {
					((GoogleMaps)activity).maxIndex = Integer.parseInt(strReceived.substring(start + 5, end));
				} catch(NumberFormatException e) {
					System.out.println("Could not parse GPS points" + e);
				}
				int i = 0;
				while(i < ((GoogleMaps)activity).maxIndex) {
					String svalue = ":P" + String.valueOf(i) + ":";
					// Each search starts where the previous point ended, so points must arrive in
					// ascending order. A marker that is not found ends the loop.
					start = strReceived.indexOf(svalue, start);
					if(start > 0) {
						valFrom = strReceived.indexOf(":", start + 1) + 1;
						valTo = strReceived.indexOf(":", valFrom);
						((GoogleMaps)activity).labels[i] = strReceived.substring(valFrom, valTo);
						valFrom = valTo + 1;
						start = strReceived.indexOf(":", valFrom);
						try {
							((GoogleMaps)activity).latitudes[i] = Double.parseDouble(strReceived.substring(valFrom, start));
						} catch(NumberFormatException e) {
							System.out.println("Could not parse GPS Latitude" + e);
							((GoogleMaps)activity).latitudes[i] = 0.0f;
						}
						valFrom = start + 1;
						valTo = strReceived.indexOf(":", valFrom);
						try {
							((GoogleMaps)activity).longitudes[i] = Double.parseDouble(strReceived.substring(valFrom, valTo));
						} catch(NumberFormatException e) {
							System.out.println("Could not parse GPS Latitude" + e);
							((GoogleMaps)activity).longitudes[i] = 0.0f;
						}
						i++;
						((GoogleMaps)activity).progressBar.setVisibility(View.VISIBLE);
					} else {
						i = ((GoogleMaps)activity).maxIndex;
					}
				}
				((GoogleMaps)activity).progressBar.setMax(i);
			}
		}
		Log.d("Logs_GoogleMaps","GM_S: " + strReceived);
	}

	private void processTask6(Intent intent) {
		String strReceived = intent.getStringExtra("task");
		if(strReceived.equals("END") || strReceived.equals("REFUSED") || strReceived.equals("CLOSE SOCKET")) {
			if(((Settings)activity).refreshTimer != null) {
				((Settings)activity).refreshTimer.cancel();
			}
			((Settings)activity).initialized = false;
			intent.putExtra("name", "CLOSE SOCKET");
			((Settings)activity).finish();
		}
		if(strReceived.contains("S:Connecting")) {
			((Settings)activity).initialized = true;
		}
		if(strReceived.contains("SetFunc")) {
			Settings.setFuncHandler.handle(strReceived);
		}
		if(strReceived.contains("PermissionFunc")) {
			((Settings)activity).initialized = true;
			((Settings)activity).progressBar.setVisibility(View.GONE);
			// The permission handler runs once and then clears the flag. It runs again only after
			// the flag is set back to true.
			if(Settings.defaultFlag) {
				Settings.defaultFlag = false;
				Settings.permissionHandler.handle(strReceived);
			}
		}
		if(strReceived.contains("settingsGet")) {
			((Settings)activity).initialized = true;
			Settings.flag = false;
			// Identical settings text is handled only once. A repeat of the last string is ignored
			// until different text arrives.
			if(!((Settings)activity).pendingText.equals(strReceived)) {
				Settings.settingsHandler.handle(strReceived);
				((Settings)activity).pendingText = strReceived;
			}
		}
		Log.d("Logs_Settings", "Settings: " + strReceived);
	}

	private void processTask7(Intent intent) {
		String strReceived = intent.getStringExtra("task");
		if(strReceived.equals("END") || strReceived.equals("REFUSED") || strReceived.equals("CLOSE SOCKET")) {
			Toast.makeText(((Settings2)activity).rootView.getContext(),
					"\u0421\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0435 \u0437\u0430\u043a\u0440\u044b\u0442\u043e \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u043c!",
					Toast.LENGTH_LONG).show();
			intent.putExtra("name", "CLOSE SOCKET");
			((Settings2)activity).setResult(Activity.RESULT_OK, intent);
			((Settings2)activity).finish();
		}
		if(strReceived.indexOf("S:Connecting") != -1) {
			((Settings2)activity).connected = true;
		}
		Log.d("Logs_Settings","GM_S: " + strReceived);
	}

	private void processTask4(Intent intent) {
		String strReceived = intent.getStringExtra("task");
		// Any text containing "Connect", "S:Connecting" included, takes this branch, so the
		// closing checks are reached only for other messages.
		int start = strReceived.indexOf("Connect");
		if(start != -1) {
			((ListingEvents)activity).active = true;
			Log.d("Logs_ListingEvents", "BR_MainActivity_S: " + strReceived);
			((ListingEvents)activity).infoView.setBackgroundColor(Color.rgb(31, 141, 193));
		} else {
			if(strReceived.equals("END") || strReceived.equals("REFUSED") || strReceived.equals("CLOSE SOCKET")) {
				intent.putExtra("name", "EXIT ACTIVE MODE");
				((ListingEvents)activity).setResult(Activity.RESULT_OK, intent);
				((ListingEvents)activity).finish();
			}
			Log.d("Logs_ListingEvents", "BR_MainActivity_S: " + strReceived);
		}
	}

	// Starts a background sync once connectivity is back, then unregisters itself
    private void processDefault() {
        MessagingClient gcmClient = (MessagingClient) activity;
        if (gcmClient != null && gcmClient.isConnected()) {
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)
                    || (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && Log.isLoggable("FirebaseMessaging", Log.DEBUG))) {
                Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
            }
            FirebaseMessaging.b((MessagingClient) activity, 0L);
            ((FirebaseMessaging) ((MessagingClient) activity).firebaseMessaging).b.unregisterReceiver(this);
            // With activity cleared, any later broadcast fails the null check above and does
            // nothing.
            activity = null;
        }
    }

	public StatusBroadcastReceiver(MessagingClient client) {
		this.kind = 8;
		this.activity = client;
	}
}
