/*
 * Shows the screen for one object. onCreate reads the object id and type from the launching
 * intent's "name" extra, then fills the title, photo, PIN field and journal period from the
 * "PS_Settings" preferences, and ZoneLogAdapter shows the event strings in ActList. While the
 * activity is resumed it binds PS_Service and registers a ListingReceiver, and a Timer runs a
 * UiTimerTask at a fixed rate. onPause unbinds, unregisters and saves the last server answer,
 * which the next onCreate replays through the receiver. Child-activity results arrive in
 * onActivityResult, which updates the photo, reacts to status strings in the result's "name" extra
 * and restarts the timer.
 */
package com.briterix.ps_gorizont;

import Commands.Logger;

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
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.alarm.status.ListingReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Timer;

import compat.ReceiverCompat;

import touch.DismissTouchListener;

import app.alarm.ui.ObjectActionClickListener;
import app.alarm.ui.PhotoPreviewLongClickListener;
import app.alarm.ui.ConfirmDialogClickListener;
import app.alarm.ui.ServiceConnectionListener;
import app.alarm.ui.UiTimerTask;
import app.alarm.ui.ZoneLogAdapter;

public class AccessToObjects extends Activity implements SoundPool.OnLoadCompleteListener
{
	/**
	 * Static, so every instance shares it; onResume sets it true and onDestroy sets it false.
	 */
	public static boolean isAccessActive;

	/**
	 * Holds the launching intent only until onCreate replaces it with the PS_Service intent. That
	 * intent is then used for binding and as the result intent, so its "name" and "task" extras
	 * build up on one object.
	 */
	public Intent objectIntent;
	public Intent extraIntent;
	public Intent backupIntent;

	public String accessListenID; // object id taken from the intent

	public Timer waterRefreshAlarmTimer;
	public int accessFrequencyCounter;
	public int varAccessServiceCtrl;

	public Point displaySize;

	public String typeAccessListen; // object type taken from the intent

	public RelativeLayout leftPanel;

	/**
	 * Saved per object id in onPause and replayed in onCreate; an empty string means there is
	 * nothing to replay.
	 */
	public String lastServerAnswer = "";

	public RelativeLayout mainActivityFooterRelative;
	public LinearLayout mainActivityFooterButtonLayout;
	public LinearLayout commandContainer1Overlay; // administration options row

	public Context plugCtx;

	public ImageButton objectPhotoButton;

	public RelativeLayout commandContainer1;
	public ViewGroup.MarginLayoutParams commandContainer1Params;

	public int spareCounter;
	public PopupWindow popupWindow;
	public RelativeLayout statusPanel; // anchor of the photo popup
	public ImageView iconView; // image in the photo popup
	public RelativeLayout viewOnBottomViewRel;
	public ImageView dropDownZonesEvents;

	public String eventFilterPeriod; // period of the event journal in days

	public SoundPool streamPoolPlayer;
	public int streamerPoolAlarms;

	public boolean isListActivated = false;
	public boolean isReturnedAnswer = false;
	public boolean isGetRefresh;
	public boolean isGetEvents = false;
	public boolean isResetSect = true;
	public boolean isActivityStop = false;

	public ServiceConnectionListener objectAccessConnection;

	public PS_Service mainActivityService;
	public boolean eventsLoaded; // service bound

	public ListingReceiver mainActivityReceiver;
	public IntentFilter mainActivityFilter;

	public int objectNumber;

	public ListView eventListView;

	public String rawIntentName;

	/**
	 * Each entry is expected as "type|field|text". switchCountDefFnc skips null entries and
	 * entries that do not split into exactly three tokens.
	 */
	public ArrayList<String> ActList;

	public AlertDialog.Builder builder;

	public ZoneLogAdapter sectorActivityAdapter;

	public EditText edittext;

	public ProgressBar commandContainer1Progress;

	public String loginUser;

	public EditText pinInputField;

