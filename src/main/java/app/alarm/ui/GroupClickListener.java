/*
 * Handles a tap on a menu group title by passing the group's position to
 * MainLoginPwd.handleMenuItem while the adapter's mode is 0 or 1. MenuExpandableAdapter attaches
 * it to groups that have no child items.
 */
package app.alarm.ui;

import android.view.View;

import com.briterix.ps_gorizont.MainLoginPwd;

public final class GroupClickListener implements View.OnClickListener {

    public final MenuExpandableAdapter adapter;
    public final int position;

    public GroupClickListener(MenuExpandableAdapter menuExpandableAdapter, int position) {
        this.adapter = menuExpandableAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        switch (this.adapter.mode) {
            case 0:
            case 1:
                ((MainLoginPwd) this.adapter.context).handleMenuItem(position);
                break;
            default:
                break;
        }
    }
}
