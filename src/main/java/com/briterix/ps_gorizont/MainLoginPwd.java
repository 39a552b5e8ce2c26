/*
 * Runs the login and voice-command screen for arming and disarming guarded objects, and keeps it
 * in step with a bound background service. onCreate builds the UI, loads the drawer menu from a
 * JSON asset and restores the recent-command list from SharedPreferences. It also starts a
 * 2-second UI poll timer. onResume registers the state receiver, binds the service and reloads the
 * object IDs. onPause and onStop undo that work and persist the list. Speech results are matched
 * against stored object names or numeric IDs, then routed through setObjectStatus, which reuses
 * the action button's click handler. Many fields are static or public so separate listener,
 * receiver and timer-task classes can reach this activity's state.
 */
package com.briterix.ps_gorizont;

import Commands.Logger;
import compat.ReceiverCompat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.Vibrator;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.Timer;

import touch.DismissTouchListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.alarm.ui.ArmSwitchListener;
import app.alarm.ui.DialogClickListener;
import app.alarm.ui.EmptyTouchListener;
import app.alarm.ui.ExpandableGroupClickListener;
import app.alarm.ui.ExpandableGroupExpandListener;
import app.alarm.ui.IconPickerAdapter;
import app.alarm.ui.KeyValuePair;
import app.alarm.ui.ListingStateCallback;
import app.alarm.ui.LoginClickListener;
import app.alarm.ui.LoginLongClickListener;
import app.alarm.ui.LoginStatusReceiver;
import app.alarm.ui.MenuExpandableAdapter;
import app.alarm.ui.ObjectRecord;
import app.alarm.ui.PermissionUtils;
import app.alarm.ui.PrefUtils;
import app.alarm.ui.ServiceConnectionListener;
import app.alarm.ui.UiTimerTask;
import app.alarm.ui.VideoUrlSubscriber;

import app.list.ItemAdapter;
import app.list.ListItem;
import app.list.SwipeButtonDecoration;
import app.list.SwipeCallback;

/**
 * Acts as its own SoundPool load listener and speech RecognitionListener, so recognizer and sound
 * callbacks arrive directly on this activity.
 */
public class MainLoginPwd extends Activity implements SoundPool.OnLoadCompleteListener, RecognitionListener {
    /**
     * Static so code holding no activity reference can reach the button; it is replaced each time
     * onCreate runs.
     */
    public static Button actionButton;
    public ProgressBar progressBar;
    public static Context appContext;
    /**
     * Reset to 0 by onPause, onResume and onStop; no other code here writes it.
     */
    public static Integer pendingState = 0;
    public Intent serviceIntent;
    public Timer pollTimer;
    public PS_Service service;
    public UiTimerTask pollTask;
    public int pollCounter;
    public SharedPreferences prefs;
    public SwipeCallback itemTouchHelper = null;
    public EditText loginField;
    public EditText passwordField;
    public TextView statusText;
    public ImageView micButton;
    public TextView actionLabel;
    public ImageView helpButton;
    public ImageView infoButton;
    public ImageView iconLeft;
    public ImageView iconRight;
    public SpeechRecognizer speechRecognizer;
    public Intent recognizerIntent;
    public LinearLayout registerRowOne;
    public LinearLayout registerRowTwo;
    public Switch patronSwitch;
    public RelativeLayout mainPanel;
    /**
     * Parallel to frequencyValues: index i in one matches index i in the other, so both must keep
     * the same length and order.
     */
    public static final String[] frequencyLabels = {"320", "400", "800", "1000", "1600", "2000", "3200", "3600"};
    public static final Integer[] frequencyValues = {320, 400, 800, 1000, 1600, 2000, 3200, 3600};
    /**
     * Parallel to currentValues by index; the two arrays must change together.
     */
    public static final String[] currentLabels = {"200 A", "300 A"};
    public static final Integer[] currentValues = {91500, 86500};
    /**
     * weightValues, modelLimits, modelNames and modelLabels each hold five entries, and index i
     * refers to the same model in all four.
     */
    public static final Integer[] weightValues = {100, 100, 100, 100, 100};
    public static final Integer[] modelLimits = {100, 100, 100, 100, 10};
    public static final String[] modelNames = {"YF-B1", "ETK-I_N", "WFK.24", "WFK.23", "MTK-I-5"};
    public static final String[] modelLabels = {"СГМБ1.6", "СГМБ2.5", "BK-G4", "BK-G6", "BK-G40"};
    /**
     * Set in onCreate to the package name plus ".PS_Service"; serviceFilterAction gets the same
     * value and is used as the broadcast filter and action intent action.
     */
    public static String serviceClassName;
    public static String serviceFilterAction;
    public static boolean isRegistered = false;
    /**
     * Loaded from the "IP" preference in onCreate, defaulting to 1 when the key is absent.
     */
    public static Integer ipSetting = 1;
    public static boolean isConnecting = false;
    public static boolean showIpNumber = false;
    /**
     * Set to 25 in onCreate. onPause cancels the poll timer only while this is below 60; otherwise
     * it resets the counter to 0 and leaves the timer running.
     */
    public static Integer idleCounter = 0;
    public LinearLayout drawerToggle;
    public DrawerLayout drawerLayout;
    public RecyclerView patronList;
    public ExpandableListView menuList;
    public ViewPager viewPager;
    public RelativeLayout menuButton;
    public RelativeLayout landscapeHint;
    /**
     * currentScreen and engineerBinding are instance state; engineerBinding is loaded from the
     * "Ingeneer_binding" preference in onCreate.
     */
    public Integer currentScreen = 1;
    public Integer engineerBinding = 0;
    public boolean pendingClose = false;
    public ArrayList menuItems = new ArrayList();
    public int selectedGroup = -1;
    /**
     * Holds object ID strings copied from the "SetListObjects" string set in onResume; voice
     * commands search this list.
     */
    public ArrayList objectList = new ArrayList();
    public int objectIndex = 0;
    /**
     * isBusy, retryCount, targetObjectId and actionType describe the arm/disarm request started by
     * setObjectStatus; onResume clears isBusy and retryCount.
     */
    public boolean isBusy = false;
    public int retryCount = 0;
    public int targetObjectId = 0;
    public int actionType = 0;
    public int ExitCode;
    public static ItemAdapter bulletAdapter;
    public RecyclerView bulletList;
    /**
     * Name shown in the status text during a request; onResults overwrites it for each object it
     * examines before calling setObjectStatus.
     */
    public String lastObjectName = "";
    public Intent actionIntent;
    public ServiceConnectionListener serviceConnection;
    public boolean isRecognizing = false;
    public boolean isSpeaking = false;
    public boolean isMicActive = false;
    public EditText dialogEditText;
    public InputMethodManager inputMethodManager;
    public android.app.AlertDialog.Builder dialogBuilder;
    /**
     * Filled from preferences in onCreate and handed to the static bulletAdapter, whose items list
     * holds the most-recent-first command history.
     */
    public final ArrayList bulletItems = new ArrayList();
    public static int nightMode;
    public LoginStatusReceiver stateReceiver;
    public IntentFilter stateFilter;
    public String androidId;
    public int versionCode;
    public Vibrator vibrator;
    public SoundPool soundPool;
    public int soundId;
    /**
     * The three dialog listeners differ only by their tag argument. Each is attached to both
     * buttons of one dialog built in onCreateDialog.
     */
    public final DialogClickListener contactDialogListener = new DialogClickListener(this, 0);
    public final DialogClickListener questionDialogListener = new DialogClickListener(this, 1);
    public final DialogClickListener updateDialogListener = new DialogClickListener(this, 2);

