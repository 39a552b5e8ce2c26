/*
 * Shows an expandable list of instruction entries, picked by the stored TypeUser value, and keeps
 * a link to PS_Service while the screen is visible. onCreate builds the list. It also creates a
 * ListingReceiver, a ServiceConnectionListener and a repeating UiTimerTask, each given this
 * activity and the code 7. onResume binds the service and registers the receiver, and onPause
 * undoes both and finishes the activity. Back and the home menu item finish with the result name
 * EXIT ACTIVE MODE, and a pause finishes with CLOSE SOCKET. The timer keeps running until
 * onDestroy cancels it.
 */
package com.briterix.ps_gorizont;

import ui.listeners.ClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alarm.status.ListingReceiver;

import compat.ReceiverCompat;

import app.alarm.ui.ServiceConnectionListener;
import app.alarm.ui.SchemaChildClickListener;
import app.alarm.ui.InstructionListAdapter;
import app.alarm.ui.UiTimerTask;

import java.util.ArrayList;
import java.util.Timer;

public class Settings2 extends Activity {
	public boolean isBound = false;
	//serviceClassName
	public static final String BROADCAST_ACTION = MainLoginPwd.serviceClassName;
	//ListingReceiver
	public ListingReceiver receiver;
	public IntentFilter filter;
	//PS_Service
	public PS_Service service;
	public ServiceConnectionListener connection;
	public Timer timer;
	public Point size;
	public Intent intent;
	public int pollCounter, retryCount;
	public TextView statusView;
	//boolean
	public boolean isCreated;
	//InstructionListAdapter
	public ArrayList<ArrayList<String>> childList;
	public InstructionListAdapter instructionListAdapter1;
	//ExpandableListView
	public ExpandableListView expandableListView1;
	//PopupWindow
	public PopupWindow popupWindow;
	public LayoutInflater layoutInflater;
	public RelativeLayout relativeLayout;
	public ImageView imageView;
	//String
	public String tag = "";

