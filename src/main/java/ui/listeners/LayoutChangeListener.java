/*
 * Layout change listener that, for action 0, keeps a NavItemView's badge aligned with its icon
 * after every layout pass.
 */
package ui.listeners;

import android.graphics.Rect;
import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

import com.google.android.material.badge.BadgeDrawable;

/**
 * action picks the branch and fixes the type target must have: 0 NavItemView, any other
 * BottomAppBar$Behavior.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int action;

    public final Object target;

    public LayoutChangeListener(int action, Object obj) {
        this.action = action;
        this.target = obj;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int action = this.action;
        Object obj = this.target;
        switch (action) {
            case 0:
                NavItemView itemView = (NavItemView) obj;
                // Only a visible icon (visibility 0, VISIBLE) gets its badge repositioned; a
                // missing badge also means there is nothing to do.
                if (itemView.iconView.getVisibility() == 0) {
                    BadgeDrawable badge = itemView.badge;
                    if (badge == null) {
                        return;
                    }
                    // Bounds are read again from the icon's drawing rect on each layout, so the
                    // badge follows size changes; the null second argument supplies no custom
                    // badge parent.
                    Rect bounds = new Rect();
                    View iconView = itemView.iconView;
                    iconView.getDrawingRect(bounds);
                    badge.setBounds(bounds);
                    badge.updateBadgeCoordinates(iconView, null);
                    return;
                }
                return;
            default:
                ((BottomAppBar.Behavior) obj).getClass();
                throw null;
        }
    }
}
