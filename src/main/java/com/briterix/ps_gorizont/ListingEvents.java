/*
 * Lists the event log of one object for a chosen date period. onCreate reads the query type,
 * object id and start and end dates from the extras "param1" to "param8". It shows a header with
 * the object name and period, then starts an EventsTask with those eight values and a repeating
 * UiTimerTask. Events are held in one list shared with the EventLogAdapter. While in the
 * foreground, the screen stays bound to PS_Service and receives the service broadcast through
 * ListingReceiver.
 */
package com.briterix.ps_gorizont;

import ui.listeners.ClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alarm.status.ListingReceiver;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;

import app.alarm.ui.EventsTask;
import app.alarm.ui.ServiceConnectionListener;
import app.alarm.ui.EventLogAdapter;
import app.alarm.ui.UiTimerTask;

import compat.ReceiverCompat;

public class ListingEvents extends Activity {
    /**
     * Same action value the map screen uses, MainLoginPwd.serviceClassName.
     */
    public static final String receiverAction = MainLoginPwd.serviceClassName;
    public Intent intent;
    public ServiceConnectionListener serviceConnection;
    public ListingReceiver receiver;
    public IntentFilter receiverFilter;
    public EventLogAdapter eventAdapter;
    public ListView eventList;
    public TextView infoView;
    public ProgressBar progressBar;
    /**
     * The same list object is handed to the adapter, so the adapter shows whatever is put into it.
     */
    public ArrayList events;
    public int eventCount;
    public String objectId;
    public String queryType;
    public String startYear;
    public String startMonth;
    public String startDay;
    public String endYear;
    public String endMonth;
    public String endDay;
    public String periodLabel;
    public SharedPreferences prefs;
    public boolean active = false;
    public int pollCount;
    public boolean running = false;
    public Timer refreshTimer;
    public PS_Service service;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.events_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RelativeLayout headerBar = findViewById(R.id.headerbar);
        headerBar.setOnClickListener(new ClickListener(8, this));
        prefs = getSharedPreferences("PS_Settings", MODE_PRIVATE);
        prefs.getString("LoginUser", "");
        events = new ArrayList();
        eventList = findViewById(R.id.list_events);
        eventAdapter = new EventLogAdapter(this, events);
        eventList.setAdapter(eventAdapter);
        intent = getIntent();
        queryType = intent.getStringExtra("param1");
        objectId = intent.getStringExtra("param2");
        startYear = intent.getStringExtra("param3");
        startMonth = intent.getStringExtra("param4");
        startDay = intent.getStringExtra("param5");
        endYear = intent.getStringExtra("param6");
        endMonth = intent.getStringExtra("param7");
        endDay = intent.getStringExtra("param8");
        // Equal start and end dates give a single "D.M.Y" label. Otherwise the label shows the
        // range from the start date to the end date in the same format.
        if (!(startDay.equals(endDay) && Objects.equals(startMonth, endMonth) && Objects.equals(startYear, endYear))) {
            periodLabel = "с " + startDay + "." + startMonth + "." + startYear + " по " + endDay + "." + endMonth + "." + endYear;
        } else {
            periodLabel = "день";
            periodLabel = startDay + "." + startMonth + "." + startYear;
        }
        progressBar = findViewById(R.id.progress_events);
        infoView = findViewById(R.id.info_text_events);
        prefs = getSharedPreferences("PS_Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Saved under a fixed key, replacing the id written by any earlier events screen.
        editor.putString("Current_Obj_Events:", objectId);
        editor.commit();
        // The header prefers a stored object name and falls back to "Объект № " plus the id, with
        // the period on a second line.
        String info = prefs.getString("Obj:" + objectId, "");
        if (info.length() > 0) {
            infoView.setText(info + "\n" + periodLabel);
        } else {
            infoView.setText("Объект № " + objectId + "\n" + periodLabel);
        }
        infoView.setBackgroundColor(Color.rgb(31, 141, 193));
        infoView.setVisibility(View.VISIBLE);
        // From here on, intent is the service intent: onResume binds with it and
        // onOptionsItemSelected returns it as the result.
        intent = new Intent(this, PS_Service.class);
        serviceConnection = new ServiceConnectionListener(this, 4);
        receiver = new ListingReceiver(4, this);
        receiverFilter = new IntentFilter(receiverAction);
        EventsTask eventsTask = new EventsTask(this);
        // Arguments follow the extras order: query type, object id, then start and end year, month
        // and day.
        eventsTask.execute(queryType, objectId, startYear, startMonth, startDay, endYear, endMonth, endDay);
        refreshTimer = new Timer();
        UiTimerTask timerTask = new UiTimerTask(this, 3);
        // First tick after 3000 ms, then every 2000 ms until onDestroy cancels the timer.
        refreshTimer.schedule(timerTask, 3000L, 2000L);
        pollCount = 0;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Home returns "EXIT ACTIVE MODE" to the caller and closes the screen.
            intent.putExtra("name", "EXIT ACTIVE MODE");
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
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
        // Unlike the map screen, pausing only unbinds and unregisters, and onResume restores both.
        unbindService(serviceConnection);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.registerReceiver(this, receiver, receiverFilter);
        } else {
            registerReceiver(receiver, receiverFilter);
        }
    }
}
