/*
 * Runs the live screen for one monitored object. onCreate parses the object number, type and
 * password out of the launching Intent's "name" extra, wires the zone views, switches and zone log
 * list to listener objects built with this activity, and starts two timers that tick every three
 * seconds. onResume binds PS_Service and registers a ListingReceiver for status broadcasts, and
 * onPause undoes both, so the two calls stay paired. State is kept in public fields shared with
 * those helpers, and leaving returns a result whose "name" extra tells the caller why the screen
 * closed.
 */
package com.briterix.ps_gorizont;

import compat.ReceiverCompat;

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
import android.view.Display;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.alarm.status.LayoutClickListener;
import app.alarm.status.ListingReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

import app.alarm.ui.ServiceConnectionListener;
import app.alarm.ui.ActiveModeDialogClickListener;
import app.alarm.ui.ActiveModeClickListener;
import app.alarm.ui.ZoneArmSwitchListener;
import app.alarm.ui.ZoneItemLongClickListener;
import app.alarm.ui.ActivityTimerTask;
import app.alarm.ui.ZoneLogAdapter;

import Commands.Logger;

/**
 * Registers itself as the SoundPool load listener, so onLoadComplete is called once for each
 * sample loaded in onCreate.
 */
public class ActiveMode extends Activity implements SoundPool.OnLoadCompleteListener
{
	public TextView headerView;
	public TextView statusLabel;
	public TextView dateView;
	public TextView timeView;
	public TextView infoView;
	public String statusText;

	/**
	 * onCreate sets modeFlag and modeValue to 0 and stateValue to 255; getModeValue and
	 * getStateValue read the last two.
	 */
	public int modeFlag,modeValue,stateValue;

	public TextView zone1Text,zone2Text,zone3Text,zone4Text,zone5Text,zone6Text,zone7Text,zone8Text,zone9Text;
	public TextView zone10Text,zone11Text,zone12Text,zone13Text,zone14Text,zone15Text,zone16Text;
	public TextView zoneTextExtra1,zoneTextExtra2,zoneTextExtra3;
	public TextView zoneTextExtra4,zoneTextExtra5,zoneTextExtra6;
	public TextView zoneTextExtra7,zoneTextExtra8,zoneTextExtra9,zoneTextExtra10,zoneTextExtra11;
	public TextView zone1Label,zone2Label,zone3Label,zone4Label,zoneNameView,zone5Label,zone6Label,zone7Label,zone8Label;
	public TextView zone9Label,zone10Label,zone11Label,zone12LabelB,zone13LabelB,zone14LabelB,zone15LabelB;
	public TextView zone16Label,zone15Label,zone14Label,zone13Label,zone12Label;
	public TextView bannerView;
	public ProgressBar progressBar;
	public ImageView zone1Icon,zone2Icon,zone3Icon,zone4Icon,zone5Icon,zone6Icon,zone7Icon,zone8Icon,zone9Icon;
	public ImageView zone10Icon,zone11Icon,zone12Icon,zone13Icon,zone14Icon,zone15Icon,zone16Icon;
	public ImageView zoneIcon17,zoneIcon18,zoneIcon19,zoneIcon20,zoneIcon21,zoneIcon22,zoneIcon23,zoneIcon24;
	public ImageView zoneIcon25,zoneIcon26,zoneIcon27,zoneIcon28,zoneIcon29,zoneIcon30,zoneIcon31;
	public ImageView zoneIcon32;
	public ListView zoneListView;
	/**
	 * Filled in onCreate with one key per zone; zoneAdapter holds this same list, so change it in
	 * place and then notify the adapter.
	 */
	public ArrayList<String> zoneItems;
	public ZoneLogAdapter zoneAdapter;

	public int alphaA = 255,alphaB = 255,alphaC = 255,alphaD = 255;
	/**
	 * Static, so the value is shared by every instance of this activity in the process.
	 */
	public static int brightness = 255;

	public LinearLayout alarmPanel,topPanel,bottomPanel;
	public Button actionButton;
	public Switch armSwitch;
	public ZoneArmSwitchListener armSwitchListener;
	public Switch disarmSwitch;
	public ZoneArmSwitchListener disarmSwitchListener;
	public boolean isSwitchBusy = false;
	public boolean isFirstLoad;
	public boolean isPaused;
	public boolean isReceiverOn = false;
	public boolean isDisarming = false;
	public boolean isConnectedFlag = false;
	public boolean isActive = false;

