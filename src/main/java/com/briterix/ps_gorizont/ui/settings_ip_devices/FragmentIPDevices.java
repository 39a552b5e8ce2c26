/*
 * Edits a device flag and eight IP address strings for the current object, Settings.objectId.
 * onCreateView binds the checkbox and eight text fields and creates each LiveData in the
 * IpDevicesViewModel only while it is still null, seeding it from SharedPreferences under keys
 * such as IP3_ plus the object id. It then attaches an IpFieldObserver to each LiveData, with
 * index 0 for the flag and 1 to 8 for the fields. onStop writes the widget state back to
 * preferences with a synchronous commit, then pushes the same values into the LiveData, so a view
 * rebuilt while the ViewModel lives shows the last edits rather than the values first loaded.
 */
package com.briterix.ps_gorizont.ui.settings_ip_devices;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.briterix.ps_gorizont.R;
import com.briterix.ps_gorizont.Settings;

import Commands.Logger;

import app.alarm.ui.PrefUtils;

import ipdevicesettings.IpFieldObserver;
import ipdevicesettings.IpDevicesViewModel;

public class FragmentIPDevices extends Fragment {
    /**
     * Scoped to this fragment through ViewModelProvider(this); its LiveData fields outlive the
     * view, which is why onCreateView tests them for null before loading.
     */
    public IpDevicesViewModel viewModel;
    /**
     * These widgets are bound in onCreateView and read in onStop, so onStop depends on
     * onCreateView having run first.
     */
    public CheckBox deviceCheckBox;
    public EditText ip1Field;
    public EditText ip2Field;
    public EditText ip3Field;
    public EditText ip4Field;
    public EditText ip5Field;
    public EditText ip6Field;
    public EditText ip7Field;
    public EditText ip8Field;

    @Override
    public final void onStop() {
        super.onStop();

        // One editor collects every write below, and the commit at the end stores them together.
        SharedPreferences.Editor editor = Settings.prefs.edit();
        // Stored as 1 or 0; onCreateView reads this key with -1 as the default, so -1 means
        // nothing has been saved for this object yet.
        if (deviceCheckBox.isChecked()) {
            Logger.putKeyedInt(new StringBuilder("Device_IP_"), Settings.objectId, editor, 1);
        } else {
            Logger.putKeyedInt(new StringBuilder("Device_IP_"), Settings.objectId, editor, 0);
        }

        // Keys are chained: each saveText call gets the key for its own field and the prefix of
        // the next one. The builder it returns, with the object id appended, becomes the next key,
        // so for object id 12 the keys run IP1_12, IP2_12 and so on up to IP8_12, matching the
        // keys loaded in onCreateView.
        String ip1Key = "IP1_" + Settings.objectId;
        String ip2Key = PrefUtils.saveText(ip1Field, editor, ip1Key, "IP2_").append(Settings.objectId).toString();
        String ip3Key = PrefUtils.saveText(ip2Field, editor, ip2Key, "IP3_").append(Settings.objectId).toString();
        String ip4Key = PrefUtils.saveText(ip3Field, editor, ip3Key, "IP4_").append(Settings.objectId).toString();
        String ip5Key = PrefUtils.saveText(ip4Field, editor, ip4Key, "IP5_").append(Settings.objectId).toString();
        String ip6Key = PrefUtils.saveText(ip5Field, editor, ip5Key, "IP6_").append(Settings.objectId).toString();
        String ip7Key = PrefUtils.saveText(ip6Field, editor, ip6Key, "IP7_").append(Settings.objectId).toString();
        String ip8Key = PrefUtils.saveText(ip7Field, editor, ip7Key, "IP8_").append(Settings.objectId).toString();

        // The chain ends with the key for the eighth field, so its text is written directly here
        // and reused for ip8Data below.
        String ip8 = ip8Field.getText().toString();
        editor.putString(ip8Key, ip8);

        // commit writes synchronously, so the values are stored before the fragment finishes
        // stopping.
        editor.commit();

        // Updating the LiveData after saving keeps the ViewModel in step with the widgets. The
        // null checks in onCreateView skip reloading once these objects exist, so these are the
        // values a recreated view receives.
        viewModel.deviceFlag.setValue(deviceCheckBox.isChecked() ? 1 : 0);
        viewModel.ip1Data.setValue(ip1Field.getText().toString());
        viewModel.ip2Data.setValue(ip2Field.getText().toString());
        viewModel.ip3Data.setValue(ip3Field.getText().toString());
        viewModel.ip4Data.setValue(ip4Field.getText().toString());
        viewModel.ip5Data.setValue(ip5Field.getText().toString());
        viewModel.ip6Data.setValue(ip6Field.getText().toString());
        viewModel.ip7Data.setValue(ip7Field.getText().toString());
        viewModel.ip8Data.setValue(ip8);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        viewModel = new ViewModelProvider(this).get(IpDevicesViewModel.class);

        View root = inflater.inflate(R.layout.fragment_ip_devices, container, false);
        Settings.statusView.setTextSize(24f);
        Settings.statusView.setText("⚙ Настройки");

        deviceCheckBox = root.findViewById(R.id.deviceCheckBox);
        ip1Field = root.findViewById(R.id.ip1Field);
        ip2Field = root.findViewById(R.id.ip2Field);
        ip3Field = root.findViewById(R.id.ip3Field);
        ip4Field = root.findViewById(R.id.ip4Field);
        ip5Field = root.findViewById(R.id.ip5Field);
        ip6Field = root.findViewById(R.id.ip6Field);
        ip7Field = root.findViewById(R.id.ip7Field);
        ip8Field = root.findViewById(R.id.ip8Field);

        // Loads from preferences only the first time; on later view creation the existing LiveData
        // already holds the values last set in onStop.
        if (viewModel.deviceFlag == null) {
            viewModel.deviceFlag = new MutableLiveData();
            viewModel.deviceFlag.setValue(Settings.prefs.getInt("Device_IP_" + Settings.objectId,-1));
        }
        // Observed with the view lifecycle owner, so the observer is dropped when the view is
        // destroyed and added again on the next onCreateView. The index selects which widget the
        // observer serves, here 0 for the checkbox.
        viewModel.deviceFlag.observe(getViewLifecycleOwner(), new IpFieldObserver(this, 0));

        // -----------------------------------------------------------
        if (viewModel.ip1Data == null) {
            viewModel.ip1Data = new MutableLiveData();
            // Reads the string stored under IP1_ plus the object id into ip1Data, with an empty
            // string as the default. Fields 2 to 8 repeat this with their own prefix and observer
            // index.
            PrefUtils.loadString(new StringBuilder("IP1_"), Settings.objectId, Settings.prefs, "", viewModel.ip1Data);
        }
        viewModel.ip1Data.observe(getViewLifecycleOwner(), new IpFieldObserver(this, 1));

        // -----------------------------------------------------------
        if (viewModel.ip2Data == null) {
            viewModel.ip2Data = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("IP2_"), Settings.objectId, Settings.prefs, "", viewModel.ip2Data);
        }
        viewModel.ip2Data.observe(getViewLifecycleOwner(), new IpFieldObserver(this, 2));