    /**
     * The static getters and setters below read and replace the progress bar and poll-timer state
     * of a given instance, for callers that hold only the activity reference.
     */
    public static ProgressBar getProgressBar(MainLoginPwd activity) {
        return activity.progressBar;
    }

    public static UiTimerTask getPollTask(MainLoginPwd activity) {
        return activity.pollTask;
    }

    public static int getPollCounter(MainLoginPwd activity) {
        return activity.pollCounter;
    }

    public static Timer getPollTimer(MainLoginPwd activity) {
        return activity.pollTimer;
    }

    public static void setPollTask(MainLoginPwd activity, UiTimerTask task) {
        activity.pollTask = task;
    }

    public static void setPollCounter(MainLoginPwd activity, int counter) {
        activity.pollCounter = counter;
    }

    public static void setPollTimer(MainLoginPwd activity, Timer timer) {
        activity.pollTimer = timer;
    }

    /**
     * Reports whether device location is switched on, picking the API by platform level.
     */
    public static Boolean isLocationEnabled2(Context context) {
        // From API 28 the LocationManager answers directly; older releases fall back to the secure
        // "location_mode" setting, where 0 means off and any other value means on.
        if (Build.VERSION.SDK_INT >= 28) {
            LocationManager locationManager = (LocationManager) context.getSystemService("location");
            return locationManager.isLocationEnabled();
        } else {
            return Settings.Secure.getInt(context.getContentResolver(), "location_mode", 0) != 0;
        }
    }

    /**
     * Inserts a command at the top of the history list, removes one older duplicate and caps the
     * list at ten entries.
     */
    public static void addBullet(String itemText, int itemCount) {
        ListItem listItem = new ListItem();
        listItem.text = itemText;
        listItem.count = itemCount;
        // Appending and then shifting every element right by one leaves a duplicate of the last
        // item at the end. Overwriting index 0 completes the insertion at the front. Example:
        // [A,B] becomes [A,B,N], then [A,A,B], then [N,A,B].
        bulletAdapter.items.add(listItem);
        for (int j = bulletAdapter.items.size() - 1; j > 0; j--) {
            bulletAdapter.items.set(j, bulletAdapter.items.get(j - 1));
        }
        bulletAdapter.items.set(0, listItem);
        // Scans from index 1 so the new entry itself is never removed. An entry counts as a
        // duplicate when its text matches and either its count matches or both counts are below 2,
        // so counts 0 and 1 are treated as equal.
        for (int k = 1; k < bulletAdapter.items.size(); k++) {
            if (bulletAdapter.items.get(k).text.equals(itemText) && (bulletAdapter.items.get(k).count == itemCount || (bulletAdapter.items.get(k).count < 2 && itemCount < 2))) {
                bulletAdapter.items.remove(k);
                // Setting k past any real size ends the loop, so at most one duplicate is removed
                // per call.
                k = 1000;
            }
        }
        int itemsCount2 = bulletAdapter.items.size();
        // Only one entry is dropped, which is enough because each call adds exactly one. Example:
        // ten unique entries plus a new one gives eleven, so the oldest at index 10 is removed. A
        // duplicate removal keeps the size unchanged and takes the else branch.
        if (itemsCount2 > 10) {
            bulletAdapter.items.remove(itemsCount2 - 1);
            bulletAdapter.notifyItemRangeRemoved(0, bulletAdapter.items.size());
        } else {
            bulletAdapter.notifyItemRangeChanged(0, bulletAdapter.items.size());
        }
    }

    /**
     * Plays a sound from res/raw by resource name through a fresh MediaPlayer. The name must match
     * a raw resource file name without its extension.
     */
    public final void playRawSound(String soundName) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        RingtoneManager.getDefaultUri(2);
        // Builds an android.resource URI of the form package/raw/name, which MediaPlayer resolves
        // to the packaged raw file.
        Uri parse = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/" + soundName);
        try {
            mediaPlayer.setDataSource(this, parse);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setLooping(false);
        // Releases the player once playback finishes, so each call owns and frees its own player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        // If prepare or start fails, the player is released here because the completion listener
        // will never fire.
        try {
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e2) {
            e2.printStackTrace();
            mediaPlayer.release();
        }
    }

