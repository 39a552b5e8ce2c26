package ipdevicesettings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the IP device screen's values: the device flag and the eight IP texts.
 */
public final class IpDevicesViewModel extends ViewModel {
    public MutableLiveData deviceFlag;
    public MutableLiveData ip1Data;
    public MutableLiveData ip2Data;
    public MutableLiveData ip3Data;
    public MutableLiveData ip4Data;
    public MutableLiveData ip5Data;
    public MutableLiveData ip6Data;
    public MutableLiveData ip7Data;
    public MutableLiveData ip8Data;
}
