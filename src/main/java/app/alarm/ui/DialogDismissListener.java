/*
 * Dismisses the popup of the owning ConsumptionClickListener's holder on any touch of the view it
 * is attached to; every mode takes the same path and the touch is always consumed.
 */
package app.alarm.ui;

import android.view.MotionEvent;
import android.view.View;

public final class DialogDismissListener implements View.OnTouchListener {

    public final ConsumptionClickListener owner;
    public final int mode;

    public DialogDismissListener(ConsumptionClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0: case 1: owner.holder.popup.dismiss(); return true;
            default      : owner.holder.popup.dismiss(); return true;
        }
    }
}
