/*
 * Mutable holder for a name, login, path and an untyped item list.
 */
package app.alarm.ui;

import java.util.ArrayList;

public final class ObjectRecord {
    public String name;
    public String login;
    public String path;
    public ArrayList items;
}
