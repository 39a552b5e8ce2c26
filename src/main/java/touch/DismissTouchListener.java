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
            case 1:
                // Any touch on the photo preview closes it.
                ((app.alarm.ui.PhotoPreviewLongClickListener) owner).owner.popupWindow.dismiss();
                return true;

            // KIND 2
            case 2:
                // The journal title takes no action of its own; the touch goes on to the view.
                return false;

            // KIND 3
            case 3: {
                // Holding the panic button starts the countdown; UiTaskRunner counts
                // damageZoneCounter down once a second and sends S:BUTTON:TK at zero. Letting go
                // before that cancels it.
                com.briterix.ps_gorizont.ActiveVirtualMode post = (com.briterix.ps_gorizont.ActiveVirtualMode) owner;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    post.damageZoneCounter = 3;
                    post.progressBar.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    post.damageZoneCounter = 0;
                    post.progressBar.setVisibility(View.INVISIBLE);
                }
                return false;
            }

            // KIND 4
            case 4:
                ((app.alarm.ui.ConsumptionClickListener) owner).holder.popup.dismiss();
                return true;

            // KIND 5-9
            case 5: case 6: case 7: case 8: case 9:
                ((app.alarm.ui.MonitorClickListener) owner).host.popup.dismiss();
                return true;

            // KIND 10
            case 10:
                // Pager touch on MainLoginPwd: the poll runner pauses the slide rotation while
                // idleCounter is above 20; 60 also keeps the poll timer through onPause.
                com.briterix.ps_gorizont.MainLoginPwd.idleCounter = 60;
                return false;

            // KIND 11-12
            case 11:
            case 12:
                ((app.alarm.ui.SchemaChildClickListener) owner).settings.popupWindow.dismiss();
                return true;

            default:
                return false;
        }
    }
}
