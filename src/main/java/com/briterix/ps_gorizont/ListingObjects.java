/*
 * Shows the user's list of objects with an expandable relay-control menu above it, and talks to
 * PS_Service through a broadcast receiver and a bound service connection. onCreate builds the
 * views, listeners, sounds and saved state, and starts a timer that fires a UiTimerTask every 2 s.
 * It then replays the last saved server answer through the receiver so the list has data before
 * the service replies. Commands for the server are queued by sendCommand into the shared commands
 * array. Results from the PIN and active-mode screens arrive in onActivityResult and restart
 * polling, close the screen or open active mode. The receiver and the service binding exist only
 * between onResume and onPause, and that pairing must be kept.
 */
package com.briterix.ps_gorizont;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import clicks.ListItemClickListener;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import app.alarm.status.ListingReceiver;

import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;

import scroll.ListScrollListener;

import app.alarm.ui.ActionClickListener;
import app.alarm.ui.ClickAction;
import app.alarm.ui.ConsumptionPopupHolder;
import app.alarm.ui.ListingDateSetListener;
import app.alarm.ui.ListingDialogClickListener;
import app.alarm.ui.ListingStateCallback;
import app.alarm.ui.ExpandableGroupClickListener;
import app.alarm.ui.ExpandableGroupExpandListener;
import app.alarm.ui.RelayListAdapter;
import app.alarm.ui.MenuSection;
import app.alarm.ui.RelayItem;
import app.alarm.ui.ServiceConnectionListener;
import app.alarm.ui.ZoneItemLongClickListener;
import app.alarm.ui.UiTimerTask;

import compat.ReceiverCompat;

///////////////////////////////////////////////////////////////////////////////////////////////////
//
// ListingObjects.java - Класс для вывода списка объектов и дополнительной информации
//
///////////////////////////////////////////////////////////////////////////////////////////////////


public class ListingObjects extends Activity implements SoundPool.OnLoadCompleteListener {

    /**
     * Static, so other classes can read it without a reference to this activity; set true in
     * onResume and cleared only in onDestroy, not in onPause.
     */
    public static boolean isForeground;
    public static boolean isLoaded;
    public static DrawerLayout drawerLayout;
    public static boolean isStarted;
    public static boolean isFirstLaunch;
    /**
     * Object number inserted into every queued command string; it starts empty, so commands built
     * before it is set carry an empty number field.
     */
    public static String numberCode = "";
    public static String deviceType = "0";
    /**
     * These static view and adapter fields are reassigned by each onCreate, so they always point
     * at the most recently created instance.
     */
    public static RelayListAdapter listAdapter;
    public static MenuSection loadingGroup;
    public static ExpandableListView expandableListView;
    public static ArrayList menuItems;
    /**
     * Static and final, so its groups outlive any one activity instance. The adapter built in
     * onCreate reads this same list, so groups added here appear in the menu.
     */
    public static final ArrayList menuSections = new ArrayList<>();
    public static String userType = "0";

    // Координаты точек (в градусах)
    public Double minValue;
    public Double maxValue;
    public Double minLevel;
    public Double maxLevel;

    public MenuSection loadingItem;

    public EditText commentEdit;

    public ServiceConnectionListener serviceConnection;
    public Intent serviceIntent;
    public Intent activeIntent;

    /**
     * Set in onCreate to the pattern used to parse the saved LastDateTime preference; the ".000"
     * part is literal text, not a milliseconds field.
     */
    public SimpleDateFormat dateFormat;
    public String lastDateTimeText;
    /**
     * Stays null if the saved text is over 15 characters but does not match dateFormat, because
     * the ParsePosition form of parse returns null instead of throwing.
     */
    public Date lastDateTime;

    public View dialogView;
    public CheckBox zonesBox;
    public CheckBox termometersBox;
    public CheckBox counter1Box;
    public CheckBox counter2Box;
    public CheckBox cellsBox;

    public String objectId;
    public String objectType;

    public PS_Service psService;

    public ListingReceiver commandReceiver;
    public IntentFilter receiverFilter;

    public SoundPool soundPool;
    public int soundId;
    public int highlightColor;

    public ListView listView;
    public ArrayList itemList;
    public String dialogInfo;
    public ConsumptionPopupHolder itemAdapter;
    public TextView statusView;
    public AlertDialog.Builder dialogBuilder;
    public TextView infoView;
    public MediaPlayer mediaPlayer;
    public TextView longClickView;
    public String serverText;
    public float touchX;
    public float touchY;
    /**
     * Replaced rather than reused after cancel in onActivityResult, since a cancelled
     * java.util.Timer cannot schedule new tasks; its tasks run on the timer's own thread, not the
     * UI thread.
     */
    public Timer pollTimer;
    public int pollCounter;
    public int waitCounter;
    public int timeoutCount;
    public int selectedGroupId;
    public int connectionState;
    public int volumeLeft;
    public int counter2Impulses;
    public boolean isScrolling;

