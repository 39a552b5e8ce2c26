/*
 * Holds a menu section's title and an untyped list of its items.
 */
package app.alarm.ui;

import java.util.ArrayList;

public final class MenuSection {

    public String title;
    public ArrayList items;

    public final void setTitle(String title) {
        this.title = title;
    }

}
