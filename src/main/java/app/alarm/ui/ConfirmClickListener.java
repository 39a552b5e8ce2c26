/*
 * Handles the confirm button of three kinds of dialog, chosen by the kind code. Kinds 0 and 1 save
 * the text typed in an EditText as a zone name in the "PS_Settings" preferences, for an ActiveMode
 * or an ActiveVirtualMode host. They then invalidate that host's list adapter so the list redraws
 * with the new name. Any other kind sends a request through the ListingObjects service for the
 * object number passed as a String.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.briterix.ps_gorizont.ActiveMode;
import com.briterix.ps_gorizont.ActiveVirtualMode;
import com.briterix.ps_gorizont.ListingObjects;

import Commands.Logger;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int kind;

    /**
     * The type depends on kind: a ZoneItemLongClickListener for 0 and 1, a ListingObjects
     * otherwise.
     */
    public final Object owner;

    public final Dialog dialog;

    /**
     * An EditText for kinds 0 and 1, a String object number otherwise. A mismatch fails with
     * ClassCastException at the cast.
     */
    public final Object extra;

    public ConfirmClickListener(Object owner, Dialog dialog, Object obj, int id) {
        this.kind = id;
        this.owner = owner;
        this.dialog = dialog;
        this.extra = obj;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor;
        ZoneItemLongClickListener listener;
        StringBuilder builder;
        String str;
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                // For kind 0, owner is a ZoneItemLongClickListener whose host is an ActiveMode, and extra
                // is the EditText holding the new zone name.
                listener = (ZoneItemLongClickListener) this.owner;
                ActiveMode activeMode = (ActiveMode) listener.activity;
                // Mode 0 is Context.MODE_PRIVATE. This is the same file from which
                // ArmDialogClickListener reads object names.
                activeMode.prefs = activeMode.getSharedPreferences("PS_Settings", 0);
                editor = ((ActiveMode) listener.activity).prefs.edit();
                builder = new StringBuilder("Obj:");
                Logger.appendNumberAndSuffix(((ActiveMode) listener.activity).objectNumber, builder, ":Zone:");
                // The key is built from "Obj:", the object number, ":Zone:", the selected zone and
                // ":". The string returned by the second append is used as the key.
                str = Logger.appendNumberAndSuffix(((ActiveMode) listener.activity).selectedZone, builder, ":");
                editor.putString(str, ((EditText) this.extra).getText()
                        .toString());
                // commit writes synchronously, so the adapter refresh below sees the new name. Its
                // boolean result is ignored.
                editor.commit();
                ((ActiveMode) listener.activity).zoneAdapter.notifyDataSetInvalidated();
                return;
            case 1:
                this.dialog.dismiss();
                listener = (ZoneItemLongClickListener) this.owner;
                ActiveVirtualMode activeVirtualMode = (ActiveVirtualMode) listener.activity;
                activeVirtualMode.prefs = activeVirtualMode.getSharedPreferences("PS_Settings", 0);
                editor = ((ActiveVirtualMode) listener.activity).prefs.edit();
                builder = new StringBuilder("Obj:");
                // Same key layout as kind 0, using the virtual mode's objectId and zoneNumber.
                Logger.appendNumberAndSuffix(((ActiveVirtualMode) listener.activity).objectId, builder, ":Zone:");
                str = Logger.appendNumberAndSuffix(((ActiveVirtualMode) listener.activity).zoneNumber, builder, ":");
                editor.putString(str, ((EditText) this.extra).getText().toString());
                editor.commit();
                ((ActiveVirtualMode) listener.activity).zoneLogAdapter.notifyDataSetInvalidated();
                return;
            default:
                this.dialog.dismiss();
                ListingObjects listing = (ListingObjects) this.owner;
                // extra goes into the NUM field and loginUser into USER; INFO is fixed at 1.
                listing.psService.sendMessage("S:BUTTON:TK:NUM:" + ((String) this.extra) + ":USER:" + listing.loginUser + ":INFO:1:END");
                return;
        }
    }
}