    /**
     * Months here are 1-based (January is 1), unlike Calendar and DatePickerDialog, which count
     * from 0.
     */
    public int startYear, startMonth, startDay;
    public int endYear, endMonth, endDay;

    public SharedPreferences prefs;
    public String loginUser;
    public ProgressBar progressBar;
    public Context appContext;
    public Point screenSize;

    public Hashtable groupTable;
    public Hashtable childTable;

    /**
     * sendCommand wraps each command between this prefix and serverCommandEnd.
     */
    private static final String serverCommandStart = "S:CLIENT:COMMAND:NUM:";
    private static final String serverCommandEnd = ":END";
    public int selectedPosition = -1;
    public int commandCount = 0;
    /**
     * Queue slots for outgoing command strings. sendCommand increments commandCount before
     * writing, so slot 0 is never filled there and the highest slot it writes is 20, inside the 28
     * slots.
     */
    public final String[] commands = {"", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * Cleared when active mode is opened and set again by onResume unless wasInActiveMode is set.
     */
    public boolean isPollEnabled = true;
    /**
     * One-shot flag: the first onResume after active mode opens consumes it and leaves polling
     * disabled.
     */
    public boolean wasInActiveMode = false;
    public int selectedGroupIndex = 0;
    public int selectedItemIndex = 0;
    public boolean isConnected = false;
    public boolean isListening = true;
    public int refreshMode = 0;
    public boolean commandSent = false;
    public boolean waitingResult = false;
    public int errorCount = 0;
    public boolean restartPending = false;
    public int selectedChild = -1;
    public String pendingText = "";
    public String lastServerAnswer = "";
    public String pendingMessage = "";

    /**
     * Each listener gets this activity and a mode number, so one listener class serves several
     * dialogs: the two click listeners drive the comment dialog and the events dialog, and the
     * date listeners fill the start and end dates.
     */
    public final ListingDialogClickListener positiveListener = new ListingDialogClickListener(this, 0);
    public final ListingDateSetListener startDateListener = new ListingDateSetListener(this, 0);
    public final ListingDateSetListener endDateListener = new ListingDateSetListener(this, 1);
    public final ListingDialogClickListener itemClickListener = new ListingDialogClickListener(this, 1);

    static final int ITEM2_ID = 2;                              // диалог событий и графиков
    protected static final int ITEM3_ID = 3;                    // выбор начальной даты
    protected static final int ITEM4_ID = 4;                    // выбор конечной даты
    private static final int SERVER_COMMAND_ID = 5;             // редактирование описания

    /**
     * These static getters let code outside the class that only holds the activity reference read
     * its fields.
     */
    public static ProgressBar getProgressBar(ListingObjects activity) {
        return activity.progressBar;
    }

    public static ArrayList getObjectList(ListingObjects activity) {
        return activity.itemList;
    }

    public static MenuSection getLoadingItem(ListingObjects activity) {
        return activity.loadingItem;
    }

    public static SharedPreferences getPrefs(ListingObjects activity) {
        return activity.prefs;
    }

    /**
     * Метод для пересчёта высоты ExpandableListView по высоте его групп
     */
    public static void updateListHeight(ListingObjects activity) {
        // Получаем адаптер вашего ExpandableListView
        ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
        // Only group rows are measured here; expanded children add no height, unlike the
        // calculation in onCreate.
        int totalHeight = 0;
        // Each group view is measured at exactly the list's current width, so the result depends
        // on the list already being laid out; a width of 0 measures rows as if squeezed to zero
        // width.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(expandableListView.getWidth(), View.MeasureSpec.EXACTLY);

        // Needs an adapter already set on the static expandableListView, otherwise
        // getExpandableListAdapter returns null and the loop throws.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            View groupItem = adapter.getGroupView(i, false, null, expandableListView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
        // Adds one divider between each pair of groups: 3 groups of 50 px with a 2 px divider give
        // 150 + 2 * 2 = 154 px. With no groups the count term becomes -1, so the height can drop
        // below zero.
        int height = totalHeight + (expandableListView.getDividerHeight() * (adapter.getGroupCount() - 1));

        // Any result under 10 px, including an empty adapter, is replaced by 200 px so the list
        // never collapses.
        if (height < 10) {
            height = 200;
        }

        params.height = height;
        expandableListView.setLayoutParams(params);
        expandableListView.requestLayout();
    }

    /**
     * Метод для обновления счётчика на значке приложения
     */
    public static void updateBadgeCount(Context context, int i) {
        // Looks up this app's own launcher activity, since the badge broadcast needs both the
        // package name and the class name.
        PackageManager packageManager = context.getPackageManager();
        Intent mIntent = new Intent(Intent.ACTION_MAIN);
        mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only activities that accept MAIN with the LAUNCHER category are listed, so an app
        // without a launcher entry gets no match.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(mIntent, 0);
        String name = null;

        for (ResolveInfo resolveInfo : resolveInfos) {

            String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
            // Stops at the first launcher activity whose package matches this app, ignoring case.
            if (pkgName.equalsIgnoreCase(context.getPackageName())) {
                name = resolveInfo.activityInfo.name;
                break;
            }
        }
        // With no launcher activity found nothing is sent; the broadcast is fire-and-forget, and
        // this method gets no reply to confirm the badge changed.
        if (name != null) {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", i);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", name);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Метод для расчёта расстояния между двумя точками по их координатам (в градусах)
     */
    public static double greatCircleDistance(double lat1, double lon1, double lat2, double lon2) {
        double radLat1 = Math.toRadians(lat1);    // широта первой точки
        double radLat2 = Math.toRadians(lat2);    // широта второй точки
        double radLon1 = Math.toRadians(lon1);    // долгота первой точки
        double radLon2 = Math.toRadians(lon2);    // долгота второй точки
        // Spherical law of cosines: the central angle is acos(sin φ1 sin φ2 + cos φ1 cos φ2 cos
        // Δλ).
        double sin = Math.sin(radLat1) * Math.sin(radLat2);
        double cos = Math.cos(radLat1) * Math.cos(radLat2);
        double cos2 = Math.cos(radLon1 - radLon2);
        // Two points on the equator 1 degree of longitude apart give acos(cos 1°), about 0.0174533
        // rad, which times 6378100 is about 111319 m.
        double acos = Math.acos(sin + (cos * cos2));
        if (acos < 0.0d) {
            acos += 3.141592653589793d;
        }
        // Multiplies the angle by an Earth radius of 6378100 m, so the result is in metres,
        // rounded to a whole number but returned as a double.
        return Math.round(6378100.0d * acos);
    }

    /**
     * Метод вычисления размера в пикселях по значению в дп
     */
    public final int dpToPx(final int dp) {
        // Scales by the screen density and rounds, so 70 dp at density 2.0 gives 140 px and 5 dp
        // at density 1.5 gives 7.5, which rounds to 8 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Метод постановки команды в очередь для отправки серверу
     */
    public final void sendCommand(int command) {

        // When not connected the call does nothing at all: no sound, no queueing and commandSent
        // stays as it was.
        if (isConnected) {
            mediaPlayer.start();
            // The queue holds at most 20 commands; once full, further commands are dropped but
            // commandSent is still set.
            if (commandCount < 20) {
                commandCount++;
                // For command 7, numberCode "123" and loginUser "user1", the slot gets
                // "S:CLIENT:COMMAND:NUM:123:USER:user1:INFO:7:END".
                commands[commandCount] = serverCommandStart + numberCode + ":USER:" + loginUser + ":INFO:" +
                        String.valueOf(command) + serverCommandEnd;

            }
            // Raised even when the command was dropped because the queue is full.
            commandSent = true;
        }
    }

    @Override
    public final void onCreate(Bundle icicle) {
        // setContentView must come before every findViewById below, or those lookups return null.
        super.onCreate(icicle);
        setContentView(R.layout.activity_listing_objects);

        // The choice made here is replaced by the orientation lock two steps later, so the screen
        // ends up locked whichever branch runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Блокировка поворота экрана
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        /* keep screen on */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Errors RxJava cannot deliver to a subscriber are printed here; without a handler RxJava
        // sends them to the thread's uncaught-exception handler, which usually ends the app.
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);

        RelativeLayout bodyLayout = (RelativeLayout) findViewById(R.id.start_rel);

        ImageView imageLogo = (ImageView) findViewById(R.id.image_logo);
        if (MainLoginPwd.nightMode == 16) {
            imageLogo.setImageDrawable(getResources().getDrawable(R.drawable.logo_day));
        } else {
            imageLogo.setImageDrawable(getResources().getDrawable(R.drawable.logo_night));
        }

        // Создаем и инициализируем Navigation Drawer
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_objects);
        // The drawer layout is static, so it always refers to the drawer of the latest created
        // instance.
        drawerLayout.setDrawerListener(new ListingStateCallback(this, 0));

        // Создаем группу-заглушку на время загрузки меню
        loadingGroup = new MenuSection();
        loadingGroup.title = "Загрузка меню управления...";
        // menuItems is the same list object as loadingGroup.items, so adding to one shows in the
        // other.
        menuItems = new ArrayList<>();
        // menuItems and loadingGroup.items are the same list object, so items added to one appear
        // in the other.
        loadingGroup.items = menuItems;

        expandableListView = (ExpandableListView) findViewById(R.id.list_relays);
        // The adapter is built over the static menuSections, so groups left from an earlier
        // instance are shown right away.
        listAdapter = new RelayListAdapter(this, menuSections);
        expandableListView.setAdapter(listAdapter);

        expandableListView.setOnGroupClickListener(new ExpandableGroupClickListener(this, 0));
        expandableListView.setOnGroupExpandListener(new ExpandableGroupExpandListener(this, 0));
        expandableListView.setDividerHeight(0);

        // Пересчитываем высоту списка с учётом раскрытых групп
        ExpandableListView groupListView = expandableListView;
        RelayListAdapter expListAdapter = (RelayListAdapter) groupListView.getExpandableListAdapter();
        if (expListAdapter != null) {
            // Sums the padding, the group heights and the heights of expanded children. This
            // depends on menuSections, which is static and can still hold groups from an earlier
            // instance.
            int totalHeight = groupListView.getPaddingTop() + groupListView.getPaddingBottom();
            // The measured height is the sum of the padding, each group row and, for expanded
            // groups, every child row.
            for (int i = 0; i < expListAdapter.groups.size(); i++) {
                View groupItem = expListAdapter.getGroupView(i, false, null, groupListView);
                // A measure spec of 0 is UNSPECIFIED with size 0, so each group row is measured at
                // its natural size with no width limit.
                groupItem.measure(0, 0);

                totalHeight += groupItem.getMeasuredHeight();

                if (groupListView.isGroupExpanded(i)) {
                    for (int j = 0; j < expListAdapter.getChildrenCount(i); j++) {
                        View listItem = expListAdapter.getChildView(i, j, false, null,
                                groupListView);

                        // Child rows get explicit 0 by 0 layout params before measuring and are
                        // measured with UNSPECIFIED specs in both directions, so their natural
                        // height is what gets added.
                        listItem.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                        listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                        totalHeight += listItem.getMeasuredHeight();

                    }
                }
            }

            ViewGroup.LayoutParams params = groupListView.getLayoutParams();
            // Same divider rule and fallback as updateListHeight, but the fallback here is 100 px
            // instead of 200.
            int height = totalHeight + (groupListView.getDividerHeight() * (expListAdapter.groups.size() - 1));
            if (height < 10)
                height = 100;
            params.height = height;
            groupListView.setLayoutParams(params);
            groupListView.requestLayout();
        }

        // Whatever height was computed above, the list ends this method at a fixed 70 dp, which
        // dpToPx converts to pixels for the current density.
        android.view.ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
        params.height = dpToPx(70);
        expandableListView.setLayoutParams(params);
        expandableListView.requestLayout();

        RelativeLayout menuLayout = (RelativeLayout) findViewById(R.id.menu_rel);

        RelativeLayout leftButtonLayout = (RelativeLayout) this.findViewById(R.id.button_exit_layout);
        leftButtonLayout.setOnClickListener(new ActionClickListener(this, 0));
        RelativeLayout rightButtonLayout = (RelativeLayout) this.findViewById(R.id.button_settings_layout);
        rightButtonLayout.setOnClickListener(new ActionClickListener(this, 1));

        Vibrator mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // This player sounds each command queued by sendCommand and is released in onDestroy.
        mediaPlayer = MediaPlayer.create(this, R.raw.command_sound);
        MediaPlayer extraPlayer = MediaPlayer.create(this, R.raw.command_sound_alt);
        if (extraPlayer != null) {
            extraPlayer.release();
        }

        // The same "PS_Settings" store is written in onPause, so lastServerAnswer read here is the
        // one saved the last time the screen paused.
        prefs = getSharedPreferences("PS_Settings", Context.MODE_PRIVATE);

        loginUser = prefs.getString("LoginUser", "");
        userType = prefs.getString("TypeUser", "");
        lastServerAnswer = prefs.getString("lastServerAnswer", "");
        waitingResult = false;

        // The saved LastDateTime text must match this pattern exactly, ending in literal ".000",
        // or parse below yields null.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000");

        lastDateTimeText = prefs.getString("LastDateTime", "");

        // Text of 15 characters or fewer, including the empty default, is treated as missing and
        // the current time is used.
        if (lastDateTimeText.length() > 15) {
            ParsePosition pp = new ParsePosition(0);
            lastDateTime = dateFormat.parse(lastDateTimeText, pp);
        } else {
            lastDateTime = new Date();
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_connect);

        longClickView = (TextView) findViewById(R.id.text_header);
        infoView = (TextView) findViewById(R.id.text_server_info);
        itemList = new ArrayList<>();

        statusView = (TextView) findViewById(R.id.text_status_bar);
        userType = prefs.getString("TypeUser", "");

        // Only user type "1" sees the red "no connection" bar at startup; for other types it keeps
        // the visibility set in the layout.
        if (userType.equals("1")) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(" Соединение отсутствует");
            statusView.setBackgroundColor(Color.rgb(228, 47, 19)); // Красный
        }

        // Определяем конфигурацию экрана
        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();

        display.getSize(screenSize);


        // Создаем связь с пулом раздачи звуков

        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(this);

        try {
            // Создаем объект класс AssetManager
            AssetManager assetManager = getAssets();

            // Считываем дескриптор
            AssetFileDescriptor descriptor;
            // A missing or unreadable asset only prints the error, and soundId keeps its default
            // of 0.
            descriptor = assetManager.openFd("gav.wav");


            // Создаем объект звукого потока
            soundId = soundPool.load(descriptor, 1);
            // The descriptor is closed once load has been called with it.
            descriptor.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Первоначальная дата запроса равна текущей дате
        final Calendar c = Calendar.getInstance();

        startYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so March gives 2 and is stored as 3 here; the date pickers
        // subtract 1 again.
        startMonth = c.get(Calendar.MONTH) + 1;    // Месяц считаем с 1
        startDay = c.get(Calendar.DAY_OF_MONTH);
        endYear = c.get(Calendar.YEAR);
        endMonth = c.get(Calendar.MONTH) + 1;    // Месяц считаем с 1
        endDay = c.get(Calendar.DAY_OF_MONTH);

        prefs.getInt("PushDisable", 0);

        groupTable = new Hashtable<>();
        childTable = new Hashtable<>();

        appContext = getApplicationContext();
        // Used as the background of every option checkbox in the events dialog.
        highlightColor = appContext.getResources().getColor(R.color.boolean_lightgreen);

        // Определяем список событий
        listView = (ListView) findViewById(R.id.list_objects);

        // The adapter shares itemList, so anything added to that list is what the list view shows
        // once the adapter is told of the change.
        itemAdapter = new ConsumptionPopupHolder(this, itemList);

        listView.setAdapter(itemAdapter);

        // Принимаем сообщения от сервиса

        commandReceiver = new ListingReceiver(5, this);
        receiverFilter = new IntentFilter(MainLoginPwd.serviceFilterAction);

        // Bound in onResume and unbound in onPause, matching the receiver's lifetime.
        serviceConnection = new ServiceConnectionListener(this, 5);

        longClickView.setOnLongClickListener(new ClickAction(0, this));
        listView.setOnItemLongClickListener(new ZoneItemLongClickListener(this, 2));
        listView.setOnItemClickListener(new ListItemClickListener(3, this));
        listView.setOnScrollListener(new ListScrollListener(1, this));

        // Просматриваем запущенные службы
        List<ActivityManager.RunningServiceInfo> list;
        // Asks for at most 150 running services.
        list = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningServices(150);

        for (int index = 0; index < list.size(); index++) {
            ActivityManager.RunningServiceInfo info = list.get(index);

            String tmpClassName = info.service.getClassName();

            // Setting index to the list size ends the loop at the first service whose class name
            // matches, ignoring case.
            if (tmpClassName.equalsIgnoreCase(MainLoginPwd.serviceClassName)) {
                index = list.size();
            }
        }

        // This intent is reused as the service binding intent, as the carrier of the saved answer
        // below, and as the result returned on exit.
        serviceIntent = new Intent(this, PS_Service.class);

        // Определяем таймер для опроса данных
        pollTimer = new Timer();
        UiTimerTask uiTimerTask = new UiTimerTask(this, 4);
        // First run after 1 s, then every 2 s, until the timer is cancelled in onActivityResult or
        // onDestroy.
        pollTimer.schedule(uiTimerTask, 1000L, 2000L);

        pollCounter = 0;
        refreshMode = 1;

        // Читаем сохранённый ответ сервера как стартовые данные
        Intent intent = serviceIntent.putExtra("task", lastServerAnswer);
        // putExtra returns the same intent, so serviceIntent itself now carries the "task" extra;
        // the receiver is called directly here, before it is ever registered.
        commandReceiver.onReceive(this, intent);

        // The progress bar is shown once startup finishes.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        // The two date lines and the list command label become the three selectable rows of the
        // events dialog; for example a start of day 5, month 3, year Y shows as " с    5.3.Y".
        String[] strArr = new String[3];
        StringBuilder sb = new StringBuilder(" с    ");
        sb.append(Integer.toString(startDay));
        sb.append(".");
        sb.append(Integer.toString(startMonth));
        sb.append(".");
        sb.append(Integer.toString(startYear));
        strArr[0] = sb.toString();
        StringBuilder sb2 = new StringBuilder("по   ");
        sb2.append(Integer.toString(endDay));
        sb2.append(".");
        sb2.append(Integer.toString(endMonth));
        sb2.append(".");
        sb2.append(Integer.toString(endYear));
        strArr[1] = sb2.toString();
        strArr[2] = "Вывести список";
        // selectedGroupIndex and selectedItemIndex must point at an existing RelayItem in
        // menuSections, or these lookups throw.
        if (id == SERVER_COMMAND_ID) {
            // Вывод диалогового окна для ввода (редактирования) комментария

            dialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL);
            commentEdit = new EditText(this);
            // Устанавливаем размер шрифта и его цвет по умолчанию
            commentEdit.setTextColor(Color.rgb(255, 255, 255));
            commentEdit.setTextSize(40);

            // Определяем комментарий
            String label = RelayListAdapter.modeNames[((RelayItem) ((MenuSection) menuSections.get(selectedGroupIndex))
                    .items.get(selectedItemIndex)).mode];

            // selectedGroupIndex and selectedItemIndex also choose the mode name used in this
            // title.
            dialogBuilder.setTitle("Описание " + label);
            dialogBuilder.setIcon(android.R.drawable.ic_menu_edit);
            dialogBuilder.setView(commentEdit);

            commentEdit.setText(((RelayItem) ((MenuSection) menuSections.get(selectedGroupIndex))
                    .items.get(selectedItemIndex)).description);
            // Both buttons share one listener, which tells them apart by the button code it
            // receives.
            dialogBuilder.setPositiveButton("Сохранить", positiveListener);
            dialogBuilder.setNegativeButton("Не сохранять", positiveListener);

        } else {

            String currentText;
            // Every id except SERVER_COMMAND_ID parses this text first, including the two date
            // pickers and ids handed to the superclass, so dialogInfo must be set and contain
            // "Obj:" before any of them is shown.
            currentText = dialogInfo;

            // Вырываем из строки информации код объекта и его тип
            int pos = currentText.indexOf("Obj:", 0);
            int pos_end = currentText.indexOf(":", pos + 4);
            // For "Obj:1234:Gt:6:" the id is the text between "Obj:" and the next colon, here
            // "1234".
            objectId = currentText.substring(pos + 4, pos_end);

            // The search for "Gt:" starts at the "Obj:" position, so a type tag placed before
            // "Obj:" is not found.
            pos = currentText.indexOf("Gt:", pos);
            pos_end = currentText.indexOf(":", pos + 3);
            objectType = "0";
            // When no "Gt:" tag with a closing colon is found, the type stays "0"; in the example
            // above it becomes "6".
            if (pos != -1 && pos_end != -1) objectType = currentText.substring(pos + 3, pos_end);

            // The date pickers are built fresh on each call and returned directly, without
            // touching dialogBuilder.
            if (id == ITEM3_ID) {// окно выбора начальной даты
                return new DatePickerDialog(this, startDateListener, startYear, startMonth - 1, startDay);
            } else if (id == ITEM4_ID) {// окно выбора конечной даты

                return new DatePickerDialog(this, endDateListener, endYear, endMonth - 1, endDay);
            } else if (id == ITEM2_ID) {

                // Both branches below build a new builder the same way and differ only in the
                // label of the battery checkbox.
                if (dialogBuilder == null) {

                    dialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL);
                    dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);

                    // Only ids shorter than 6 characters get the option checkboxes and Save/Cancel
                    // buttons; longer ids get a plain events list titled "События".
                    if (objectId.length() < 6) {
                        dialogBuilder.setTitle("События - Графики");

                        dialogView = View.inflate(this, R.layout.dialog_show_options, null);

                        zonesBox = (CheckBox) dialogView.findViewById(R.id.check_zones);
                        zonesBox.setText("Показать загруженность зон");

                        zonesBox.setBackgroundColor(highlightColor);

                        termometersBox = (CheckBox) dialogView.findViewById(R.id.check_thermometers);
                        termometersBox.setText("Графики температур");
                        // Each box starts checked only when its saved value for this object id is
                        // above 0; a missing key reads as -1 and leaves it unchecked.
                        if (prefs.getInt("Termometers_" + objectId, -1) > 0) {
                            termometersBox.setChecked(true);
                        }
                        termometersBox.setBackgroundColor(highlightColor);

                        counter1Box = (CheckBox) dialogView.findViewById(R.id.check_counter1);
                        counter1Box.setText("График 1-ого Энергосчётчика");
                        if (prefs.getInt("Counter1_" + objectId, -1) > 0) {
                            counter1Box.setChecked(true);
                        }
                        counter1Box.setBackgroundColor(highlightColor);

                        counter2Box = (CheckBox) dialogView.findViewById(R.id.check_counter2);
                        counter2Box.setText("График 2-ого Энергосчётчика");
                        if (prefs.getInt("Counter2_" + objectId, -1) > 0) {
                            counter2Box.setChecked(true);
                        }
                        counter2Box.setBackgroundColor(highlightColor);

                        // For object types "6" and "5" the two counter boxes are hidden and the
                        // battery box is shown in their place.
                        if (objectType.equals("6") || objectType.equals("5")) {
                            counter1Box.setVisibility(View.GONE);
                            counter2Box.setVisibility(View.GONE);
                            cellsBox = (CheckBox) dialogView.findViewById(R.id.check_cells);
                            cellsBox.setText("Состояние АКБ");
                            if (prefs.getInt("Cells_" + objectId, -1) > 0) {
                                cellsBox.setChecked(true);
                            }
                            cellsBox.setBackgroundColor(highlightColor);
                            cellsBox.setVisibility(View.VISIBLE);
                        }

                        // The dialog cannot be dismissed with the back button; the user must pick
                        // a row or press one of the two buttons.
                        dialogBuilder.setView(dialogView);
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("Сохранить", itemClickListener);
                        dialogBuilder.setNegativeButton("Отменить", itemClickListener);
                    } else {
                        dialogBuilder.setTitle("События");
                    }

                } else {

                    dialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL);
                    dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);

