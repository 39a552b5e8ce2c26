package dispatch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.briterix.ps_gorizont.AccessToObjects;
import com.briterix.ps_gorizont.ActiveMode;
import com.briterix.ps_gorizont.ActiveVirtualMode;
import com.briterix.ps_gorizont.GoogleMaps;
import com.briterix.ps_gorizont.ListingEvents;
import com.briterix.ps_gorizont.ListingObjects;
import com.briterix.ps_gorizont.MainLoginPwd;
import com.briterix.ps_gorizont.PS_Service;
import com.briterix.ps_gorizont.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.Timer;

import app.alarm.ui.ActivityTimerTask;
import app.alarm.ui.UiTimerTask;
import Commands.Logger;

/**
 * Runnable whose work is selected by {@code taskId}; each id handles one UI, library or timer task.
 */
public final class UiTaskRunner implements Runnable {
    /**
     * Picks the branch of run; any id without its own case falls to the default branch, which
     * casts target to a UiTimerTask whose activity must be a MainLoginPwd.
     */
    public final int taskId;
    /**
     * Cast differently per id: a View for 1, a TaskCompletionSource for 4, a Toolbar for 20, an
     * ActivityTimerTask for 23 and 24, and a UiTimerTask for 22, 25 to 28 and the default; a
     * mismatched object ends the run with a ClassCastException.
     */
    public final Object target;

