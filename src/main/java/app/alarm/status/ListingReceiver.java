/*
 * Routes text messages that arrive by broadcast to one of seven handlers, picked by the kind given
 * at construction, and applies each message to the screen object held in activity. Every handler
 * reads the "task" string extra and reacts to markers such as END, REFUSED, CLOSE SOCKET or
 * S:Connecting. It writes into public fields and views of that screen, or into static lists and
 * holders of its class, and keeps no message state here. The largest handlers parse
 * colon-separated text by hand: handleTask rebuilds relay and counter menus and rewrites one row
 * string per object block, and handleStatus redraws switches, supply readings and zone icons of
 * the armed-mode screen. Some paths also write SharedPreferences, send a badge broadcast, hand
 * counter requests to an io scheduler or send a status request through the screen's service. Every
 * field access goes through a cast of activity, so a receiver must be created with the screen type
 * its kind expects.
 */
package app.alarm.status;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import com.briterix.ps_gorizont.ListingObjects;
import com.briterix.ps_gorizont.MainLoginPwd;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import app.alarm.ui.RelayItem;
import app.alarm.ui.MenuSection;
import app.alarm.ui.ObjectsCallback;
import app.http.PostRequest;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import com.briterix.ps_gorizont.AccessToObjects;
import com.briterix.ps_gorizont.ActiveMode;
import com.briterix.ps_gorizont.GoogleMaps;
import com.briterix.ps_gorizont.ListingEvents;
import com.briterix.ps_gorizont.PS_Service;
import com.briterix.ps_gorizont.R;
import com.briterix.ps_gorizont.Settings;
import com.briterix.ps_gorizont.Settings2;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.List;
import Commands.Logger;

// Receives server messages for each screen (by kind) and updates its views
public final class ListingReceiver extends BroadcastReceiver {
	/**
	 * Chooses the handler in onReceive. Only 1 to 7 have one, and any other value turns every
	 * broadcast into a no-op. The field is final, so a receiver serves one screen type for its
	 * whole life.
	 */
	public final int kind;
    /**
     * Must hold the screen that matches kind before any broadcast arrives. handleTask casts it and
     * dereferences it on every path past the missing-task check.
     */
    public Object activity;

	/**
	 * Stores the receiver kind and the target screen. Each kind casts activity to its own screen,
	 * so any other object throws ClassCastException on the first matching message.
	 */
	public ListingReceiver(int kind, Object activity) {
		super();
		this.kind = kind;
		this.activity = activity;	
	}

	/**
	 * Does nothing but dispatch. The handlers pull the "task" extra from the intent themselves, so
	 * a new message type only needs handling in the handler for the right kind.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		// The type that activity is cast to depends on kind. Each kind must be paired with the
		// matching screen.
		switch (kind) {
			// Kind 1 casts activity to AccessToObjects, 3 to GoogleMaps, 5 to ListingObjects, 2 to
			// ActiveMode, 6 to Settings, 7 to Settings2 and 4 to ListingEvents. The order of the
			// cases has no effect on which handler runs.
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
			// Kinds without a case drop every message without logging it.
			default:
                break;
		}
	}

	/**
	 * Handles the access screen. Its checks are separate ifs rather than an else chain, so a
	 * message holding several markers runs every matching branch in order. A branch that calls
	 * finish() does not stop the branches after it.
	 */
	private void processTask1(Intent intent) {
		String strReceived = intent.getStringExtra("task");
		// A broadcast without the extra returns before activity is cast, so nothing is logged for
		// it either.
		if (strReceived == null) {
			return;
		}
		// Close words count only as the whole message; the same words inside longer text do not
		// close the screen here. The screen returns RESULT_OK with the received intent as its
		// result data.
		if (strReceived.equals("END") || strReceived.equals("REFUSED") || strReceived.equals("CLOSE SOCKET")) {
			Toast.makeText(((AccessToObjects)activity).getBaseContext(),
					"\u0421\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0435 \u0437\u0430\u043a\u0440\u044b\u0442\u043e \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u043c!",
					Toast.LENGTH_LONG).show();
			// The broadcast intent itself becomes the result, so the caller gets name=CLOSE SOCKET
			// together with the original task extra.
			intent.putExtra("name", "CLOSE SOCKET");
			((AccessToObjects)activity).setResult(Activity.RESULT_OK, intent);
			((AccessToObjects)activity).finish();
		}
		// A connecting message raises both flags. Nothing in this receiver lowers isActivityStop
		// again.
		if (strReceived.indexOf("S:Connecting") != -1) {
			((AccessToObjects)activity).isGetRefresh = true;
			((AccessToObjects)activity).isActivityStop = true;
		}
		// Single-event pushes land here. A full list marked ANDROID_EVENTS: never does, because in
		// that marker an S sits between ANDROID_EVENT and the colon.
		if (strReceived.indexOf("ANDROID_EVENT:") != -1) {
			((AccessToObjects)activity).isGetRefresh = true;
			// ANDROID_EVENT:END carries no events. For it only isGetRefresh is set, and the list,
			// adapter and counters are left alone.
			if(strReceived.indexOf("ANDROID_EVENT:END") == -1) {
				// Extracts each text found between ":Ev:" markers. Trace with
				// "ANDROID_EVENT:1:Ev:A:Ev:B:END": the first pass reads from after the first
				// marker up to the next one, giving A. The second pass reads from after the marker
				// before B up to ":END", giving B. The third search finds no marker and the loop
				// ends.
				int pos = strReceived.indexOf(":Ev:", 0);
				while(pos != -1) {
					int start = strReceived.indexOf(":Ev:", pos);
					start += 4;
					// The last event has no marker after it, so its end falls back to ":END",
					// searched from the event start. An event with neither after it gets end -1
					// and is skipped by the check below.
					int end = strReceived.indexOf(":Ev:", start);
					if(end == -1)
						end = strReceived.indexOf(":END", start);
					// Events are inserted at index 0, so in the example the list gains B in front
					// of A. Both go ahead of every event already shown.
					if(start != -1 && end != -1) {
						((AccessToObjects)activity).ActList.add(0, strReceived.substring(start, end));
					}
					// Searching from pos + 2 starts inside the current marker, which skips it and
					// finds the next one. Searching from pos itself would return the same marker
					// again.
					pos = strReceived.indexOf(":Ev:", pos + 2);
				}
				((AccessToObjects)activity).sectorActivityAdapter.notifyDataSetInvalidated();

				// Update counters
				((AccessToObjects)activity).switchCountDefFnc();
			}
		}
		// A full event list replaces ActList, hides the progress bar and records the raw text in
		// lastServerAnswer. It then clears the stored unread counters of the object shown.
		if (strReceived.indexOf("ANDROID_EVENTS:") != -1) {
			((AccessToObjects)activity).commandContainer1Progress.setVisibility(View.GONE);
			// While isListActivated is set, the progress bar is shown again instead. The flag is
			// cleared here, so only this first list does that.
			if(((AccessToObjects)activity).isListActivated) {
				((AccessToObjects)activity).isListActivated = false;
				((AccessToObjects)activity).commandContainer1Progress.setVisibility(View.VISIBLE);
			}
			((AccessToObjects)activity).isGetEvents = true;
			((AccessToObjects)activity).isGetRefresh = true;
			((AccessToObjects)activity).lastServerAnswer = strReceived;
			// Same extraction as the single-event branch, but into a cleared ActList with add at
			// the end, so the events keep the order of the message.
			int pos = strReceived.indexOf(":Ev:", 0);
			((AccessToObjects)activity).ActList.clear();
			while (pos != -1) {
				int start = strReceived.indexOf(":Ev:", pos);
				start += 4;
				int end = strReceived.indexOf(":Ev:", start);
				if(end == -1)
					end = strReceived.indexOf(":END", start);
				if(start != -1 && end != -1) {
					((AccessToObjects)activity).ActList.add(strReceived.substring(start, end));
				}
	            pos = strReceived.indexOf(":Ev:", pos + 2);
			}
			((AccessToObjects)activity).sectorActivityAdapter.notifyDataSetInvalidated();
			// Update counters
			((AccessToObjects)activity).switchCountDefFnc();

			// The object's unread count, stored under PUSH_Count_ plus accessListenID, is
			// subtracted from the app-wide badge total, and the result is floored at 0. Example:
			// total 7 and count 3 give 4; total 2 and count 5 give -3, which is stored as 0.
			int PUSH_Count = ((AccessToObjects)activity).prefs.getInt ("PUSH_Count_" + ((AccessToObjects)activity).accessListenID, 0);
			int PUSH_Count_Badge = ((AccessToObjects)activity).prefs.getInt ("PUSH_Count_Badge_Notifications", 0);
			PUSH_Count_Badge -= PUSH_Count;
			if(PUSH_Count_Badge < 0) PUSH_Count_Badge = 0;
			// plugCtx supplies the package manager and the package name used to find this app's
			// launcher entry.
			final Context thisContext = ((AccessToObjects)activity).plugCtx;
	        final PackageManager packageManager = thisContext.getPackageManager();
	        String intentClass = null;
	        final Intent mainIntent = new Intent(Intent.ACTION_MAIN);
	        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	        // Lists every activity that answers MAIN with the LAUNCHER category. The loop keeps
	        // the class name of the first one whose package equals this app's package, compared
	        // ignoring case.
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
	        // With no launcher entry for this package, no badge broadcast is sent, but the
	        // counters below are still reset.
	        if (intentClass != null) {
	            // The new total goes out on a plain broadcast, with the count, the package and the
	            // launcher class as extras. Handling it is up to whatever receiver listens for
	            // that action.
	            final Intent intent1 = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
	            intent1.putExtra("badge_count", PUSH_Count_Badge);
	            intent1.putExtra("badge_count_package_name", thisContext.getPackageName());
	            intent1.putExtra("badge_count_class_name", intentClass);
	            thisContext.sendBroadcast(intent1);
	        }
			// Showing the list counts as reading it. The overall and per-kind unread counters of
			// this object are set to 0, and the reduced badge total is saved in the same edit.
			SharedPreferences.Editor editor = ((AccessToObjects)activity).prefs.edit();
	        editor.putInt ("PUSH_Count_" + ((AccessToObjects)activity).accessListenID, 0);
	        editor.putInt ("PUSH_Alarms_" + ((AccessToObjects)activity).accessListenID, 0);
	        editor.putInt ("PUSH_Damages_" + ((AccessToObjects)activity).accessListenID, 0);
	        editor.putInt ("PUSH_Armings_" + ((AccessToObjects)activity).accessListenID, 0);
	        editor.putInt ("PUSH_Bells_" + ((AccessToObjects)activity).accessListenID, 0);
	        editor.putInt("PUSH_Count_Badge_Notifications", PUSH_Count_Badge);
	        // commit() writes to storage before returning, not in the background.
	        editor.commit();
		}
		// An accepted password ends the screen and returns the whole server text under name, not
		// just the marker.
		if (strReceived.indexOf("ANDROID_PWD:OK") != -1) {
			// The refresh timer may not exist yet, hence the null check before cancel().
			if(((AccessToObjects)activity).waterRefreshAlarmTimer != null) {
				((AccessToObjects)activity).waterRefreshAlarmTimer.cancel();
			}
			intent.putExtra("name", strReceived);
			((AccessToObjects)activity).setResult(Activity.RESULT_OK, intent);
			((AccessToObjects)activity).finish();
		}
		// Every non-null message reaches this log, including ones that have just finished the
		// screen.
		Log.d("Logs_AccessToObjects", "BR_PWD2_S: " + strReceived);
	}

	/**
	 * Handles the map screen. Close words stop tracking and finish it, and a connecting message
	 * resumes tracking. Any text containing Location places a marker and may load a track for the
	 * seek bar.
	 */
	private void processTask3(Intent intent) {
		String strReceived = intent.getStringExtra("task");
		// Only exact close words apply. The refresh timer is cancelled when present, and tracking
		// is cleared before finish().
		if(strReceived.equals("END") || strReceived.equals("REFUSED") || strReceived.equals("CLOSE SOCKET")) {
			if(((GoogleMaps)activity).refreshTimer != null) {
				((GoogleMaps)activity).refreshTimer.cancel();
			}
			((GoogleMaps)activity).tracking = false;
			intent.putExtra("name", "CLOSE SOCKET");
			((GoogleMaps)activity).finish();
		}
		// Connecting only sets tracking; the map itself is not touched.
		if(strReceived.indexOf("S:Connecting") != -1) {
			((GoogleMaps)activity).tracking = true;
		}
		// The expected layout is "Location:<lat>:Lng:<lng>:Time:<t>:". Trace with
		// "Location:55.1:Lng:37.2:Time:5:": latitude is read from index 9 to ":Lng:" at 13, giving
		// 55.1. Longitude is read from 18 to ":Time:" at 22, giving 37.2. t is read from 28 to the
		// colon at 29, giving 5.
		if(strReceived.indexOf("Location") != -1) {
			((GoogleMaps)activity).tracking = true;
			int valFrom, valTo;
			int start = strReceived.indexOf("Location:", 0);
			int end = strReceived.indexOf(":Lng:", start);
			// A value that fails to parse stays 0.0 and the failure is printed to standard output,
			// so the marker may be placed at latitude or longitude 0.
			double latitude = 0.0f;
			try {
				// Only NumberFormatException is caught. If a marker is missing, indexOf returns -1
				// and substring throws an index exception instead.
				latitude = Double.parseDouble(strReceived.substring(start + 9, end));
			} catch(NumberFormatException e) {
				System.out.println("Could not parse GPS Status" + e);
			}
			// start is reused for the ":Time:" position, which bounds the longitude and gives the
			// start of t.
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
			// The snippet text depends on t. 0 or less selects one fixed text and 65535 another.
			// Values 1 to 59 select a text containing t itself. 60 or more select a text
			// containing t / 60 truncated, so 150 shows 2.
			String text = " ";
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
			// Every Location message adds a new marker titled with objectLabel. currentMarker is
			// pointed at it and its info window opened; markers added earlier are not removed
			// here.
			GoogleMap aMap = ((GoogleMaps)activity).map;
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(new LatLng(latitude, longitude));
			markerOptions.title(((GoogleMaps)activity).objectLabel);
			markerOptions.snippet(text);
			// Hue 0 selects the red default marker.
			markerOptions.icon(BitmapDescriptorFactory.defaultMarker(0.0F));
			((GoogleMaps)activity).currentMarker = aMap.addMarker(markerOptions);
			((GoogleMaps)activity).currentMarker.showInfoWindow();
			((GoogleMaps)activity).resetPending = false;

			// The optional track is ":GPS:<count>:" followed by points ":P0:<label>:<lat>:<lng>:",
			// ":P1:..." and so on. The count goes into maxIndex and each point into labels,
			// latitudes and longitudes at its index, so those arrays must hold at least maxIndex
			// entries.
			start = strReceived.indexOf(":GPS:", 0);
			end = strReceived.indexOf(":", start + 5);
			// The check is start > 0, so a ":GPS:" at the very first character is ignored like a
			// missing one.
			if(start > 0) {
				// If the count fails to parse, maxIndex keeps the value from the previous message
				// and the loop runs with that.
				try {
					((GoogleMaps)activity).maxIndex = Integer.parseInt(strReceived.substring(start + 5, end));
				} catch(NumberFormatException e) {
					System.out.println("Could not parse GPS points" + e);
				}
				int i = 0;
				// Points are searched in index order, each search starting where the previous
				// point ended, so they must appear as P0, P1 and so on in the text. The loop ends
				// either when every point is read or when one is missing, and in both cases i
				// equals maxIndex. setMax therefore gets maxIndex, or 0 when maxIndex is not
				// positive.
				while(i < ((GoogleMaps)activity).maxIndex) {
					// The colon after the number keeps ":P1:" from matching ":P10:".
					String svalue = ":P" + String.valueOf(i) + ":";
					start = strReceived.indexOf(svalue, start);
					if(start > 0) {
						// valFrom lands after the colon that ends the ":Pi:" tag. Trace with
						// ":P0:A:55.1:37.2:": the label is A, the latitude 55.1 and the longitude
						// 37.2. A number that fails to parse stores 0 for that point.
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
						// The seek bar is made visible as soon as one point has been read.
						i++;
						((GoogleMaps)activity).seekBar.setVisibility(View.VISIBLE);
					} else {
						// A missing point ends the loop, and points after it are not read even if
						// present.
						i = ((GoogleMaps)activity).maxIndex;
					}
				}
				((GoogleMaps)activity).seekBar.setMax(i);
			}
		}
		// Logged for every message, after all branches have run.
		Log.d("Logs_GoogleMaps","GM_S: " + strReceived);
	}

	/**
	 * Handles the first settings screen. Raw server text goes to static holders of Settings
	 * through setValue, and the screen's own fields track whether a connection is initialised.
	 */
	private void processTask6(Intent intent) {
		String strReceived = intent.getStringExtra("task");
		// Exact close words cancel the refresh timer if there is one, mark the screen
		// uninitialised and finish it.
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
		// Any text containing SetFunc goes to pendingData unchanged.
		if(strReceived.contains("SetFunc")) {
			Settings.pendingData.setValue(strReceived);
		}
		// Every PermissionFunc message marks the screen initialised and hides its progress bar.
		if(strReceived.contains("PermissionFunc")) {
			((Settings)activity).initialized = true;
			((Settings)activity).progressBar.setVisibility(View.GONE);
			// titleData receives only the first such message after defaultFlag is raised, because
			// the flag is cleared before the value is passed on.
			if(Settings.defaultFlag) {
				Settings.defaultFlag = false;
				Settings.titleData.setValue(strReceived);
			}
		}
		// settingsGet marks the screen initialised and clears Settings.flag each time.
		if(strReceived.contains("settingsGet")) {
			((Settings)activity).initialized = true;
			Settings.flag = false;
			// Identical consecutive texts are dropped. subtitleData only gets a text that differs
			// from the last one stored in pendingText, which therefore must not be null.
			if(!((Settings)activity).pendingText.equals(strReceived)) {
				Settings.subtitleData.setValue(strReceived);
				((Settings)activity).pendingText = strReceived;
			}
		}
		// Every message is logged, even when no branch matched.
		Log.d("Logs_Settings", "Settings: " + strReceived);
	}