    /**
     * Handles a tap on a drawer menu entry by index. Only indexes 0 and 5 do anything beyond
     * closing the drawer.
     */
    public final void handleMenuItem(int menuIndex) {
        switch (menuIndex) {
            case 0:
                // First tries the profile link with the target app's package set. If that app is
                // not installed, startActivity throws ActivityNotFoundException and the catch
                // opens a plain web link instead.
                Uri instagramUri = Uri.parse("http://instagram.com/_u/#example_company");
                Intent instagramIntent = new Intent("android.intent.action.VIEW", instagramUri);
                instagramIntent.setPackage("com.instagram.android");
                try {
                    startActivity(instagramIntent);
                    break;
                } catch (ActivityNotFoundException exception) {
                    Uri webUri = Uri.parse("http://instagram.com/#example_company");
                    Intent webIntent = new Intent("android.intent.action.VIEW", webUri);
                    startActivity(webIntent);
                    break;
                }
            case 5:
                // The question dialog (id 10) opens only while the service reports it is bound and
                // its binder is alive; otherwise a toast asks the user to get access to objects
                // first.
                if (service.bound && service.localBinder.isBinderAlive()) {
                    showDialog(10);
                    break;
                }
                Toast.makeText(appContext, "Сначала получите доступ к объектам", Toast.LENGTH_LONG).show();
                break;
        }
        // Gravity value 3 is LEFT, which closes the left-side menu drawer after any selection.
        drawerLayout.closeDrawer(3);
    }

    /**
     * Starts an arm (statusAction 0) or disarm (1) request for one object. It stores the target in
     * fields, sets the status text, then triggers the action button's click handler.
     */
    public final void setObjectStatus(int objectId, int statusAction) {
        isBusy = true;
        retryCount = 0;
        actionType = statusAction;
        targetObjectId = objectId;
        switch (statusAction) {
            case 0:
                // The text uses lastObjectName, so callers must set that field before calling;
                // onResults does so.
                statusText.setText("Постановка на охрану \nЗапрос статуса объекта: " + lastObjectName + " ...");
                break;
            case 1:
                statusText.setText("Снятие с охраны\nЗапрос статуса объекта: " + lastObjectName + " ...");
                break;
        }
        // Runs the listener set on actionButton in onCreate, as if the user had tapped it. The
        // button is disabled only after that, so the handler still fires.
        actionButton.callOnClick();
        actionButton.setEnabled(false);
        actionButton.setTextColor(Color.GRAY);
    }

