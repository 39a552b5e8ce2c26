package app.valvolix.listeners;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the climate screen's stored values: four switch states, eight sensor names and the
 * CO2, CO and humidity names.
 */
public final class ValvoLixViewModel extends ViewModel {
    public MutableLiveData humidityData;
    public MutableLiveData co2Data;
    public MutableLiveData coData;
    public MutableLiveData extraData;
    public MutableLiveData sensor1Data;
    public MutableLiveData sensor2Data;
    public MutableLiveData sensor3Data;
    public MutableLiveData sensor4Data;
    public MutableLiveData sensor5Data;
    public MutableLiveData sensor6Data;
    public MutableLiveData sensor7Data;
    public MutableLiveData sensor8Data;
    public MutableLiveData co2TextData;
    public MutableLiveData coTextData;
    public MutableLiveData humidityTextData;
}
