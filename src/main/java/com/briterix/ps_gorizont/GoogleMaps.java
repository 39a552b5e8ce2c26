/*
 * Shows one monitored object on a Google map and lets the user step through a history of its
 * positions. onCreate parses the object id and type from the "name" extra, loads the saved
 * coordinates from the PS_Settings preferences and requests the map asynchronously. onMapReady
 * then places the marker, adds map click listeners for user types other than "0" and starts a
 * repeating UiTimerTask. The seek bar picks an entry from the parallel labels, latitudes and
 * longitudes arrays. onResume binds PS_Service and registers the ListingReceiver; onPause undoes
 * both and finishes the activity with an "ACCESS TO OBJECT" result.
 */
package com.briterix.ps_gorizont;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.alarm.status.ListingReceiver;
import app.alarm.ui.ConfirmDialogClickListener;
import app.alarm.ui.MapsHolder;
import app.alarm.ui.ServiceConnectionListener;
import app.alarm.ui.UiTimerTask;

import compat.ReceiverCompat;

import java.util.Timer;

import ui.listeners.ClickListener;

public class GoogleMaps extends FragmentActivity implements OnMapReadyCallback, SeekBar.OnSeekBarChangeListener {
    /**
     * Broadcast action the ListingReceiver is registered for; it has the same value as
     * MainLoginPwd.serviceClassName.
     */
    public static final String receiverAction = MainLoginPwd.serviceClassName;
    public Intent intent;
    public ServiceConnectionListener serviceConnection;
    public ListingReceiver receiver;
    public IntentFilter receiverFilter;
    public GoogleMap map;
    public LatLng latLng;
    public Marker currentMarker;
    public Marker previousMarker;
    public Button resetButton;
    public Button testButton;
    public TextView hintView;
    public TextView statusView;
    public TextView distanceView;
    public SeekBar seekBar;
    public SharedPreferences prefs;
    public AlertDialog.Builder dialogBuilder;
    /**
     * Highest filled index of the history arrays; the seek bar counts back from it.
     */
    public Integer maxIndex = 0;
    /**
     * labels, latitudes and longitudes are parallel arrays of at most 100 history points, one
     * index per point.
     */
    public final String[] labels = new String[100];
    public final double[] latitudes = new double[100];
    public final double[] longitudes = new double[100];
    public String userType;
    public String objectId;
    public String objectLabel;
    public String objectType;
    public String rawName;
    public int statusCode;
    public int objectNumber;
    public PS_Service service;
    public boolean ready;
    public boolean tracking = false;
    /**
     * Set when onClickReset clears the stored position, and cleared again once onStopTrackingTouch
     * places a history marker.
     */
    public boolean resetPending = false;
    public Timer refreshTimer;
    public Double objectLatitude;
    public Double objectLongitude;
    public double myLatitude;
    public double myLongitude;
    public int retryCount;
    public final ConfirmDialogClickListener dialogListener = new ConfirmDialogClickListener(this, 2);