    /**
     * Builds the whole screen and wires every listener. Order matters: bulletAdapter, statusText,
     * micButton and actionButton must exist before the receivers, listeners and poll timer that
     * use them start.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int buttonTextColor;
        int primaryTextColor;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_login);
        getApplicationContext().getPackageName();
        serviceClassName = getApplicationContext().getPackageName() + ".PS_Service";
        serviceFilterAction = getApplicationContext().getPackageName() + ".PS_Service";
        // Keeps only the night bits of uiMode; later branches compare this to UI_MODE_NIGHT_NO to
        // choose dark or light drawables and text colours.
        nightMode = getBaseContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // API 26 gets an unspecified orientation and all other levels get portrait. The LOCKED
        // request just after replaces either choice.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creates and immediately releases a player for a raw sound. Nothing is played; the player
        // only exists briefly.
        MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.carlarm);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        MainLoginPwd.appContext = getApplicationContext();
        // Every preference in this class lives in the "PS_Settings" file opened in private mode
        // (0).
        prefs = getSharedPreferences("PS_Settings", 0);
        ipSetting = prefs.getInt("IP", 1);
        isConnecting = false;
        LinearLayout layoutMain = findViewById(R.id.verticalLayout);
        registerRowOne = findViewById(R.id.button_registerRowOne);
        registerRowTwo = findViewById(R.id.button_registerRowTwo);
        mainPanel = findViewById(R.id.main);
        patronSwitch = findViewById(R.id.switchPatron);
        patronList = findViewById(R.id.PatronList);
        // The history list and its switch start visible and checked only when "SWITCH_PATRON" is
        // stored as "1"; the switch's listener handles later changes.
        if (prefs.getString("SWITCH_PATRON", "0").equals("1")) {
            patronList.setVisibility(View.VISIBLE);
            patronSwitch.setChecked(true);
        }
        patronSwitch.setOnCheckedChangeListener(new ArmSwitchListener(this, 1));
        // Restores the history saved by onPause. Entry i comes from the "Bullet" key with index i
        // and the "BulletTypeObject" key with index i, and "Bullets" holds the count. The key
        // names must stay identical in both methods.
        int bulletCount = prefs.getInt("Bullets", 0);
        for (int idx = 0; idx < bulletCount; idx++) {
            ListItem item = new ListItem();
            item.text = PrefUtils.getStringPrefByIndex(idx, new StringBuilder("Bullet"), prefs, "");
            item.count = prefs.getInt("BulletTypeObject" + String.valueOf(idx), 0);
            bulletItems.add(item);
        }
        // The adapter is static so addBullet can reach it. It is rebuilt on every onCreate, and
        // bulletList is the same view as patronList.
        bulletAdapter = new ItemAdapter(bulletItems);
        bulletList = findViewById(R.id.PatronList);
        bulletList.setLayoutManager(new LinearLayoutManager(this));
        bulletList.setAdapter(bulletAdapter);
        // The swipe callback is also kept in the itemTouchHelper field for other code;
        // VideoUrlSubscriber receives the swipe events.
        SwipeCallback swipeCallback = itemTouchHelper = new SwipeCallback(new VideoUrlSubscriber(this));
        // Attach the swipe helper to the bullet list, detaching it from any previous list first
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(bulletList);
        this.bulletList.addOnItemTouchListener(new EmptyTouchListener());
        this.bulletList.addItemDecoration(new SwipeButtonDecoration(this));
        statusText = findViewById(R.id.statustext);
        micButton = findViewById(R.id.mic_button);
        // Asks for microphone access only on API 23+ when it is not granted (-1 is
        // PERMISSION_DENIED). The microphone button is hidden only if no recognition service
        // exists, not when permission is missing.
        if (Build.VERSION.SDK_INT >= 23 && checkCallingOrSelfPermission("android.permission.RECORD_AUDIO") == -1) {
            PermissionUtils.requestAppPermissions(this, new String[]{"android.permission.RECORD_AUDIO"});
        }
        if (!SpeechRecognizer.isRecognitionAvailable(this)) {
            micButton.setVisibility(View.GONE);
        }
        // The recognizer reports to this activity's RecognitionListener methods. The intent asks
        // for Russian web-search style recognition with partial results, which feed
        // onPartialResults.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognizerIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        recognizerIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
        recognizerIntent.putExtra("android.speech.extra.LANGUAGE", "ru-RU");
        recognizerIntent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
        recognizerIntent.putExtra("calling_package", getPackageName());
        micButton.setOnClickListener(new LoginClickListener(this, 8));
        engineerBinding = prefs.getInt("Ingeneer_binding", 0);
        String jsonContent = null;
        try {
            // Reads the drawer menu from assets. Users whose "TypeUser" is "3" get the alternate
            // file, and the first stream is closed before it is replaced.
            InputStream inputStream = getAssets().open("menuses.json");
            if (prefs.getString("TypeUser", "").equals("3")) {
                inputStream.close();
                inputStream = getAssets().open("menuses2.json");
            }
            try {
                // The whole asset is read in one call sized by available(), which for an asset
                // stream is its full length. If reading fails, jsonContent stays null.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                jsonContent = new String(buffer, "UTF-8");
            } finally {
                inputStream.close();
            }
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        try {
            // Expects a "mainMenu" array whose groups each have "name", "details" and a "subMenu"
            // array of entries with "subName" and "link". A missing key aborts parsing at the
            // catch, keeping the groups added so far.
            JSONArray menuArray = new JSONObject(jsonContent).getJSONArray("mainMenu");
            menuItems = new ArrayList();
            for (int i = 0; i < menuArray.length(); i++) {
                ObjectRecord group = new ObjectRecord();
                JSONObject groupObj = menuArray.getJSONObject(i);
                JSONArray subMenu = groupObj.getJSONArray("subMenu");
                ArrayList children = new ArrayList();
                for (int j = 0; j < subMenu.length(); j++) {
                    JSONObject child = subMenu.getJSONObject(j);
                    children.add(new KeyValuePair(child.getString("subName"), child.getString("link")));
                }
                group.name = groupObj.getString("name");
                group.login = groupObj.getString("details");
                // "img" is optional: a group without it keeps a null path instead of stopping the
                // parse.
                try {
                    group.path = groupObj.getString("img");
                } catch (JSONException ignored) {
                }
                group.items = children;
                menuItems.add(group);
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        drawerLayout = findViewById(R.id.drawer_layout);
        // Lock mode 1 is LOCKED_CLOSED, so the end-side drawer cannot be opened by swiping.
        drawerLayout.setDrawerLockMode(1, GravityCompat.END);
        DrawerLayout drawer = drawerLayout;
        // Drawer events go to a ListingStateCallback tagged 1; the tags on this and other listener
        // classes select which behaviour each instance runs.
        ListingStateCallback drawerListener = new ListingStateCallback(this, 1);
        drawer.addDrawerListener(drawerListener);
        menuList = findViewById(R.id.left_drawer);
        menuList.setAdapter(new MenuExpandableAdapter(this, menuItems));
        menuList.setOnGroupClickListener(new ExpandableGroupClickListener(this, 1));
        menuList.setOnGroupExpandListener(new ExpandableGroupExpandListener(this, 1));
        menuList.setDividerHeight(0);
        ExpandableListView listView = menuList;
        // Sizes the expandable list to its content by measuring each group row, plus the child
        // rows of any expanded group, so it does not scroll inside the drawer.
        MenuExpandableAdapter adapter = (MenuExpandableAdapter) listView.getExpandableListAdapter();
        if (adapter != null) {
            int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
            for (int i = 0; i < adapter.groups.size(); i++) {
                View groupView = adapter.getGroupView(i, false, null, listView);
                groupView.measure(0, 0);
                totalHeight += groupView.getMeasuredHeight();
                if (listView.isGroupExpanded(i)) {
                    for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                        View childView = adapter.getChildView(i, j, false, null, listView);
                        childView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                        childView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        totalHeight += childView.getMeasuredHeight();
                    }
                }
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            int dividerHeight = listView.getDividerHeight();
            // Dividers were set to height 0 above, so the divider term adds nothing. Example: 4
            // groups of 120 px with 16 px total padding gives 496. A result under 10 px falls back
            // to 100.
            int calculatedHeight = (adapter.groups.size() - 1) * dividerHeight + totalHeight;
            params.height = calculatedHeight < 10 ? 100 : calculatedHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
        // The LoginClickListener instances differ only by tag: 0 menu, 1 start screen, 2 drawer
        // toggle, 3 help, 4 info, 5 action button, 6 and 7 login and password fields, 8
        // microphone.
        menuButton = findViewById(R.id.Button_menu);
        menuButton.setOnClickListener(new LoginClickListener(this, 0));
        menuButton.setEnabled(true);
        viewPager = findViewById(R.id.view_pager);
        IconPickerAdapter iconPickerAdapter = new IconPickerAdapter(appContext);
        viewPager.setAdapter(iconPickerAdapter);
        // The icon pager's touch listener is built with the value 10 and this activity.
        viewPager.setOnTouchListener(new DismissTouchListener(10, this));
        RelativeLayout buttonStartScreen = findViewById(R.id.Button_startscreen);
        buttonStartScreen.setOnClickListener(new LoginClickListener(this, 1));
        landscapeHint = findViewById(R.id.Text_landscape);
        // Orientation value 2 is landscape: the rotation hint is hidden there and shown in any
        // other orientation.
        if (getResources().getConfiguration().orientation == 2) {
            landscapeHint.setVisibility(View.GONE);
        } else {
            landscapeHint.setVisibility(View.VISIBLE);
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        drawerToggle = findViewById(R.id.drawer_toggle);
        drawerToggle.setOnClickListener(new LoginClickListener(this, 2));
        TextView SelectedObjects = findViewById(R.id.labelSelected);
        loginField = findViewById(R.id.login_field);
        passwordField = findViewById(R.id.password_field);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        actionButton = findViewById(R.id.connect_button);
        actionLabel = findViewById(R.id.connectLabel);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        registerRowOne = findViewById(R.id.button_registerRowOne);
        registerRowTwo = findViewById(R.id.button_registerRowTwo);
        // The device's secure Android ID and a fixed version code of 543 are written to
        // preferences further down.
        androidId = Settings.Secure.getString(appContext.getContentResolver(), "android_id");
        versionCode = 543;
        setTitle(R.string.app_name);
        iconLeft = findViewById(R.id.Icon_left);
        iconRight = findViewById(R.id.Icon_right);
        infoButton = findViewById(R.id.Info_image);
        // In light (non-night) mode, dark icons, black text and dark field backgrounds are
        // applied. Night mode only swaps the icon set.
        if (nightMode == Configuration.UI_MODE_NIGHT_NO) {
            iconLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_left_dark));
            iconRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_right_dark));
            infoButton.setImageDrawable(getResources().getDrawable(R.drawable.info_image_dark));
            micButton.setBackground(getResources().getDrawable(R.drawable.ic_mic_off_white_24dp_dm));
            statusText.setTextColor(Color.BLACK);
            loginField.setTextColor(Color.BLACK);
            loginField.setBackgroundResource(R.drawable.rounded_rectangle_dark);
            passwordField.setTextColor(Color.BLACK);
            passwordField.setBackgroundResource(R.drawable.rounded_passfield_dark);
            patronSwitch.setTextColor(Color.BLACK);
        } else {
            iconLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_left_ip));
            iconRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_right_ip));
            infoButton.setImageDrawable(getResources().getDrawable(R.drawable.info_image_dark));
            micButton.setBackground(getResources().getDrawable(R.drawable.ic_mic_off_white_24dp));
        }
        helpButton = findViewById(R.id.Help_image);
        helpButton.setOnLongClickListener(new LoginLongClickListener(this, 0));
        helpButton.setOnClickListener(new LoginClickListener(this, 3));
        infoButton.setOnClickListener(new LoginClickListener(this, 4));
        infoButton.setOnLongClickListener(new LoginLongClickListener(this, 1));
        // Allows up to 5 simultaneous streams. onLoadComplete only logs the result.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // onLoadComplete only logs. soundId is kept for later playback of the asset sound.
        soundPool.setOnLoadCompleteListener(this);
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gav.wav");
            soundId = soundPool.load(descriptor, 1);
            descriptor.close();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        // Applies a permit-all StrictMode thread policy from API 23 onward.
        if (Build.VERSION.SDK_INT >= 23) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Requests storage and fine-location permission together, with request code 1, if any
            // one of the three is not granted.
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"}, 1);
            }
        }
        // These two colours are handed to the state receiver and are also used to tint the action
        // button in light mode.
        buttonTextColor = appContext.getResources().getColor(R.color.boolean_lightgreen);
        primaryTextColor = appContext.getResources().getColor(R.color.black);
        LinearLayout layoutSub = findViewById(R.id.linearLayout_Sub);
        if (nightMode == Configuration.UI_MODE_NIGHT_NO) {
            actionButton.setTextColor(primaryTextColor);
            actionLabel.setTextColor(primaryTextColor);
        }
        stateFilter = new IntentFilter(serviceFilterAction);
        // The receiver is still null here; the real one is registered in onResume
        registerReceiver(stateReceiver, stateFilter);
        // The receiver needs the two colours computed above, so it can only be created after them;
        // onResume registers it.
        stateReceiver = new LoginStatusReceiver(this, primaryTextColor, buttonTextColor);
        serviceConnection = new ServiceConnectionListener(this, 6);
        // Unregistered users see the registration rows and history switch with the main panel
        // hidden; registered users see the reverse. onActivityResult repeats the same rule.
        isRegistered = prefs.getBoolean("registeredUser", false);
        if (!isRegistered) {
            registerRowOne.setVisibility(View.VISIBLE);
            registerRowTwo.setVisibility(View.VISIBLE);
            patronSwitch.setVisibility(View.VISIBLE);
            mainPanel.setVisibility(View.INVISIBLE);
        } else {
            registerRowOne.setVisibility(View.GONE);
            registerRowTwo.setVisibility(View.GONE);
            patronSwitch.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
        }
        // With a saved login, the keyboard is kept hidden (mode 3) and neither field takes focus
        // on touch. The tap listeners on the fields handle input instead.
        String savedLogin = prefs.getString("LoginUser", "");
        if (savedLogin.length() > 0) {
            loginField.setText(savedLogin);
            getWindow().setSoftInputMode(3);
            loginField.setFocusableInTouchMode(false);
            passwordField.setFocusableInTouchMode(false);
        } else {
            loginField.setText("");
        }
        // The password always comes from "PwdUser", and an empty string is used when none is
        // stored.
        passwordField.setText(prefs.getString("PwdUser", ""));
        actionButton.setOnClickListener(new LoginClickListener(this, 5));
        // Writes back the trimmed credentials, device ID, version code and a "SAVE_PWD" flag of
        // "1". commit() writes synchronously on this thread before onCreate returns.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LoginUser", loginField.getText().toString().trim());
        editor.putString("PwdUser", passwordField.getText().toString().trim());
        editor.putString("AndroidID", androidId.toString());
        editor.putInt("VersionCode", versionCode);
        editor.putString("SAVE_PWD", "1");
        editor.commit();
        loginField.setOnClickListener(new LoginClickListener(this, 6));
        loginField.setOnLongClickListener(new LoginLongClickListener(this, 2));
        passwordField.setOnClickListener(new LoginClickListener(this, 7));
        passwordField.setOnLongClickListener(new LoginLongClickListener(this, 3));
        // The poll task runs immediately and then every 2000 ms. A cancelled Timer cannot be
        // rescheduled, so every restart creates a new Timer.
        pollTimer = new Timer();
        pollTask = new UiTimerTask(this, 5);
        pollTimer.schedule(pollTask, 0L, 2000L);
        pollCounter = 0;
        statusText.setVisibility(View.VISIBLE);
        idleCounter = 25;
        // Mode 32 is SOFT_INPUT_ADJUST_PAN: the window pans rather than resizes when the keyboard
        // opens.
        getWindow().setSoftInputMode(32);
    }

    /**
     * Saves the history list under the same keys onCreate reads, then releases the service binding
     * and the receiver that onResume set up.
     */
    @Override
    public final void onPause() {
        super.onPause();
        SharedPreferences.Editor editor = prefs.edit();
        // The stored count is written first; onCreate reads exactly this many indexed entries, so
        // stale higher indexes from a longer earlier list are never read.
        editor.putInt("Bullets", bulletAdapter.items.size());
        for (int j = 0; j < bulletAdapter.items.size(); j++) {
            editor.putString("Bullet" + String.valueOf(j), bulletAdapter.items.get(j).text);
            editor.putInt("BulletTypeObject" + String.valueOf(j), bulletAdapter.items.get(j).count);
        }
        editor.commit();
        pendingState = 0;
        // onResume always binds, so this unbind pairs with that bind on every pause.
        unbindService(serviceConnection);
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
        }
        // Example: with the value 25 set in onCreate, a pause cancels the poll timer. At 60 or
        // more the timer survives and the counter is reset to 0.
        if (idleCounter < 60 && pollTimer != null) {
            pollTimer.cancel();
        } else {
            idleCounter = 0;
        }
    }

    /**
     * Interprets the top speech result as an arm command, a disarm command, or neither. Each
     * branch matches objects by stored name first, then by numeric ID.
     */
    @Override
    public final void onResults(Bundle results) {
        // The recognizer delivers candidate strings best first; only index 0 is used.
        ArrayList matches = results.getStringArrayList("results_recognition");
        if (matches == null) {
            return;
        }
        statusText.setText((CharSequence) matches.get(0));
        String text = ((String) matches.get(0)).toLowerCase().substring(0);
        objectIndex = 0;
        // The arm keyword is a prefix, so any inflection matches. Everything after the first space
        // that follows it is the spoken object. Example: "поставить дачу" gives "дачу". With no
        // later space, the command is treated as absent.
        int commandIndex = text.indexOf("постав", 0);
        if (commandIndex != -1) {
            commandIndex = text.indexOf(" ", commandIndex);
        }
        if (commandIndex != -1) {
            String spokenObject = text.substring(commandIndex).trim().toLowerCase();
            // Tracks the largest numeric ID whose digits appear in the spoken text. With IDs "12"
            // and "123" and speech "123", both contain a match, and 123 wins.
            int maxObjectId = 0;
            for (int i = 0; i < objectList.size(); i++) {
                String objectId = (String) objectList.get(i);
                // Display names are stored under "Obj:" plus the object ID. A name that is empty
                // or contains the default "Объект " prefix falls to ID matching instead.
                prefs = appContext.getSharedPreferences("PS_Settings", 0);
                String name = prefs.getString("Obj:" + objectId, "");
                // lastObjectName ends up as whatever object was examined last, so setObjectStatus
                // shows the matched object's name only when a name match returns early.
                lastObjectName = objectId;
                if (name.length() > 0 && name.indexOf("Объект ", 0) == -1) {
                    String trimmedName = name.trim();
                    lastObjectName = trimmedName;
                    // Drops a trailing "а" from names longer than two characters so inflected
                    // speech still matches. Example: "Дача" becomes "Дач", which is found in
                    // "дачу".
                    if (trimmedName.length() > 2 && trimmedName.substring(trimmedName.length() - 1).equals("а")) {
                        trimmedName = trimmedName.substring(0, trimmedName.length() - 1);
                    }
                    // The first name match in list order wins and returns at once. objectList
                    // comes from a Set, so its order is not defined.
                    if (spokenObject.indexOf(trimmedName.toLowerCase(), 0) != -1) {
                        playRawSound("doing");
                        setObjectStatus(Integer.valueOf((String) objectList.get(i)), 0);
                        addBullet("Поставить " + name, 0);
                        return;
                    }
                } else if (spokenObject.indexOf(objectId.toLowerCase(), 0) != -1) {
                    int id = 0;
                    try {
                        id = Integer.parseInt(objectId);
                    } catch (NumberFormatException e) {
                        Logger.printError("Could not parse TR2_3", e, System.out);
                    }
                    if (maxObjectId < id) {
                        maxObjectId = id;
                    }
                }
            }
            // Reached only when no name matched. An ID of 0 or an unparsable ID cannot win,
            // because maxObjectId must exceed 0.
            if (maxObjectId > 0) {
                playRawSound("doing");
                lastObjectName = " " + String.valueOf(maxObjectId) + " ";
                setObjectStatus(maxObjectId, 0);
                addBullet("Поставить " + String.valueOf(maxObjectId), 0);
            } else {
                statusText.setText("Не найден объект : " + spokenObject);
                playRawSound("notfound");
            }
            return;
        }
        // The disarm branch mirrors the arm branch with the disarm keyword, statusAction 1 and
        // "Снять" history entries.
        commandIndex = text.indexOf("снят", 0);
        if (commandIndex != -1) {
            commandIndex = text.indexOf(" ", commandIndex);
        }
        if (commandIndex != -1) {
            String spokenObject2 = text.substring(commandIndex).trim().toLowerCase();
            int maxObjectId2 = 0;
            for (int i2 = 0; i2 < objectList.size(); i2++) {
                String objectId2 = (String) objectList.get(i2);
                prefs = appContext.getSharedPreferences("PS_Settings", 0);
                String name2 = prefs.getString("Obj:" + objectId2, "");
                lastObjectName = objectId2;
                if (name2.length() > 0 && name2.indexOf("Объект ", 0) == -1) {
                    String trimmedName2 = name2.trim();
                    lastObjectName = trimmedName2;
                    if (trimmedName2.length() > 2 && trimmedName2.substring(trimmedName2.length() - 1).equals("а")) {
                        trimmedName2 = trimmedName2.substring(0, trimmedName2.length() - 1);
                    }
                    if (spokenObject2.indexOf(trimmedName2.toLowerCase(), 0) != -1) {
                        playRawSound("doing");
                        setObjectStatus(Integer.valueOf((String) objectList.get(i2)), 1);
                        addBullet("Снять " + name2, 0);
                        return;
                    }
                } else if (spokenObject2.indexOf(objectId2.toLowerCase(), 0) != -1) {
                    // After the first ID hit, the spoken text is cut to its first word, so later
                    // objects are compared only against that word.
                    int spaceIndex = spokenObject2.indexOf(" ", 0);
                    if (spaceIndex != -1) {
                        spokenObject2 = spokenObject2.substring(0, spaceIndex).trim();
                    }
                    int id2 = 0;
                    try {
                        id2 = Integer.parseInt(objectId2);
                    } catch (NumberFormatException e2) {
                        Logger.printError("Could not parse TR2_3", e2, System.out);
                    }
                    if (maxObjectId2 < id2) {
                        maxObjectId2 = id2;
                    }
                }
            }
            if (maxObjectId2 > 0) {
                playRawSound("doing");
                lastObjectName = " " + String.valueOf(maxObjectId2) + " ";
                setObjectStatus(maxObjectId2, 1);
                addBullet("Снять " + String.valueOf(maxObjectId2), 0);
            } else {
                statusText.setText("Не найден объект : " + spokenObject2);
                playRawSound("notfound");
            }
            return;
        }
        // Neither keyword was found: plays the "repeat" sound and appends a larger, coloured
        // notice to the current status text.
        String responseText = statusText.getText().toString();
        playRawSound("repeat");
        String placeholderText = "\nКоманда не распознана!";
        Spannable variableText = new SpannableString(Logger.concat(responseText, placeholderText));
        variableText.length();
        // Span offsets are computed from the current text length. Example: 20 characters of prior
        // text and the 23-character notice give a span from 20 to 43.
        variableText.setSpan(new RelativeSizeSpan(1.2F), responseText.length(), responseText.length() + placeholderText.length(), 0);
        variableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.eulcolors_textbrown)), responseText.length(), responseText.length() + placeholderText.length(), 0);
        statusText.setText(variableText);
    }

    /**
     * Only a result whose "name" extra is "EXIT" changes anything. A null intent raises an
     * exception inside the try, and a null extra is also turned into "".
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        String result;
        try {
            result = data.getStringExtra("name");
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        if (result == null) {
            result = "";
        }
        if (result.equals("EXIT")) {
            actionButton.setEnabled(false);
            actionButton.setTextColor(Color.GRAY);
            // The old timer is cancelled and a fresh one started, because a cancelled Timer cannot
            // accept new tasks.
            ExitCode = 2;
            if (pollTimer != null) {
                pollTimer.cancel();
            }
            pollTimer = new Timer();
            pollTask = new UiTimerTask(this, 5);
            pollTimer.schedule(pollTask, 0L, 2000L);
            pollCounter = 0;
            progressBar.setVisibility(View.GONE);
            // Returns the layout to the registered or unregistered view chosen by isRegistered,
            // just as onCreate does.
            if (!isRegistered) {
                registerRowOne.setVisibility(View.VISIBLE);
                registerRowTwo.setVisibility(View.VISIBLE);
                patronSwitch.setVisibility(View.VISIBLE);
                mainPanel.setVisibility(View.INVISIBLE);
            } else {
                registerRowOne.setVisibility(View.GONE);
                registerRowTwo.setVisibility(View.GONE);
                patronSwitch.setVisibility(View.GONE);
                mainPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onBufferReceived(byte[] buffer) {
    }

    /**
     * Builds the three managed dialogs: 25 forces an update choice, while 10 and 11 collect a
     * contact and question in an EditText that is kept in dialogEditText. Any other id falls
     * through to the platform.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        if (id == 25) {
            // Theme value 1 is the traditional AlertDialog theme; the same value is used for all
            // three dialogs.
            dialogBuilder = new android.app.AlertDialog.Builder(this, 1);
            dialogBuilder.setTitle("Приложение слишком устарело, обновите его");
            dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
            dialogBuilder.setPositiveButton("в PlayMarket", updateDialogListener);
            dialogBuilder.setNegativeButton("с Сайта", updateDialogListener);
            // The update dialog cannot be dismissed with Back, so the user must press one of its
            // two buttons.
            dialogBuilder.setCancelable(false);
        } else {
            if (id == 10) {
                dialogBuilder = new android.app.AlertDialog.Builder(this, 1);
                dialogEditText = new EditText(this);
                dialogEditText.setTextColor(Color.rgb(255, 255, 255));
                dialogEditText.setTextSize(30.0F);
                dialogBuilder.setTitle("Оставьте свой контакт и вопрос");
                dialogBuilder.setIcon(android.R.drawable.ic_menu_edit);
                dialogBuilder.setView(dialogEditText);
                dialogBuilder.setPositiveButton("Отправить", questionDialogListener);
                dialogBuilder.setNegativeButton("Не отправлять", questionDialogListener);
            } else if (id != 11) {
                return super.onCreateDialog(id);
            } else {
                dialogBuilder = new android.app.AlertDialog.Builder(this, 1);
                dialogEditText = new EditText(this);
                dialogEditText.setTextColor(Color.rgb(255, 255, 255));
                dialogEditText.setTextSize(20.0F);
                dialogEditText.setText("");
                dialogBuilder.setTitle("Оставьте свой контакт и вопрос");
                dialogBuilder.setIcon(android.R.drawable.ic_menu_edit);
                dialogBuilder.setView(dialogEditText);
                dialogBuilder.setPositiveButton("Отправить", contactDialogListener);
                dialogBuilder.setNegativeButton("Не отправлять", contactDialogListener);
            }
        }
        // dialogBuilder is shared, so it always holds the builder of the dialog created most
        // recently.
        return dialogBuilder.create();
    }

    /**
     * Releases the recognizer, the sound pool and the poll timer. Each is null-checked because
     * onCreate may not have reached it.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        if (pollTimer != null) {
            pollTimer.cancel();
        }
    }

    /**
     * Resetting the microphone scale to 1.0 also stops onPartialResults from updating the status
     * text.
     */
    @Override
    public final void onEndOfSpeech() {
        micButton.setScaleX(1.0F);
        micButton.setScaleY(1.0F);
        String statusMessage = "Для запуска голосовой команды нажмите один раз на микрофон и произнесите её\n\n1.Поставить 'Название объекта'\n2.Снять 'Название объекта'\n3.Пришёл на 'Локация объекта'\n4.Ушёл с 'Локация объекта'";
        Spannable styledMessage = new SpannableString(statusMessage);
        styledMessage.length();
        // The spans use fixed character offsets into the message, so changing its wording moves
        // which characters get the smaller green style.
        styledMessage.setSpan(new RelativeSizeSpan(0.8F), 75, 191, 0);
        styledMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.eulcolors_textgreen)), 75, 191, 0);
        statusText.setText(styledMessage);
    }

    @Override
    public final void onError(int error) {
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {
    }

    /**
     * Logs the sample ID and load status; a status of 0 means the sample loaded.
     */
    @Override
    public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
        Log.d("Logs_MainLoginPwd", "onLoadComplete, sampleId = " + sampleId + ", status = " + status);
    }

    /**
     * Shows live transcription while listening.
     */
    @Override
    public final void onPartialResults(Bundle partialResults) {
        ArrayList partialMatches = partialResults.getStringArrayList("results_recognition");
        if (partialMatches == null) {
            return;
        }
        // A microphone scale of exactly 1.5 marks an active session; onEndOfSpeech sets it back to
        // 1.0, which blocks later partial results.
        if (micButton.getScaleX() == 1.5F) {
            statusText.setText((CharSequence) partialMatches.get(0));
        }
    }

    @Override
    public final void onReadyForSpeech(Bundle params) {
    }

    /**
     * Restores connections released in onPause and resets the request state so the action button
     * is usable again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        menuButton.setBackground(null);
        pendingState = 0;
        // Both intents are created once and reused across resumes.
        if (serviceIntent == null) {
            serviceIntent = new Intent(appContext, PS_Service.class);
        }
        if (actionIntent == null) {
            actionIntent = new Intent(serviceFilterAction);
        }
        // From API 33 registration goes through ReceiverCompat; earlier releases use the plain
        // call.
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.registerReceiver(this, stateReceiver, stateFilter);
        } else {
            registerReceiver(stateReceiver, stateFilter);
        }
        // Flag 1 is BIND_AUTO_CREATE, which starts the service if it is not running; onPause
        // unbinds it again.
        bindService(serviceIntent, serviceConnection, 1);
        retryCount = 0;
        isBusy = false;
        actionButton.setEnabled(true);
        if (nightMode == Configuration.UI_MODE_NIGHT_NO) {
            actionButton.setTextColor(getResources().getColor(R.color.black));
        } else {
            actionButton.setTextColor(getResources().getColor(R.color.boolean_lightgreen));
        }
        progressBar.setVisibility(View.GONE);
        // The styling covers the whole message, so unlike onEndOfSpeech it does not depend on
        // character offsets.
        String statusMessage = "\nНажмите один раз на микрофон и произнесите команду\n\n1.Поставить 'Название объекта'\n2.Снять 'Название объекта'\n3.Пришёл на 'Локация объекта'\n4.Ушёл с 'Локация объекта'";
        Spannable styledMessage = new SpannableString(statusMessage);
        styledMessage.length();
        styledMessage.setSpan(new RelativeSizeSpan(0.8F), 0, statusMessage.length(), 0);
        styledMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, statusMessage.length(), 0);
        statusText.setText(styledMessage);
        // The list is replaced only when the set exists, so a missing key keeps the previous
        // objectList.
        Set objectSet = prefs.getStringSet("SetListObjects", null);
        if (objectSet != null) {
            objectList = new ArrayList(objectSet);
        }
        String userType = prefs.getString("TypeUser", "");
        // User types "0", "2" and "3" see the icon pager instead of the status text; any other
        // value, including empty, shows the status text.
        if (!userType.equals("0") && !userType.equals("2") && !userType.equals("3")) {
            viewPager.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Unbinds and unregisters only while the service reports itself bound, then stops the poll
     * timer.
     */
    @Override
    public final void onStop() {
        super.onStop();
        pendingState = 0;
        if (service != null && service.bound) {
            unbindService(serviceConnection);
            if (stateReceiver != null) {
                unregisterReceiver(stateReceiver);
            }
        }
        // Cancelled unconditionally, so polling stops whenever the activity is no longer visible.
        if (pollTimer != null) {
            pollTimer.cancel();
        }
    }
}
