/*
 * A long-press handler shared by three list screens, with mode choosing which activity type is
 * cast. Modes 0 (ActiveMode) and 1 (ActiveVirtualMode) open the same zone-description editor. They
 * save the 1-based zone number on the activity and fill an EditText from the key "Obj:" plus the
 * object number, ":Zone:", the zone and ":". A DismissClickListener goes on the left button and a
 * ConfirmClickListener, which gets the EditText and the mode, goes on the right. In any other mode
 * the activity must be a ListingObjects: it keeps the pressed row's text and rebuilds its managed
 * dialog 2. Every branch returns true, which consumes the long press.
 */
package app.alarm.ui;

import Commands.Logger;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.briterix.ps_gorizont.ActiveMode;
import com.briterix.ps_gorizont.ActiveVirtualMode;
import com.briterix.ps_gorizont.ListingObjects;
import com.briterix.ps_gorizont.R;

public final class ZoneItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final Activity activity;
    public final int mode;

    public ZoneItemLongClickListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(final AdapterView<?> parent, View view, int zoneIndex, long id) {
        switch (mode) {
            case 0:
                ActiveMode activeMode = (ActiveMode) activity;
                // The list entry is itself a preference key, and zoneDescription is read with it,
                // giving "" when absent.
                String zoneKey = (String) activeMode.zoneItems.get(zoneIndex);
                // zoneIndex is the 0-based row position, while zones are numbered from 1. For
                // example, the third row is zone 3, and that number goes into both the dialog
                // title and the preference key.
                activeMode.selectedZone = zoneIndex + 1;
                activeMode.zoneDescription = activeMode.prefs.getString(zoneKey, "");
                Dialog zoneDialog = new Dialog(activeMode);
                zoneDialog.setCancelable(false);
                zoneDialog.requestWindowFeature(1);
                zoneDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                zoneDialog.setContentView(R.layout.dialog_zone_description);
                ((TextView) zoneDialog.findViewById(R.id.tv_title)).setText("Описание зоны " + Integer.toString(activeMode.selectedZone));
                // prefs is set to the "PS_Settings" file (MODE_PRIVATE) before the zone key is
                // read, so the text comes from that file whatever prefs held before.
                activeMode.prefs = activeMode.getSharedPreferences("PS_Settings", 0);
                activeMode.prefs.getString("Obj:" + activeMode.objectIdText, "");
                EditText zoneDescInput = (EditText) zoneDialog.findViewById(R.id.edit_description);
                SharedPreferences prefs = activeMode.prefs;
                StringBuilder key = new StringBuilder("Obj:");
                // Mode 0 builds the key from objectNumber. For zone 3 it ends as "Obj:", then what
                // appendNumberAndSuffix adds for objectNumber and ":Zone:", then "3:".
                Logger.appendNumberAndSuffix(activeMode.objectNumber, key, ":Zone:");
                zoneDescInput.setText(prefs.getString(key.append(Integer.toString(activeMode.selectedZone)).append(":").toString(), ""));
                TextView cancelButton = (TextView) zoneDialog.findViewById(R.id.button_left);
                cancelButton.setText("Не сохранять");
                // Code 1 here and code 2 in mode 1 are the only differences between the two cancel
                // listeners.
                cancelButton.setOnClickListener(new DismissClickListener(zoneDialog, 1));
                TextView saveButton = (TextView) zoneDialog.findViewById(R.id.button_right);
                saveButton.setText("Сохранять");
                // The save listener gets the EditText so it can read the edited text, and mode 0
                // so it can cast to ActiveMode.
                saveButton.setOnClickListener(new ConfirmClickListener(this, zoneDialog, zoneDescInput, 0));
                zoneDialog.show();
                return true;
            // Same steps as mode 0, but it uses ActiveVirtualMode's fields: ZoneItems, zoneNumber,
            // objectId for the key, and a title with "№".
            case 1:
                ActiveVirtualMode virtualMode = (ActiveVirtualMode) activity;
                String _zoneKey = (String) virtualMode.ZoneItems.get(zoneIndex);
                virtualMode.zoneNumber = zoneIndex + 1;
                virtualMode.zoneDescription = virtualMode.prefs.getString(_zoneKey, "");
                Dialog _zoneDialog = new Dialog(virtualMode);
                _zoneDialog.setCancelable(false);
                _zoneDialog.requestWindowFeature(1);
                _zoneDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                _zoneDialog.setContentView(R.layout.dialog_zone_description);
                ((TextView) _zoneDialog.findViewById(R.id.tv_title)).setText("Описание зоны №" + Integer.toString(virtualMode.zoneNumber));
                virtualMode.prefs = virtualMode.getSharedPreferences("PS_Settings", 0);
                virtualMode.prefs.getString("Obj:" + virtualMode.objectName, "");
                EditText _zoneDescInput = (EditText) _zoneDialog.findViewById(R.id.edit_description);
                SharedPreferences _prefs = virtualMode.prefs;
                StringBuilder _key = new StringBuilder("Obj:");
                // Mode 1 keys the zone text by objectId, where mode 0 uses objectNumber.
                Logger.appendNumberAndSuffix(virtualMode.objectId, _key, ":Zone:");
                _zoneDescInput.setText(_prefs.getString(_key.append(Integer.toString(virtualMode.zoneNumber)).append(":").toString(), ""));
                TextView _cancelButton = (TextView) _zoneDialog.findViewById(R.id.button_left);
                _cancelButton.setText("Не сохранять");
                _cancelButton.setOnClickListener(new DismissClickListener(_zoneDialog, 2));
                TextView _saveButton = (TextView) _zoneDialog.findViewById(R.id.button_right);
                _saveButton.setText("Сохранять");
                // Mode 1 is passed so that the save listener casts to ActiveVirtualMode.
                _saveButton.setOnClickListener(new ConfirmClickListener(this, _zoneDialog, _zoneDescInput, 1));
                _zoneDialog.show();
                return true;
            // removeDialog before showDialog makes onCreateDialog build dialog 2 again, so it
            // picks up the new dialogInfo instead of a cached instance.
            default:
                ((ListingObjects) activity).dialogInfo = (String) ((ListingObjects) activity).itemList.get(zoneIndex);
                ((ListingObjects) activity).removeDialog(2);
                ((ListingObjects) activity).showDialog(2);
                return true;
        }
    }
}
