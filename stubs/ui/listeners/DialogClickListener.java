package ui.listeners;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Stand-in for Material's bottom navigation menu view (BottomNavigationMenuView) as ClickListener
 * case 0 uses it: its menu and presenter are private in the real class.
 */
public abstract class DialogClickListener {
    public MenuBuilder menuController;
    public MenuPresenter presenter;
}