        // -----------------------------------------------------------
        if (viewModel.ip3Data == null) {
            viewModel.ip3Data = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("IP3_"), Settings.objectId, Settings.prefs, "", viewModel.ip3Data);
        }
        viewModel.ip3Data.observe(getViewLifecycleOwner(), new IpFieldObserver(this, 3));

        // -----------------------------------------------------------
        if (viewModel.ip4Data == null) {
            viewModel.ip4Data = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("IP4_"), Settings.objectId, Settings.prefs, "", viewModel.ip4Data);
        }
        viewModel.ip4Data.observe(getViewLifecycleOwner(), new IpFieldObserver(this, 4));

        // -----------------------------------------------------------
        if (viewModel.ip5Data == null) {
            viewModel.ip5Data = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("IP5_"), Settings.objectId, Settings.prefs, "", viewModel.ip5Data);
        }
        viewModel.ip5Data.observe(getViewLifecycleOwner(), new IpFieldObserver(this, 5));

        // -----------------------------------------------------------
        if (viewModel.ip6Data == null) {
            viewModel.ip6Data = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("IP6_"), Settings.objectId, Settings.prefs, "", viewModel.ip6Data);
        }
        viewModel.ip6Data.observe(getViewLifecycleOwner(), new IpFieldObserver(this, 6));

        // -----------------------------------------------------------
        if (viewModel.ip7Data == null) {
            viewModel.ip7Data = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("IP7_"), Settings.objectId, Settings.prefs, "", viewModel.ip7Data);
        }
        viewModel.ip7Data.observe(getViewLifecycleOwner(), new IpFieldObserver(this, 7));

        // -----------------------------------------------------------
        if (viewModel.ip8Data == null) {
            viewModel.ip8Data = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("IP8_"), Settings.objectId, Settings.prefs, "", viewModel.ip8Data);
        }
        viewModel.ip8Data.observe(getViewLifecycleOwner(), new IpFieldObserver(this, 8));


        return root;
    }
}
