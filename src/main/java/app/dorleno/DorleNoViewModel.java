package app.dorleno;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the wise light screen's stored values: the enable flag and the eight switch texts.
 */
public final class DorleNoViewModel extends ViewModel {
    public MutableLiveData enabledData;
    public MutableLiveData switch1Data;
    public MutableLiveData switch2Data;
    public MutableLiveData switch3Data;
    public MutableLiveData switch4Data;
    public MutableLiveData switch5Data;
    public MutableLiveData switch6Data;
    public MutableLiveData switch7Data;
    public MutableLiveData switch8Data;
}