	public RelativeLayout contentLayout;
	public GridLayout armGrid,disarmGrid;

	public SharedPreferences prefs;
	public ServiceConnectionListener serviceConnection;
	public PS_Service psService;
	public Intent intent;

	public Point screenSize;
	/**
	 * Scratch reference reused in onCreate to resize three header views; setLayoutParamsHolder
	 * lets outside code replace it.
	 */
	public ViewGroup.LayoutParams layoutParamsHolder;

	public int colorNormal;

	public Vibrator vibrator;

	public AlertDialog.Builder dialogBuilder;
	public EditText descriptionEdit;
	public String zoneDescription;
	public int selectedZone;

	/**
	 * Set true in each onResume and false only in onDestroy, so it stays true while the screen is
	 * paused.
	 */
	public static boolean activeModeRunning;

	public int colorIndex,retryCount,commandState;

	public SoundPool soundPool;
	public int armSoundId,disarmSoundId;

	public String loginUser;
	public String loginExtra;
	public String objectIdText;
	public String objectId;
	public String objectTypeText;
	public String userPassword;
	public int objectNumber;

	public int colorAlert, colorAccent, colorPanel, colorText;
	public int uiMode = 0;

	/**
	 * Built once with codes 0 and 1 and handed to the dialog buttons in onCreateDialog.
	 */
	public final ActiveModeDialogClickListener positiveClickListenerInit = new ActiveModeDialogClickListener(this,0);
	public final ActiveModeDialogClickListener negativeClickListenerInit = new ActiveModeDialogClickListener(this,1);

	/**
	 * Both timers run their tasks on java.util.Timer background threads, not the UI thread;
	 * onDestroy cancels them.
	 */
	public Timer refreshTimer;
	public Timer pollTimer;

