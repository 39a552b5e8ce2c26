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

            // KIND 5-9

            // KIND 10
            case 10:
                // Pager touch on MainLoginPwd: the poll runner pauses the slide rotation while
                // idleCounter is above 20; 60 also keeps the poll timer through onPause.
                com.briterix.ps_gorizont.MainLoginPwd.idleCounter = 60;
                return false;

            // KIND 11-12

            default:
                return false;
        }
    }
}