	public TextView objectTitleTextView;
	public TextView serverStatusView;
	public TextView journalTitleTextView;
	public TextView objectNameTextView;

	public TextView commandActionRedFilamentAlarm;
	public TextView commandActionZoneAlarm;
	public TextView commandActionBlueFilamentAlarm;

	public Button primaryButton;
	public Button secondaryButton;

	public SharedPreferences prefs;

	/**
	 * Serves as the click listener for both buttons of the rename dialog.
	 */
	public final ConfirmDialogClickListener notSaveChangedTitle = new ConfirmDialogClickListener(this, 0);

	/**
	 * Request code for the camera result; the gallery result uses 4. Only codes below 3 get the
	 * status-string handling at the end of onActivityResult.
	 */
	private static final int CAMERA_CAPTURE = 3;
	private static final int NAME_DIALOG = 9;

	// Scales the bitmap to the given size and recycles the source bitmap
	public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix m = new Matrix();
		m.postScale((float) wantedWidth / width, (float) wantedHeight / height);
		Bitmap output = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, false);
		bitmap.recycle();

		return output;
	}

	/**
	 * Returns a file URI for a fixed temp2.jpg in an app-specific pictures subfolder, so the
	 * camera and the later decode in onActivityResult use the same file. Returns null when
	 * external storage is not mounted. A failed mkdirs is only logged.
	 */
	public final Uri getCaptureUri(){

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "BRITERIX_App");
			if (!mediaStorageDir.exists())
				if (!mediaStorageDir.mkdirs())
					Log.d("BRITERIX_App", "failed to create directory");
			String photoPath = mediaStorageDir.getPath() + File.separator +"temp2.jpg";
			File photo = new File(photoPath);
			return Uri.fromFile(photo);
		}
		return null;
	}

	// Counts alarms, faults and link losses in the event list and shows them
	public final void switchCountDefFnc(){

		int alarmsCount = 0;
		int faultsCount = 0;
		int commCount = 0;
		String bufferItem;
		String eventType;
		String eventText;

		for(int i = 0; i < ActList.size(); i++)
		{
			bufferItem = ActList.get(i);
			if(bufferItem != null)
			{
				StringTokenizer st = new StringTokenizer(bufferItem, "|");

				// The middle token is read and discarded; only the type and the text take part in
				// the counts.
				if(st.countTokens() == 3)
				{
					eventType = st.nextToken();
					st.nextToken();
					eventText = st.nextToken();
					// Type "3" is split by exact text match, leading space included. One fixed
					// message counts as a link loss and any other text counts as an alarm. Type
					// "5" counts as a fault.
					if(eventType.equals("3"))
					{
						if(eventText.equals(" Потеря связи с оборудованием"))
							commCount++;
						else
							alarmsCount++;
					}

					if(eventType.equals("5"))
						faultsCount++;

				}
			}
		}
		// The word form follows the count: exactly 1, then 2 to 4, then 5 or more. For example, 3
		// alarms takes the middle form. A zero count hides the label.
		if(alarmsCount > 0)
		{
			commandActionRedFilamentAlarm.setVisibility(View.VISIBLE);
			if(alarmsCount == 1)
				commandActionRedFilamentAlarm.setText(alarmsCount + " Тревога");
			else
				if(alarmsCount < 5)
					commandActionRedFilamentAlarm.setText(alarmsCount + " Тревоги");
				else
					commandActionRedFilamentAlarm.setText(alarmsCount + " Тревог");
		}
		else commandActionRedFilamentAlarm.setVisibility(View.GONE);

		if(faultsCount > 0)
		{
			commandActionZoneAlarm.setVisibility(View.VISIBLE);
			if(faultsCount == 1)
				commandActionZoneAlarm.setText(faultsCount + " Неисправность");
			else if(faultsCount < 5)
				commandActionZoneAlarm.setText(faultsCount + " Неисправности");
			else commandActionZoneAlarm.setText(faultsCount + " Неисправностей");
		}
		else commandActionZoneAlarm.setVisibility(View.GONE);

		if(commCount > 0)
		{
			commandActionBlueFilamentAlarm.setVisibility(View.VISIBLE);
			if(commCount == 1)commandActionBlueFilamentAlarm.setText(commCount + " Потеря связи");
			else if(commCount < 5)
				commandActionBlueFilamentAlarm.setText(commCount + " Потери связи");
			else commandActionBlueFilamentAlarm.setText(commCount + " Потерей связи");
		}
		else commandActionBlueFilamentAlarm.setVisibility(View.GONE);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_access_to_objects);

		// The LOCKED request a few lines below replaces whichever orientation this branch sets, so
		// the orientation in effect at that point is kept.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LOCKED);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The player is created from the raw resource and released at once; nothing is kept from
		// it.
		int soundResource = R.raw.alarmqq;
		MediaPlayer soundCheckPlayer = MediaPlayer.create(this, soundResource);
		if(soundCheckPlayer != null)
			soundCheckPlayer.release();

		commandContainer1 = (RelativeLayout) findViewById(R.id.commandContainer1Rel);
		commandContainer1Params = (ViewGroup.MarginLayoutParams) commandContainer1.getLayoutParams();

		commandActionRedFilamentAlarm = (TextView) findViewById(R.id.alarmsCountTxt);
		commandActionZoneAlarm = (TextView) findViewById(R.id.faultsCountTxt);
		commandActionBlueFilamentAlarm = (TextView) findViewById(R.id.lostLinkCountTxt);
		// The three count labels stay hidden until switchCountDefFnc finds matching events.
		commandActionRedFilamentAlarm.setVisibility(View.GONE);
		commandActionZoneAlarm.setVisibility(View.GONE);
		commandActionBlueFilamentAlarm.setVisibility(View.GONE);

		// header
		RelativeLayout resetIncProc = (RelativeLayout) findViewById(R.id.resetPressed);
		commandContainer1Overlay = (LinearLayout) findViewById(R.id.commandContainer1Overlay);
		RelativeLayout commandContainer2 = (RelativeLayout) findViewById(R.id.commandContainer2Rl);

		//buttons under header
		((RelativeLayout) findViewById(R.id.commandButtonContainer)).setOnClickListener(new ObjectActionClickListener(this, 2));
		leftPanel = (RelativeLayout) findViewById(R.id.commandButtonContainer3);
		leftPanel.setOnClickListener(new ObjectActionClickListener(this, 3));
		objectIntent = this.getIntent();
		objectTitleTextView = (TextView) findViewById(R.id.txtAccessToObj);
		plugCtx = getApplicationContext();
		journalTitleTextView = (TextView) findViewById(R.id.journalEventTitleTit);
		objectNameTextView = (TextView) findViewById(R.id.txtAccessToObj);
		serverStatusView = (TextView) findViewById(R.id.serverStatusView);
		pinInputField = (EditText) findViewById(R.id.pwdPlain);
		primaryButton = (Button) findViewById(R.id.pwdinterSecond);
		secondaryButton = (Button) findViewById(R.id.hideKeyboardButton);
		objectPhotoButton = (ImageButton) findViewById(R.id.imageViewInButtonImgView);

		// The button text is set to white only in day mode; in night mode the layout colours stay.
		if((MainLoginPwd.appContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO)
		{
			primaryButton.setTextColor(MainLoginPwd.appContext.getResources().getColor(R.color.white));
			secondaryButton.setTextColor(MainLoginPwd.appContext.getResources().getColor(R.color.white));
		}

		Display d = getWindowManager().getDefaultDisplay();
		// displaySize.x is later used by the camera branch of onActivityResult to size the
		// thumbnail.
		d.getSize(displaySize = new Point());
		ActList = new ArrayList<>();
		eventListView = (ListView) findViewById(R.id.objectEventsList);
		// The adapter and this activity share the same ActList, so clearing it and notifying the
		// adapter empties the list view.
		sectorActivityAdapter = new ZoneLogAdapter(this, ActList, 0);
		eventListView.setAdapter(sectorActivityAdapter);

		journalTitleTextView.setOnTouchListener(new DismissTouchListener(2, this));

		ImageView plusCBtn = (ImageView) findViewById(R.id.plusCountButton);
		plusCBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_2));
		ListView objectEventsList = (ListView) findViewById(R.id.objectEventsList);

		commandContainer1Progress = (ProgressBar) findViewById(R.id.disarmingStatusProgress);
		mainActivityFooterRelative = (RelativeLayout) findViewById(R.id.eventBottomRelative);
		mainActivityFooterButtonLayout = (LinearLayout) findViewById(R.id.commandButtonContainer1);

		Vibrator myVib = (Vibrator) AccessToObjects.this.getSystemService(Context.VIBRATOR_SERVICE);

		rawIntentName = objectIntent.getStringExtra("name");

		int accessCounterSwap;
		int end;

		// The name must contain "Obj:" and ":Gt:", each followed by a colon after its value, or
		// substring throws. For "Obj:000003:Gt:7:" the id is "000003" and the type is "7".
		accessCounterSwap = rawIntentName.indexOf("Obj:", 0);//"Obj:000003:Gt:"

		accessCounterSwap = accessCounterSwap + 4;
		end = rawIntentName.indexOf(":", accessCounterSwap);
		accessListenID = rawIntentName.substring(accessCounterSwap, end);

		accessCounterSwap = rawIntentName.indexOf(":Gt:", 0);//"Obj:000003:Gt:"

		accessCounterSwap = accessCounterSwap + 4;
		end = rawIntentName.indexOf(":", accessCounterSwap);
		typeAccessListen = rawIntentName.substring(accessCounterSwap, end);

		getWindowManager().getDefaultDisplay();
		d.getSize(displaySize = new Point());

		// Up to 5 streams at once.
		streamPoolPlayer = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// The listener only logs the load result.
		streamPoolPlayer.setOnLoadCompleteListener(this);
		try{
			AssetFileDescriptor alarmSound = getAssets().openFd("gav.wav");
			// The returned sample id is played on a wrong-PIN result. If opening the asset fails,
			// the id stays 0.
			streamerPoolAlarms = streamPoolPlayer.load(alarmSound, 1);
			alarmSound.close();
		}catch (IOException e){
			e.printStackTrace();
		}

		prefs = getSharedPreferences("PS_Settings", Context.MODE_PRIVATE);
		// Preference keys are built from the raw id string, so "000003" and "3" would be different
		// keys.
		String object_name = prefs.getString("Obj:" + accessListenID,"");
		loginUser = prefs.getString("LoginUser", "");
		try{
			// If the id is not a number, the activity finishes here. The receiver, service intent,
			// timer and click listeners below are then never set up.
			objectNumber = Integer.parseInt(accessListenID);
		}catch (NumberFormatException e){
			Logger.printError("Could not parse Object number", e, System.out);
			setResult(-1, new Intent(this, PS_Service.class).putExtra("name", "onRebind"));
			AccessToObjects.this.finish();
			return;
		}
		// Falls back to a default title when no stored name exists. Type "7" shows objectNumber
		// minus 100000, so 100012 is shown as 12.
		if(object_name.length() > 0) {
			objectTitleTextView.setText(object_name);
		}
		else
		{
			if(typeAccessListen.equals("7"))
				objectTitleTextView.setText("Пост № " + (objectNumber - 100000));
			else
				objectTitleTextView.setText("Объект № " + accessListenID);
		}

		if(typeAccessListen.equals("7"))
		{
			primaryButton.setText("ПОСТ охраны");
		}


		// With no stored period, it defaults to "7" and is written back at once. Any value other
		// than 1, 7 or 30 leaves the layout's title text unchanged.
		eventFilterPeriod = prefs.getString("Period_Events_" + accessListenID, "");
		if(eventFilterPeriod.equals("")){
			eventFilterPeriod = "7";
			SharedPreferences.Editor edToApplicationCommander = prefs.edit();
			edToApplicationCommander.putString("Period_Events_" + accessListenID, eventFilterPeriod);
			edToApplicationCommander.commit();
		}

		if(eventFilterPeriod.equals("1"))
			journalTitleTextView.setText("Журнал событий за сутки");
		if(eventFilterPeriod.equals("7"))
			journalTitleTextView.setText("Журнал событий за неделю");
		if(eventFilterPeriod.equals("30"))
			journalTitleTextView.setText("Журнал событий за месяц");

		// The administration row is visible only when the stored TypeUser is "1".
		if(prefs.getString("TypeUser", "").equals("1"))
			commandContainer1Overlay.setVisibility(View.VISIBLE);
		else
			commandContainer1Overlay.setVisibility(View.GONE);

		String photoFileName = prefs.getString("Photo1_Obj:" + accessListenID, "");
		if(photoFileName.length() > 0)
		{
			try
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A bounds-only decode runs first, so the width and height hold the image size.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(photoFileName, options);
				int imageWidth = options.outWidth;
				int imageHeight = options.outHeight;
				// The bounds set the sample size, which is then used for a real decode. A
				// 4000x3000 photo gives min(40, 30) = 30. A result of 0 or 1 loads at full size.
				int inSampleSize = Math.min(imageWidth / 100, imageHeight / 100);

				options.inJustDecodeBounds = false;
				options.inSampleSize = inSampleSize;
				options.inPurgeable = true;

				Bitmap bitmap = BitmapFactory.decodeFile(photoFileName, options);
				// The image is stretched to 250x250. If the file cannot be decoded, decodeFile
				// returns null and scaleBitmap throws; the catch then shows the default drawable.
				Bitmap scaledBitmap = scaleBitmap(bitmap, 250, 250);
				objectPhotoButton.setImageBitmap(scaledBitmap);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				objectPhotoButton.setImageDrawable(getResources().getDrawable(R.drawable.ekran_object));
			}
		}
		else
			objectPhotoButton.setImageDrawable(getResources().getDrawable(R.drawable.ekran_object));

		ObjectActionClickListener ActionClick = new ObjectActionClickListener(this, 4);
		pinInputField.setOnClickListener(ActionClick);
		PhotoPreviewLongClickListener longClick = new PhotoPreviewLongClickListener(this, 2);
		pinInputField.setOnLongClickListener(longClick);

		serverStatusView.setText("Связь с Сервером");
		serverStatusView.setBackgroundColor(Color.rgb(31, 141, 193));

		// The receiver and filter are only created here; registration happens in onResume.
		mainActivityReceiver = new ListingReceiver(1, this);
		mainActivityFilter = new IntentFilter(MainLoginPwd.serviceFilterAction);

		objectIntent = new Intent(this, PS_Service.class);
		objectAccessConnection = new ServiceConnectionListener(this, 0);
		waterRefreshAlarmTimer = new Timer();
		UiTimerTask timerSendCom = new UiTimerTask(this, 0);
		// The task first runs after 500 ms and then every 1500 ms. onActivityResult replaces the
		// timer with one that runs every 2000 ms.
		waterRefreshAlarmTimer.schedule(timerSendCom, 500, 1500);
		isResetSect = true;
		isGetRefresh = true;
		varAccessServiceCtrl = 0;

		int testIDx;
		try
		{
			// Rejects a negative id after the earlier parse has already passed. In that case the
			// activity finishes with result -1 (RESULT_OK) and an "onRebind" name.
			testIDx = Integer.parseInt(accessListenID);
		}
		catch(NumberFormatException nfe)
		{
			Logger.printError("Could not parse ", nfe, System.out);
			objectIntent.putExtra("name", "onRebind");
			setResult(-1, objectIntent);
			AccessToObjects.this.finish();
			return;
		}
		if(testIDx < 0)
		{
			objectIntent.putExtra("name", "onRebind");
			setResult(-1, objectIntent);
			AccessToObjects.this.finish();
			return;
		}
		// When a PIN is stored, the keyboard is kept hidden and the field will not take focus by
		// touch. The field text is set in both cases.
		String temp_pwd = prefs.getString("PWD" + accessListenID, "");
		if(temp_pwd.length() > 0)
		{
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			pinInputField.setFocusableInTouchMode(false);
		}
		pinInputField.setText(temp_pwd);

		ObjectActionClickListener primaryClick = new ObjectActionClickListener(this, 5);
		primaryButton.setOnClickListener(primaryClick);
		ObjectActionClickListener secondaryClick = new ObjectActionClickListener(this, 0);
		secondaryButton.setOnClickListener(secondaryClick);
		objectPhotoButton.setOnLongClickListener(new PhotoPreviewLongClickListener(this, 0));
		ObjectActionClickListener capturePicClick = new ObjectActionClickListener(this, 1);
		objectPhotoButton.setOnClickListener(capturePicClick);
		PhotoPreviewLongClickListener nameLongClick = new PhotoPreviewLongClickListener(this, 1);
		objectNameTextView.setOnLongClickListener(nameLongClick);
		lastServerAnswer = prefs.getString("lastServerAnswer_"+accessListenID, "");
		if(!lastServerAnswer.equals(""))
		{
			// restore the events from the last saved server answer
			isListActivated = true;
			// Feeds the saved answer straight to the receiver as the "task" extra, so the journal
			// is filled before the service answers.
			mainActivityReceiver.onReceive(AccessToObjects.this, objectIntent.putExtra("task", lastServerAnswer));
		}
	}

	@Override
	public final void attachBaseContext(Context newContext) {
		super.attachBaseContext(newContext);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every result re-enables these three controls before anything else runs, including the
		// early wrong-PIN return.
		secondaryButton.setEnabled(true);
		this.primaryButton.setEnabled(true);
		leftPanel.setEnabled(true);
		String intentStringNameClass = "";
		Bitmap bitmapClass;
		Bitmap photoCaptureImageBitmap;
		FileOutputStream fOut;
		String stringPathClass;

		try
		{
			// A null data intent throws here; the catch leaves the name as an empty string.
			intentStringNameClass = data.getStringExtra("name");
		} catch(Exception _e)
		{
			_e.printStackTrace();
		}
		if(intentStringNameClass == null)
			intentStringNameClass = "";

		// A wrong-PIN result plays the loaded sound and shows a toast, then returns. The timer
		// restart and flag resets below are skipped in that case.
		if(intentStringNameClass.indexOf("PWD NOT CORRECT") != -1)
		{
			streamPoolPlayer.play(streamerPoolAlarms, 1, 1, 0, 0, 1);
			Toast.makeText(AccessToObjects.this.getBaseContext(), "ПИН-код не верный!", Toast.LENGTH_LONG).show();
			return;
		}

		if(requestCode == CAMERA_CAPTURE)
		{
			try
			{
				// If getCaptureUri returns null, the call throws and the outer catch skips the
				// whole camera branch.
				bitmapClass = BitmapFactory.decodeFile(getCaptureUri().getPath());
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				int displayWidth = displaySize.x;
				// The thumbnail is a square one sixth of the display width, then 150x150. A
				// 1080-pixel-wide display gives 180x180, then 150x150.
				photoCaptureImageBitmap = Bitmap.createScaledBitmap(bitmapClass, displayWidth / 6, displayWidth / 6, false);
				Bitmap scaledBitmap = scaleBitmap(photoCaptureImageBitmap, 150, 150);
				objectPhotoButton.setImageBitmap(scaledBitmap);
				// The full decoded capture is written at JPEG quality 100 to the storage root. Its
				// path is stored under "Photo1_Obj:<id>" so that onCreate loads it next time.
				stringPathClass = Environment.getExternalStorageDirectory() + File.separator;
				try
				{
					File file = new File(stringPathClass, "Photo1_Obj:"+accessListenID+".jpg");
					fOut = new FileOutputStream(file);
					bitmapClass.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
					fOut.flush();
					fOut.close();
					prefs = getSharedPreferences("PS_Settings", Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = prefs.edit();
					prefEditor.putString("Photo1_Obj:"+accessListenID, file.getAbsolutePath());
					prefEditor.commit();

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// Request code 4 reads the chosen image's file path from the MediaStore DATA column
			// and shows a 250x250 thumbnail.
			if(requestCode == 4)
			{
				String picturePath = "";
				try
				{
					Uri vcUri = data.getData();

					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(vcUri, filePathColumn, null, null, null);
					try
					{
						cursor.moveToFirst();

						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						picturePath = cursor.getString(columnIndex);
					}
					finally
					{
						cursor.close();
					}
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(picturePath, options);
					int imageWidth = options.outWidth;
					int imageHeight = options.outHeight;
					int inSampleSize = Math.min(imageWidth / 100, imageHeight / 100);

					options.inJustDecodeBounds = false;
					options.inSampleSize = inSampleSize;
					options.inPurgeable = true;

					Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
					Bitmap scaledBitmap = scaleBitmap(bitmap, 250, 250);
					objectPhotoButton.setImageBitmap(scaledBitmap);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// This write runs even when the try failed. If the path was never read, an empty
				// string is stored, and onCreate then shows the default drawable.
				prefs = getSharedPreferences("PS_Settings", Context.MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = prefs.edit();
				prefEditor.putString("Photo1_Obj:" + accessListenID, picturePath);
				prefEditor.commit();
			}
		}
		// The old timer is cancelled before a new one is scheduled, so only one UiTimerTask keeps
		// running.
		if(waterRefreshAlarmTimer != null)
			waterRefreshAlarmTimer.cancel();
		waterRefreshAlarmTimer = new Timer();
		UiTimerTask timerSendCommand = new UiTimerTask(this, 0);

		waterRefreshAlarmTimer.schedule(timerSendCommand, 500, 2000);

		if(requestCode < 3)
		{
			intentStringNameClass = "";
			try
			{
				intentStringNameClass = data.getStringExtra("name");
			}
			catch(Exception _e)
			{
				_e.printStackTrace();
			}
			// On "CLOSE SOCKET" the activity sets its result and calls finish, but the rest of the
			// method still runs.
			if(intentStringNameClass.indexOf("CLOSE SOCKET") != -1)
			{
				objectIntent.putExtra("name", "CLOSE SOCKET");
				setResult(-1, objectIntent);
				AccessToObjects.this.finish();
			}
			// On "Disconnected" the method returns before the refresh flags and counters are
			// reset.
			if(intentStringNameClass.equals("Disconnected"))
			{
				return;
			}


			if(intentStringNameClass.indexOf("ACCESS TO OBJECT") != -1)
			{
				String tempPerStr = prefs.getString("Period_Events_" + accessListenID, "");
				// A period changed in a child activity clears the journal, shows the progress bar
				// and retitles it. The flags are reset the same way onResume does.
				if(!eventFilterPeriod.equals(tempPerStr))
				{
					eventFilterPeriod = tempPerStr;
					commandContainer1Progress.setVisibility(View.VISIBLE);
					ActList.clear();
					sectorActivityAdapter.notifyDataSetChanged();
					if(eventFilterPeriod.equals("1"))
						journalTitleTextView.setText("События за сутки:");
					if(eventFilterPeriod.equals("7"))
						journalTitleTextView.setText("События за неделю:");
					if(eventFilterPeriod.equals("30"))
						journalTitleTextView.setText("События за месяц:");
					isActivityStop = false;
					isResetSect = true;
					isGetEvents = false;

				}
			}

		}
		// Every result that gets past the early returns lands here and resets these fields.
		isGetRefresh = true;
		accessFrequencyCounter = 0;
		varAccessServiceCtrl = 0;
	}

	@Override
	public final void onBackPressed()
	{
		// Leaving with Back returns RESULT_OK, with an "EXIT ACTIVE MODE" name on the service
		// intent.
		objectIntent.putExtra("name", "EXIT ACTIVE MODE");
		setResult(-1, objectIntent);
		AccessToObjects.this.finish();
	}

	@Override
	public final Dialog onCreateDialog(int id)
	{
		// The rename dialog's edit field is prefilled with the current title. Type "7" puts the
		// offset number in the dialog title, as onCreate does.
		if(id == NAME_DIALOG)
		{
			builder = new AlertDialog.Builder(this, 1);
			edittext = new EditText(this);

			edittext.setTextColor(Color.rgb(255, 255, 255));
			edittext.setTextSize(40.0F);
			edittext.setText(objectTitleTextView.getText().toString());
			if(typeAccessListen.equals("7"))
				builder.setTitle("Сохранить Объект №" + (objectNumber - 100000) + " как:");
			else
				builder.setTitle("Сохранить Объект №" + accessListenID + " как:");
			builder.setIcon(android.R.drawable.ic_menu_edit);
			builder.setView(edittext);
			// Both buttons share one DialogInterface.OnClickListener, which receives the pressed
			// button through its which argument.
			builder.setPositiveButton("Сохранить", notSaveChangedTitle);
			builder.setNegativeButton("Не сохранять", notSaveChangedTitle);

			return builder.create();
		}
		return super.onCreateDialog(id);
	}


	@Override
	public final void onDestroy()
	{
		// Both null checks are needed because onCreate can finish before the timer exists, when
		// the id does not parse.
		super.onDestroy();
		if(waterRefreshAlarmTimer != null)
			waterRefreshAlarmTimer.cancel();
		if(streamPoolPlayer != null)
			streamPoolPlayer.release();
		isAccessActive = false;
	}

	@Override
	public final void onLoadComplete(SoundPool soundPool, int sampleId, int status)
	{
		Log.d("Logs_AccessToObjects", "onLoadComplete, sampleId = " + sampleId + ", status = " + status);
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		// Undoes the binding and registration made in onResume, so the two methods must stay
		// paired.
		unbindService(objectAccessConnection);

		if(mainActivityReceiver != null)
			this.unregisterReceiver(mainActivityReceiver);
		prefs = getSharedPreferences("PS_Settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = prefs.edit();
		// Saves the last answer per object, so the next onCreate can replay it.
		prefEditor.putString("lastServerAnswer_"+accessListenID, lastServerAnswer);
		prefEditor.commit();
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		bindService(objectIntent, objectAccessConnection, BIND_AUTO_CREATE);
		// From API 33 on, registration goes through ReceiverCompat; older versions call
		// registerReceiver directly.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			ReceiverCompat.registerReceiver(this, mainActivityReceiver, mainActivityFilter);
		else registerReceiver(mainActivityReceiver, mainActivityFilter);
		// Makes the list redraw after returning, since ActList may have changed while the activity
		// was paused.
		sectorActivityAdapter.notifyDataSetInvalidated();

		String object_name = prefs.getString("Obj:" + accessListenID,"");
		if(object_name.length() > 0)
			objectTitleTextView.setText(object_name);
		else
		{
			if(typeAccessListen.equals("7"))
				objectTitleTextView.setText("Пост № " + (objectNumber - 100000));
			else
				objectTitleTextView.setText("Объект № " + accessListenID);
		}

		// These flags are reset on every resume, and isAccessActive marks the screen as active
		// until onDestroy.
		isActivityStop = false;
		isAccessActive = true;
		isResetSect = true;
		isGetEvents = false;
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

}