	public MediaPlayer alarmPlayer;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		int iii;
		// A window feature must be requested before the content view is set, so this call has to
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_active_mode);

		// On API level 26 exactly the orientation is left unspecified; on every other level
		// portrait is requested.
		iii = Build.VERSION.SDK_INT;
		if(iii == 26)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		else
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Locks the orientation to whatever the screen has at this moment.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.contentLayout);

		// MediaPlayer.create returns null when the resource can't be prepared, which is why
		// onDestroy checks before releasing.
		alarmPlayer = MediaPlayer.create(this,R.raw.alarm_loud);

		RelativeLayout blockLayout = (RelativeLayout) findViewById(R.id.layoutBlockOrUnblock);
		blockLayout.setOnClickListener(new ActiveModeClickListener(this,0));

		final TextView tv1 = (TextView) findViewById(R.id.zoneTextExtra8);
		final TextView tv2 = (TextView) findViewById(R.id.zoneTextExtra9);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.layoutZoneInfo);
		rl.setOnClickListener(new LayoutClickListener(this, rl, tv1, tv2));

		intent = getIntent();
		modeFlag = 0;
		modeValue = 0;
		stateValue = 255;
		final TextView hView = (TextView) findViewById(R.id.textObjectTitle);
		hView.setText(R.string.ZoneLog);
		colorAccent = getResources().getColor(R.color.colorAccent);
		colorNormal = getResources().getColor(R.color.colorDisarmed);
		int colorA = getResources().getColor(R.color.colorPrimary);
		int colorB = getResources().getColor(R.color.colorPrimaryDark);
		colorAlert = getResources().getColor(R.color.colorAlert);
		int colorD = getResources().getColor(R.color.colorPrimary1);
		colorPanel = getResources().getColor(R.color.colorPanel);
		colorText = getResources().getColor(R.color.colorText);

		final ImageView imv = (ImageView) findViewById(R.id.imageBack);

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// At most 5 streams play at once on the music stream; the last argument is the sample-rate
		// quality, unused by SoundPool.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(this);

		try
		{
			// An IOException on arm.wav skips loading disarm.wav too, so disarmSoundId stays 0;
			// each descriptor is closed once load has been given it.
			AssetFileDescriptor m = getAssets().openFd("arm.wav");
			armSoundId = soundPool.load(m,1);
			m.close();
			m = getAssets().openFd("disarm.wav");
			disarmSoundId = soundPool.load(m,1);
			m.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// Mode 0 is MODE_PRIVATE; the same preferences file is opened again further down for the
		// object description.
		prefs = getSharedPreferences("PS_Settings", 0);
		loginUser = prefs.getString("LoginUser", "");

		statusLabel = (TextView) findViewById(R.id.textStatusValue);
		statusText = "";

		headerView = (TextView) findViewById(R.id.textStatusLabel);
		timeView = (TextView) findViewById(R.id.valueTime);
		dateView = (TextView) findViewById(R.id.valueDate);
		infoView = (TextView) findViewById(R.id.textInfoValue);

		Display display = getWindowManager().getDefaultDisplay();
		screenSize = new Point();
		display.getSize(screenSize);

		LinearLayout llA = (LinearLayout) findViewById(R.id.panel1);
		LinearLayout llB = (LinearLayout) findViewById(R.id.panel2);
		contentLayout = (RelativeLayout) findViewById(R.id.layoutRoot);
		alarmPanel = (LinearLayout) findViewById(R.id.panel0);
		bottomPanel = (LinearLayout) findViewById(R.id.LinearLayout16);
		bottomPanel.setVisibility(LinearLayout.GONE);

		layoutParamsHolder = headerView.getLayoutParams();
		// Example: on a screen 1080 pixels wide the status label gets 540 pixels and the date and
		// time views 360 each.
		layoutParamsHolder.width = screenSize.x/2;
		headerView.setLayoutParams(layoutParamsHolder);

		layoutParamsHolder = dateView.getLayoutParams();
		layoutParamsHolder.width = screenSize.x/3;
		dateView.setLayoutParams(layoutParamsHolder);

		layoutParamsHolder = timeView.getLayoutParams();
		layoutParamsHolder.width = screenSize.x/3;
		timeView.setLayoutParams(layoutParamsHolder);

		zoneListView = (ListView) findViewById(R.id.listOfZoneLog);
		bannerView = (TextView) findViewById(R.id.textBanner);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		zone1Text = (TextView) findViewById(R.id.zoneTextA1);
		zone2Text = (TextView) findViewById(R.id.zoneTextA2);
		zone3Text = (TextView) findViewById(R.id.zoneTextA3);
		zone4Text = (TextView) findViewById(R.id.zoneTextB1);
		zone5Text = (TextView) findViewById(R.id.zoneTextB2);
		zone6Text = (TextView) findViewById(R.id.zoneTextB3);
		zone7Text = (TextView) findViewById(R.id.zoneTextC1);
		zone8Text = (TextView) findViewById(R.id.zoneTextC2);
		zone9Text = (TextView) findViewById(R.id.zoneTextC3);
		zone10Text = (TextView) findViewById(R.id.zoneTextD4);
		zone11Text = (TextView) findViewById(R.id.zoneTextD3);
		zone12Text = (TextView) findViewById(R.id.zoneTextD2);
		zone13Text = (TextView) findViewById(R.id.zoneTextD1);
		zone14Text = (TextView) findViewById(R.id.zoneTextA4);
		zone15Text = (TextView) findViewById(R.id.zoneTextB4);
		zone16Text = (TextView) findViewById(R.id.zoneTextC4);
		zoneTextExtra1 = (TextView) findViewById(R.id.zoneTextHidden1);
		zoneTextExtra2 = (TextView) findViewById(R.id.zoneTextHidden2);
		zoneTextExtra3 = (TextView) findViewById(R.id.zoneTextHidden3);
		zoneTextExtra4 = (TextView) findViewById(R.id.zoneTextA5);
		zoneTextExtra5 = (TextView) findViewById(R.id.zoneTextB5);
		zoneTextExtra6 = (TextView) findViewById(R.id.zoneTextC5);
		zoneTextExtra7 = (TextView) findViewById(R.id.zoneTextD5);
		zoneTextExtra8 = (TextView) findViewById(R.id.zoneTextHidden8);
		zoneTextExtra9 = (TextView) findViewById(R.id.zoneTextHidden9);
		zoneTextExtra10 = (TextView) findViewById(R.id.zoneTextHidden10);
		zoneTextExtra11 = (TextView) findViewById(R.id.zoneTextHidden11);
		zone16Label = (TextView) findViewById(R.id.zoneTextC6);
		zone15Label = (TextView) findViewById(R.id.zoneTextB6);
		zone14Label = (TextView) findViewById(R.id.zoneTextA6);
		zone13Label = (TextView) findViewById(R.id.zoneTextD6);
		zone12Label = (TextView) findViewById(R.id.zoneTextDC6);
		zone1Label = (TextView) findViewById(R.id.zoneTextHidden4);

		zone2Label = (TextView) findViewById(R.id.itemTextA2);
		zone3Label = (TextView) findViewById(R.id.itemTextA3);
		zone4Label = (TextView) findViewById(R.id.itemTextB1);
		zoneNameView = (TextView) findViewById(R.id.itemTextZone);
		zone5Label = (TextView) findViewById(R.id.itemTextB2);
		zone6Label = (TextView) findViewById(R.id.itemTextB3);
		zone7Label = (TextView) findViewById(R.id.itemTextC1);
		zone8Label = (TextView) findViewById(R.id.itemTextC2);
		zone9Label = (TextView) findViewById(R.id.itemTextC3);
		zone10Label = (TextView) findViewById(R.id.itemTextD1);
		zone11Label = (TextView) findViewById(R.id.itemTextD2);
		zone12LabelB = (TextView) findViewById(R.id.itemTextD3);
		zone13LabelB = (TextView) findViewById(R.id.itemTextD4);
		zone14LabelB = (TextView) findViewById(R.id.itemTextHidden6);
		zone15LabelB = (TextView) findViewById(R.id.itemTextHidden7);

		zone1Icon = (ImageView) findViewById(R.id.zoneImageA1);
		zone2Icon = (ImageView) findViewById(R.id.zoneImageA2);
		zone3Icon = (ImageView) findViewById(R.id.zoneImageA3);
		zone4Icon = (ImageView) findViewById(R.id.zoneImageB1);
		zone5Icon = (ImageView) findViewById(R.id.zoneImageB2);
		zone6Icon = (ImageView) findViewById(R.id.zoneImageB3);
		zone7Icon = (ImageView) findViewById(R.id.zoneImageC1);
		zone8Icon = (ImageView) findViewById(R.id.zoneImageC2);
		zone9Icon = (ImageView) findViewById(R.id.zoneImageC3);
		zone10Icon = (ImageView) findViewById(R.id.zoneImageA7);
		zone11Icon = (ImageView) findViewById(R.id.zoneImageA8);
		zone12Icon = (ImageView) findViewById(R.id.zoneImageA9);
		zone13Icon = (ImageView) findViewById(R.id.zoneImageA10);
		zone14Icon = (ImageView) findViewById(R.id.zoneImageA11);
		zone15Icon = (ImageView) findViewById(R.id.zoneImageA12);
		zone16Icon = (ImageView) findViewById(R.id.zoneImageA13);
		zoneIcon17 = (ImageView) findViewById(R.id.zoneImageA14);
		zoneIcon18 = (ImageView) findViewById(R.id.zoneImageA15);
		zoneIcon19 = (ImageView) findViewById(R.id.zoneImageA16);
		zoneIcon20 = (ImageView) findViewById(R.id.zoneImageA4);
		zoneIcon21 = (ImageView) findViewById(R.id.zoneImageA5);
		zoneIcon22 = (ImageView) findViewById(R.id.zoneImageA6);
		zoneIcon23 = (ImageView) findViewById(R.id.zoneImageB4);
		zoneIcon24 = (ImageView) findViewById(R.id.zoneImageB5);
		zoneIcon25 = (ImageView) findViewById(R.id.zoneImageB6);
		zoneIcon26 = (ImageView) findViewById(R.id.zoneImageC4);
		zoneIcon27 = (ImageView) findViewById(R.id.zoneImageC5);
		zoneIcon28 = (ImageView) findViewById(R.id.zoneImageC6);
		zoneIcon29 = (ImageView) findViewById(R.id.zoneImageD5);
		zoneIcon30 = (ImageView) findViewById(R.id.zoneImageD6);
		zoneIcon31 = (ImageView) findViewById(R.id.zoneImageDC6);
		zoneIcon32 = (ImageView) findViewById(R.id.zoneImageD4);

		actionButton = (Button) findViewById(R.id.zoneActionButton);

		armGrid = (GridLayout) findViewById(R.id.gridComplexArm);
		disarmGrid = (GridLayout) findViewById(R.id.gridComplexDisarm);

		topPanel = (LinearLayout) findViewById(R.id.linearLayoutSwitchPanel);
		armSwitch = (Switch) findViewById(R.id.switchArm);
		disarmSwitch = (Switch) findViewById(R.id.switchDisarm);

		actionButton.setVisibility(Button.GONE);

		armSwitch.setEnabled(false);
		// Codes 0 and 1 tell the shared listener class which switch it serves; the arm switch
		// starts disabled.
		armSwitchListener = new ZoneArmSwitchListener(this,0);
		armSwitch.setOnCheckedChangeListener(armSwitchListener);
		disarmSwitchListener = new ZoneArmSwitchListener(this,1);
		disarmSwitch.setOnCheckedChangeListener(disarmSwitchListener);

		// The same listener object, code 1, serves both the arm grid and the action button.
		ActiveModeClickListener amcl = new ActiveModeClickListener(this,1);
		armGrid.setOnClickListener(amcl);
		actionButton.setOnClickListener(amcl);

		zoneItems = new ArrayList<String>();
		zoneAdapter = new ZoneLogAdapter(this,zoneItems,1);
		zoneListView.setAdapter(zoneAdapter);
		zoneListView.setOnItemLongClickListener(new ZoneItemLongClickListener(this,0));

		refreshTimer = new Timer();
		ActivityTimerTask ctd = new ActivityTimerTask(this,0);
		// The first run is after 1000 ms, then every 3000 ms; it is already scheduled if onCreate
		// returns early below.
		refreshTimer.schedule(ctd,1000,3000);
		isFirstLoad = true;
		isActive = true;
		bannerView.setBackgroundColor(Color.GRAY);
		isPaused = false;
		// The extra must contain "OK:<id>:", ":GT:<type>:" and ":PWD:<password>:". Example:
		// "OK:42:GT:3:PWD:abc:" gives id "42" (between index 3 and the colon at 5) and type "3".
		loginExtra = intent.getStringExtra("name");
		String newValue = loginExtra;
		int idx1=newValue.indexOf("OK:",0);
		int idx2=newValue.indexOf(":",idx1+3);
		objectIdText = newValue.substring(idx1+3,idx2);
		objectId = objectIdText;
		idx1=newValue.indexOf(":GT:",0);
		idx2=newValue.indexOf(":",idx1+4);
		objectTypeText = newValue.substring(idx1+4,idx2);

		prefs = getSharedPreferences("PS_Settings", 0);
		String objectDescription=prefs.getString("Obj:" + objectId,"");
		// With no saved description for this object id, the title falls back to a fixed prefix
		// plus the id.
		if(objectDescription.length() <= 0)
			hView.setText("Объект " + objectId);
		else
			hView.setText(objectDescription);

		try
		{
			// A non-numeric id ends the screen with "CLOSE SOCKET". finish() inside onCreate skips
			// onResume and onPause and goes to onDestroy, where the null checks cover the timer
			// that never started.
			objectNumber = Integer.parseInt(objectId);
		}
		catch (NumberFormatException ee)
		{
			Logger.printError("Could not parse ", ee, System.out);
			intent.putExtra("name", "CLOSE SOCKET");
			setResult(Activity.RESULT_OK, intent);
			finish();
			return;
		}

		// Only object numbers from 0 to 1000 inclusive are accepted; 1001 or -1 close the screen
		// the same way as a parse failure.
		if(objectNumber > 1000 || objectNumber < 0)
		{
			intent.putExtra("name", "CLOSE SOCKET");
			setResult(Activity.RESULT_OK, intent);
			finish();
			return;
		}

		// The alarm panel is shown only when the stored user type is exactly "1"; otherwise it
		// keeps its layout visibility.
		String usr = prefs.getString("TypeUser","");
		if(usr.equals("1"))
		{
			alarmPanel.setVisibility(LinearLayout.VISIBLE);
		}

		int ii;
		// Created here but registered only in onResume, with the filter action that MainLoginPwd
		// declares.
		statusReceiver = new ListingReceiver(2,this);
		statusFilter = new IntentFilter(MainLoginPwd.serviceFilterAction);

		// This replaces the launching Intent. From here on intent is the PS_Service Intent that
		// onResume binds with, and the back and home handlers put their result extra on it.
		intent = new Intent(this,PS_Service.class);
		serviceConnection = new ServiceConnectionListener(this,1);
		ii = loginExtra.indexOf(":PWD:");
		newValue = loginExtra;
		// Skips the five characters of ":PWD:". With "OK:42:GT:3:PWD:abc:" the marker is at 10, so
		// reading starts at 15 and ends at the colon at 18, giving "abc".
		ii += 5;
		idx1 = newValue.indexOf(":",ii);
		userPassword = loginExtra.substring(ii,idx1);

		String objectNumberString;

		zoneItems.clear();
		// Builds 16 keys, one per zone. For object 42 these run from "Obj:42:Zone:1:" to
		// "Obj:42:Zone:16:".
		for(iii=1;iii<=16;iii++)
		{
			objectNumberString = "Obj:" + Integer.toString(objectNumber) + ":Zone:" + Integer.toString(iii) + ":";
			zoneItems.add(objectNumberString);
		}
	    // Invalidation makes the list view rebuild its rows from the refilled list.
	    zoneAdapter.notifyDataSetInvalidated();

	    headerView.setBackgroundColor(Color.rgb(31,141,193));

	    pollTimer = new Timer();
		ActivityTimerTask tt = new ActivityTimerTask(this,1);
		// Starts after 100 ms and repeats every 3000 ms, with the task given code 1, unlike the
		// refresh timer's code 0.
		pollTimer.schedule(tt,100,3000);

		// Masking keeps only the night bits. The panel colours below are skipped both in night
		// mode and when the mode is undefined (0).
		uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		if(uiMode == Configuration.UI_MODE_NIGHT_NO)    // Нет ночной темы
		{
			topPanel.setBackgroundColor(colorPanel);
			bottomPanel.setBackgroundColor(colorPanel);
			armSwitch.setTextColor(colorText);
			disarmSwitch.setTextColor(colorText);
			actionButton.setTextColor(colorAccent);
			actionButton.setBackground(getResources().getDrawable(R.drawable.mybutton_grey_r));
		}

		// Zone text colours are applied in every UI mode, unlike the panel colours above.
		zone1Text.setTextColor(colorText);
		zone2Text.setTextColor(colorText);
		zone3Text.setTextColor(colorText);
		zone4Text.setTextColor(colorText);
		zone5Text.setTextColor(colorText);
		zone6Text.setTextColor(colorText);
		zone7Text.setTextColor(colorText);
		zone8Text.setTextColor(colorText);
		zone9Text.setTextColor(colorText);
		zone10Text.setTextColor(colorText);
		zone11Text.setTextColor(colorText);
		zone12Text.setTextColor(colorText);
		zone13Text.setTextColor(colorText);
		zone14Text.setTextColor(colorText);
		zone15Text.setTextColor(colorText);
		zone16Text.setTextColor(colorText);
		zoneTextExtra1.setTextColor(colorText);
		zoneTextExtra2.setTextColor(colorText);
		zoneTextExtra3.setTextColor(colorText);
		zoneTextExtra4.setTextColor(colorText);
		zoneTextExtra5.setTextColor(colorText);
		zoneTextExtra6.setTextColor(colorText);
		zoneTextExtra7.setTextColor(colorText);
		zoneTextExtra8.setTextColor(colorText);
		zoneTextExtra9.setTextColor(colorText);
		zoneTextExtra10.setTextColor(colorText);
		zoneTextExtra11.setTextColor(colorText);
		zone16Label.setTextColor(colorText);
		zone15Label.setTextColor(colorText);
		zone14Label.setTextColor(colorText);
		zone13Label.setTextColor(colorText);
		zone12Label.setTextColor(colorText);
	}

	@Override
	public final void attachBaseContext(Context newBase)
	{
		super.attachBaseContext(newBase);
	}

	@Override
	public final void onBackPressed()
	{
   		// Sends "EXIT ACTIVE MODE" back as the result so the caller can tell a user exit from
   		// "CLOSE SOCKET".
   		intent.putExtra("name", "EXIT ACTIVE MODE");
		setResult(Activity.RESULT_OK, intent);
		finish();
		return;
	}

	@Override
	public final Dialog onCreateDialog(int id)
	{
		// Id 5 edits a zone description and id 3 asks for confirmation; any other id goes to the
		// platform. Through showDialog the platform keeps the built dialog per id, so
		// zoneDescription and selectedZone are read only when a dialog is first built.
		if(id == 5)
		{
			dialogBuilder = new AlertDialog.Builder(this,AlertDialog.THEME_TRADITIONAL);
			descriptionEdit = new EditText(this);
			descriptionEdit.setText(zoneDescription);
			descriptionEdit.setTextColor(Color.rgb(255,255,255));
			descriptionEdit.setTextSize(40);

			dialogBuilder.setTitle("Описание зоны " + Integer.toString(selectedZone));
			dialogBuilder.setIcon(android.R.drawable.ic_menu_edit);
			dialogBuilder.setView(descriptionEdit);
			dialogBuilder.setPositiveButton("Сохранить",negativeClickListenerInit);
            dialogBuilder.setNegativeButton("Не сохранять",negativeClickListenerInit);
		}
		else if(id == 3)
		{
			dialogBuilder = new AlertDialog.Builder(this,AlertDialog.THEME_TRADITIONAL);
			dialogBuilder.setTitle("Обойти зоны?");
			dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
			dialogBuilder.setPositiveButton("Обойти",positiveClickListenerInit);
			dialogBuilder.setNegativeButton("Отменить",positiveClickListenerInit);
			// Not cancelable, so the user must press one of the two buttons.
			dialogBuilder.setCancelable(false);
		}
		else
			return super.onCreateDialog(id);

		return dialogBuilder.create();
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();

		// Each resource is checked for null because onCreate can end before later fields are
		// assigned.
		if(refreshTimer != null)
			refreshTimer.cancel();
		if(pollTimer != null)
			pollTimer.cancel();
		if(alarmPlayer != null)
			alarmPlayer.release();
		if(soundPool != null)
			soundPool.release();
		// Cleared here rather than in onPause, so a paused screen still counts as running.
		activeModeRunning = false;
	}

	@Override
	public final void onLoadComplete(SoundPool soundPool, int sampleId, int status)
	{
		// Only logs the result; playing a sample doesn't wait on this callback.
		Log.d("Logs_ActiveMode","onLoadComplete, sampleId = " + sampleId + ", status = " + status);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				intent.putExtra("name","EXIT ACTIVE MODE");
				setResult(Activity.RESULT_OK,intent);
				finish();
				return(true);
			}
		}
		return(super.onOptionsItemSelected(item));
	}

	public ListingReceiver statusReceiver;
	public IntentFilter statusFilter;

	@Override
	public final void onPause()
	{
		super.onPause();
		// Undoes the bind and registration from onResume. The receiver check only covers a null
		// reference; it does not track whether registration happened.
		unbindService(serviceConnection);
		if(statusReceiver != null)
		{
			unregisterReceiver(statusReceiver);
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// BIND_AUTO_CREATE starts PS_Service if it is not running; serviceConnection is told once
		// the bind completes.
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		int iii = Build.VERSION.SDK_INT;
		// From API level 33 on, registration goes through ReceiverCompat; older levels use the
		// plain call.
		if(iii >= 33)
		{
			ReceiverCompat.registerReceiver(this,statusReceiver,statusFilter);
		}
		else
		{
			registerReceiver(statusReceiver, statusFilter);
		}
		activeModeRunning = true;
	}

	/**
	 * These static accessors let the status receiver reach instance fields.
	 */
	public static Switch getArmSwitch(ActiveMode activity) {
		return activity.armSwitch;
	}

	public static Switch getDisarmSwitch(ActiveMode activity) {
		return activity.disarmSwitch;
	}

	public static Button getActionButton(ActiveMode activity) {
		return activity.actionButton;
	}

	public static LinearLayout getBottomPanel(ActiveMode activity) {
		return activity.bottomPanel;
	}

	public static TextView getDateView(ActiveMode activity) {
		return activity.dateView;
	}

	public static TextView getTimeView(ActiveMode activity) {
		return activity.timeView;
	}

	public static TextView getStatusLabel(ActiveMode activity) {
		return activity.statusLabel;
	}

	public static ProgressBar getProgressBar(ActiveMode activity) {
		return activity.progressBar;
	}

	public static ListView getZoneListView(ActiveMode activity) {
		return activity.zoneListView;
	}

	/**
	 * Read-only views of the fields that onCreate sets to 0 and 255.
	 */
	public static int getModeValue(ActiveMode activity) {
		return activity.modeValue;
	}

	public static int getStateValue(ActiveMode activity) {
		return activity.stateValue;
	}

	/**
	 * Replaces the scratch reference that onCreate uses for resizing; it doesn't apply the params
	 * to any view.
	 */
	public static void setLayoutParamsHolder(ActiveMode activity, ViewGroup.LayoutParams params) {
		activity.layoutParamsHolder = params;
	}
}
