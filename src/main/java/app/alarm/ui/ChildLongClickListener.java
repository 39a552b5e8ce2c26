/*
 * Handles a long press on a relay's description. It stores the row's group and child positions in
 * the ListingObjects activity, then shows dialog 5, whose mode-0 ListingDialogClickListener reads
 * those two indices to save the comment.
 */
package app.alarm.ui;

import android.view.View;

import com.briterix.ps_gorizont.ListingObjects;

public final class ChildLongClickListener implements View.OnLongClickListener
{
    public final RelayListAdapter adapter;
    public final int groupIndex;
    public final int childIndex;

    public ChildLongClickListener(RelayListAdapter adapter, int i, int j)
    {
        this.adapter = adapter;
        groupIndex = i;
        childIndex = j;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        // adapter.context must be a ListingObjects, or this cast throws ClassCastException.
        ListingObjects listingObjects = (ListingObjects) adapter.context;
        listingObjects.selectedGroupIndex = groupIndex;
        listingObjects.selectedItemIndex = childIndex;
        listingObjects.showDialog(5);
        // Returning true consumes the long press.
        return true;
    }
}
