/*
 * One OnClickListener class serving many views, where the action code given at construction
 * decides both the branch that runs and the type target must have; a mismatched target fails with
 * ClassCastException. Branches cover navigation menu items, a flip on a material datepicker
 * object, a dialog button message, closing an action mode or a toolbar action view, finishing one
 * of several activities with a result, and opening a video.
 */
package ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.briterix.ps_gorizont.ActiveVirtualMode;
import com.briterix.ps_gorizont.GoogleMaps;
import com.briterix.ps_gorizont.ListingEvents;
import com.briterix.ps_gorizont.Settings;
import com.briterix.ps_gorizont.Settings2;

import app.alarm.ui.IconPickerAdapter;

import dialogs.ButtonController;

import androidx.appcompat.view.menu.MenuItemImpl;

import androidx.appcompat.view.ActionMode;

public final class ClickListener implements View.OnClickListener {
    /**
     * Values 0 to 10 select a branch; any other value falls to default and needs an
     * IconPickerAdapter target.
     */
    public final int action;

    public final Object target;

    public ClickListener(int action, Object obj) {
        this.action = action;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent2;
        switch (this.action) {
            case 0:
                // The clicked view must be a NavItemView; its menu item is marked checked only
                // when performItemAction reports it did not handle the item.
                MenuItemImpl itemData = ((NavItemView) view).getItemData();
                DialogClickListener dialogClickListener = (DialogClickListener) this.target;
                if (!dialogClickListener.menuController.performItemAction(itemData, dialogClickListener.presenter, 0)) {
                    itemData.setChecked(true);
                }
                return;
            case 1:
                com.google.android.material.datepicker.j_2 j_2Var = (com.google.android.material.datepicker.j_2) this.target;
                // Flips j0 between 2 and 1 by calling V with the other value; any other j0 value
                // is ignored.
                int i = j_2Var.j0;
                if (i == 2) {
                    j_2Var.V(1);
                    return;
                } else {
                    if (i == 1) {
                        j_2Var.V(2);
                        return;
                    }
                    return;
                }
            case 2:
                com.google.android.material.datepicker.k_2 k_2Var = (com.google.android.material.datepicker.k_2) this.target;
                Button pickerButton = k_2Var.M0;
                k_2Var.Y();
                throw null;
            case 3:
                ButtonController controller = (ButtonController) this.target;
                Button dialogButton = controller.button;
                // Posts message code 1 carrying the dialog to the controller's handler, so the
                // response runs later on that handler's thread rather than inside onClick.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                return;
            case 4:
                ((ActionMode) this.target).finish();
                return;
            case 5:
                ((Toolbar) this.target).collapseActionView();
                return;
            case 6:
                // Cases 6 to 10 each put a name extra into the activity's intent field, return it
                // with result -1 (RESULT_OK) and finish; only Settings sends ACCESS TO OBJECT, the
                // others send EXIT ACTIVE MODE.
                ActiveVirtualMode activeVirtualMode = (ActiveVirtualMode) this.target;
                activeVirtualMode.intent.putExtra("name", "EXIT ACTIVE MODE");
                activeVirtualMode.setResult(-1, activeVirtualMode.intent);
                activeVirtualMode.finish();
                return;
            case 7:
                GoogleMaps googleMaps = (GoogleMaps) this.target;
                googleMaps.intent.putExtra("name", "EXIT ACTIVE MODE");
                googleMaps.setResult(-1, googleMaps.intent);
                googleMaps.finish();
                return;
            case 8:
                ListingEvents listingEvents = (ListingEvents) this.target;
                listingEvents.intent.putExtra("name", "EXIT ACTIVE MODE");
                listingEvents.setResult(-1, listingEvents.intent);
                listingEvents.finish();
                return;
            case 9:
                Settings settings = (Settings) this.target;
                settings.intent.putExtra("name", "ACCESS TO OBJECT");
                settings.setResult(-1, settings.intent);
                settings.finish();
                return;
            case 10:
                Settings2 settings2 = (Settings2) this.target;
                intent2 = settings2.intent;
                intent2.putExtra("name", "EXIT ACTIVE MODE");
                settings2.setResult(-1, settings2.intent);
                settings2.finish();
                return;
            default:
                // Opens a fixed video address through a VIEW intent started from the adapter's
                // context; if no installed app handles it, startActivity throws
                // ActivityNotFoundException and the log line is never reached.
                Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/watch?v=bk0kHphLaSQ"));
                intent3.setFlags(268468224);
                Context context = ((IconPickerAdapter) this.target).context;
                context.startActivity(intent3);
                Log.i("Video", "Video Playing....");
                return;
        }
    }
}