	/**
	 * By the time back can be pressed, onCreate has replaced intent with the PS_Service intent, so
	 * the EXIT ACTIVE MODE extra travels on that intent as the result data.
	 */
	@Override
	public final void onBackPressed() {
		intent.putExtra("name", "EXIT ACTIVE MODE");
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, which Android otherwise rejects
		// with an exception; here it also comes before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings_instruction_0);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		statusView = findViewById(R.id.error_info_text);
		statusView.setVisibility(View.GONE);

		RelativeLayout relativeLayoutRoot = findViewById(R.id.relative_layout);
		relativeLayoutRoot.setOnClickListener(new ClickListener(10,this));

		size = new Point();
		// size receives the default display's width and height in pixels.
		this.getWindowManager().getDefaultDisplay().getSize(size);

		intent = getIntent();
		SharedPreferences prefs = getSharedPreferences("PS_Settings", Context.MODE_PRIVATE);
		// TypeUser selects the list. "0" and "2" give the keyboard and reader groups, and "1"
		// gives the wiring-scheme groups. Any other value, including the empty default, leaves the
		// list without an adapter.
		tag = prefs.getString("TypeUser","");

		expandableListView1 = findViewById(R.id.expandable_list_view1);

		if(tag.equals("0") || tag.equals("2")) {
			childList = new ArrayList<>();
			ArrayList<String> parentList = new ArrayList<>();
			ArrayList<String> child1List = new ArrayList<>();
			ArrayList<String> child2List = new ArrayList<>();
			ArrayList<String> child3List = new ArrayList<>();

			// Each child entry starts with a number and a colon before its label.
			// SchemaChildClickListener is built with 0 in this branch and with 1 in the other.
			parentList.add("Работа с клавиатурой");
			child1List.add("120:Постановка");
			child1List.add("121:Снятие");
			child1List.add("122:Обход зон");
			child1List.add("123:Программирование нового пользователя");
			childList.add(child1List);

			parentList.add("Работа со считывателем ТМ");
			child2List.add("130:Постановка");
			child2List.add("131:Снятие");
			child2List.add("132:Обход зон");
			child2List.add("133:Программирование новых ключей ТМ");
			childList.add(child2List);

			instructionListAdapter1 = new InstructionListAdapter(getApplicationContext(), childList, parentList);
			expandableListView1.setAdapter(instructionListAdapter1);
			instructionListAdapter1.notifyDataSetChanged();

			expandableListView1.setOnChildClickListener(new SchemaChildClickListener(this, 0));
		}

		if(tag.equals("1")) {
			childList = new ArrayList<>();
			ArrayList<String> parentList = new ArrayList<>();
			ArrayList<String> child1List = new ArrayList<>();
			ArrayList<String> child2List = new ArrayList<>();

			parentList.add("Общие схемы подключения");
			child1List.add("1:PS6xx и клавиатура");
			child1List.add("2:PS6xx и считыватель ТМ");
			child1List.add("3:PS6xx и релле(UMB)");
			child1List.add("4:Клавиатура, считыватель ТМ, релле(UMB)");
			child1List.add("5:Сдвоенные зоны с резистором 30кОм");
			child1List.add("6:Сдвоенная зона без резистора");
			child1List.add("7:Режим 'Гаражи'");
			child1List.add("8:Расширитель");
			child1List.add("10:Температурные датчики");
			childList.add(child1List);

			parentList.add("Периметр");
			child2List.add("20:Монтаж светодиодов с одним драйвером");
			childList.add(child2List);

			instructionListAdapter1 = new InstructionListAdapter(getApplicationContext(), childList, parentList);
			expandableListView1.setAdapter(instructionListAdapter1);
			instructionListAdapter1.notifyDataSetChanged();

			expandableListView1.setOnChildClickListener(new SchemaChildClickListener(this, 1));
		}

		//Развёртка параметров
		if (instructionListAdapter1 != null) {
			// Both branches add exactly two groups, so indices 0 and 1 exist whenever an adapter
			// was made. The null check skips expansion for any other TypeUser value.
			expandableListView1.expandGroup(0);
			expandableListView1.expandGroup(1);
		}

		//listingReceiver Init
		receiver = new ListingReceiver(7,this);
		// The filter matches only the action string held in BROADCAST_ACTION, which is
		// MainLoginPwd.serviceClassName, so a broadcast reaches ListingReceiver only under that
		// exact action.
		filter = new IntentFilter(BROADCAST_ACTION);

		//Интент с сервисом Init
		intent = new Intent(this, PS_Service.class);
		// intent has just been replaced by the explicit PS_Service intent. onResume binds with it,
		// using this connection listener.
		connection = new ServiceConnectionListener(this,7);

		timer = new Timer();
		// The first tick comes after 500 ms and then every 2000 ms, at 0.5 s, 2.5 s, 4.5 s and so
		// on. Timer runs the task on its own background thread, not the UI thread.
		timer.schedule(new UiTimerTask(this, 7), 500, 2000);

		isCreated = true;
		retryCount = 0;
	}

	@Override
	public final void onDestroy() {
		// Cancelling the timer stops all further ticks, although a tick already running is allowed
		// to finish.
		super.onDestroy();
		//Отключение Timer
		if(timer != null)
			timer.cancel();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				intent.putExtra("name", "EXIT ACTIVE MODE");
				setResult(RESULT_OK, intent);
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Unbinding and unregistering undo the binding and registration that onResume always makes.
		unbindService(connection);
		unregisterReceiver(receiver);
		intent.putExtra("name", "CLOSE SOCKET");
		setResult(RESULT_OK, intent);
		// Finishing inside onPause means this screen never survives going to the background; every
		// pause ends it with CLOSE SOCKET as the result name.
		finish();
	}

	@Override
	public final void onResume() {
		super.onResume();
		bindService(intent, connection, Context.BIND_AUTO_CREATE);
		// From API 33 on, registration goes through ReceiverCompat; earlier versions call
		// registerReceiver directly with the same receiver and filter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			ReceiverCompat.registerReceiver(this, receiver, filter);
		else registerReceiver(receiver,filter);
	}
}
