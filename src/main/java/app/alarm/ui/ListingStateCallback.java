package app.alarm.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.briterix.ps_gorizont.ListingObjects;
import com.briterix.ps_gorizont.MainLoginPwd;

/**
 * Panel callbacks. Mode 0 drives ListingObjects and any other mode drives MainLoginPwd; the
 * activity must be of that type or the casts fail.
 */
public final class ListingStateCallback implements Panel.ActivityStateListener {
    public final int mode;
    public final Activity activity;

    public ListingStateCallback(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private final void doNothing() {}

    @Override
    public final void onFinished() {
        switch (mode) {
            default:
                // The drawer opens only once onLoaded has set selectedMode to 1.
                MainLoginPwd mainLoginPwd = (MainLoginPwd)activity;
                if (((MainLoginPwd)mainLoginPwd).selectedMode.intValue() == 1)
                    ((MainLoginPwd)mainLoginPwd).drawerLayout.open(3);
                break;
            case 0:
                // isWaiting stays true until onLoaded clears it, so the drawer is not opened
                // before loading finishes.
                if (ListingObjects.isWaiting) {
                    return;
                }
                ListingObjects.drawerLayout.open(5);
                break;
        }
    }

    @Override
    public final void onLayoutChanged() {
        switch (mode) {
            case 0:
                ListingObjects.dialogInfo = false;
                // Shrinks the list back to 70 dp and restores the server text in the header view.
                ViewGroup.LayoutParams layoutParams1 = ListingObjects.expandableListView.getLayoutParams();
                layoutParams1.height = ((ListingObjects)activity).dpToPx(70);
                ListingObjects.expandableListView.setLayoutParams(layoutParams1);
                ListingObjects.expandableListView.requestLayout();
                ListingObjects listingObjects = (ListingObjects)activity;
                listingObjects.longClickView.setText(listingObjects.serverText);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onLoaded() {
        switch (mode) {
            default:
                ((MainLoginPwd)activity).selectedMode = Integer.valueOf(1);
                break;
            case 0:
                ListingObjects.isWaiting = false;
                ListingObjects listingObjects = (ListingObjects)activity;
                listingObjects.prefs = listingObjects.getSharedPreferences("PS_Settings", 0);
                SharedPreferences sharedPreferences = listingObjects.prefs;
                // A stored title under "Obj:" plus numberCode wins. When it is empty, a default
                // label with the object number is shown.
                String str = "Obj:" + ListingObjects.numberCode;
                str = sharedPreferences.getString(str, "");
                if (str.length() > 0) {
                    listingObjects = (ListingObjects)activity;
                    listingObjects.longClickView.setText(str);
                    break;
                }
                listingObjects = (ListingObjects)activity;
                str = "Объект № " + ListingObjects.numberCode;
                listingObjects.longClickView.setText(str);
                break;
        }
    }

    @Override
    public final void onStateChanged(int state) {
        switch (mode) {
            default:
                // State 2 triggers the same drawer opening as onFinished, with the same guards.
                if (state == 2) {
                    MainLoginPwd mainLoginPwd = (MainLoginPwd)activity;
                    if (((MainLoginPwd)mainLoginPwd).selectedMode.intValue() == 1)
                        ((MainLoginPwd)mainLoginPwd).drawerLayout.open(3);
                }
                break;
            case 0:
                if (state == 2) {
                    if (ListingObjects.isWaiting) {
                        return;
                    }
                    ListingObjects.drawerLayout.open(5);
                }
                break;
        }
    }
}
