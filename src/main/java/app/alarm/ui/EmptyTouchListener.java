package app.alarm.ui;

import android.view.MotionEvent;

public final class EmptyTouchListener implements h0.S_2 {

    @Override
    public final boolean a(MotionEvent ev) {
        int action = ev.getAction();
        return false;
    }

    @Override
    public final void b(MotionEvent arg) {
    }

    @Override
    public final void c(boolean arg) {
    }
}
