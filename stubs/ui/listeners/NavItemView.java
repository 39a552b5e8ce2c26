package ui.listeners;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.google.android.material.badge.BadgeDrawable;

/**
 * Stand-in for Material's bottom navigation item view (BottomNavigationItemView /
 * NavigationBarItemView) as ui.listeners uses it: iconView and badge are private in the real class
 * and setIndicatorProgress exists only in Material 1.5 and later. Only the members this repository
 * calls.
 */
public abstract class NavItemView extends FrameLayout {
    public View iconView;
    public BadgeDrawable badge;

    public NavItemView(Context context) {
        super(context);
    }

    public abstract MenuItemImpl getItemData();

    public abstract void setIndicatorProgress(float progress, float target);
}
