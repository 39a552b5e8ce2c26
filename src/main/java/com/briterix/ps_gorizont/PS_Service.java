/*
 * Background service that holds the login details, tracks the device location and runs work on a
 * single thread. Each start reloads the credentials from PS_Settings and queues a BackgroundWorker
 * on a one-thread executor, so workers run one after another in start order. Activities bind
 * through ServiceBinder, and the bound flag follows bind, unbind and rebind. Location fixes from
 * the GPS and network providers arrive through ServiceLocationListener, and updateLocation stores
 * them in preferences. sendMessage writes lines to the socket shared by ConnectionManager.
 */
package com.briterix.ps_gorizont;

import network.ConnectionManager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.util.Log;

import java.io.PrintWriter;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.alarm.ui.ServiceLocationListener;
import app.alarm.ui.ServiceBinder;
import app.alarm.ui.BackgroundWorker;

public class PS_Service extends Service {
    public int mode = 0;
    public final String primaryHost = "primary.server.example";
    public final String secondaryHost = "secondary.server.example";
    public String loginUser;
    public String userPassword;
    public String androidId;
    public Integer versionCode;
    public String savedValue;
    public Socket socket;
    /**
     * Static, so one token is shared by all instances; onCreate reloads it from preferences.
     */
    public static String fcmToken = "";
    public SharedPreferences prefs;
    public Intent intent;
    public boolean reconnecting;
    public boolean isConnected;
    public boolean bound;
    public LocationManager locationManager;
    public final ServiceLocationListener locationListener;
    public Location lastLocation;
    public ExecutorService executor;
    public ConnectionManager connection;
    public final ServiceBinder localBinder;

    /**
     * The binder and listener are final and built before onCreate, so they exist when binding or
     * location registration happens.
     */
    public PS_Service() {
        localBinder = new ServiceBinder(this);
        locationListener = new ServiceLocationListener(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        executor = Executors.newFixedThreadPool(1);
        Log.i("Logs_PS_Server", "Service create");

        prefs = getSharedPreferences("PS_Settings", MODE_PRIVATE);
        loginUser = prefs.getString("LoginUser", "");
        userPassword = prefs.getString("PwdUser", "");
        androidId = prefs.getString("AndroidID", "");
        fcmToken = prefs.getString("fcmToken", "");
        versionCode = prefs.getInt("VersionCode", 0);
        bound = false;
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Updates come no more often than every 10000 ms, and only after a 10 m move. Without
            // location permission, the SecurityException is logged and the service runs on without
            // fixes.
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    10000L,
                    10.0F,
                    locationListener);
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    10000L,
                    10.0F,
                    locationListener);
        } catch (SecurityException securityException) {
            Log.e("PERMISSION_EXCEPTION1", "PERMISSION_NOT_GRANTED");
        } catch (Exception exception) {
            Log.e("PERMISSION_EXCEPTION2", exception.toString());
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("Logs_PS_Server", "Service onStartCommand");
        prefs = getSharedPreferences("PS_Settings", MODE_PRIVATE);
        loginUser = prefs.getString("LoginUser", "");
        userPassword = prefs.getString("PwdUser", "");
        androidId = prefs.getString("AndroidID", "");
        versionCode = prefs.getInt("VersionCode", 0);
        // Credentials are read again on each start, so values saved after onCreate are used. The
        // startId is passed to the worker.
        BackgroundWorker worker = new BackgroundWorker(this, startId);
        executor.execute(worker);
        // START_NOT_STICKY: if the process is killed, the system does not restart the service
        // unless start requests are pending.
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("Logs_PS_Server", "Service onDestroy");
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        if (executor != null) {
            // shutdown still runs workers already submitted but accepts no new ones.
            executor.shutdown();
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        Log.i("Logs_PS_Server", "Service onBind");
        bound = true;
        return localBinder;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        Log.i("Logs_PS_Server", "Service onUnbind");
        bound = false;
        return super.onUnbind(intent);
    }

    @Override
    public final void onRebind(Intent intent) {
        super.onRebind(intent);
        bound = true;
        Log.i("Logs_PS_Server", "Service onRebind");
    }

    public final void sendMessage(String s) {
        // The socket and writer are static fields of ConnectionManager. If either is missing or
        // the writer has hit an error, the message is dropped without notice.
        connection = ConnectionManager.getInstance();
        socket = ConnectionManager.socket;
        if (socket != null) {
            PrintWriter w = ConnectionManager.writer;
            if (w != null && !w.checkError()) {
                w.println(s);
                w.flush();
            }
        }
    }

    public final void setMode(int mode) {
        this.mode = mode;
        // Changing the mode marks the connection as not established.
        isConnected = false;
    }

    /**
     * Null fixes are ignored. Coordinates are stored as floats and accuracy is truncated to whole
     * meters, under fixed keys that each new fix overwrites.
     */
    public static void updateLocation(PS_Service service, Location location) {
        if (location == null) {
            return;
        }
        service.lastLocation = location;
        SharedPreferences.Editor editor = service.prefs.edit();
        editor.putFloat("My_Lat:", (float) service.lastLocation.getLatitude());
        editor.putFloat("My_Lng:", (float) service.lastLocation.getLongitude());
        editor.putInt("My_Accuracy:", (int) service.lastLocation.getAccuracy());
        editor.commit();
    }
}
