/*
 * Item touch listener for a RecyclerView that intercepts no touch and ignores every event, so
 * items get their touches as usual.
 */
package app.alarm.ui;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyTouchListener implements RecyclerView.OnItemTouchListener {

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent ev) {
        int action = ev.getAction();
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent arg) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean arg) {
    }
}
