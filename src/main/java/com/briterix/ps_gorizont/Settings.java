/*
 * Hosts the settings screen for one object, with bottom navigation between fragments. onCreate
 * parses the object id and type from the "name" extra the same way the map screen does. It then
 * resets the shared LiveData values, loads a sound and starts a repeating UiTimerTask. Much of its
 * state is static, so it is shared across instances and each new activity overwrites the values of
 * the last. onResume binds PS_Service and registers the receiver, onPause undoes both, and
 * onDestroy cancels the timer and frees the sound.
 */
package com.briterix.ps_gorizont;

import ui.listeners.ClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Timer;

import app.alarm.ui.SettingsServiceConnection;
import app.alarm.ui.UiTimerTask;
import app.alarm.status.ListingReceiver;

import compat.ReceiverCompat;

public class Settings extends AppCompatActivity {
    public static SharedPreferences prefs;
    public static TextView statusView;
    public ProgressBar progressBar;
    public static MediaPlayer mediaPlayer;
    private MediaPlayer createdPlayer;
    public static PS_Service service;
    /**
     * titleData, subtitleData and pendingData are static and outlive any one activity instance;
     * onCreate resets each of them to an empty string.
     */
    public static final MutableLiveData titleData = new MutableLiveData();
    public static final MutableLiveData subtitleData = new MutableLiveData();
    public static final MutableLiveData pendingData = new MutableLiveData();
    public SettingsServiceConnection connection;
    public static String loginUser;
    public static String objectType;
    public static String objectId;
    public static String lastMessage = "";
    public String pendingText = "";
    public int requestCount;
    public static boolean resumed = false;
    public int state;
    public Intent intent;
    public IntentFilter receiverFilter;
    public ListingReceiver receiver;
    public Timer refreshTimer;
    public static Boolean defaultFlag;
    /**
     * Both flags start as TRUE, and onCreate sets them to TRUE again.
     */
    public static Boolean flag = defaultFlag = Boolean.TRUE;
    public boolean initialized;
    public static boolean dataLoaded = false;
    public static boolean setFuncFound;
    public static Integer counter = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        NavigationUI.setupWithNavController(navView, navHostFragment.getNavController());

        statusView = findViewById(R.id.status_name);
        progressBar = findViewById(R.id.progress_settings);
        titleData.setValue("");
        pendingData.setValue("");
        subtitleData.setValue("");
        pendingText = "";
        defaultFlag = flag = Boolean.TRUE;
        // The static mediaPlayer and the private createdPlayer point at the same player, so
        // onDestroy can tell whether the static one still belongs to this instance.
        mediaPlayer = createdPlayer = MediaPlayer.create(this, R.raw.login_granted);
        intent = this.getIntent();
        String tempMacAddress = intent.getStringExtra("name");
        int start = tempMacAddress.indexOf("Obj:", 0);
        int end = tempMacAddress.indexOf(":", start + 4);
        objectId = tempMacAddress.substring(start + 4, end);
        start = tempMacAddress.indexOf(":Gt:", 0);
        end = tempMacAddress.indexOf(":", start + 4);
        objectType = tempMacAddress.substring(start + 4, end);
        // Object type "7" hides the bottom navigation and the progress bar.
        if (objectType.equals("7")) {
            navView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        prefs = getSharedPreferences("PS_Settings", MODE_PRIVATE);
        loginUser = prefs.getString("LoginUser", "");
        ImageView imageView = findViewById(R.id.image_logo);
        imageView.setOnClickListener(new ClickListener(9, this));
        receiver = new ListingReceiver(6, this);
        // This screen listens on MainLoginPwd.serviceFilterAction, not on the serviceClassName
        // action used by the map and events screens.
        receiverFilter = new IntentFilter(MainLoginPwd.serviceFilterAction);
        intent = new Intent(this, PS_Service.class);
        connection = new SettingsServiceConnection();
        refreshTimer = new Timer();
        UiTimerTask timerTask = new UiTimerTask(this, 6);
        // First tick after 100 ms, then every 2000 ms.
        refreshTimer.schedule(timerTask, 100L, 2000L);
        initialized = true;
        state = 0;
    }

    @Override
    public final void onBackPressed() {
        // Back returns "ACCESS TO OBJECT" on the service intent set in onCreate, in place of the
        // default back behavior.
        intent.putExtra("name", "ACCESS TO OBJECT");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (createdPlayer != null) {
            // The static reference is cleared only if it still points at this instance's player,
            // so a player loaded by a newer instance stays in place. This instance's own player is
            // always released.
            if (mediaPlayer == createdPlayer) {
                mediaPlayer = null;
            }
            createdPlayer.release();
            createdPlayer = null;
        }
        // resumed becomes false only on destroy; onPause leaves it true.
        resumed = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        unbindService(connection);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.registerReceiver(this, receiver, receiverFilter);
        } else {
            registerReceiver(receiver, receiverFilter);
        }
        resumed = true;
    }
}