                    if (objectId.length() < 6) {
                        dialogBuilder.setTitle("События - Графики");

                        dialogView = View.inflate(this, R.layout.dialog_show_options, null);

                        zonesBox = (CheckBox) dialogView.findViewById(R.id.check_zones);
                        zonesBox.setText("Показать загруженность зон");

                        zonesBox.setBackgroundColor(highlightColor);

                        termometersBox = (CheckBox) dialogView.findViewById(R.id.check_thermometers);
                        termometersBox.setText("Графики температур");
                        if (prefs.getInt("Termometers_" + objectId, -1) > 0) {
                            termometersBox.setChecked(true);
                        }
                        termometersBox.setBackgroundColor(highlightColor);

                        counter1Box = (CheckBox) dialogView.findViewById(R.id.check_counter1);
                        counter1Box.setText("График 1-ого Энергосчётчика");
                        if (prefs.getInt("Counter1_" + objectId, -1) > 0) {
                            counter1Box.setChecked(true);
                        }
                        counter1Box.setBackgroundColor(highlightColor);

                        counter2Box = (CheckBox) dialogView.findViewById(R.id.check_counter2);
                        counter2Box.setText("График 2-ого Энергосчётчика");
                        if (prefs.getInt("Counter2_" + objectId, -1) > 0) {
                            counter2Box.setChecked(true);
                        }
                        counter2Box.setBackgroundColor(highlightColor);

                        if (objectType.equals("6") || objectType.equals("5")) {
                            counter1Box.setVisibility(View.GONE);
                            counter2Box.setVisibility(View.GONE);
                            cellsBox = (CheckBox) dialogView.findViewById(R.id.check_cells);
                            cellsBox.setText("Состав Аккумулятора");
                            if (prefs.getInt("Cells_" + objectId, -1) > 0) {
                                cellsBox.setChecked(true);
                            }
                            cellsBox.setBackgroundColor(highlightColor);
                            cellsBox.setVisibility(View.VISIBLE);
                        }

                        dialogBuilder.setView(dialogView);
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("Сохранить", itemClickListener);
                        dialogBuilder.setNegativeButton("Отменить", itemClickListener);
                    } else {
                        dialogBuilder.setTitle("События");
                    }
                }

                // The three rows from strArr share itemClickListener with the buttons, so that
                // listener must tell a row index from a button code.
                dialogBuilder.setItems(strArr, itemClickListener);

            } else {
                // Unknown ids go to the superclass, but only after the object id and type have
                // already been parsed from dialogInfo.
                return super.onCreateDialog(id);
            }
        }
        // Only the comment dialog and the events dialog reach this point; both are built from the
        // dialogBuilder filled in above.
        return dialogBuilder.create();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String message = "";

        // Any result clears the waiting flag before the message is read.
        waitingResult = false;

        try {
            // A null intent throws here, is caught and printed, and leaves message empty, so none
            // of the checks below match.
            message = intent.getStringExtra("name");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The checks below are separate ifs, so one message can trigger several of them, for
        // example a wrong PIN both plays the alert and restarts polling.
        if (message.indexOf("PWD NOT CORRECT") != -1) {


            soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
            Toast.makeText(getBaseContext(), "ПИН-код не верный!", Toast.LENGTH_LONG).show();
        }

        if (message.indexOf("PWD NOT CORRECT") != -1 || message.indexOf("EXIT ACTIVE MODE") != -1) {
            // Определяем таймер для полинга данных
            if (pollTimer != null) {
                // A cancelled timer cannot be reused, so a new one is made; this restart waits 3 s
                // before the first run instead of the 1 s used in onCreate.
                pollTimer.cancel();
            }
            pollTimer = new Timer();
            UiTimerTask uiTimerTask = new UiTimerTask(this, 4);
            pollTimer.schedule(uiTimerTask, 3000L, 2000L);
            // pollCounter and waitCounter are reset with restartPending so the poll task counts
            // from zero after the restart.
            restartPending = true;
            pollCounter = 0;
            waitCounter = 0;
        }

        if (message.indexOf("CLOSE SOCKET") != -1) {
            // Завершаем и соединение, и само себя
            isConnected = false;
            serviceIntent.putExtra("name", "EXIT");
            // The caller receives "EXIT" as the "name" extra, the same result onBackPressed
            // returns.
            setResult(Activity.RESULT_OK, serviceIntent);
            finish();
        }

        if (message.indexOf("ANDROID_PWD:OK") != -1) {
            activeIntent = new Intent("Intent.ACTION_MAIN");

            ComponentName myComponent = new ComponentName(getPackageName(), getPackageName() +
                    ".ActiveMode");

            // Launches this package's ActiveMode class by explicit component, passing the full
            // message on as "name".
            activeIntent.setComponent(myComponent);
            activeIntent.putExtra("name", message);

            // Request code 1, so the result of ActiveMode comes back into this same method.
            startActivityForResult(activeIntent, 1);
            // Polling stays off while active mode is open; wasInActiveMode stops the first
            // onResume after this from turning it back on.
            isPollEnabled = false;
            wasInActiveMode = true;
        }
    }

    @Override
    public final void onBackPressed() {
        // Back always ends the screen with "EXIT" as the result, without waiting for the server.
        serviceIntent.putExtra("name", "EXIT");
        setResult(Activity.RESULT_OK, serviceIntent);
        finish();
    }

    @Override
    public final void onDestroy() {
        // The timer, player and sound pool are released here, since none of them is released in
        // onPause.
        super.onDestroy();

        if (pollTimer != null) {
            pollTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        // Cleared only here, so after onPause and before onDestroy the flag still reads true.
        isForeground = false;
    }

    @Override
    public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
        // Only logs the result; soundId is played later in onActivityResult whether or not this
        // reported success.
        Log.d("Logs_ListingObjects", "onLoadComplete, sampleId = " + sampleId +
                ", status = " + status);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Undoes the bindService call made in onResume; the two must stay paired.
        unbindService(serviceConnection);
        if (commandReceiver != null) {
            unregisterReceiver(commandReceiver);
        }
        // Сохраняем последний ответ сервера
        prefs = getSharedPreferences("PS_Settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("lastServerAnswer", lastServerAnswer);
        // commit writes to disk before returning, so the answer is saved even if the process ends
        // right after pausing.
        editor.commit();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // From API 33 the receiver is registered through ReceiverCompat; older versions use the
        // plain registerReceiver call.
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.registerReceiver(this, commandReceiver, receiverFilter);
        } else {
            registerReceiver(commandReceiver, receiverFilter);
        }

        // BIND_AUTO_CREATE starts PS_Service if it is not running; serviceIntent may still carry
        // the "task" extra set in onCreate.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        isListening = true;

        // The first resume after active mode opens only clears the flag; each later resume turns
        // polling back on.
        if (wasInActiveMode) wasInActiveMode = false;
        else isPollEnabled = true;

        // Set last, after the receiver and the binding are in place.
        isForeground = true;
    }
}