    // Great-circle distance in meters between two points given in degrees
    public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        final double lat1rad = Math.toRadians(lat1);
        final double lat2rad = Math.toRadians(lat2);
        final double lng1rad = Math.toRadians(lng1);
        final double lng2rad = Math.toRadians(lng2);
        // Spherical law of cosines: the central angle in radians is scaled by a radius of 6378100
        // m and rounded to whole meters, though the result is still a double. Example: two points
        // one degree of latitude apart on one meridian give an angle of 0.0174533 rad, about
        // 111319 m.
        double dist = Math.acos(Math.sin(lat1rad) * Math.sin(lat2rad) + Math.cos(lat1rad) * Math.cos(lat2rad) * Math.cos(lng1rad - lng2rad));
        if (dist < 0) {dist += Math.PI;}
        return Math.round(dist * 6378100.0);
    }

    public void onClickReset(View view) {
        // currentMarker stays null until onMapReady has run.
        if (currentMarker != null) {
            currentMarker.remove();
        }
        resetPending = true;
        distanceView.setVisibility(View.INVISIBLE);
        SharedPreferences.Editor editor = prefs.edit();
        // Writing 0.0 marks the position as unset: the next onCreate reads 0.0 and falls back to
        // the default coordinates, and onMapReady then hides the marker.
        editor.putFloat("Obj_Lat:" + objectId, 0.0F);
        editor.putFloat("Obj_Lng:" + objectId, 0.0F);
        // commit writes synchronously, so the cleared values are stored before any later read of
        // the preferences.
        editor.commit();
    }

    // Toggles between the hybrid (4) and normal (1) map type
    public void onClickTest(View view) {
        // Relies on map having been set by onMapReady. Label colors change with the map type so
        // they stay readable: black on type 1, white on type 4.
        boolean useSatellite = map.getMapType() == 4;
        if (useSatellite) {
            map.setMapType(1);
            testButton.setTextColor(Color.BLACK);
            resetButton.setTextColor(Color.BLACK);
            statusView.setTextColor(Color.BLACK);
            distanceView.setTextColor(Color.BLACK);
        } else {
            map.setMapType(4);
            testButton.setTextColor(Color.WHITE);
            resetButton.setTextColor(Color.WHITE);
            statusView.setTextColor(Color.WHITE);
            distanceView.setTextColor(Color.WHITE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RelativeLayout headerBar = findViewById(R.id.headerbar);
        headerBar.setOnClickListener(new ClickListener(7, this));
        statusView = findViewById(R.id.status_text_map);
        distanceView = findViewById(R.id.distance_text_map);
        hintView = findViewById(R.id.hint_text_map);
        hintView.setVisibility(View.GONE);
        testButton = findViewById(R.id.test_button);
        resetButton = findViewById(R.id.reset_button);
        intent = getIntent();
        // The "name" extra carries colon-separated fields: objectId is the text between "Obj:" and
        // the next colon, and objectType is the text between ":Gt:" and the next colon. Example:
        // "Obj:100007:Gt:5:" gives objectId "100007" and objectType "5".
        objectId = intent.getStringExtra("name");
        int startIdx = objectId.indexOf("Obj:", 0);
        int endIdx = objectId.indexOf(":", startIdx + 4);
        objectId = objectId.substring(startIdx + 4, endIdx);
        prefs = getSharedPreferences("PS_Settings", MODE_PRIVATE);
        userType = prefs.getString("TypeUser", "");
        // User type "0" gets no reset button here, and onMapReady adds no click or long-click
        // listeners for it.
        if (userType.equals("0")) {
            resetButton.setVisibility(View.INVISIBLE);
        }
        rawName = intent.getStringExtra("name");
        startIdx = rawName.indexOf(":Gt:", 0);
        endIdx = rawName.indexOf(":", startIdx + 4);
        objectType = rawName.substring(startIdx + 4, endIdx);
        try {
            // A non-numeric id ends the activity at once with a "CLOSE SOCKET" result; the return
            // skips the rest of setup, including the map request.
            objectNumber = Integer.parseInt(objectId);
        } catch (NumberFormatException ne) {
            System.out.println("Could not parse " + ne);
            intent.putExtra("name", "CLOSE SOCKET");
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        myLatitude = 0.0;
        myLongitude = 0.0;
        // The permission request is asynchronous, so setup continues without waiting for the
        // answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        objectLabel = prefs.getString("Obj:" + objectId, "");
        // If no name is stored, the label is built from the number. Type "5" subtracts 100000, so
        // object 100007 becomes "Пост 7"; other types use the id as it is.
        if (objectLabel.equals("")) {
            if (objectType.equals("5")) {
                objectLabel = "Пост " + (objectNumber - 100000);
            } else {
                objectLabel = "Объект " + objectId;
            }
        }
        prefs.getString("LoginUser", "");
        // Preferences store the coordinates as floats, so these doubles carry only float
        // precision. A stored 0.0 counts as missing and is replaced by the default coordinate.
        objectLatitude = (double) prefs.getFloat("Obj_Lat:" + objectId, 0.0F);
        if (objectLatitude == 0.0) {
            objectLatitude = 58.01741;
        }
        objectLongitude = (double) prefs.getFloat("Obj_Lng:" + objectId, 0.0F);
        if (objectLongitude == 0.0) {
            objectLongitude = 56.28552;
        }
        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(this);
        seekBar = (SeekBar) ((RelativeLayout) findViewById(R.id.timeline_layout)).findViewById(R.id.timeline_slider);
        seekBar.setOnSeekBarChangeListener(this);
        // With a maximum of 1 the slider has only positions 0 and 1 until the maximum is changed.
        seekBar.setMax(1);
        // The receiver, filter and service intent are built here for onResume to use. Replacing
        // intent also means the results set later are sent on the service intent.
        receiver = new ListingReceiver(3, this);
        receiverFilter = new IntentFilter(receiverAction);
        intent = new Intent(this, PS_Service.class);
        serviceConnection = new ServiceConnectionListener(this, 3);
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        GoogleMaps googleMaps = this;
        ready = true;
        this.map = googleMap;
        latLng = new LatLng(objectLatitude, objectLongitude);
        googleMap.getUiSettings().setCompassEnabled(true);
        LatLng target = new LatLng(googleMaps.objectLatitude, googleMaps.objectLongitude);
        // Centered on the object at zoom 7, with no tilt and no bearing.
        CameraPosition cameraPosition = new CameraPosition(target, 7.0f, 0.0f, 0.0f);
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // This label is built differently from objectLabel. Type "5" adds the "Пост" prefix to a
        // stored name, and other types use "Объект № " plus the id only when no name is stored.
        String label = googleMaps.prefs.getString("Obj:" + googleMaps.objectId, "");
        if (googleMaps.objectType.equals("5")) {
            if (label.length() > 0) {
                label = "Пост " + label;
            } else {
                label = "Пост  " + (googleMaps.objectNumber - 100000);
            }
        } else if (label.length() <= 0) {
            label = "Объект № " + googleMaps.objectId;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(label);
        currentMarker = googleMap.addMarker(markerOptions);
        currentMarker.showInfoWindow();
        // A coordinate equal to its default means no position was stored, so the marker is added
        // but hidden.
        if (googleMaps.objectLatitude == 58.01741 || googleMaps.objectLongitude == 56.28552) {
            googleMaps.currentMarker.setVisible(false);
        }
        // Click and long-click listeners are registered only when userType is not "0".
        if (!googleMaps.userType.equals("0")) {
            MapsHolder clickHolder = new MapsHolder(googleMaps);
            googleMap.setOnMapClickListener(clickHolder);
            MapsHolder longHolder = new MapsHolder(googleMaps);
            googleMap.setOnMapLongClickListener(longHolder);
        }
        googleMaps.refreshTimer = new Timer();
        // The first refresh runs 500 ms after the map is ready, then every 6000 ms. The timer
        // exists only once onMapReady has run, which is why onDestroy checks it for null.
        googleMaps.refreshTimer.schedule(new UiTimerTask(googleMaps, 2), 500L, 6000L);
        googleMaps.tracking = true;
        googleMaps.statusCode = 0;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Position 0 clears every marker from the map. Any other position p shows the history
        // point at index maxIndex - p: with maxIndex 5 and p 2 that is index 3. A p above maxIndex
        // would give a negative index and is ignored.
        if (seekBar.getProgress() == 0) {
            map.clear();
        } else if (maxIndex - seekBar.getProgress() >= 0) {
            double latitude = latitudes[maxIndex - seekBar.getProgress()];
            double longitude = longitudes[maxIndex - seekBar.getProgress()];
            String address = labels[maxIndex - seekBar.getProgress()];
            GoogleMap googleMap = map;
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(latitude, longitude));
            markerOptions.title(objectLabel);
            markerOptions.snippet(address);
            // Hue 0 gives the default red marker. Its title is the object label and its snippet is
            // the stored label of that point.
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(0.0F));
            currentMarker = googleMap.addMarker(markerOptions);
            currentMarker.showInfoWindow();
            resetPending = false;
        }
    }

    @Override
    public final Dialog onCreateDialog(int dialogId) {
        // Dialog id 1 builds a confirmation that cannot be dismissed without a button, and both
        // buttons go to dialogListener. Any other id falls back to the default.
        if (dialogId == 1) {
            dialogBuilder = new AlertDialog.Builder(this, 1);
            dialogBuilder.setTitle("Переобозначить место?");
            dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
            dialogBuilder.setPositiveButton("Да", dialogListener);
            dialogBuilder.setNegativeButton("Отменить", dialogListener);
            dialogBuilder.setCancelable(false);
            return dialogBuilder.create();
        }
        return super.onCreateDialog(dialogId);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        unbindService(serviceConnection);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Leaving the foreground always finishes this screen, returning "ACCESS TO OBJECT" on the
        // service intent built in onCreate.
        intent.putExtra("name", "ACCESS TO OBJECT");
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public final void onResume() {
        super.onResume();
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // On API 33 and above, registration goes through ReceiverCompat; older versions use the
        // plain call.
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.registerReceiver(this, receiver, receiverFilter);
        } else {
            registerReceiver(receiver, receiverFilter);
        }
    }
}
