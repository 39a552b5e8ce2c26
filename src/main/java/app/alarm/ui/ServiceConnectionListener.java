/*
 * Stores the bound PS_Service in whichever activity bound it, with actionId telling the owner
 * type. The values are 0 AccessToObjects, 1 ActiveMode, 2 ActiveVirtualMode, 3 GoogleMaps, 4
 * ListingEvents, 5 ListingObjects, 6 MainLoginPwd, and any other value Settings2. On connect it
 * takes the service from the binder, writes it into the owner's field and, for every owner but
 * MainLoginPwd, sets that owner's flag to true. On disconnect it sets the flag back to false and
 * leaves the service reference in place.
 */
package app.alarm.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.briterix.ps_gorizont.AccessToObjects;
import com.briterix.ps_gorizont.ActiveMode;
import com.briterix.ps_gorizont.ActiveVirtualMode;
import com.briterix.ps_gorizont.GoogleMaps;
import com.briterix.ps_gorizont.ListingEvents;
import com.briterix.ps_gorizont.ListingObjects;
import com.briterix.ps_gorizont.MainLoginPwd;
import com.briterix.ps_gorizont.PS_Service;
import com.briterix.ps_gorizont.Settings2;

public final class ServiceConnectionListener implements ServiceConnection {

    public final int actionId;
    public final Activity owner;

    public ServiceConnectionListener(Activity owner, int actionId)
    {
        this.actionId = actionId;
        this.owner = owner;
        return;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch(actionId)
        {
            case 0: {
                Log.d("Logs_AccessToObjects", "PWD2 onServiceConnected");
                // The cast works only for a ServiceBinder instance; a binder of any other class
                // makes it throw ClassCastException.
                PS_Service ps_service = ((ServiceBinder)iBinder).service;
                ((AccessToObjects)owner).mainActivityService = ps_service;
                ((AccessToObjects)owner).eventsLoaded = true;
                break;
            }
            case 1: {
                Log.d("Logs_ActiveMode", "ActiveMode onServiceConnected");
                PS_Service ps_service = ((ServiceBinder)iBinder).service;
                ((ActiveMode)owner).psService = ps_service;
                ((ActiveMode)owner).isDisarming = true;
                break;
            }
            case 2: {
                Log.d("Logs_ActiveVirtualMode", "ActiveMode onServiceConnected");
                PS_Service ps_service = ((ServiceBinder)iBinder).service;
                ((ActiveVirtualMode)owner).psService = ps_service;
                ((ActiveVirtualMode)owner).isBound = true;
                break;
            }
            case 3: {
                Log.d("Logs_GoogleMaps", "PWD2 onServiceConnected");
                PS_Service ps_service = ((ServiceBinder)iBinder).service;
                ((GoogleMaps)owner).service = ps_service;
                ((GoogleMaps)owner).ready = true;
                break;
            }
            case 4: {
                Log.d("Logs_ListingEvents", "PWD2 onServiceConnected");
                PS_Service ps_service = ((ServiceBinder)iBinder).service;
                ((ListingEvents)owner).service = ps_service;
                ((ListingEvents)owner).running = true;
                break;
            }
            case 5: {
                Log.i("Logs_ListingObjects", "MainActivity onServiceConnected");
                PS_Service ps_service = ((ServiceBinder)iBinder).service;
                ((ListingObjects)owner).psService = ps_service;
                ((ListingObjects)owner).isConnected = true;
                break;
            }
            case 6: {
                // MainLoginPwd gets no flag, so its service field is its only state here.
                Log.d("Logs_MainLoginPwd", "MainActivity onServiceConnected");
                PS_Service ps_service = ((ServiceBinder)iBinder).service;
                ((MainLoginPwd)owner).service = ps_service;
                break;
            }
            // Any actionId above 6, or below 0, lands here, so the owner must then be a Settings2.
            default: {
                Log.d("Logs_Settings", "PWD2 onServiceConnected");
                PS_Service ps_service = ((ServiceBinder)iBinder).service;
                ((Settings2)owner).service = ps_service;
                ((Settings2)owner).isBound = true;
            }
        }
        return;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // The system calls this when the service's process is lost, not after unbindService. Only
        // the flags are cleared, so the stale service references stay set until the next connect.
        switch(actionId)
        {
            case 0: {
                Log.d("Logs_AccessToObjects", "PWD2 onServiceDisconnected");
                ((AccessToObjects)owner).eventsLoaded = false;
                break;
            }
            case 1: {
                Log.d("Logs_ActiveMode", "PWD2 onServiceDisconnected");
                ((ActiveMode)owner).isDisarming = false;
                break;
            }
            case 2: {
                Log.d("Logs_ActiveVirtualMode", "PWD2 onServiceDisconnected");
                ((ActiveVirtualMode)owner).isBound = false;
                break;
            }
            case 3: {
                Log.d("Logs_GoogleMaps", "PWD2 onServiceDisconnected");
                ((GoogleMaps)owner).ready = false;
                break;
            }
            case 4: {
                Log.d("Logs_ListingEvents", "PWD2 onServiceDisconnected");
                ((ListingEvents)owner).running = false;
                break;
            }
            case 5: {
                Log.i("Logs_ListingObjects", "MainActivity onServiceDisconnected");
                ((ListingObjects)owner).isConnected = false;
                break;
            }
            // With no flag to clear, a lost connection for MainLoginPwd is only logged.
            case 6: {
                Log.d("Logs_MainLoginPwd", "MainActivity onServiceDisconnected");
                break;
            }
            default: {
                Log.d("Logs_Settings", "PWD2 onServiceDisconnected");
                ((Settings2)owner).isBound = false;
            }
        }
        return;
    }
}
