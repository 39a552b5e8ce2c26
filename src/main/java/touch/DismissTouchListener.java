package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * One touch listener for the popups and held buttons of several screens; kind picks the owner
 * and what a touch does: 1 PhotoPreviewLongClickListener, 2 AccessToObjects, 3 ActiveVirtualMode,
 * 4 ConsumptionClickListener, 5-9 MonitorClickListener, 10 MainLoginPwd, 11-12
 * SchemaChildClickListener.
 */
public final class DismissTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object owner;

    public DismissTouchListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            // KIND 1

            // KIND 2

            // KIND 3

            // KIND 4
            case 4:
                ((app.alarm.ui.ConsumptionClickListener) owner).holder.popup.dismiss();
                return true;

            // KIND 5-9
            case 5: case 6: case 7: case 8: case 9:
                ((app.alarm.ui.MonitorClickListener) owner).host.popup.dismiss();
                return true;

            // KIND 10

            // KIND 11-12

            default:
                return false;
        }
    }
}
