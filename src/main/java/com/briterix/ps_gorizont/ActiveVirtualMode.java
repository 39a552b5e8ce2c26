/*
 * Shows a virtual control panel for one monitored object and keeps it linked to PS_Service while
 * the screen is in the foreground. onCreate parses the launching "name" extra into an object key,
 * a GT value and a password. It rejects keys that are not numbers of at least 100000, then fills
 * sixteen zone rows into the list adapter and picks a title. onResume binds the service and
 * registers the ServerMessageReceiver, and onPause undoes both, so the two calls must stay paired.
 * Leaving by back or home returns "EXIT ACTIVE MODE" to the caller, and onDestroy stops the
 * one-second timer and frees the audio players.
 */
package com.briterix.ps_gorizont;

import Commands.Logger;

import ui.listeners.ClickListener;

import auth.internal.ServerMessageReceiver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import touch.DismissTouchListener;

import compat.ReceiverCompat;

import app.alarm.ui.ConfirmDialogClickListener;
import app.alarm.ui.ServiceConnectionListener;
import app.alarm.ui.ZoneItemLongClickListener;
import app.alarm.ui.ArmSwitchListener;
import app.alarm.ui.ZoneLogAdapter;
import app.alarm.ui.UiTimerTask;

public class ActiveVirtualMode extends Activity
        implements SoundPool.OnLoadCompleteListener {

    /**
     * Starts at -1, which none of the code shown here changes.
     */
    public int postDistance = -1;

    public Intent intent;
    public TextView TextView_StatusVirtualMode;
    public TextView TextView_GPS;
    public String Name;
    public int objectId;
    public String objectName;
    public int nightBackgroundColor;
    public int nightTextColor;

    public Double objectLatitude;
    public Double objectLongitude;
    public Double myLatitude;
    public Double myLongitude;

    public ArrayList ZoneItems;
    public SoundPool soundPool;
    public MediaPlayer mp;
    public int armSoundId;
    public int disarmSoundId;

    public ZoneLogAdapter zoneLogAdapter;
    public Vibrator v;

    public LinearLayout footer;
    public ListView lv;
    public Button buttonCard;
    public Switch armSwitch;
    public LinearLayout linLayControls;
    public ArmSwitchListener switchLogAdapter;
    public ProgressBar progressBar;
    public TextView headerView;

    public int zoneNumber;
    public String zoneDescription;
    public int alarmZoneCounter = 0;
    public int damageZoneCounter = 0;
    public SharedPreferences prefs;
    public String userLogin;
    public String objectKey;
    public int state;

    /**
     * Static, so it is shared by every instance; set true in onResume and false only in onDestroy,
     * not in onPause.
     */
    public static boolean screenActive;

    public int delayedStartCounter = 0;

    public PS_Service psService;

    @Override
    public void onCreate(Bundle savedData) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedData);
        setContentView(R.layout.activity_active_virtual_mode);

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // This LOCKED request replaces whichever orientation the branch above chose, and keeps the
        // rotation the screen has at this moment.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.RelativeLayout_Body_ActiveVirtualMode);

        mp = MediaPlayer.create(ActiveVirtualMode.this, R.raw.audioserver);

        RelativeLayout buttonGPS = (RelativeLayout) findViewById(R.id.RelativeLayout_Button_GPS);
        buttonGPS.setOnClickListener(new ClickListener(6, ActiveVirtualMode.this));

        intent = getIntent();

        zoneIdx = 0;

        TextView_StatusVirtualMode = (TextView) findViewById(R.id.TextView_StatusVirtualMode);
        TextView mTaStatusBar = (TextView) findViewById(R.id.TextView_StatusBar);
        mTaStatusBar.setText(R.string.virtual_pult);

        TextView_GPS = (TextView) findViewById(R.id.TextView_GPS);
        TextView_GPS.setText("GPS/GLONASS координаты");

        getResources().getColor(R.color.Textcolor_UnknownObject);
        getResources().getColor(R.color.Textcolor_ArmObject);
        getResources().getColor(R.color.Textcolor_DisarmObject);
        getResources().getColor(R.color.Textcolor_AlarmObject);
        getResources().getColor(R.color.Textcolor_DelayedStartDisarmObject);
        getResources().getColor(R.color.boolean_lightgreen);

        nightBackgroundColor = getResources().getColor(R.color.nightBackgroundColor);

        nightTextColor = getResources().getColor(R.color.nightTextColor);

        v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Up to five simultaneous streams on the music stream; the last argument is the
        // sample-rate quality, which SoundPool ignores.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        soundPool.setOnLoadCompleteListener(this);

        // If opening the first asset throws, the second load is skipped and both sound ids stay 0.
        try {
            AssetFileDescriptor sound = getAssets().openFd("armed2.wav");
            armSoundId = soundPool.load(sound, 1);
            sound.close();
            sound = getAssets().openFd("disarmed2.wav");
            disarmSoundId = soundPool.load(sound, 1);
            sound.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Mode 0 is MODE_PRIVATE; the same "PS_Settings" store is read again further down for the
        // object title and user type.
        prefs = getSharedPreferences("PS_Settings", 0);
        userLogin = prefs.getString("LoginUser", "");

        headerView = (TextView) findViewById(R.id.TextView_TitleBar);

        getWindowManager().getDefaultDisplay().getSize(new Point());

        RelativeLayout mflHr = (RelativeLayout) findViewById(R.id.main_flData);

        linLayControls = (LinearLayout) findViewById(R.id.mflFooter);

        lv = (ListView) findViewById(R.id.main_plvItems);

        progressBar = (ProgressBar) findViewById(R.id.main_progressBar);

        footer = (LinearLayout) findViewById(R.id.mflCrView);

        buttonCard = (Button) findViewById(R.id.mfCardButton);
        buttonCard.setOnTouchListener(new DismissTouchListener(3, this));

        armSwitch = (Switch) findViewById(R.id.bttnSwitchCloseOpen);

        armSwitch.setEnabled(false);

        switchLogAdapter = new ArmSwitchListener(this, 0);

        armSwitch.setOnCheckedChangeListener(switchLogAdapter);

        ZoneItems = new ArrayList<String>();
        zoneLogAdapter = new ZoneLogAdapter(this, ZoneItems, 1);

        lv.setAdapter(zoneLogAdapter);

        lv.setOnItemLongClickListener(new ZoneItemLongClickListener(this, 1));

        // First run after one second, then every second on the timer's own thread; onDestroy
        // cancels it.
        iTimer = new Timer();
        TimerTask ttr = new UiTimerTask(this, 1);
        iTimer.schedule(ttr, 1000, 1000);

        isCreated = true;
        isReceiverRegistered = true;

        // The "name" extra carries "OK:<object>:", ":GT:<value>:" and ":PWD:<password>:" parts
        Name = intent.getStringExtra("name");

        // Example: "OK:100007:GT:5:PWD:abc:" gives OkIdx 3 and IdIdx 9, so the key is "100007",
        // and ":GT:" at 9 gives TypeIdx 13 and the value "5". If a closing colon is missing,
        // indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        int OkIdx = Name.indexOf("OK:", 0) + 3;
        int IdIdx = Name.indexOf(":", OkIdx);
        objectName = Name.substring(OkIdx, IdIdx);
        objectKey = objectName;
        int TypeIdx = Name.indexOf(":GT:", 0) + 4; // :GT:
        int SoftIdx = Name.indexOf(":", TypeIdx);
        String softVersion = Name.substring(TypeIdx, SoftIdx);

        try {
            // A key that is not a number closes the screen straight away and returns "CLOSE
            // SOCKET" through the original launching intent.
            objectId = Integer.parseInt(objectKey);
        } catch (NumberFormatException e) {
            Logger.printError("Could not parse ", e, System.out);
            intent.putExtra("name", "CLOSE SOCKET");
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Numbers below 100000 are turned away the same way; the title below depends on
        // subtracting 100000.
        if (objectId < 100000) {
            intent.putExtra("name", "CLOSE SOCKET");
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        prefs = getSharedPreferences("PS_Settings", 0);
        String ObjectKEY = "Obj:" + objectKey;
        // This local shadows the objectName field, so the field keeps the raw key while only the
        // status bar gets the friendly name.
        String objectName = prefs.getString(ObjectKEY, "");
        if (objectName.length() > 0) {
            mTaStatusBar.setText(objectName);
        } else {
            // With no stored "Obj:<key>" name, 100007 becomes post number 7.
            objectName = Integer.toString(objectId - 100000);
            objectName = "ПОСТ № " + objectName;
            mTaStatusBar.setText(objectName);
        }

        String typeUser = prefs.getString("TypeUser", "");
        // The arm/disarm controls are revealed only for user type "1"; for every other type they
        // keep their layout visibility.
        if (typeUser.equals("1")) {
            linLayControls.setVisibility(View.VISIBLE);
        }

        mReceiver = new ServerMessageReceiver(this, typeUser);
        mIntentFilter = new IntentFilter(MainLoginPwd.serviceFilterAction);

        // From here on the intent field holds the PS_Service intent, which onResume binds. Back
        // and home later put their result extra on this object rather than on the launching
        // intent.
        intent = new Intent(this, PS_Service.class);

        conn = new ServiceConnectionListener(this, 2);

        // With the example above, ":PWD:" sits at 14, so the password runs from 19 up to the colon
        // at 22, giving "abc".
        int passBegin = Name.indexOf(":PWD:");
        int PswdIdx = Name.indexOf(":", passBegin + 5);
        password = Name.substring(passBegin + 5, PswdIdx);

        ZoneItems.clear();

        // Zone rows are keyed as "Obj:<id>:Zone:<n>:", for example "Obj:100007:Zone:1:" through
        // "Obj:100007:Zone:16:".
        for (int zone = 1; zone <= 16; zone++) {
            ZoneItems.add("Obj:" + Integer.toString(objectId) + ":Zone:" + Integer.toString(zone) + ":");
        }

        zoneLogAdapter.notifyDataSetInvalidated();

        headerView.setBackgroundColor(Color.rgb(31, 141, 193));

        int nightModeFlags =
                getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // The night colours are applied only when the configuration reports NIGHT_YES. Other modes
        // keep the layout colours.
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                footer.setBackgroundColor(nightBackgroundColor);
                armSwitch.setTextColor(nightTextColor);
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                break;

            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                break;
        }

    }


    /**
     * Only logs the sample id and load status. Playback elsewhere does not wait for this callback.
     */
    @Override
    public void onLoadComplete(SoundPool mSoundPool, int sampleId, int status) {
        Log.d("Logs_ActiveVirtualMode", "onLoadComplete, sampleId = " + sampleId + ", status = " + status);
    }

    @Override
    public void attachBaseContext(final Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Must mirror onResume: unbinding a connection that was never bound throws
        // IllegalArgumentException, and so does unregistering a receiver that is not registered.
        unbindService(conn);

        if (mReceiver != null) unregisterReceiver(mReceiver);

    }

    @Override
    public void onResume() {
        super.onResume();

        // BIND_AUTO_CREATE starts PS_Service if it is not running. The receiver listens only for
        // MainLoginPwd.serviceFilterAction broadcasts.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);

        ReceiverCompat.registerReceiver(this, mReceiver, mIntentFilter);
        screenActive = true;

    }

    @Override
    public void onDestroy() {
        // Each resource is released only if it exists. The static screen flag is cleared here, and
        // only here.
        super.onDestroy();
        if (iTimer != null) {
            iTimer.cancel();
        }
        if (mp != null) {
            mp.release();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        screenActive = false;
    }


    /**
     * One listener instance serves both the save and the discard buttons of the zone dialog.
     */
    public final ConfirmDialogClickListener confirmDialogClickListener = new ConfirmDialogClickListener(this, 1);

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The home button returns the same result as the back key.
            case android.R.id.home:
                intent.putExtra("name", "EXIT ACTIVE MODE");
                setResult(RESULT_OK, intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }


    @Override
    public void onBackPressed() {
        intent.putExtra("name", "EXIT ACTIVE MODE");
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Builds the zone-description editor from zoneNumber and zoneDescription, so both must be set
     * before showDialog. Managed dialogs are created once per id and then reused, so later shows
     * keep the first text unless the dialog is removed.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        if (id == DIALOG_ZONE_STATE_CHANGE) {
            builder = new AlertDialog.Builder(ActiveVirtualMode.this, AlertDialog.THEME_TRADITIONAL);
            edittext = new EditText(ActiveVirtualMode.this);
            edittext.setText(zoneDescription);
            edittext.setTextColor(Color.rgb(255, 255, 255));
            edittext.setTextSize(40);
            builder.setTitle("Описание зоны №" + Integer.toString(zoneNumber));
            builder.setIcon(android.R.drawable.ic_menu_edit);
            builder.setView(edittext);
            builder.setPositiveButton("Сохранить", confirmDialogClickListener);
            builder.setNegativeButton("Не сохранять", confirmDialogClickListener);

            return builder.create();
        } else {
            return super.onCreateDialog(id);
        }

    }

    public ServerMessageReceiver mReceiver;
    public ServiceConnectionListener conn;
    public IntentFilter mIntentFilter;
    public String password;

    public boolean isBound = false;
    public Timer iTimer;
    /**
     * Dialog id handled by onCreateDialog; any other id goes to the default implementation.
     */
    private final static int DIALOG_ZONE_STATE_CHANGE = 5;

    public AlertDialog.Builder builder;
    public EditText edittext;

    public boolean isCreated;
    public boolean isReceiverRegistered = false;
    public int zoneIdx;
}