	/**
	 * Handles the second settings screen. It reacts only to closes and to connecting; every other
	 * message is just logged.
	 */
	private void processTask7(Intent intent) {
		String strReceived = intent.getStringExtra("task");
		// The toast uses the context of statusView. The screen then returns RESULT_OK with
		// name=CLOSE SOCKET and finishes.
		if(strReceived.equals("END") || strReceived.equals("REFUSED") || strReceived.equals("CLOSE SOCKET")) {
			Toast.makeText(((Settings2)activity).statusView.getContext(),
					"\u0421\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0435 \u0437\u0430\u043a\u0440\u044b\u0442\u043e \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u043c!",
					Toast.LENGTH_LONG).show();
			intent.putExtra("name", "CLOSE SOCKET");
			((Settings2)activity).setResult(Activity.RESULT_OK, intent);
			((Settings2)activity).finish();
		}
		// Connecting sets isCreated and nothing else.
		if(strReceived.indexOf("S:Connecting") != -1) {
			((Settings2)activity).isCreated = true;
		}
		Log.d("Logs_Settings","GM_S: " + strReceived);
	}

	/**
	 * Handles the events screen. Any text containing Connect marks it active and recolours
	 * infoView. Only texts without that substring are checked for close words, which end the
	 * screen with name=EXIT ACTIVE MODE.
	 */
	private void processTask4(Intent intent) {
		String strReceived = intent.getStringExtra("task");
		// The search is case-sensitive, so CONNECT in capitals does not match, while S:Connecting
		// does.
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
			// Both branches log the text under the same tag and prefix.
			Log.d("Logs_ListingEvents", "BR_MainActivity_S: " + strReceived);
		}
	}

    /**
     * Handles the object list screen. A text with S:CLIENT:MENU: first builds or refreshes the
     * menu of the open object. Then Disconnected, exact close words and CONNECT: are checked as
     * one else chain. Last, statusView is recoloured and the text logged, unless an earlier return
     * was taken.
     */
    private final void handleTask(Context context, Intent intent) {
        String s = intent.getStringExtra("task");
        // A missing extra returns before the cast, so no view is touched and nothing is logged.
        if (s == null) return;
        ListingObjects listingActivity = (ListingObjects) activity;
        // A menu message sets restartPending and the blue status background even when it belongs
        // to another object and nothing else is parsed.
        if (s.indexOf("S:CLIENT:MENU:") != -1) {
            listingActivity.restartPending = true;
            listingActivity.statusView.setBackgroundColor(Color.rgb(31, 141, 193));
            // The object number sits between ":Num:" and the next colon. When either is missing,
            // the number stays 0 and its text stays empty.
            int p0 = s.indexOf(":Num:");
            int p1 = s.indexOf(":", p0 + 5);
            String obj_Num_S = "";
            int obj_Num = 0;
            if (p0 != -1 && p1 != -1) {
                try {
                    obj_Num_S = s.substring(p0 + 5, p1);
                    obj_Num = Integer.parseInt(obj_Num_S);
                } catch (NumberFormatException numberFormatException) {
                    // A number that fails to parse keeps the text already read but leaves obj_Num
                    // at 0. It also sets isLoaded, so a later valid message rebuilds the menu.
                    System.out.println("Could not parse Object number" + numberFormatException);
                    ListingObjects.isLoaded = true;
                }
            }
            // Menu text applies only to the object whose code is held in
            // ListingObjects.numberCode. For any other object obj_Num is zeroed so nothing is
            // parsed, and isLoaded is set so the next matching message builds the menu from
            // scratch instead of patching it.
            if (!ListingObjects.numberCode.equals(obj_Num_S)) {
                obj_Num = 0;
                ListingObjects.isLoaded = true;
            }
            // Object number 0 is treated like no menu.
            if (obj_Num != 0) {
                // isLoaded chooses between a full rebuild of the sections here and the in-place
                // value update in the else branch.
                if (ListingObjects.isLoaded) {
                    // s contains the menu marker, so split returns at least one non-empty piece.
                    // The lists are therefore always cleared, and isLoaded dropped, before the
                    // rebuild.
                    String[] sss = s.split(":Sm:");
                    if (sss.length > 0) {
                        ListingObjects.isLoaded = false;
                        ListingObjects.menuItems.clear();
                        ListingObjects.menuSections.clear();
                    }
                    // parse Sm
                    int i;
                    // Piece 0 is the text before the first ":Sm:" and is skipped. Every later
                    // piece is one section, in server order, which fixes the section indices used
                    // by the update branch and by the stored relay labels.
                    for (i = 1; i < sss.length; i++) {
                        String s1 = sss[i];
                        // Tokens are split on single spaces. Token 0 is the section type and token
                        // 1 is not read.
                        String[] ss = s1.split(" ");
                        // Types 1 and 3 are relay sections and 2 and 4 are counter sections; any
                        // other type adds an empty section with a warning title.
                        switch (ss[0].trim()) {
                            case "1": // РЕЛЕ 1
                                listingActivity.loadingItem = new MenuSection();
                                listingActivity.loadingItem.setTitle("Реле управления");
                                // Each section gets its own list because MenuSection keeps the
                                // reference in items; reusing one list would make sections share
                                // their rows.
                                ListingObjects.menuItems = new ArrayList<>();
                                // Relay data comes in groups of four numbers starting at token 2.
                                // Trace with the piece "1 0 5 1 0 2 7 1 1 3": k=2 reads 5 1 0 2
                                // and k=6 reads 7 1 1 3, giving two items. k=10 fails the bound
                                // and the loop stops.
                                for (int k = 2; k < ss.length - 1; k = k + 4) {
                                    int N, A, V, G;
                                    try {
                                        N = Integer.parseInt(ss[k].trim());
                                        A = Integer.parseInt(ss[k + 1].trim());
                                        V = Integer.parseInt(ss[k + 2].trim());
                                        G = Integer.parseInt(ss[k + 3].trim());
                                    } catch (NumberFormatException numberFormatException) {
                                        System.out.println("Could not parse sub menu" + numberFormatException);
                                        // A bad number returns from the whole handler. This
                                        // section is not added, later sections are skipped and the
                                        // adapter is not told. isLoaded is already false, so the
                                        // next message takes the update branch.
                                        return;
                                    }
                                    // Each relay's label comes from preferences under
                                    // "Obj:<code>:menu:<section>:menuSub:<item>". Section and item
                                    // are the sizes of the two lists before this add, and an unset
                                    // label is empty.
                                    String s2 = ListingObjects.getPrefs(listingActivity).getString("Obj:" + ListingObjects.numberCode + ":menu:" + Integer.toString(ListingObjects.menuSections.size()) + ":menuSub:" + Integer.toString(ListingObjects.menuItems.size()), "");
                                    ListingObjects.menuItems.add(new RelayItem(N, A, V, G, s2));
                                }
                                listingActivity.loadingItem.items = ListingObjects.menuItems;
                                ListingObjects.menuSections.add(listingActivity.loadingItem);
                                break;
                            // Counter 1 carries two numbers, N in token 2 and E in token 3. It
                            // produces only a title with a computed rate, and its item list stays
                            // empty.
                            case "2": //СЧ1
                                listingActivity.loadingItem = new MenuSection();
                                ListingObjects.menuItems = new ArrayList<>();
                                // The counter type from preferences picks the title form. A type
                                // other than 1, 2 or 3 leaves the title unset.
                                int Counter1_Type_0 = ListingObjects.getPrefs(listingActivity).getInt("Counter1_Type_" + ListingObjects.numberCode, 0);
                                // 0-не задано, 1-Вода, 2-Эл-во, 3-Газ

                                int n = ListingObjects.getPrefs(listingActivity).getInt("Counter1_NumberImpuls_" + ListingObjects.numberCode, 0);
                                // The stored pulse setting indexes MainLoginPwd.frequencyValues.
                                // Values above 10 fall back to index 3, so that array must have at
                                // least 11 entries.
                                if (n > 10) n = 3;
                                listingActivity.volumeLeft = MainLoginPwd.frequencyValues[n].intValue();
                                try {
                                    int N = Integer.parseInt(ss[2].trim());
                                    int impuls = N;
                                    int E = Integer.parseInt(ss[3].trim());
                                    // Device type 4 folds E into the pulse count as N + 255 * E,
                                    // forces E to 255 so the first branch runs, and takes the
                                    // divisor from currentValues instead. Example: N 10 and E 2
                                    // give 520.
                                    if (ListingObjects.deviceType.equals("4")) {
                                        impuls = N + 255 * E;
                                        E = 255;
                                        listingActivity.volumeLeft = MainLoginPwd.currentValues[n].intValue();
                                    }
                                    // An E of 255 selects the pulse-based form for all three
                                    // types. In the other branch the water and gas forms are the
                                    // same, but the electricity form divides E instead of the
                                    // pulses.
                                    if (E == 255) {
                                        switch (Counter1_Type_0) {
                                            case 1:
                                                float f = impuls / listingActivity.volumeLeft;
                                                // String.format without a locale uses the device
                                                // default, so the decimal separator follows the
                                                // user's locale.
                                                listingActivity.loadingItem.setTitle("1-расход воды " + String.format("%.2f", f) + " м3/ч");
                                                break;
                                            case 2:
                                                // The electricity rate is pulses divided by (divisor
                                                // / 576 * 3). Example: divisor 1000 gives about
                                                // 5.208, and 520 pulses show 99.840. Device type 4
                                                // uses a different title text.
                                                float f2 = impuls / (listingActivity.volumeLeft / 576.0F * 3.0F);
                                                if (ListingObjects.deviceType.equals("4")) {
                                                    listingActivity.loadingItem.setTitle("\ud83d\udefa Разрядка LFP - " + String.format("%.3f", f2) + " кВт");
                                                } else {
                                                    listingActivity.loadingItem.setTitle("1-расход электр-ва " + String.format("%.3f", f2) + " кВт");
                                                }
                                                break;
                                            case 3:
                                                float f1 = impuls / listingActivity.volumeLeft;
                                                listingActivity.loadingItem.setTitle("1-расход газа " + String.format("%.2f", f1) + " м3/ч");
                                                break;
                                        }
                                    } else {
                                        switch (Counter1_Type_0) {
                                            case 1:
                                                float f = impuls / listingActivity.volumeLeft;
                                                listingActivity.loadingItem.setTitle("1-расход воды " + String.format("%.2f", f) + " м3/ч");
                                                break;
                                            case 2:
                                                // Here the electricity rate is E divided by (divisor
                                                // / 576 * 2 * 3). Example: divisor 1000 gives about
                                                // 10.417, and E 52 shows 4.992.
                                                float f2 = E / (listingActivity.volumeLeft / 576.0F * 2.0F * 3.0F);
                                                listingActivity.loadingItem.setTitle("1-Расход электр-ва " + String.format("%.3f", f2) + " кВт");
                                                break;
                                            case 3:
                                                float f1 = impuls / listingActivity.volumeLeft;
                                                listingActivity.loadingItem.setTitle("1-расход газа " + String.format("%.2f", f1) + " м3/ч");
                                                break;
                                        }
                                    }
                                } catch (NumberFormatException numberFormatException) {
                                    // A bad N or E sets a fallback title on loadingItem and
                                    // returns from the handler. loadingItem has not been added to
                                    // menuSections at that point.
                                    System.out.println("Could not parse power" + numberFormatException);
                                    listingActivity.loadingItem.setTitle("1-расход электр-ва ?? кВт");
                                    return;
                                }
                                // The counter section is added with an empty item list.
                                listingActivity.loadingItem.items = ListingObjects.menuItems;
                                ListingObjects.menuSections.add(listingActivity.loadingItem);
                                break;
                            // Same layout and label scheme as type 1, under a different title.
                            case "3": // РЕЛЕ 2
                                listingActivity.loadingItem = new MenuSection();
                                listingActivity.loadingItem.setTitle("Реле освещения");
                                ListingObjects.menuItems = new ArrayList<>();
                                for (int k = 2; k < ss.length - 1; k = k + 4) {
                                    int N, A, V, G;
                                    try {
                                        N = Integer.parseInt(ss[k].trim());
                                        A = Integer.parseInt(ss[k + 1].trim());
                                        V = Integer.parseInt(ss[k + 2].trim());
                                        G = Integer.parseInt(ss[k + 3].trim());
                                    } catch (NumberFormatException numberFormatException) {
                                        System.out.println("Could not parse sub menu" + numberFormatException);
                                        return;
                                    }
                                    String s2 = ListingObjects.getPrefs(listingActivity).getString("Obj:" + ListingObjects.numberCode + ":menu:" + Integer.toString(ListingObjects.menuSections.size()) + ":menuSub:" + Integer.toString(ListingObjects.menuItems.size()), "");
                                    ListingObjects.menuItems.add(new RelayItem(N, A, V, G, s2));
                                }
                                listingActivity.loadingItem.items = ListingObjects.menuItems;
                                ListingObjects.menuSections.add(listingActivity.loadingItem);
                                break;
                            // Counter 2 mirrors counter 1, with its own preference keys and with
                            // the divisor stored in counter2Impulses.
                            case "4": // СЧ2
                                listingActivity.loadingItem = new MenuSection();
                                ListingObjects.menuItems = new ArrayList<>();
                                // Values above 10 fall back to index 3 here too.
                                int n2 = ListingObjects.getPrefs(listingActivity).getInt("Counter2_NumberImpuls_" + ListingObjects.numberCode, 0);
                                if (n2 > 10) n2 = 3;
                                listingActivity.counter2Impulses = MainLoginPwd.frequencyValues[n2].intValue();
                                try {
                                    int N = Integer.parseInt(ss[2].trim());
                                    int impuls = N;
                                    int E = Integer.parseInt(ss[3].trim());
                                    int Counter2_Type_0 = ListingObjects.getPrefs(listingActivity).getInt("Counter2_Type_" + ListingObjects.numberCode, 0);
                                    // 0-не задан, 1-Вода, 2-Эл-во, 3-Газ
                                    if (ListingObjects.deviceType.equals("4")) {
                                        // Device type 4 folds E in the same way and switches the
                                        // divisor to currentValues[n2].
                                        impuls = N + 255 * E;
                                        E = 255;
                                        listingActivity.counter2Impulses = MainLoginPwd.currentValues[n2].intValue();
                                    }
                                    if (E == 255) {
                                        switch (Counter2_Type_0) {
                                            case 1:
                                                float f = impuls / listingActivity.counter2Impulses;
                                                listingActivity.loadingItem.setTitle("2-расход воды " + String.format("%.2f", f) + " м3/ч");
                                                break;
                                            case 2:
                                                float f1 = impuls / (listingActivity.counter2Impulses / 576.0F * 3.0F);
                                                if (ListingObjects.deviceType.equals("4")) {
                                                    listingActivity.loadingItem.setTitle("\ud83d\udd0c Зарядка LFP - " + String.format("%.3f", f1) + " кВт");
                                                } else {
                                                    listingActivity.loadingItem.setTitle("2-расход электр-ва " + String.format("%.3f", f1) + " кВт");
                                                }
                                                break;
                                            case 3:
                                                float f2 = impuls / listingActivity.counter2Impulses;
                                                listingActivity.loadingItem.setTitle("2-расход газа " + String.format("%.2f", f2) + " м3/ч");

                                                break;
                                        }
                                    } else {
                                        switch (Counter2_Type_0) {
                                            case 1:
                                                float f = impuls / listingActivity.counter2Impulses;
                                                listingActivity.loadingItem.setTitle("2-расход воды " + String.format("%.2f", f) + " м3/ч");
                                                break;
                                            case 2:
                                                float f1 = E / (listingActivity.counter2Impulses / 576.0F * 2.0F * 3.0F);
                                                listingActivity.loadingItem.setTitle("2-расход электр-ва " + String.format("%.3f", f1) + " кВт");
                                                break;
                                            case 3:
                                                float f2 = impuls / listingActivity.counter2Impulses;
                                                listingActivity.loadingItem.setTitle("2-расход газа " + String.format("%.2f", f2) + " м3/ч");
                                                break;
                                        }
                                    }
                                } catch (NumberFormatException numberFormatException) {
                                    System.out.println("Could not parse power" + numberFormatException);
                                    listingActivity.loadingItem.setTitle("2-расход электр-ва ?? кВт");
                                    return;
                                }
                                listingActivity.loadingItem.items = ListingObjects.menuItems;
                                ListingObjects.menuSections.add(listingActivity.loadingItem);
                                break;

                            // An unknown type still adds a section, so the sections after it keep
                            // the indices the update branch expects.
                            default:
                                listingActivity.loadingItem = new MenuSection();
                                listingActivity.loadingItem.setTitle("Секция меню не распозналась!");
                                ListingObjects.menuItems = new ArrayList<>();
                                listingActivity.loadingItem.items = ListingObjects.menuItems;
                                ListingObjects.menuSections.add(listingActivity.loadingItem);
                                break;
                        }
                    }

                    // The loop leaves i at sss.length, which is at least 1, so this block runs
                    // after every full build.
                    if (i > 0) {
                        //refresh Menu
                        ListingObjects.listAdapter.notifyDataSetChanged();
                        // The adapter is notified first, then updateListHeight runs, and the
                        // expanded groups below add to the height it left.
                        ListingObjects.updateListHeight(listingActivity);

                        // Storing the text lets the update branch skip an identical message.
                        listingActivity.pendingMessage = s;

                        // For each of the first three groups that is expanded, 70 dp per item is
                        // added to the list height. Example: group 0 with 3 items adds
                        // dpToPx(210). If group 1 with 2 items is also expanded, dpToPx(140) more
                        // is added to the same params.
                        if (ListingObjects.expandableListView.isGroupExpanded(0)) {
                            ViewGroup.LayoutParams layoutParams = ListingObjects.expandableListView.getLayoutParams();
                            int newHeight = layoutParams.height;
                            newHeight +=
                                    listingActivity.dpToPx(
                                            ((MenuSection) ListingObjects.menuSections.get(0)).items.size() * 70);
                            layoutParams.height = newHeight;
                            ListingObjects.expandableListView.setLayoutParams(layoutParams);
                            ListingObjects.expandableListView.requestLayout();
                        }
                        // Same addition for group 1; it reads the height already raised for group
                        // 0.
                        if (ListingObjects.expandableListView.isGroupExpanded(1)) {
                            ViewGroup.LayoutParams layoutParams = ListingObjects.expandableListView.getLayoutParams();
                            int newHeight = layoutParams.height;
                            newHeight +=
                                    listingActivity.dpToPx(
                                            ((MenuSection) ListingObjects.menuSections.get(1)).items.size() * 70);
                            layoutParams.height = newHeight;
                            ListingObjects.expandableListView.setLayoutParams(layoutParams);
                            ListingObjects.expandableListView.requestLayout();
                        }
                        // Same for group 2. Groups beyond the third get no extra height here.
                        if (ListingObjects.expandableListView.isGroupExpanded(2)) {
                            ViewGroup.LayoutParams layoutParams = ListingObjects.expandableListView.getLayoutParams();
                            int newHeight = layoutParams.height;
                            newHeight +=
                                    listingActivity.dpToPx(
                                            ((MenuSection) ListingObjects.menuSections.get(2)).items.size() * 70);
                            layoutParams.height = newHeight;
                            ListingObjects.expandableListView.setLayoutParams(layoutParams);
                            ListingObjects.expandableListView.requestLayout();
                        }
                    }
                } else {
                    // если такая строка в списке объектов пришла повторно, пропустить обновление
                    if (!listingActivity.pendingMessage.equals(s)) {
                        // pendingMessage is stored before parsing, so if parsing returns early,
                        // the same text arriving again is still skipped.
                        listingActivity.pendingMessage = s;

                        // The update walks the sections by position and assumes the server sends
                        // them in the order the full build saw. Section i - 1 and item n are
                        // looked up by index.
                        String[] sss = s.split(":Sm:");
                        // обновить значения подменю по всему проходу строки сервера подпунктов подменю
                        for (int i = 1; i < sss.length; i++) {
                            String s1 = sss[i];
                            String[] ss = s1.split(" ");
                            int k;
                            // Types without a case are skipped. The index still lines up, because
                            // the full build created a section for them too.
                            switch (ss[0].trim()) {
                                case "1": // РЕЛЕ 1
                                    // Only the third number of each group, V, is read, and it
                                    // overwrites value of the matching RelayItem. N, A, G and the
                                    // labels stay as built.
                                    Integer n = 0;
                                    for (k = 2; k < ss.length - 1; k = k + 4) {
                                        int V3;
                                        try {
                                            V3 = Integer.parseInt(ss[k + 2].trim());
                                        } catch (NumberFormatException numberFormatException) {
                                            System.out.println("Could not parse sub menu" + numberFormatException);
                                            // A bad value returns. Items before it keep their new
                                            // values, but the adapter is not notified.
                                            return;
                                        }
                                        (((RelayItem) ((MenuSection) ListingObjects.menuSections.get(i - 1)).items.get(n)))
                                                .value = (V3);
                                        n++;
                                    }
                                    break;

                                // Counter titles are recomputed with the divisor saved in
                                // volumeLeft at the last full build; the pulse setting is not read
                                // again here.
                                case "2": //СЧ1
                                    float f;
                                    try {
                                        int N = Integer.parseInt(ss[2].trim());
                                        int impuls = N;
                                        int E = Integer.parseInt(ss[3].trim());
                                        // The counter type is read from preferences each time, so
                                        // a type change shows on the next update.
                                        int Counter1_Type_0 = ListingObjects.getPrefs(listingActivity).getInt("Counter1_Type_" + ListingObjects.numberCode, 0);

                                        // 0-не задан, 1-Вода, 2-Эл-во, 3-Газ
                                        if (ListingObjects.deviceType.equals("4")) {
                                            // Device type 4 folds E in here too. The divisor stays
                                            // the one chosen at build time, which for that type
                                            // was already taken from currentValues.
                                            impuls = N + 255 * E;
                                            E = 255;
                                        }
                                        if (E == 255) {
                                            switch (Counter1_Type_0) {
                                                case 1:
                                                    f = impuls / listingActivity.volumeLeft;
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("1-расход воды " + String.format("%.2f", f) + " м3/ч");
                                                    break;
                                                case 2:
                                                    f = impuls / (listingActivity.volumeLeft / 576.0F * 3.0F);
                                                    if (ListingObjects.deviceType.equals("4")) {
                                                        (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("\ud83d\udefa Разрядка LFP - " + String.format("%.3f", f) + " кВт");
                                                    } else {
                                                        (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("1-расход электр-ва " + String.format("%.3f", f) + " кВт");
                                                    }
                                                    break;
                                                case 3:
                                                    f = impuls / listingActivity.volumeLeft;
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("1-расход газа " + String.format("%.2f", f) + " м3/ч");
                                                    break;
                                            }
                                        } else {
                                            switch (Counter1_Type_0) {
                                                case 1:
                                                    f = impuls / listingActivity.volumeLeft;
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("1-расход воды " + String.format("%.2f", f) + " м3/ч");
                                                    break;
                                                case 2:
                                                    f = E / (listingActivity.volumeLeft / 576.0F * 2.0F * 3.0F);
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("1-расход электр-ва " + String.format("%.3f", f) + " кВт");
                                                    break;
                                                case 3:
                                                    f = impuls / listingActivity.volumeLeft;
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("1-расход газа " + String.format("%.2f", f) + " м3/ч");
                                                    break;
                                            }
                                        }
                                    } catch (NumberFormatException numberFormatException) {
                                        // A bad number sets the fallback title directly on the
                                        // stored section and returns before the adapter is
                                        // notified.
                                        System.out.println("Could not parse power" + numberFormatException);
                                        (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("1-расход электр-ва ?? кВт");
                                        return;
                                    }
                                    break;

                                // Relay section 2 updates its values the same way as relay section
                                // 1.
                                case "3": // РЕЛЕ 2
                                    n = 0;
                                    for (k = 2; k < ss.length - 1; k = k + 4) {
                                        int V3;
                                        try {
                                            V3 = Integer.parseInt(ss[k + 2].trim());
                                        } catch (NumberFormatException numberFormatException) {
                                            System.out.println("Could not parse sub menu" + numberFormatException);
                                            return;
                                        }
                                        (((RelayItem) ((MenuSection) ListingObjects.menuSections.get(i - 1)).items.get(n)))
                                                .value = (V3);
                                        n++;
                                    }
                                    break;

                                // Counter 2 uses counter2Impulses from the last full build and the
                                // Counter2 type from preferences.
                                case "4": //СЧ2
                                    float f2;
                                    try {
                                        int N = Integer.parseInt(ss[2].trim());
                                        int impuls = N;
                                        int E = Integer.parseInt(ss[3].trim());
                                        int Counter2_Type_0 = ListingObjects.getPrefs(listingActivity).getInt("Counter2_Type_" + ListingObjects.numberCode, 0);
                                        // 0-не задан, 1-Вода, 2-Эл-во, 3-Газ
                                        if (ListingObjects.deviceType.equals("4")) {
                                            impuls = N + 255 * E;
                                            E = 255;
                                        }
                                        if (E == 255) {
                                            switch (Counter2_Type_0) {
                                                case 1:
                                                    f2 = impuls / listingActivity.counter2Impulses;
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("2-расход воды " + String.format("%.2f", f2) + " м3/ч");
                                                    break;
                                                case 2:
                                                    f2 = impuls / (listingActivity.counter2Impulses / 576.0F * 3.0F);
                                                    if (ListingObjects.deviceType.equals("4")) {
                                                        (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("\ud83d\udd0c Зарядка LFP - " + String.format("%.3f", f2) + " кВт");
                                                    } else {
                                                        (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("2-расход электр-ва " + String.format("%.3f", f2) + " кВт");
                                                    }
                                                    break;
                                                case 3:
                                                    f2 = impuls / listingActivity.counter2Impulses;
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("2-расход газа " + String.format("%.2f", f2) + " м3/ч");
                                                    break;
                                            }
                                        } else {
                                            switch (Counter2_Type_0) {
                                                case 1:
                                                    f2 = impuls / listingActivity.counter2Impulses;
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("2-расход воды " + String.format("%.2f", f2) + " м3/ч");
                                                    break;
                                                case 2:
                                                    f2 = E / (listingActivity.counter2Impulses / 576.0F * 2.0F * 3.0F);
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("2-расход электр-ва " + String.format("%.3f", f2) + " кВт");
                                                    break;
                                                case 3:
                                                    f2 = impuls / listingActivity.counter2Impulses;
                                                    (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("2-расход газа " + String.format("%.2f", f2) + " м3/ч");
                                                    break;
                                            }
                                        }
                                    } catch (NumberFormatException numberFormatException) {
                                        // On failure this section gets a shorter fallback title
                                        // than the one the full build sets.
                                        System.out.println("Could not parse power" + numberFormatException);
                                        (((MenuSection) ListingObjects.menuSections.get(i - 1))).setTitle("2-расход ?? ");
                                        return;
                                    }
                                    break;
                            }
                        }

                        //refresh Menu
                        ListingObjects.listAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // A disconnect only records connectionState 2 and returns, so the final recolour and log
        // are skipped.
        if (s.equals("Disconnected")) {
            listingActivity.connectionState = 2;
            return;
        } else if (s.equals("END") || s.equals("REFUSED") || s.equals("CLOSE SOCKET")) {
            // Exact close words show a toast, return RESULT_OK with name=EXIT and finish. The
            // return that follows also skips the final recolour.
            Toast.makeText(listingActivity.statusView.getContext(), "Соединение закрыто сервером!", Toast.LENGTH_LONG).show();
            intent.putExtra("name", "EXIT");
            listingActivity.setResult(Activity.RESULT_OK, intent);
            listingActivity.finish();
            return;
        } else if (s.indexOf("CONNECT:") != -1) {

            // CONNECT: anywhere in the text starts the object list update. restartPending is set
            // and the progress bar hidden.
            listingActivity.restartPending = true;
            ListingObjects.getProgressBar(listingActivity).setVisibility(View.GONE);
            listingActivity.statusView.setBackgroundColor(Color.rgb(31, 141, 193));

            // ObjList gathers the numbers of the objects in this message. It is a set, so a number
            // repeated in two blocks is kept once.
            HashSet<String> ObjList = new HashSet<>();
            // The badge total is rebuilt from scratch for each message by summing the stored
            // unread count of every block.
            int PUSH_Count_Badge_Notifications = 0;
            int Obj_Num_0 = 0;
            // selectedGroupId is reset here and counts blocks, so after the loop it holds how many
            // "Ch:" blocks the message listed.
            listingActivity.selectedGroupId = 0;
            // Each object block starts at "Ch:". The loop moves to the next block by searching
            // from where this one ends.
            int start = s.indexOf("Ch:", 0);
            while (start != -1) {
                // Set only inside the loop, so a message with no blocks leaves lastServerAnswer
                // and isListening unchanged.
                listingActivity.lastServerAnswer = s;
                listingActivity.isListening = false;
                listingActivity.selectedGroupId++;
                int p0 = s.indexOf("Ch:", start);
                // p01 is where the next block begins. Every field must start before it to count
                // for this block.
                int p01 = s.indexOf("Ch:", p0 + 3);
                if (p01 == -1) {
                    // Without a later block the limit becomes 1000000, so any field position below
                    // it passes. The next-block search from there returns -1 and ends the loop.
                    p01 = 1000000;
                }
                int p1 = s.indexOf(":", p0 + 3);
                String Obj_Num = "";
                // A block without a number followed by a colon is skipped, apart from the settings
                // made above.
                if (p0 != -1 && p1 != -1) {
                    //  Чтение номера объекта
                    try {
                        Obj_Num = s.substring(p0 + 3, p1);
                        Obj_Num_0 = Integer.parseInt(Obj_Num);
                    } catch (NumberFormatException numberFormatException) {
                        // A bad object number returns from the whole handler. Rows updated so far
                        // stay, but the stored object set, header text, badge and final recolour
                        // are skipped.
                        System.out.println("Could not parse Object number" + numberFormatException);
                        return;
                    }

                    //  Чтение числа PUSH уведомлений
                    PUSH_Count_Badge_Notifications = PUSH_Count_Badge_Notifications + ListingObjects.getPrefs(listingActivity).getInt("PUSH_Count_" + Obj_Num, 0);
                    ObjList.add(Obj_Num);

                    // позиция поиска сдвигается только за найденные поля
                    int pos = p1;
                    // Fields are searched from pos in a fixed order, and each counts only if it
                    // begins before p01. A missing field keeps its default and pos stays put, so
                    // the next field is searched from the same place.
                    p0 = s.indexOf("St:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    int St = 0;
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        //  Чтение Status
                        try {
                            St = Integer.parseInt(s.substring(p0 + 3, p1));
                        } catch (NumberFormatException numberFormatException) {

                            System.out.println("Could not parse Status" + numberFormatException);
                            // A bad status number returns, as a bad object number does.
                            return;
                        }
                        pos = p1;
                    }
                    //  Чтение строки состояния CТРОКА СОСТОЯНИЯ 1
                    p0 = s.indexOf("La:", pos);
                    // La, Ld and Lp are three text lines taken as they are. The text ends at the
                    // next colon, so none of them can contain one.
                    p1 = s.indexOf(":", p0 + 3);
                    String La = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        La = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение строки состояния CТРОКА СОСТОЯНИЯ 2
                    p0 = s.indexOf("Ld:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String Ld = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Ld = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение строки состояния CТРОКА СОСТОЯНИЯ 3
                    p0 = s.indexOf("Lp:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String Lp = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Lp = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение Gt
                    p0 = s.indexOf("Gt:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    // Gt defaults to "0", while the other text fields default to empty.
                    String Gt = "0";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Gt = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение Ed
                    p0 = s.indexOf("Ed:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String Ed = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Ed = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение Ty
                    p0 = s.indexOf("Ty:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String Ty = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Ty = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение Dd
                    p0 = s.indexOf("Dd:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String Dd = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Dd = s.substring(p0 + 3, p1);
                        pos = p1;
                    }

                    //  Чтение координат объекта
                    p0 = s.indexOf("Lat:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    // Coordinates count only if "Lat:" starts fewer than 20 characters after pos,
                    // so a Lat: belonging to a later part of the text is not taken. The Lng: that
                    // follows has no such distance limit.
                    if (p0 != -1 && p1 != -1 && p0 - pos < 20 && p0 < p01) {
                        String LatS = s.substring(p0 + 4, p1);
                        pos = p1;
                        p0 = s.indexOf("Lng:", p1);
                        p1 = s.indexOf(":", p0 + 4);
                        if (p0 != -1 && p1 != -1 && p0 < p01) {
                            String LngS = s.substring(p0 + 4, p1);
                            // Coordinates are stored only when both are non-empty. A bad number
                            // returns from the handler like the other parse failures.
                            if (LatS.length() > 0 && LngS.length() > 0) {
                                float Obj_Lat, Obj_Lng;
                                try {
                                    Obj_Lat = Float.valueOf(LatS);
                                    Obj_Lng = Float.valueOf(LngS);
                                } catch (NumberFormatException numberFormatException) {
                                    System.out.println("Could not parse Object number" + numberFormatException);
                                    return;
                                }
                                // They are saved per object as Obj_Lat:<num> and Obj_Lng:<num>,
                                // which the distance step below reads back.
                                SharedPreferences.Editor editor = ListingObjects.getPrefs(listingActivity).edit();
                                editor.putFloat("Obj_Lat:" + Obj_Num, Obj_Lat);
                                editor.putFloat("Obj_Lng:" + Obj_Num, Obj_Lng);
                                editor.commit();
                            }
                            pos = p1;
                        }
                    }

                    //  Чтение T1
                    p0 = s.indexOf("T1:", pos);
                    // These searches are plain substrings, so "T1:" also matches the end of
                    // "GT1:". T1 is searched before GT1 from the same pos, which keeps the two
                    // apart when both exist. If T1 is absent, the T1 search takes GT1's value.
                    p1 = s.indexOf(":", p0 + 3);
                    String T1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        T1 = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение T2
                    p0 = s.indexOf("T2:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String T2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        T2 = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение T3
                    p0 = s.indexOf("T3:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String T3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        T3 = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение T4
                    p0 = s.indexOf("T4:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String T4 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        T4 = s.substring(p0 + 3, p1);
                        pos = p1;
                    }

                    //  Чтение T5
                    p0 = s.indexOf("T5:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String T5 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        T5 = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение T6
                    p0 = s.indexOf("T6:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String T6 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        T6 = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение T7
                    p0 = s.indexOf("T7:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String T7 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        T7 = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение T8
                    p0 = s.indexOf("T8:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String T8 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        T8 = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение GT1
                    p0 = s.indexOf("GT1:", pos);
                    // The GT, TE, Tmin and Tmax groups follow in that order, eight fields each. A
                    // group that is absent leaves all eight of its fields empty.
                    p1 = s.indexOf(":", p0 + 4);
                    String GT1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GT1 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GT2
                    p0 = s.indexOf("GT2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GT2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GT2 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GT3
                    p0 = s.indexOf("GT3:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GT3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GT3 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GT4
                    p0 = s.indexOf("GT4:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GT4 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GT4 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GT5
                    p0 = s.indexOf("GT5:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GT5 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GT5 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GT6
                    p0 = s.indexOf("GT6:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GT6 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GT6 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GT7
                    p0 = s.indexOf("GT7:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GT7 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GT7 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GT8
                    p0 = s.indexOf("GT8:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GT8 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GT8 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TE1
                    p0 = s.indexOf("TE1:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TE1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TE1 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TE2
                    p0 = s.indexOf("TE2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TE2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TE2 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TE3
                    p0 = s.indexOf("TE3:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TE3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TE3 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TE4
                    p0 = s.indexOf("TE4:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TE4 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TE4 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TE5
                    p0 = s.indexOf("TE5:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TE5 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TE5 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TE6
                    p0 = s.indexOf("TE6:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TE6 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TE6 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TE7
                    p0 = s.indexOf("TE7:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TE7 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TE7 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TE8
                    p0 = s.indexOf("TE8:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TE8 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TE8 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение Tmin1
                    p0 = s.indexOf("Tmin1:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmin1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmin1 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmin2
                    p0 = s.indexOf("Tmin2:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmin2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmin2 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmin3
                    p0 = s.indexOf("Tmin3:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmin3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmin3 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmin4
                    p0 = s.indexOf("Tmin4:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmin4 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmin4 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmin5
                    p0 = s.indexOf("Tmin5:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmin5 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmin5 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmin6
                    p0 = s.indexOf("Tmin6:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmin6 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmin6 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmin7
                    p0 = s.indexOf("Tmin7:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmin7 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmin7 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmin8
                    p0 = s.indexOf("Tmin8:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmin8 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmin8 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmax1
                    p0 = s.indexOf("Tmax1:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmax1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmax1 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmax2
                    p0 = s.indexOf("Tmax2:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmax2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmax2 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmax3
                    p0 = s.indexOf("Tmax3:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmax3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmax3 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmax4
                    p0 = s.indexOf("Tmax4:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmax4 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmax4 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmax5
                    p0 = s.indexOf("Tmax5:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmax5 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmax5 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmax6
                    p0 = s.indexOf("Tmax6:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmax6 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmax6 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmax7
                    p0 = s.indexOf("Tmax7:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmax7 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmax7 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Tmax8
                    p0 = s.indexOf("Tmax8:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String Tmax8 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Tmax8 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }

                    //  Чтение IP-М
                    p0 = s.indexOf("IP_M:", pos);
                    // The two IP fields are copied as text; each ends at the next colon.
                    p1 = s.indexOf(":", p0 + 5);
                    String IPM = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        IPM = s.substring(p0 + 5, p1);
                        pos = p1;
                    }
                    //  Чтение IP-А
                    p0 = s.indexOf("IP_A:", pos);
                    p1 = s.indexOf(":", p0 + 5);
                    String IPA = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        IPA = s.substring(p0 + 5, p1);
                        pos = p1;
                    }

                    //  Чтение TR1
                    p0 = s.indexOf("TR1:", pos);
                    // Each of the four TR groups has a main value and the _T, _1, _2 and _3 parts,
                    // searched in that order. "TR1:" cannot match inside "TR1_T:" because the
                    // colon follows the digit directly.
                    p1 = s.indexOf(":", p0 + 4);
                    String TR1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR1 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TR1_T
                    p0 = s.indexOf("TR1_T:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR1_T = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR1_T = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR1_1
                    p0 = s.indexOf("TR1_1:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR1_1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR1_1 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR1_2
                    p0 = s.indexOf("TR1_2:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR1_2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR1_2 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR1_3
                    p0 = s.indexOf("TR1_3:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR1_3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR1_3 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }

                    //  Чтение TR2
                    p0 = s.indexOf("TR2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TR2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR2 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TR2_T
                    p0 = s.indexOf("TR2_T:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR2_T = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR2_T = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR2_1
                    p0 = s.indexOf("TR2_1:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR2_1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR2_1 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR2_2
                    p0 = s.indexOf("TR2_2:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR2_2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR2_2 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR2_3
                    p0 = s.indexOf("TR2_3:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR2_3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR2_3 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }

                    //  Чтение TR3
                    p0 = s.indexOf("TR3:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TR3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR3 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TR3_T
                    p0 = s.indexOf("TR3_T:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR3_T = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR3_T = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR3_1
                    p0 = s.indexOf("TR3_1:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR3_1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR3_1 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR3_2
                    p0 = s.indexOf("TR3_2:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR3_2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR3_2 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR3_3
                    p0 = s.indexOf("TR3_3:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR3_3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR3_3 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }

                    //  Чтение TR4
                    p0 = s.indexOf("TR4:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String TR4 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR4 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение TR4_T
                    p0 = s.indexOf("TR4_T:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR4_T = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR4_T = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR4_1
                    p0 = s.indexOf("TR4_1:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR4_1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR4_1 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR4_2
                    p0 = s.indexOf("TR4_2:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR4_2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR4_2 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение TR4_3
                    p0 = s.indexOf("TR4_3:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String TR4_3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        TR4_3 = s.substring(p0 + 6, p1);
                        pos = p1;
                    }

                    //  Чтение Air
                    p0 = s.indexOf("Air:", pos);
                    // Air, CO, Hu and HuE come next. "HuE:" does not contain "Hu:", so the two
                    // tags cannot be confused.
                    p1 = s.indexOf(":", p0 + 4);
                    String Air = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Air = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение CO
                    p0 = s.indexOf("CO:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String CO = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        CO = s.substring(p0 + 3, p1);
                        pos = p1;
                    }

                    //  Чтение Hu
                    p0 = s.indexOf("Hu:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String Hu = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Hu = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение HuE
                    p0 = s.indexOf("HuE:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String HuE = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        HuE = s.substring(p0 + 4, p1);
                        pos = p1;
                    }

                    //  Чтение PPM
                    p0 = s.indexOf(":PPM:", pos);
                    // PPM, RC, THU and RH are searched with a leading colon, so each tag must
                    // follow a colon. The value still starts right after the tag.
                    p1 = s.indexOf(":", p0 + 5);
                    String PPM = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        PPM = s.substring(p0 + 5, p1);
                        pos = p1;
                    }
                    //  Чтение RC
                    p0 = s.indexOf(":RC:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String RC = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        RC = s.substring(p0 + 4, p1);
                        pos = p1;
                    }

                    //  Чтение THU
                    p0 = s.indexOf(":THU:", pos);
                    p1 = s.indexOf(":", p0 + 5);
                    String THU = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        THU = s.substring(p0 + 5, p1);
                        pos = p1;
                    }
                    //  Чтение RH
                    p0 = s.indexOf(":RH:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String RH = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        RH = s.substring(p0 + 4, p1);
                        pos = p1;
                    }

                    //  Чтение CVal
                    p0 = s.indexOf("CVal:", pos);
                    // CVal, CTemp, Cmax, CmaxV, Cmin and CminV follow. "Cmax:" does not match
                    // inside "CmaxV:", since the V comes before the colon.
                    p1 = s.indexOf(":", p0 + 5);
                    String CVal = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        CVal = s.substring(p0 + 5, p1);
                        pos = p1;
                    }
                    //  Чтение CTemp
                    p0 = s.indexOf("CTemp:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String CTemp = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        CTemp = s.substring(p0 + 6, p1);
                        pos = p1;
                    }

                    //  Чтение Cmax
                    p0 = s.indexOf("Cmax:", pos);
                    p1 = s.indexOf(":", p0 + 5);
                    String Cmax = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Cmax = s.substring(p0 + 5, p1);
                        pos = p1;
                    }

                    //  Чтение CmaxV
                    p0 = s.indexOf("CmaxV:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String CmaxV = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        CmaxV = s.substring(p0 + 6, p1);
                        pos = p1;
                    }
                    //  Чтение Cmin
                    p0 = s.indexOf("Cmin:", pos);
                    p1 = s.indexOf(":", p0 + 5);
                    String Cmin = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Cmin = s.substring(p0 + 5, p1);
                        pos = p1;
                    }
                    //  Чтение CminV
                    p0 = s.indexOf("CminV:", pos);
                    p1 = s.indexOf(":", p0 + 6);
                    String CminV = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        CminV = s.substring(p0 + 6, p1);
                        pos = p1;
                    }

                    //  Чтение GA1
                    p0 = s.indexOf("GA1:", pos);
                    // GA1, GA2 and GH1 are copied as text like the fields before them.
                    p1 = s.indexOf(":", p0 + 4);
                    String GA1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GA1 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GA2
                    p0 = s.indexOf("GA2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GA2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GA2 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }

                    //  Чтение GH1
                    p0 = s.indexOf("GH1:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GH1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GH1 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }

                    //  Чтение Cp
                    p0 = s.indexOf("Cp:", pos);
                    // Cp, Cd and Cn come before Cp2, Cd2 and Cn2. The shorter tags cannot match
                    // the longer ones, because in those the digit comes before the colon.
                    p1 = s.indexOf(":", p0 + 3);
                    String Cp = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Cp = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение Cd
                    p0 = s.indexOf("Cd:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String Cd = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Cd = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение Cn
                    p0 = s.indexOf("Cn:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String Cn = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Cn = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение Cp2
                    p0 = s.indexOf("Cp2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String Cp2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Cp2 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение Cd2
                    p0 = s.indexOf("Cd2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String Cd2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Cd2 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение Cn2
                    p0 = s.indexOf("Cn2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String Cn2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        Cn2 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }

                    //  Чтение V
                    p0 = s.indexOf(":V:", pos);
                    // V, B and G use a leading colon, so ":V:" cannot match the end of "CmaxV:" or
                    // "CminV:", which a bare "V:" would.
                    p1 = s.indexOf(":", p0 + 3);
                    String V = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        V = s.substring(p0 + 3, p1);
                        pos = p1;
                    }

                    //  Чтение B
                    p0 = s.indexOf(":B:", pos);
                    p1 = s.indexOf(":", p0 + 3);
                    String B = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        B = s.substring(p0 + 3, p1);
                        pos = p1;
                    }

                    //  Чтение G
                    p0 = s.indexOf(":G:", pos);
                    // G is searched after B and before B1, so in the message G must come between
                    // them, although the rewritten row places it after B4.
                    p1 = s.indexOf(":", p0 + 3);
                    String G = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        G = s.substring(p0 + 3, p1);
                        pos = p1;
                    }
                    //  Чтение B1
                    p0 = s.indexOf(":B1:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String B1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        B1 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение B2
                    p0 = s.indexOf(":B2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String B2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        B2 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение B3
                    p0 = s.indexOf(":B3:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String B3 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        B3 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение B4
                    p0 = s.indexOf(":B4:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String B4 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        B4 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GC1
                    p0 = s.indexOf("GC1:", pos);
                    // GC2 is the last field read and does not advance pos.
                    p1 = s.indexOf(":", p0 + 4);
                    String GC1 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GC1 = s.substring(p0 + 4, p1);
                        pos = p1;
                    }
                    //  Чтение GC2
                    p0 = s.indexOf("GC2:", pos);
                    p1 = s.indexOf(":", p0 + 4);
                    String GC2 = "";
                    if (p0 != -1 && p1 != -1 && p0 < p01) {
                        GC2 = s.substring(p0 + 4, p1);
                    }

                    //  ПОИСК ЗАПИСИ ОБЪЕКТА
                    int ListObjects0_size = ListingObjects.getObjectList(listingActivity).size();
                    int j = 0;
                    while (j < ListObjects0_size) {
                        String Obj0 = (String) ListingObjects.getObjectList(listingActivity).get(j);
                        p0 = Obj0.indexOf("Obj:", 0) + 4;
                        p1 = Obj0.indexOf(":", p0);
                        String Obj0_Num;
                        int Obj_Num_0_;
                        //  Чтение номера объекта
                        try {
                            Obj0_Num = Obj0.substring(p0, p1);
                            Obj_Num_0_ = Integer.parseInt(Obj0_Num);
                        } catch (NumberFormatException numberFormatException) {
                            System.out.println("Could not parse Object number" + numberFormatException);
                            // A row whose number does not parse stops the whole handler, and later
                            // blocks are left unprocessed.
                            return;
                        }
                        // When the numbers match, the row at j is rebuilt in place and the loop is
                        // ended.
                        if (Obj_Num_0_ == Obj_Num_0) {
                            int PUSH_Alarms = ListingObjects.getPrefs(listingActivity).getInt("PUSH_Alarms_" + Obj0_Num, 0);
                            int PUSH_Damages = ListingObjects.getPrefs(listingActivity).getInt("PUSH_Damages_" + Obj0_Num, 0);
                            int PUSH_Arm = ListingObjects.getPrefs(listingActivity).getInt("PUSH_Armings_" + Obj0_Num, 0);
                            int PUSH_Bell = ListingObjects.getPrefs(listingActivity).getInt("PUSH_Bells_" + Obj0_Num, 0);
                            String PUSH_State_No_Read_Alarms = "";
                            String PUSH_State_No_Read_Damages = "";
                            String PUSH_State_No_Read_Armings = "";
                            String PUSH_State_No_Read_Bells = "";
                            // Unread counts of each kind become text only when positive; zero or
                            // less gives an empty field.
                            if (PUSH_Alarms > 0) {
                                PUSH_State_No_Read_Alarms = String.valueOf(PUSH_Alarms);
                            }
                            if (PUSH_Damages > 0) {
                                PUSH_State_No_Read_Damages = String.valueOf(PUSH_Damages);
                            }
                            if (PUSH_Arm > 0) {
                                PUSH_State_No_Read_Armings = String.valueOf(PUSH_Arm);
                            }
                            if (PUSH_Bell > 0) {
                                PUSH_State_No_Read_Bells = String.valueOf(PUSH_Bell);
                            }

                            // S1V and S11V hold the counter values written into the row.
                            String S1V = "0";
                            //  значение счетчика 1
                            int Counter1_1 = ListingObjects.getPrefs(listingActivity).getInt("Counter1_" + Obj0_Num, -1);
                            // The counter field is "0" when the object has no counter 1 configured
                            // (the pref is missing or not positive). It is "-1" while the value is
                            // not yet known. Otherwise it is the last value held in
                            // groupTable.
                            if (Counter1_1 > 0) {
                                if (listingActivity.groupTable.containsKey(Obj0_Num)) {
                                    S1V = (String) listingActivity.groupTable.get(Obj0_Num);
                                } else {
                                    S1V = "-1";
                                }
                            }
                            String S11V = "0";
                            //  значение счетчика 2
                            int Counter1_2 = ListingObjects.getPrefs(listingActivity).getInt("Counter2_" + Obj0_Num, -1);
                            if (Counter1_2 > 0) {
                                if (listingActivity.childTable.containsKey(Obj0_Num)) {
                                    S11V = (String) listingActivity.childTable.get(Obj0_Num);
                                } else {
                                    S11V = "-1";
                                }
                            }
                            // Расчет расстояния до объекта
                            listingActivity.minValue = (double) ListingObjects.getPrefs(listingActivity).getFloat("Obj_Lat:" + Obj0_Num, 0.0F);
                            listingActivity.maxValue = (double) ListingObjects.getPrefs(listingActivity).getFloat("Obj_Lng:" + Obj0_Num, 0.0F);
                            listingActivity.minLevel = (double) ListingObjects.getPrefs(listingActivity).getFloat("My_Lat:", 0.0F);
                            listingActivity.maxLevel = (double) ListingObjects.getPrefs(listingActivity).getFloat("My_Lng:", 0.0F);
                            // distance is -1 when the object has no stored latitude or longitude.
                            // It is 0 when both are stored but My_Lat: or My_Lng: is unset, and
                            // otherwise it is greatCircleDistance truncated to int. A coordinate
                            // of exactly 0.0 counts as unset.
                            int distance = -1;
                            if (listingActivity.minValue != 0.0 && listingActivity.maxValue != 0.0) {
                                distance = 0;
                                if (listingActivity.minValue != 0.0 && listingActivity.maxValue != 0.0 && listingActivity.minLevel != 0.0 && listingActivity.maxLevel != 0.0) {
                                    distance = (int) ListingObjects.greatCircleDistance(listingActivity.minLevel, listingActivity.maxLevel, listingActivity.minValue, listingActivity.maxValue);
                                }
                            }
                            // The row is rebuilt in full from this message's fields plus the
                            // unread texts, counter values, distance and screen width. It uses the
                            // parsed number, so leading zeros are dropped, while a newly added row
                            // keeps the number text as received. The tag :Cd: appears twice, first
                            // for unread damages and then for the Cd field, so a first-match
                            // lookup of :Cd: finds the unread value.
                            ListingObjects.getObjectList(listingActivity).set(j, "Obj:" + Integer.toString(Obj_Num_0) +
                                    ":St:" + Integer.toString(St) +
                                    ":La:" + La +
                                    ":Ld:" + Ld +
                                    ":Lp:" + Lp +
                                    ":Ca:" + PUSH_State_No_Read_Alarms +
                                    ":Cd:" + PUSH_State_No_Read_Damages +
                                    ":Cr:" + PUSH_State_No_Read_Armings +
                                    ":Cb:" + PUSH_State_No_Read_Bells +
                                    ":C1:" + S1V +
                                    ":S1:" + S11V +
                                    ":Dt:" + String.valueOf(distance) +
                                    ":Ds:" + String.valueOf(listingActivity.screenSize.x) +
                                    ":Gt:" + Gt +
                                    ":Ed:" + Ed + ":Ty:" + Ty +
                                    ":Dd:" + Dd +
                                    ":T1:" + T1 + ":T2:" + T2 + ":T3:" + T3 + ":T4:" + T4 + ":T5:" + T5 + ":T6:" + T6 + ":T7:" + T7 + ":T8:" + T8 +
                                    ":GT1:" + GT1 + ":GT2:" + GT2 + ":GT3:" + GT3 + ":GT4:" + GT4 + ":GT5:" + GT5 + ":GT6:" + GT6 + ":GT7:" + GT7 + ":GT8:" + GT8 +
                                    ":TE1:" + TE1 + ":TE2:" + TE2 + ":TE3:" + TE3 + ":TE4:" + TE4 + ":TE5:" + TE5 + ":TE6:" + TE6 + ":TE7:" + TE7 + ":TE8:" + TE8 +
                                    ":Tmin1:" + Tmin1 + ":Tmin2:" + Tmin2 + ":Tmin3:" + Tmin3 + ":Tmin4:" + Tmin4 + ":Tmin5:" + Tmin5 + ":Tmin6:" + Tmin6 + ":Tmin7:" + Tmin7 + ":Tmin8:" + Tmin8 +
                                    ":Tmax1:" + Tmax1 + ":Tmax2:" + Tmax2 + ":Tmax3:" + Tmax3 + ":Tmax4:" + Tmax4 + ":Tmax5:" + Tmax5 + ":Tmax6:" + Tmax6 + ":Tmax7:" + Tmax7 + ":Tmax8:" + Tmax8 +
                                    ":IP_M:" + IPM + ":IP_A:" + IPA +
                                    ":TR1:" + TR1 + ":TR1_T:" + TR1_T + ":TR1_1:" + TR1_1 + ":TR1_2:" + TR1_2 + ":TR1_3:" + TR1_3 +
                                    ":TR2:" + TR2 + ":TR2_T:" + TR2_T + ":TR2_1:" + TR2_1 + ":TR2_2:" + TR2_2 + ":TR2_3:" + TR2_3 +
                                    ":TR3:" + TR3 + ":TR3_T:" + TR3_T + ":TR3_1:" + TR3_1 + ":TR3_2:" + TR3_2 + ":TR3_3:" + TR3_3 +
                                    ":TR4:" + TR4 + ":TR4_T:" + TR4_T + ":TR4_1:" + TR4_1 + ":TR4_2:" + TR4_2 + ":TR4_3:" + TR4_3 +
                                    ":Air:" + Air + ":CO:" + CO + ":Hu:" + Hu + ":HuE:" + HuE +
                                    ":PPM:" + PPM + ":RC:" + RC + ":THU:" + THU + ":RH:" + RH + ":CVal:" + CVal + ":CTemp:" + CTemp + ":Cmax:" + Cmax + ":CmaxV:" + CmaxV + ":Cmin:" + Cmin + ":CminV:" + CminV +
                                    ":GA1:" + GA1 + ":GA2:" + GA2 + ":GH1:" + GH1 + ":Cp:" + Cp + ":Cd:" + Cd + ":Cn:" + Cn + ":Cp2:" + Cp2 + ":Cd2:" + Cd2 + ":Cn2:" + Cn2 + ":V:" + V + ":B:" + B + ":B1:" + B1 + ":B2:" + B2 + ":B3:" + B3 + ":B4:" + B4 + ":G:" + G + ":GC1:" + GC1 + ":GC2:" + GC2 + ":END");

                            // запись найдена: после цикла j на единицу больше размера списка
                            j = ListObjects0_size;
                        }
                        // This increment also runs after a match, taking j from the size to one
                        // past it.
                        j++;
                    }
                    // When pollCounter has reached 16000, the list is refreshed and the counter is
                    // set back to 3.
                    if (listingActivity.pollCounter == 16000) {
                        listingActivity.itemAdapter.notifyDataSetChanged();
                        listingActivity.pollCounter = 3;
                    }
                    // запись не найдена: добавить объект в конец списка
                    if (j - ListObjects0_size != 1 || listingActivity.pollCounter == 2) {
                        // This block runs for an object not yet in the list, where j equals the
                        // size. It also runs when pollCounter is 2 even though the object was
                        // found. In that case j is one past the size, so the size check before the
                        // insert skips the add, but the counter requests and the refresh still
                        // run. pollCounter only counts up once it is positive.
                        if (listingActivity.pollCounter > 0) {
                            listingActivity.pollCounter++;
                        }
                        // A new row gets the same unread texts as an updated row, looked up by the
                        // number text from the message.
                        int PUSH_Alarms = ListingObjects.getPrefs(listingActivity).getInt("PUSH_Alarms_" + Obj_Num, 0);
                        int PUSH_Damages = ListingObjects.getPrefs(listingActivity).getInt("PUSH_Damages_" + Obj_Num, 0);
                        int PUSH_Arm = ListingObjects.getPrefs(listingActivity).getInt("PUSH_Armings_" + Obj_Num, 0);
                        int PUSH_Bell = ListingObjects.getPrefs(listingActivity).getInt("PUSH_Bells_" + Obj_Num, 0);
                        String PUSH_State_No_Read_Alarms = "";
                        String PUSH_State_No_Read_Damages = "";
                        String PUSH_State_No_Read_Armings = "";
                        String PUSH_State_No_Read_Bells = "";
                        if (PUSH_Alarms > 0) {
                            PUSH_State_No_Read_Alarms = String.valueOf(PUSH_Alarms);
                        }
                        if (PUSH_Damages > 0) {
                            PUSH_State_No_Read_Damages = String.valueOf(PUSH_Damages);
                        }
                        if (PUSH_Arm > 0) {
                            PUSH_State_No_Read_Armings = String.valueOf(PUSH_Arm);
                        }
                        if (PUSH_Bell > 0) {
                            PUSH_State_No_Read_Bells = String.valueOf(PUSH_Bell);
                        }

                        //  значение счетчика 1: при первом появлении запросить его с сервера
                        String S1V;
                        if (ListingObjects.getPrefs(listingActivity).getInt("Counter1_" + Obj_Num, -1) > 0) {
                            // The object is marked with "-1" before sending, so each counter is
                            // requested only once for as long as groupTable holds the object.
                            // The new row shows "-2" until a value arrives.
                            if (!listingActivity.groupTable.containsKey(Obj_Num)) {
                                listingActivity.groupTable.put(Obj_Num, "-1");
                                int arhivMonth = ListingObjects.getPrefs(listingActivity).getInt("Counter1_NumberArhivMonth_" + Obj_Num, -1);
                                // Param comes from the stored archive-month setting. Unset (-1)
                                // sends "0", 0 sends "100", and any other n sends n - 1, so 3
                                // sends "2".
                                String param = arhivMonth == -1 ? "0" : arhivMonth == 0 ? "100" : String.valueOf(arhivMonth - 1);
                                // Day1 carries the Counter1_NumberMonth_ setting as text, "-1"
                                // when unset.
                                String day1 = String.valueOf(ListingObjects.getPrefs(listingActivity).getInt("Counter1_NumberMonth_" + Obj_Num, -1));
                                HashMap<String, String> map = new HashMap<>();
                                map.put("1", param);
                                map.put("2", Obj_Num);
                                map.put("3", day1);
                                PostRequest request;
                                // Devices above API level 22 use the https form of the address and
                                // older ones the http form; both take the same form fields.
                                if (Build.VERSION.SDK_INT > 22) {
                                    request = new PostRequest("https://monitoring.example/PS6XX_query_Counter1_Android.php?");
                                } else {
                                    request = new PostRequest("http://monitoring.example/PS6XX_query_Counter1_Android.php?");
                                }
                                // The form fields Param, Object and Day1 come from the map filled
                                // just above.
                                ArrayList params = new ArrayList(3);
                                params.add(new BasicNameValuePair("Param", map.get("1")));
                                params.add(new BasicNameValuePair("Object", map.get("2")));
                                params.add(new BasicNameValuePair("Day1", map.get("3")));
                                UrlEncodedFormEntity entity;
                                try {
                                    // All three values are integer texts, so the chosen encoding
                                    // does not change their bytes. If the entity cannot be built,
                                    // request.entity is set to null.
                                    entity = new UrlEncodedFormEntity(params, "UTF-8");
                                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                                    unsupportedEncodingException.printStackTrace();
                                    entity = null;
                                }
                                request.entity = entity;
                                // The request is wrapped in a one-item Observable and subscribed
                                // on the io scheduler. ObjectsCallback therefore receives it off
                                // the calling thread, and this handler continues without waiting.
                                Observable<PostRequest> source = Observable.just(request);
                                Scheduler scheduler = Schedulers.io();
                                Objects.requireNonNull(scheduler, "scheduler is null");
                                // The second argument is 0 for counter 1 and 1 for counter 2; the
                                // receiver itself is passed in as well.
                                source.subscribeOn(scheduler).subscribe(new ObjectsCallback(this, 0));
                                S1V = "-2";
                            } else {
                                // A known object shows whatever groupTable holds, which is "-1"
                                // right after the request has been sent.
                                S1V = (String) listingActivity.groupTable.get(Obj_Num);
                            }
                        } else {
                            // Without counter 1 configured, the field is "0".
                            S1V = "0";
                        }
                        //  значение счетчика 2: при первом появлении запросить его с сервера
                        String S11V = "0";
                        if (ListingObjects.getPrefs(listingActivity).getInt("Counter2_" + Obj_Num, -1) > 0) {
                            if (!listingActivity.childTable.containsKey(Obj_Num)) {
                                listingActivity.childTable.put(Obj_Num, "-1");
                                // S11V starts as "0" and is reused as Param before it is
                                // overwritten. An unset archive month sends "0", 0 sends "100" and
                                // n sends n - 1, the same mapping as for counter 1.
                                int arhivMonth = ListingObjects.getPrefs(listingActivity).getInt("Counter2_NumberArhivMonth_" + Obj_Num, -1);
                                if (arhivMonth != -1) {
                                    if (arhivMonth == 0) {
                                        S11V = "100";
                                    } else {
                                        S11V = String.valueOf(arhivMonth - 1);
                                    }
                                }
                                String day1 = String.valueOf(ListingObjects.getPrefs(listingActivity).getInt("Counter2_NumberMonth_" + Obj_Num, -1));
                                HashMap<String, String> map = new HashMap<>();
                                map.put("1", S11V);
                                map.put("2", Obj_Num);
                                map.put("3", day1);
                                PostRequest request;
                                if (Build.VERSION.SDK_INT > 22) {
                                    request = new PostRequest("https://monitoring.example/PS6XX_query_Counter2_Android.php?");
                                } else {
                                    request = new PostRequest("http://monitoring.example/PS6XX_query_Counter2_Android.php?");
                                }
                                ArrayList params = new ArrayList();
                                params.add(new BasicNameValuePair("Param", map.get("1")));
                                params.add(new BasicNameValuePair("Object", map.get("2")));
                                params.add(new BasicNameValuePair("Day1", map.get("3")));
                                try {
                                    // This entity is built without a charset argument, and all its
                                    // values are integer texts. On failure request.entity is not
                                    // assigned.
                                    request.entity = new UrlEncodedFormEntity(params);
                                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                                    unsupportedEncodingException.printStackTrace();
                                }
                                Observable<PostRequest> source = Observable.just(request);
                                Scheduler scheduler = Schedulers.io();
                                Objects.requireNonNull(scheduler, "scheduler is null");
                                // Callback index 1 marks the counter 2 request.
                                source.subscribeOn(scheduler).subscribe(new ObjectsCallback(this, 1));
                                S11V = "-2";
                            } else {
                                S11V = (String) listingActivity.childTable.get(Obj_Num);
                            }
                        }
                        // Расчет расстояния до объекта
                        listingActivity.minValue = (double) ListingObjects.getPrefs(listingActivity).getFloat("Obj_Lat:" + Obj_Num, 0.0F);
                        listingActivity.maxValue = (double) ListingObjects.getPrefs(listingActivity).getFloat("Obj_Lng:" + Obj_Num, 0.0F);
                        listingActivity.minLevel = (double) ListingObjects.getPrefs(listingActivity).getFloat("My_Lat:", 0.0F);
                        listingActivity.maxLevel = (double) ListingObjects.getPrefs(listingActivity).getFloat("My_Lng:", 0.0F);
                        int distance = -1;
                        if (listingActivity.minValue != 0.0 && listingActivity.maxValue != 0.0) {
                            distance = 0;
                            if (listingActivity.minValue != 0.0 && listingActivity.maxValue != 0.0 && listingActivity.minLevel != 0.0 && listingActivity.maxLevel != 0.0) {
                                distance = (int) ListingObjects.greatCircleDistance(listingActivity.minLevel, listingActivity.maxLevel, listingActivity.minValue, listingActivity.maxValue);
                            }
                        }
                        if (ListingObjects.getObjectList(listingActivity).size() >= j) {
                            ListingObjects.getObjectList(listingActivity).add(j, "Obj:" + Obj_Num +
                                    ":St:" + Integer.toString(St) +
                                    ":La:" + La +
                                    ":Ld:" + Ld +
                                    ":Lp:" + Lp +
                                    ":Ca:" + PUSH_State_No_Read_Alarms +
                                    ":Cd:" + PUSH_State_No_Read_Damages +
                                    ":Cr:" + PUSH_State_No_Read_Armings +
                                    ":Cb:" + PUSH_State_No_Read_Bells +
                                    ":C1:" + S1V +
                                    ":S1:" + S11V +
                                    ":Dt:" + String.valueOf(distance) +
                                    ":Ds:" + String.valueOf(listingActivity.screenSize.x) +
                                    ":Gt:" + Gt +
                                    ":Ed:" + Ed + ":Ty:" + Ty +
                                    ":Dd:" + Dd +
                                    ":T1:" + T1 + ":T2:" + T2 + ":T3:" + T3 + ":T4:" + T4 + ":T5:" + T5 + ":T6:" + T6 + ":T7:" + T7 + ":T8:" + T8 +
                                    ":GT1:" + GT1 + ":GT2:" + GT2 + ":GT3:" + GT3 + ":GT4:" + GT4 + ":GT5:" + GT5 + ":GT6:" + GT6 + ":GT7:" + GT7 + ":GT8:" + GT8 +
                                    ":TE1:" + TE1 + ":TE2:" + TE2 + ":TE3:" + TE3 + ":TE4:" + TE4 + ":TE5:" + TE5 + ":TE6:" + TE6 + ":TE7:" + TE7 + ":TE8:" + TE8 +
                                    ":Tmin1:" + Tmin1 + ":Tmin2:" + Tmin2 + ":Tmin3:" + Tmin3 + ":Tmin4:" + Tmin4 + ":Tmin5:" + Tmin5 + ":Tmin6:" + Tmin6 + ":Tmin7:" + Tmin7 + ":Tmin8:" + Tmin8 +
                                    ":Tmax1:" + Tmax1 + ":Tmax2:" + Tmax2 + ":Tmax3:" + Tmax3 + ":Tmax4:" + Tmax4 + ":Tmax5:" + Tmax5 + ":Tmax6:" + Tmax6 + ":Tmax7:" + Tmax7 + ":Tmax8:" + Tmax8 +
                                    ":IP_M:" + IPM + ":IP_A:" + IPA +
                                    ":TR1:" + TR1 + ":TR1_T:" + TR1_T + ":TR1_1:" + TR1_1 + ":TR1_2:" + TR1_2 + ":TR1_3:" + TR1_3 +
                                    ":TR2:" + TR2 + ":TR2_T:" + TR2_T + ":TR2_1:" + TR2_1 + ":TR2_2:" + TR2_2 + ":TR2_3:" + TR2_3 +
                                    ":TR3:" + TR3 + ":TR3_T:" + TR3_T + ":TR3_1:" + TR3_1 + ":TR3_2:" + TR3_2 + ":TR3_3:" + TR3_3 +
                                    ":TR4:" + TR4 + ":TR4_T:" + TR4_T + ":TR4_1:" + TR4_1 + ":TR4_2:" + TR4_2 + ":TR4_3:" + TR4_3 +
                                    ":Air:" + Air + ":CO:" + CO + ":Hu:" + Hu + ":HuE:" + HuE +
                                    ":PPM:" + PPM + ":RC:" + RC + ":THU:" + THU + ":RH:" + RH + ":CVal:" + CVal + ":CTemp:" + CTemp + ":Cmax:" + Cmax + ":CmaxV:" + CmaxV + ":Cmin:" + Cmin + ":CminV:" + CminV +
                                    ":GA1:" + GA1 + ":GA2:" + GA2 + ":GH1:" + GH1 + ":Cp:" + Cp + ":Cd:" + Cd + ":Cn:" + Cn + ":Cp2:" + Cp2 + ":Cd2:" + Cd2 + ":Cn2:" + Cn2 + ":V:" + V + ":B:" + B + ":B1:" + B1 + ":B2:" + B2 + ":B3:" + B3 + ":B4:" + B4 + ":G:" + G + ":GC1:" + GC1 + ":GC2:" + GC2 + ":END");
                        }
                        // The adapter is notified once for each block that reaches this path.
                        listingActivity.itemAdapter.notifyDataSetChanged();
                    }
                }
                // The next block is searched from the end of this one. With p01 at 1000000 the
                // search returns -1.
                start = s.indexOf("Ch:", p01);
            }
            // The set of object numbers is saved only when the message listed at least one block,
            // and it replaces the previous set.
            if (listingActivity.selectedGroupId > 0) {
                SharedPreferences.Editor editor = ListingObjects.getPrefs(listingActivity).edit();
                editor.putStringSet("SetListObjects", ObjList);
                editor.commit();
            }

            //  Поиск пакета Sr
            int p1s = s.indexOf(":Sr:");
            int p10s = s.indexOf(":", p1s + 4);
            // pendingText is reset first, so text from an earlier message is not reused.
            listingActivity.pendingText = "";
            if (p10s != -1 && p1s != -1) {
                listingActivity.pendingText = s.substring(p1s + 4, p10s);
            }

            //  поиск повторного пакета CONNECT:REPEAT:
            start = s.indexOf("CONNECT:REPEAT:", start + 1);
            if (start != -1) {
                // A repeat message takes its info text from the first "Sr:" after the repeat
                // marker, replacing the one found above.
                int p2 = s.indexOf("Sr:", start);
                int p3 = s.indexOf(":", p2 + 3);
                listingActivity.pendingText = "";
                if (p2 != -1 && p3 != -1) {
                    listingActivity.pendingText = s.substring(p2 + 3, p3);
                }
                // The list is only refreshed here while the user is not scrolling. The restore
                // places the saved row 6 pixels higher than it was: a top of -20 is restored as
                // -26.
                if (!listingActivity.isScrolling) {
                    // Save the current position of the first listing position and padding
                    int index = listingActivity.listView.getFirstVisiblePosition();
                    View v = listingActivity.listView.getChildAt(0);
                    int top = (v == null) ? 0 : v.getTop();
                    listingActivity.itemAdapter.notifyDataSetInvalidated();
                    // Restore the previous position of the listing
                    listingActivity.listView.setSelectionFromTop(index, top - 6);
                }
            } else {
                // With no blocks, the header shows the empty text, and the saved answer and every
                // row are cleared.
                if (listingActivity.selectedGroupId == 0) {
                    listingActivity.longClickView.setText("Нет объектов охраны");
                    listingActivity.lastServerAnswer = "";
                    ListingObjects.getObjectList(listingActivity).clear();
                } else if (listingActivity.selectedGroupId == 1 || listingActivity.selectedGroupId == 21 || listingActivity.selectedGroupId == 31
                        || listingActivity.selectedGroupId == 41 || listingActivity.selectedGroupId == 51 || listingActivity.selectedGroupId == 61
                        || listingActivity.selectedGroupId == 71 || listingActivity.selectedGroupId == 81 || listingActivity.selectedGroupId == 91
                        || listingActivity.selectedGroupId == 101) {
                    // The header form follows the count. 1, 21, 31 and so on up to 101 take this
                    // form. 2 to 4 and 22 to 24, 32 to 34 and so on up to 102 to 104 take the last
                    // form. Every other count takes the middle form, including every count from
                    // 105 upward. Examples: 23 takes the last form, 27 the middle form and 112 the
                    // middle form.
                    listingActivity.longClickView.setText("Объект охраны");
                } else if (listingActivity.selectedGroupId >= 5 && (listingActivity.selectedGroupId <= 21 || listingActivity.selectedGroupId >= 25)
                        && (listingActivity.selectedGroupId <= 31 || listingActivity.selectedGroupId >= 35)
                        && (listingActivity.selectedGroupId <= 41 || listingActivity.selectedGroupId >= 45)
                        && (listingActivity.selectedGroupId <= 51 || listingActivity.selectedGroupId >= 55)
                        && (listingActivity.selectedGroupId <= 61 || listingActivity.selectedGroupId >= 65)
                        && (listingActivity.selectedGroupId <= 71 || listingActivity.selectedGroupId >= 75)
                        && (listingActivity.selectedGroupId <= 81 || listingActivity.selectedGroupId >= 85)
                        && (listingActivity.selectedGroupId <= 91 || listingActivity.selectedGroupId >= 95)
                        && (listingActivity.selectedGroupId <= 101 || listingActivity.selectedGroupId >= 105)) {
                    listingActivity.longClickView.setText(Integer.toString(listingActivity.selectedGroupId) + " Объектов охраны");
                } else
                    listingActivity.longClickView.setText(Integer.toString(listingActivity.selectedGroupId) + " Объекта охраны");

                // serverText copies the header only in this non-repeat branch, including the empty
                // case.
                listingActivity.serverText = listingActivity.longClickView.getText().toString();
            }

            // The badge total is written and passed to updateBadgeCount only when it differs from the
            // stored value, so unchanged totals cause no write.
            if (ListingObjects.getPrefs(listingActivity).getInt("PUSH_Count_Badge_Notifications", 0) != PUSH_Count_Badge_Notifications) {
                SharedPreferences.Editor editor = ListingObjects.getPrefs(listingActivity).edit();
                editor.putInt("PUSH_Count_Badge_Notifications", PUSH_Count_Badge_Notifications);
                editor.commit();
                // updateBadgeCount receives the new total together with the app context.
                ListingObjects.updateBadgeCount(listingActivity.appContext, PUSH_Count_Badge_Notifications);
            }

            // An empty Sr text leaves infoView untouched. With showIpNumber on, ipSetting 1 or 2
            // adds a "1IP " or "2IP " prefix; any other value adds none.
            if (!listingActivity.pendingText.equals("")) {
                if (MainLoginPwd.showIpNumber) {
                    if (MainLoginPwd.ipSetting == 1)
                        listingActivity.pendingText = "1IP " + listingActivity.pendingText;
                    if (MainLoginPwd.ipSetting == 2)
                        listingActivity.pendingText = "2IP " + listingActivity.pendingText;

                }
                // Each "&" in the info text becomes a line break, so "a&b" shows on two lines.
                listingActivity.infoView.setText(listingActivity.pendingText.replace("&", "\n"));
            }
        }
        // Reached by every message except those that took a return above.
        listingActivity.statusView.setBackgroundColor(Color.rgb(31, 141, 193));
        Log.i("Logs_ListingObjects", "BR_ListingObjectActivity_S: " + s);
    }

    /**
     * Handles the armed-mode screen in checks run one after another on the same text. Closes set
     * retryCount to 3 and return, and refusals finish the screen. Connecting sends a status
     * request once, and CLIENT:ARM and CLIENT:DISARM set the switches. CLIENT:ONLINE redraws the
     * panel.
     */
    private final void handleStatus(Context context, Intent intent) {

        String status = intent.getStringExtra("task");
        // Without a task extra nothing runs, not even the final log.
        if(status==null) return;

        // END, a refused connection and a closed socket all set retryCount to 3 and stop. The rest
        // of the text is not parsed and the final debug log is skipped.
        if(status.equals("END")) {
            ((ActiveMode) activity).retryCount = 3;
            return;
        }

        // Unlike END, REFUSED and CLOSE SOCKET count anywhere in the text.
        if (( status.indexOf("REFUSED")!=-1 ) || (status.indexOf("CLOSE SOCKET")!=-1)) {
            ((ActiveMode) activity).retryCount = 3;
            return;
        }

        // An exact Disconnected returns without logging.
        if (status.equals("Disconnected")) {
            return;
        }

        // A refused password cancels the refresh timer when there is one and ends the screen with
        // name=PWD NOT CORRECT. There is no return, so later checks still run on the same text.
        if (status.indexOf("ANDROID_PWD:NOT")!=-1) {
            if (((ActiveMode) activity).refreshTimer != null) ((ActiveMode) activity).refreshTimer.cancel();
            intent.putExtra("name","PWD NOT CORRECT");
            ((ActiveMode) activity).setResult(Activity.RESULT_OK, intent);
            ((ActiveMode) activity).finish();
        }

        // "ANDROID:NOT" does not occur inside "ANDROID_PWD:NOT", so the two refusals are told
        // apart. This one returns name=NOT CONNECT.
        if (status.indexOf("ANDROID:NOT")!=-1) {
            if (((ActiveMode) activity).refreshTimer != null) ((ActiveMode) activity).refreshTimer.cancel();
            intent.putExtra("name","NOT CONNECT");
            ((ActiveMode) activity).setResult(Activity.RESULT_OK, intent);
            ((ActiveMode) activity).finish();
        }

        if (status.indexOf("S:Connecting")!=-1) {
            ((ActiveMode) activity).isFirstLoad=true;
            // The request is sent only while isConnectedFlag is false. It is set to true here, so repeated
            // Connecting messages do not resend it.
            if (!((ActiveMode) activity).isConnectedFlag) {
                ((ActiveMode) activity).isConnectedFlag=true;
                // psService must be non-null when the first Connecting message arrives, since the
                // request is sent through it.
                PS_Service service = ((ActiveMode) activity).psService;
                // The request starts with "S:GetStatusTime:NUM:". Then objectNumber goes through
                // Logger.appendNumberAndSuffix with the ":USER:" separator. The user id and ":INFO:1:END"
                // are appended last.
                StringBuilder builder = new StringBuilder("S:GetStatusTime:NUM:");
                Logger.appendNumberAndSuffix(((ActiveMode) activity).objectNumber, builder, ":USER:");
                service.sendMessage(builder.append(((ActiveMode) activity).loginUser).append(":INFO:1:END").toString());
            }
        }

        if (status.indexOf("StatusLastTime")!=-1) {
            int index = status.indexOf("Time:", 0) + "Time:".length();
            String timeAlarm = status.substring(index, status.indexOf(":", index));

            index = status.indexOf("Flag:", 0) + "Flag:".length();
            String flagAlarm = status.substring(index, status.indexOf(":", index));
            try {
                int timeAlarmNum = Integer.parseInt(timeAlarm);
            } catch (NumberFormatException e) {
                Logger.printError("Could not parse minutes", e, System.out);
            }
            try {
                int flagAlarmNum = Integer.parseInt(flagAlarm);
            } catch (NumberFormatException e) {
                Logger.printError("Could not parse flags", e, System.out);
            }
        }

        // ActiveMode.brightness, a static value read from r1 in CLIENT:ONLINE messages, picks the
        // layout. Below 255 there are two switches, addressed by INFO:100 and INFO:101. At 255 or
        // more there is a single switch, and only its text changes here.
        if (status.indexOf("CLIENT:ARM")!=-1) {
            int alphaIcon=255;
            if((ActiveMode.brightness)<alphaIcon) {
                if (status.indexOf("INFO:100")!=-1) {
                    // The listener is detached while setChecked runs, so this change does not fire
                    // armSwitchListener; it is attached again right after.
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(true);
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("1 - Снять с охраны ");
                }
                // INFO:101 updates the second switch the same way, and a message can carry both
                // codes.
                if (status.indexOf("INFO:101")!=-1) {
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setChecked(true);
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).disarmSwitchListener);
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setText("2 - Снять с охраны ");
                }
            }
            else {
                // In the single-switch layout only the text of the first switch changes; its
                // checked state is not touched here.
                ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("Снять с охраны ");
            }
        }

        // Disarm mirrors arm with the switches unchecked. In the single-switch layout the action
        // button also gets its text and a background for the current night mode.
        if (status.indexOf("CLIENT:DISARM")!=-1) {
            int alphaIcon=255;
            if((ActiveMode.brightness)<alphaIcon) {
                if (status.indexOf("INFO:100")!=-1) {
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(false);
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("1 - Поставить на охрану ");
                }
                if (status.indexOf("INFO:101")!=-1) {
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setChecked(false);
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).disarmSwitchListener);
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setText("2 - Поставить на охрану ");
                }
            }
            else {
                ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("Поставить на охрану ");
                ActiveMode.getActionButton(((ActiveMode) activity)).setText("Обойти нарушенные зоны");
                // uiMode values other than night-yes and night-no leave the button background
                // unchanged.
                switch(((ActiveMode) activity).uiMode) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_red_r);
                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_grey_r);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_grey_r);
                        break;
                }
            }
        }

        // Full status refresh, applied only while commandState is 0.
        if (status.indexOf("CLIENT:ONLINE")!=-1 && ((ActiveMode) activity).commandState==0) {
                ((ActiveMode) activity).isPaused = true;
                // With modeValue at 0, the progress bar is hidden and stateValue set to 255. Later
                // comparisons treat 255 as no previous state, which forces a full redraw and keeps
                // the arm and disarm sounds from playing.
                if (ActiveMode.getModeValue(((ActiveMode) activity)) == 0) {
                    ActiveMode.getProgressBar(((ActiveMode) activity)).setVisibility(View.GONE);
                    ((ActiveMode) activity).stateValue=255;
                }
                ((ActiveMode) activity).bannerView.setBackgroundColor(Color.rgb(31, 141, 193));

                int index;
                // r1 has no presence check. Without it, indexOf gives -1, index becomes 2, and the
                // text from index 2 to the next colon is parsed instead.
                index = status.indexOf("r1:", 0) + "r1:".length();
                String partition_1_8 = status.substring(index, status.indexOf(":", index));
                try {
                    // brightness is static, so every ActiveMode instance shares it and it outlives
                    // a single screen. It decides the layout for ARM, DISARM and the redraw below.
                    ActiveMode.brightness=Integer.parseInt(partition_1_8);
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse partion_1_8", e, System.out);
                    // A failed parse gives 255, which selects the single-switch layout.
                    ActiveMode.brightness=255;
                }
                index = status.indexOf("r2:", 0);
                if (index!= -1) {
                    String partition_9_16 = status.substring(index + "r2:".length(), status.indexOf(":", (index + "r2:".length())));
                    try {
                        int parition_9_16 = Integer.parseInt(partition_9_16);
                    } catch (NumberFormatException e) {
                        Logger.printError("Could not parse partion_9_16", e, System.out);
                        boolean running = ActiveMode.activeModeRunning;
                    }
                }
                // m1 and m2 fill alphaA and alphaB, the masks that say which of zones 1 to 16 are
                // drawn. They are read without presence checks, like r1, and a bad value gives
                // 255, which enables all eight zones of the group.
                index = status.indexOf("m1:", 0) + "m1:".length();
                String mask_zones_1_8 = status.substring(index, status.indexOf(":", index));
                try {
                    ((ActiveMode) activity).alphaA=Integer.parseInt(mask_zones_1_8);
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse mask_zones_1_8", e, System.out);
                    ((ActiveMode) activity).alphaA=255;
                }
                index = status.indexOf("m2:", 0) + "m2:".length();
                String mask_zones_9_16 = status.substring(index, status.indexOf(":", index));
                try {
                    ((ActiveMode) activity).alphaB=Integer.parseInt(mask_zones_9_16);
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse mask_zones_9_16", e, System.out);
                    ((ActiveMode) activity).alphaB=255;
                }
                // m3 and m4 are optional; when either is absent, alphaC or alphaD keeps its
                // previous value.
                index = status.indexOf("m3:", 0);
                if(index!=-1) {
                    String mask_zones_17_24 = status.substring(index + "m3:".length(), status.indexOf(":", (index + "m3:".length())));
                    try {
                        ((ActiveMode) activity).alphaC = Integer.parseInt(mask_zones_17_24);
                    } catch (NumberFormatException e) {
                        Logger.printError("Could not parse mask_zones_17_24", e, System.out);
                        ((ActiveMode) activity).alphaC = 255;
                    }
                }
                index = status.indexOf("m4:", 0);
                if(index!=-1) {
                    String mask_zones_25_32 = status.substring(index + "m4:".length(), status.indexOf(":", (index + "m4:".length())));
                    try {
                        ((ActiveMode) activity).alphaD = Integer.parseInt(mask_zones_25_32);
                    } catch (NumberFormatException e) {
                        Logger.printError("Could not parse mask_zones_25_32", e, System.out);
                        ((ActiveMode) activity).alphaD = 255;
                    }
                }
                // z1 and z2 hold the zone state bits for zones 1 to 16 and are read without
                // presence checks.
                String zone_1_8 = "", zone_9_16 = "", zone_17_24 = "", zone_25_32 = "";

                index = status.indexOf("z1:", 0) + "z1:".length();
                zone_1_8 = status.substring(index, status.indexOf(":", index));
                index = status.indexOf("z2:", 0) + "z2:".length();
                zone_9_16 = status.substring(index, status.indexOf(":", index));
                // A z3 field switches the screen into 32-zone mode by setting isSwitchBusy, which
                // this handler never clears. z4 is then read as if it were present.
                index = status.indexOf("z3:", 0);
                if(index!=-1) {
                    (((ActiveMode) activity).isSwitchBusy) = true;
                    zone_17_24 = status.substring(index + "z3:".length(), status.indexOf(":", (index + "z3:".length())));
                    zone_25_32 = status.substring(status.indexOf("z4:", 0) + "z4:".length(), status.indexOf(":", (status.indexOf("z4:", 0) + "z4:".length())));
                }
                // Runs only while isReceiverOn is false, which this handler sets right away. The
                // zone list is shown and, in 32-zone mode, the disarm grid is shown and filled. A
                // z3 arriving only in a later message therefore does not show the grid.
                if(!((ActiveMode) activity).isReceiverOn) {
                    ActiveMode.getZoneListView(((ActiveMode) activity)).setVisibility(View.VISIBLE);
                    ((ActiveMode) activity).isReceiverOn=true;

                    if(((ActiveMode) activity).isSwitchBusy) {
                        ((ActiveMode) activity).disarmGrid.setVisibility(View.VISIBLE);
                        ((ActiveMode) activity).zoneItems.clear();
                        // The rows have the form "Obj:<number>:Zone:<i>:" for i from 1 to 32.
                        for (int i = 1; i <= 32; i++) {
                            ((ActiveMode) activity).zoneItems.add("Obj:" + Integer.toString(((ActiveMode) activity).objectNumber) + ":Zone:" + Integer.toString(i) + ":");
                        }
                        ((ActiveMode) activity).zoneAdapter.notifyDataSetInvalidated();
                    }
                    else {
                        ((ActiveMode) activity).disarmGrid.setVisibility(View.GONE);
                    }
                }
                // st, tp, Wt, In, Tc, Lv and st2 are all read without presence checks.
                index = status.indexOf("st:", 0) + "st:".length();
                String st = status.substring(index, status.indexOf(":", index));

                index = status.indexOf("tp:", 0) + "tp:".length();
                String tp = status.substring(index, status.indexOf(":", index));
                index = status.indexOf("Wt:", 0) + "Wt:".length();
                String Wt = status.substring(index, status.indexOf(":", index));
                index = status.indexOf("In:", 0) + "In:".length();
                String In = status.substring(index, status.indexOf(":", index));
                index = status.indexOf("Tc:", 0) + "Tc:".length();
                String Tc = status.substring(index, status.indexOf(":", index));
                index = status.indexOf("Lv:", 0) + "Lv:".length();
                String lv = status.substring(index, status.indexOf(":", index));
                index = status.indexOf("st2:", 0) + "st2:".length();
                String st2 = status.substring(index, status.indexOf(":", index));
                // Every value that fails to parse is logged through Logger and becomes 0.
                int id1=0, id2=0, id3=0, id4=0, status_=0, st2_=0, In_=0, Tc_=0, Lv_=0;
                try {
                    id1 = Integer.parseInt(zone_1_8);
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone 1 - 8", e, System.out);
                    id1 = 0;
                }
                try {
                    id2 = Integer.parseInt(zone_9_16);
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone 8 - 16", e, System.out);
                    id2 = 0;
                }
                // Zones 17 to 32 are parsed only in 32-zone mode and stay 0 otherwise.
                if (((ActiveMode) activity).isSwitchBusy) {
                    try {
                        id3 = Integer.parseInt(zone_17_24);
                    } catch (NumberFormatException e) {
                        Logger.printError("Could not parse zone 1 - 8", e, System.out);
                        id3 = 0;
                    }
                    try {
                        id4 = Integer.parseInt(zone_25_32);
                    } catch (NumberFormatException e) {
                        Logger.printError("Could not parse zone 8 - 16", e, System.out);
                        id4 = 0;
                    }
                }
                try {
                    status_ = Integer.parseInt(st);
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse status ", e, System.out);
                    status_ = 0;
                }
                try {
                    st2_ = Integer.parseInt(st2);
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse status2 ", e, System.out);
                    st2_ = 0;
                }
                try {
                    In_ = Integer.parseInt(In);
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse input ", e, System.out);
                    In_ = 0;
                }
                // A positive input reading fills the supply, CPU and antenna views. 0 or a failed
                // parse leaves all three as they were.
                if (In_ > 0) {
                    float In_float = 0;
                    // Readings of 179 or below show the supply-off text in red; higher readings
                    // are converted first.
                    if (In_ > 179) {
                        // The conversion depends on the object type. Type "4" with bit 0 of st2
                        // clear divides by 37.05, type "6" divides by 204 and adds 0.4, and every
                        // other case divides by 181. Example with 2220: 59.92, 11.28 and 12.27.
                        if ((((((ActiveMode) activity).objectTypeText).equals("4")) && ((st2_ & 1) == 0))) {
                            double dIn_float = (float) In_;
                            dIn_float = dIn_float / 37.05;

                            In_float = (new Float(dIn_float)).floatValue();
                        } else if ((((((ActiveMode) activity).objectTypeText).equals("6")))) {
                            double dIn_float = (float) In_ / 204f;
                            dIn_float = dIn_float + 0.4;
                            In_float = (float) dIn_float;
                        } else
                            In_float = In_ / 181f;
                        // When bit 2 of status_ (value 4) is clear, the plain supply text is shown
                        // with a range colour. When it is set, the other text is shown with the
                        // value, always in red.
                        if ((status_ & 4) == 0) {
                            ActiveMode.getDateView(((ActiveMode) activity)).setText("БП: " + String.format("%.2f", In_float) + "в");
                            if (((ActiveMode) activity).objectTypeText.equals("4")) {
                                // Type "4" colours by the raw reading and the stored pulse
                                // setting. Setting 1 is green from 1400 to 2600, setting 0 from
                                // 2200 to 3800, and any other setting is always green.
                                int numberImpuls = ((ActiveMode) activity).prefs.getInt("Counter1_NumberImpuls_" + ((ActiveMode) activity).objectId, 0);
                                if (numberImpuls == 1) {
                                    if ((In_ < 1400) || (In_ > 2600))
                                        ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorRed));
                                    else
                                        ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorGreen));

                                } else if (numberImpuls == 0) {
                                    if ((In_ < 2200) || (In_ > 3800))
                                        ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorRed));
                                    else
                                        ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorGreen));
                                } else {
                                    ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorGreen));
                                }
                            } else {
                                // Other types are green when the converted value lies between 11
                                // and 15 inclusive, so 12.27 is green and 10.50 red.
                                if ((In_float < 11) || (In_float > 15))
                                    ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorRed));
                                else
                                    ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorGreen));


                            }
                        } else {
                            ActiveMode.getDateView(((ActiveMode) activity)).setText("Отключено 220в \nБП: " + String.format("%.2f", In_float) + "в");
                            ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorRed));
                        }
                    } else {
                        ActiveMode.getDateView(((ActiveMode) activity)).setText("БП отключен!");
                        ActiveMode.getDateView(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorRed));
                    }
                    // Tc and Lv are parsed only inside this block, so they are ignored when the
                    // input reading is not positive.
                    try {
                        Tc_ = Integer.parseInt(Tc);
                    } catch (NumberFormatException e) {
                        Logger.printError("Could not parse input ", e, System.out);
                        Tc_ = 0;
                    }

                    if (Tc_ > 0) {
                        float Tc_Voltage;

                        // The reading is scaled by 3.3 / 4096 and then converted by the formula
                        // below. Example: 1600 gives 1.2891, and (1.372 - 1.2891) / 4.55 * 1000 +
                        // 25 shows 43.23. A reading of 0 or less leaves timeView unchanged.
                        Tc_Voltage = (float) ((float) Tc_ * 3.3 / 4096);
                        // CPU temperature from the sensor voltage
                        Tc_Voltage = (float) (((1.372 - Tc_Voltage) / 4.55) * 1000 + 25);
                        ActiveMode.getTimeView(((ActiveMode) activity)).setText("CPU: " + String.format("%.2f", Tc_Voltage) + " C");
                    }
                    try {
                        Lv_ = Integer.parseInt(lv);
                    } catch (NumberFormatException e) {
                        Logger.printError("Could not parse input ", e, System.out);
                        Lv_ = 0;
                    }
                    // The antenna level is the reading divided by 3 in whole numbers and capped at
                    // 10, and values above 3 are green. Example: 20 shows 6 in green, 9 shows 3 in
                    // red and 45 shows 10. 0 or less shows the waiting text.
                    if (Lv_ > 0) {
                        Lv_ = Lv_ / 3;
                        if (Lv_ > 10) Lv_ = 10;
                        ((ActiveMode) activity).infoView.setText("Антенна: " + String.valueOf(Lv_) + " из 10");
                        if (Lv_ > 3)
                            ((ActiveMode) activity).infoView.setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorGreen));
                        else
                            ((ActiveMode) activity).infoView.setTextColor(((ActiveMode) activity).getResources().getColor(R.color.colorRed));
                    } else
                        ((ActiveMode) activity).infoView.setText("Антенна: запрос...");
                }
                // brightness below 255 means the two-switch layout; 255 or more runs the
                // single-switch branch below.
                if (ActiveMode.brightness < 255) {
                    ActiveMode.getStatusLabel(((ActiveMode) activity)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).colorNormal);
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setTextColor(((ActiveMode) activity).colorAlert);
                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setTypeface(null, Typeface.BOLD);
                    // modeValue counts down by one per ONLINE message and hides the progress bar
                    // when it reaches 0.
                    if (ActiveMode.getModeValue(((ActiveMode) activity)) > 0) {
                        ((ActiveMode) activity).modeValue = ActiveMode.getModeValue(((ActiveMode) activity)) - 1;
                        if (ActiveMode.getModeValue(((ActiveMode) activity)) == 0)
                            ActiveMode.getProgressBar(((ActiveMode) activity)).setVisibility(View.GONE);
                    }
                    ActiveMode.getBottomPanel(((ActiveMode) activity)).setVisibility(View.VISIBLE);

                    // The content layout height is fixed at 50 dp, converted with the system
                    // display density; density 2.0 gives 100 pixels.
                    ActiveMode.setLayoutParamsHolder(((ActiveMode) activity), ((ActiveMode) activity).contentLayout.getLayoutParams());
                    final float scale = Resources.getSystem().getDisplayMetrics().density;
                    int heightInPixels = (int) (50 * scale);
                    ((ActiveMode) activity).layoutParamsHolder.height = heightInPixels;
                    ((ActiveMode) activity).contentLayout.setLayoutParams(((ActiveMode) activity).layoutParamsHolder);

                    // The switches and status text are redrawn only for the first state or when
                    // bit 1, 2, 8 or 16 of status_ changes, the bits mask 27 selects. Example:
                    // going from 9 to 11 adds bit 2 and redraws; going from 9 to 13 changes only
                    // bit 4 and does not redraw.
                    if (ActiveMode.getStateValue(((ActiveMode) activity)) == 255 || (ActiveMode.getStateValue(((ActiveMode) activity)) & 27) != (status_ & 27)) {
                        ActiveMode.getProgressBar(((ActiveMode) activity)).setVisibility(View.GONE);
                        // With bits 1 and 8 both set, both switches are enabled and checked, the
                        // action button is hidden and a fixed two-line status text is shown.
                        if (((status_ & 1) != 0) && ((status_ & 8) != 0)) {
                            ActiveMode.getActionButton(((ActiveMode) activity)).setVisibility(View.GONE);
                            ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                            ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setEnabled(true);
                            if (!ActiveMode.getArmSwitch(((ActiveMode) activity)).isChecked()) {
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(true);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                            }
                            if (!ActiveMode.getDisarmSwitch(((ActiveMode) activity)).isChecked()) {
                                ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setChecked(true);
                                ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).disarmSwitchListener);
                            }
                            ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("1 - Снять с охраны ");
                            ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setText("2 - Снять с охраны ");

                            // The span offsets 0, 7, 8, 22, 29, 30 and 43 are tied to this exact
                            // literal, whose first line is 22 characters with the newline and
                            // whose second is 21. Changing the text means recounting them.
                            SpannableString str = new SpannableString("1 Рубеж - Под охраной\n" +
                                    "2 Рубеж - Под охраной");
                            str.setSpan(new RelativeSizeSpan(1.1f), 0, 7, 0);
                            str.setSpan(new ForegroundColorSpan(((ActiveMode) activity).getResources().getColor(R.color.colorGreenOl)), 0, 7, 0);
                            str.setSpan(new RelativeSizeSpan(1.1f), 8, 22, 0);
                            str.setSpan(new ForegroundColorSpan(((ActiveMode) activity).getResources().getColor(R.color.colorRed)), 8, 22, 0);
                            str.setSpan(new RelativeSizeSpan(1.1f), 22, 29, 0);
                            str.setSpan(new ForegroundColorSpan(((ActiveMode) activity).getResources().getColor(R.color.colorBlue)), 22, 29, 0);
                            str.setSpan(new RelativeSizeSpan(1.1f), 30, 43, 0);
                            str.setSpan(new ForegroundColorSpan(((ActiveMode) activity).getResources().getColor(R.color.colorRed)), 30, 43, 0);
                            ActiveMode.getStatusLabel(((ActiveMode) activity)).setText(str);
                        } else {
                            // colors of the first and the second line of the status text
                            int line1Color = R.color.colorRed;
                            int line2Color = R.color.colorGreen;
                            int ColorGrey;
                            if (((ActiveMode) activity).uiMode != Configuration.UI_MODE_NIGHT_NO) {
                                ColorGrey = R.color.colorGreen;
                            } else {
                                ColorGrey = R.color.colorGreyLight;
                                line2Color = R.color.colorGreyLight;
                            }
                            String str1 = "1 Рубеж - Готов встать на охрану\n", str2 = "2 Рубеж - Готов встать на охрану";
                            if (((status_ & 1) == 0) && ((status_ & 8) != 0)) {
                                ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setEnabled(true);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                                if (!ActiveMode.getDisarmSwitch(((ActiveMode) activity)).isChecked()) {
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setChecked(true);
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).disarmSwitchListener);
                                }
                                ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setText("2 - Снять с охраны ");
                                if (ActiveMode.getArmSwitch(((ActiveMode) activity)).isChecked()) {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(false);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                                }
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("1 - Поставить на охрану ");
                                line2Color = R.color.colorRed;
                                if ((status_ & 2) != 0) {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(false);
                                    str1 = "1 Рубеж - НЕ Готов, нарушены зоны!\n";
                                } else {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                                }
                                str2 = "2 Рубеж - Под охраной";
                            }
                            // Bit 1 set with bit 8 clear mirrors the case above, with bit 16
                            // disabling switch 2.
                            if (((status_ & 1) != 0) && ((status_ & 8) == 0)) {
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                                if (!ActiveMode.getArmSwitch(((ActiveMode) activity)).isChecked()) {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(true);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                                }
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("1 - Снять с охраны ");
                                if (ActiveMode.getDisarmSwitch(((ActiveMode) activity)).isChecked()) {
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setChecked(false);
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).disarmSwitchListener);
                                }
                                ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setText("2 - Поставить на охрану ");
                                View temp = ActiveMode.getDisarmSwitch(((ActiveMode) activity));
                                if ((status_ & 16) != 0) {
                                    temp.setEnabled(false);
                                    str2 = "2 Рубеж - НЕ Готов, нарушены зоны!";
                                } else {
                                    temp.setEnabled(true);
                                }
                                str1 = "1 Рубеж - Под охраной\n";
                            } else {
                                line1Color = ColorGrey;
                            }
                            // Both bits clear: both switches are unchecked, and bits 2 and 16 each
                            // disable their own switch and swap in the not-ready text for their
                            // line.
                            if (((status_ & 1) == 0) && ((status_ & 8) == 0)) {
                                if (ActiveMode.getArmSwitch(((ActiveMode) activity)).isChecked()) {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(false);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                                }
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("1 - Поставить на охрану ");
                                if (ActiveMode.getDisarmSwitch(((ActiveMode) activity)).isChecked()) {
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setChecked(false);
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).disarmSwitchListener);
                                }
                                ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setText("2 - Поставить на охрану ");
                                if ((status_ & 2) != 0) {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(false);
                                    str1 = "1 Рубеж - НЕ Готов, нарушены зоны!\n";
                                } else {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                                }
                                if ((status_ & 16) != 0) {
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setEnabled(false);
                                    str2 = "2 Рубеж - НЕ Готов, нарушены зоны!";
                                } else {
                                    ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setEnabled(true);
                                }
                            }
                            // The spans assume each line starts with a 7-character label. 0 to 7
                            // and str1.length() to str1.length() + 7 colour the labels. The rest
                            // of each line, from index 8 and from str1.length() + 8, takes its
                            // line colour; the first of these includes the newline.
                            SpannableString str = new SpannableString(str1 + str2);
                            str.setSpan(new RelativeSizeSpan(1f), 0, 7, 0);
                            str.setSpan(new ForegroundColorSpan(((ActiveMode) activity).getResources().getColor(R.color.colorGreenOl)), 0, 7, 0);
                            str.setSpan(new RelativeSizeSpan(1f), 8, (str1).length(), 0);
                            str.setSpan(new ForegroundColorSpan(((ActiveMode) activity).getResources().getColor(line1Color)), 8, (str1).length(), 0);
                            str.setSpan(new RelativeSizeSpan(1f), (str1).length(), (str1).length() + 7, 0);
                            str.setSpan(new ForegroundColorSpan(((ActiveMode) activity).getResources().getColor(R.color.colorBlue)), (str1).length(), (str1).length() + 7, 0);
                            str.setSpan(new RelativeSizeSpan(1f), (str1).length() + 8, (str1).length() + (str2).length(), 0);
                            str.setSpan(new ForegroundColorSpan(((ActiveMode) activity).getResources().getColor(line2Color)), (str1).length() + 8, (str1).length() + (str2).length(), 0);
                            ActiveMode.getStatusLabel(((ActiveMode) activity)).setText(str);
                            // Bit 2 or 16 set shows the action button. Its current label decides
                            // the rest, so the button text also serves as state.
                            if (((status_ & 2) != 0) || ((status_ & 16) != 0)) {
                                ActiveMode.getActionButton(((ActiveMode) activity)).setVisibility(View.VISIBLE);
                                String st3 = (ActiveMode.getActionButton(((ActiveMode) activity)).getText()).toString();
                                // When the label contains the marker text, both switches are
                                // re-enabled unless the progress bar is visible, and the button
                                // gets the green background for the mode.
                                if (st3.indexOf("Включен обход зон") != -1) {
                                    if (ActiveMode.getProgressBar(((ActiveMode) activity)).getVisibility() == View.VISIBLE) {

                                    } else {
                                        ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                                        ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setEnabled(true);
                                    }
                                    switch(((ActiveMode) activity).uiMode) {
                                        case Configuration.UI_MODE_NIGHT_NO:
                                            ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_green_r);
                                            ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_green_up);
                                            break;
                                        case Configuration.UI_MODE_NIGHT_YES:
                                            ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_green_up);
                                            break;
                                    }
                                } else {
                                    switch(((ActiveMode) activity).uiMode) {
                                        case Configuration.UI_MODE_NIGHT_NO:
                                            ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_red_r);
                                            ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_grey_r);
                                            break;
                                        case Configuration.UI_MODE_NIGHT_YES:
                                            ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_grey_r);
                                            break;
                                    }
                                    // Otherwise a switch whose bit 1 or bit 8 is clear is
                                    // unchecked without firing its listener, and enabled unless
                                    // bit 2 or bit 16 marks it.
                                    if ((status_ & 1) == 0) {
                                        // Rubej1_Switch
                                        if (ActiveMode.getArmSwitch(((ActiveMode) activity)).isChecked()) {
                                            ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                            ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(false);
                                            ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                                        }
                                        View temp = ActiveMode.getArmSwitch(((ActiveMode) activity));
                                        if ((status_ & 2) != 0) temp.setEnabled(false);
                                        else temp.setEnabled(true);
                                    }
                                    if ((status_ & 8) == 0) {
                                        // Rubej2_Switch
                                        if (ActiveMode.getDisarmSwitch(((ActiveMode) activity)).isChecked()) {
                                            ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                            ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setChecked(false);
                                            ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).disarmSwitchListener);
                                        }
                                        if ((status_ & 16) == 0)
                                            ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setEnabled(true);
                                        else ActiveMode.getDisarmSwitch(((ActiveMode) activity)).setEnabled(false);
                                    }
                                }
                            } else ActiveMode.getActionButton(((ActiveMode) activity)).setVisibility(View.GONE);
                        }
                        ((ActiveMode) activity).stateValue=status_;
                    }
                }
                else {
                    // Single-switch layout. Type "6" only disables the switch and skips the rest
                    // of this branch.
                    if (((ActiveMode) activity).objectTypeText.equals("6")) ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(false);
                    else {
                        ActiveMode.getStatusLabel(((ActiveMode) activity)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        // Each ONLINE message lowers modeValue by one. When it reaches 0, the
                        // progress bar is hidden and the switch is enabled and set from bit 1
                        // without firing its listener.
                        if (ActiveMode.getModeValue(((ActiveMode) activity)) > 0) {
                            ((ActiveMode) activity).modeValue = ActiveMode.getModeValue(((ActiveMode) activity)) - 1;
                            if (ActiveMode.getModeValue(((ActiveMode) activity)) == 0) {
                                ActiveMode.getProgressBar(((ActiveMode) activity)).setVisibility(View.GONE);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                                if ((status_ & 1) == 0) {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(false);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                                }
                                else {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(true);
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                                }
                            }
                        }
                        // A full update runs for the first state or when bit 1 changes. It clears
                        // modeValue, sets the switch and its text, and records status_ in
                        // stateValue.
                        if(ActiveMode.getStateValue(((ActiveMode) activity))==255 || (ActiveMode.getStateValue(((ActiveMode) activity)) & 1)!=(status_ & 1)) {
                            ActiveMode.getProgressBar(((ActiveMode) activity)).setVisibility(View.GONE);
                            ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                            ((ActiveMode) activity).modeValue=0;
                            if((status_ & 1)==0) {
                                // Sounds play only on real changes, never for the first state
                                // after stateValue was 255. The arguments are left and right
                                // volume 1, priority 0, no loop and normal rate.
                                if(ActiveMode.getStateValue(((ActiveMode) activity))!=255 ) ((ActiveMode) activity).soundPool.play(((ActiveMode) activity).disarmSoundId, 1, 1, 0, 0, 1);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(false);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("Поставить на охрану ");
                            }
                            else {
                                ActiveMode.getStatusLabel(((ActiveMode) activity)).setText("Под охраной");
                                if(ActiveMode.getStateValue(((ActiveMode) activity))!=255) ((ActiveMode) activity).soundPool.play(((ActiveMode) activity).armSoundId, 1, 1, 0, 0, 1);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(null);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setChecked(true);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setOnCheckedChangeListener(((ActiveMode) activity).armSwitchListener);
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setText("Снять с охраны ");
                            }
                            ((ActiveMode) activity).stateValue=status_;
                        }
                        // With bit 2 clear the action button is hidden. When no progress bar is
                        // showing, the switch is enabled and, while bit 1 is clear, the ready text
                        // is shown.
                        if((status_ & 2)==0) {
                            ActiveMode.getActionButton(((ActiveMode) activity)).setVisibility(View.GONE);
                            if (ActiveMode.getProgressBar(((ActiveMode) activity)).getVisibility() == View.VISIBLE) {
                            } else {
                                ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                                if ((status_ & 1) == 0)
                                    ActiveMode.getStatusLabel(((ActiveMode) activity)).setText("Готов поставиться на охрану");
                            }
                        }
                        else {
                            // With bit 2 set the action button is shown, and its label again
                            // decides whether the ready or the not-ready text appears.
                            ActiveMode.getActionButton(((ActiveMode) activity)).setVisibility(View.VISIBLE);
                            String st3 = (ActiveMode.getActionButton(((ActiveMode) activity)).getText()).toString();
                            if (st3.indexOf("Включен обход зон") != -1) {
                                ActiveMode.getStatusLabel(((ActiveMode) activity)).setText("Готов поставиться на охрану");
                                if (ActiveMode.getProgressBar(((ActiveMode) activity)).getVisibility() == View.VISIBLE) {

                                } else {
                                    ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(true);
                                }
                                switch(((ActiveMode) activity).uiMode) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_green_r);
                                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_green_up);
                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_green_up);
                                        break;
                                }
                            } else {
                                switch(((ActiveMode) activity).uiMode) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_red_r);
                                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_grey_r);
                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        ActiveMode.getActionButton(((ActiveMode) activity)).setBackgroundResource(R.drawable.mybutton_grey_r);
                                        break;
                                }
                                ActiveMode.getStatusLabel(((ActiveMode) activity)).setText("НЕ Готов поставиться, нарушены зоны!");
                                // The not-ready state disables the switch only while bit 1 is
                                // clear.
                                if((status_ & 1)==0) ActiveMode.getArmSwitch(((ActiveMode) activity)).setEnabled(false);
                            }
                        }
                    }
                }
                // Zones 1 to 8: a set bit in alphaA enables an icon. A set bit in id1 shows red;
                // otherwise the icon is green, in one of two forms picked by the same bit of
                // brightness. Icons whose mask bit is clear keep their previous background.
                // Example: alphaA 5 updates only zones 1 and 3.
                if ((((ActiveMode) activity).alphaA & 1) != 0) {
                    if ((id1 & 1) == 0) {
                        if ((ActiveMode.brightness & 1) == 0)
                            ((ActiveMode) activity).zone1Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone1Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone1Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaA & 2) != 0) {
                    if ((id1 & 2) == 0) {
                        if ((ActiveMode.brightness & 2) == 0)
                            ((ActiveMode) activity).zone2Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone2Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone2Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaA & 4) != 0) {
                    if ((id1 & 4) == 0) {
                        if ((ActiveMode.brightness & 4) == 0)
                            ((ActiveMode) activity).zone3Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone3Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone3Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaA & 8) != 0) {
                    if ((id1 & 8) == 0) {
                        if ((ActiveMode.brightness & 8) == 0)
                            ((ActiveMode) activity).zone4Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone4Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone4Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaA & 16) != 0) {
                    if ((id1 & 16) == 0) {
                        if ((ActiveMode.brightness & 16) == 0)
                            ((ActiveMode) activity).zone5Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone5Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone5Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaA & 32) != 0) {
                    if ((id1 & 32) == 0) {
                        if ((ActiveMode.brightness & 32) == 0)
                            ((ActiveMode) activity).zone6Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone6Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone6Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaA & 64) != 0) {
                    if ((id1 & 64) == 0) {
                        if ((ActiveMode.brightness & 64) == 0)
                            ((ActiveMode) activity).zone7Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone7Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone7Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaA & 128) != 0) {
                    if ((id1 & 128) == 0) {
                        if ((ActiveMode.brightness & 128) == 0)
                            ((ActiveMode) activity).zone8Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone8Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone8Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                // Zones 9 to 16 use alphaB and id2 but the same brightness bits as zones 1 to 8,
                // so zone 9 follows bit 1 of brightness.
                if ((((ActiveMode) activity).alphaB & 1) != 0) {
                    if ((id2 & 1) == 0) {
                        if ((ActiveMode.brightness & 1) == 0)
                            ((ActiveMode) activity).zone9Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone9Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone9Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaB & 2) != 0) {
                    if ((id2 & 2) == 0) {
                        if ((ActiveMode.brightness & 2) == 0)
                            ((ActiveMode) activity).zone10Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone10Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone10Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaB & 4) != 0) {
                    if ((id2 & 4) == 0) {
                        if ((ActiveMode.brightness & 4) == 0)
                            ((ActiveMode) activity).zone11Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone11Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone11Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaB & 8) != 0) {
                    if ((id2 & 8) == 0) {
                        if ((ActiveMode.brightness & 8) == 0)
                            ((ActiveMode) activity).zone12Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone12Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone12Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaB & 16) != 0) {
                    if ((id2 & 16) == 0) {
                        if ((ActiveMode.brightness & 16) == 0)
                            ((ActiveMode) activity).zone13Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone13Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone13Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaB & 32) != 0) {
                    if ((id2 & 32) == 0) {
                        if ((ActiveMode.brightness & 32) == 0)
                            ((ActiveMode) activity).zone14Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone14Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone14Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaB & 64) != 0) {
                    if ((id2 & 64) == 0) {
                        if ((ActiveMode.brightness & 64) == 0)
                            ((ActiveMode) activity).zone15Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone15Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else ((ActiveMode) activity).zone15Icon.setBackgroundResource(R.drawable.circle_red_0);
                }
                if ((((ActiveMode) activity).alphaB & 128) != 0) {
                    if ((id2 & 128) == 0) {
                        if ((ActiveMode.brightness & 128) == 0)
                            ((ActiveMode) activity).zone16Icon.setBackgroundResource(R.drawable.circle_green_4);
                        else
                            ((ActiveMode) activity).zone16Icon.setBackgroundResource(R.drawable.circle_green_4_w);
                    } else
                        ((ActiveMode) activity).zone16Icon.setBackgroundResource(R.drawable.circle_red_0);
                }

                // Zones 17 to 32 are drawn only in 32-zone mode, with the alphaC and alphaD masks,
                // and always use the second green form when clear.
                if(((ActiveMode) activity).isSwitchBusy) {
                    if ((((ActiveMode) activity).alphaC & 1) != 0) {
                        if ((id3 & 1) == 0) {
                            ((ActiveMode) activity).zoneIcon17.setBackgroundResource(R.drawable.circle_green_4_w);
                        } else
                            ((ActiveMode) activity).zoneIcon17.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaC & 2) != 0) {
                        if ((id3 & 2) == 0)
                            ((ActiveMode) activity).zoneIcon18.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon18.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaC & 4) != 0) {
                        if ((id3 & 4) == 0)
                            ((ActiveMode) activity).zoneIcon19.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon19.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaC & 8) != 0) {
                        if ((id3 & 8) == 0)
                            ((ActiveMode) activity).zoneIcon20.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon20.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaC & 16) != 0) {
                        if ((id3 & 16) == 0)
                            ((ActiveMode) activity).zoneIcon21.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon21.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaC & 32) != 0) {
                        if ((id3 & 32) == 0)
                            ((ActiveMode) activity).zoneIcon22.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon22.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaC & 64) != 0) {
                        if ((id3 & 64) == 0)
                            ((ActiveMode) activity).zoneIcon23.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon23.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaC & 128) != 0) {
                        if ((id3 & 128) == 0)
                            ((ActiveMode) activity).zoneIcon24.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon24.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaD & 1) != 0) {
                        if ((id4 & 1) == 0)
                            ((ActiveMode) activity).zoneIcon25.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon25.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaD & 2) != 0) {
                        if ((id4 & 2) == 0)
                            ((ActiveMode) activity).zoneIcon26.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon26.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaD & 4) != 0) {
                        if ((id4 & 4) == 0)
                            ((ActiveMode) activity).zoneIcon27.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon27.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaD & 8) != 0) {
                        if ((id4 & 8) == 0)
                            ((ActiveMode) activity).zoneIcon28.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon28.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaD & 16) != 0) {
                        if ((id4 & 16) == 0)
                            ((ActiveMode) activity).zoneIcon29.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon29.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaD & 32) != 0) {
                        if ((id4 & 32) == 0)
                            ((ActiveMode) activity).zoneIcon30.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon30.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaD & 64) != 0) {
                        if ((id4 & 64) == 0)
                            ((ActiveMode) activity).zoneIcon31.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon31.setBackgroundResource(R.drawable.circle_red_0);
                    }
                    if ((((ActiveMode) activity).alphaD & 128) != 0) {
                        if ((id4 & 128) == 0)
                            ((ActiveMode) activity).zoneIcon32.setBackgroundResource(R.drawable.circle_green_4_w);
                        else
                            ((ActiveMode) activity).zoneIcon32.setBackgroundResource(R.drawable.circle_red_0);
                    }
                }

                // Sixteen per-zone counts follow. Each tag has colons on both sides, so ":A1:"
                // cannot match ":A10:".
                int zoneA1 = 0, zoneA2 = 0, zoneA3 = 0, zoneA4 = 0, zoneA5 = 0, zoneA6 = 0, zoneA7 = 0, zoneA8 = 0, zoneA9 = 0, zoneA10 = 0,
                        zoneA11 = 0, zoneA12 = 0, zoneA13 = 0, zoneA14 = 0, zoneA15 = 0, zoneA16 = 0;

                // There is no presence check: with the tag missing, index becomes -1 plus the tag
                // length and unrelated text is parsed. A failed parse gives 0, which hides the
                // label.
                index = status.indexOf(":A1:", 0) + ":A1:".length();
                try {
                    zoneA1 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A1", e, System.out);
                    zoneA1 = 0;
                }
                index = status.indexOf(":A2:", 0) + ":A2:".length();
                try {
                    zoneA2 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A2", e, System.out);
                    zoneA2 = 0;
                }
                index = status.indexOf(":A3:", 0) + ":A3:".length();
                try {
                    zoneA3 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A3", e, System.out);
                    zoneA3 = 0;
                }
                index = status.indexOf(":A4:", 0) + ":A4:".length();
                try {
                    zoneA4 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A4", e, System.out);
                    zoneA4 = 0;
                }
                index = status.indexOf(":A5:", 0) + ":A5:".length();
                try {
                    zoneA5 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A5", e, System.out);
                    zoneA5 = 0;
                }
                index = status.indexOf(":A6:", 0) + ":A6:".length();
                try {
                    zoneA6 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A6", e, System.out);
                    zoneA6 = 0;
                }
                index = status.indexOf(":A7:", 0) + ":A7:".length();
                try {
                    zoneA7 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A7", e, System.out);
                    zoneA7 = 0;
                }
                index = status.indexOf(":A8:", 0) + ":A8:".length();
                try {
                    zoneA8 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A8", e, System.out);
                    zoneA8 = 0;
                }
                index = status.indexOf(":A9:", 0) + ":A9:".length();
                try {
                    zoneA9 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A9", e, System.out);
                    zoneA9 = 0;
                }
                index = status.indexOf(":A10:", 0) + ":A10:".length();
                try {
                    zoneA10 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A10", e, System.out);
                    zoneA10 = 0;
                }
                index = status.indexOf(":A11:", 0) + ":A11:".length();
                try {
                    zoneA11 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A11", e, System.out);
                    zoneA11 = 0;
                }
                index = status.indexOf(":A12:", 0) + ":A12:".length();
                try {
                    zoneA12 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A12", e, System.out);
                    zoneA12 = 0;
                }
                index = status.indexOf(":A13:", 0) + ":A13:".length();
                try {
                    zoneA13 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A13", e, System.out);
                    zoneA13 = 0;
                }
                index = status.indexOf(":A14:", 0) + ":A14:".length();
                try {
                    zoneA14 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A14", e, System.out);
                    zoneA14 = 0;
                }
                index = status.indexOf(":A15:", 0) + ":A15:".length();
                try {
                    zoneA15 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A15", e, System.out);
                    zoneA15 = 0;
                }
                index = status.indexOf(":A16:", 0) + ":A16:".length();
                try {
                    zoneA16 = Integer.parseInt(status.substring(index, status.indexOf(":", index)));
                } catch (NumberFormatException e) {
                    Logger.printError("Could not parse zone A16", e, System.out);
                    zoneA16 = 0;
                }
                // A count of 0 hides the label with INVISIBLE, which keeps its space. Counts above
                // 9999 show "+9999", so 12345 shows +9999 and 42 shows 42.
                if (zoneA1 == 0) ((ActiveMode) activity).zone1Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone1Label.setVisibility(View.VISIBLE);
                    if (zoneA1 > 9999) ((ActiveMode) activity).zone1Label.setText("+9999");
                    else
                        ((ActiveMode) activity).zone1Label.setText(Integer.toString(zoneA1));
                }
                if (zoneA2 == 0) ((ActiveMode) activity).zone2Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone2Label.setVisibility(View.VISIBLE);
                    if (zoneA2 > 9999) ((ActiveMode) activity).zone2Label.setText("+9999");
                    else
                        ((ActiveMode) activity).zone2Label.setText(Integer.toString(zoneA2));
                }
                if (zoneA3 == 0) ((ActiveMode) activity).zone3Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone3Label.setVisibility(View.VISIBLE);
                    if (zoneA3 > 9999) ((ActiveMode) activity).zone3Label.setText("+9999");
                    else
                        ((ActiveMode) activity).zone3Label.setText(Integer.toString(zoneA3));
                }
                if (zoneA4 == 0) ((ActiveMode) activity).zone4Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone4Label.setVisibility(View.VISIBLE);
                    if (zoneA4 > 9999) ((ActiveMode) activity).zone4Label.setText("+9999");
                    else ((ActiveMode) activity).zone4Label.setText(Integer.toString(zoneA4));
                }
                // The counter-to-view pairing does not follow the numbers in the view names. A5
                // goes to zoneNameView, and A6–A8 go to zone5Label–zone7Label. A9 goes to
                // zone8Label, and A10–A12 go to zone9Label–zone11Label. A13–A16 go to
                // zone12LabelB–zone15LabelB. Keep this mapping when editing.
                if (zoneA5 == 0) ((ActiveMode) activity).zoneNameView.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zoneNameView.setVisibility(View.VISIBLE);
                    if (zoneA5 > 9999) ((ActiveMode) activity).zoneNameView.setText("+9999");
                    else
                        ((ActiveMode) activity).zoneNameView.setText(Integer.toString(zoneA5));
                }
                if (zoneA6 == 0) ((ActiveMode) activity).zone5Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone5Label.setVisibility(View.VISIBLE);
                    if (zoneA6 > 9999) ((ActiveMode) activity).zone5Label.setText("+9999");
                    else
                        ((ActiveMode) activity).zone5Label.setText(Integer.toString(zoneA6));
                }
                if (zoneA7 == 0) ((ActiveMode) activity).zone6Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone6Label.setVisibility(View.VISIBLE);
                    if (zoneA7 > 9999) ((ActiveMode) activity).zone6Label.setText("+9999");
                    else
                        ((ActiveMode) activity).zone6Label.setText(Integer.toString(zoneA7));
                }
                if (zoneA8 == 0) ((ActiveMode) activity).zone7Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone7Label.setVisibility(View.VISIBLE);
                    if (zoneA8 > 9999) ((ActiveMode) activity).zone7Label.setText("+9999");
                    else ((ActiveMode) activity).zone7Label.setText(Integer.toString(zoneA8));
                }
                if (zoneA9 == 0) ((ActiveMode) activity).zone8Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone8Label.setVisibility(View.VISIBLE);
                    if (zoneA9 > 9999) ((ActiveMode) activity).zone8Label.setText("+9999");
                    else
                        ((ActiveMode) activity).zone8Label.setText(Integer.toString(zoneA9));
                }
                if (zoneA10 == 0) ((ActiveMode) activity).zone9Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone9Label.setVisibility(View.VISIBLE);
                    if (zoneA10 > 9999) ((ActiveMode) activity).zone9Label.setText("+9999");
                    else
                        ((ActiveMode) activity).zone9Label.setText(Integer.toString(zoneA10));
                }
                if (zoneA11 == 0) ((ActiveMode) activity).zone10Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone10Label.setVisibility(View.VISIBLE);
                    if (zoneA11 > 9999) ((ActiveMode) activity).zone10Label.setText("+9999");
                    else
                        ((ActiveMode) activity).zone10Label.setText(Integer.toString(zoneA11));
                }
                if (zoneA12 == 0) ((ActiveMode) activity).zone11Label.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone11Label.setVisibility(View.VISIBLE);
                    if (zoneA12 > 9999) ((ActiveMode) activity).zone11Label.setText("+9999");
                    else
                        ((ActiveMode) activity).zone11Label.setText(Integer.toString(zoneA12));
                }
                if (zoneA13 == 0) ((ActiveMode) activity).zone12LabelB.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone12LabelB.setVisibility(View.VISIBLE);
                    if (zoneA13 > 9999) ((ActiveMode) activity).zone12LabelB.setText("+9999");
                    else
                        ((ActiveMode) activity).zone12LabelB.setText(Integer.toString(zoneA13));
                }
                if (zoneA14 == 0) ((ActiveMode) activity).zone13LabelB.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone13LabelB.setVisibility(View.VISIBLE);
                    if (zoneA14 > 9999) ((ActiveMode) activity).zone13LabelB.setText("+9999");
                    else
                        ((ActiveMode) activity).zone13LabelB.setText(Integer.toString(zoneA14));
                }
                if (zoneA15 == 0) ((ActiveMode) activity).zone14LabelB.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone14LabelB.setVisibility(View.VISIBLE);
                    if (zoneA15 > 9999) ((ActiveMode) activity).zone14LabelB.setText("+9999");
                    else
                        ((ActiveMode) activity).zone14LabelB.setText(Integer.toString(zoneA15));
                }
                if (zoneA16 == 0) ((ActiveMode) activity).zone15LabelB.setVisibility(View.INVISIBLE);
                else {
                    ((ActiveMode) activity).zone15LabelB.setVisibility(View.VISIBLE);
                    if (zoneA16 > 9999) ((ActiveMode) activity).zone15LabelB.setText("+9999");
                    else
                        ((ActiveMode) activity).zone15LabelB.setText(Integer.toString(zoneA16));
                }
        }
        // Logged for every message that got past the early returns, including ones that finished
        // the screen.
        Log.d("Logs_ActiveMode", "BR_Active_Mode_S: "+status);
    }
}
