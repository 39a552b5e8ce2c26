/*
 * Keeps at most one group open as groups are expanded. When a group expands, the previously
 * recorded group is collapsed if it differs, and the new position becomes the recorded one. Mode 0
 * keeps the position in ListingObjects.selectedPosition and collapses through the static
 * ListingObjects.expandableListView. Any other mode uses MainLoginPwd.selectedGroup and its
 * menuList.
 */
package app.alarm.ui;

import android.app.Activity;
import android.widget.ExpandableListView;

import com.briterix.ps_gorizont.ListingObjects;
import com.briterix.ps_gorizont.MainLoginPwd;

public final class ExpandableGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final int mode;
    public final Activity activity;

    public ExpandableGroupExpandListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onGroupExpand(int groupPos) {
        switch (mode) {
            default:
                MainLoginPwd mainLoginPwd = (MainLoginPwd) activity;
                // Re-expanding the group already recorded skips the collapse, so it is not closed
                // right after opening.
                if (groupPos != ((MainLoginPwd) mainLoginPwd).selectedGroup) {
                    mainLoginPwd = (MainLoginPwd) activity;
                    int i = ((MainLoginPwd) mainLoginPwd).selectedGroup;
                    ((MainLoginPwd) mainLoginPwd).menuList.collapseGroup(i);
                }
                mainLoginPwd = (MainLoginPwd) activity;
                ((MainLoginPwd) mainLoginPwd).selectedGroup = groupPos;
                break;
            case 0:
                ListingObjects listingObjects = (ListingObjects) activity;
                if (groupPos != ((ListingObjects) listingObjects).selectedPosition) {
                    listingObjects = (ListingObjects) activity;
                    int previous = ((ListingObjects) listingObjects).selectedPosition;
                    ListingObjects.expandableListView.collapseGroup(previous);
                }
                listingObjects = (ListingObjects) activity;
                listingObjects.selectedPosition = groupPos;
                break;
        }
    }
}