    public UiTaskRunner(int i, Object obj) {
        this.taskId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // The target is read once into a local so each case can cast it to its own type.
        Object obj = this.target;
        switch (this.taskId) {
            case 1: {
                // "input_method" is the InputMethodManager service name and flag 1 is
                // SHOW_IMPLICIT, so the keyboard is requested as an implicit show for this view.
                View view = (View) obj;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;
            }
            case 4: {
                IOException iOException = new IOException("TIMEOUT");
                // trySetException succeeds only if the task has not completed yet, so when a
                // response arrived first this timeout changes nothing and nothing is logged; only
                // the run that actually fails the task writes the warning.
                if (((TaskCompletionSource) obj).trySetException(iOException)) {
                    Log.w("Rpc", "No response");
                }
                return;
            }
            case 9:
                throw null;
            case 20:
                ((Toolbar) obj).showOverflowMenu();
                return;
            case 22: {
                // Watchdog tick for an AccessToObjects screen held as the timer task's activity.
                UiTimerTask uiTimerTask = (UiTimerTask) obj;
                AccessToObjects accessToObjects = (AccessToObjects) uiTimerTask.activity;
                // Counts every tick; the 301st tick returns a result with name "PWD NOT CORRECT"
                // and finishes, but finish does not stop this run, so the rest of the tick still
                // executes.
                int idleTicks = ++accessToObjects.accessFrequencyCounter;
                if (idleTicks > 300) {
                    accessToObjects.objectIntent.putExtra("name", "PWD NOT CORRECT");
                    // Toast duration 1 is LENGTH_LONG and result code -1 is Activity.RESULT_OK;
                    // the other screens below use the same values.
                    Toast.makeText(accessToObjects.getBaseContext(), " Время вышло...", 1).show();
                    accessToObjects.setResult(-1, accessToObjects.objectIntent);
                    accessToObjects.finish();
                }
                // Messages go out only while eventsLoaded is true. With isActivityStop set, a
                // pending isResetSect sends the events request with eventFilterPeriod once and
                // clears the flag, and isGetEvents sends the connection request on every tick. In
                // every other case, including isActivityStop false, the plain Connecting
                // keep-alive is sent.
                if (accessToObjects.eventsLoaded) {
                    if (accessToObjects.isActivityStop) {
                        if (accessToObjects.isResetSect) {
                            accessToObjects.mainActivityService.sendMessage("S:ANDROID_EVENTS:" + accessToObjects.loginUser + ":Obj:" + accessToObjects.objectNumber + ":Period:" + accessToObjects.eventFilterPeriod + ":END");
                            accessToObjects.isResetSect = false;
                        } else if (accessToObjects.isGetEvents) {
                            accessToObjects.mainActivityService.sendMessage("S:Conn_Android:" + accessToObjects.loginUser + ":Obj:" + accessToObjects.objectNumber + ":END");
                        } else {
                            accessToObjects.mainActivityService.sendMessage("S:Connecting:END");
                        }
                    } else {
                        accessToObjects.mainActivityService.sendMessage("S:Connecting:END");
                    }
                }
                // isGetRefresh is the answer flag and is only cleared here; when set, the step
                // counter restarts at zero and the view shows the connected text in blue, ending
                // the tick before the close check.
                if (accessToObjects.isGetRefresh) {
                    accessToObjects.varAccessServiceCtrl = 0;
                    accessToObjects.isGetRefresh = false;
                    accessToObjects.serverStatusView.setText("Сервер: Соединён");
                    accessToObjects.serverStatusView.setBackgroundColor(Color.rgb(31, 141, 193));
                    return;
                }
                // Without an answer the counter climbs one step per tick: 1 and 3 only change the
                // dots, 2 turns the view yellow, 4 asks the service for mode 0, 5 starts
                // PS_Service if it is disconnected, 6 adds dots, and 7 onward shows the
                // not-responding text in red.
                int retry = accessToObjects.varAccessServiceCtrl + 1;
                accessToObjects.varAccessServiceCtrl = retry;
                if (retry == 1) {
                    accessToObjects.serverStatusView.setText("Сервер: Соединение.");
                } else if (retry == 2) {
                    accessToObjects.serverStatusView.setText("Сервер: Соединение..");
                    accessToObjects.serverStatusView.setBackgroundColor(Color.rgb(255, 255, 0));
                } else if (retry != 3) {
                    if (retry != 4) {
                        if (retry != 5) {
                            if (retry != 6) {
                                accessToObjects.serverStatusView.setText("Сервер не отвечает");
                                accessToObjects.serverStatusView.setBackgroundColor(Color.rgb(228, 47, 19));
                            } else {
                                accessToObjects.serverStatusView.setText("Сервер: Соединение.......");
                            }
                        } else {
                            accessToObjects.serverStatusView.setText("Сервер: Соединение.....");
                            // objectIntent is replaced by the service Intent here, so the result
                            // extras put later on this screen go onto this same Intent object.
                            if (!accessToObjects.mainActivityService.isConnected) {
                                accessToObjects.objectIntent = new Intent(MainLoginPwd.appContext, PS_Service.class);
                                accessToObjects.startService(accessToObjects.objectIntent);
                            }
                        }
                    } else {
                        accessToObjects.serverStatusView.setText("Сервер: Соединение....");
                        // setMode(0) is skipped when the service field is null.
                        PS_Service service = accessToObjects.mainActivityService;
                        if (service != null) {
                            service.setMode(0);
                        }
                    }
                } else {
                    accessToObjects.serverStatusView.setText("Сервер: Соединение...");
                }
                // More than 30 unanswered steps cancel waterRefreshAlarmTimer when it is set and
                // finish the screen with the name extra "CLOSE SOCKET".
                if (accessToObjects.varAccessServiceCtrl > 30) {
                    Timer timer = accessToObjects.waterRefreshAlarmTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    accessToObjects.objectIntent.putExtra("name", "CLOSE SOCKET");
                    accessToObjects.setResult(-1, accessToObjects.objectIntent);
                    accessToObjects.finish();
                }
                return;
            }
            case 23: {
                // ActiveMode tick, reached through the ActivityTimerTask's mode field.
                ActivityTimerTask activityTimerTask = (ActivityTimerTask) obj;
                ActiveMode activeMode = activityTimerTask.mode;
                // While isDisarming is set, a tick that finds isActive sends the object id and
                // userPassword and clears isActive, so the password goes out once; later ticks
                // send the Connecting keep-alive instead.
                if (activeMode.isDisarming) {
                    PS_Service service = activeMode.psService;
                    if (activeMode.isActive) {
                        service.sendMessage("S:ANDROID_PWD:" + activeMode.objectId + ":PWD:" + activeMode.userPassword + ":END");
                        activeMode.isActive = false;
                    } else {
                        service.sendMessage("S:Connecting:END");
                    }
                }
                // modeFlag counts every tick; the 61st tick finishes the screen with "EXIT ACTIVE
                // MODE" and returns at once, so the header is not updated on that tick.
                if (++activeMode.modeFlag > 60) {
                    activeMode.intent.putExtra("name", "EXIT ACTIVE MODE");
                    activeMode.setResult(-1, activeMode.intent);
                    activeMode.finish();
                    return;
                }
                // isFirstLoad acts as the answer flag here: it resets retryCount and shows the
                // connected header in blue, and the runner only ever clears it.
                if (activeMode.isFirstLoad) {
                    activeMode.retryCount = 0;
                    activeMode.isFirstLoad = false;
                    activeMode.headerView.setText(" Сервер: Соединён");
                    activeMode.headerView.setBackgroundColor(Color.rgb(31, 141, 193));
                } else {
                    // The ladder is one step shorter than on the AccessToObjects screen: 1 and 3
                    // dots, 2 yellow, 4 setMode(0) when a service exists, 5 restarts PS_Service if
                    // disconnected, and 6 onward red.
                    int step = activeMode.retryCount + 1;
                    activeMode.retryCount = step;
                    if (step == 1) {
                        activeMode.headerView.setText(" Сервер: Соединение.");
                    } else if (step == 2) {
                        activeMode.headerView.setText(" Сервер: Соединение..");
                        activeMode.headerView.setBackgroundColor(Color.rgb(255, 255, 0));
                    } else if (step == 3) {
                        activeMode.headerView.setText(" Сервер: Соединение...");
                    } else if (step == 4) {
                        activeMode.headerView.setText("Сервер: Соединение....");
                        PS_Service service = activeMode.psService;
                        if (service != null) {
                            service.setMode(0);
                        }
                    } else if (step == 5) {
                        activeMode.headerView.setText("Сервер: Соединение.....");
                        // The screen's intent is replaced by the service Intent, which then also
                        // carries the result extras set below.
                        if (!activeMode.psService.isConnected) {
                            activeMode.intent = new Intent(MainLoginPwd.appContext, PS_Service.class);
                            activeMode.startService(activeMode.intent);
                        }
                    } else {
                        activeMode.headerView.setText(" Сервер не отвечает");
                        activeMode.headerView.setBackgroundColor(Color.rgb(228, 47, 19));
                    }
                    // After 21 unanswered steps both refreshTimer and pollTimer are cancelled when
                    // present and the screen finishes with "CLOSE SOCKET". The check sits inside
                    // the else, so a tick that has just reset the counter never closes.
                    if (activeMode.retryCount > 20) {
                        Timer refreshTimer = activeMode.refreshTimer;
                        if (refreshTimer != null) {
                            refreshTimer.cancel();
                        }
                        Timer pollTimer = activeMode.pollTimer;
                        if (pollTimer != null) {
                            pollTimer.cancel();
                        }
                        activeMode.intent.putExtra("name", "CLOSE SOCKET");
                        activeMode.setResult(-1, activeMode.intent);
                        activeMode.finish();
                    }
                }
                return;
            }
            case 24: {
                // Second ActiveMode tick, driving bannerView rather than the server header and
                // sending object commands.
                ActivityTimerTask activityTimerTask = (ActivityTimerTask) obj;
                ActiveMode activeMode = activityTimerTask.mode;
                // While isDisarming is set, a non-empty statusText is re-sent once per tick for
                // commandState ticks and then cleared. With commandState 3, for example, it goes
                // out on three consecutive ticks and statusText is emptied on the third. With no
                // command pending, the online status request for objectNumber is sent instead.
                if (activeMode.isDisarming) {
                    if (activeMode.statusText.length() > 0 && activeMode.commandState > 0) {
                        activeMode.psService.sendMessage(activeMode.statusText);
                        if (--activeMode.commandState == 0) {
                            activeMode.statusText = "";
                        }
                    } else {
                        activeMode.psService.sendMessage("S:CLIENT:ONLINE:NUM:" + activeMode.objectNumber + ":USER:" + activeMode.loginUser + ":INFO:1:END");
                    }
                }
                // isPaused is the answer flag for the banner: it resets colorIndex and shows the
                // connected banner in blue.
                if (activeMode.isPaused) {
                    activeMode.colorIndex = 0;
                    activeMode.isPaused = false;
                    activeMode.bannerView.setText(" Объект: Соединён");
                    activeMode.bannerView.setBackgroundColor(Color.rgb(31, 141, 193));
                    return;
                }
                // colorIndex is pre-incremented, so the first unanswered tick is step 1. Steps 1
                // to 5 are plain connecting dots, and 6 turns yellow with the SMS text. Steps 7 to
                // 17 keep the SMS text with dots growing every two or three ticks, and 18 onward
                // is red. Only 6 and the default change the colour, and this counter has no close
                // limit.
                switch (++activeMode.colorIndex) {
                    case 1:
                        activeMode.bannerView.setText(" Объект: Соединение.");
                        return;
                    case 2:
                        activeMode.bannerView.setText(" Объект: Соединение..");
                        return;
                    case 3:
                        activeMode.bannerView.setText(" Объект: Соединение...");
                        return;
                    case 4:
                        activeMode.bannerView.setText(" Объект: Соединение....");
                        return;
                    case 5:
                        activeMode.bannerView.setText(" Объект: Соединение.....");
                        return;
                    case 6:
                        activeMode.bannerView.setText(" Объект: SMS Соед-ние.");
                        activeMode.bannerView.setBackgroundColor(Color.rgb(255, 255, 0));
                        return;
                    case 7:
                    case 8:
                        activeMode.bannerView.setText(" Объект: SMS Соед-ние.");
                        return;
                    case 9:
                    case 10:
                    case 11:
                        activeMode.bannerView.setText(" Объект: SMS Соед-ние..");
                        return;
                    case 12:
                    case 13:
                        activeMode.bannerView.setText(" Объект: SMS Соед-ние...");
                        return;
                    case 14:
                    case 15:
                        activeMode.bannerView.setText(" Объект: SMS Соед-ние....");
                        return;
                    case 16:
                    case 17:
                        activeMode.bannerView.setText(" Объект: SMS Соед-ние.....");
                        return;
                    default:
                        activeMode.bannerView.setText(" Объект не отвечает");
                        activeMode.bannerView.setBackgroundColor(Color.rgb(228, 47, 19));
                        return;
                }
            }
            case 25: {
                // ActiveVirtualMode tick, taken from the timer task's activity.
                UiTimerTask uiTimerTask = (UiTimerTask) obj;
                ActiveVirtualMode virtualMode = (ActiveVirtualMode) uiTimerTask.activity;
                int alarmCounter = virtualMode.alarmZoneCounter;
                // The decrement runs only while the counter is positive, so it stops at zero. The
                // step from 1 to 0 re-enables buttonCard and shows the alarm-delivered status; a
                // counter of 3 reaches zero on the third tick.
                if (alarmCounter > 0 && (virtualMode.alarmZoneCounter = alarmCounter - 1) == 0) {
                    virtualMode.buttonCard.setEnabled(true);
                    virtualMode.TextView_StatusVirtualMode.setText("Тревога доставлена на ПЦН");
                }
                // damageZoneCounter counts down the same way, keeping progressBar visible (0 is
                // View.VISIBLE). On reaching zero it hides the bar (4 is INVISIBLE), clears the
                // status text and sends the button message for objectKey.
                int damageCounter = virtualMode.damageZoneCounter;
                if (damageCounter > 0) {
                    virtualMode.damageZoneCounter = damageCounter - 1;
                    virtualMode.progressBar.setVisibility(0);
                    if (virtualMode.damageZoneCounter == 0) {
                        virtualMode.progressBar.setVisibility(4);
                        virtualMode.TextView_StatusVirtualMode.setText("");
                        virtualMode.psService.sendMessage("S:BUTTON:TK:NUM:" + virtualMode.objectKey + ":USER:" + virtualMode.userLogin + ":INFO:1:END");
                    }
                }
                // While isBound, isReceiverRegistered chooses between the object password request
                // and the Connecting keep-alive; unlike ActiveMode, the flag is not cleared here,
                // so the password request repeats every tick.
                if (virtualMode.isBound) {
                    if (virtualMode.isReceiverRegistered) {
                        virtualMode.psService.sendMessage("S:ANDROID_vObjects_PWD:" + virtualMode.objectKey + ":PWD:" + virtualMode.password + ":END");
                    } else {
                        virtualMode.psService.sendMessage("S:Connecting:END");
                    }
                }
                // The 61st tick exits with "EXIT ACTIVE MODE" and returns, skipping the header and
                // distance updates.
                if (++virtualMode.delayedStartCounter > 60) {
                    virtualMode.intent.putExtra("name", "EXIT ACTIVE MODE");
                    virtualMode.setResult(-1, virtualMode.intent);
                    virtualMode.finish();
                    return;
                }
                // isCreated is this screen's answer flag.
                if (virtualMode.isCreated) {
                    virtualMode.zoneIdx = 0;
                    virtualMode.isCreated = false;
                    virtualMode.headerView.setText(" Сервер: Соединён");
                    virtualMode.headerView.setBackgroundColor(Color.rgb(31, 141, 193));
                } else {
                    // This ladder acts on even steps only, so each stage lasts two ticks and odd
                    // steps leave the header as it was. Step 2 shows one dot, 4 turns yellow, 6
                    // shows three dots and 8 calls setMode(0). Step 12 restarts PS_Service if
                    // disconnected, 16 onward is red, and 10 and 14 change nothing.
                    int step = virtualMode.zoneIdx + 1;
                    virtualMode.zoneIdx = step;
                    if (step == 2) {
                        virtualMode.headerView.setText(" Сервер: Соединение.");
                    } else if (step == 4) {
                        virtualMode.headerView.setText(" Сервер: Соединение..");
                        virtualMode.headerView.setBackgroundColor(Color.rgb(255, 255, 0));
                    } else if (step == 6) {
                        virtualMode.headerView.setText(" Сервер: Соединение...");
                    } else if (step == 8) {
                        virtualMode.headerView.setText("Сервер: Соединение....");
                        PS_Service service = virtualMode.psService;
                        if (service != null) {
                            service.setMode(0);
                        }
                    } else if (step == 12) {
                        virtualMode.headerView.setText("Сервер: Соединение.....");
                        if (!virtualMode.psService.isConnected) {
                            virtualMode.intent = new Intent(MainLoginPwd.appContext, PS_Service.class);
                            virtualMode.startService(virtualMode.intent);
                        }
                    } else if (step > 15) {
                        virtualMode.headerView.setText(" Сервер не отвечает");
                        virtualMode.headerView.setBackgroundColor(Color.rgb(228, 47, 19));
                    }
                    // More than 30 steps, 15 past the red state, cancel iTimer when present and
                    // finish with "CLOSE SOCKET".
                    if (virtualMode.zoneIdx > 30) {
                        Timer timer = virtualMode.iTimer;
                        if (timer != null) {
                            timer.cancel();
                        }
                        virtualMode.intent.putExtra("name", "CLOSE SOCKET");
                        virtualMode.setResult(-1, virtualMode.intent);
                        virtualMode.finish();
                    }
                }
                // Coordinates come from SharedPreferences as floats, keyed by objectId for the
                // object and by fixed keys for the device, and are widened to double; a missing
                // key yields 0, which the checks below treat as unknown.
                virtualMode.objectLatitude = (double) virtualMode.prefs.getFloat("Obj_Lat:" + String.valueOf(virtualMode.objectId), 0.0f);
                virtualMode.objectLongitude = (double) virtualMode.prefs.getFloat("Obj_Lng:" + String.valueOf(virtualMode.objectId), 0.0f);
                virtualMode.myLatitude = (double) virtualMode.prefs.getFloat("My_Lat:", 0.0f);
                virtualMode.myLongitude = (double) virtualMode.prefs.getFloat("My_Lng:", 0.0f);
                // postDistance 0 marks an object position that is known while the own position is
                // not. When all four values are non-zero it is replaced by the great-circle
                // distance truncated to int. If the object position is unknown, postDistance keeps
                // its previous value.
                if (virtualMode.objectLatitude.doubleValue() != 0.0d && virtualMode.objectLongitude.doubleValue() != 0.0d) {
                    virtualMode.postDistance = 0;
                }
                if (virtualMode.objectLatitude.doubleValue() != 0.0d && virtualMode.objectLongitude.doubleValue() != 0.0d
                        && virtualMode.myLatitude.doubleValue() != 0.0d && virtualMode.myLongitude.doubleValue() != 0.0d) {
                    virtualMode.postDistance = (int) ListingObjects.greatCircleDistance(virtualMode.myLatitude, virtualMode.myLongitude, virtualMode.objectLatitude, virtualMode.objectLongitude);
                }
                // -1 leaves TextView_GPS untouched and 0 shows the text for coordinates still
                // being found. Larger values are split into km and m: 2345 gives 2 km 345 m, while
                // 850 has 0 km and is shown as 850 m.
                int distance = virtualMode.postDistance;
                if (distance != -1) {
                    if (distance == 0) {
                        virtualMode.TextView_GPS.setText("Координаты определяются");
                    } else {
                        int kilometers = distance / 1000;
                        int meters = distance % 1000;
                        if (kilometers > 0) {
                            virtualMode.TextView_GPS.setText("До ПОСТА охраны: " + String.valueOf(kilometers) + " км. " + String.valueOf(meters) + " м.");
                        } else {
                            virtualMode.TextView_GPS.setText("До ПОСТА охраны: " + String.valueOf(virtualMode.postDistance) + " м.");
                        }
                    }
                }
                // For userType "0" the arm switch is enabled only from 1 to 99 metres, so an
                // unknown distance of 0 or -1 keeps it disabled.
                if (ListingObjects.userType.equals("0")) {
                    int zoneDistance = virtualMode.postDistance;
                    if (zoneDistance > 0 && zoneDistance < 100) {
                        virtualMode.armSwitch.setEnabled(true);
                    } else {
                        virtualMode.armSwitch.setEnabled(false);
                    }
                }
                return;
            }
            case 26: {
                UiTimerTask uiTimerTask = (UiTimerTask) obj;
                // GoogleMaps tick, taken from the timer task's activity.
                GoogleMaps googleMaps = (GoogleMaps) uiTimerTask.activity;
                // statusCode counts every tick and closes the map on the 31st, whether or not the
                // server answers.
                googleMaps.statusCode++;
                double myLat = googleMaps.prefs.getFloat("My_Lat:", 0.0f);
                double myLng = googleMaps.prefs.getFloat("My_Lng:", 0.0f);
                int accuracy = googleMaps.prefs.getInt("My_Accuracy:", 0);
                // The own marker is redrawn only when the stored fix is non-zero in both axes and
                // both latitude and longitude differ from the last drawn values; a change in only
                // one of them keeps the old marker.
                if (myLat != 0.0d && myLng != 0.0d && googleMaps.myLatitude != myLat && googleMaps.myLongitude != myLng) {
                    googleMaps.myLatitude = myLat;
                    googleMaps.myLongitude = myLng;
                    // The previous own marker is removed before a new one is added, so this runner
                    // keeps replacing a single own marker and keeps its reference in
                    // previousMarker.
                    Marker previousMarker = googleMaps.previousMarker;
                    if (previousMarker != null) {
                        previousMarker.remove();
                    }
                    GoogleMap map = googleMaps.map;
                    MarkerOptions markerSettings = new MarkerOptions();
                    markerSettings.position(new LatLng(myLat, myLng));
                    // Hue 120 is BitmapDescriptorFactory.HUE_GREEN, and map type 4 set next is
                    // GoogleMap.MAP_TYPE_HYBRID.
                    markerSettings.icon(BitmapDescriptorFactory.defaultMarker(120.0f));
                    markerSettings.title("Я");
                    (googleMaps.previousMarker = map.addMarker(markerSettings)).showInfoWindow();
                    googleMaps.map.setMapType(4);
                    // The object marker is compared by exact double equality with these fixed
                    // coordinates; on a match only the accuracy line is shown and distanceView is
                    // hidden.
                    if (googleMaps.currentMarker.getPosition().latitude == 58.01741d && googleMaps.currentMarker.getPosition().longitude == 56.28552d) {
                        googleMaps.statusView.setText(" Точность: " + String.valueOf(accuracy) + " м.");
                        googleMaps.distanceView.setVisibility(4);
                    } else {
                        LatLng myPosition = googleMaps.previousMarker.getPosition();
                        LatLng objectPosition = googleMaps.currentMarker.getPosition();
                        double south = myPosition.latitude;
                        double north = objectPosition.latitude;
                        // LatLngBounds needs its southwest corner south of the northeast one, so
                        // latitudes and longitudes are each sorted. For example, own latitude 58.1
                        // and object latitude 58.0 swap to south 58.0 and north 58.1.
                        if (!(south < north)) {
                            double swap = south;
                            south = north;
                            north = swap;
                        }
                        double west = myPosition.longitude;
                        double east = objectPosition.longitude;
                        if (!(west < east)) {
                            double swap = west;
                            west = east;
                            east = swap;
                        }
                        LatLngBounds latLngBounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
                        // The camera animates to fit both markers with 100 pixels of padding.
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 100);
                        GoogleMap mapHandle = googleMaps.map;
                        mapHandle.animateCamera(cameraUpdate);
                        float previousLat = (float) googleMaps.previousMarker.getPosition().latitude;
                        float currentLat = (float) googleMaps.currentMarker.getPosition().latitude;
                        // Coordinates are narrowed to float before distanceMeters, and the result
                        // is truncated to whole metres for distanceView.
                        int distanceMeters = (int) GoogleMaps.distanceMeters(previousLat, (float) googleMaps.previousMarker.getPosition().longitude, currentLat, (float) googleMaps.currentMarker.getPosition().longitude);
                        googleMaps.statusView.setText(" Точность: " + String.valueOf(accuracy) + " м.");
                        googleMaps.distanceView.setText("До объекта: " + String.valueOf(distanceMeters) + " м.");
                    }
                }
                // finish does not end the tick, so the request and status updates below still run
                // once more.
                if (googleMaps.statusCode > 30) {
                    googleMaps.intent.putExtra("name", "EXIT");
                    googleMaps.setResult(-1, googleMaps.intent);
                    googleMaps.finish();
                }
                // While ready, object types "4" and "6" request the object's location every tick;
                // other types only send the Connecting keep-alive.
                if (googleMaps.ready) {
                    if (googleMaps.objectType.equals("4") || googleMaps.objectType.equals("6")) {
                        googleMaps.service.sendMessage("S:GetLocation:NUM:" + googleMaps.objectId + ":END");
                    } else {
                        googleMaps.service.sendMessage("S:Connecting:END");
                    }
                }
                // tracking is the answer flag for hintView.
                if (googleMaps.tracking) {
                    googleMaps.retryCount = 0;
                    googleMaps.tracking = false;
                    googleMaps.hintView.setText("Сервер: Соединён");
                    googleMaps.hintView.setBackgroundColor(Color.rgb(31, 141, 193));
                    return;
                }
                // Ladder without a yellow stage: 1 to 3 show dots, 4 calls setMode(0), 5 restarts
                // PS_Service if disconnected, and 6 onward is red. Past 20, refreshTimer is
                // cancelled and the screen finishes with "CLOSE SOCKET".
                int retry = googleMaps.retryCount + 1;
                googleMaps.retryCount = retry;
                if (retry == 1) {
                    googleMaps.hintView.setText("Сервер: Соединение.");
                } else if (retry == 2) {
                    googleMaps.hintView.setText("Сервер: Соединение..");
                } else if (retry != 3) {
                    if (retry != 4) {
                        if (retry != 5) {
                            googleMaps.hintView.setText("Сервер не отвечает");
                            googleMaps.hintView.setBackgroundColor(Color.rgb(228, 47, 19));
                        } else {
                            googleMaps.hintView.setText("Сервер: Соединение.....");
                            if (!googleMaps.service.isConnected) {
                                googleMaps.intent = new Intent(MainLoginPwd.appContext, PS_Service.class);
                                googleMaps.startService(googleMaps.intent);
                            }
                        }
                    } else {
                        googleMaps.hintView.setText("Сервер: Соединение....");
                        PS_Service service = googleMaps.service;
                        if (service != null) {
                            service.setMode(0);
                        }
                    }
                } else {
                    googleMaps.hintView.setText("Сервер: Соединение...");
                }
                if (googleMaps.retryCount > 20) {
                    Timer timer = googleMaps.refreshTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    googleMaps.intent.putExtra("name", "CLOSE SOCKET");
                    googleMaps.setResult(-1, googleMaps.intent);
                    googleMaps.finish();
                }
                return;
            }
            case 27: {
                UiTimerTask uiTimerTask = (UiTimerTask) obj;
                // ListingEvents tick, taken from the timer task's activity.
                ListingEvents listingEvents = (ListingEvents) uiTimerTask.activity;
                // eventCount closes the screen on its 181st tick with "EXIT ACTIVE MODE"; there is
                // no return, so the tick continues.
                if (++listingEvents.eventCount > 180) {
                    listingEvents.intent.putExtra("name", "EXIT ACTIVE MODE");
                    listingEvents.setResult(-1, listingEvents.intent);
                    listingEvents.finish();
                }
                // running gates the "S:Connect:END" keep-alive.
                if (listingEvents.running) {
                    listingEvents.service.sendMessage("S:Connect:END");
                }
                // active is the answer flag; on this screen only infoView's colour changes and no
                // text is set.
                if (listingEvents.active) {
                    listingEvents.pollCount = 0;
                    listingEvents.active = false;
                    listingEvents.infoView.setBackgroundColor(Color.rgb(31, 141, 193));
                    return;
                }
                // Steps 1 and 2 do nothing, 3 calls setMode(0), 4 restarts PS_Service if
                // disconnected, and every step from 5 repaints infoView red; no finish is tied to
                // pollCount.
                int step = listingEvents.pollCount + 1;
                listingEvents.pollCount = step;
                if (step == 1 || step == 2) {
                    return;
                }
                if (step == 3) {
                    PS_Service service = listingEvents.service;
                    if (service != null) {
                        service.setMode(0);
                    }
                    return;
                }
                if (step == 4) {
                    if (!listingEvents.service.isConnected) {
                        listingEvents.intent = new Intent(MainLoginPwd.appContext, PS_Service.class);
                        listingEvents.startService(listingEvents.intent);
                    }
                    return;
                }
                listingEvents.infoView.setBackgroundColor(Color.rgb(228, 47, 19));
                return;
            }
            case 28: {
                UiTimerTask uiTimerTask = (UiTimerTask) obj;
                // ListingObjects tick, taken from the timer task's activity.
                ListingObjects listingObjects = (ListingObjects) uiTimerTask.activity;
                // errorCount is decremented once per tick and never below zero.
                int errorCount = listingObjects.errorCount;
                if (errorCount > 0) {
                    listingObjects.errorCount = errorCount - 1;
                }
                // Nothing is sent unless isConnected. isListening sends the USE1 connect message
                // with lastDateTime formatted by dateFormat. Otherwise, while the static
                // isFirstLaunch holds, queued commands go out before the menu request, and failing
                // both the USER connect message with the same timestamp is sent.
                if (listingObjects.isConnected) {
                    if (listingObjects.isListening) {
                        PS_Service service = listingObjects.psService;
                        StringBuilder sb = new StringBuilder("S:CONNECT:USE1:");
                        sb.append(listingObjects.loginUser);
                        sb.append(":DT:");
                        sb.append(listingObjects.dateFormat.format(listingObjects.lastDateTime));
                        sb.append(":END");
                        service.sendMessage(sb.toString());
                    } else if (ListingObjects.isFirstLaunch) {
                        if (!listingObjects.wasInActiveMode) {
                            // commandCount indexes the commands array from the top down, one entry
                            // per tick. With commandCount 3, three ticks send commands[3],
                            // commands[2] and commands[1], and the fourth sends the menu request
                            // for numberCode.
                            int groupIndex = listingObjects.commandCount;
                            if (groupIndex > 0) {
                                listingObjects.psService.sendMessage(listingObjects.commands[groupIndex]);
                                listingObjects.commandCount--;
                            } else {
                                PS_Service service = listingObjects.psService;
                                StringBuilder sb = new StringBuilder("S:CLIENT:MENU:NUM:");
                                sb.append(ListingObjects.numberCode);
                                sb.append(":USER:");
                                sb.append(listingObjects.loginUser);
                                sb.append(":INFO:1:END");
                                service.sendMessage(sb.toString());
                            }
                        } else {
                            // A tick that finds wasInActiveMode set sends nothing, clears it and
                            // sets restartPending, which the check below turns into a counter
                            // reset and the connected status.
                            listingObjects.wasInActiveMode = false;
                            listingObjects.restartPending = true;
                        }
                    } else {
                        PS_Service service = listingObjects.psService;
                        StringBuilder sb = new StringBuilder("S:CONNECT:USER:");
                        sb.append(listingObjects.loginUser);
                        sb.append(":DT:");
                        sb.append(listingObjects.dateFormat.format(listingObjects.lastDateTime));
                        sb.append(":END");
                        service.sendMessage(sb.toString());
                    }
                }
                // While the static isFirstLaunch is true the status always shows connected and
                // waitCounter stays 0, so the close after 30 steps cannot fire during that time.
                if (listingObjects.restartPending || ListingObjects.isFirstLaunch) {
                    listingObjects.waitCounter = 0;
                    listingObjects.restartPending = false;
                    listingObjects.statusView.setText("Сервер: Соединён");
                    listingObjects.statusView.setBackgroundColor(Color.rgb(31, 141, 193));
                } else {
                    // Ladder: 1 and 2 show dots, 3 adds dots with yellow, and 4 calls setMode(0).
                    // Step 5 restarts PS_Service with a serviceIntent built from the screen's
                    // appContext, and 6 onward is red. Past 30 the screen finishes with "CLOSE
                    // SOCKET" on serviceIntent.
                    int step = listingObjects.waitCounter + 1;
                    listingObjects.waitCounter = step;
                    if (step == 1) {
                        listingObjects.statusView.setText("Сервер: Соединение.");
                    } else if (step == 2) {
                        listingObjects.statusView.setText("Сервер: Соединение..");
                    } else if (step != 3) {
                        if (step != 4) {
                            if (step != 5) {
                                listingObjects.statusView.setText("Сервер не отвечает");
                                listingObjects.statusView.setBackgroundColor(Color.rgb(228, 47, 19));
                            } else {
                                listingObjects.statusView.setText("Сервер: Соединение.....");
                                if (!listingObjects.psService.isConnected) {
                                    listingObjects.serviceIntent = new Intent(listingObjects.appContext, PS_Service.class);
                                    listingObjects.startService(listingObjects.serviceIntent);
                                }
                            }
                        } else {
                            listingObjects.statusView.setText("Сервер: Соединение....");
                            PS_Service service = listingObjects.psService;
                            if (service != null) {
                                service.setMode(0);
                            }
                        }
                    } else {
                        listingObjects.statusView.setText("Сервер: Соединение...");
                        listingObjects.statusView.setBackgroundColor(Color.rgb(255, 255, 0));
                    }
                    if (listingObjects.waitCounter > 30) {
                        listingObjects.serviceIntent.putExtra("name", "CLOSE SOCKET");
                        listingObjects.setResult(-1, listingObjects.serviceIntent);
                        listingObjects.finish();
                    }
                }
                // Independent of the ladder, the 241st tick finishes with "EXIT"; if the ladder
                // also closed the screen this tick, the name extra on the same serviceIntent is
                // overwritten and setResult runs again.
                if (++listingObjects.timeoutCount > 240) {
                    listingObjects.serviceIntent.putExtra("name", "EXIT");
                    listingObjects.setResult(-1, listingObjects.serviceIntent);
                    listingObjects.finish();
                }
                return;
            }
            default: {
                // Login screen tick on MainLoginPwd; a visibility of 0 is View.VISIBLE, so the
                // carousel only moves while the pager is shown.
                UiTimerTask uiTimerTask = (UiTimerTask) obj;
                int visibility = ((MainLoginPwd) uiTimerTask.activity).viewPager.getVisibility();
                MainLoginPwd mainLoginPwd = (MainLoginPwd) uiTimerTask.activity;
                if (visibility == 0) {
                    // The isMicActive toast appears once and the flag is cleared, so later visible
                    // ticks skip it.
                    if (mainLoginPwd.isMicActive) {
                        Toast.makeText(MainLoginPwd.appContext, "INSTAGRAM закрыл доступ к видеоконтенту", 1).show();
                        mainLoginPwd.isMicActive = false;
                    }
                    // idleCounter drives the carousel. Values 0 to 19 advance by one per tick and
                    // wrap to 0 after 19, and the page is idleCounter / 4, so each of pages 0 to 4
                    // stays for four ticks. A value above 20 counts down one per tick without
                    // moving the pager, and 20 then wraps straight to 0.
                    if (MainLoginPwd.idleCounter.intValue() > 20) {
                        MainLoginPwd.idleCounter = MainLoginPwd.idleCounter.intValue() - 1;
                    } else {
                        int position = MainLoginPwd.idleCounter.intValue() + 1;
                        MainLoginPwd.idleCounter = position;
                        if (position > 19) {
                            MainLoginPwd.idleCounter = 0;
                        }
                        mainLoginPwd.viewPager.setCurrentItem(MainLoginPwd.idleCounter.intValue() / 4);
                    }
                }
                // pollCounter above zero marks a request in progress. It is incremented first, so
                // a request started at 1 is handled as tick 2 on the first run, and the thresholds
                // below (3, 5, 8, 10, 14) count from there.
                int ticks = mainLoginPwd.pollCounter;
                if (ticks > 0) {
                    mainLoginPwd.pollCounter = ticks + 1;
                    PS_Service psService = mainLoginPwd.service;
                    // Messages are sent only while the service reports isConnected and its
                    // localBinder is alive; otherwise only the counter checks below run.
                    if (psService.isConnected && psService.localBinder.isBinderAlive()) {
                        // When not busy, the login is just re-checked with the trimmed text of
                        // loginField.
                        if (!mainLoginPwd.isBusy) {
                            mainLoginPwd.service.sendMessage("S:CheckLOG:" + mainLoginPwd.loginField.getText().toString().trim() + ":END");
                        } else if (mainLoginPwd.pollCounter > 15 && mainLoginPwd.retryCount > 0) {
                            mainLoginPwd.vibrator.vibrate(300L);
                            String str = "Объект " + mainLoginPwd.lastObjectName;
                            SpannableString spannableString = new SpannableString(Logger.concat(str, "\nне отвечает"));
                            spannableString.length();
                            spannableString.setSpan(new RelativeSizeSpan(1.2f), str.length(), str.length() + 12, 0);
                            spannableString.setSpan(new ForegroundColorSpan(mainLoginPwd.getResources().getColor(R.color.colorTextAlarm)), str.length(), str.length() + 12, 0);
                            mainLoginPwd.playRawSound("notanswer");
                            mainLoginPwd.statusText.setText(spannableString);
                            mainLoginPwd.pollCounter = 0;
                        } else {
                            String infoSuffix;
                            // objectIndex picks the INFO field appended to arm and disarm
                            // commands: 1 gives 100, 2 gives 101, and anything else gives 1.
                            int infoMode = mainLoginPwd.objectIndex;
                            if (infoMode == 1) {
                                infoSuffix = ":INFO:100:END";
                            } else if (infoMode == 2) {
                                infoSuffix = ":INFO:101:END";
                            } else {
                                infoSuffix = ":INFO:1:END";
                            }
                            if (!mainLoginPwd.isRecognizing) {
                                // Command states: 0 login check, 1 status, 2/22/222/2222 arming, 3/33/333/3333 disarming, 10 status after a command
                                StringBuilder builder;
                                // Each command step sets pollCounter to 5, which keeps it below
                                // the timeout at 14 and lands on the service restart check below.
                                // When arming, state 2 becomes 22 without sending, 22 and 222 send
                                // the ARM command on two consecutive ticks, 2222 waits one tick,
                                // and 10 then re-sends the status request. Disarming runs the same
                                // way through 3, 33, 333 and 3333.
                                switch (mainLoginPwd.retryCount) {
                                    case 0:
                                        mainLoginPwd.service.sendMessage("S:CheckLOG:" + mainLoginPwd.loginField.getText().toString().trim() + ":END");
                                        break;
                                    // State 1 sends the status request but leaves pollCounter
                                    // rising, so it reaches the timeout at 14 unless the state
                                    // changes.
                                    case 1:
                                        builder = new StringBuilder("S:CLIENT:ONLINE:NUM:");
                                        Logger.appendNumberAndSuffix(mainLoginPwd.targetObjectId, builder, ":USER:");
                                        mainLoginPwd.service.sendMessage(builder.append(mainLoginPwd.loginField.getText().toString().trim()).append(":INFO:1:END").toString());
                                        break;
                                    // Unlike state 1, state 10 resets pollCounter each time, so
                                    // the status request repeats every tick without reaching the
                                    // timeout while the state stays 10.
                                    case 10:
                                        builder = new StringBuilder("S:CLIENT:ONLINE:NUM:");
                                        Logger.appendNumberAndSuffix(mainLoginPwd.targetObjectId, builder, ":USER:");
                                        mainLoginPwd.service.sendMessage(builder.append(mainLoginPwd.loginField.getText().toString().trim()).append(":INFO:1:END").toString());
                                        mainLoginPwd.pollCounter = 5;
                                        break;
                                    case 3:
                                        mainLoginPwd.pollCounter = 5;
                                        mainLoginPwd.retryCount = 33;
                                        break;
                                    case 33:
                                        mainLoginPwd.pollCounter = 5;
                                        builder = new StringBuilder("S:CLIENT:DISARM:NUM:");
                                        Logger.appendNumberAndSuffix(mainLoginPwd.targetObjectId, builder, ":USER:");
                                        mainLoginPwd.service.sendMessage(builder.append(mainLoginPwd.loginField.getText().toString().trim()).append(infoSuffix).toString());
                                        mainLoginPwd.retryCount = 333;
                                        break;
                                    case 333:
                                        mainLoginPwd.pollCounter = 5;
                                        builder = new StringBuilder("S:CLIENT:DISARM:NUM:");
                                        Logger.appendNumberAndSuffix(mainLoginPwd.targetObjectId, builder, ":USER:");
                                        mainLoginPwd.service.sendMessage(builder.append(mainLoginPwd.loginField.getText().toString().trim()).append(infoSuffix).toString());
                                        mainLoginPwd.retryCount = 3333;
                                        break;
                                    case 3333:
                                        mainLoginPwd.pollCounter = 5;
                                        mainLoginPwd.retryCount = 10;
                                        break;
                                    case 2:
                                        mainLoginPwd.pollCounter = 5;
                                        mainLoginPwd.retryCount = 22;
                                        break;
                                    case 22:
                                        mainLoginPwd.pollCounter = 5;
                                        builder = new StringBuilder("S:CLIENT:ARM:NUM:");
                                        Logger.appendNumberAndSuffix(mainLoginPwd.targetObjectId, builder, ":USER:");
                                        mainLoginPwd.service.sendMessage(builder.append(mainLoginPwd.loginField.getText().toString().trim()).append(infoSuffix).toString());
                                        mainLoginPwd.retryCount = 222;
                                        break;
                                    case 222:
                                        mainLoginPwd.pollCounter = 5;
                                        builder = new StringBuilder("S:CLIENT:ARM:NUM:");
                                        Logger.appendNumberAndSuffix(mainLoginPwd.targetObjectId, builder, ":USER:");
                                        mainLoginPwd.service.sendMessage(builder.append(mainLoginPwd.loginField.getText().toString().trim()).append(infoSuffix).toString());
                                        mainLoginPwd.retryCount = 2222;
                                        break;
                                    case 2222:
                                        mainLoginPwd.pollCounter = 5;
                                        mainLoginPwd.retryCount = 10;
                                        break;
                                    // States without a case re-send the login check, as state 0
                                    // does.
                                    default:
                                        mainLoginPwd.service.sendMessage("S:CheckLOG:" + mainLoginPwd.loginField.getText().toString().trim() + ":END");
                                        break;
                                }
                            } else {
                                // In recognising mode a command is sent only when location is
                                // enabled, a fix is stored and the device is within 100 metres of
                                // the object.
                                double myLat = mainLoginPwd.prefs.getFloat("My_Lat:", 0.0f);
                                double myLng = mainLoginPwd.prefs.getFloat("My_Lng:", 0.0f);
                                // The stored fix counts only when latitude plus longitude is above
                                // zero; the zeros written below when location is off fail this
                                // test.
                                if (MainLoginPwd.isLocationEnabled2(MainLoginPwd.appContext) && myLat + myLng > 0.0d) {
                                    double objectLat = mainLoginPwd.prefs.getFloat("Obj_Lat:" + Integer.toString(mainLoginPwd.targetObjectId), 0.0f);
                                    double objectLng = mainLoginPwd.prefs.getFloat("Obj_Lng:" + Integer.toString(mainLoginPwd.targetObjectId), 0.0f);
                                    int distance;
                                    // Object coordinates default to 0 when not stored, which gives
                                    // distance 0 and the USER_LOC_DENIED broadcast through
                                    // actionIntent.
                                    if (objectLat != 0.0d && objectLng != 0.0d) {
                                        distance = (int) ListingObjects.greatCircleDistance(myLat, myLng, objectLat, objectLng);
                                    } else {
                                        distance = 0;
                                    }
                                    if (distance == -1 || distance == 0) {
                                        mainLoginPwd.actionIntent.putExtra("task", "S:USER_LOC_DENIED:END");
                                        mainLoginPwd.sendBroadcast(mainLoginPwd.actionIntent);
                                    } else if (distance > 100) {
                                        mainLoginPwd.actionIntent.putExtra("task", "S:USER_LOC2_DENIED:END");
                                        mainLoginPwd.sendBroadcast(mainLoginPwd.actionIntent);
                                    } else {
                                        int state = mainLoginPwd.retryCount;
                                        PS_Service service = mainLoginPwd.service;
                                        StringBuilder builder;
                                        // Here state 1 sends ARM and state 2 sends DISARM, both
                                        // with INFO 1 rather than infoSuffix; other states send
                                        // the login check.
                                        if (state == 1) {
                                            builder = new StringBuilder("S:CLIENT:ARM:NUM:");
                                            Logger.appendNumberAndSuffix(mainLoginPwd.targetObjectId, builder, ":USER:");
                                            builder.append(mainLoginPwd.loginField.getText().toString().trim());
                                            builder.append(":INFO:1:END");
                                        } else if (state == 2) {
                                            builder = new StringBuilder("S:CLIENT:DISARM:NUM:");
                                            Logger.appendNumberAndSuffix(mainLoginPwd.targetObjectId, builder, ":USER:");
                                            builder.append(mainLoginPwd.loginField.getText().toString().trim());
                                            builder.append(":INFO:1:END");
                                        } else {
                                            builder = new StringBuilder("S:CheckLOG:");
                                            builder.append(mainLoginPwd.loginField.getText().toString().trim());
                                            builder.append(":END");
                                        }
                                        service.sendMessage(builder.toString());
                                    }
                                } else {
                                    // With location switched off, the stored fix and accuracy are
                                    // reset to zero, and commit writes them synchronously before
                                    // the broadcast. With location on but an empty fix, only the
                                    // broadcast is sent.
                                    if (!MainLoginPwd.isLocationEnabled2(MainLoginPwd.appContext)) {
                                        SharedPreferences.Editor edit = mainLoginPwd.prefs.edit();
                                        edit.putFloat("My_Lat:", 0.0f);
                                        edit.putFloat("My_Lng:", 0.0f);
                                        edit.putInt("My_Accuracy:", 0);
                                        edit.commit();
                                    }
                                    mainLoginPwd.actionIntent.putExtra("task", "S:USER_LOC_DENIED:END");
                                    mainLoginPwd.sendBroadcast(mainLoginPwd.actionIntent);
                                }
                            }
                        }
                    }
                    int connectTicks = mainLoginPwd.pollCounter;
                    // For a plain login check the service is put in mode 1 at tick 3 and back to
                    // mode 0 at tick 8.
                    if ((connectTicks == 3 || connectTicks == 8) && mainLoginPwd.retryCount == 0) {
                        PS_Service service = mainLoginPwd.service;
                        if (service != null) {
                            service.setMode(connectTicks == 3 ? 1 : 0);
                        }
                    }
                    // At ticks 5 and 10 PS_Service is started again if it reports disconnected;
                    // any exception, including one from a null service field, is printed and the
                    // tick goes on.
                    int restartTicks = mainLoginPwd.pollCounter;
                    if (restartTicks == 5 || restartTicks == 10) {
                        try {
                            if (!mainLoginPwd.service.isConnected) {
                                mainLoginPwd.serviceIntent = new Intent(MainLoginPwd.appContext, PS_Service.class);
                                mainLoginPwd.startService(mainLoginPwd.serviceIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Tick 14 with a pending command: both outcomes set pollCounter to 1 or 0, so
                    // the login-check timeout that follows cannot fire on the same tick.
                    if (mainLoginPwd.retryCount > 0 && mainLoginPwd.pollCounter == 14) {
                        if (MainLoginPwd.pendingState.intValue() == 0) {
                            // First timeout: switch to the other server address and retry
                            MainLoginPwd.pendingState = 1;
                            mainLoginPwd.pollCounter = 1;
                            // ipSetting flips between 1 and 2 and is stored under "IP", with any
                            // value other than 1 becoming 1. pollCounter 1 restarts the count, so
                            // the next timeout comes 13 ticks later.
                            SharedPreferences.Editor edit;
                            if (MainLoginPwd.ipSetting.intValue() == 1) {
                                MainLoginPwd.ipSetting = 2;
                                edit = mainLoginPwd.prefs.edit();
                                edit.putInt("IP", 2);
                            } else {
                                MainLoginPwd.ipSetting = 1;
                                edit = mainLoginPwd.prefs.edit();
                                edit.putInt("IP", 1);
                            }
                            edit.commit();
                        } else {
                            // The second timeout clears pendingState, re-enables actionButton with
                            // the colour for the current nightMode and hides the progress bar (8
                            // is View.GONE). It then shows the not-responding message sized 1.5,
                            // cancels pollTimer and ends the command.
                            MainLoginPwd.pendingState = 0;
                            mainLoginPwd.vibrator.vibrate(300L);
                            mainLoginPwd.pollCounter = 0;
                            MainLoginPwd.actionButton.setEnabled(true);
                            if (MainLoginPwd.nightMode == 16) {
                                MainLoginPwd.actionButton.setTextColor(mainLoginPwd.getResources().getColor(R.color.colorText));
                            } else {
                                MainLoginPwd.actionButton.setTextColor(mainLoginPwd.getResources().getColor(R.color.colorTextW));
                            }
                            mainLoginPwd.progressBar.setVisibility(8);
                            String str = "Объект " + mainLoginPwd.lastObjectName;
                            SpannableString spannableString = new SpannableString(Logger.concat(str, "\nНе отвечает"));
                            spannableString.length();
                            spannableString.setSpan(new RelativeSizeSpan(1.5f), str.length(), str.length() + 12, 0);
                            if (MainLoginPwd.nightMode == 16) {
                                spannableString.setSpan(new ForegroundColorSpan(mainLoginPwd.getResources().getColor(R.color.colorText)), str.length(), str.length() + 12, 0);
                            } else {
                                spannableString.setSpan(new ForegroundColorSpan(mainLoginPwd.getResources().getColor(R.color.colorTextW)), str.length(), str.length() + 12, 0);
                            }
                            mainLoginPwd.playRawSound("notanswer");
                            mainLoginPwd.statusText.setText(spannableString);
                            mainLoginPwd.pollTimer.cancel();
                            mainLoginPwd.retryCount = 0;
                            mainLoginPwd.isBusy = false;
                        }
                    }
                    // The login check (state 0) has its own timeout at tick 14, which first asks
                    // the connectivity service whether any active network exists.
                    if (mainLoginPwd.pollCounter == 14 && mainLoginPwd.retryCount == 0) {
                        if (((ConnectivityManager) mainLoginPwd.getSystemService("connectivity")).getActiveNetworkInfo() != null) {
                            // With a network, any pendingState other than 1 flips the server
                            // address like the command path and returns early, so pollTimer is not
                            // cancelled and polling continues on the new address.
                            if (MainLoginPwd.pendingState.intValue() != 1) {
                                MainLoginPwd.pendingState = 1;
                                mainLoginPwd.pollCounter = 1;
                                SharedPreferences.Editor edit;
                                if (MainLoginPwd.ipSetting.intValue() == 1) {
                                    MainLoginPwd.ipSetting = 2;
                                    edit = mainLoginPwd.prefs.edit();
                                    edit.putInt("IP", 2);
                                } else {
                                    MainLoginPwd.ipSetting = 1;
                                    edit = mainLoginPwd.prefs.edit();
                                    edit.putInt("IP", 1);
                                }
                                edit.commit();
                                return;
                            }
                            // The next timeout shows the connection-failed message, styled from
                            // character 1 to 69 so the leading space is excluded. It also clears
                            // the request state and returns the service to mode 0.
                            MainLoginPwd.pendingState = 0;
                            mainLoginPwd.vibrator.vibrate(300L);
                            mainLoginPwd.pollCounter = 0;
                            MainLoginPwd.actionButton.setEnabled(true);
                            if (MainLoginPwd.nightMode == 16) {
                                MainLoginPwd.actionButton.setTextColor(mainLoginPwd.getResources().getColor(R.color.colorText));
                            } else {
                                MainLoginPwd.actionButton.setTextColor(mainLoginPwd.getResources().getColor(R.color.colorTextW));
                            }
                            mainLoginPwd.progressBar.setVisibility(8);
                            SpannableString spannableString = new SpannableString(" \nСоединение с сервером неудалось, попробуйте перезапусть  приложение");
                            spannableString.length();
                            spannableString.setSpan(new RelativeSizeSpan(1.2f), 1, 69, 0);
                            if (MainLoginPwd.nightMode == 16) {
                                spannableString.setSpan(new ForegroundColorSpan(mainLoginPwd.getResources().getColor(R.color.colorText)), 1, 69, 0);
                            } else {
                                spannableString.setSpan(new ForegroundColorSpan(mainLoginPwd.getResources().getColor(R.color.colorTextW)), 1, 69, 0);
                            }
                            mainLoginPwd.statusText.setText(spannableString);
                            mainLoginPwd.retryCount = 0;
                            mainLoginPwd.isBusy = false;
                            PS_Service service = mainLoginPwd.service;
                            if (service != null) {
                                service.setMode(0);
                            }
                        } else {
                            // Without a network the user gets the no-Internet toast instead, and
                            // pendingState and isBusy are left as they are.
                            mainLoginPwd.vibrator.vibrate(300L);
                            mainLoginPwd.pollCounter = 0;
                            MainLoginPwd.actionButton.setEnabled(true);
                            if (MainLoginPwd.nightMode == 16) {
                                MainLoginPwd.actionButton.setTextColor(mainLoginPwd.getResources().getColor(R.color.colorText));
                            } else {
                                MainLoginPwd.actionButton.setTextColor(mainLoginPwd.getResources().getColor(R.color.colorTextW));
                            }
                            mainLoginPwd.progressBar.setVisibility(8);
                            Toast.makeText(MainLoginPwd.appContext, "Отсутствует Интернет!", 1).show();
                        }
                        // Both outcomes that reach here stop pollTimer, ending the request
                        // polling.
                        mainLoginPwd.pollTimer.cancel();
                    }
                } else {
                    // With no request in progress, ExitCode counts down one per tick. Once it is
                    // 0, each tick resets retryCount and isBusy, re-enables the action button and
                    // hides the progress bar, so the controls come back after the delay.
                    int idleTicks = mainLoginPwd.ExitCode;
                    if (idleTicks > 0) {
                        mainLoginPwd.ExitCode = idleTicks - 1;
                    } else {
                        mainLoginPwd.retryCount = 0;
                        mainLoginPwd.isBusy = false;
                        MainLoginPwd.actionButton.setEnabled(true);
                        if (MainLoginPwd.nightMode == 16) {
                            MainLoginPwd.actionButton.setTextColor(mainLoginPwd.getResources().getColor(R.color.colorText));
                        } else {
                            MainLoginPwd.actionButton.setTextColor(mainLoginPwd.getResources().getColor(R.color.colorTextW));
                        }
                        mainLoginPwd.progressBar.setVisibility(8);
                    }
                }
                return;
            }
        }
    }
}
