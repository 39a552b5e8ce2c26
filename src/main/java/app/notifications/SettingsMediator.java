package app.notifications;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds two MutableLiveData sources as public fields for callers to set.
 */
public final class SettingsMediator extends ViewModel {
    public MutableLiveData primarySource;
    public MutableLiveData secondarySource;
}
