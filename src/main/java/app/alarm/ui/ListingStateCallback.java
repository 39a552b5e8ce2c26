/*
 * Reacts to drawer events for two screens. In mode 0 the activity is ListingObjects, whose drawer
 * is at gravity 5 (Gravity.RIGHT). Opening it clears isStarted and titles longClickView from
 * preferences, and closing it shrinks the list to 70 dp and restores the server text. Any other
 * mode uses MainLoginPwd, whose drawer is closed at gravity 3 (Gravity.LEFT) and whose
 * currentScreen becomes 1 when the drawer opens.
 */
package app.alarm.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.briterix.ps_gorizont.ListingObjects;
import com.briterix.ps_gorizont.MainLoginPwd;

public final class ListingStateCallback implements DrawerLayout.DrawerListener {
    public final int mode;
    public final Activity activity;

    public ListingStateCallback(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private final void doNothing() {}

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        switch (mode) {
            default:
                // Once the drawer has opened (currentScreen 1) a drag closes it; only the menu
                // button, which sets 100 first, opens it.
                MainLoginPwd mainLoginPwd = (MainLoginPwd)activity;
                if (((MainLoginPwd)mainLoginPwd).currentScreen.intValue() == 1)
                    ((MainLoginPwd)mainLoginPwd).drawerLayout.closeDrawer(3);
                break;
            case 0:
                // isStarted stays true until onDrawerOpened clears it, so the opening slide is not
                // undone.
                if (ListingObjects.isStarted) {
                    return;
                }
                ListingObjects.drawerLayout.closeDrawer(5);
                break;
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        switch (mode) {
            case 0:
                // Cleared on every close of the drawer.
                ListingObjects.isFirstLaunch = false;
                ViewGroup.LayoutParams layoutParams1 = ListingObjects.expandableListView.getLayoutParams();
                // dpToPx converts 70 dp for the screen density; this replaces any height
                // ExpandableGroupClickListener set on the list.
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
    public final void onDrawerOpened(View drawerView) {
        switch (mode) {
            default:
                ((MainLoginPwd)activity).currentScreen = Integer.valueOf(1);
                break;
            case 0:
                // From here on, slides and settling in mode 0 close the drawer.
                ListingObjects.isStarted = false;
                ListingObjects listingObjects = (ListingObjects)activity;
                // Reloads preferences into the activity's prefs field, which
                // ListingDialogClickListener's positive button for dialog 2 reuses without
                // loading.
                listingObjects.prefs = listingObjects.getSharedPreferences("PS_Settings", 0);
                SharedPreferences sharedPreferences = listingObjects.prefs;
                String str = "Obj:" + ListingObjects.numberCode;
                // A name saved under "Obj:" plus the object number wins; a missing or empty value
                // falls back to the default label with the number appended.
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
    public final void onDrawerStateChanged(int state) {
        switch (mode) {
            default:
                // State 2 triggers the same drawer closing as onDrawerSlide, with the same guards.
                if (state == 2) {
                    MainLoginPwd mainLoginPwd = (MainLoginPwd)activity;
                    if (((MainLoginPwd)mainLoginPwd).currentScreen.intValue() == 1)
                        ((MainLoginPwd)mainLoginPwd).drawerLayout.closeDrawer(3);
                }
                break;
            case 0:
                // State 2 is DrawerLayout.STATE_SETTLING; the isStarted guard matches
                // onDrawerSlide.
                if (state == 2) {
                    if (ListingObjects.isStarted) {
                        return;
                    }
                    ListingObjects.drawerLayout.closeDrawer(5);
                }
                break;
        }
    }
}
