/*
 * Handles the button presses of three confirmation dialogs, where actionId picks both the dialog
 * and the type of the owning activity. The value 0 expects an AccessToObjects, 1 an
 * ActiveVirtualMode, and any other value a GoogleMaps, and the owner is cast without a check. On
 * the positive button, each branch reads the entered text or picked location from the owner's
 * fields, writes it into the PS_Settings preferences with commit(), and then refreshes the visible
 * view. Branch 1 and the default branch then dismiss and remove their dialog (ids 5 and 1) after
 * either button, while any other button value returns without closing.
 */
package app.alarm.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.briterix.ps_gorizont.AccessToObjects;
import com.briterix.ps_gorizont.ActiveVirtualMode;
import com.briterix.ps_gorizont.GoogleMaps;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    public final int actionId;
    public final Activity owner;

    public ConfirmDialogClickListener(Activity owner, int actionId)
    {
        this.actionId = actionId;
        this.owner = owner;
        return;
    }

    // which: -1 is the positive button, -2 the negative one
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch(actionId)
        {
            case 0: {
                if(which == -1)
                {
                    AccessToObjects env = (AccessToObjects) owner;
                    // The preferences handle is reassigned on the owner before editing, so later
                    // reads through env.prefs use the same PS_Settings file opened in private mode
                    // (0).
                    env.prefs = env.getSharedPreferences("PS_Settings", 0);
                    SharedPreferences.Editor editor = env.prefs.edit();
                    String newName = env.edittext.getText().toString();
                    // The key is "Obj:" plus the listened object id, e.g. id 12 gives "Obj:12";
                    // the title view changes only after commit() has returned.
                    editor.putString("Obj:" + env.accessListenID, newName);
                    editor.commit();
                    env.objectTitleTextView.setText(newName);
                }
                break;
            }
            case 1: {
                ActiveVirtualMode mode = (ActiveVirtualMode) owner;
                switch(which)
                {
                    case -2: {
                        break;
                    }
                    case -1: {
                        mode.prefs = mode.getSharedPreferences("PS_Settings", 0);
                        SharedPreferences.Editor editor = mode.prefs.edit();
                        // The zone name key combines object and zone, e.g. object 12 and zone 3
                        // give "Obj:12:Zone:3:", with the trailing colon part of the key.
                        editor.putString("Obj:" + mode.objectId + ":Zone:" + mode.zoneNumber + ":", mode.edittext.getText().toString());
                        editor.commit();
                        // Invalidating the adapter makes the zone list redraw with the name just
                        // saved.
                        mode.zoneLogAdapter.notifyDataSetInvalidated();
                        break;
                    }
                    // A neutral or any other button returns here, so the dismiss and remove calls
                    // below are skipped and the dialog stays.
                    default: {
                        return;
                    }
                }
                mode.dismissDialog(5);
                mode.removeDialog(5);
                break;
            }
            default: {
                GoogleMaps maps = (GoogleMaps) owner;
                switch(which)
                {
                    case -2: {
                        maps.statusCode = 0;
                        break;
                    }
                    case -1: {
                        maps.statusCode = 0;
                        // After a reset there is no marker on the map, so a new one is added at
                        // latLng; otherwise the existing marker is only moved there.
                        if(maps.resetPending)
                        {
                            maps.currentMarker = maps.map.addMarker((new MarkerOptions()).position(new LatLng(maps.latLng.latitude, maps.latLng.longitude)).title("Объект охраны"));
                            maps.resetPending = false;
                        } else
                        {
                            maps.currentMarker.setPosition(maps.latLng);
                        }
                        maps.currentMarker.setVisible(true);
                        // previousMarker serves as the user's own position; without it no distance
                        // can be computed, so a prompt and a long toast are shown instead.
                        if(maps.previousMarker == null)
                        {
                            maps.distanceView.setText("Включите геоданные!");
                            Toast.makeText(maps.getApplicationContext(), "Ваше местоположение не определяется!", Toast.LENGTH_LONG).show();
                        } else
                        {
                            Marker marker1 = maps.previousMarker;
                            float f = (float) marker1.getPosition().latitude;
                            float f1 = (float) maps.currentMarker.getPosition().latitude;
                            // The coordinates are narrowed to float before distanceMeters, and the
                            // result is rounded to whole metres but kept as a double, so the text
                            // reads like "150.0".
                            double d = Math.round(GoogleMaps.distanceMeters(f, (float) maps.previousMarker.getPosition().longitude, f1, (float) maps.currentMarker.getPosition().longitude));
                            maps.distanceView.setVisibility(0);
                            maps.distanceView.setText("До объекта: " + String.valueOf(d) + " м.");
                        }
                        // The saved position is stored as floats under keys built from objectId,
                        // e.g. "Obj_Lat:12" and "Obj_Lng:12".
                        SharedPreferences.Editor editor = maps.prefs.edit();
                        editor.putFloat("Obj_Lat:" + maps.objectId, (float) maps.currentMarker.getPosition().latitude);
                        editor.putFloat("Obj_Lng:" + maps.objectId, (float) maps.currentMarker.getPosition().longitude);
                        editor.commit();
                        // Only objects of type "5" report the new location to the service, as one
                        // colon-separated message that ends in ":END".
                        if(maps.objectType.equals("5"))
                        {
                            maps.service.sendMessage("S:SETLOC_vOBJECT:" + maps.objectId + ":Lat:" + String.valueOf(maps.currentMarker.getPosition().latitude) + ":Lng:" + String.valueOf(maps.currentMarker.getPosition().longitude) + ":END");
                        }
                        break;
                    }
                    default: {
                        return;
                    }
                }
                maps.dismissDialog(1);
                maps.removeDialog(1);
                return;
            }
        }
        return;
    }
}
