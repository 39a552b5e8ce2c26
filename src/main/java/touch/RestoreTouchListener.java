package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * The history list's plain touch listener, put back by ActionTouchListener once a latched swipe
 * has been acted on; it leaves every touch to the list. Kind 1 is the only one used.
 */
public final class RestoreTouchListener implements View.OnTouchListener {
    public final int kind;

    public RestoreTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
