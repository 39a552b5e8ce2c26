/*
 * Resizes an ExpandableListView just before a group click toggles it. The new layout height is the
 * sum of the measured heights of every group row, plus the children of the clicked group when it
 * is about to expand, plus the dividers. Mode 0 serves a ListingObjects activity and any other
 * mode a MainLoginPwd activity, but both branches compute the height the same way. Returning false
 * lets the list still perform its own expand or collapse afterwards.
 */
package app.alarm.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.briterix.ps_gorizont.ListingObjects;
import com.briterix.ps_gorizont.MainLoginPwd;

public final class ExpandableGroupClickListener implements ExpandableListView.OnGroupClickListener {
    /**
     * Selects the branch: 0 for a ListingObjects activity, any other value for a MainLoginPwd
     * activity.
     */
    public final int mode;
    public final Activity activity;

    public ExpandableGroupClickListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int group_id, long view_id) {
        // Fallback height in pixels, used when the measured total is under 10, for example with an
        // empty adapter.
        int listHeight = 200;
        switch (mode) {
            default: {
                MainLoginPwd mainLoginPwd = (MainLoginPwd) activity;
                Context context_ = MainLoginPwd.appContext;
                ExpandableListAdapter expandableListAdapter = parent.getExpandableListAdapter();
                // 1073741824 is MeasureSpec.EXACTLY, so rows are measured at the list's current
                // width. The height spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its
                // natural height.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), 1073741824);
                int totalHeight = 0;
                for (int groupPos = 0; groupPos < expandableListAdapter.getGroupCount(); groupPos++) {
                    // Rows are built with a null convertView only to be measured; they are not
                    // added to the list.
                    View groupView = expandableListAdapter.getGroupView(groupPos, false, null, parent);
                    groupView.measure(widthSpec, 0);
                    totalHeight += groupView.getMeasuredHeight();
                    // Children are counted only for the clicked group, and only while it is
                    // collapsed, because this click is about to expand it. A group that this click
                    // collapses contributes just its header, and children of other expanded groups
                    // are not counted.
                    if (!parent.isGroupExpanded(groupPos) && groupPos == group_id) {
                        for (int childPos = 0; childPos < expandableListAdapter.getChildrenCount(groupPos); childPos++) {
                            View childView = expandableListAdapter.getChildView(groupPos, childPos, false, null, parent);
                            childView.measure(widthSpec, 0);
                            totalHeight += childView.getMeasuredHeight();
                        }
                    }
                }
                ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
                int dividerHeight = parent.getDividerHeight();
                // Worked example: three 50 px groups, a 2 px divider, and a clicked collapsed
                // group with two 40 px children give 150 + 80 + 2*2 = 234. With zero groups the
                // sum is minus one divider, which is below 10 and becomes 200.
                totalHeight += (expandableListAdapter.getGroupCount() - 1) * dividerHeight;
                if (totalHeight >= 10)
                    listHeight = totalHeight;
                layoutParams.height = listHeight;
                parent.setLayoutParams(layoutParams);
                parent.requestLayout();
                // false leaves the click unconsumed, so the list itself expands or collapses the
                // group.
                return false;
            }
            // Same measurement as the default branch, written with the named MeasureSpec
            // constants.
            case 0: {
                int lastChildViewHeight = 0;
                ListingObjects listingObjects = (ListingObjects) activity;
                if (ListingObjects.isForeground)
                    listingObjects = (ListingObjects) activity;
                ExpandableListAdapter listAdapter = parent.getExpandableListAdapter();
                int i = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                int totalHeight = 0;
                View listItem;
                for (int groupPos = 0; groupPos < listAdapter
                        .getGroupCount(); groupPos++) {
                    listItem = listAdapter.getGroupView(groupPos, false, null, parent);
                    listItem.measure(i, View.MeasureSpec.UNSPECIFIED);
                    totalHeight += listItem.getMeasuredHeight();
                    if ((parent.isGroupExpanded(groupPos)) || (groupPos != group_id))
                        continue;
                    // the clicked group is about to expand, so its children count too
                    for (int childPos = 0; childPos < listAdapter
                            .getChildrenCount(groupPos); childPos++) {
                        listItem = listAdapter.getChildView(groupPos, childPos,
                                false, null, parent);
                        listItem.measure(i, View.MeasureSpec.UNSPECIFIED);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                }
                ViewGroup.LayoutParams params = parent.getLayoutParams();
                // lastChildViewHeight holds the divider height here, feeding the same (groups - 1)
                // * divider term.
                lastChildViewHeight = parent.getDividerHeight();
                totalHeight += (lastChildViewHeight * (listAdapter.getGroupCount() - 1));
                if (totalHeight < 10) {
                    totalHeight = 200;
                }
                params.height = totalHeight;
                parent.setLayoutParams(params);
                parent.requestLayout();
                return false;
            }
        }
    }
}
