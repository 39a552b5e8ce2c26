/*
 * Dismisses the popup of the owning MonitorClickListener's host on any touch of the attached view;
 * every mode takes the same path and the touch is always consumed.
 */
package app.alarm.ui;

import android.view.MotionEvent;
import android.view.View;

public final class PopupDismissListener implements View.OnTouchListener {

    public final MonitorClickListener owner;
    public final int mode;

    public PopupDismissListener(MonitorClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0: case 1: owner.host.popup.dismiss(); return true;
            default      : owner.host.popup.dismiss(); return true;
        }
    }
}
