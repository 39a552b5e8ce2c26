package ui.listeners;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.bottomappbar.BottomAppBar$Behavior;

import overlay.AnchoredDrawable;

import widgets.ViewDirection;

/**
 * action picks the branch and fixes the type target must have: 0 NavItemView, 1 SearchView, any
 * other BottomAppBar$Behavior.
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
                // 0 is View.VISIBLE. The badge follows the icon only while it is shown, and a null
                // badge is ignored.
                if (itemView.iconView.getVisibility() == 0) {
                    AnchoredDrawable badge = itemView.badge;
                    if (badge == null) {
                        return;
                    }
                    Rect bounds = new Rect();
                    View iconView = itemView.iconView;
                    // Bounds are re-read from the icon's drawing rect on every layout, so the
                    // badge follows size changes.
                    iconView.getDrawingRect(bounds);
                    badge.setBounds(bounds);
                    badge.updateAnchor(iconView, null);
                    return;
                }
                return;
            case 1:
                SearchView searchView = (SearchView) obj;
                View anchor = searchView.H;
                // Widths of 1 or less are skipped, so the dropdown is only sized from an anchor
                // with real width.
                if (anchor.getWidth() > 1) {
                    Resources resources = searchView.getContext().getResources();
                    int paddingLeft = searchView.B.getPaddingLeft();
                    Rect rect = new Rect();
                    boolean isRtl = ViewDirection.isRtl(searchView);
                    int iconOffset;
                    // When W is set, two dimension resources add to the offset; otherwise it is 0.
                    if (searchView.W) {
                        int dimensionPixelSize = resources.getDimensionPixelSize(2131099689);
                        iconOffset = resources.getDimensionPixelSize(2131099690) + dimensionPixelSize;
                    } else {
                        iconOffset = 0;
                    }
                    AutoCompleteTextView autoCompleteTextView = searchView.z;
                    // The background padding is added back around the anchor width. With anchor
                    // 300, padding 8 and 8, paddingLeft 16 and offset 0, the width is 300 and the
                    // horizontal offset is 8, or -8 in RTL.
                    autoCompleteTextView.getDropDownBackground().getPadding(rect);
                    autoCompleteTextView.setDropDownHorizontalOffset(isRtl ? -rect.left : paddingLeft - (rect.left + iconOffset));
                    autoCompleteTextView.setDropDownWidth(anchor.getWidth() + rect.left + rect.right + iconOffset - paddingLeft);
                    return;
                }
                return;
            default:
                ((BottomAppBar$Behavior) obj).getClass();
                throw null;
        }
    }
}
