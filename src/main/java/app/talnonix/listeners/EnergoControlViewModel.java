package app.talnonix.listeners;

import androidx.lifecycle.M_2;
import androidx.lifecycle.y_2;

/**
 * Fields hold values for the energy counter screen, one per displayed setting.
 */
public final class EnergoControlViewModel extends M_2 {
    public y_2 dayRate;
    public y_2 nightRate;
    public y_2 peakRate;
    public y_2 tariffValue;
    public y_2 firstCounterKind;
    public y_2 secondCounterValue;
    public y_2 thirdCounterKind;
    public y_2 firstCounterValue;
    public y_2 secondCounterKind;
    public y_2 thirdCounterValue;
}
