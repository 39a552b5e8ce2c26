/*
 * Holds ten raw MutableLiveData holders for the counter screen. None is created here, so each
 * stays null until other code assigns it, and any value type can be posted.
 */
package app.talnonix.listeners;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class EnergoControlViewModel extends ViewModel {
    public MutableLiveData dayRate;
    public MutableLiveData nightRate;
    public MutableLiveData peakRate;
    public MutableLiveData tariffValue;
    public MutableLiveData firstCounterKind;
    public MutableLiveData secondCounterValue;
    public MutableLiveData thirdCounterKind;
    public MutableLiveData firstCounterValue;
    public MutableLiveData secondCounterKind;
    public MutableLiveData thirdCounterValue;
}
