/*
 * Handles clicks in two ListingObjects dialogs. Mode 0 serves dialog 5: its positive button writes
 * the relay comment to the "PS_Settings" preferences and into the matching RelayItem, then
 * refreshes the list. Any other mode serves dialog 2: items 0 and 1 replace it with dialog 3 or 4,
 * item 2 launches the ListingEvents activity with the chosen date range, and the positive button
 * saves per-object checkbox options. Handled clicks dismiss and then remove their dialog, so the
 * next showDialog builds it anew.
 */
package app.alarm.ui;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.briterix.ps_gorizont.ListingObjects;

import java.util.Timer;

import Commands.Logger;

public final class ListingDialogClickListener implements DialogInterface.OnClickListener
{
    public final int mode;
    public final ListingObjects objects;

    public ListingDialogClickListener(ListingObjects activity, int mode)
    {
        this.mode = mode;
        this.objects = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        switch (mode) {
            case 0: {
                // -2 is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE. The negative
                // button skips saving but still closes the dialog; any other value returns and
                // leaves it open.
                if( i != -2 ) {
                    if( i != -1 ) {
                        return;
                    }
                    objects.prefs = objects.getSharedPreferences("PS_Settings", 0);
                    SharedPreferences.Editor editor = objects.prefs.edit();
                    // The key joins "Obj:", the object number, the group index and the item index,
                    // so each relay of each object keeps its own comment. ChildLongClickListener
                    // set both indices before the dialog opened.
                    StringBuilder keyBuilder = new StringBuilder("Obj:");
                    keyBuilder.append(ListingObjects.numberCode);
                    keyBuilder.append(":menu:");
                    Logger.appendNumberAndSuffix(objects.selectedGroupIndex, keyBuilder, ":menuSub:");
                    editor.putString(keyBuilder.append(Integer.toString(objects.selectedItemIndex)).toString(), objects.commentEdit.getText().toString());
                    editor.commit();
                    // The same indices select the in-memory RelayItem, so the list shows the new
                    // text without reloading preferences.
                    RelayItem relayItem = (RelayItem)((MenuSection)ListingObjects.menuSections.get(objects.selectedGroupIndex)).items.get(objects.selectedItemIndex);
                    relayItem.description = objects.commentEdit.getText().toString();
                    ListingObjects.listAdapter.notifyDataSetChanged();
                }
                objects.dismissDialog(5);
                objects.removeDialog(5);
                break;
            }
            default: {
                if( i != -2 ) {
                    if( i != -1 ) {
                        int dialogId;
                        // Values 0 to 2 are list item positions rather than buttons. The first two
                        // close dialog 2 before showing their follow-up dialog.
                        if( i == 0 ) {
                            objects.dismissDialog(2);
                            objects.removeDialog(2);
                            dialogId = 3;
                        } else
                        if( i == 1 ) {
                            objects.dismissDialog(2);
                            objects.removeDialog(2);
                            dialogId = 4;
                        } else
                        if( i == 2 ) {
                            Intent intent = new Intent("Intent.ACTION_MAIN");
                            ComponentName componentName = new ComponentName(objects.getPackageName(), (new StringBuilder()).append(objects.getPackageName()).append(".ListingEvents").toString());
                            intent.setComponent(componentName);
                            // param1 is "1" only when the object id is shorter than 6 characters
                            // and the zones box is checked; otherwise it is "0", whatever the box
                            // says.
                            boolean withZones = objects.objectId.length() < 6 && objects.zonesBox.isChecked();
                            if( withZones ) {
                                intent.putExtra("param1", "1");
                            } else {
                                intent.putExtra("param1", "0");
                            }
                            intent.putExtra("param2", objects.objectId);
                            // Dates are passed as decimal strings, so startMonth 3 becomes "3";
                            // months are already 1-based from ListingDateSetListener.
                            intent.putExtra("param3", Integer.toString(objects.startYear));
                            intent.putExtra("param4", Integer.toString(objects.startMonth));
                            intent.putExtra("param5", Integer.toString(objects.startDay));
                            intent.putExtra("param6", Integer.toString(objects.endYear));
                            intent.putExtra("param7", Integer.toString(objects.endMonth));
                            intent.putExtra("param8", Integer.toString(objects.endDay));
                            // The poll timer is cancelled and isPollEnabled cleared before the
                            // events screen starts; request code 1 identifies its result.
                            Timer timer = objects.pollTimer;
                            if( timer != null ) {
                                timer.cancel();
                            }
                            objects.startActivityForResult(intent, 1);
                            objects.dismissDialog(2);
                            objects.removeDialog(2);
                            objects.isPollEnabled = false;
                            return;
                        } else {
                            return;
                        }
                        objects.showDialog(dialogId);
                        return;
                    }
                    // Positive button: this branch uses objects.prefs as already assigned and does
                    // not load it itself.
                    SharedPreferences.Editor editor = objects.prefs.edit();
                    if( objects.termometersBox.isChecked() ) {
                        // Each option is stored as 1 or 0 under its prefix plus the object id, so
                        // the settings are kept per object.
                        Logger.putKeyedInt(new StringBuilder("Termometers_"), objects.objectId, editor, 1);
                    } else {
                        Logger.putKeyedInt(new StringBuilder("Termometers_"), objects.objectId, editor, 0);
                    }
                    if( objects.counter1Box.isChecked() ) {
                        Logger.putKeyedInt(new StringBuilder("Counter1_"), objects.objectId, editor, 1);
                    } else {
                        Logger.putKeyedInt(new StringBuilder("Counter1_"), objects.objectId, editor, 0);
                    }
                    if( objects.counter2Box.isChecked() ) {
                        Logger.putKeyedInt(new StringBuilder("Counter2_"), objects.objectId, editor, 1);
                    } else {
                        Logger.putKeyedInt(new StringBuilder("Counter2_"), objects.objectId, editor, 0);
                    }
                    // The cells option is written only for object types "5" and "6"; for any other
                    // type its stored value is left as it was.
                    if( objects.objectType.equals("6") || objects.objectType.equals("5") ) {
                        if( objects.cellsBox.isChecked() ) {
                            Logger.putKeyedInt(new StringBuilder("Cells_"), objects.objectId, editor, 1);
                        } else {
                            Logger.putKeyedInt(new StringBuilder("Cells_"), objects.objectId, editor, 0);
                        }
                    }
                    editor.commit();
                    // Set after commit, so the options are saved before the listening state
                    // changes.
                    objects.pollCounter = 16000;
                    objects.isListening = true;
                }
                objects.dismissDialog(2);
                objects.removeDialog(2);
                break;
            }
        }
    }
}
