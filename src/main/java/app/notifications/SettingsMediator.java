package app.notifications;

import androidx.lifecycle.M_2;
import androidx.lifecycle.y_2;

/**
 * Holds two y_2 sources as public fields for callers to set.
 */
public final class SettingsMediator extends M_2 {
    public y_2 primarySource;
    public y_2 secondarySource;
}
